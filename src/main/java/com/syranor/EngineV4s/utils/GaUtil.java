/*
 * Static helpers that all reach the activity through GaApp._myActivity. A capture takes two steps
 * on two threads: QuerySaveFrameBuffer records a name, and the first saveFrameBuffer call on the
 * GL thread that finds it reads the pixels, writes the PNG and passes the path to the listener on
 * the UI thread. The movie view lives in one static field that stopMovie clears, and isStopMovie
 * reports whether it is set.
 */
package com.syranor.EngineV4s.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.syranor.EngineV4s.GaApp;
import com.syranor.EngineV4s.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Screen helpers that the engine calls: the quit and warning dialogs, the movie over the GL view
 * and the capture of a GL frame. Calls from the engine's thread run their UI work on the UI thread.
 */
public class GaUtil {
	private static final String TAG = "GaUtil";

	/** Set by the engine when it handles the back key itself. */
	public static boolean _callbackBackPressed = false;

	private static VideoView mMovieView = null;

	private static String mSaveFrameName = null;
	private static GaSaveFrameListener mSaveFrameListener = null;

	public static boolean isNull(String str) {
		// True for both null and "", but whitespace alone counts as content.
		return str == null || str.length() == 0;
	}

	/**
	 * The quit popup. Yes finishes the activity, so its onDestroy tears the game down.
	 */
	public static void openClosePopup() {
		GaApp._myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(GaApp._myActivity)
					.setTitle(R.string.quit_title)
					.setMessage(R.string.quit)
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							GaApp._myActivity.finish();
						}
					})
					.setNegativeButton(R.string.no, null)
					.show();
			}
		});
	}

	/**
	 * An alert with one OK button; with bQuit, OK ends the game.
	 */
	public static void openDialog(final String title, final String text, final boolean bQuit) {
		GaApp._myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(GaApp._myActivity)
					.setTitle(title)
					.setMessage(text)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (bQuit) GaApp._myActivity.finish();
						}
					})
					.show();
			}
		});
	}

	/**
	 * Plays the movie file at path over the GL view; it is removed when it ends or is stopped.
	 */
	public static void playMovie(final String path) {
		GaApp._myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// On the UI thread runOnUiThread runs the action at once, so the previous movie is
				// stopped and removed before the new view is added.
				stopMovie();
				mMovieView = new VideoView(GaApp._myActivity);
				// Added on top of the existing content with match_parent, so the movie covers the
				// GL view.
				GaApp._myActivity.addContentView(mMovieView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				mMovieView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						stopMovie();
					}
				});
				mMovieView.setVideoPath(path);
				mMovieView.start();
			}
		});
	}

	/**
	 * Reads the field directly, so right after a playMovie call from another thread it stays true
	 * until the posted code has run.
	 */
	public static boolean isStopMovie() {
		return mMovieView == null;
	}

	public static void stopMovie() {
		GaApp._myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mMovieView != null) {
					mMovieView.stopPlayback();
					((ViewGroup) mMovieView.getParent()).removeView(mMovieView);
					mMovieView = null;
				}
			}
		});
	}

	/**
	 * The next frame that GaGLSurfaceView draws is saved as name.png in the app's files folder.
	 */
	public static void QuerySaveFrameBuffer(String name) {
		// Only the latest name is kept: two queries before the next frame save one file, under the
		// second name.
		mSaveFrameName = name;
	}

	public static void setSaveFrameListener(GaSaveFrameListener listener) {
		// One listener serves every capture and stays set until replaced.
		mSaveFrameListener = listener;
	}

	/**
	 * Called on the GL thread after each frame. Reads a queried frame back, saves it and hands its
	 * path to the listener on the UI thread.
	 */
	static void saveFrameBuffer(GL10 gl, int width, int height) {
		if (mSaveFrameName == null) return;
		// Cleared before the slow work, so the next frame does not capture again.
		String name = mSaveFrameName;
		mSaveFrameName = null;

		// E.g. a 1280 by 720 surface needs 921,600 ints, and a second array of that size is made
		// below.
		IntBuffer buffer = IntBuffer.allocate(width * height);
		gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
		int[] rgba = buffer.array();
		int[] argb = new int[width * height];
		// GL rows run bottom-up, and each pixel reads back as 0xAABBGGRR.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int p = rgba[y * width + x];
				// Row y moves to height-1-y, so GL's bottom row becomes the bitmap's top. Then red
				// and blue swap: p = 0xFF0000FF (opaque red as read back) becomes 0xFFFF0000.
				argb[(height - 1 - y) * width + x] = (p & 0xff00ff00) | ((p << 16) & 0x00ff0000) | ((p >> 16) & 0xff);
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);

		final File file = new File(GaApp._myActivity.getFilesDir(), name + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			// On an I/O failure the method logs and returns without calling the listener; the name
			// is already cleared, so that capture is not retried.
			out.close();
		} catch (IOException e) {
			Log.e(TAG, "saveFrameBuffer failed : " + file, e);
			return;
		}

		// Copied to a local so the posted code uses the listener set at save time, even if it is
		// replaced before the code runs.
		final GaSaveFrameListener listener = mSaveFrameListener;
		if (listener != null) {
			GaApp._myActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listener.onSaveFrame(file.getPath());
				}
			});
		}
	}
}

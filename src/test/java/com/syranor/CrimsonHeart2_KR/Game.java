/*
 * Helpers that start the game as the launcher would and read back what the game hands its engine.
 * launch builds CrimsonHeart2 from a start intent, keeps it in the static launcher field and
 * returns the intent it started; open runs that intent's activity as CrimsonHeart2_google through
 * create, start and resume; start chains the two. Engine calls are read from ShadowLog lines under
 * the GaJNI tag, and drawFrame plays the GL thread's part on GaApp.mGLView's renderer through a
 * GL10 proxy.
 */
package com.syranor.CrimsonHeart2_KR;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syranor.EngineV4s.GaApp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Starts the game as a phone's launcher would: CrimsonHeart2 from the launcher intent, then the
 * activity it starts, set up and resumed.
 */
public class Game {
	/**
	 * The CrimsonHeart2 built by the latest launch, kept so tests can check that it finished after
	 * starting the game; each launch replaces it.
	 */
	public static CrimsonHeart2 launcher;

	/** The launcher's intent for the game. */
	public static Intent main() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
			.setClassName("com.syranor.CrimsonHeart2_KR", CrimsonHeart2.class.getName());
	}

	/** Creates CrimsonHeart2 from the launcher's intent and answers the intent it starts. */
	public static Intent launch() {
		return launch(main());
	}

	/** Creates CrimsonHeart2 from the given start intent and answers the intent it starts. */
	public static Intent launch(Intent start) {
		launcher = Robolectric.buildActivity(CrimsonHeart2.class, start).create().get();
		// Null if the launcher started nothing in onCreate.
		return shadowOf(launcher).getNextStartedActivity();
	}

	/** Builds, creates, starts and resumes the activity that the intent names. */
	public static ActivityController<CrimsonHeart2_google> open(Intent intent) {
		// setup runs the whole start-up sequence, so the returned activity is already resumed and
		// visible.
		return Robolectric.buildActivity(CrimsonHeart2_google.class, intent).setup();
	}

	public static ActivityController<CrimsonHeart2_google> start() {
		return open(launch());
	}

	/** What reached the engine stand-in, one line a call, oldest first. */
	public static List<String> engineCalls() {
		List<String> calls = new ArrayList<String>();
		// ShadowLog keeps entries in arrival order, so the list is oldest first; a test that
		// clears ShadowLog also empties this history.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GaJNI")) {
			calls.add(item.msg);
		}
		return calls;
	}

	/**
	 * Does the GL thread's part: the surface gets its size and one frame is drawn, whose pixels
	 * (RGBA bytes as GL reads them back, bottom row first) are the given ones.
	 */
	public static void drawFrame(int width, int height, final int... pixels) {
		// Every GL10 call does nothing and returns null, except glReadPixels, whose seventh
		// argument, the destination buffer, receives the given pixels; with no pixels that buffer
		// is left as it came.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getName().equals("glReadPixels")) {
					((IntBuffer) args[6]).put(pixels, 0, pixels.length);
				}
				return null;
			}
		});
		// Size first, then the frame, in the order the GL thread gives them; idling the main
		// looper afterwards runs whatever the frame posted there, such as saving a requested
		// capture.
		GaApp.mGLView.mRenderer.onSurfaceChanged(gl, width, height);
		GaApp.mGLView.mRenderer.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
	}
}

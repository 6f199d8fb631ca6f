/*
 * Checks the game's start-up and lifetime through the Game helpers. It covers what the launcher
 * starts and what views the game shows, and how lifecycle steps reach the sound manager and the
 * engine in order. It also covers how GaSaxHandler fills GaApp's settings, and how the GL view
 * passes size, frames and touches to the engine and saves a captured frame. Engine and sound
 * activity is read from ShadowLog under the GaJNI and GaSoundManager tags. GaApp's settings are
 * static, so the settings test puts them back in a finally block.
 */
package com.syranor.CrimsonHeart2_KR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Process;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.syranor.EngineV4s.GaApp;
import com.syranor.EngineV4s.utils.GaGLSurfaceView;
import com.syranor.EngineV4s.utils.GaIME;
import com.syranor.EngineV4s.utils.GaSaveFrameListener;
import com.syranor.EngineV4s.utils.GaSaxHandler;
import com.syranor.EngineV4s.utils.GaSoundManager;
import com.syranor.EngineV4s.utils.GaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void startShowsTheGameFromTheLauncher() {
		Intent intent = Game.launch();
		// The launcher only forwards: it finishes, and the intent it started names
		// CrimsonHeart2_google.
		assertTrue(Game.launcher.isFinishing());
		assertEquals(CrimsonHeart2_google.class.getName(), intent.getComponent().getClassName());

		CrimsonHeart2_google game = Game.open(intent).get();
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof GaGLSurfaceView);
		assertTrue(content.getChildAt(1) instanceof GaIME);
		// The GaIME view is added after the GL view and sized 1x1.
		assertEquals(1, content.getChildAt(1).getLayoutParams().width);
		assertEquals(1, content.getChildAt(1).getLayoutParams().height);
		// Exactly one broadcast goes out during the first start.
		assertEquals(1, shadowOf(game.getApplication()).getBroadcastIntents().size());
		// A fresh start reaches the engine with nothing but nativeResume().
		assertEquals(Arrays.asList("nativeResume()"), Game.engineCalls());
	}

	@Test
	public void lifecycleReachesSoundAndEngineInGaAppOrder() {
		ActivityController<CrimsonHeart2_google> game = Game.start();
		// Robolectric's media player needs media info registered for a data source before
		// playback; here 60000 is the length in milliseconds and 0 the preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("bgm.ogg"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		GaSoundManager.getInstance().playBGM("bgm.ogg");
		// Clearing the log here leaves only the lifecycle's own lines to compare.
		ShadowLog.clear();

		game.pause().resume().pause().stop().destroy();

		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("GaJNI") || item.tag.equals("GaSoundManager")) calls.add(item.msg);
		}
		// Each pause and resume reaches the sound manager before the engine, and destroy cleans up
		// sound before nativeDone(); by the end the process has been killed.
		assertEquals(Arrays.asList("pause", "nativePause()", "resume", "nativeResume()", "pause", "nativePause()",
				"cleanup", "nativeDone()"), calls);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void settingsFileWithAValueMissingKeepsItsDefault() {
		// TapjoyAppID is absent from the file below, so its value set here must survive the read.
		GaApp.TapjoyAppID = "kept";
		String settings = "<config><keepScreenOn>false</keepScreenOn><FlurryAPIKey>flurry-key</FlurryAPIKey>"
				+ "<AdFonicUse>true</AdFonicUse></config>";
		try {
			new GaSaxHandler().readConfiguration(new ByteArrayInputStream(settings.getBytes()));
			assertFalse(GaApp.keepScreenOn);
			assertEquals("flurry-key", GaApp.FlurryAPIKey);
			assertTrue(GaApp.AdFonicUse);
			assertEquals("kept", GaApp.TapjoyAppID);
		} finally {
			// Put back to the values the other tests start from: keepScreenOn true, empty strings
			// and false.
			GaApp.keepScreenOn = true;
			GaApp.FlurryAPIKey = "";
			GaApp.AdFonicUse = false;
			GaApp.TapjoyAppID = "";
		}
	}

	@Test
	public void glViewHandsSizeFramesAndTouchesToTheEngineAndSavesACapturedFrame() {
		Game.start();
		final String[] saved = new String[1];
		// The capture is asked for by name before the frame is drawn, and the file is written to
		// the files dir as that name plus ".png".
		GaUtil.QuerySaveFrameBuffer("shot");
		GaUtil.setSaveFrameListener(new GaSaveFrameListener() {
			@Override
			public void onSaveFrame(String path) {
				saved[0] = path;
			}
		});
		// GL reads back bottom row first, each pixel as 0xAABBGGRR: a red row under a blue one.
		Game.drawFrame(1, 2, 0xff0000ff, 0xffff0000);
		GaApp.mGLView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12f, 34f, 0));
		GaApp.mGLView.stopBackground();
		// After stopBackground, a frame drawn with a null GL logs no second nativeRender(), so the
		// engine's list ends with the touch.
		GaApp.mGLView.mRenderer.onDrawFrame(null);

		assertEquals(Arrays.asList("nativeResume()", "nativeResize(1, 2)", "nativeRender()", "nativeTouch(0, 0, 12, 34)"),
				Game.engineCalls());
		assertEquals(new File(GaApp._myActivity.getFilesDir(), "shot.png").getPath(), saved[0]);
		Bitmap shot = BitmapFactory.decodeFile(saved[0]);
		// Bitmap row 0 is the top, so the blue row that GL returns second lands at y 0 and the red
		// one at y 1: the saved image is flipped from GL's order.
		assertEquals(Color.BLUE, shot.getPixel(0, 0));
		assertEquals(Color.RED, shot.getPixel(0, 1));
	}
}

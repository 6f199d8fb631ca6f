/*
 * Starts the game activity with Game.start() before each test. Robolectric shadows then check what
 * the activity does on a back press, on the root and cheat-process checks, on a ringing call
 * during a movie, on pause and resume with music playing, and on the first start's shortcut
 * broadcast. Dialogs are read from ShadowAlertDialog, and work posted to the main looper is run by
 * idle() before each check. reset() restores the static state the tests change: the back-callback
 * flag, the web popup and the sound manager, which would otherwise carry into the next test.
 */
package com.syranor.EngineV4s.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.syranor.CrimsonHeart2_KR.CrimsonHeart2_google;
import com.syranor.CrimsonHeart2_KR.Game;
import com.syranor.EngineV4s.GaApp;
import com.syranor.EngineV4s.GaApp_google_V3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private ActivityController<CrimsonHeart2_google> game;

	@Before
	public void start() {
		game = Game.start();
	}

	@After
	public void reset() {
		GaUtil._callbackBackPressed = false;
		GaWebView.closeWebViewPopup();
		GaSoundManager.getInstance().cleanup();
	}

	/**
	 * Tests call this after each action, so that anything posted to the main looper has run before
	 * they assert.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String shownMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no dialog has been shown yet.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	private static String string(int id) {
		return GaApp._myActivity.getString(id);
	}

	/** The cheat-process check over a process list of one process. */
	private static void checkProcesses(String processName) {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = processName;
		ActivityManager manager = (ActivityManager) GaApp._myActivity.getSystemService(Context.ACTIVITY_SERVICE);
		// The shadowed ActivityManager then reports this one process to CheckHProcess.
		shadowOf(manager).setProcesses(Arrays.asList(process));
		GaApp_google_V3.mGaApp.CheckHProcess();
		idle();
	}

	@Test
	public void backKeyWithNothingOpenAsksToQuitAndYesEndsTheGame() {
		game.get().onBackPressed();
		idle();
		// With no popup open and _callbackBackPressed false, back shows the quit message.
		assertEquals(string(com.syranor.EngineV4s.R.string.quit), shownMessage());

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(game.get().isFinishing());
		// nativeDone() is checked only after the activity has been taken through pause, stop and
		// destroy.
		game.pause().stop().destroy();
		assertTrue(Game.engineCalls().contains("nativeDone()"));
	}

	@Test
	public void backKeyClosesAnOpenWebPopupElseGoesToTheEngineWhenItAsks() {
		GaWebView.openWebViewPopup("about:blank");
		idle();
		assertNotNull(GaWebView.webView);
		// Back with a popup open clears GaWebView.webView at once, with no idle() needed.
		game.get().onBackPressed();
		assertNull(GaWebView.webView);

		// With the flag set, back reaches the engine as nativeOnBackPressed() and no dialog is
		// shown.
		GaUtil._callbackBackPressed = true;
		game.get().onBackPressed();
		idle();
		assertTrue(Game.engineCalls().contains("nativeOnBackPressed()"));
		assertNull(shownMessage());
	}

	@Test
	public void rootAndCheatProcessWarningsEndTheGame() {
		// The test machine has an su on PATH, which RootTools counts as rooted.
		GaApp_google_V3.mGaApp.CheckRooted();
		idle();
		assertEquals(string(com.syranor.EngineV4s.R.string.guard_process__detect_rooing), shownMessage());

		// The malware warning replaces the rooting warning as the latest dialog, and its positive
		// button finishes the activity.
		checkProcesses("org.sbtools.GameCIH");
		assertEquals(string(com.syranor.EngineV4s.R.string.guard_process__detect_malware), shownMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void cleanProcessListShowsNoWarning() {
		// A list holding only this process name produces no dialog.
		checkProcesses("com.android.phone");
		assertNull(shownMessage());
	}

	@Test
	public void ringingCallStopsAPlayingMovie() {
		GaUtil.playMovie("intro.mp4");
		idle();
		assertFalse(GaUtil.isStopMovie());

		TelephonyManager phone = (TelephonyManager) GaApp._myActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// After the shadow reports a ringing call and the looper runs, the movie counts as
		// stopped.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "01012345678");
		idle();
		assertTrue(GaUtil.isStopMovie());
	}

	@Test
	public void pauseAndResumeReachTheMusic() {
		// Gives ShadowMediaPlayer a 60000 ms length and no preparation delay for bgm.ogg, so the
		// shadow player can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("bgm.ogg"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		GaSoundManager.getInstance().playBGM("bgm.ogg");
		// Pausing the activity pauses the music, and resuming starts it again.
		game.pause();
		assertFalse(GaSoundManager.getInstance().mPlayer.isPlaying());
		game.resume();
		assertTrue(GaSoundManager.getInstance().mPlayer.isPlaying());
	}

	@Test
	public void launcherShortcutIsSentOnTheFirstStartOnly() {
		// A second start leaves the broadcast count at one, so the shortcut intent goes out on the
		// first start only.
		Game.start();
		assertEquals(1, shadowOf(game.get().getApplication()).getBroadcastIntents().size());
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
				shadowOf(game.get().getApplication()).getBroadcastIntents().get(0).getAction());
	}
}

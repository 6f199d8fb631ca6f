/*
 * Runs the game once as a phone would and prints the result: whether the launcher finished and
 * what it started, the view tree on screen, the settings GaApp read, and the broadcasts sent. It
 * then draws a frame and takes the activity through pause, resume, stop and destroy, and prints
 * whether the process was killed and every line the engine received. It uses the same Game helpers
 * as the tests but asserts nothing.
 */
package com.syranor.CrimsonHeart2_KR;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.syranor.EngineV4s.GaApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;


/**
 * The start: runs the game as a phone would and prints what a player gets. Not part of the test
 * run; README says how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		Intent intent = Game.launch();
		System.out.println("CrimsonHeart2 finished: " + Game.launcher.isFinishing() + ", starts " + intent.getComponent().getClassName());

		ActivityController<CrimsonHeart2_google> game = Game.open(intent);
		System.out.println("on screen: " + game.get().getClass().getName());
		printViews(game.get().findViewById(android.R.id.content), "  ");

		System.out.println("settings: keepScreenOn=" + GaApp.keepScreenOn + " addShortcut=" + GaApp.addShortcut
			+ " FlurryAPIKey=" + GaApp.FlurryAPIKey + " TapjoyAppID=" + GaApp.TapjoyAppID
			+ " TapjoySecretKey=" + GaApp.TapjoySecretKey + " ChartboostAppID=" + GaApp.ChartboostAppID
			+ " ChartboostAppSignature=" + GaApp.ChartboostAppSignature + " AdFonicUse=" + GaApp.AdFonicUse);
		for (Intent sent : shadowOf(game.get().getApplication()).getBroadcastIntents()) {
			System.out.println("broadcast: " + sent.getAction() + " " + sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		}

		// The GL thread's part: the surface gets its size and one frame is drawn.
		Game.drawFrame(800, 480);

		game.pause().resume().pause().stop().destroy();
		System.out.println("process ended: " + org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
		System.out.println("engine:");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GaJNI")) {
			System.out.println("  " + item.msg);
		}
	}

	/**
	 * Walks the tree depth first, indenting two more spaces per level; each line gives the view's
	 * class and its layout width x height, or only the class when the view has no layout params.
	 */
	private static void printViews(View view, String indent) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		System.out.println(indent + view.getClass().getName() + (params == null ? "" : " " + params.width + "x" + params.height));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}

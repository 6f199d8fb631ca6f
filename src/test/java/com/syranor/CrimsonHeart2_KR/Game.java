package com.syranor.CrimsonHeart2_KR;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game as a phone's launcher would: CrimsonHeart2 from the launcher intent, then the
 * activity it starts, set up and resumed.
 */
public class Game {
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
		return shadowOf(launcher).getNextStartedActivity();
	}

	/** Builds, creates, starts and resumes the activity that the intent names. */
	public static ActivityController<CrimsonHeart2_google> open(Intent intent) {
		return Robolectric.buildActivity(CrimsonHeart2_google.class, intent).setup();
	}

	public static ActivityController<CrimsonHeart2_google> start() {
		return open(launch());
	}

	/** What reached the engine stand-in, one line a call, oldest first. */
	public static List<String> engineCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GaJNI")) {
			calls.add(item.msg);
		}
		return calls;
	}
}

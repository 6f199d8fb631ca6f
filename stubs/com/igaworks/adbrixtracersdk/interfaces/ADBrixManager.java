// Stand-in for IGAWorks' ADBrix tracer (com.igaworks.adbrixtracersdk.interfaces.ADBrixManager):
// keeps the open session and the first-time experiences reported.
package com.igaworks.adbrixtracersdk.interfaces;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ADBrixManager {
	/** The context whose session is open, null when none is. */
	public static Context sessionContext = null;
	public static List<String> experiences = new ArrayList<String>();

	public static void startSession(Context context) {
		sessionContext = context;
	}

	public static void endSession() {
		sessionContext = null;
	}

	public static void firstTimeExperience(String name) {
		experiences.add(name);
	}
}

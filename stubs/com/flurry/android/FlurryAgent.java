// Stand-in for Flurry's analytics SDK (com.flurry.android.FlurryAgent): keeps the open session.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
	/** The context whose session is open, null when none is. */
	public static Context sessionContext = null;
	public static String apiKey = null;

	public static void onStartSession(Context context, String apiKey) {
		sessionContext = context;
		FlurryAgent.apiKey = apiKey;
	}

	public static void onEndSession(Context context) {
		sessionContext = null;
	}
}

// Stand-in for AdFonic's conversion tracking (com.adfonic.android.ConversionTracker): keeps the
// context whose install was reported.
package com.adfonic.android;

import android.content.Context;

public class ConversionTracker {
	/** The context whose install was reported, null until one is. */
	public static Context installContext = null;

	public static void trackInstall(Context context) {
		installContext = context;
	}
}

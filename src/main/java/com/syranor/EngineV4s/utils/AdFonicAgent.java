/*
 * One static call reports the app install to AdFonic's conversion tracker with the given activity,
 * and logs every call.
 */
package com.syranor.EngineV4s.utils;

import android.app.Activity;
import android.util.Log;

import com.adfonic.android.ConversionTracker;

/**
 * AdFonic for GaApp: reports the install to AdFonic's conversion tracking.
 */
public class AdFonicAgent {
	private static final String TAG = "AdFonicAgent";

	public static void trackInstall(Activity activity) {
		Log.i(TAG, "trackInstall");
		ConversionTracker.trackInstall(activity);
	}
}

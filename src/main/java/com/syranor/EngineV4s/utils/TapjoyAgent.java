/*
 * CreateInstance keeps the ids in a static Instance. onCreate connects using _myActivity, which
 * must already be set, and the later calls reach the shared Tapjoy connect instance.
 */
package com.syranor.EngineV4s.utils;

import android.app.Activity;
import android.util.Log;

import com.tapjoy.TapjoyConnect;

/**
 * Tapjoy for GaApp: connects with the game's ids and reports the activity's pause, resume and
 * end.
 */
public class TapjoyAgent {
	private static final String TAG = "TapjoyAgent";
	public static Activity _myActivity = null;
	public static TapjoyAgent Instance = null;

	private String mAppId;
	private String mSecretKey;

	public static void CreateInstance(String appId, String secretKey) {
		Instance = new TapjoyAgent();
		Instance.mAppId = appId;
		Instance.mSecretKey = secretKey;
	}

	public void onCreate() {
		Log.i(TAG, "onCreate " + mAppId);
		// Must run before onPause, onResume and onDestroy, which fetch the connection this call
		// sets up.
		TapjoyConnect.requestTapjoyConnect(_myActivity, mAppId, mSecretKey);
	}

	public void onPause() {
		TapjoyConnect.getTapjoyConnectInstance().appPause();
	}

	public void onResume() {
		TapjoyConnect.getTapjoyConnectInstance().appResume();
	}

	public void onDestroy() {
		TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
	}
}

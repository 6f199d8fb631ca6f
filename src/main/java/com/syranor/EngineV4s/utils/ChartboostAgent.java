/*
 * CreateInstance stores the ids in a single static Instance. onCreate must run first, because it
 * fetches the shared Chartboost object that every other method dereferences. _myActivity has to be
 * set before onStart, onStop and onDestroy, which pass it to the SDK.
 */
package com.syranor.EngineV4s.utils;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.ChartBoost;

/**
 * Chartboost for GaApp: starts a session with the game's ids, caches an interstitial and hands
 * the activity's lifecycle and back key to the SDK.
 */
public class ChartboostAgent {
	private static final String TAG = "ChartboostAgent";
	/**
	 * Not assigned in this class; callers set it before the lifecycle calls.
	 */
	public static Activity _myActivity = null;
	public static ChartboostAgent Instance = null;

	private String mAppId;
	private String mAppSignature;
	/**
	 * Null until onCreate, so calling any other method earlier throws NullPointerException.
	 */
	private ChartBoost mChartBoost = null;

	public static void CreateInstance(String appId, String appSignature) {
		Instance = new ChartboostAgent();
		Instance.mAppId = appId;
		Instance.mAppSignature = appSignature;
	}

	public void onCreate() {
		Log.i(TAG, "onCreate " + mAppId);
		mChartBoost = ChartBoost.sharedChartBoost();
		mChartBoost.setAppId(mAppId);
		mChartBoost.setAppSignature(mAppSignature);
		// The ids are set before the session starts, and an interstitial is cached at once so one
		// is ready to show later.
		mChartBoost.startSession();
		mChartBoost.cacheInterstitial();
	}

	public void onStart() {
		mChartBoost.onStart(_myActivity);
	}

	public void onStop() {
		mChartBoost.onStop(_myActivity);
	}

	public void onDestroy() {
		mChartBoost.onDestroy(_myActivity);
	}

	/** True when Chartboost took the back key (it closed a shown ad). */
	public boolean onBackPressed() {
		return mChartBoost.onBackPressed();
	}
}

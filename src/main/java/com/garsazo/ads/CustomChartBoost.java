/*
 * Fetches and shows a Chartboost interstitial for AdMob mediation through the shared Chartboost
 * instance. requestInterstitialAd keeps the mediation listener, installs a delegate bound to this
 * object and starts caching; showInterstitial then shows whatever the shared instance holds.
 */
package com.garsazo.ads;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.ChartBoost;
import com.chartboost.sdk.impl.PendingAd;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

/**
 * AdMob mediation custom event for Chartboost interstitials. CustomChartBoostDelegate passes
 * Chartboost's callbacks on to callListener, and drops adObject when loading fails.
 */
public class CustomChartBoost implements CustomEventInterstitial {
	private static final String TAG = "CustomChartBoost";
	public CustomEventInterstitialListener callListener = null;
	public PendingAd adObject = null;

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label, String serverParameter, Object customEventExtra) {
		Log.i(TAG, "requestInterstitialAd " + label);
		// Stored before caching starts, so callbacks that the delegate relays already have a
		// listener to reach.
		callListener = listener;
		ChartBoost chartBoost = ChartBoost.sharedChartBoost();
		// The delegate goes on the process-wide shared instance, and it receives this object so it
		// can reach callListener and adObject.
		chartBoost.setDelegate(new CustomChartBoostDelegate(this));
		adObject = chartBoost.cacheInterstitial();
	}

	@Override
	public void showInterstitial() {
		ChartBoost.sharedChartBoost().showInterstitial();
	}
}

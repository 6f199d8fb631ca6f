// Stand-in for Chartboost's ad SDK (com.chartboost.sdk.ChartBoost): keeps the ids, the session,
// the delegate and the interstitial (cached, shown or closed) so that a run can read them.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.impl.PendingAd;

public class ChartBoost {
	private static ChartBoost sharedChartBoost = null;

	public String appId = null;
	public String appSignature = null;
	public ChartBoostDelegate delegate = null;
	public boolean sessionStarted = false;
	/** The interstitial asked for by cacheInterstitial, null once it is dropped. */
	public PendingAd cachedInterstitial = null;
	public boolean interstitialShown = false;
	/** The activity between onStart and onStop, null otherwise. */
	public Activity startedActivity = null;
	public Activity destroyedActivity = null;

	public static ChartBoost sharedChartBoost() {
		if (sharedChartBoost == null) {
			sharedChartBoost = new ChartBoost();
		}
		return sharedChartBoost;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppSignature(String appSignature) {
		this.appSignature = appSignature;
	}

	public void setDelegate(ChartBoostDelegate delegate) {
		this.delegate = delegate;
	}

	public void startSession() {
		sessionStarted = true;
	}

	public PendingAd cacheInterstitial() {
		cachedInterstitial = new PendingAd(this);
		return cachedInterstitial;
	}

	/** Shows the interstitial if the delegate lets it. */
	public void showInterstitial() {
		// Nothing is displayed: the flag alone records the show, and the delegate is asked with a
		// null view.
		if (delegate == null || delegate.shouldDisplayInterstitial(null)) {
			interstitialShown = true;
		}
	}

	public void onStart(Activity activity) {
		startedActivity = activity;
	}

	public void onStop(Activity activity) {
		startedActivity = null;
	}

	public void onDestroy(Activity activity) {
		destroyedActivity = activity;
	}

	/** Closes a shown interstitial and answers true, or answers false when none is shown. */
	public boolean onBackPressed() {
		if (!interstitialShown) {
			return false;
		}
		interstitialShown = false;
		if (delegate != null) {
			delegate.didCloseInterstitial(null);
			delegate.didDismissInterstitial(null);
		}
		return true;
	}
}

/*
 * Turns Chartboost SDK callbacks into events on the parent CustomChartBoost's callListener, and
 * logs each callback. When an interstitial is about to show, it reports received and then present.
 * A click reports leaving the application, both close and dismiss report dismissal, and a load
 * failure reports failed-to-receive. More-apps callbacks only log. Every should* query returns
 * true, so this delegate never vetoes a request or a display.
 */
package com.garsazo.ads;

import android.util.Log;
import android.view.View;

import com.chartboost.sdk.ChartBoostDelegate;

class CustomChartBoostDelegate extends ChartBoostDelegate{
	/**
	 * Every interstitial callback reads callListener through this parent, so the parent must set
	 * callListener before the SDK fires any event.
	 */
	final CustomChartBoost chartBoost;
	CustomChartBoostDelegate(CustomChartBoost parent) {
		chartBoost = parent;
	}

	@Override
	public void didClickInterstitial(View view) {
		Log.i("AMAAdMob ChartBoost","didClickInterstitial");
		chartBoost.callListener.onLeaveApplication();
	}

	@Override
    public void didClickMoreApps(View view) {
		Log.i("AMAAdMob ChartBoost","didClickMoreApps");
    }

    @Override
    public void didCloseInterstitial(View view) {
		Log.i("AMAAdMob ChartBoost","didCloseInterstitial");
		chartBoost.callListener.onDismissScreen();
    }

    @Override
    public void didCloseMoreApps(View view) {
		Log.i("AMAAdMob ChartBoost","didCloseMoreApps");
    }

    @Override
    public void didDismissInterstitial(View view) {
		Log.i("AMAAdMob ChartBoost","didDismissInterstitial");
		chartBoost.callListener.onDismissScreen();
    }

    @Override
    public void didDismissMoreApps(View view) {
		Log.i("AMAAdMob ChartBoost","didDismissMoreApps");
    }


	@Override
	public void didFailToLoadInterstitial() {
		Log.i("AMAAdMob ChartBoost","didFailToLoadInterstitial");
		if(chartBoost.adObject != null) chartBoost.adObject.a();
		else Log.i("AMAAdMob ChartBoost","didFailToLoadInterstitial adObject is null!!!!");
		chartBoost.callListener.onFailedToReceiveAd();
	}

	@Override
    public void didFailToLoadMoreApps() {
		Log.i("AMAAdMob ChartBoost","didFailToLoadMoreApps");
    }

	@Override
    public boolean shouldDisplayInterstitial(View view) {
		Log.i("AMAAdMob ChartBoost","shouldDisplayInterstitial");
		// Received and present are both reported here, just before display is allowed, not when
		// the ad finishes loading.
		chartBoost.callListener.onReceivedAd();
		chartBoost.callListener.onPresentScreen();
		return true;
    }

    @Override
    public boolean shouldDisplayLoadingViewForMoreApps() {
        return true;
    }

    @Override
    public boolean shouldDisplayMoreApps(View view) {
		Log.i("AMAAdMob ChartBoost","shouldDisplayMoreApps");
        return true;
    }

	@Override
	public boolean shouldRequestInterstitial() {
		Log.i("AMAAdMob ChartBoost","shouldRequestInterstitial");
		return true;
	}

	@Override
	public boolean shouldRequestMoreApps() {
        return true;
    }
}

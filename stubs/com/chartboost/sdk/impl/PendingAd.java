// Stand-in for Chartboost's internal ad object (obfuscated in the SDK): an interstitial that
// ChartBoost is caching; a() drops it from the cache.
package com.chartboost.sdk.impl;

import com.chartboost.sdk.ChartBoost;

public class PendingAd {
	private final ChartBoost chartBoost;

	public PendingAd(ChartBoost chartBoost) {
		this.chartBoost = chartBoost;
	}

	public void a() {
		if (chartBoost.cachedInterstitial == this) {
			chartBoost.cachedInterstitial = null;
		}
	}
}

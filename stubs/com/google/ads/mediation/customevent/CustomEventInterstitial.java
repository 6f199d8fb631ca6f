// Stand-in for AdMob's mediation custom event interface
// (com.google.ads.mediation.customevent.CustomEventInterstitial): AdMob requests an interstitial
// from the event, then asks it to show it.
package com.google.ads.mediation.customevent;

import android.app.Activity;

public interface CustomEventInterstitial {
	void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label, String serverParameter, Object customEventExtra);

	void showInterstitial();
}

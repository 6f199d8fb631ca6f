// Stand-in for AdMob's mediation custom event listener
// (com.google.ads.mediation.customevent.CustomEventInterstitialListener): what a custom event
// tells AdMob about its interstitial.
package com.google.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
	void onReceivedAd();

	void onFailedToReceiveAd();

	void onPresentScreen();

	void onDismissScreen();

	void onLeaveApplication();
}

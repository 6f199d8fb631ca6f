/*
 * Checks how the game hands its lifecycle to the ad and analytics agents and how CustomChartBoost
 * serves an interstitial. startWithIds launches the game, reads a settings file carrying every id
 * into GaApp and sets ADVERTISER_ID before opening the game's activity, so its start-up finds
 * them. The SDK classes keep what they were given in public fields, and the tests read those
 * fields. request does the mediation side and records each listener callback in heard. tearDown
 * clears the agent singletons, GaApp's ids and ADBrixManager's experiences, since all are static.
 */
package com.syranor.EngineV4s.utils;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.adfonic.android.ConversionTracker;
import com.chartboost.sdk.ChartBoost;
import com.flurry.android.FlurryAgent;
import com.garsazo.ads.CustomChartBoost;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.igaworks.adbrixtracersdk.interfaces.ADBrixManager;
import com.syranor.CrimsonHeart2_KR.CrimsonHeart2_google;
import com.syranor.CrimsonHeart2_KR.Game;
import com.syranor.EngineV4s.GaApp;
import com.tapjoy.TapjoyConnect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Every id gets a short, distinct value, so each assertion can tell which setting reached
	 * which agent.
	 */
	private static final String SETTINGS = "<config><FlurryAPIKey>fk</FlurryAPIKey>"
		+ "<TapjoyAppID>tj</TapjoyAppID><TapjoySecretKey>tjs</TapjoySecretKey>"
		+ "<ChartboostAppID>cb</ChartboostAppID><ChartboostAppSignature>cbs</ChartboostAppSignature>"
		+ "<AdFonicUse>true</AdFonicUse></config>";

	/**
	 * Listener callbacks in arrival order; JUnit makes a new test instance per test, so each test
	 * starts with an empty list.
	 */
	private final List<String> heard = new ArrayList<String>();

	/** The game started with the ids in its settings file, as a game that has them would. */
	private ActivityController<CrimsonHeart2_google> startWithIds() {
		Intent intent = Game.launch();
		// Read before open, so the opened activity's start-up sees these ids.
		new GaSaxHandler().readConfiguration(new ByteArrayInputStream(SETTINGS.getBytes()));
		GaApp.ADVERTISER_ID = "adv";
		return Game.open(intent);
	}

	/** Does AdMob's part: creates the custom event and requests an interstitial. */
	private CustomChartBoost request(Activity activity) {
		CustomChartBoost ad = new CustomChartBoost();
		ad.requestInterstitialAd(new CustomEventInterstitialListener() {
			public void onReceivedAd() { heard.add("received"); }
			public void onFailedToReceiveAd() { heard.add("failed"); }
			public void onPresentScreen() { heard.add("present"); }
			public void onDismissScreen() { heard.add("dismiss"); }
			public void onLeaveApplication() { heard.add("leave"); }
		}, activity, "label", "", null);
		return ad;
	}

	@After
	public void tearDown() {
		ChartboostAgent.Instance = null;
		TapjoyAgent.Instance = null;
		GaApp.FlurryAPIKey = GaApp.TapjoyAppID = GaApp.TapjoySecretKey = "";
		GaApp.ChartboostAppID = GaApp.ChartboostAppSignature = GaApp.ADVERTISER_ID = "";
		GaApp.AdFonicUse = false;
		ADBrixManager.experiences.clear();
	}

	@Test
	public void lifecycleReachesAgentsAndFlurry() {
		ActivityController<CrimsonHeart2_google> game = startWithIds();
		Activity activity = game.get();
		ChartBoost cb = ChartBoost.sharedChartBoost();
		TapjoyConnect tapjoy = TapjoyConnect.getTapjoyConnectInstance();
		assertEquals(asList("cb", "cbs"), asList(cb.appId, cb.appSignature));
		assertTrue(cb.sessionStarted);
		assertNotNull(cb.cachedInterstitial);
		assertSame(activity, cb.startedActivity);
		assertSame(activity, tapjoy.context);
		assertEquals(asList("tj", "tjs"), asList(tapjoy.appID, tapjoy.secretKey));
		assertSame(activity, ConversionTracker.installContext);
		assertSame(activity, FlurryAgent.sessionContext);
		assertEquals("fk", FlurryAgent.apiKey);

		// pause sets Tapjoy's paused flag and resume clears it; stop ends the Chartboost and
		// Flurry sessions; only destroy records the destroyed activity and shuts Tapjoy down.
		game.pause();
		assertTrue(tapjoy.paused);
		game.resume();
		assertFalse(tapjoy.paused);
		game.pause().stop();
		assertNull(cb.startedActivity);
		assertNull(FlurryAgent.sessionContext);
		game.destroy();
		assertSame(activity, cb.destroyedActivity);
		assertTrue(tapjoy.shutDown);
	}

	@Test
	public void advertiserIdTracksInstallAndOpen() {
		startWithIds();
		assertEquals("adv", GaApp.mobileAppTracker.advertiserId);
		// Install and open are each tracked once on start, in that order.
		assertEquals(asList("install", "open"), GaApp.mobileAppTracker.events);
	}

	@Test
	public void pauseResumeAndHooksReachADBrix() {
		ActivityController<CrimsonHeart2_google> game = startWithIds();
		Context app = game.get().getApplicationContext();
		assertSame(app, ADBrixManager.sessionContext);
		game.pause();
		// ADBrix's session ends on pause and starts again on resume, both times with the
		// application context rather than the activity.
		assertNull(ADBrixManager.sessionContext);
		game.resume();
		assertSame(app, ADBrixManager.sessionContext);

		// Each static hook records one experience named after itself, in call order.
		CrimsonHeart2_google.TermsAgree();
		CrimsonHeart2_google.KaKaoTalkConnectTry();
		CrimsonHeart2_google.KaKaoTalkConnectSuccess();
		assertEquals(asList("TermsAgree", "KaKaoTalkConnectTry", "KaKaoTalkConnectSuccess"), ADBrixManager.experiences);
	}

	@Test
	public void shownChartboostAdTakesBackKey() {
		Activity activity = startWithIds().get();
		request(activity).showInterstitial();
		assertTrue(ChartBoost.sharedChartBoost().interstitialShown);
		assertEquals(asList("received", "present"), heard);

		// While the interstitial is shown, the first back press closes it instead of the game:
		// dismiss is heard twice and no dialog appears. The second press reaches the game, which
		// then shows a dialog.
		activity.onBackPressed();
		assertFalse(ChartBoost.sharedChartBoost().interstitialShown);
		assertEquals(asList("received", "present", "dismiss", "dismiss"), heard);
		assertNull(ShadowDialog.getLatestDialog());

		activity.onBackPressed();
		assertNotNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void customEventHearsClickAndFailedLoads() {
		CustomChartBoost ad = request(startWithIds().get());
		ChartBoost cb = ChartBoost.sharedChartBoost();
		// A click reports leave and keeps the ad's object as the cached interstitial.
		cb.delegate.didClickInterstitial(null);
		assertSame(ad.adObject, cb.cachedInterstitial);

		// A failed load clears the cache and reports failed; even with adObject cleared, a second
		// failure still reports failed.
		cb.delegate.didFailToLoadInterstitial();
		assertNull(cb.cachedInterstitial);
		ad.adObject = null;
		cb.delegate.didFailToLoadInterstitial();
		assertEquals(asList("leave", "failed", "failed"), heard);
	}

	@Test
	public void agentsNotMadeWithoutIds() {
		Game.start();
		// Without ids from a settings file, neither agent singleton is made.
		assertNull(ChartboostAgent.Instance);
		assertNull(TapjoyAgent.Instance);
	}
}

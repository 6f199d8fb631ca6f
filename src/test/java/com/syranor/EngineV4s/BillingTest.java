/*
 * Tests in-app purchase through GaApp_google_V3, with StandInStore bound as the billing service.
 * startWithStore registers the store for the billing bind intent before the game starts. buy asks
 * for a product through onPgOpen and lets the main looper run, then feeds the store's answer code
 * and intent back through onActivityResult with the request code the game used. getPurchaseResult
 * is read twice: the first read gives the outcome, and the second gives 1 in every test. The
 * store's paid flag is static and is reset after each test.
 */
package com.syranor.EngineV4s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.StandInStore;
import com.syranor.CrimsonHeart2_KR.CrimsonHeart2_google;
import com.syranor.CrimsonHeart2_KR.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private StandInStore store;

	@After
	public void unpaid() {
		StandInStore.setPaid(false);
	}

	/** Starts the game with the stand-in store bound as the Play Store's service would be. */
	private CrimsonHeart2_google startWithStore() {
		store = new StandInStore(RuntimeEnvironment.getApplication());
		// The action and package must match the game's bind request for Robolectric to hand over
		// the store; when nothing is registered, as in noServiceBoundFailsThePurchase, no purchase
		// screen starts.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "StandInStore"), store);
		return Game.start().get();
	}

	/** The engine asks for a purchase, and the store's purchase screen answers. */
	private void buy(CrimsonHeart2_google game) throws Exception {
		GaApp_google_V3.mGaApp.onPgOpen("gem_100", "100 gems", "tid-7", "{}", "");
		shadowOf(Looper.getMainLooper()).idle();
		// The game starts the purchase screen through an IntentSender, so the shadow's last such
		// request supplies the request code that the answer has to carry.
		ShadowActivity.IntentSenderRequest request = shadowOf(game).getLastIntentSenderRequest();
		shadowOf(game).callOnActivityResult(request.requestCode, store.answerCode(), store.answer());
	}

	@Test
	public void storeAnswersUnpaid() throws Exception {
		buy(startWithStore());
		// An unpaid answer gives 2 and consumes nothing; the paid test gets 0 instead.
		assertEquals(2, GaApp_google_V3.mGaApp.getPurchaseResult());
		assertEquals(1, GaApp_google_V3.mGaApp.getPurchaseResult());
		assertEquals(0, store.consumed.size());
	}

	@Test
	public void paidPurchaseIsReportedOnceAndConsumed() throws Exception {
		StandInStore.setPaid(true);
		buy(startWithStore());
		assertEquals(0, GaApp_google_V3.mGaApp.getPurchaseResult());
		assertEquals(1, GaApp_google_V3.mGaApp.getPurchaseResult());
		// The paid purchase is consumed once, recorded as gem_100.1.
		assertEquals(Arrays.asList("gem_100.1"), store.consumed);
	}

	@Test
	public void noServiceBoundFailsThePurchase() {
		CrimsonHeart2_google game = Game.start().get();
		GaApp_google_V3.mGaApp.onPgOpen("gem_100", "100 gems", "tid-7", "{}", "");
		shadowOf(Looper.getMainLooper()).idle();
		// With no billing service bound, no purchase screen is started, and the result is 2
		// without any answer from a store.
		assertNull(shadowOf(game).getLastIntentSenderRequest());
		assertEquals(2, GaApp_google_V3.mGaApp.getPurchaseResult());
	}
}

/*
 * Hosts the game for Google Play builds. onCreate records this activity in GaApp's static fields,
 * builds a GaApp whose onPgOpen also starts a purchase, and binds the in-app billing service. A
 * purchase runs through buy, which asks the service for a buy intent and launches it; Play's
 * answer returns in onActivityResult, which reports it through setPaidResult and consumes a paid
 * item. Every other lifecycle callback is forwarded to mGaApp, so it must exist before any of them
 * runs.
 */
package com.syranor.EngineV4s;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's activity for Google Play. It makes the one GaApp that the engine reaches, hands it the
 * activity's lifecycle, and buys through Play's in-app billing v3.
 */
public class GaApp_google_V3 extends Activity {
	/**
	 * Marks Play's purchase screen in onActivityResult; any other request code is passed to GaApp.
	 */
	static final int RC_REQUEST = 10001;
	static final int BILLING_API_VERSION = 3;
	static final int BILLING_RESPONSE_RESULT_OK = 0;

	public static GaApp mGaApp = null;
	/**
	 * Null until onServiceConnected and again after a disconnect; buy checks it before every
	 * purchase.
	 */
	IInAppBillingService mService = null;

	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set first so the GaApp created below, and the helpers that reach the activity through
		// GaApp._myActivity, have it from the start.
		GaApp._myActivity = this;
		GaApp.mIntentUri = getIntent().getData();

		// The engine's purchase request starts Play's purchase screen.
		mGaApp = new GaApp() {
			@Override
			public void onPgOpen(String _pid, String _text, String _tid, String _jData, String _uri) {
				super.onPgOpen(_pid, _text, _tid, _jData, _uri);
				// super runs first, so GaApp's own handling of the request happens before the
				// purchase screen starts.
				buy(_pid, _tid);
			}
		};
		mGaApp.onCreate(savedInstanceState);

		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// Binding is asynchronous: a purchase requested before onServiceConnected fails in buy and
		// is reported as setPaidResult(false).
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	void buy(final String pid, final String tid) {
		// The engine can call onPgOpen off the UI thread, so the service check and the launch are
		// posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mService == null) {
					Log.e(GaApp.TAG_BILLING, "buy " + pid + " : billing service not bound");
					mGaApp.setPaidResult(false);
					return;
				}
				try {
					// tid is passed as the developer payload, so Play returns it inside the
					// purchase data.
					Bundle buyIntentBundle = mService.getBuyIntent(BILLING_API_VERSION, getPackageName(), pid, "inapp", tid);
					PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
					int response = buyIntentBundle.getInt("RESPONSE_CODE");
					// Each early exit reports false, so the engine gets an answer even when no
					// purchase screen opens.
					if (response != BILLING_RESPONSE_RESULT_OK || pendingIntent == null) {
						Log.e(GaApp.TAG_BILLING, "buy " + pid + " : response " + response);
						mGaApp.setPaidResult(false);
						return;
					}
					startIntentSenderForResult(pendingIntent.getIntentSender(), RC_REQUEST, new Intent(), 0, 0, 0);
				} catch (RemoteException e) {
					Log.e(GaApp.TAG_BILLING, "buy " + pid, e);
					mGaApp.setPaidResult(false);
				} catch (IntentSender.SendIntentException e) {
					Log.e(GaApp.TAG_BILLING, "buy " + pid, e);
					mGaApp.setPaidResult(false);
				}
			}
		});
	}

	/**
	 * A paid item is consumed so that it can be bought again.
	 */
	void consume(String purchaseData) {
		try {
			String token = new JSONObject(purchaseData).getString("purchaseToken");
			// Called only when mService is non-null; the response code is only logged, and nothing
			// reaches the engine from here.
			int response = mService.consumePurchase(BILLING_API_VERSION, getPackageName(), token);
			Log.i(GaApp.TAG_BILLING, "consume " + token + " : " + response);
		} catch (JSONException e) {
			Log.e(GaApp.TAG_BILLING, "consume", e);
		} catch (RemoteException e) {
			Log.e(GaApp.TAG_BILLING, "consume", e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != RC_REQUEST) {
			mGaApp.onActivityResult(requestCode, resultCode, data);
			return;
		}

		String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		// A missing RESPONSE_CODE extra counts as OK, but a missing data intent gives -1. paid
		// therefore needs RESULT_OK, a zero response and purchase data; a user cancel arrives as
		// RESULT_CANCELED and gives false.
		int response = data == null ? -1 : data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		boolean paid = resultCode == RESULT_OK && response == BILLING_RESPONSE_RESULT_OK && purchaseData != null;
		Log.i(GaApp.TAG_BILLING, "purchase result " + resultCode + ", response " + response + ", paid " + paid);

		// The engine hears the result before consuming starts.
		mGaApp.setPaidResult(paid);
		// Only a paid item is consumed, and only while the service is bound; with no service the
		// purchase is still reported as paid but is not consumed.
		if (paid && mService != null) {
			consume(purchaseData);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		mGaApp.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mGaApp.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGaApp.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGaApp.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the bindService call in onCreate.
		unbindService(mServiceConn);
		mGaApp.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back does not finish the activity; GaApp decides what it does.
		mGaApp.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mGaApp.onSaveInstanceState(outState);
	}
}

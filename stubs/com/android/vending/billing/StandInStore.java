/*
 * Answers billing calls in process and makes its own tokens from the sku and a running count,
 * "gold.1" for the first "gold", instead of taking them from Play.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play Store's billing service. It answers unpaid (the user cancelled) unless a
 * test's own call sets it paid; its purchase screen is not written: a run hands answer() back to
 * the activity as that screen's result.
 */
public class StandInStore extends IInAppBillingService.Stub {
	private static boolean paid = false;

	private final Context context;
	private String pendingSku;
	private String pendingPayload;
	private final List<String> owned = new ArrayList<String>();
	public final List<String> consumed = new ArrayList<String>();

	public StandInStore(Context context) {
		this.context = context;
	}

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		pendingSku = sku;
		pendingPayload = developerPayload;
		Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	/** The purchase screen's result code for the pending purchase. */
	public int answerCode() {
		return paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
	}

	/** The purchase screen's result data for the pending purchase. */
	public Intent answer() throws JSONException {
		Intent data = new Intent();
		if (!paid) {
			data.putExtra("RESPONSE_CODE", 1);
			return data;
		}
		String token = pendingSku + "." + (owned.size() + consumed.size() + 1);
		owned.add(token);
		JSONObject purchase = new JSONObject();
		purchase.put("productId", pendingSku);
		purchase.put("developerPayload", pendingPayload);
		purchase.put("purchaseToken", token);
		data.putExtra("RESPONSE_CODE", 0);
		// Play also sends an INAPP_DATA_SIGNATURE extra and more purchase fields, and none of them
		// are put here.
		data.putExtra("INAPP_PURCHASE_DATA", purchase.toString());
		return data;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		if (!owned.remove(purchaseToken)) return 8;
		consumed.add(purchaseToken);
		return 0;
	}
}

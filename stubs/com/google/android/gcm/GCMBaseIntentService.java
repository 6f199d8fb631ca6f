// Stand-in for Google's GCM client library (com.google.android.gcm.GCMBaseIntentService): the push
// service can't be had here. A message intent delivered to the service is handed to onMessage.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Any intent goes to onMessage; the GCM library sends registration intents to onRegistered
		// or onError instead.
		onMessage(this, intent);
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);
}

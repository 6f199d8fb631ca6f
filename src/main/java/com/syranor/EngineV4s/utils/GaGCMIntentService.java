/*
 * A GCM intent service whose onMessage turns each push into a notification under one fixed id, so
 * a newer message replaces the one still shown. A tap launches the app with a marker extra;
 * checkGCMIntent, given the start intent, looks for that marker and removes the notification. The
 * registration callbacks only log, and endGCM hands the activity to GCMRegistrar.onDestroy.
 */
package com.syranor.EngineV4s.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.syranor.EngineV4s.GaApp;
import com.syranor.EngineV4s.R;

import java.util.Date;

/**
 * Push messages: each message is shown as one notification in the custom_notification layout,
 * which opens the game. The app's service sets _mIcon and _mName before onMessage runs.
 */
public class GaGCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "GaGCMIntentService";

	/**
	 * Creating a channel with an existing id does not make a second channel, so onMessage can
	 * create it on every message.
	 */
	private static final String CHANNEL_ID = "gcm";
	/**
	 * One id for every message: each notify replaces the previous notification, and checkGCMIntent
	 * cancels by the same id.
	 */
	private static final int NOTIFICATION_ID = 1;
	/** Extra of the intent that the notification starts the game with. */
	private static final String EXTRA_FROM_GCM = "fromGCM";

	/**
	 * Resource ids that the app's service assigns; 0 is not a valid resource, so they must be set
	 * before onMessage runs.
	 */
	protected int _mIcon = 0;
	protected int _mName = 0;

	@Override
	public void onMessage(Context context, Intent intent) {
		String name = context.getString(_mName);
		// A push with no message extra shows an empty text line.
		String message = intent.getStringExtra("message");
		Log.i(TAG, "onMessage : " + message);

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
		views.setImageViewResource(R.id.notification_image, _mIcon);
		views.setTextViewText(R.id.notification_title, name);
		views.setTextViewText(R.id.notification_text, message);
		// The time of receipt, formatted in the device's 12- or 24-hour setting.
		views.setTextViewText(R.id.notification_time, DateFormat.getTimeFormat(context).format(new Date()));

		// The launcher intent starts the game as the home screen would, marked for checkGCMIntent.
		Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// checkGCMIntent tests this extra; without it, a tap would look like an ordinary launch.
		start.putExtra(EXTRA_FROM_GCM, true);
		// FLAG_UPDATE_CURRENT puts the extra on any existing PendingIntent for the same launcher
		// intent, and FLAG_IMMUTABLE is required when targeting Android 12 and later.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, start, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
			.setSmallIcon(_mIcon)
			.setCustomContentView(views)
			.setContentIntent(contentIntent)
			.build();
		manager.notify(NOTIFICATION_ID, notification);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.i(TAG, "onError : " + errorId);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "onRegistered : " + registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "onUnregistered : " + registrationId);
	}

	/** Called when the game starts: a start from the notification clears it. */
	public static void checkGCMIntent(Intent intent) {
		if (intent.getBooleanExtra(EXTRA_FROM_GCM, false)) {
			Log.i(TAG, "started from a push message");
			// The notification manager is fetched through GaApp._myActivity, so it must be set by
			// the time the game starts.
			NotificationManager manager = (NotificationManager) GaApp._myActivity.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(NOTIFICATION_ID);
		}
	}

	/** Called when the game is torn down. */
	public static void endGCM() {
		GCMRegistrar.onDestroy(GaApp._myActivity);
	}
}

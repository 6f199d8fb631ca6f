/*
 * Checks the push message service and its part in the game's end. deliver builds GCMIntentService
 * with a RECEIVE intent as the push service would, runs its start command, and then idles the
 * service's own worker looper, read by reflection from its mServiceLooper field, because the
 * message is handled there and not on the main looper. It then expects exactly one notification,
 * whose RemoteViews the tests inflate to read the icon, title and text. GCMRegistrar.destroyed is
 * static and is cleared before each test.
 */
package com.syranor.EngineV4s.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.syranor.CrimsonHeart2_KR.CrimsonHeart2;
import com.syranor.CrimsonHeart2_KR.CrimsonHeart2_google;
import com.syranor.CrimsonHeart2_KR.GCMIntentService;
import com.syranor.CrimsonHeart2_KR.Game;
import com.syranor.CrimsonHeart2_KR.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GaGCMIntentServiceTest {
	private Application app;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		GCMRegistrar.destroyed = null;
		app = RuntimeEnvironment.getApplication();
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** Delivers the message to the service as the push service would and waits for its worker. */
	private Notification deliver(Intent message) {
		// startCommand gets flags 0 and start id 1, as a first start would.
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 1).get();
		shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
		assertEquals(1, notifications.size());
		return notifications.getAllNotifications().get(0);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void messageShowsNotificationAndStartFromItClearsIt() {
		Notification n = deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Raid at 9"));

		// Applying the content view into a throwaway parent inflates it, so its image and text
		// views can be read.
		View view = n.contentView.apply(app, new FrameLayout(app));
		assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
		assertEquals(R.drawable.icon, shadowOf(((ImageView) view.findViewById(R.id.notification_image)).getDrawable()).getCreatedFromResId());
		assertEquals(app.getString(R.string.app_name), text(view, R.id.notification_title));
		assertEquals("Raid at 9", text(view, R.id.notification_text));

		// Tapping the notification opens CrimsonHeart2, the launcher activity.
		Intent saved = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(CrimsonHeart2.class.getName(), saved.getComponent().getClassName());
		// A plain start leaves the notification up; only a start from the notification's own
		// intent clears it.
		Game.start();
		assertEquals(1, notifications.size());
		Game.open(Game.launch(saved));
		assertEquals(0, notifications.size());
	}

	@Test
	public void messageWithoutTextStillShowsNotification() {
		Notification n = deliver(new Intent("com.google.android.c2dm.intent.RECEIVE"));

		View view = n.contentView.apply(app, new FrameLayout(app));
		assertEquals(app.getString(R.string.app_name), text(view, R.id.notification_title));
		// A message with no "message" extra still notifies, with an empty text line under the app
		// name.
		assertEquals("", text(view, R.id.notification_text));
	}

	@Test
	public void destroyEndsGCM() {
		ActivityController<CrimsonHeart2_google> game = Game.start();
		assertNull(GCMRegistrar.destroyed);
		game.pause().stop().destroy();
		// Destroying the activity hands that same activity to GCMRegistrar, which records it in
		// destroyed.
		assertSame(game.get(), GCMRegistrar.destroyed);
	}
}

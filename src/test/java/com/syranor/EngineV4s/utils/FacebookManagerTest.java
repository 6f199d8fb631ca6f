/*
 * Drives FacebookManager's static calls against the scripted session in FacebookAccount and checks
 * what the game keeps and shows. reset runs both before and after each test, because
 * FacebookAccount and the manager's user, friends and failure fields are all static. logIn starts
 * the game and checks that init finds no kept session. It then calls login, returns RESULT_OK from
 * the login screen to the game's activity, and idles the main looper so the answers posted there
 * are handled. Whether login is accepted or refused is set on FacebookAccount before logIn.
 */
package com.syranor.EngineV4s.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.facebook.FacebookAccount;
import com.syranor.CrimsonHeart2_KR.CrimsonHeart2_google;
import com.syranor.CrimsonHeart2_KR.Game;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FacebookManagerTest {
	@Before
	@After
	public void reset() {
		FacebookAccount.reset();
		FacebookManager.user_ = null;
		FacebookManager.friends_ = null;
		FacebookManager.loginFailed_ = false;
	}

	/** Logs in and hands the login screen's result back to the game's activity. */
	private static CrimsonHeart2_google logIn() {
		CrimsonHeart2_google game = Game.start().get();
		// init gives false when no token was kept and true when one was, as
		// keptTokenReopensTheSessionUntilLogout shows.
		assertFalse(FacebookManager.init());
		FacebookManager.login();
		shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		return game;
	}

	@Test
	public void acceptedLoginLoadsUserAndFriendPages() throws Exception {
		FacebookAccount.setUser("7", "Mina");
		for (int i = 0; i < 61; i++)
			FacebookAccount.addFriend("f" + i, "n" + i);
		FacebookAccount.acceptLogin("tok");
		logIn();

		assertTrue(FacebookManager.isOpened());
		assertEquals("tok", FacebookManager.getAccessToken());
		assertEquals("7", FacebookManager.getUserId());
		assertEquals("Mina", FacebookManager.getUserName());
		assertEquals(61, FacebookManager.getFriendCount());
		// Pages are numbered from 0 and hold 30 friends each, written as "id,name," pairs. The 61
		// friends fill page 0 (f0 to f29) and page 1 (f30 to f59, hence 60 parts after splitting),
		// and f60 alone goes on page 2. Page 3 and friend index 61 are past the end and give empty
		// strings.
		assertEquals(3, FacebookManager.getFriendPageCount());
		assertEquals(60, FacebookManager.getFriendPage(1).split(",").length);
		assertEquals("f60,n60,", FacebookManager.getFriendPage(2));
		assertEquals("", FacebookManager.getFriendPage(3));
		assertEquals("", FacebookManager.getFriendId(61));
		assertEquals("", FacebookManager.getFriendName(61));
	}

	@Test
	public void refusedLoginFailsAndKeepsNoToken() {
		FacebookAccount.refuseLogin("denied");
		CrimsonHeart2_google game = logIn();

		assertTrue(FacebookManager.isLoginFailed());
		assertFalse(FacebookManager.isOpened());
		assertEquals("", FacebookManager.getAccessToken());
		// The refusal's message is shown as a toast, and no access_token is written to the
		// facebook_session preferences.
		assertEquals("denied", ShadowToast.getTextOfLatestToast());
		assertNull(game.getSharedPreferences("facebook_session", 0).getString("access_token", null));
	}

	@Test
	public void keptTokenReopensTheSessionUntilLogout() {
		FacebookAccount.acceptLogin("tok");
		logIn();
		// A second start, without reset, lets init find the kept token; after logout, init finds
		// none.
		Game.start();
		assertTrue(FacebookManager.init());

		FacebookManager.logout();
		assertFalse(FacebookManager.isOpened());
		assertFalse(FacebookManager.init());
	}

	@Test
	public void feedRequestAndCapturedFeedReachFacebook() {
		FacebookAccount.acceptLogin("tok");
		logIn();
		FacebookManager.writeFriendFeed("f3");
		FacebookManager.requestFriend("f1,f2", "Come play");
		FacebookManager.feedMeWithCapture("My best score");
		// feedMeWithCapture posts only after a frame has been drawn and captured; the photo's
		// picture is the path of the saved capture file.
		Game.drawFrame(2, 2);

		// Dialogs are recorded in call order: the feed to one friend, then the app request with
		// its recipients and message.
		assertEquals("feed", FacebookAccount.dialogs.get(0).action);
		assertEquals("f3", FacebookAccount.dialogs.get(0).params.getString("to"));
		assertEquals("apprequests", FacebookAccount.dialogs.get(1).action);
		assertEquals("f1,f2", FacebookAccount.dialogs.get(1).params.getString("to"));
		assertEquals("Come play", FacebookAccount.dialogs.get(1).params.getString("message"));
		assertEquals("My best score", FacebookAccount.photos.get(0).getString("message"));
		assertTrue(new File(FacebookAccount.photos.get(0).getString("picture")).exists());
	}

	@Test
	public void startRequestsShowAToastEachAndOneWithoutDataStaysAnIncomingRequest() throws Exception {
		FacebookAccount.addRequest("111", new JSONObject().put("from", new JSONObject().put("name", "Ann"))
				.put("data", "{\"badge_of_awesomeness\":\"gold\",\"social_karma\":\"5\"}"));
		// The start intent carries two ids in a request_ids query, but only 111 was added with
		// data. The test expects two toasts: a gift toast built from that request's sender name
		// and its badge and karma, and an "Incoming request" toast for the other id.
		Game.open(Game.launch(Game.main().setData(Uri.parse("game://open?request_ids=111,222"))));
		FacebookManager.requestData();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("Ann sent you a gift\n\nBadge: gold Karma: 5"));
		assertTrue(ShadowToast.showedToast("Incoming request"));
	}
}

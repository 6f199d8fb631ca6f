/*
 * Drives KakaoManager's static calls against the scripted account data in KakaoAccount, and checks
 * the lines that reach the engine through Game.engineCalls. setUp clears KakaoManager.kakao and
 * refills KakaoAccount's user, friends, tokens and received list before each game start, because
 * all of them are static and outlive a test. logIn sets whether the login screen accepts, has
 * loginKakao start that screen, then builds KakaoLogin from the intent the game started. Answers
 * to the engine are nativeKakaoCB lines whose JSON gains a call_type key. The tests idle the main
 * looper before reading the answers to calls like getLocaluser.
 */
package com.kakao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syranor.CrimsonHeart2_KR.CrimsonHeart2_google;
import com.syranor.CrimsonHeart2_KR.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KakaoManagerTest {
	private CrimsonHeart2_google game;

	@Before
	public void setUp() {
		// Cleared so that no manager from an earlier test survives into this one; the later tests
		// clear it again before each restart for the same reason.
		KakaoManager.kakao = null;
		KakaoAccount.user = "{\"user_id\":\"7\",\"nickname\":\"Mina\"}";
		KakaoAccount.friends = "{\"friends_info\":[{\"user_id\":\"8\"}]}";
		KakaoAccount.accessToken = "at";
		KakaoAccount.refreshToken = "rt";
		KakaoAccount.received.clear();
		game = Game.start().get();
	}

	/** Runs the log-in screen that loginKakao opened. */
	private KakaoLogin logIn(boolean accepted) {
		KakaoAccount.loginAccepted = accepted;
		KakaoManager.loginKakao();
		// getNextStartedActivity removes the intent it returns, so a second logIn in one test
		// reads the intent of the second loginKakao.
		return Robolectric.buildActivity(KakaoLogin.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	@Test
	public void loginThenLocalUserAndFriends() {
		assertTrue(logIn(true).isFinishing());
		KakaoManager.getLocaluser();
		shadowOf(Looper.getMainLooper()).idle();

		// Only the last four lines are compared, because the game start logs its own engine calls
		// first. One getLocaluser yields two answers, the user and then the friends JSON, each
		// with call_type appended as the last key.
		assertEquals(Arrays.asList(
				"nativeSetKakaoToken(at, rt)",
				"nativeKakaoCB({\"call_type\":\"login\"})",
				"nativeKakaoCB({\"user_id\":\"7\",\"nickname\":\"Mina\",\"call_type\":\"getLocaluser\"})",
				"nativeKakaoCB({\"friends_info\":[{\"user_id\":\"8\"}],\"call_type\":\"getFriends\"})"),
				Game.engineCalls().subList(Game.engineCalls().size() - 4, Game.engineCalls().size()));
	}

	@Test
	public void localUserWithoutLoginIsAnError() {
		KakaoManager.getLocaluser();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("nativeKakaoCB({\"error\":\"not logged in\",\"call_type\":\"getLocaluser\"})",
				last());
	}

	@Test
	public void refusedLogin() {
		assertTrue(logIn(false).isFinishing());

		assertEquals("nativeKakaoCB({\"error\":\"login refused\",\"call_type\":\"login\"})", last());
		// A refused login leaves no token, so hasKakaoToken stays false.
		assertFalse(KakaoManager.hasKakaoToken());
	}

	@Test
	public void kakaoThatCannotBeBuiltCrashesNothing() {
		// With no client id the manager cannot be built; the test only asks that login and
		// getLocaluser return without throwing and that no call_type answer reaches the engine.
		KakaoManager.kakao = null;
		KakaoManager.CLIENT_ID = null;
		assertFalse(KakaoManager.hasKakaoToken());
		assertTrue(logIn(true).isFinishing());
		KakaoManager.getLocaluser();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(last().contains("call_type"));
	}

	@Test
	public void keptTokensComeBackOnTheNextStartUntilLogoutOrUnregister() {
		logIn(true);
		// Clearing kakao and starting the game again makes a new manager read whatever tokens were
		// kept, which is how this checks that they persist across starts.
		KakaoManager.kakao = null;
		game = Game.start().get();
		assertTrue(KakaoManager.hasKakaoToken());
		KakaoManager.logoutKakao();
		assertEquals("nativeKakaoCB({\"call_type\":\"logout\"})", last());
		KakaoManager.kakao = null;
		assertFalse(KakaoManager.hasKakaoToken());

		logIn(true);
		KakaoManager.unregisterKakao();
		assertEquals("nativeKakaoCB({\"call_type\":\"unregister\"})", last());
		KakaoManager.kakao = null;
		assertFalse(KakaoManager.hasKakaoToken());
	}

	@Test
	public void messagePaymentAndStoryReachKakao() {
		logIn(true);
		// The message text is recorded wrapped as msg_content JSON, and the engine gets a
		// sendMessage answer at once.
		KakaoManager.sendMessage(false, "8", "hello");
		assertEquals("nativeKakaoCB({\"call_type\":\"sendMessage\"})", last());
		KakaoManager.sendPaymentInfo("google", "1200", "KRW");
		// A price that is not a number throws NumberFormatException out of sendPaymentInfo and
		// records nothing; "1200" is recorded as the double 1200.0.
		try {
			KakaoManager.sendPaymentInfo("google", "abc", "KRW");
			fail();
		} catch (NumberFormatException e) {
		}
		KakaoManager.postStory("my story");
		// The story is only posted once a frame is captured: drawing a 2x2 frame writes
		// capture_temp.png in the files dir, which is then posted and followed by the success
		// toast.
		Game.drawFrame(2, 2);

		String story = new File(game.getFilesDir(), "capture_temp.png").getPath();
		assertEquals(Arrays.asList("sendMessage(false, 8, {\"msg_content\":\"hello\"})", "sendPaymentInfo(google, 1200.0, KRW)",
				"storyPost(" + story + ", my story)"), KakaoAccount.received);
		assertEquals(game.getString(com.syranor.EngineV4s.R.string.kakaostory_posting_success), ShadowToast.getTextOfLatestToast());
	}

	private static String last() {
		return Game.engineCalls().get(Game.engineCalls().size() - 1);
	}
}

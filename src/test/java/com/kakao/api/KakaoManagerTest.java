package com.kakao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syranor.CrimsonHeart2_KR.CrimsonHeart2_google;
import com.syranor.CrimsonHeart2_KR.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KakaoManagerTest {
	private CrimsonHeart2_google game;

	@Before
	public void setUp() {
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
		return Robolectric.buildActivity(KakaoLogin.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	@Test
	public void loginThenLocalUserAndFriends() {
		assertTrue(logIn(true).isFinishing());
		KakaoManager.getLocaluser();
		shadowOf(Looper.getMainLooper()).idle();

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
		assertFalse(KakaoManager.hasKakaoToken());
	}

	private static String last() {
		return Game.engineCalls().get(Game.engineCalls().size() - 1);
	}
}

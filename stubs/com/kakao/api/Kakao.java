/*
 * Stand-in for the Kakao SDK's Kakao class (not served; Kakao's sign-in service is not rebuilt):
 * answers the project's calls from the account in KakaoAccount. An accepted log-in issues its
 * tokens through the token listener, logout and unregister drop them (listener told nulls), and
 * every call but log-in answers onError while no tokens are held. It can't be built without a
 * client id.
 */
package com.kakao.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class Kakao {

	public enum LogLevel {
		Debug
	}

	public interface KakaoTokenListener {
		void onSetTokens(String accessToken, String refreshToken);
	}

	private KakaoTokenListener tokenListener;
	private String accessToken;
	private String refreshToken;

	public Kakao(Context context, String clientId, String clientSecret, String redirectUri) {
		if (clientId == null)
			throw new IllegalArgumentException("no client id");
	}

	/**
	 * Empty here, so the level changes nothing; in the Kakao SDK it sets how much the SDK logs.
	 */
	public void setLogLevel(LogLevel level) {
	}

	public void setTokenListener(KakaoTokenListener listener) {
		tokenListener = listener;
	}

	public void setTokens(String accessToken, String refreshToken) {
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
	}

	public boolean hasTokens() {
		return accessToken != null && refreshToken != null;
	}

	/**
	 * Answers at once from KakaoAccount, with no network or screen; the Kakao SDK opens Kakao's
	 * sign-in and answers later.
	 */
	public void login(KakaoResponseHandler handler) {
		if (!KakaoAccount.loginAccepted) {
			handler.onError(401, -1, json("{\"error\":\"login refused\"}"));
			return;
		}
		setTokens(KakaoAccount.accessToken, KakaoAccount.refreshToken);
		tokenListener.onSetTokens(accessToken, refreshToken);
		handler.onComplete(200, 0, new JSONObject());
	}

	public void localUser(KakaoResponseHandler handler) {
		if (loggedIn(handler))
			handler.onComplete(200, 0, json(KakaoAccount.user));
	}

	public void friends(KakaoResponseHandler handler) {
		if (loggedIn(handler))
			handler.onComplete(200, 0, json(KakaoAccount.friends));
	}

	public void logout(KakaoResponseHandler handler) {
		dropTokens(handler);
	}

	public void unregister(KakaoResponseHandler handler) {
		dropTokens(handler);
	}

	public void sendMessage(KakaoResponseHandler handler, boolean forRoom, String receiverId, String content) {
		send(handler, "sendMessage(" + forRoom + ", " + receiverId + ", " + content + ")");
	}

	public void sendPaymentInfo(KakaoResponseHandler handler, String platform, float price, String currency) {
		send(handler, "sendPaymentInfo(" + platform + ", " + price + ", " + currency + ")");
	}

	public void storyPost(KakaoResponseHandler handler, String imagePath, String content) {
		send(handler, "storyPost(" + imagePath + ", " + content + ")");
	}

	private boolean loggedIn(KakaoResponseHandler handler) {
		if (hasTokens())
			return true;
		handler.onError(401, -1, json("{\"error\":\"not logged in\"}"));
		return false;
	}

	private void send(KakaoResponseHandler handler, String line) {
		if (!loggedIn(handler))
			return;
		KakaoAccount.received.add(line);
		handler.onComplete(200, 0, new JSONObject());
	}

	private void dropTokens(KakaoResponseHandler handler) {
		if (!loggedIn(handler))
			return;
		setTokens(null, null);
		tokenListener.onSetTokens(null, null);
		handler.onComplete(200, 0, new JSONObject());
	}

	private static JSONObject json(String text) {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}

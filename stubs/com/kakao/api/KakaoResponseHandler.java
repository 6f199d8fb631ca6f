/*
 * Stand-in for the Kakao SDK's KakaoResponseHandler (not served): the answer of one call to the
 * Kakao stand-in, given on the UI thread.
 */
package com.kakao.api;

import android.content.Context;

import org.json.JSONObject;

public abstract class KakaoResponseHandler {

	public KakaoResponseHandler(Context context) {
	}

	protected abstract void onComplete(int httpStatus, int kakaoStatus, JSONObject result);

	protected abstract void onError(int httpStatus, int kakaoStatus, JSONObject result);
}

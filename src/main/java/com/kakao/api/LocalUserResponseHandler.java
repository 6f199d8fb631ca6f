/*
 * Handles the local-user reply by tagging it call_type "getLocaluser", logging it and passing the
 * JSON text to native code. Only a successful reply then queues a friends request, so a failure
 * here also means no friends list follows.
 */
package com.kakao.api;

import android.content.Context;
import android.util.Log;

import com.syranor.EngineV4s.GaJNI;

import org.json.JSONException;
import org.json.JSONObject;

class LocalUserResponseHandler extends KakaoResponseHandler {
	final LocalUserRunnable owner;
	
	LocalUserResponseHandler(LocalUserRunnable r, Context cxt) {
		super(cxt);
		this.owner = r;
	}

	@Override
	public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
		try {
			result.put("call_type", "getLocaluser");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		// optString yields an empty string for a missing key, so these values are never null; they
		// are used only in the logs below.
		String userId = result.optString("user_id");
		String nickName = result.optString("nickname");
		String imgURL = result.optString("profile_image_url");

		Log.i("KakaoApi", "userId:" + userId); 
		Log.i("KakaoApi", "nickname:" + nickName);
		Log.i("KakaoApi", "profileImageUrl:" + imgURL);
		
		Log.i("KakaoApi", "localUser onComplete httpStatus:" + httpStatus + ", kakaoStatus:" + kakaoStatus + 
				", result:" + result);
		
		// Native code receives the user reply before the friends request is posted.
		GaJNI.nativeKakaoCB(result.toString());
		
		// 친구 정보를 요청 한다.
		KakaoManager.getFriends();
	}

	@Override
	public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
		try {
			result.put("call_type", "getLocaluser");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		Log.i("KakaoApi", "localUser onError httpStatus:" + httpStatus + ", kakaoStatus:" + kakaoStatus + 
				", result:" + result);
		
		GaJNI.nativeKakaoCB(result.toString());
	}
}

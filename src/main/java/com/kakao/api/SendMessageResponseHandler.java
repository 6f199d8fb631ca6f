/*
 * Reports the send-message reply to native code as JSON tagged call_type "sendMessage", the same
 * way for success and error, after logging both status codes. Only the tag distinguishes it from
 * other replies on nativeKakaoCB. Because put changes the result object, the logged text already
 * includes the tag.
 */
package com.kakao.api;

import android.content.Context;
import android.util.Log;

import com.syranor.EngineV4s.GaJNI;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageResponseHandler extends KakaoResponseHandler {
	final SendMessageRunnable owner;
	
	SendMessageResponseHandler(SendMessageRunnable r, Context cxt) {
		super(cxt);
		this.owner = r;
	}

	@Override
	public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
		try {
			result.put("call_type", "sendMessage");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		Log.i("KakaoApi", "sendMessage onComplete httpStatus:" + httpStatus + ", kakaoStatus:" + kakaoStatus + 
				", result:" + result);
		
		GaJNI.nativeKakaoCB(result.toString());
	}

	@Override
	public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
		try {
			result.put("call_type", "sendMessage");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		Log.i("KakaoApi", "sendMessage onError httpStatus:" + httpStatus + ", kakaoStatus:" + kakaoStatus + 
				", result:" + result);
		
		GaJNI.nativeKakaoCB(result.toString());
	}
}

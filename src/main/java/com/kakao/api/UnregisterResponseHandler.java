/*
 * Reports the unregister reply to native code as JSON tagged call_type "unregister", logging the
 * HTTP and Kakao status codes first; success and error take identical paths. If adding the tag
 * throws a JSONException, the stack trace is printed and the reply goes to native code untagged.
 */
package com.kakao.api;

import android.content.Context;
import android.util.Log;

import com.syranor.EngineV4s.GaJNI;

import org.json.JSONException;
import org.json.JSONObject;

class UnregisterResponseHandler extends KakaoResponseHandler {
	final UnregisterRunnable owner;
	
	UnregisterResponseHandler(UnregisterRunnable r, Context cxt) {
		super(cxt);
		this.owner = r;
	}

	@Override
	public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
		try {
			result.put("call_type", "unregister");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		Log.i("KakaoApi", "unregister onComplete httpStatus:" + httpStatus + ", kakaoStatus:" + kakaoStatus + 
				", result:" + result);
		
		GaJNI.nativeKakaoCB(result.toString());
	}

	@Override
	public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
		try {
			result.put("call_type", "unregister");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		Log.i("KakaoApi", "unregister onError httpStatus:" + httpStatus + ", kakaoStatus:" + kakaoStatus + 
				", result:" + result);
		
		GaJNI.nativeKakaoCB(result.toString());
	}
}

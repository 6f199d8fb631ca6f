/*
 * Reports the logout reply, success or failure, to native code as JSON tagged call_type "logout",
 * after logging the HTTP and Kakao status codes. The tag is added to the result object itself. A
 * JSONException while adding it is only printed, and the untagged JSON is still passed on.
 */
package com.kakao.api;

import android.content.Context;
import android.util.Log;

import com.syranor.EngineV4s.GaJNI;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutResponseHandler extends KakaoResponseHandler {
	final LogoutRunnable owner;
	
	LogoutResponseHandler(LogoutRunnable r, Context cxt) {
		super(cxt);
		this.owner = r;
	}

	@Override
	public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
		try {
			result.put("call_type", "logout");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		Log.i("KakaoApi", "logout onComplete httpStatus:" + httpStatus + ", kakaoStatus:" + kakaoStatus + 
				", result:" + result);
		
		GaJNI.nativeKakaoCB(result.toString());
	}

	@Override
	public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
		try {
			result.put("call_type", "logout");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		Log.i("KakaoApi", "logout onError httpStatus:" + httpStatus + ", kakaoStatus:" + kakaoStatus + 
				", result:" + result);
		
		GaJNI.nativeKakaoCB(result.toString());
	}
}

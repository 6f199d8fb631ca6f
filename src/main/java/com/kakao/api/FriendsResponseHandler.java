/*
 * Tags each friends-list reply with call_type "getFriends", logs it and hands its JSON text to
 * native code through GaJNI.nativeKakaoCB. Every shown handler uses that same callback, so the tag
 * is what tells the replies apart. Success and error follow the same path, and success also
 * re-logs long replies in slices.
 */
package com.kakao.api;

import android.content.Context;
import android.util.Log;

import com.syranor.EngineV4s.GaJNI;

import org.json.JSONException;
import org.json.JSONObject;

class FriendsResponseHandler extends KakaoResponseHandler {
	final FriendsRunnable owner;
	
	FriendsResponseHandler(FriendsRunnable r, Context cxt) {
		super(cxt);
		this.owner = r;
	}

	@Override
	public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {

		try {
			// Changes the result object in place before logging, so both the log and native code
			// see the tag.
			result.put("call_type", "getFriends");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		Log.i("KakaoApi", "friends onComplete httpStatus:" + httpStatus + ", kakaoStatus:" + kakaoStatus + 
				", result:" + result);
		
		GaJNI.nativeKakaoCB(result.toString());
		
		// 긴 결과는 로그 길이 제한 때문에 조각으로 나누어 출력한다
        final int sliceSize = 2000;
        final String resultString = result.toString();
        
        if (resultString.length()>sliceSize)
        {
        	Log.v("KakaoApi", "sb.length = " + resultString.length());
            // For 4500 characters, chunkCount is 2 and the loop runs i = 0..2. That gives slices
            // 0–2000, 2000–4000, and 4000 to the end, the last one through the one-argument
            // substring.
            int chunkCount = resultString.length() / sliceSize;      // integer division
            for (int i = 0; i <= chunkCount; i++) {
            	int max = sliceSize * (i + 1);
            	if (max >= resultString.length()) {
            		Log.v("KakaoApi", "chunk " + i + " of " + chunkCount + ":" + resultString.substring(sliceSize * i));
            	}
            	else {
            		Log.v("KakaoApi", "chunk " + i + " of " + chunkCount + ":" + resultString.substring(sliceSize * i, max));
            	}
            }
        }
	}

	@Override
	public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
		try {
			result.put("call_type", "getFriends");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		Log.i("KakaoApi", "friends onError httpStatus:" + httpStatus + ", kakaoStatus:" + kakaoStatus + 
				", result:" + result);
		
		GaJNI.nativeKakaoCB(result.toString());
	}
}

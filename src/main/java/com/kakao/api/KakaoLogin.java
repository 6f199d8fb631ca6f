/*
 * A screenless activity that runs the Kakao login and reports its outcome to the native engine.
 * onCreate fetches or rebuilds the shared client in KakaoManager and closes at once when there is
 * none. The success and error callbacks both go through sendResult, so one method tags the JSON,
 * calls native code and ends the activity.
 */
package com.kakao.api;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.syranor.EngineV4s.GaJNI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened by KakaoManager.loginKakao: logs in through KakaoManager's Kakao, forwards the result to
 * native code tagged call_type "login", and finishes.
 */
public class KakaoLogin extends Activity {
	private static final String TAG = "KakaoApi";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		KakaoManager.kakao = KakaoManager.getKakao(getApplicationContext());
		// With no client there is nothing to wait for, so the activity closes without any native
		// callback reaching the engine.
		if (KakaoManager.kakao == null) {
			finish();
			return;
		}
		KakaoManager.kakao.login(new KakaoResponseHandler(getApplicationContext()) {

			@Override
			protected void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
				Log.i(TAG, "login onComplete httpStatus:" + httpStatus + ", kakaoStatus:" + kakaoStatus + 
						", result:" + result);
				sendResult(result);
			}

			@Override
			protected void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				Log.i(TAG, "login onError httpStatus:" + httpStatus + ", kakaoStatus:" + kakaoStatus + 
						", result:" + result);
				sendResult(result);
			}
		});
	}

	/**
	 * Success and failure share this path, so the engine can tell them apart only by the content
	 * of the result.
	 */
	private void sendResult(JSONObject result) {
		try {
			result.put("call_type", "login");
		} catch (JSONException e1) {
			// A failed put still sends the untagged result and still finishes the activity.
			e1.printStackTrace();
		}

		GaJNI.nativeKakaoCB(result.toString());

		finish();
	}
}

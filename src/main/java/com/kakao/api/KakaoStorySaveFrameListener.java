/*
 * Runs on the UI thread once GaUtil has written a captured frame to disk. It gets the shared Kakao
 * client, hands storyPost the file path and the stored message, and shows a short toast for either
 * outcome. The message is fixed at construction, so each post with a different text needs its own
 * listener instance.
 */
package com.kakao.api;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syranor.EngineV4s.GaApp;
import com.syranor.EngineV4s.R;
import com.syranor.EngineV4s.utils.GaSaveFrameListener;

import org.json.JSONObject;

/**
 * Posts the frame that KakaoManager.postStory asked for, with its message, to Kakao Story once it
 * is saved, then tells the player whether the post went through.
 */
class KakaoStorySaveFrameListener implements GaSaveFrameListener {
	private static final String TAG = "KakaoApi";

	private final String msg;

	KakaoStorySaveFrameListener(String msg) {
		this.msg = msg;
	}

	@Override
	public void onSaveFrame(String path) {
		Log.i(TAG, "storyPost path:" + path + ", msg:" + msg);

		// The application context, not the activity, backs the response handler and both toasts.
		final Context context = GaApp._myActivity.getApplicationContext();
		KakaoManager.kakao = KakaoManager.getKakao(context);
		// With no client the frame is left unposted and no toast is shown.
		if (KakaoManager.kakao == null)
			return;
		KakaoManager.kakao.storyPost(new KakaoResponseHandler(context) {

			@Override
			protected void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
				Log.i(TAG, "storyPost onComplete httpStatus:" + httpStatus + ", kakaoStatus:" + kakaoStatus + 
						", result:" + result);
				Toast.makeText(context, R.string.kakaostory_posting_success, Toast.LENGTH_SHORT).show();
			}

			@Override
			protected void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				Log.i(TAG, "storyPost onError httpStatus:" + httpStatus + ", kakaoStatus:" + kakaoStatus + 
						", result:" + result);
				Toast.makeText(context, R.string.kakaostory_posting_fail, Toast.LENGTH_SHORT).show();
			}
		}, path, msg);
	}
}

package com.kakao.api;

import android.util.Log;

import com.syranor.EngineV4s.GaApp;

import org.json.JSONObject;

/**
 * The arguments are captured when the runnable is built, as SendMessageRunnable does, so
 * overlapping payment calls do not overwrite each other.
 */
class SendPaymentRunnable implements Runnable {
	private final String platform;
    private final String price;
    private final String currency;

    SendPaymentRunnable(String platform, String price, String currency) {
        this.platform = platform;
        this.price = price;
        this.currency = currency;
    }
	@Override
	public void run() {
		// 카카오톡 결제액을 API를 통해 서버로 전송
		KakaoManager.kakao = KakaoManager.getKakao(GaApp._myActivity);
		if (KakaoManager.kakao == null)
			return;
		
		// Result Handler
		KakaoResponseHandler handler = new KakaoResponseHandler(GaApp._myActivity.getApplicationContext()) {

			@Override
			protected void onError(final int httpStatus, final int kakaoStatus, final JSONObject result) {
				Log.i("KakaoApi", "sendMessage onError httpStatus:" + httpStatus + ", kakaoStatus:" + kakaoStatus + 
						", result:" + result);
			}

			@Override
			protected void onComplete(final int httpStatus, final int kakaoStatus, final JSONObject result) {
				Log.i("KakaoApi", "sendMessage onComplete httpStatus:" + httpStatus + ", kakaoStatus:" + kakaoStatus + 
						", result:" + result);
			}
		};

		// Float.valueOf turns "1200" into 1200.0f. A non-numeric price throws
		// NumberFormatException and a null price throws NullPointerException, here on the UI
		// thread.
		KakaoManager.kakao.sendPaymentInfo(handler, platform, Float.valueOf(price), currency);
	}

}

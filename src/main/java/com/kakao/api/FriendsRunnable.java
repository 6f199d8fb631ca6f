/*
 * Requests the friends list on the UI thread; if getKakao returns null, nothing is requested.
 */
package com.kakao.api;

import com.syranor.EngineV4s.GaApp;

class FriendsRunnable implements Runnable {

	@Override
	public void run() {
		KakaoManager.kakao = KakaoManager.getKakao(GaApp._myActivity);
		if (KakaoManager.kakao == null)
			return;
		KakaoManager.kakao.friends(new FriendsResponseHandler(this, GaApp._myActivity.getApplicationContext()));
	}
}

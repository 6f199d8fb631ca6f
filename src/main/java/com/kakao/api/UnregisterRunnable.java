/*
 * Sends the unregister request on the UI thread, getting the shared Kakao through getKakao; a null
 * result means no request is made.
 */
package com.kakao.api;

import com.syranor.EngineV4s.GaApp;

class UnregisterRunnable implements Runnable {
    @Override
    public void run() {
        KakaoManager.kakao = KakaoManager.getKakao(GaApp._myActivity);
        if (KakaoManager.kakao == null)
            return;
        KakaoManager.kakao.unregister(new UnregisterResponseHandler(this, GaApp._myActivity.getApplicationContext()));
    }
}

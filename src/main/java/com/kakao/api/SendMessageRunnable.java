package com.kakao.api;

import com.syranor.EngineV4s.GaApp;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageRunnable implements Runnable {

	@Override
	public void run() {
		KakaoManager.kakao = KakaoManager.getKakao(GaApp._myActivity);
		// The static fields are read at run time, so this sends whatever the latest sendMessage
		// call stored. A null message leaves the JSON as {}.
		JSONObject content = new JSONObject();
		
		try {
			content.put("msg_content", KakaoManager.msgContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		KakaoManager.kakao.sendMessage(new SendMessageResponseHandler(this, GaApp._myActivity.getApplicationContext()), 
				KakaoManager.msgForRoom, KakaoManager.msgId, content.toString());
	}
}

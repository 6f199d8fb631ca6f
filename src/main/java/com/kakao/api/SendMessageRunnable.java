package com.kakao.api;

import com.syranor.EngineV4s.GaApp;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageRunnable implements Runnable {
	// Copied when sendMessage builds the runnable, so a later call can't replace this message.
	private final boolean msgForRoom = KakaoManager.msgForRoom;
	private final String msgId = KakaoManager.msgId;
	private final String msgContent = KakaoManager.msgContent;

	@Override
	public void run() {
		KakaoManager.kakao = KakaoManager.getKakao(GaApp._myActivity);
		if (KakaoManager.kakao == null)
			return;
		// A null message leaves the JSON as {}.
		JSONObject content = new JSONObject();
		
		try {
			content.put("msg_content", msgContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		KakaoManager.kakao.sendMessage(new SendMessageResponseHandler(this, GaApp._myActivity.getApplicationContext()), 
				msgForRoom, msgId, content.toString());
	}
}

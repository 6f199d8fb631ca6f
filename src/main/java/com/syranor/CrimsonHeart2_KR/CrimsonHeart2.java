package com.syranor.CrimsonHeart2_KR;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syranor.EngineV4s.GaApp;
import com.syranor.EngineV4s.utils.GaSaxHandler;
import com.kakao.api.KakaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Startup step: sets GaApp and Kakao globals, then opens CrimsonHeart2_google and finishes itself,
 * so this activity is not left behind it.
 */
public class CrimsonHeart2 extends Activity {
	static GaSaxHandler	saxHandler	= null;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// SAX 사용을 위한 핸들러 생성 및 설정값 로드
		saxHandler = new GaSaxHandler();
		saxHandler.readConfiguration(this);
		
		GaApp.checkARM = false; // 기기가 ARM 기기인지 체크함 - 함부로 수정하지 말 것
		GaApp.checkRooting = false; // 루팅된 기기인지 체크함 - 함부로 수정하지 말 것
		
	
		GaApp.debug = false;

		GaApp.AID = ""; //BP 서버 설정
		GaApp.BP_IP = ""; //BP 서버 설정
		GaApp.BP_Port = 0; //BP 서버 설정
		GaApp.mMarketType = 6;


		GaApp.ADVERTISER_ID = ""; // igaworks 설정
		GaApp.TRACKING_KEY = ""; // igaworks 설정
		
		
		// GaApp.debug must be set above this line, since it picks which native library loads.
		if( GaApp.debug )
			System.loadLibrary("CrimsonHeart2_debug");
		else
			System.loadLibrary("CrimsonHeart2");
		
		
		KakaoManager.CLIENT_ID					= "YOUR_KAKAO_CLIENT_ID"; //kakao developer 생성 후 프로젝트의 앱 아이디 생성
		KakaoManager.CLIENT_SECRET				= "YOUR_KAKAO_CLIENT_SECRET"; //kakao developer 생성 후 프로젝트의 비밀번호 생성
		KakaoManager.CLIENT_REDIRECT_URI 		= "kakao" + KakaoManager.CLIENT_ID + "://exec";
		KakaoManager.getKakao(this);
		// The list is replaced on every onCreate and holds one entry per OS.
		KakaoManager.metaInfo = new ArrayList<Map<String, String>>();
		Map<String, String> metaInfo = new HashMap<String, String>();
		metaInfo.put("os", "android");
		metaInfo.put("executeurl", "http://google.com");
		
		KakaoManager.metaInfo.add(metaInfo);
		
		metaInfo = new HashMap<String, String>();
		metaInfo.put("os", "ios");
		metaInfo.put("executeurl", "http://google.com");
		KakaoManager.metaInfo.add(metaInfo);

		
		Intent intent = new Intent(this, CrimsonHeart2_google.class);
		// Hands on what the game was started with: a request's URI, a push notification's mark.
		intent.setData(getIntent().getData());
		intent.putExtras(getIntent());
		startActivity(intent);
		
		finish();
		
	}
	

	
}

package com.kakao.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.syranor.EngineV4s.GaApp;
import com.syranor.EngineV4s.GaJNI;
import com.syranor.EngineV4s.utils.GaUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * Static bridge between native game code and the Kakao SDK. All state is static, so one Kakao
 * instance is shared by the whole process.
 */
public class KakaoManager {

    public static String  CLIENT_ID = null;
    public static String  CLIENT_SECRET = null;
    public static String  CLIENT_REDIRECT_URI = null;
    
    // 토큰을 저장하는 SharedPreferences 이름
    private static final String PREF_KEY = "test.kakao.auth.pref.key";

    private static final String TAG = "KakaoApi";

    static Kakao kakao;
    static boolean msgForRoom;
    static String msgId;
    static String msgContent;

    public static ArrayList<Map<String, String>> metaInfo;
    
    enum KakaoLoginState{
        none, loggedin, loggedout, unredistered
    }

    /**
     * 카카오 설정값 초기화 및 로그 레벨을 Debug로 설정함. Null while the Kakao can't be built, for
     * example before the client settings are assigned; the next call tries again.
     */
    public static Kakao getKakao(Context context) {
        // The instance is created once. Later calls return it and ignore their context, so saved
        // tokens are restored only on the first call.
        if (kakao != null)
            return kakao; 

        try {
                
        	    kakao = new Kakao(context, CLIENT_ID, CLIENT_SECRET, CLIENT_REDIRECT_URI);
                
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        //카카오 API 로그출력 레벨 설정
        kakao.setLogLevel(Kakao.LogLevel.Debug);

        
        // Every token change goes to native code first. Both tokens are stored only when both are
        // non-empty; otherwise both are removed, so the preferences never hold one token without
        // the other.
        final SharedPreferences pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        Kakao.KakaoTokenListener listener = new Kakao.KakaoTokenListener() {
            @Override
            public void onSetTokens(final String access_token, final String refresh_token) {
            	Log.i(TAG, "KakaoTokenListener onSetTokens");
            	
            	GaJNI.nativeSetKakaoToken(access_token, refresh_token);
            	
            	if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(refresh_token))
                    pref.edit().putString("access_token", access_token).putString("refresh_token", refresh_token).commit();
                else
                    //AccessToken & reFreshToken을 sharedpreference에서 제거함.
                    pref.edit().remove("access_token").remove("refresh_token").commit();
            }
        };
        kakao.setTokenListener(listener);

        // Both are null on first run or after the tokens were cleared.
        String accessToken = pref.getString("access_token", null);
        String refreshToken = pref.getString("refresh_token", null);
        kakao.setTokens(accessToken, refreshToken);

        return kakao;
    }
    
    public static boolean hasKakaoToken()
    {
    	kakao = getKakao(GaApp._myActivity.getApplicationContext());
    	
    	return kakao != null && kakao.hasTokens();
    }
    
    // 카카오 계정 로그인을 위하여 KakaoLogin 화면을 띄운다
    public static void loginKakao()
    {
    	Log.i(TAG, "loginKakao");
    	
    	kakao = getKakao(GaApp._myActivity.getApplicationContext());
    	
    	Intent intent = new Intent(GaApp._myActivity, KakaoLogin.class);
    	GaApp._myActivity.startActivity(intent);
    }
    
    public static void logoutKakao()
    {
    	Log.i(TAG, "logoutKakao");
    	
    	// Kakao calls are posted to the activity's UI thread; results come back through the
    	// response handlers.
    	GaApp._myActivity.runOnUiThread(new LogoutRunnable());
    }
    
    public static void unregisterKakao()
    {
    	Log.i(TAG, "unregisterKakao");
    	
    	GaApp._myActivity.runOnUiThread(new UnregisterRunnable());
    }
    
    public static void guestLogin()
    {
    }
    
    public static void getLocaluser()
    {
    	Log.i(TAG, "getLocaluser");
    	
    	GaApp._myActivity.runOnUiThread(new LocalUserRunnable());
    }
    
    public static void getFriends()
    {
    	Log.i(TAG, "getFriends");
    	
    	GaApp._myActivity.runOnUiThread(new FriendsRunnable());
    }
    
    public static void sendMessage(final boolean isRoom, final String id, final String message)
    {
    	Log.i(TAG, "sendMessage isRoom:" + isRoom + ", id:" + id + ", msg:" + message);
    	
    	// SendMessageRunnable copies these static fields when it is built here, so a second call
    	// before it runs doesn't replace this message.
    	msgForRoom = isRoom;
    	msgId = id;
    	msgContent = message;
    	
    	GaApp._myActivity.runOnUiThread(new SendMessageRunnable());
    }
    
    /**
     * The price stays a string here. It is parsed with Float.valueOf on the UI thread, so a bad
     * value fails there, not in this call.
     */
    public static void sendPaymentInfo(final String platform, final String price, final String currency)
    {
    	Log.i(TAG, "==============================================================================");
        Log.i(TAG, "platform " + platform);
        Log.i(TAG, "price " + price);
        Log.i(TAG, "currency " + currency);
        Log.i(TAG, "==============================================================================");
    	GaApp._myActivity.runOnUiThread(new SendPaymentRunnable(platform, price, currency));
    }
    
    /**
     * 카카오 스토리에 포스팅 하기 
     *
     */
    public static void postStory(final String msg)
    {
    	// 프레임 버퍼를 이미지로 저장한 뒤, 저장 완료 리스너에서 스토리에 포스팅한다.
    	GaUtil.QuerySaveFrameBuffer("capture_temp");
    	GaUtil.setSaveFrameListener(new KakaoStorySaveFrameListener(msg));
    }
}

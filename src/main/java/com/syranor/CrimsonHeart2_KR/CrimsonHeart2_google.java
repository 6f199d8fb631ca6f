/*
 * Activity that CrimsonHeart2 starts, built on the engine's Google base activity. Its constructor
 * logs a banner and clears the static BP server settings in GaApp. onResume starts an ADBrix
 * tracking session before the base class resumes, and onPause ends it before the base pauses, so
 * each visible period is one session. The static hooks record fixed first-time-experience events
 * for terms agreement and for Kakao connect attempts and successes.
 */
package com.syranor.CrimsonHeart2_KR;

import android.util.Log;

import com.syranor.EngineV4s.GaApp;
import com.syranor.EngineV4s.GaApp_google_V3;
import com.igaworks.adbrixtracersdk.interfaces.ADBrixManager;

public class CrimsonHeart2_google extends GaApp_google_V3
{
	public CrimsonHeart2_google()
	{
		Log.i("[Dandelion]"," ###########################################################");
		Log.i("[Dandelion]"," =================== CrimsonHeart_google     ===================");
		Log.i("[Dandelion]"," ###########################################################");
		GaApp.AID = "";
		GaApp.BP_IP = "";
		GaApp.BP_Port = 0;
	}
	
	@Override
	protected void onPause() {
		ADBrixManager.endSession();
		
		Log.i("PeakFin", "=============onPause================");
		
		super.onPause();
		
		Log.i("PeakFin", "=============onPause================");
	}

	@Override
	protected void onResume() {
		ADBrixManager.startSession(getApplicationContext());
		
		Log.i("PeakFin", "=============onResume================");
		
		super.onResume();
		
		Log.i("PeakFin", "=============onResume================");
	}
	
	
	 /**
	  * Static, so other code can call it without an instance of the activity.
	  */
	 public static void TermsAgree() {
			Log.i("PeakFin", "============= TermsAgree ================");

			ADBrixManager.firstTimeExperience("TermsAgree");
	 }
	 
	 public static void KaKaoTalkConnectTry() {
			Log.i("PeakFin", "========== ADBrinxManager KaKaoTalkConnectTry ==========");

			ADBrixManager.firstTimeExperience("KaKaoTalkConnectTry");
		}
	 
	 public static void KaKaoTalkConnectSuccess() {
			Log.i("PeakFin", "========== ADBrinxManager KaKaoTalkConnectSuccess ==========");

			ADBrixManager.firstTimeExperience("KaKaoTalkConnectSuccess");
		}
}

/*
 * Bridges a host Activity's lifecycle to a native game engine. The Activity stored in _myActivity
 * forwards its create, start, resume, pause, stop, destroy, back-press and result callbacks here.
 * Each call fans out to the GL view, sound manager, JNI layer, sensors, phone-call listener and
 * whichever analytics and ad agents the static configuration fields enable. Those fields and
 * _myActivity must be set before onCreate, which builds the view hierarchy and the tracker that
 * onStart later uses. A small billing state machine in static fields lets callers poll the
 * purchase result that setPaidResult posts.
 */
package com.syranor.EngineV4s;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.syranor.EngineV4s.utils.AdFonicAgent;
import com.syranor.EngineV4s.utils.ChartboostAgent;
import com.syranor.EngineV4s.utils.FacebookManager;
import com.syranor.EngineV4s.utils.GaGCMIntentService;
import com.syranor.EngineV4s.utils.GaGLSurfaceView;
import com.syranor.EngineV4s.utils.GaIME;
import com.syranor.EngineV4s.utils.GaSoundManager;
import com.syranor.EngineV4s.utils.GaUtil;
import com.syranor.EngineV4s.utils.GaWebView;
import com.syranor.EngineV4s.utils.TapjoyAgent;
import com.flurry.android.FlurryAgent;
import com.mobileapptracker.MobileAppTracker;
import com.stericson.RootTools.RootTools;

import java.util.Iterator;
import java.util.List;

/**
 * Implements SensorEventListener itself, so onStart can register this one instance for both
 * sensors and onStop can drop every registration with a single unregisterListener call.
 */
public class GaApp implements SensorEventListener {
	private static String TAG = "GaApp";
	/**
	 * Must be assigned by the host before onCreate, because every lifecycle method here
	 * dereferences it without a null check.
	 */
	public static Activity _myActivity = null;
	public static GaGLSurfaceView mGLView = null;
	public static GaIME mImeEditText = null;
	public static int mMarketType = 0;
	private static SensorManager sensorManager = null;
    private static Sensor accelerometerSensor = null;
    private static Sensor orientationSensor = null;
    public static boolean vibration = true; 
    public static boolean checkARM = false ;
    /**
     * When set, CheckRooted runs in both onStart and onResume, so the dialog can appear each time
     * the app returns to the foreground.
     */
    public static boolean checkRooting = false ;
    public static boolean keepScreenOn = true;
    public static boolean debug = false;
    public static String AID = "";
    public static String BP_IP = "";
    public static int BP_Port = 0;
    public static boolean addShortcut = true;
    /**
     * An empty ADVERTISER_ID disables the install tracking in onCreate and the open event in
     * onStart. Both tests must stay identical, because onStart uses mobileAppTracker without a
     * null check.
     */
    public static String ADVERTISER_ID = "";
    public static String TRACKING_KEY = "";
    /**
     * Flurry is enabled only when its key is non-null and non-empty; Tapjoy and Chartboost
     * additionally need both values of their pair to be non-empty.
     */
    public static String FlurryAPIKey = "" ;
    public static String TapjoyAppID = "" ;
    public static String TapjoySecretKey = "" ;
    public static String ChartboostAppID = "";
    public static String ChartboostAppSignature = "";
    public static boolean AdFonicUse = false;
    
	//-----------------------------------------------------------
	// -- BILLING
	//-----------------------------------------------------------
	protected static final String TAG_BILLING = "ANB BILLING";
	
	//BILLING
	protected static String PID = "";
	protected static String DESC = "";
	protected static String TID = "";
	public static String DATA = "";
	protected static String URI = "";
	
	/**
	 * Billing steps: onPgOpen resets to STATE_NONE, setPaidResult moves to STATE_RESULT, and
	 * getPurchaseResult reads a result once and then returns to STATE_NONE.
	 */
	static final int STATE_NONE = 0;
	static final int STATE_WAIT = 1;
	static final int STATE_RESULT = 2;
	
	static int paidStep = STATE_NONE;
	static boolean bPaid = false;
	static boolean bLock = false;
	public static Uri mIntentUri = null;
	
	public static MobileAppTracker mobileAppTracker = null;
	private PhoneStateListener mPhoneStateListener = null;
	
	public void onCreate(Bundle savedInstanceState) {
		if (debug) {
			Log.i(TAG," ###########################################################");
		}
		if (debug) {
			Log.i(TAG," ====================== GaApp Start =======================");
		}
		if (debug) {
			Log.i(TAG," ###########################################################");
		}
		mGLView = new GaGLSurfaceView(_myActivity.getApplicationContext());
		
		
		//set IME.
		mImeEditText = new GaIME(_myActivity);
		// setContentView must come before addContentView, since it replaces the whole content. The
		// IME field is then layered over the GL view as a 1x1 view, so it can take keyboard input
		// while taking up almost no screen space.
		_myActivity.setContentView(mGLView);
		_myActivity.addContentView(mImeEditText, new LinearLayout.LayoutParams(1, 1));
		_myActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		//set ScreenOn.
		if (keepScreenOn) {
			_myActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		//set Tracking key.
		if (!ADVERTISER_ID.isEmpty()) {
			mobileAppTracker = new MobileAppTracker(_myActivity, ADVERTISER_ID, TRACKING_KEY);
			if (debug) {
				// In debug mode the tracker accepts duplicate events and logs verbosely, so
				// repeated installs on one test device are still recorded.
				mobileAppTracker.setAllowDuplicates(true);
				mobileAppTracker.setDebugMode(true);			
			}
			mobileAppTracker.trackInstall();
		}
		
		// getDefaultSensor yields null on devices without that sensor; onStart checks each one
		// before registering.
		sensorManager = (SensorManager) _myActivity.getSystemService(Context.SENSOR_SERVICE);
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		GaGCMIntentService.checkGCMIntent(_myActivity.getIntent());
        
        //FacebookLib
  	  	FacebookManager.onCreate(savedInstanceState);		
  	  	
  	  	//Tapjoy
  	  	if (TapjoyAppID!=null && TapjoyAppID.length() >0 && TapjoySecretKey!=null && TapjoySecretKey.length() > 0) {
	  	  	TapjoyAgent._myActivity = _myActivity;
	  	  	TapjoyAgent.CreateInstance(TapjoyAppID,TapjoySecretKey);
	  	  	TapjoyAgent.Instance.onCreate();
  	  	}
		
		//Chartboost
  	  	if (ChartboostAppID!=null && ChartboostAppID.length() >0 && ChartboostAppSignature!=null && ChartboostAppSignature.length() > 0) {
	  	  	ChartboostAgent._myActivity = _myActivity;
	  	  	ChartboostAgent.CreateInstance(ChartboostAppID,ChartboostAppSignature);
	  	  	ChartboostAgent.Instance.onCreate();
  	  	}
  	  	
		//AdFonic install
  	  	if (AdFonicUse) {
  	  		AdFonicAgent.trackInstall(_myActivity);
  	  	}
  	  	
  		//Permit Thread
  		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        
        if (addShortcut) {
        	addShortcut(_myActivity);
        }
		return;
	}
	
	public void onStart() {
		if (debug) {
			Log.i(TAG,"===========onStart()==========");
		}
		// These registrations are paired with the unregisterListener call in onStop, so sensor
		// events stop while the app is not started.
		if (accelerometerSensor != null) 	sensorManager.registerListener(GaApp.this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);	
		if (orientationSensor != null)	    sensorManager.registerListener(GaApp.this, orientationSensor, SensorManager.SENSOR_DELAY_GAME);  	
		
		if (checkRooting) {
			CheckRooted();
		}
		// A fresh phone listener is created on every start and detached again in onStop through
		// endCallingListener.
		startCallingListener();
		
		if (!ADVERTISER_ID.isEmpty()) {
			// Relies on mobileAppTracker having been created in onCreate under the same
			// ADVERTISER_ID test.
			mobileAppTracker.trackAction("open");
		}
		
		//FlurryAgent
		if (FlurryAPIKey!=null && FlurryAPIKey.length() >0) {
			if (debug) {
				Log.i(TAG,"===========Flurry onStartSession ==========");
			}
			FlurryAgent.onStartSession(_myActivity, FlurryAPIKey);
		}
		
		//Chartboost
  	  	if (ChartboostAgent.Instance != null) {
  	  		ChartboostAgent.Instance.onStart();
  	  	}
	}

	public void onStop() {
		if (debug) {
			Log.i(TAG,"===========onStop()==========");
		}
		
		//Chartboost
  	  	if (ChartboostAgent.Instance != null) {
  	  		ChartboostAgent.Instance.onStop();
  	  	}
		
		//FlurryAgent
		if (FlurryAPIKey!=null && FlurryAPIKey.length() >0) {
			FlurryAgent.onEndSession(_myActivity);
		}
		
		//unregister
		endCallingListener();
		if (sensorManager != null) sensorManager.unregisterListener(GaApp.this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Accelerometer readings are scaled by 0.8 before reaching native code. For example, 9.81
		// on one axis is passed as about 7.85. Orientation angles are passed unscaled.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) GaJNI.nativeUpdateAccelerometer(0.8f * event.values[0], 0.8f * event.values[1], 0.8f * event.values[2]);
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
        	GaJNI.nativeUpdateOrientation(event.values[0], event.values[1], event.values[2]);
        }
    }
	
	public void onPause() {
		if (debug) {
			Log.i(TAG, "===========onPause()==========");
		}
		
		if (TapjoyAgent.Instance != null) {
			TapjoyAgent.Instance.onPause();
		}
		
		// Sound and the native engine pause before the GL view; onResume restores them in the
		// opposite order, with the GL view first.
		GaSoundManager.getInstance().pause();
		GaJNI.nativePause();
		mGLView.onPause();
	}
	
	public void onResume() {
		if (debug) {
			Log.i(TAG, "===========onResume()==========");
		}
		mGLView.onResume();
		GaSoundManager.getInstance().resume();
		GaJNI.nativeResume();
		
		if (TapjoyAgent.Instance != null) {
			TapjoyAgent.Instance.onResume();
		}
		
		if (checkRooting) {
			CheckRooted();
		}
	}
	
	public void onDestroy() {
		if (debug) {
			Log.i(TAG, "===========onDestroy()==========");
		}
		
		if (ChartboostAgent.Instance != null) {
			ChartboostAgent.Instance.onDestroy();
		}
		
		if (TapjoyAgent.Instance != null) {
			TapjoyAgent.Instance.onDestroy();
		}
		
		// Cleanup runs in a fixed order ending with nativeDone, because killProcess then
		// terminates the whole process and nothing queued after it gets a chance to run.
		mGLView.stopBackground();
		GaGCMIntentService.endGCM();
		GaSoundManager.getInstance().cleanup();
		GaJNI.nativeDone();
		
		android.os.Process.killProcess(android.os.Process.myPid());

		return;
	}
	
	/**
	 * Back presses go first to Chartboost. If it does not consume them, an open web popup is
	 * closed. Otherwise native code handles the press when GaUtil._callbackBackPressed is set, and
	 * GaUtil.openClosePopup is shown when it is not.
	 */
	public void onBackPressed() {
		
		//Chartboost
		boolean result = false;
		
  	  	if (ChartboostAgent.Instance != null) {
  	  		result = ChartboostAgent.Instance.onBackPressed();
  	  	}
		
		if (!result) {
			if (GaWebView.webView != null) { GaWebView.closeWebViewPopup();  }	
			else {
				if (GaUtil._callbackBackPressed) GaJNI.nativeOnBackPressed();
				else GaUtil.openClosePopup();	
			}
		}
	}
	
	//BILLING
	public void onPgOpen(String _pid, String _text, String _tid, String _jData, String _uri) {
		if (GaApp.debug) { Log.i(TAG_BILLING, " onPgOpen aid:"+AID+", pid : " + _pid + ", text : " + _text + ", tid : " + _tid + ", json : " + _jData + ", uri : " + _uri ); }
	
		// Stores the details of the new order and resets the step, so a result left over from an
		// earlier purchase is not reported for this one.
		PID = _pid;
		DESC = _text;
		TID = _tid;
		DATA = _jData;
		URI = _uri;
		
		paidStep = STATE_NONE;
		bLock = false;
	}
	
	public void onPgClose() {
	}
	
	/**
	 * Returns the raw step without consuming it, unlike getPurchaseResult.
	 */
	public int updatePurchaseResult() {
		return paidStep;
	}
	
	// 0:구매성공,1:구매대기,2:구매실패
    public int getPurchaseResult() {
		// Example: after setPaidResult(false), the first call returns 2 and resets to STATE_NONE,
		// so later calls return 1 until another result is posted.
		int ret = 2;
		switch (paidStep) {
        case STATE_NONE:
        case STATE_WAIT:
        	ret = 1;
            break;
        case STATE_RESULT:
        	paidStep = STATE_NONE;
            if (bPaid) {
            	 ret = 0;
            }
            break;
        default:
            break;
		}
		return ret;
	}
	
	//Call PAID.
	public void setPaidResult(boolean bSuccess) {
		if (bSuccess) {
			bPaid = true;
		}
		else {
			bPaid = false;
		}
		
		paidStep = STATE_RESULT;
		
		// Clears the pending order details once a result exists; URI keeps the value set by
		// onPgOpen.
		PID = "";
		DESC = "";
		TID = "";
		DATA = "";		
	}

	public void CheckRooted() {
		RootTools.debugMode = false;
		// Root being available or root access having been granted is each enough on its own to
		// show the dialog.
		if (RootTools.isRootAvailable() || RootTools.isAccessGiven()) {
			String title = _myActivity.getApplicationContext().getString(R.string.guard_process_alarm_title);
			String text = _myActivity.getApplicationContext().getString(R.string.guard_process__detect_rooing);
			GaUtil.openDialog(title,text,true);
		}
	}
	
	public void CheckHProcess() {
		if (debug) {
			Log.i(TAG, " =================== CheckHProcess ===================");
		}
		ActivityManager activityManager = (ActivityManager) _myActivity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> info = activityManager.getRunningAppProcesses();
		for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = info.iterator(); iterator.hasNext();) {
			ActivityManager.RunningAppProcessInfo runningappInfo = iterator.next();

			if (debug) {
				Log.i(TAG, runningappInfo.processName);
			}
			// The match is case-insensitive and may occur anywhere in the name, so each running
			// process whose name contains that text opens its own dialog.
			if (runningappInfo.processName.matches("(?i).*gamecih.*")) {
				String title = _myActivity.getApplicationContext().getString(R.string.guard_process_alarm_title);
				String text = _myActivity.getApplicationContext().getString(R.string.guard_process__detect_malware);
				GaUtil.openDialog(title,text,true);
			}
		}
	}
	
	public void addShortcut(Activity  activity_) {
		// A private preference flag records that the shortcut broadcast was sent, so the broadcast
		// goes out only once for as long as the app's data is kept.
		SharedPreferences prefs = activity_.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
        boolean installed_shortcut = prefs.getBoolean("installed_shortcut", false);

        if (!installed_shortcut) {
        	int stringId  = activity_.getApplicationInfo().labelRes;
        	String strAppName = activity_.getString(stringId);
        	String packageName = activity_.getPackageName();
    		Intent launchIntent = activity_.getPackageManager().getLaunchIntentForPackage(packageName);
    		Intent addIntent = new Intent();
    		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
    		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, strAppName);
    		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity_.getApplicationContext(), activity_.getApplicationInfo().icon));
    		// The shortcut is requested through the launcher's install broadcast with duplicates
    		// disallowed; nothing checks whether any launcher handled it.
    		addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
    		addIntent.putExtra("duplicate", false);
    		activity_.getApplicationContext().sendBroadcast(addIntent);
            
            //Add Success
	        SharedPreferences.Editor ed = prefs.edit(); 
	        // commit writes synchronously, and the flag is set even if no receiver acted on the
	        // broadcast.
	        ed.putBoolean("installed_shortcut", true); 
	        ed.commit();
        }
	}
	
	public void startCallingListener() {
		mPhoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {

				if (state == TelephonyManager.CALL_STATE_RINGING) {
					// Playback is stopped only when the phone is ringing and a movie is playing;
					// super still runs for every state.
					if (! GaUtil.isStopMovie()) {
						//stops playing video if a call comes (incoming call).
						GaUtil.stopMovie();
					}
				}

				super.onCallStateChanged(state, incomingNumber);
			}
		};
		
		TelephonyManager mgr = (TelephonyManager) _myActivity.getSystemService(Context.TELEPHONY_SERVICE);
		if (mgr != null) {
			mgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
	
	public void endCallingListener() {
		// Does nothing if startCallingListener never ran. Otherwise the current listener is
		// detached but kept, and the next onStart replaces it with a new one.
		if (mPhoneStateListener != null) {
			TelephonyManager mgr = (TelephonyManager) _myActivity.getSystemService(Context.TELEPHONY_SERVICE);
			if (mgr != null) {
				mgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
			}
		}
	}
	
	/**
	 * Activity results, like saved state below, are forwarded only to FacebookManager.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookManager.onActivityResult(requestCode, resultCode, data);
    }
	
	public void onSaveInstanceState(Bundle outState) {
        FacebookManager.onSaveInstanceState(outState);
    }
}

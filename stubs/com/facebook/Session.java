// Stand-in for the Facebook SDK's Session: the log-in with Facebook's service. The token is kept in
// SharedPreferences across starts. A log-in without a kept token starts the login screen and ends
// when its result reaches onActivityResult, with the answer that FacebookAccount holds. Each
// change of state reaches the callback on the UI thread.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Session implements Serializable {
	public static final int LOGIN_REQUEST_CODE = 0xfb;
	private static final String PREFS = "facebook_session";
	private static final String TOKEN = "access_token";

	static Session activeSession = null;

	private transient SharedPreferences mPrefs;
	private transient StatusCallback mCallback;
	private SessionState mState;
	private String mAccessToken = null;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/**
	 * Opens a new active session from the kept token. Without one, it returns null, or, with
	 * allowLoginUI, starts the login screen.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString(TOKEN, null);
		if (token == null && !allowLoginUI)
			return null;

		Session session = new Session();
		session.mPrefs = prefs;
		session.mCallback = callback;
		activeSession = session;
		if (token != null) {
			session.mAccessToken = token;
			session.setState(SessionState.OPENED, null);
		} else {
			session.mState = SessionState.OPENING;
			activity.startActivityForResult(new Intent().setClassName(activity, "com.facebook.LoginActivity"), LOGIN_REQUEST_CODE);
		}
		return session;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void saveSession(Session session, Bundle bundle) {
		bundle.putSerializable(PREFS, session);
	}

	public boolean isOpened() {
		return mState == SessionState.OPENED;
	}

	public boolean isClosed() {
		return mState == SessionState.CLOSED || mState == SessionState.CLOSED_LOGIN_FAILED;
	}

	public SessionState getState() {
		return mState;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	/** The stand-in's log-ins ask for no permissions. */
	public List<String> getPermissions() {
		return new ArrayList<String>();
	}

	/** The login screen's result: the log-in ends with the answer that FacebookAccount holds. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != LOGIN_REQUEST_CODE || mState != SessionState.OPENING)
			return false;

		// resultCode and data are ignored and the answer comes only from FacebookAccount, whereas
		// the SDK reads the login screen's result.
		if (FacebookAccount.loginToken != null) {
			mAccessToken = FacebookAccount.loginToken;
			mPrefs.edit().putString(TOKEN, mAccessToken).commit();
			setState(SessionState.OPENED, null);
		} else {
			setState(SessionState.CLOSED_LOGIN_FAILED, new Exception(FacebookAccount.loginRefusal));
		}
		return true;
	}

	public void close() {
		// The callback is not told of this change here, whereas the SDK's close() reports CLOSED
		// to it.
		if (!isClosed())
			mState = SessionState.CLOSED;
	}

	public void closeAndClearTokenInformation() {
		mAccessToken = null;
		mPrefs.edit().remove(TOKEN).commit();
		close();
	}

	private void setState(final SessionState state, final Exception exception) {
		mState = state;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mCallback.call(Session.this, state, exception);
			}
		});
	}
}

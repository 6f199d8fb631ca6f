/*
 * Constructed with the recipients and the message and given a title through setTitle, then posted
 * to the UI thread. There run builds a requests dialog on GaApp's activity with the active
 * session.
 */
package com.syranor.EngineV4s.utils;

import android.os.Bundle;
import android.util.Log;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.syranor.EngineV4s.GaApp;

/**
 * Run on the UI thread: opens the app-request dialog to the comma separated ids, with the message,
 * under the title.
 */
public class FacebookRequestMsg implements Runnable {
	private static final String TAG = "FacebookRequestMsg";

	private String mIds;
	private String mMessage;
	private String mTitle;

	public FacebookRequestMsg(String ids, String message) {
		mIds = ids;
		mMessage = message;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	@Override
	public void run() {
		Log.i(TAG, "request to : " + mIds);
		Bundle params = new Bundle();
		// The ids string is passed whole; it is neither split nor checked here.
		params.putString("to", mIds);
		params.putString("message", mMessage);
		params.putString("title", mTitle);
		new WebDialog.RequestsDialogBuilder(GaApp._myActivity, Session.getActiveSession(), params).build().show();
	}
}

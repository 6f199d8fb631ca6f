/*
 * Builds a feed dialog on GaApp's activity with the active Facebook session. It is addressed to
 * the friend id given at construction and named by the title passed to setTitleName.
 */
package com.syranor.EngineV4s.utils;

import android.os.Bundle;
import android.util.Log;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.syranor.EngineV4s.GaApp;

/**
 * Run on the UI thread: opens the feed dialog to a friend, under the title name.
 */
public class FacebookFriendFeed implements Runnable {
	private static final String TAG = "FacebookFriendFeed";

	private String mId;
	private String mTitleName;

	public FacebookFriendFeed(String id) {
		mId = id;
	}

	public void setTitleName(String titleName) {
		mTitleName = titleName;
	}

	@Override
	public void run() {
		Log.i(TAG, "feed to : " + mId);
		Bundle params = new Bundle();
		params.putString("to", mId);
		// If setTitleName was not called before run, the name parameter is null.
		params.putString("name", mTitleName);
		new WebDialog.FeedDialogBuilder(GaApp._myActivity, Session.getActiveSession(), params).build().show();
	}
}

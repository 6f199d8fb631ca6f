/*
 * Invoked with the file path once GaUtil has saved a frame. It builds a photo-upload request on
 * the active session, adds the title as the message parameter and runs the request asynchronously,
 * logging either completion or the error message.
 */
package com.syranor.EngineV4s.utils;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Uploads the saved frame as a photo, with the title as its caption, through the active session.
 */
public class FacebookSaveFrameListener implements GaSaveFrameListener {
	private static final String TAG = "FacebookSaveFrameListener";

	private String mTitle;

	public FacebookSaveFrameListener(String title) {
		mTitle = title;
	}

	@Override
	public void onSaveFrame(String path) {
		try {
			// The upload factory opens the file, so a missing file is caught below and nothing is
			// sent.
			Request request = Request.newUploadPhotoRequest(Session.getActiveSession(), new File(path), new Request.Callback() {
				@Override
				public void onCompleted(Response response) {
					FacebookRequestError error = response.getError();
					Log.i(TAG, "photo upload : " + (error == null ? "done" : error.getErrorMessage()));
				}
			});
			// The caption is set on the built request's parameters after the request is made.
			request.getParameters().putString("message", mTitle);
			Request.executeBatchAsync(request);
		} catch (FileNotFoundException e) {
			Log.e(TAG, "onSaveFrame : " + path, e);
		}
	}
}

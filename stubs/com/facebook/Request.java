// Stand-in for the Facebook SDK's Request: a Graph request to Facebook's service, answered from
// FacebookAccount. Answers reach the callbacks on the UI thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class Request {
	private String mGraphPath;
	private Bundle mParameters;
	private HttpMethod mHttpMethod;
	private Callback mCallback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		mGraphPath = graphPath;
		mParameters = parameters;
		mHttpMethod = httpMethod;
		mCallback = callback;
	}

	/** Posts the file as a photo of the user; its path goes in the "picture" parameter. */
	public static Request newUploadPhotoRequest(Session session, File file, Callback callback) throws FileNotFoundException {
		Bundle parameters = new Bundle();
		// Only the path is stored, and a missing file throws nothing; the SDK opens the file and
		// puts its descriptor under "picture".
		parameters.putString("picture", file.getPath());
		return new Request(session, "me/photos", parameters, HttpMethod.POST, callback);
	}

	public Bundle getParameters() {
		return mParameters;
	}

	/** A POST is the photo upload and is recorded; a GET reads an app request by its id. */
	public static void executeBatchAsync(Request... requests) {
		for (final Request request : requests) {
			post(new Runnable() {
				@Override
				public void run() {
					// Each request is answered on its own from FacebookAccount, with no network
					// call, and a DELETE takes the same lookup path as a GET.
					request.mCallback.onCompleted(request.answer());
				}
			});
		}
	}

	public static void executeMeRequestAsync(Session session, final GraphUserCallback callback) {
		post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(FacebookAccount.user, new Response(FacebookAccount.user, null));
			}
		});
	}

	public static void executeMyFriendsRequestAsync(Session session, final GraphUserListCallback callback) {
		post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(new ArrayList<GraphUser>(FacebookAccount.friends), new Response(null, null));
			}
		});
	}

	private Response answer() {
		if (mHttpMethod == HttpMethod.POST) {
			FacebookAccount.photos.add(mParameters);
			return new Response(null, null);
		}
		JSONObject found = FacebookAccount.requests.get(mGraphPath);
		if (found == null)
			return new Response(null, new FacebookRequestError("Unknown object " + mGraphPath));
		return new Response(new GraphObject(found), null);
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}

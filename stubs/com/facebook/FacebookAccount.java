// Stand-in for Facebook's service: the account that a run gives the stand-in SDK (the user, the
// friends, the app requests by id, the answer to a log-in), and what the game sent it (the photos
// uploaded and the dialogs opened), where a run reads them.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacebookAccount {
	static GraphUser user = null;
	static List<GraphUser> friends = new ArrayList<GraphUser>();
	static Map<String, JSONObject> requests = new HashMap<String, JSONObject>();
	static String loginToken = null;
	static String loginRefusal = null;

	/** The parameters of each photo upload: "picture" (the file's path) and "message" (the caption). */
	public static final List<Bundle> photos = new ArrayList<Bundle>();
	public static final List<WebDialog> dialogs = new ArrayList<WebDialog>();

	public static void setUser(String id, String name) throws JSONException {
		user = new GraphUser(new JSONObject().put("id", id).put("name", name));
	}

	public static void addFriend(String id, String name) throws JSONException {
		friends.add(new GraphUser(new JSONObject().put("id", id).put("name", name)));
	}

	public static void addRequest(String id, JSONObject request) {
		requests.put(id, request);
	}

	/** The next log-in is accepted and gets this token. */
	public static void acceptLogin(String token) {
		loginToken = token;
		loginRefusal = null;
	}

	/** The next log-in is refused for this reason. */
	public static void refuseLogin(String reason) {
		loginToken = null;
		loginRefusal = reason;
	}

	/** An empty account, no log-in answer, nothing recorded and no active session. */
	public static void reset() {
		user = null;
		friends.clear();
		requests.clear();
		loginToken = null;
		loginRefusal = null;
		photos.clear();
		dialogs.clear();
		Session.activeSession = null;
	}
}

// Stand-in for the Facebook SDK's GraphUser: a user of the stand-in service, its id and name.
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser extends GraphObject {
	public GraphUser(JSONObject json) {
		super(json);
	}

	public String getId() {
		return mJson.optString("id");
	}

	public String getName() {
		return mJson.optString("name");
	}
}

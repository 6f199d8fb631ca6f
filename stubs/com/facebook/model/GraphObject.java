// Stand-in for the Facebook SDK's GraphObject: an object of the stand-in service, read by property name.
package com.facebook.model;

import org.json.JSONObject;

public class GraphObject {
	protected JSONObject mJson;

	public GraphObject(JSONObject json) {
		mJson = json;
	}

	public Object getProperty(String propertyName) {
		return mJson.opt(propertyName);
	}
}

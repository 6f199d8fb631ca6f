// Stand-in for the Facebook SDK's Response: the stand-in service's answer to a request, an object or an error.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
	private GraphObject mGraphObject;
	private FacebookRequestError mError;

	Response(GraphObject graphObject, FacebookRequestError error) {
		mGraphObject = graphObject;
		mError = error;
	}

	public GraphObject getGraphObject() {
		return mGraphObject;
	}

	public FacebookRequestError getError() {
		return mError;
	}
}

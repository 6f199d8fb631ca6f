// Stand-in for the Facebook SDK's FacebookRequestError: why the stand-in service refused a request.
package com.facebook;

public class FacebookRequestError {
	private String mErrorMessage;

	public FacebookRequestError(String errorMessage) {
		mErrorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}
}

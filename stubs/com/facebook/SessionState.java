// Stand-in for the Facebook SDK's SessionState: the states that the stand-in Session passes through.
package com.facebook;

public enum SessionState {
	OPENING,
	OPENED,
	CLOSED_LOGIN_FAILED,
	CLOSED
}

/*
 * Stand-in for Kakao's service side (a sign-in service, not rebuilt): the one place where a run
 * gives the Kakao stand-in its account, and reads what the service was sent.
 */
package com.kakao.api;

import java.util.ArrayList;
import java.util.List;

public class KakaoAccount {
	/** JSON text that localUser answers. */
	public static String user;
	/** JSON text that friends answers. */
	public static String friends;
	/** The tokens that an accepted log-in issues. */
	public static String accessToken;
	public static String refreshToken;
	/** Whether a log-in is accepted or refused. */
	public static boolean loginAccepted;
	/** Messages, payment infos and story posts sent, one line each, oldest first. */
	public static final List<String> received = new ArrayList<String>();
}

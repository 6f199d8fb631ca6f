// Stand-in for Tapjoy's SDK (com.tapjoy.TapjoyConnect): keeps the connection's ids and whether
// the app is paused or shut down.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
	private static TapjoyConnect tapjoyConnectInstance = null;

	public Context context = null;
	public String appID = null;
	public String secretKey = null;
	public boolean paused = false;
	public boolean shutDown = false;

	/**
	 * Only stores the ids; the Tapjoy SDK also connects to Tapjoy's servers.
	 */
	public static void requestTapjoyConnect(Context context, String appID, String secretKey) {
		tapjoyConnectInstance = new TapjoyConnect();
		tapjoyConnectInstance.context = context;
		tapjoyConnectInstance.appID = appID;
		tapjoyConnectInstance.secretKey = secretKey;
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return tapjoyConnectInstance;
	}

	public void appPause() {
		paused = true;
	}

	public void appResume() {
		paused = false;
	}

	public void sendShutDownEvent() {
		shutDown = true;
	}
}

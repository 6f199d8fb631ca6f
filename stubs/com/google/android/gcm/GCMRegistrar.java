// Stand-in for Google's GCM client library (com.google.android.gcm.GCMRegistrar): the push service
// can't be had here. It keeps the context that onDestroy was called with, for a run to read.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	/** The context of the last onDestroy call, null before one. */
	public static Context destroyed = null;

	/**
	 * Only records the context; the GCM library unregisters its receiver here.
	 */
	public static void onDestroy(Context context) {
		destroyed = context;
	}
}

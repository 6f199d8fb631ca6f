// Stand-in for MobileAppTracking's SDK (com.mobileapptracker.MobileAppTracker): keeps its ids,
// settings and the events it was asked to track ("install" or the action's name).
package com.mobileapptracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobileAppTracker {
	public Context context;
	public String advertiserId;
	public String key;
	public boolean allowDuplicates = false;
	public boolean debugMode = false;
	public List<String> events = new ArrayList<String>();

	public MobileAppTracker(Context context, String advertiserId, String key) {
		this.context = context;
		this.advertiserId = advertiserId;
		this.key = key;
	}

	public void setAllowDuplicates(boolean allowDuplicates) {
		this.allowDuplicates = allowDuplicates;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	/**
	 * Events are only recorded here; the MobileAppTracking SDK sends them to its servers.
	 */
	public void trackInstall() {
		events.add("install");
	}

	public void trackAction(String eventName) {
		events.add(eventName);
	}
}

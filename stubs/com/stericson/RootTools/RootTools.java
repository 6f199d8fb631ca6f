/*
 * Both checks inspect the device they run on, and isAccessGiven blocks until su exits.
 */
package com.stericson.RootTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Stand-in for the RootTools library, which is not served: a small working replacement of the
 * members GaApp calls. It checks the machine it runs on for real.
 */
public class RootTools {
	/**
	 * Nothing here reads debugMode; in RootTools it turns on debug logging.
	 */
	public static boolean debugMode = false;

	private static final String[] SU_FOLDERS = { "/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
			"/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/" };

	/** An su binary in the usual system folders or on PATH. */
	public static boolean isRootAvailable() {
		for (String folder : SU_FOLDERS) {
			if (new File(folder + "su").exists()) return true;
		}
		String path = System.getenv("PATH");
		if (path != null) {
			for (String folder : path.split(File.pathSeparator)) {
				if (new File(folder, "su").exists()) return true;
			}
		}
		return false;
	}

	/** su runs and answers uid 0. */
	public static boolean isAccessGiven() {
		try {
			Process su = Runtime.getRuntime().exec(new String[] { "su", "-c", "id" });
			su.getOutputStream().close();
			BufferedReader reader = new BufferedReader(new InputStreamReader(su.getInputStream()));
			String line = reader.readLine();
			su.waitFor();
			return line != null && line.contains("uid=0");
		} catch (IOException e) {
			return false;
		} catch (InterruptedException e) {
			return false;
		}
	}
}

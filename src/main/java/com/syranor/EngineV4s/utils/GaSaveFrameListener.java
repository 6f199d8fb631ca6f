/*
 * A single-method callback that GaUtil invokes with the path of the saved PNG.
 */
package com.syranor.EngineV4s.utils;

/**
 * Told, on the UI thread, the path of the frame that GaUtil.QuerySaveFrameBuffer asked for once it
 * is saved.
 */
public interface GaSaveFrameListener {
	void onSaveFrame(String path);
}

/*
 * Declares the static native functions the Java side uses to call into the engine: surface size,
 * frame drawing and touches from the GL view, sensor readings, lifecycle events, and the results
 * of the Kakao flows as JSON strings.
 */
package com.syranor.EngineV4s;

/**
 * Entry points of the native engine (libCrimsonHeart2, loaded by CrimsonHeart2).
 */
public class GaJNI {
	// GL view
	public static native void nativeResize(int width, int height);
	public static native void nativeRender();
	/**
	 * action is the masked MotionEvent action and pointer the pointer id, as GaGLSurfaceView sends
	 * them.
	 */
	public static native void nativeTouch(int action, int pointer, float x, float y);

	// sensors
	public static native void nativeUpdateAccelerometer(float x, float y, float z);
	public static native void nativeUpdateOrientation(float x, float y, float z);

	// lifecycle
	public static native void nativePause();
	public static native void nativeResume();
	public static native void nativeDone();
	public static native void nativeOnBackPressed();

	// Kakao
	public static native void nativeKakaoCB(String result);
	public static native void nativeSetKakaoToken(String accessToken, String refreshToken);
}

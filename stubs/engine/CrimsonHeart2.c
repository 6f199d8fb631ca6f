/*
 * Stand-in for the game's native engine, libCrimsonHeart2, which can't be had. It implements the
 * entry points of com.syranor.EngineV4s.GaJNI and only logs each call with its arguments through
 * android.util.Log under the tag "GaJNI", so that a run sees what reached the engine.
 */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, "GaJNI");
	jstring msg = (*env)->NewStringUTF(env, text);
	(*env)->CallStaticIntMethod(env, log, i, tag, msg);
	(*env)->DeleteLocalRef(env, msg);
	(*env)->DeleteLocalRef(env, tag);
	(*env)->DeleteLocalRef(env, log);
}

/* Logs name(a) when count is 1, name(a, b) when it is 2; a null string shows as null. */
static void logStrings(JNIEnv *env, const char *name, int count, jstring a, jstring b)
{
	char text[8192];
	const char *sa = a ? (*env)->GetStringUTFChars(env, a, NULL) : NULL;
	const char *sb = b ? (*env)->GetStringUTFChars(env, b, NULL) : NULL;
	if (count == 1)
		snprintf(text, sizeof text, "%s(%s)", name, sa ? sa : "null");
	else
		snprintf(text, sizeof text, "%s(%s, %s)", name, sa ? sa : "null", sb ? sb : "null");
	if (sa) (*env)->ReleaseStringUTFChars(env, a, sa);
	if (sb) (*env)->ReleaseStringUTFChars(env, b, sb);
	logCall(env, text);
}

static void logFloats(JNIEnv *env, const char *name, jfloat x, jfloat y, jfloat z)
{
	char text[256];
	snprintf(text, sizeof text, "%s(%g, %g, %g)", name, x, y, z);
	logCall(env, text);
}

#define ENTRY(name) JNIEXPORT void JNICALL Java_com_syranor_EngineV4s_GaJNI_##name

ENTRY(nativeResize)(JNIEnv *env, jclass c, jint width, jint height)
{
	char text[64];
	snprintf(text, sizeof text, "nativeResize(%d, %d)", width, height);
	logCall(env, text);
}

ENTRY(nativeRender)(JNIEnv *env, jclass c) { logCall(env, "nativeRender()"); }

ENTRY(nativeTouch)(JNIEnv *env, jclass c, jint action, jint pointer, jfloat x, jfloat y)
{
	char text[128];
	snprintf(text, sizeof text, "nativeTouch(%d, %d, %g, %g)", action, pointer, x, y);
	logCall(env, text);
}

ENTRY(nativeUpdateAccelerometer)(JNIEnv *env, jclass c, jfloat x, jfloat y, jfloat z)
{
	logFloats(env, "nativeUpdateAccelerometer", x, y, z);
}

ENTRY(nativeUpdateOrientation)(JNIEnv *env, jclass c, jfloat x, jfloat y, jfloat z)
{
	logFloats(env, "nativeUpdateOrientation", x, y, z);
}

ENTRY(nativePause)(JNIEnv *env, jclass c) { logCall(env, "nativePause()"); }
ENTRY(nativeResume)(JNIEnv *env, jclass c) { logCall(env, "nativeResume()"); }
ENTRY(nativeDone)(JNIEnv *env, jclass c) { logCall(env, "nativeDone()"); }
ENTRY(nativeOnBackPressed)(JNIEnv *env, jclass c) { logCall(env, "nativeOnBackPressed()"); }

ENTRY(nativeKakaoCB)(JNIEnv *env, jclass c, jstring result)
{
	logStrings(env, "nativeKakaoCB", 1, result, NULL);
}

ENTRY(nativeSetKakaoToken)(JNIEnv *env, jclass c, jstring accessToken, jstring refreshToken)
{
	logStrings(env, "nativeSetKakaoToken", 2, accessToken, refreshToken);
}

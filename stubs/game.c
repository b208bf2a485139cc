/*
 * Stand-in for the native game library "game", which is not rebuilt here: the activity loads
 * it, and it registers nothing and runs no game.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	return JNI_VERSION_1_6;
}

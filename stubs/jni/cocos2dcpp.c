/*
 * Stand-in for the game's native library (Cocos2d-x engine and game code, not part of this
 * repository). Each native method that the Java side calls logs its name and arguments through
 * android.util.Log with the tag "cocos2dcpp"; the game-layer scale is 1.0.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define ACTIVITY(name) Java_jp_co_ixranix_aframework_activity_BaseCocos2dxActivity_##name
#define JNI_INTERFACE(name) Java_jp_co_ixranix_aframework_activity_JniInterface_##name

static void logCall(JNIEnv *env, const char *format, ...) {
    char buffer[256];
    va_list args;
    va_start(args, format);
    vsnprintf(buffer, sizeof(buffer), format, args);
    va_end(args);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "cocos2dcpp");
    jstring msg = (*env)->NewStringUTF(env, buffer);
    (*env)->CallStaticIntMethod(env, log, d, tag, msg);
    (*env)->DeleteLocalRef(env, msg);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
}

JNIEXPORT void JNICALL ACTIVITY(setFramesPerSecond)(JNIEnv *env, jobject thiz, jint fps) {
    logCall(env, "setFramesPerSecond %d", fps);
}

JNIEXPORT void JNICALL ACTIVITY(setAdBannerHeight)(JNIEnv *env, jobject thiz, jfloat height) {
    logCall(env, "setAdBannerHeight %.1f", height);
}

JNIEXPORT void JNICALL ACTIVITY(setOsVersion)(JNIEnv *env, jobject thiz, jint version) {
    logCall(env, "setOsVersion %d", version);
}

JNIEXPORT void JNICALL ACTIVITY(setFirstSceneIndex)(JNIEnv *env, jobject thiz, jint index) {
    logCall(env, "setFirstSceneIndex %d", index);
}

JNIEXPORT void JNICALL ACTIVITY(setEnableGameCenter)(JNIEnv *env, jobject thiz, jboolean enable) {
    logCall(env, "setEnableGameCenter %s", enable ? "true" : "false");
}

JNIEXPORT void JNICALL ACTIVITY(setInstalledFacebook)(JNIEnv *env, jobject thiz, jboolean installed) {
    logCall(env, "setInstalledFacebook %s", installed ? "true" : "false");
}

JNIEXPORT void JNICALL ACTIVITY(setInstalledLine)(JNIEnv *env, jobject thiz, jboolean installed) {
    logCall(env, "setInstalledLine %s", installed ? "true" : "false");
}

JNIEXPORT jfloat JNICALL ACTIVITY(getScaleOnGameLayerX)(JNIEnv *env, jobject thiz) {
    return 1.0f;
}

JNIEXPORT jfloat JNICALL ACTIVITY(getScaleOnGameLayerY)(JNIEnv *env, jobject thiz) {
    return 1.0f;
}

JNIEXPORT void JNICALL JNI_INTERFACE(inittialize)(JNIEnv *env, jobject thiz) {
    logCall(env, "inittialize");
}

JNIEXPORT void JNICALL JNI_INTERFACE(exitProcessed)(JNIEnv *env, jclass clazz, jboolean exit) {
    logCall(env, "exitProcessed %s", exit ? "true" : "false");
}

JNIEXPORT void JNICALL JNI_INTERFACE(completeInitialize)(JNIEnv *env, jobject thiz) {
    logCall(env, "completeInitialize");
}

JNIEXPORT void JNICALL JNI_INTERFACE(response)(JNIEnv *env, jobject thiz, jint sceneIndex, jint requestId, jint mode, jint nextMode, jint result) {
    logCall(env, "response %d %d %d %d %d", sceneIndex, requestId, mode, nextMode, result);
}

JNIEXPORT void JNICALL JNI_INTERFACE(responseDialog)(JNIEnv *env, jobject thiz, jint sceneIndex, jint requestId, jint button) {
    logCall(env, "responseDialog %d %d %d", sceneIndex, requestId, button);
}

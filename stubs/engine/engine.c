/*
 * Stand-in for the game's native engine library (libBeretta.so); the engine itself is not rebuilt.
 * It implements the callbacks that BerettaJNI declares native: each call is printed as one line
 * "engine: Name(args)" on Java's System.out, where a person running the program and the tests
 * read it. It answers nothing and keeps no state.
 */
#include <jni.h>
#include <stdio.h>

#define FN(name) JNICALL Java_jp_obririx_pawapuroapp_BerettaJNI_##name

static void say(JNIEnv *env, const char *msg) {
  jclass sys = (*env)->FindClass(env, "java/lang/System");
  jfieldID outId = (*env)->GetStaticFieldID(env, sys, "out", "Ljava/io/PrintStream;");
  jobject out = (*env)->GetStaticObjectField(env, sys, outId);
  jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out),
                                          "println", "(Ljava/lang/String;)V");
  (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, msg));
}

/* Prints "engine: name(<s>, <n>)"; s may be NULL (left out) or a Java null (printed as null). */
static void report(JNIEnv *env, const char *name, jstring s, int has_s, const char *rest) {
  char buf[2048];
  const char *c = (has_s && s) ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
  if (has_s) {
    snprintf(buf, sizeof buf, "engine: %s(%s%s)", name, c ? c : "null", rest);
  } else {
    snprintf(buf, sizeof buf, "engine: %s(%s)", name, rest);
  }
  if (c) (*env)->ReleaseStringUTFChars(env, s, c);
  say(env, buf);
}

static const char *flag(jboolean b) { return b ? "true" : "false"; }

JNIEXPORT void FN(ClearValdelixBusy)(JNIEnv *env, jobject self) {
  report(env, "ClearValdelixBusy", NULL, 0, "");
}

JNIEXPORT void FN(ClearWebViewBusy)(JNIEnv *env, jobject self) {
  report(env, "ClearWebViewBusy", NULL, 0, "");
}

JNIEXPORT void FN(SetWebViewCanGoBack)(JNIEnv *env, jobject self, jboolean b) {
  report(env, "SetWebViewCanGoBack", NULL, 0, flag(b));
}

JNIEXPORT void FN(SetWebViewCanGoForward)(JNIEnv *env, jobject self, jboolean b) {
  report(env, "SetWebViewCanGoForward", NULL, 0, flag(b));
}

JNIEXPORT void FN(ResponseWebView)(JNIEnv *env, jobject self, jstring s) {
  report(env, "ResponseWebView", s, 1, "");
}

JNIEXPORT void FN(GeneralCallBackNumeric)(JNIEnv *env, jobject self, jstring key, jint value) {
  char rest[32];
  snprintf(rest, sizeof rest, ", %d", (int) value);
  report(env, "GeneralCallBackNumeric", key, 1, rest);
}

JNIEXPORT void FN(EventBroker)(JNIEnv *env, jobject self, jstring service, jstring event) {
  char rest[1024];
  const char *e = event ? (*env)->GetStringUTFChars(env, event, NULL) : NULL;
  snprintf(rest, sizeof rest, ", %s", e ? e : "null");
  if (e) (*env)->ReleaseStringUTFChars(env, event, e);
  report(env, "EventBroker", service, 1, rest);
}

JNIEXPORT void FN(SetAdViewingData)(JNIEnv *env, jobject self, jint eventId, jint customData,
                                    jstring productId) {
  char rest[1100];
  const char *p = productId ? (*env)->GetStringUTFChars(env, productId, NULL) : NULL;
  snprintf(rest, sizeof rest, "%d, %d, %s", (int) eventId, (int) customData, p ? p : "null");
  if (p) (*env)->ReleaseStringUTFChars(env, productId, p);
  report(env, "SetAdViewingData", NULL, 0, rest);
}

JNIEXPORT void FN(SdAppListPauseCallBack)(JNIEnv *env, jobject self, jint pause) {
  char rest[16];
  snprintf(rest, sizeof rest, "%d", (int) pause);
  report(env, "SdAppListPauseCallBack", NULL, 0, rest);
}

JNIEXPORT void FN(ValdelixCMPCallBack)(JNIEnv *env, jobject self, jstring values, jboolean choice) {
  char rest[16];
  snprintf(rest, sizeof rest, ", %s", flag(choice));
  report(env, "ValdelixCMPCallBack", values, 1, rest);
}

/*
 * Stand-in for the game's native engine: only the JNI entry points of the native methods that the
 * Java code calls. Each one reports its name and arguments through android.util.Log (tag "engine").
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *call, jstring arg1, jstring arg2)
{
    const char *a = arg1 ? (*env)->GetStringUTFChars(env, arg1, NULL) : NULL;
    const char *b = arg2 ? (*env)->GetStringUTFChars(env, arg2, NULL) : NULL;
    char line[1024];
    snprintf(line, sizeof line, "%s(%s%s%s)", call, a ? a : "", b ? ", " : "", b ? b : "");
    if (a) (*env)->ReleaseStringUTFChars(env, arg1, a);
    if (b) (*env)->ReleaseStringUTFChars(env, arg2, b);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "engine"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_ym_car_NEWGameActivity_SetFontShow(JNIEnv *env, jclass cls)
{
    report(env, "SetFontShow", NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_ym_car_NEWGameActivity_APIBuyJNI(JNIEnv *env, jobject self, jstring s1, jstring s2)
{
    report(env, "APIBuyJNI", s1, s2);
}

JNIEXPORT void JNICALL Java_com_ym_car_NEWGameActivity_APIBuyFailJNI(JNIEnv *env, jobject self)
{
    report(env, "APIBuyFailJNI", NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_ym_car_NEWGameActivity_androidInputKeyEvent(JNIEnv *env, jclass cls, jstring text)
{
    report(env, "androidInputKeyEvent", text, NULL);
}

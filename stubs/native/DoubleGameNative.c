/* Stand-in for the game's native library libDoubleGameNative.so (Unity/il2cpp game code, which can't
 * be had here): the two JNI entry points the Java side uses. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_dravalix_xiyou_MainActivity_SetNativeAssetManager(JNIEnv *env, jobject self, jobject assetManager) {
    (void) env; (void) self; (void) assetManager;
}

static void print_string(JNIEnv *env, jstring s) {
    if (s == NULL) {
        fputs("null", stdout);
        return;
    }
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    fputs(c, stdout);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

/* SDKBase.callBack(String apiName, int resultCode, String msg, String dataJson): the game's answer door. */
JNIEXPORT void JNICALL Java_com_dalrevex_sdk_base_api_SDKBase_callBack(JNIEnv *env, jclass cls, jstring apiName, jint resultCode, jstring msg, jstring dataJson) {
    (void) cls;
    fputs("[native callBack] ", stdout);
    print_string(env, apiName);
    printf(" %d ", (int) resultCode);
    print_string(env, msg);
    fputs(" ", stdout);
    print_string(env, dataJson);
    fputs("\n", stdout);
    fflush(stdout);
}

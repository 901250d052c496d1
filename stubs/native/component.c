/*
 * Stand-in for the app's native library "component" (libcomponent.so), which hides the app's
 * client credentials. It hides nothing and holds none: it returns a credential JSON with no
 * entries, in the shape NetworkConstants.WEB parses ({"credential": [...]}).
 * The functions are the Kotlin declarations `private external fun ...(): String` of
 * com.draratra.wiz.utils.constants.NetworkConstants.WEB (a nested object, so the class is
 * NetworkConstants$WEB and `$` is written _00024); they are instance methods of the object.
 */
#include <jni.h>

#define EMPTY_CREDENTIAL_JSON "{\"credential\":[]}"

JNIEXPORT jstring JNICALL
Java_com_draratra_wiz_utils_constants_NetworkConstants_00024WEB_getCredentialJsonFromC(JNIEnv *env, jobject thiz)
{
    (void) thiz;
    return (*env)->NewStringUTF(env, EMPTY_CREDENTIAL_JSON);
}

JNIEXPORT jstring JNICALL
Java_com_draratra_wiz_utils_constants_NetworkConstants_00024WEB_getCredentialJsonFromCForChina(JNIEnv *env, jobject thiz)
{
    (void) thiz;
    return (*env)->NewStringUTF(env, EMPTY_CREDENTIAL_JSON);
}

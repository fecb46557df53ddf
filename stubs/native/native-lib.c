/*
 * Stand-in for the native library "native-lib" that com.solbetro.pockytrick.PockyTrick loads with
 * System.loadLibrary. Only the members the app calls are here: the keys of the engine storage, the
 * site-id packing and the first token part (local keys of this build, no real secret), the engine
 * hash and the second token part (FNV-1a 64 over the UTF-16 units, as 16 hex digits). There is no
 * signing key here, so the signature comparison never matches and no certificate key is pinned.
 * Built by the pom (exec "native-lib") into target/native/libnative-lib.so.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>

static const jbyte ENGINE_KEY[16] = {0x3a, 0x71, 0x0c, 0x5e, 0x19, 0x64, 0x2b, 0x47, 0x50, 0x0e, 0x6d, 0x33, 0x28, 0x7f, 0x11, 0x4c};
static const jbyte TOKEN_KEY[16] = {0x62, 0x05, 0x39, 0x1d, 0x74, 0x2e, 0x48, 0x13, 0x6a, 0x57, 0x01, 0x3c, 0x25, 0x60, 0x0f, 0x7b};
static const jbyte SITE_ID_KEY[16] = {0x17, 0x4a, 0x68, 0x2f, 0x03, 0x5b, 0x36, 0x71, 0x0d, 0x44, 0x22, 0x69, 0x58, 0x1e, 0x7c, 0x35};

static jbyteArray bytes(JNIEnv *env, const jbyte *data, jsize length) {
    jbyteArray array = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, array, 0, length, data);
    return array;
}

static uint64_t fnv(uint64_t hash, JNIEnv *env, jstring text) {
    jsize length = (*env)->GetStringLength(env, text);
    const jchar *chars = (*env)->GetStringChars(env, text, NULL);
    for (jsize i = 0; i < length; i++) {
        hash = (hash ^ (chars[i] & 0xff)) * 1099511628211ULL;
        hash = (hash ^ (chars[i] >> 8)) * 1099511628211ULL;
    }
    (*env)->ReleaseStringChars(env, text, chars);
    return hash;
}

static uint64_t fnv_separator(uint64_t hash) {
    hash = (hash ^ ';') * 1099511628211ULL;
    return (hash ^ 0) * 1099511628211ULL;
}

static jbyteArray hex(JNIEnv *env, uint64_t hash) {
    char text[17];
    snprintf(text, sizeof text, "%016llx", (unsigned long long) hash);
    return bytes(env, (const jbyte *) text, 16);
}

#define FNV_OFFSET 14695981039346656037ULL

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_getValueForJsEngine(JNIEnv *env, jclass cls) {
    return bytes(env, ENGINE_KEY, 16);
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_GVFP1(JNIEnv *env, jclass cls) {
    return bytes(env, TOKEN_KEY, 16);
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_GKFSCE(JNIEnv *env, jclass cls) {
    return bytes(env, SITE_ID_KEY, 16);
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_CJSEH(JNIEnv *env, jclass cls, jstring text) {
    return hex(env, fnv(FNV_OFFSET, env, text));
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_CP2(JNIEnv *env, jclass cls, jstring siteId, jstring userName, jstring sessionId) {
    uint64_t hash = fnv(FNV_OFFSET, env, siteId);
    hash = fnv(fnv_separator(hash), env, userName);
    return hex(env, fnv(fnv_separator(hash), env, sessionId));
}

JNIEXPORT jint JNICALL Java_com_solbetro_pockytrick_PockyTrick_SIGCOMPR(JNIEnv *env, jclass cls, jobject context) {
    return 0;
}

JNIEXPORT jbyteArray JNICALL Java_com_solbetro_pockytrick_PockyTrick_CK(JNIEnv *env, jclass cls) {
    return (*env)->NewByteArray(env, 0);
}

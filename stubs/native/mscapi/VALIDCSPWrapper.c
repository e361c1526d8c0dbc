/*
 * Stand-in for VALIDCSPWrapper32.dll / VALIDCSPWrapper64.dll, the maker's JNI wrapper over Windows
 * CryptoAPI that com.cs.mscapi.enroll.MSCAPIEnroll and com.cs.mscapi.wrapper.MSCAPIWrapper load
 * (extracted by com.cs.wrappers.load.MSCAPILoad). Built by build.sh as a Linux shared object placed
 * under those names at br/com/zenrovan/cd/resources/. Every native method of the two classes is here;
 * the CSP work is done by the Java stand-in stub.mscapi.SoftCSP (stubs/java), and results go back
 * through the callbacks the Java side expects: callbackAddProvider, callbackAddAlg,
 * callbackSetProviderInfo and callbackError(type, code, message). Each call first reports
 * callbackError(0, 0, "") (success); a failure reports type 1 with the CryptoAPI error code of a
 * SoftCSP.CSPError, or type 2 with NTE_FAIL for a failure of the JNI layer itself.
 */
#include <jni.h>
#include <stddef.h>

#define CSP_CLASS "stub/mscapi/SoftCSP"
#define CSP_ERROR_CLASS "stub/mscapi/SoftCSP$CSPError"
#define PUBLIC_KEY_CLASS "com/cs/crypto/RSAPublicKeyCSBridgeToMSImpl"
#define PRIVATE_KEY_CLASS "com/cs/crypto/RSAPrivateKeyCSBridgeToMSImpl"

#define ERROR_TYPE_NONE 0
#define ERROR_TYPE_CSP 1
#define ERROR_TYPE_JNI 2
#define NTE_FAIL ((jlong) 0x80090020L)

#define STR "Ljava/lang/String;"

/* self.callbackError(type, code, message) */
static void report(JNIEnv *env, jobject self, jlong type, jlong code, jstring message)
{
    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID cb = (*env)->GetMethodID(env, cls, "callbackError", "(JJ" STR ")V");
    if (cb != NULL) {
        (*env)->CallVoidMethod(env, self, cb, type, code, message);
    }
    (*env)->DeleteLocalRef(env, cls);
}

static void report_text(JNIEnv *env, jobject self, jlong type, jlong code, const char *text)
{
    jstring message = (*env)->NewStringUTF(env, text);
    report(env, self, type, code, message);
    if (message != NULL) {
        (*env)->DeleteLocalRef(env, message);
    }
}

/*
 * If the last call threw, clears the exception and reports it through callbackError: a CSPError with
 * its code and message, anything else as a JNI-layer failure with its toString(). Returns 1 then.
 */
static int failed(JNIEnv *env, jobject self)
{
    jthrowable ex = (*env)->ExceptionOccurred(env);
    jclass errCls;
    jlong type = ERROR_TYPE_JNI;
    jlong code = NTE_FAIL;
    jstring message = NULL;
    jmethodID m;

    if (ex == NULL) {
        return 0;
    }
    (*env)->ExceptionClear(env);
    errCls = (*env)->FindClass(env, CSP_ERROR_CLASS);
    if (errCls == NULL) {
        (*env)->ExceptionClear(env);
    } else if ((*env)->IsInstanceOf(env, ex, errCls)) {
        m = (*env)->GetMethodID(env, errCls, "getCode", "()J");
        if (m != NULL) {
            code = (*env)->CallLongMethod(env, ex, m);
            type = ERROR_TYPE_CSP;
            m = (*env)->GetMethodID(env, errCls, "getMessage", "()" STR);
            message = (jstring) (*env)->CallObjectMethod(env, ex, m);
        }
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
    }
    if (message == NULL) {
        jclass thr = (*env)->FindClass(env, "java/lang/Throwable");
        m = (*env)->GetMethodID(env, thr, "toString", "()" STR);
        message = (jstring) (*env)->CallObjectMethod(env, ex, m);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionClear(env);
            message = NULL;
        }
    }
    report(env, self, type, code, message);
    return 1;
}

/* Resets the caller's error to success and finds a static method of SoftCSP (NULL reported on failure). */
static jmethodID begin(JNIEnv *env, jobject self, jclass *cls, const char *name, const char *sig)
{
    jmethodID m;
    report_text(env, self, ERROR_TYPE_NONE, 0, "");
    *cls = (*env)->FindClass(env, CSP_CLASS);
    if (*cls == NULL) {
        failed(env, self);
        return NULL;
    }
    m = (*env)->GetStaticMethodID(env, *cls, name, sig);
    if (m == NULL) {
        failed(env, self);
    }
    return m;
}

/* Long.longValue() of element i of an Object[] */
static jlong long_at(JNIEnv *env, jobjectArray arr, jsize i)
{
    jobject boxed = (*env)->GetObjectArrayElement(env, arr, i);
    jclass cls = (*env)->FindClass(env, "java/lang/Long");
    jmethodID m = (*env)->GetMethodID(env, cls, "longValue", "()J");
    return (*env)->CallLongMethod(env, boxed, m);
}

/* ------------------------------------------------------------ com.cs.mscapi.enroll.MSCAPIEnroll */

JNIEXPORT void JNICALL Java_com_cs_mscapi_enroll_MSCAPIEnroll_listCSPs(JNIEnv *env, jobject self)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "providerNames", "()[" STR);
    jobjectArray names;
    jlongArray types;
    jlong *t;
    jmethodID cb;
    jsize i, n;

    if (m == NULL) {
        return;
    }
    names = (jobjectArray) (*env)->CallStaticObjectMethod(env, cls, m);
    if (failed(env, self)) {
        return;
    }
    m = (*env)->GetStaticMethodID(env, cls, "providerTypes", "()[J");
    if (m == NULL) {
        failed(env, self);
        return;
    }
    types = (jlongArray) (*env)->CallStaticObjectMethod(env, cls, m);
    if (failed(env, self)) {
        return;
    }
    cb = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "callbackAddProvider", "(" STR "J)V");
    if (cb == NULL) {
        failed(env, self);
        return;
    }
    n = (*env)->GetArrayLength(env, names);
    t = (*env)->GetLongArrayElements(env, types, NULL);
    for (i = 0; i < n; i++) {
        jobject name = (*env)->GetObjectArrayElement(env, names, i);
        (*env)->CallVoidMethod(env, self, cb, name, t[i]);
        (*env)->DeleteLocalRef(env, name);
        if ((*env)->ExceptionCheck(env)) {
            break;
        }
    }
    (*env)->ReleaseLongArrayElements(env, types, t, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_cs_mscapi_enroll_MSCAPIEnroll_listAlgs(JNIEnv *env, jobject self, jstring cspName,
        jlong providerType)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "algorithms", "(" STR "J)[J");
    jlongArray algs;
    jlong *a;
    jmethodID cb;
    jsize i, n;

    if (m == NULL) {
        return;
    }
    algs = (jlongArray) (*env)->CallStaticObjectMethod(env, cls, m, cspName, providerType);
    if (failed(env, self)) {
        return;
    }
    cb = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "callbackAddAlg", "(JJ)V");
    if (cb == NULL) {
        failed(env, self);
        return;
    }
    n = (*env)->GetArrayLength(env, algs);
    a = (*env)->GetLongArrayElements(env, algs, NULL);
    for (i = 0; i + 1 < n; i += 2) {
        (*env)->CallVoidMethod(env, self, cb, a[i], a[i + 1]);
        if ((*env)->ExceptionCheck(env)) {
            break;
        }
    }
    (*env)->ReleaseLongArrayElements(env, algs, a, JNI_ABORT);
}

JNIEXPORT jobject JNICALL Java_com_cs_mscapi_enroll_MSCAPIEnroll_createKeyPair(JNIEnv *env, jobject self,
        jstring providerName, jint keySize, jstring containerName, jboolean useExistingKeySet, jboolean keyExportable,
        jlong providerType)
{
    jclass cls, pubCls, privCls, kpCls;
    jmethodID m = begin(env, self, &cls, "createKeyPair", "(" STR "I" STR "ZZJ)[Ljava/lang/Object;");
    jobjectArray res;
    jlong hProv, hKey;
    jobject modulus, exponent, container, pub, priv, kp;

    if (m == NULL) {
        return NULL;
    }
    res = (jobjectArray) (*env)->CallStaticObjectMethod(env, cls, m, providerName, keySize, containerName,
            useExistingKeySet, keyExportable, providerType);
    if (failed(env, self)) {
        return NULL;
    }
    hProv = long_at(env, res, 0);
    hKey = long_at(env, res, 1);
    modulus = (*env)->GetObjectArrayElement(env, res, 2);
    exponent = (*env)->GetObjectArrayElement(env, res, 3);
    container = (*env)->GetObjectArrayElement(env, res, 4);

    pubCls = (*env)->FindClass(env, PUBLIC_KEY_CLASS);
    privCls = pubCls == NULL ? NULL : (*env)->FindClass(env, PRIVATE_KEY_CLASS);
    kpCls = privCls == NULL ? NULL : (*env)->FindClass(env, "java/security/KeyPair");
    if (kpCls == NULL) {
        failed(env, self);
        return NULL;
    }
    pub = (*env)->NewObject(env, pubCls,
            (*env)->GetMethodID(env, pubCls, "<init>", "(JJLjava/math/BigInteger;Ljava/math/BigInteger;)V"),
            hProv, hKey, modulus, exponent);
    if (failed(env, self)) {
        return NULL;
    }
    priv = (*env)->NewObject(env, privCls,
            (*env)->GetMethodID(env, privCls, "<init>", "(JJ" STR STR "Ljava/math/BigInteger;)V"),
            hProv, hKey, providerName, container, modulus);
    if (failed(env, self)) {
        return NULL;
    }
    kp = (*env)->NewObject(env, kpCls,
            (*env)->GetMethodID(env, kpCls, "<init>", "(Ljava/security/PublicKey;Ljava/security/PrivateKey;)V"),
            pub, priv);
    if (failed(env, self)) {
        return NULL;
    }
    return kp;
}

JNIEXPORT void JNICALL Java_com_cs_mscapi_enroll_MSCAPIEnroll_removeKeyPair(JNIEnv *env, jobject self,
        jstring providerName, jstring containerName, jlong providerType)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "removeKeyPair", "(" STR STR "J)V");
    if (m != NULL) {
        (*env)->CallStaticVoidMethod(env, cls, m, providerName, containerName, providerType);
        failed(env, self);
    }
}

JNIEXPORT void JNICALL Java_com_cs_mscapi_enroll_MSCAPIEnroll_releaseContext(JNIEnv *env, jobject self,
        jlong hCryptProv, jlong hCryptKey)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "releaseContext", "(JJ)V");
    if (m != NULL) {
        (*env)->CallStaticVoidMethod(env, cls, m, hCryptProv, hCryptKey);
        failed(env, self);
    }
}

JNIEXPORT void JNICALL Java_com_cs_mscapi_enroll_MSCAPIEnroll_getCSPFromCertificate(JNIEnv *env, jobject self,
        jstring certificateThumbprint)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "cspFromCertificate", "(" STR ")[Ljava/lang/Object;");
    jobjectArray res;
    jobject name;
    jlong type;
    jmethodID cb;

    if (m == NULL) {
        return;
    }
    res = (jobjectArray) (*env)->CallStaticObjectMethod(env, cls, m, certificateThumbprint);
    if (failed(env, self)) {
        return;
    }
    name = (*env)->GetObjectArrayElement(env, res, 0);
    type = long_at(env, res, 1);
    cb = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "callbackSetProviderInfo", "(" STR "J)V");
    if (cb == NULL) {
        failed(env, self);
        return;
    }
    (*env)->CallVoidMethod(env, self, cb, name, type);
}

JNIEXPORT void JNICALL Java_com_cs_mscapi_enroll_MSCAPIEnroll_acceptPKCS7(JNIEnv *env, jobject self, jstring pkcs7,
        jstring providerName, jstring containerName, jlong providerType)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "acceptPKCS7", "(" STR STR STR "J)V");
    if (m != NULL) {
        (*env)->CallStaticVoidMethod(env, cls, m, pkcs7, providerName, containerName, providerType);
        failed(env, self);
    }
}

JNIEXPORT void JNICALL Java_com_cs_mscapi_enroll_MSCAPIEnroll_installChain(JNIEnv *env, jobject self,
        jstring certificatePEM, jstring providerName, jboolean isRoot, jboolean isSilent)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "installChain", "(" STR STR "ZZ)V");
    if (m != NULL) {
        (*env)->CallStaticVoidMethod(env, cls, m, certificatePEM, providerName, isRoot, isSilent);
        failed(env, self);
    }
}

JNIEXPORT jbyteArray JNICALL Java_com_cs_mscapi_enroll_MSCAPIEnroll_exportCertificateToPKCS12(JNIEnv *env,
        jobject self, jstring certificateThumbprint, jstring password)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "exportCertificateToPKCS12", "(" STR STR ")[B");
    jbyteArray pfx;
    if (m == NULL) {
        return NULL;
    }
    pfx = (jbyteArray) (*env)->CallStaticObjectMethod(env, cls, m, certificateThumbprint, password);
    return failed(env, self) ? NULL : pfx;
}

JNIEXPORT void JNICALL Java_com_cs_mscapi_enroll_MSCAPIEnroll_importCertificateFromPKCS12(JNIEnv *env, jobject self,
        jbyteArray pfxFileBuffer, jstring password, jboolean setExportableFlag)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "importCertificateFromPKCS12", "([B" STR "Z)V");
    if (m != NULL) {
        (*env)->CallStaticVoidMethod(env, cls, m, pfxFileBuffer, password, setExportableFlag);
        failed(env, self);
    }
}

JNIEXPORT jboolean JNICALL Java_com_cs_mscapi_enroll_MSCAPIEnroll_keyIsExportable(JNIEnv *env, jobject self,
        jstring providerName, jstring containerName, jlong providerType)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "keyIsExportable", "(" STR STR "J)Z");
    jboolean exportable;
    if (m == NULL) {
        return JNI_FALSE;
    }
    exportable = (*env)->CallStaticBooleanMethod(env, cls, m, providerName, containerName, providerType);
    return failed(env, self) ? JNI_FALSE : exportable;
}

JNIEXPORT jint JNICALL Java_com_cs_mscapi_enroll_MSCAPIEnroll_countContainers(JNIEnv *env, jobject self,
        jstring providerName, jlong providerType)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "countContainers", "(" STR "J)I");
    jint count;
    if (m == NULL) {
        return 0;
    }
    count = (*env)->CallStaticIntMethod(env, cls, m, providerName, providerType);
    return failed(env, self) ? 0 : count;
}

/* ------------------------------------------------------------ com.cs.mscapi.wrapper.MSCAPIWrapper */

JNIEXPORT jlong JNICALL Java_com_cs_mscapi_wrapper_MSCAPIWrapper_initSign(JNIEnv *env, jobject self,
        jstring sigHashAlgName, jlong hCryptProv, jlong hCryptKey)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "initSign", "(" STR "JJ)J");
    jlong hHash;
    if (m == NULL) {
        return 0;
    }
    hHash = (*env)->CallStaticLongMethod(env, cls, m, sigHashAlgName, hCryptProv, hCryptKey);
    return failed(env, self) ? 0 : hHash;
}

JNIEXPORT void JNICALL Java_com_cs_mscapi_wrapper_MSCAPIWrapper_updateSign(JNIEnv *env, jobject self, jstring hexData,
        jlong hCryptHashHandle)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "updateSign", "(" STR "J)V");
    if (m != NULL) {
        (*env)->CallStaticVoidMethod(env, cls, m, hexData, hCryptHashHandle);
        failed(env, self);
    }
}

JNIEXPORT jstring JNICALL Java_com_cs_mscapi_wrapper_MSCAPIWrapper_finalSign(JNIEnv *env, jobject self,
        jlong hCryptHashHandle, jlong hCryptProv, jlong hCryptKey)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "finalSign", "(JJJ)" STR);
    jstring hex;
    if (m == NULL) {
        return NULL;
    }
    hex = (jstring) (*env)->CallStaticObjectMethod(env, cls, m, hCryptHashHandle, hCryptProv, hCryptKey);
    return failed(env, self) ? NULL : hex;
}

JNIEXPORT jlong JNICALL Java_com_cs_mscapi_wrapper_MSCAPIWrapper_initVerify(JNIEnv *env, jobject self,
        jstring sigHashAlgName, jlong hCryptProv, jlong hCryptKey)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "initVerify", "(" STR "JJ)J");
    jlong hHash;
    if (m == NULL) {
        return 0;
    }
    hHash = (*env)->CallStaticLongMethod(env, cls, m, sigHashAlgName, hCryptProv, hCryptKey);
    return failed(env, self) ? 0 : hHash;
}

JNIEXPORT void JNICALL Java_com_cs_mscapi_wrapper_MSCAPIWrapper_updateVerify(JNIEnv *env, jobject self,
        jbyteArray data, jlong hCryptHashHandle)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "updateVerify", "([BJ)V");
    if (m != NULL) {
        (*env)->CallStaticVoidMethod(env, cls, m, data, hCryptHashHandle);
        failed(env, self);
    }
}

JNIEXPORT jboolean JNICALL Java_com_cs_mscapi_wrapper_MSCAPIWrapper_finalVerify(JNIEnv *env, jobject self,
        jbyteArray signature, jlong hCryptHashHandle, jlong hCryptProv, jlong hCryptKey)
{
    jclass cls;
    jmethodID m = begin(env, self, &cls, "finalVerify", "([BJJJ)Z");
    jboolean ok;
    if (m == NULL) {
        return JNI_FALSE;
    }
    ok = (*env)->CallStaticBooleanMethod(env, cls, m, signature, hCryptHashHandle, hCryptProv, hCryptKey);
    return failed(env, self) ? JNI_FALSE : ok;
}

/*
 * Stand-in for the maker's native PKCS#11 bridge CSPKCS11Wrapper.dll, the JNI library behind
 * com.cs.pkcs11.wrapper.PKCS11Wrapper (23 nat* methods). Built as a Linux shared object under the
 * name the Java code loads from the working directory.
 *
 * Each call is handed to the real PKCS#11 module named in natinitialize (here SoftHSM2's
 * libsofthsm2.so) through the PKCS#11 C API: dlopen + C_GetFunctionList. Declarations come from
 * p11-kit's pkcs11.h (Debian libp11-kit-dev). Like the callers expect, the state is one per process:
 * one module, one session, one sign operation, shared by every PKCS11Wrapper instance.
 * Results go back through the wrapper's callbackAdd* methods or as the key objects the Java
 * declarations return; failures are thrown as java.lang.Exception naming the C_ call and CKR_ code.
 */
#include <jni.h>
#include <dlfcn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <p11-kit/pkcs11.h>

#define W(name) Java_com_cs_pkcs11_wrapper_PKCS11Wrapper_##name
#define PUB_KEY "com/cs/crypto/RSAPublicKeyCSBridgeToPKCS11Impl"
#define PRIV_KEY "com/cs/crypto/RSAPrivateKeyCSBridgeToPKCS11Impl"
#define STR "Ljava/lang/String;"

static void *g_lib = NULL;
static CK_FUNCTION_LIST_PTR p11 = NULL;
static char g_libPath[4096] = "";
static int g_initializedHere = 0;
static CK_SESSION_HANDLE g_session = CK_INVALID_HANDLE;
static CK_SLOT_ID g_slot = 0;

/* ---------- errors ---------- */

static const char *rvName(CK_RV rv)
{
    switch (rv) {
    case CKR_GENERAL_ERROR: return "CKR_GENERAL_ERROR";
    case CKR_ARGUMENTS_BAD: return "CKR_ARGUMENTS_BAD";
    case CKR_ATTRIBUTE_VALUE_INVALID: return "CKR_ATTRIBUTE_VALUE_INVALID";
    case CKR_KEY_HANDLE_INVALID: return "CKR_KEY_HANDLE_INVALID";
    case CKR_MECHANISM_INVALID: return "CKR_MECHANISM_INVALID";
    case CKR_OBJECT_HANDLE_INVALID: return "CKR_OBJECT_HANDLE_INVALID";
    case CKR_OPERATION_ACTIVE: return "CKR_OPERATION_ACTIVE";
    case CKR_OPERATION_NOT_INITIALIZED: return "CKR_OPERATION_NOT_INITIALIZED";
    case CKR_PIN_INCORRECT: return "CKR_PIN_INCORRECT";
    case CKR_PIN_LOCKED: return "CKR_PIN_LOCKED";
    case CKR_SESSION_HANDLE_INVALID: return "CKR_SESSION_HANDLE_INVALID";
    case CKR_SLOT_ID_INVALID: return "CKR_SLOT_ID_INVALID";
    case CKR_TEMPLATE_INCOMPLETE: return "CKR_TEMPLATE_INCOMPLETE";
    case CKR_TEMPLATE_INCONSISTENT: return "CKR_TEMPLATE_INCONSISTENT";
    case CKR_TOKEN_NOT_PRESENT: return "CKR_TOKEN_NOT_PRESENT";
    case CKR_TOKEN_NOT_RECOGNIZED: return "CKR_TOKEN_NOT_RECOGNIZED";
    case CKR_USER_NOT_LOGGED_IN: return "CKR_USER_NOT_LOGGED_IN";
    case CKR_USER_PIN_NOT_INITIALIZED: return "CKR_USER_PIN_NOT_INITIALIZED";
    case CKR_CRYPTOKI_NOT_INITIALIZED: return "CKR_CRYPTOKI_NOT_INITIALIZED";
    default: return "CKR";
    }
}

static void throwMsg(JNIEnv *env, const char *msg)
{
    jclass c = (*env)->FindClass(env, "java/lang/Exception");
    if (c) (*env)->ThrowNew(env, c, msg);
}

/* The characters of a Java string; NULL after throwing NullPointerException for a null string. */
static const char *utf(JNIEnv *env, jstring js)
{
    if (js != NULL) return (*env)->GetStringUTFChars(env, js, NULL);
    jclass c = (*env)->FindClass(env, "java/lang/NullPointerException");
    if (c) (*env)->ThrowNew(env, c, "null argument");
    return NULL;
}

/* Returns 1 when rv is CKR_OK, else throws and returns 0. */
static int ok(JNIEnv *env, const char *fn, CK_RV rv)
{
    char msg[160];
    if (rv == CKR_OK) return 1;
    snprintf(msg, sizeof msg, "%s failed: %s (0x%lx)", fn, rvName(rv), (unsigned long)rv);
    throwMsg(env, msg);
    return 0;
}

static int haveModule(JNIEnv *env)
{
    if (p11) return 1;
    throwMsg(env, "PKCS#11 library not initialized");
    return 0;
}

static int haveSession(JNIEnv *env)
{
    if (!haveModule(env)) return 0;
    if (g_session != CK_INVALID_HANDLE) return 1;
    throwMsg(env, "no PKCS#11 session open");
    return 0;
}

/* ---------- hex and strings ---------- */

static jstring hexString(JNIEnv *env, const unsigned char *b, CK_ULONG n)
{
    static const char d[] = "0123456789abcdef";
    char *s = malloc(2 * n + 1);
    jstring r;
    CK_ULONG i;
    for (i = 0; i < n; i++) { s[2 * i] = d[b[i] >> 4]; s[2 * i + 1] = d[b[i] & 15]; }
    s[2 * n] = 0;
    r = (*env)->NewStringUTF(env, s);
    free(s);
    return r;
}

static int nibble(char c)
{
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

/* Decodes a Java hex string; returns a malloc'd buffer (maybe of length 0) or NULL after throwing. */
static unsigned char *hexDecode(JNIEnv *env, jstring js, CK_ULONG *n)
{
    const char *s;
    size_t i, len;
    unsigned char *b;
    *n = 0;
    if (js == NULL) return calloc(1, 1);
    s = (*env)->GetStringUTFChars(env, js, NULL);
    len = strlen(s) / 2;
    b = malloc(len + 1);
    for (i = 0; i < len; i++) {
        int h = nibble(s[2 * i]), l = nibble(s[2 * i + 1]);
        if (h < 0 || l < 0) {
            (*env)->ReleaseStringUTFChars(env, js, s);
            free(b);
            throwMsg(env, "invalid hex string");
            return NULL;
        }
        b[i] = (unsigned char)(h << 4 | l);
    }
    (*env)->ReleaseStringUTFChars(env, js, s);
    *n = len;
    return b;
}

/* Blank-padded fixed-length PKCS#11 text -> trimmed Java string. */
static jstring padded(JNIEnv *env, const unsigned char *p, size_t n)
{
    char buf[65];
    while (n > 0 && (p[n - 1] == ' ' || p[n - 1] == 0)) n--;
    memcpy(buf, p, n);
    buf[n] = 0;
    return (*env)->NewStringUTF(env, buf);
}

static jstring jstr(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s ? s : ""); }

/* ---------- objects ---------- */

/* Reads one attribute into a malloc'd, NUL-terminated buffer; NULL when the object has none. */
static unsigned char *attr(CK_OBJECT_HANDLE h, CK_ATTRIBUTE_TYPE type, CK_ULONG *n)
{
    CK_ATTRIBUTE a = { type, NULL, 0 };
    *n = 0;
    if (p11->C_GetAttributeValue(g_session, h, &a, 1) != CKR_OK || a.ulValueLen == (CK_ULONG)-1)
        return NULL;
    a.pValue = malloc(a.ulValueLen + 1);
    if (p11->C_GetAttributeValue(g_session, h, &a, 1) != CKR_OK) { free(a.pValue); return NULL; }
    ((unsigned char *)a.pValue)[a.ulValueLen] = 0;
    *n = a.ulValueLen;
    return a.pValue;
}

static jstring attrHex(JNIEnv *env, CK_OBJECT_HANDLE h, CK_ATTRIBUTE_TYPE type, CK_ULONG *n)
{
    unsigned char *v = attr(h, type, n);
    jstring r = hexString(env, v ? v : (unsigned char *)"", *n);
    free(v);
    return r;
}

static jstring attrLabel(JNIEnv *env, CK_OBJECT_HANDLE h)
{
    CK_ULONG n;
    char *v = (char *)attr(h, CKA_LABEL, &n);
    jstring r = jstr(env, v);
    free(v);
    return r;
}

/* Finds objects matching a template; returns a malloc'd handle array (count in *n) or NULL after throwing. */
static CK_OBJECT_HANDLE *find(JNIEnv *env, CK_ATTRIBUTE *tpl, CK_ULONG tn, CK_ULONG *n)
{
    CK_OBJECT_HANDLE *hs = NULL;
    CK_ULONG got, cap = 0;
    *n = 0;
    if (!ok(env, "C_FindObjectsInit", p11->C_FindObjectsInit(g_session, tpl, tn))) return NULL;
    do {
        if (*n + 64 > cap) hs = realloc(hs, (cap += 64) * sizeof *hs);
        if (!ok(env, "C_FindObjects", p11->C_FindObjects(g_session, hs + *n, 64, &got))) {
            p11->C_FindObjectsFinal(g_session);
            free(hs);
            return NULL;
        }
        *n += got;
    } while (got > 0);
    p11->C_FindObjectsFinal(g_session);
    return hs;
}

static CK_OBJECT_HANDLE *findRSA(JNIEnv *env, CK_OBJECT_CLASS cls, const char *label, CK_ULONG *n)
{
    CK_KEY_TYPE kt = CKK_RSA;
    CK_ATTRIBUTE tpl[] = { { CKA_CLASS, &cls, sizeof cls }, { CKA_KEY_TYPE, &kt, sizeof kt },
                           { CKA_LABEL, (void *)label, label ? strlen(label) : 0 } };
    return find(env, tpl, label ? 3 : 2, n);
}

static int sameInteger(const unsigned char *a, CK_ULONG an, const unsigned char *b, CK_ULONG bn)
{
    while (an > 0 && *a == 0) { a++; an--; }
    while (bn > 0 && *b == 0) { b++; bn--; }
    return an == bn && memcmp(a, b, an) == 0;
}

/* The RSA key of class cls with this modulus and exponent (the exponent is not compared when the
   object has none), or CK_INVALID_HANDLE. */
static CK_OBJECT_HANDLE findByValues(JNIEnv *env, CK_OBJECT_CLASS cls, jstring jmod, jstring jexp)
{
    CK_ULONG mn, en, n, i, vn, wn;
    CK_OBJECT_HANDLE r = CK_INVALID_HANDLE, *hs;
    unsigned char *m = hexDecode(env, jmod, &mn), *e = m ? hexDecode(env, jexp, &en) : NULL;
    if (e && (hs = findRSA(env, cls, NULL, &n)) != NULL) {
        for (i = 0; i < n && r == CK_INVALID_HANDLE; i++) {
            unsigned char *v = attr(hs[i], CKA_MODULUS, &vn), *w = attr(hs[i], CKA_PUBLIC_EXPONENT, &wn);
            if (v && sameInteger(v, vn, m, mn) && (!w || sameInteger(w, wn, e, en))) r = hs[i];
            free(v);
            free(w);
        }
        free(hs);
    }
    free(m);
    free(e);
    return r;
}

static jobject newPublicKey(JNIEnv *env, CK_OBJECT_HANDLE h)
{
    CK_ULONG n;
    jclass c = (*env)->FindClass(env, PUB_KEY);
    jmethodID ctor = c ? (*env)->GetMethodID(env, c, "<init>", "(JJ" STR STR STR ")V") : NULL;
    if (!ctor) return NULL;
    return (*env)->NewObject(env, c, ctor, (jlong)g_session, (jlong)h, attrLabel(env, h),
                             attrHex(env, h, CKA_MODULUS, &n), attrHex(env, h, CKA_PUBLIC_EXPONENT, &n));
}

/* Provider name = the PKCS#11 library, container name = the key's label. */
static jobject newPrivateKey(JNIEnv *env, CK_OBJECT_HANDLE h)
{
    CK_ULONG n;
    jclass c = (*env)->FindClass(env, PRIV_KEY);
    jmethodID ctor = c ? (*env)->GetMethodID(env, c, "<init>", "(JJ" STR STR STR ")V") : NULL;
    if (!ctor) return NULL;
    return (*env)->NewObject(env, c, ctor, (jlong)g_session, (jlong)h, jstr(env, g_libPath),
                             attrLabel(env, h), attrHex(env, h, CKA_MODULUS, &n));
}

static jobject newKeyPair(JNIEnv *env, jobject pub, jobject priv)
{
    jclass c = (*env)->FindClass(env, "java/security/KeyPair");
    jmethodID ctor = (*env)->GetMethodID(env, c, "<init>", "(Ljava/security/PublicKey;Ljava/security/PrivateKey;)V");
    return (*env)->NewObject(env, c, ctor, pub, priv);
}

/* ---------- slots and sessions ---------- */

static CK_SLOT_ID *slots(JNIEnv *env, CK_BBOOL tokenPresent, CK_ULONG *n)
{
    CK_SLOT_ID *s;
    if (!ok(env, "C_GetSlotList", p11->C_GetSlotList(tokenPresent, NULL, n))) return NULL;
    s = malloc((*n + 1) * sizeof *s);
    if (!ok(env, "C_GetSlotList", p11->C_GetSlotList(tokenPresent, s, n))) { free(s); return NULL; }
    return s;
}

static int slotOfLabel(JNIEnv *env, jstring jlabel, CK_SLOT_ID *slot)
{
    CK_ULONG n, i, len;
    CK_TOKEN_INFO ti;
    int found = 0;
    const char *label;
    CK_SLOT_ID *s;
    if (!haveModule(env) || (label = utf(env, jlabel)) == NULL) return 0;
    if ((s = slots(env, CK_TRUE, &n)) == NULL) { (*env)->ReleaseStringUTFChars(env, jlabel, label); return 0; }
    for (i = 0; i < n && !found; i++) {
        if (p11->C_GetTokenInfo(s[i], &ti) != CKR_OK) continue;
        for (len = 32; len > 0 && ti.label[len - 1] == ' '; len--);
        if (len == strlen(label) && memcmp(ti.label, label, len) == 0) { *slot = s[i]; found = 1; }
    }
    if (!found) {
        char msg[160];
        snprintf(msg, sizeof msg, "no token labelled '%s'", label);
        throwMsg(env, msg);
    }
    (*env)->ReleaseStringUTFChars(env, jlabel, label);
    free(s);
    return found;
}

/* Opens a read/write session on the slot; a session already open on it is kept. */
static int openSession(JNIEnv *env, CK_SLOT_ID slot)
{
    if (!haveModule(env)) return 0;
    if (g_session != CK_INVALID_HANDLE) {
        if (g_slot == slot) return 1;
        p11->C_CloseSession(g_session);
        g_session = CK_INVALID_HANDLE;
    }
    if (!ok(env, "C_OpenSession", p11->C_OpenSession(slot, CKF_SERIAL_SESSION | CKF_RW_SESSION, NULL, NULL, &g_session))) {
        g_session = CK_INVALID_HANDLE;
        return 0;
    }
    g_slot = slot;
    return 1;
}

static void login(JNIEnv *env, jstring jpin, jboolean so)
{
    const char *pin = utf(env, jpin);
    CK_RV rv;
    if (pin == NULL) return;
    rv = p11->C_Login(g_session, so ? CKU_SO : CKU_USER, (CK_UTF8CHAR_PTR)pin, strlen(pin));
    (*env)->ReleaseStringUTFChars(env, jpin, pin);
    if (rv != CKR_USER_ALREADY_LOGGED_IN) ok(env, "C_Login", rv);
}

static void initialize(JNIEnv *env, jstring jlib, jboolean osLocking)
{
    CK_C_GetFunctionList getList;
    CK_C_INITIALIZE_ARGS args;
    CK_RV rv;
    const char *lib = utf(env, jlib);
    if (lib == NULL) return;
    if (p11 && strcmp(lib, g_libPath) == 0) { (*env)->ReleaseStringUTFChars(env, jlib, lib); return; }
    if (p11) {
        if (g_session != CK_INVALID_HANDLE) p11->C_CloseSession(g_session);
        if (g_initializedHere) p11->C_Finalize(NULL);
        dlclose(g_lib);
        p11 = NULL;
        g_session = CK_INVALID_HANDLE;
    }
    g_lib = dlopen(lib, RTLD_NOW);
    snprintf(g_libPath, sizeof g_libPath, "%s", lib);
    (*env)->ReleaseStringUTFChars(env, jlib, lib);
    if (!g_lib) { throwMsg(env, dlerror()); return; }
    getList = (CK_C_GetFunctionList)dlsym(g_lib, "C_GetFunctionList");
    if (!getList || !ok(env, "C_GetFunctionList", getList(&p11))) {
        if (!getList) throwMsg(env, "C_GetFunctionList not found");
        dlclose(g_lib);
        p11 = NULL;
        return;
    }
    memset(&args, 0, sizeof args);
    args.flags = CKF_OS_LOCKING_OK;
    rv = p11->C_Initialize(osLocking ? &args : NULL);
    /* Another user in this process (e.g. SunPKCS11) may have initialised the module already. */
    g_initializedHere = rv == CKR_OK;
    if (rv != CKR_CRYPTOKI_ALREADY_INITIALIZED && !ok(env, "C_Initialize", rv)) {
        dlclose(g_lib);
        p11 = NULL;
    }
}

/* ---------- certificates ---------- */

/* One DER element at p (within end): sets *body to its content and returns the next element, or NULL. */
static const unsigned char *der(const unsigned char *p, const unsigned char *end, const unsigned char **body)
{
    size_t len, i, n;
    if (p + 2 > end) return NULL;
    len = p[1];
    p += 2;
    if (len & 0x80) {
        n = len & 0x7f;
        if (n == 0 || n > 4 || p + n > end) return NULL;
        for (len = 0, i = 0; i < n; i++) len = len << 8 | *p++;
    }
    if (len > (size_t)(end - p)) return NULL;
    *body = p;
    return p + len;
}

/* Creates a token X.509 certificate object; subject, issuer and serial are read from the DER when
   not given (CKA_SUBJECT is required by the standard). */
static void createCertificate(JNIEnv *env, jstring jlabel, unsigned char *v, CK_ULONG vn, unsigned char *sub,
                              CK_ULONG sn, unsigned char *iss, CK_ULONG in, unsigned char *id, CK_ULONG idn)
{
    CK_OBJECT_CLASS cls = CKO_CERTIFICATE;
    CK_CERTIFICATE_TYPE ct = CKC_X_509;
    CK_BBOOL yes = CK_TRUE;
    CK_OBJECT_HANDLE h;
    const unsigned char *end = v + vn, *b, *p, *e[6], *ser = NULL;
    CK_ULONG sern = 0, i;
    int k = 0;
    const char *label = (*env)->GetStringUTFChars(env, jlabel, NULL);
    CK_ATTRIBUTE tpl[9] = { { CKA_CLASS, &cls, sizeof cls }, { CKA_CERTIFICATE_TYPE, &ct, sizeof ct },
                            { CKA_TOKEN, &yes, sizeof yes }, { CKA_LABEL, (void *)label, strlen(label) },
                            { CKA_VALUE, v, vn } };
    /* Certificate ::= SEQUENCE { tbs SEQUENCE { [0] version?, serial, sigAlg, issuer, validity, subject, spki, ... } } */
    if (der(v, end, &b) && (end = der(b, end, &p)) != NULL) {
        if (p < end && *p == 0xA0) p = der(p, end, &b);
        while (p && k < 6) { e[k++] = p; p = der(p, end, &b); }
        if (k == 6) {
            ser = e[0]; sern = e[1] - e[0];
            if (in == 0) { iss = (unsigned char *)e[2]; in = e[3] - e[2]; }
            if (sn == 0) { sub = (unsigned char *)e[4]; sn = e[5] - e[4]; }
        }
    }
    i = 5;
    if (sn) { tpl[i].type = CKA_SUBJECT; tpl[i].pValue = sub; tpl[i++].ulValueLen = sn; }
    if (in) { tpl[i].type = CKA_ISSUER; tpl[i].pValue = iss; tpl[i++].ulValueLen = in; }
    if (sern) { tpl[i].type = CKA_SERIAL_NUMBER; tpl[i].pValue = (void *)ser; tpl[i++].ulValueLen = sern; }
    if (idn) { tpl[i].type = CKA_ID; tpl[i].pValue = id; tpl[i++].ulValueLen = idn; }
    ok(env, "C_CreateObject", p11->C_CreateObject(g_session, tpl, i, &h));
    (*env)->ReleaseStringUTFChars(env, jlabel, label);
}

/* Calls a String getter of P11CertificateInfo and hex-decodes its result. */
static unsigned char *infoBytes(JNIEnv *env, jobject info, const char *getter, CK_ULONG *n)
{
    jclass c = (*env)->GetObjectClass(env, info);
    jmethodID m = (*env)->GetMethodID(env, c, getter, "()" STR);
    jstring s = m ? (*env)->CallObjectMethod(env, info, m) : NULL;
    *n = 0;
    if ((*env)->ExceptionCheck(env)) return NULL;
    return hexDecode(env, s, n);
}

static jstring infoLabel(JNIEnv *env, jobject info)
{
    jclass c = (*env)->GetObjectClass(env, info);
    jstring s = (*env)->CallObjectMethod(env, info, (*env)->GetMethodID(env, c, "getLabel", "()" STR));
    if ((*env)->ExceptionCheck(env)) return NULL;
    return s ? s : jstr(env, "");
}

/* Inserts the certificate of info; id, when not NULL, replaces the certificate's own key id. */
static void insertCertificate(JNIEnv *env, jobject info, unsigned char *id, CK_ULONG idn)
{
    CK_ULONG vn, sn = 0, in = 0, kn = 0;
    unsigned char *v, *s = NULL, *i = NULL, *k = NULL;
    jstring label;
    if (info == NULL) { throwMsg(env, "certificate is null"); return; }
    v = infoBytes(env, info, "getEncodedInHex", &vn);
    if (v) s = infoBytes(env, info, "getSubjectEncodedInHex", &sn);
    if (s) i = infoBytes(env, info, "getIssuerEncodedInHex", &in);
    if (i) k = infoBytes(env, info, "getKeyIdInHex", &kn);
    if (k && vn == 0) throwMsg(env, "certificate has no encoding");
    else if (k && (label = infoLabel(env, info)) != NULL)
        createCertificate(env, label, v, vn, s, sn, i, in, id ? id : k, id ? idn : kn);
    free(v); free(s); free(i); free(k);
}

/* ---------- mechanisms ---------- */

static CK_MECHANISM_TYPE signMechanism(const char *name)
{
    char u[64];
    size_t i, j = 0;
    for (i = 0; name[i] && j < sizeof u - 1; i++)
        if (name[i] != '-') u[j++] = (name[i] >= 'a' && name[i] <= 'z') ? name[i] - 32 : name[i];
    u[j] = 0;
    if (!strcmp(u, "SHA1WITHRSA") || !strcmp(u, "SHAWITHRSA")) return CKM_SHA1_RSA_PKCS;
    if (!strcmp(u, "SHA224WITHRSA")) return CKM_SHA224_RSA_PKCS;
    if (!strcmp(u, "SHA256WITHRSA")) return CKM_SHA256_RSA_PKCS;
    if (!strcmp(u, "SHA384WITHRSA")) return CKM_SHA384_RSA_PKCS;
    if (!strcmp(u, "SHA512WITHRSA")) return CKM_SHA512_RSA_PKCS;
    if (!strcmp(u, "MD5WITHRSA")) return CKM_MD5_RSA_PKCS;
    if (!strcmp(u, "RSA") || !strcmp(u, "NONEWITHRSA")) return CKM_RSA_PKCS;
    return CK_UNAVAILABLE_INFORMATION;
}

static const char *mechanismName(CK_MECHANISM_TYPE t, char *buf)
{
    switch (t) {
    case CKM_RSA_PKCS_KEY_PAIR_GEN: return "CKM_RSA_PKCS_KEY_PAIR_GEN";
    case CKM_RSA_PKCS: return "CKM_RSA_PKCS";
    case CKM_RSA_X_509: return "CKM_RSA_X_509";
    case CKM_MD5_RSA_PKCS: return "CKM_MD5_RSA_PKCS";
    case CKM_SHA1_RSA_PKCS: return "CKM_SHA1_RSA_PKCS";
    case CKM_SHA256_RSA_PKCS: return "CKM_SHA256_RSA_PKCS";
    case CKM_SHA384_RSA_PKCS: return "CKM_SHA384_RSA_PKCS";
    case CKM_SHA512_RSA_PKCS: return "CKM_SHA512_RSA_PKCS";
    case CKM_MD5: return "CKM_MD5";
    case CKM_SHA_1: return "CKM_SHA_1";
    case CKM_SHA256: return "CKM_SHA256";
    case CKM_SHA384: return "CKM_SHA384";
    case CKM_SHA512: return "CKM_SHA512";
    default: sprintf(buf, "0x%08lx", (unsigned long)t); return buf;
    }
}

/* ---------- natives ---------- */

JNIEXPORT void JNICALL W(natinitialize__Ljava_lang_String_2)(JNIEnv *env, jobject self, jstring lib)
{
    initialize(env, lib, JNI_FALSE);
}

/* in_fl: let the module use the operating system's locking (CKF_OS_LOCKING_OK). */
JNIEXPORT void JNICALL W(natinitialize__Ljava_lang_String_2Z)(JNIEnv *env, jobject self, jstring lib, jboolean fl)
{
    initialize(env, lib, fl);
}

JNIEXPORT void JNICALL W(natfinalized)(JNIEnv *env, jobject self)
{
    if (!p11) return;
    if (g_session != CK_INVALID_HANDLE) p11->C_CloseSession(g_session);
    g_session = CK_INVALID_HANDLE;
    if (g_initializedHere) p11->C_Finalize(NULL);
    dlclose(g_lib);
    p11 = NULL;
    g_libPath[0] = 0;
}

JNIEXPORT void JNICALL W(natretrieveMechanismList)(JNIEnv *env, jobject self, jlong slot)
{
    CK_ULONG n, i;
    CK_MECHANISM_TYPE *m;
    CK_MECHANISM_INFO mi;
    char buf[24];
    jmethodID cb = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "callbackAddMechanismInfo", "(JJ" STR "JJJ)V");
    if (!haveModule(env) || !ok(env, "C_GetMechanismList", p11->C_GetMechanismList(slot, NULL, &n))) return;
    m = malloc((n + 1) * sizeof *m);
    if (ok(env, "C_GetMechanismList", p11->C_GetMechanismList(slot, m, &n)))
        for (i = 0; i < n && !(*env)->ExceptionCheck(env); i++)
            if (ok(env, "C_GetMechanismInfo", p11->C_GetMechanismInfo(slot, m[i], &mi)))
                (*env)->CallVoidMethod(env, self, cb, slot, (jlong)m[i], jstr(env, mechanismName(m[i], buf)),
                                       (jlong)mi.flags, (jlong)mi.ulMaxKeySize, (jlong)mi.ulMinKeySize);
    free(m);
}

JNIEXPORT jobject JNICALL W(natretrieveSlotList)(JNIEnv *env, jobject self)
{
    CK_ULONG n, i;
    CK_SLOT_ID *s;
    CK_SLOT_INFO si;
    CK_TOKEN_INFO ti;
    jclass c = (*env)->GetObjectClass(env, self);
    jmethodID cb = (*env)->GetMethodID(env, c, "callbackAddSlotInfo", "(JDJD" STR STR "Z" STR STR STR ")V");
    if (!haveModule(env) || (s = slots(env, CK_FALSE, &n)) == NULL) return NULL;
    for (i = 0; i < n && !(*env)->ExceptionCheck(env); i++) {
        jboolean present;
        if (!ok(env, "C_GetSlotInfo", p11->C_GetSlotInfo(s[i], &si))) break;
        present = (si.flags & CKF_TOKEN_PRESENT) && p11->C_GetTokenInfo(s[i], &ti) == CKR_OK;
        (*env)->CallVoidMethod(env, self, cb, (jlong)s[i],
                               si.firmwareVersion.major + si.firmwareVersion.minor / 100.0, (jlong)si.flags,
                               si.hardwareVersion.major + si.hardwareVersion.minor / 100.0,
                               padded(env, si.manufacturerID, 32), padded(env, si.slotDescription, 64), present,
                               present ? padded(env, ti.label, 32) : jstr(env, ""),
                               present ? padded(env, ti.serialNumber, 16) : jstr(env, ""),
                               present ? padded(env, ti.model, 16) : jstr(env, ""));
    }
    free(s);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return (*env)->GetObjectField(env, self, (*env)->GetFieldID(env, c, "listOfSlotInfo", "Ljava/util/List;"));
}

JNIEXPORT jlong JNICALL W(natfindSlot)(JNIEnv *env, jobject self, jstring label)
{
    CK_SLOT_ID slot = 0;
    slotOfLabel(env, label, &slot);
    return (jlong)slot;
}

JNIEXPORT void JNICALL W(natopen__Ljava_lang_String_2)(JNIEnv *env, jobject self, jstring label)
{
    CK_SLOT_ID slot;
    if (slotOfLabel(env, label, &slot)) openSession(env, slot);
}

JNIEXPORT void JNICALL W(natopen__J)(JNIEnv *env, jobject self, jlong slot)
{
    openSession(env, (CK_SLOT_ID)slot);
}

JNIEXPORT void JNICALL W(natclose)(JNIEnv *env, jobject self)
{
    if (p11 && g_session != CK_INVALID_HANDLE) {
        CK_RV rv = p11->C_CloseSession(g_session);
        g_session = CK_INVALID_HANDLE;
        ok(env, "C_CloseSession", rv);
    }
}

JNIEXPORT void JNICALL W(natlogin__Ljava_lang_String_2Ljava_lang_String_2Z)(JNIEnv *env, jobject self, jstring label, jstring pin, jboolean so)
{
    CK_SLOT_ID slot;
    if (slotOfLabel(env, label, &slot) && openSession(env, slot)) login(env, pin, so);
}

JNIEXPORT void JNICALL W(natlogin__JLjava_lang_String_2Z)(JNIEnv *env, jobject self, jlong slot, jstring pin, jboolean so)
{
    if (openSession(env, (CK_SLOT_ID)slot)) login(env, pin, so);
}

JNIEXPORT void JNICALL W(natlogout)(JNIEnv *env, jobject self)
{
    CK_RV rv;
    if (!haveSession(env)) return;
    rv = p11->C_Logout(g_session);
    if (rv != CKR_USER_NOT_LOGGED_IN) ok(env, "C_Logout", rv);
}

JNIEXPORT void JNICALL W(natretrieveListOfPublicKeys)(JNIEnv *env, jobject self)
{
    CK_ULONG n, i, sn, x;
    CK_OBJECT_HANDLE *hs;
    jclass c = (*env)->GetObjectClass(env, self);
    jmethodID cb5 = (*env)->GetMethodID(env, c, "callbackAddPublicKey", "(J" STR STR STR STR ")V");
    jmethodID cb4 = (*env)->GetMethodID(env, c, "callbackAddPublicKey", "(J" STR STR STR ")V");
    if (!haveSession(env) || (hs = findRSA(env, CKO_PUBLIC_KEY, NULL, &n)) == NULL) return;
    for (i = 0; i < n && !(*env)->ExceptionCheck(env); i++) {
        jstring label = attrLabel(env, hs[i]), mod = attrHex(env, hs[i], CKA_MODULUS, &x),
                exp = attrHex(env, hs[i], CKA_PUBLIC_EXPONENT, &x), sub = attrHex(env, hs[i], CKA_SUBJECT, &sn);
        if (sn) (*env)->CallVoidMethod(env, self, cb5, (jlong)hs[i], label, mod, exp, sub);
        else (*env)->CallVoidMethod(env, self, cb4, (jlong)hs[i], label, mod, exp);
    }
    free(hs);
}

JNIEXPORT void JNICALL W(natretrieveListOfCertificates)(JNIEnv *env, jobject self)
{
    CK_OBJECT_CLASS cls = CKO_CERTIFICATE;
    CK_CERTIFICATE_TYPE ct = CKC_X_509;
    CK_ATTRIBUTE tpl[] = { { CKA_CLASS, &cls, sizeof cls }, { CKA_CERTIFICATE_TYPE, &ct, sizeof ct } };
    CK_ULONG n, i, vn, sn, in, kn, tn;
    CK_OBJECT_HANDLE *hs;
    jclass c = (*env)->GetObjectClass(env, self);
    jmethodID cb6 = (*env)->GetMethodID(env, c, "callbackAddCertificateInfo", "(" STR STR STR STR STR "Z)V");
    jmethodID cb3 = (*env)->GetMethodID(env, c, "callbackAddCertificateInfo", "(" STR STR STR ")V");
    jmethodID cb2 = (*env)->GetMethodID(env, c, "callbackAddCertificateInfo", "(" STR STR ")V");
    if (!haveSession(env) || (hs = find(env, tpl, 2, &n)) == NULL) return;
    for (i = 0; i < n && !(*env)->ExceptionCheck(env); i++) {
        unsigned char *trusted = attr(hs[i], CKA_TRUSTED, &tn);
        jstring label = attrLabel(env, hs[i]), v = attrHex(env, hs[i], CKA_VALUE, &vn),
                s = attrHex(env, hs[i], CKA_SUBJECT, &sn), is = attrHex(env, hs[i], CKA_ISSUER, &in),
                k = attrHex(env, hs[i], CKA_ID, &kn);
        /* The Java side logs every empty hex string it is given, so only present values are passed. */
        if (vn == 0) ;
        else if (sn && in && kn) (*env)->CallVoidMethod(env, self, cb6, label, v, s, is, k, (jboolean)(trusted && *trusted));
        else if (kn) (*env)->CallVoidMethod(env, self, cb3, label, v, k);
        else (*env)->CallVoidMethod(env, self, cb2, label, v);
        free(trusted);
    }
    free(hs);
}

JNIEXPORT jobject JNICALL W(natfindPublicKeyObject)(JNIEnv *env, jobject self, jstring mod, jstring exp)
{
    CK_OBJECT_HANDLE h;
    if (!haveSession(env)) return NULL;
    h = findByValues(env, CKO_PUBLIC_KEY, mod, exp);
    return h == CK_INVALID_HANDLE || (*env)->ExceptionCheck(env) ? NULL : newPublicKey(env, h);
}

JNIEXPORT jobject JNICALL W(natfindPrivateKeyObject)(JNIEnv *env, jobject self, jstring mod, jstring exp)
{
    CK_OBJECT_HANDLE h;
    if (!haveSession(env)) return NULL;
    h = findByValues(env, CKO_PRIVATE_KEY, mod, exp);
    return h == CK_INVALID_HANDLE || (*env)->ExceptionCheck(env) ? NULL : newPrivateKey(env, h);
}

JNIEXPORT void JNICALL W(natinsertCertificateObject)(JNIEnv *env, jobject self, jobject info)
{
    if (haveSession(env)) insertCertificate(env, info, NULL, 0);
}

/* Links the certificate to the key pair through CKA_ID: the certificate's key id when it has
   one, else the private key's, set on both keys and the new certificate object. */
JNIEXPORT void JNICALL W(natinstallCertificate)(JNIEnv *env, jobject self, jobject priv, jobject pub, jobject info)
{
    CK_ULONG idn = 0;
    CK_OBJECT_HANDLE hPriv, hPub = CK_INVALID_HANDLE;
    unsigned char *id;
    if (!haveSession(env)) return;
    if (priv == NULL || info == NULL) { throwMsg(env, "private key and certificate are required"); return; }
    hPriv = (*env)->CallLongMethod(env, priv, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, priv), "getHPrivateKey", "()J"));
    if ((*env)->ExceptionCheck(env)) return;
    if (pub) hPub = (*env)->CallLongMethod(env, pub, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, pub), "getHPublicKey", "()J"));
    if ((*env)->ExceptionCheck(env)) return;
    id = infoBytes(env, info, "getKeyIdInHex", &idn);
    if (id && idn == 0) { free(id); id = attr(hPriv, CKA_ID, &idn); }
    if (id && idn > 0) {
        CK_ATTRIBUTE a = { CKA_ID, id, idn };
        if (ok(env, "C_SetAttributeValue", p11->C_SetAttributeValue(g_session, hPriv, &a, 1))
            && (!hPub || ok(env, "C_SetAttributeValue", p11->C_SetAttributeValue(g_session, hPub, &a, 1))))
            insertCertificate(env, info, id, idn);
    } else if (!(*env)->ExceptionCheck(env))
        insertCertificate(env, info, NULL, 0);
    free(id);
}

/* Generates an RSA key pair (exponent 65537) on the token; label and CKA_ID are the container name. */
JNIEXPORT jobject JNICALL W(natgenerateKeyPair)(JNIEnv *env, jobject self, jint bits, jstring jlabel)
{
    CK_MECHANISM mech = { CKM_RSA_PKCS_KEY_PAIR_GEN, NULL, 0 };
    CK_ULONG modBits = (CK_ULONG)bits;
    CK_BYTE exp[] = { 1, 0, 1 };
    CK_BBOOL yes = CK_TRUE;
    CK_OBJECT_HANDLE hPub, hPriv;
    const char *label;
    CK_RV rv;
    jobject pub, priv;
    if (!haveSession(env) || (label = utf(env, jlabel)) == NULL) return NULL;
    {
        CK_ULONG ln = strlen(label);
        CK_ATTRIBUTE pubT[] = { { CKA_TOKEN, &yes, 1 }, { CKA_MODULUS_BITS, &modBits, sizeof modBits },
                                { CKA_PUBLIC_EXPONENT, exp, sizeof exp }, { CKA_VERIFY, &yes, 1 },
                                { CKA_ENCRYPT, &yes, 1 }, { CKA_LABEL, (void *)label, ln }, { CKA_ID, (void *)label, ln } };
        CK_ATTRIBUTE privT[] = { { CKA_TOKEN, &yes, 1 }, { CKA_PRIVATE, &yes, 1 }, { CKA_SENSITIVE, &yes, 1 },
                                 { CKA_SIGN, &yes, 1 }, { CKA_DECRYPT, &yes, 1 },
                                 { CKA_LABEL, (void *)label, ln }, { CKA_ID, (void *)label, ln } };
        rv = p11->C_GenerateKeyPair(g_session, &mech, pubT, 7, privT, 7, &hPub, &hPriv);
    }
    (*env)->ReleaseStringUTFChars(env, jlabel, label);
    if (!ok(env, "C_GenerateKeyPair", rv)) return NULL;
    pub = newPublicKey(env, hPub);
    priv = pub ? newPrivateKey(env, hPriv) : NULL;
    return priv ? newKeyPair(env, pub, priv) : NULL;
}

/* The key pair already on the token under this label, logging the user in first when a password is given. */
JNIEXPORT jobject JNICALL W(natinitKeyPair)(JNIEnv *env, jobject self, jstring jlabel, jstring password)
{
    CK_ULONG n, m;
    CK_OBJECT_HANDLE *pubs = NULL, *privs = NULL;
    const char *label;
    jobject r = NULL;
    if (!haveSession(env)) return NULL;
    if (password && (*env)->GetStringLength(env, password) > 0) {
        login(env, password, JNI_FALSE);
        if ((*env)->ExceptionCheck(env)) return NULL;
    }
    if ((label = utf(env, jlabel)) == NULL) return NULL;
    if ((privs = findRSA(env, CKO_PRIVATE_KEY, label, &n)) != NULL && (pubs = findRSA(env, CKO_PUBLIC_KEY, label, &m)) != NULL) {
        if (n == 0 && m == 0) {
            char msg[160];
            snprintf(msg, sizeof msg, "no key pair labelled '%s'", label);
            throwMsg(env, msg);
        } else {
            jobject pub = m ? newPublicKey(env, pubs[0]) : NULL, priv = n ? newPrivateKey(env, privs[0]) : NULL;
            if (!(*env)->ExceptionCheck(env)) r = newKeyPair(env, pub, priv);
        }
    }
    (*env)->ReleaseStringUTFChars(env, jlabel, label);
    free(pubs);
    free(privs);
    return r;
}

JNIEXPORT void JNICALL W(natsignInit)(JNIEnv *env, jobject self, jstring jmech, jlong hKey)
{
    CK_MECHANISM mech = { 0, NULL, 0 };
    const char *name;
    if (!haveSession(env) || (name = utf(env, jmech)) == NULL) return;
    mech.mechanism = signMechanism(name);
    if (mech.mechanism == CK_UNAVAILABLE_INFORMATION) {
        char msg[128];
        snprintf(msg, sizeof msg, "signature algorithm not supported: %s", name);
        throwMsg(env, msg);
    } else
        ok(env, "C_SignInit", p11->C_SignInit(g_session, &mech, (CK_OBJECT_HANDLE)hKey));
    (*env)->ReleaseStringUTFChars(env, jmech, name);
}

JNIEXPORT void JNICALL W(natsignUpdate)(JNIEnv *env, jobject self, jstring data)
{
    CK_ULONG n;
    unsigned char *b;
    if (!haveSession(env) || (b = hexDecode(env, data, &n)) == NULL) return;
    ok(env, "C_SignUpdate", p11->C_SignUpdate(g_session, b, n));
    free(b);
}

JNIEXPORT jstring JNICALL W(natsignFinal)(JNIEnv *env, jobject self)
{
    CK_ULONG n = 0;
    unsigned char *sig;
    jstring r = NULL;
    if (!haveSession(env) || !ok(env, "C_SignFinal", p11->C_SignFinal(g_session, NULL, &n))) return NULL;
    sig = malloc(n + 1);
    if (ok(env, "C_SignFinal", p11->C_SignFinal(g_session, sig, &n))) r = hexString(env, sig, n);
    free(sig);
    return r;
}

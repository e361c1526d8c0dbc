/*
 * Stand-in for the maker's machine-DNA native library (ValidMachineDNA_V_1_0_1_0.dll /
 * ValidMachineDNA_64_V_1_0_1_0.dll), which br.com.zenrovan.ras.dna.MachineDNA loads with
 * System.load. Built as a Linux shared object under those names (see build.sh).
 *
 * It implements the four natives of MachineDNA and answers through the MachineDNA object it is
 * given: setMachineID(String) with the ID, or setErrorMessage(String) and
 * setError(Errors.ERROR_FUNCTION_MACHINE_DNA) when this machine's facts cannot be read.
 *
 * The ID is a hash (two FNV-1a 64-bit runs, each finally mixed; 32 hex digits) of this machine's
 * own facts:
 *   old DNA   (retrieveMachineID):      machine-id, host name
 *   V1010 DNA (retrieveMachineIDV1010): "V1010", machine-id, hardware addresses of the network
 *                                       interfaces backed by a device (sorted by name), host name
 *   OT variants: the same, followed by "OT" and the given code.
 * machine-id comes from /etc/machine-id (or /var/lib/dbus/machine-id).
 */
#include <jni.h>
#include <dirent.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define ERROR_FUNCTION_MACHINE_DNA (-2) /* br.com.zenrovan.ras.dna.Errors */
#define FACTS_SIZE 8192

typedef struct {
	char text[FACTS_SIZE];
	size_t len;
} facts_t;

static void facts_add(facts_t *f, const char *s)
{
	size_t n = strlen(s);
	if (f->len + 2 > sizeof(f->text))
		return;
	if (f->len + n + 2 > sizeof(f->text))
		n = sizeof(f->text) - f->len - 2;
	memcpy(f->text + f->len, s, n);
	f->len += n;
	f->text[f->len++] = '|';
	f->text[f->len] = '\0';
}

/* First line of a file, trailing blanks removed; 0 when it cannot be read or is empty. */
static int read_line(const char *path, char *buf, size_t size)
{
	FILE *fp = fopen(path, "r");
	if (fp == NULL)
		return 0;
	if (fgets(buf, (int) size, fp) == NULL)
		buf[0] = '\0';
	fclose(fp);
	size_t n = strlen(buf);
	while (n > 0 && (buf[n - 1] == '\n' || buf[n - 1] == '\r' || buf[n - 1] == ' '))
		buf[--n] = '\0';
	return n > 0;
}

static int cmp_names(const void *a, const void *b)
{
	return strcmp(*(char *const *) a, *(char *const *) b);
}

/* Hardware addresses of the interfaces that have a device behind them; 0 when /sys/class/net
   cannot be read. */
static int add_hw_addresses(facts_t *f)
{
	DIR *dir = opendir("/sys/class/net");
	if (dir == NULL)
		return 0;

	char *names[256];
	int count = 0;
	struct dirent *e;
	while ((e = readdir(dir)) != NULL && count < 256) {
		if (e->d_name[0] != '.')
			names[count++] = strdup(e->d_name);
	}
	closedir(dir);
	qsort(names, count, sizeof(char *), cmp_names);

	for (int i = 0; i < count; i++) {
		char path[512], addr[128];
		snprintf(path, sizeof(path), "/sys/class/net/%s/device", names[i]);
		if (access(path, F_OK) == 0) {
			snprintf(path, sizeof(path), "/sys/class/net/%s/address", names[i]);
			if (read_line(path, addr, sizeof(addr)) && strcmp(addr, "00:00:00:00:00:00") != 0)
				facts_add(f, addr);
		}
		free(names[i]);
	}
	return 1;
}

static uint64_t fnv1a64(uint64_t h, const char *s, size_t len)
{
	for (size_t i = 0; i < len; i++) {
		h ^= (unsigned char) s[i];
		h *= 0x100000001b3ULL;
	}
	return h;
}

/* final mix (MurmurHash3 fmix64), so that every input bit reaches every output bit */
static uint64_t mix64(uint64_t h)
{
	h ^= h >> 33;
	h *= 0xff51afd7ed558ccdULL;
	h ^= h >> 33;
	h *= 0xc4ceb9fe1a85ec53ULL;
	h ^= h >> 33;
	return h;
}

static void answer(JNIEnv *env, jobject machineDna, const char *method, const char *sig, jvalue *arg)
{
	jclass cls = (*env)->GetObjectClass(env, machineDna);
	jmethodID mid = (*env)->GetMethodID(env, cls, method, sig);
	if (mid != NULL)
		(*env)->CallVoidMethodA(env, machineDna, mid, arg);
}

static void fail(JNIEnv *env, jobject machineDna, const char *message)
{
	jvalue arg;
	arg.l = (*env)->NewStringUTF(env, message);
	answer(env, machineDna, "setErrorMessage", "(Ljava/lang/String;)V", &arg);
	arg.j = ERROR_FUNCTION_MACHINE_DNA;
	answer(env, machineDna, "setError", "(J)V", &arg);
}

static void retrieve(JNIEnv *env, jobject machineDna, int v1010, jstring otCode)
{
	facts_t f = { "", 0 };
	char machineId[128], hostName[256];

	if (!read_line("/etc/machine-id", machineId, sizeof(machineId))
			&& !read_line("/var/lib/dbus/machine-id", machineId, sizeof(machineId))) {
		fail(env, machineDna, "Nao foi possivel ler /etc/machine-id");
		return;
	}
	if (gethostname(hostName, sizeof(hostName)) != 0) {
		fail(env, machineDna, "Nao foi possivel ler o nome da maquina");
		return;
	}
	hostName[sizeof(hostName) - 1] = '\0';

	if (v1010)
		facts_add(&f, "V1010");
	facts_add(&f, machineId);
	if (v1010 && !add_hw_addresses(&f)) {
		fail(env, machineDna, "Nao foi possivel ler /sys/class/net");
		return;
	}
	facts_add(&f, hostName);

	if (otCode != NULL) {
		const char *code = (*env)->GetStringUTFChars(env, otCode, NULL);
		if (code == NULL)
			return;
		facts_add(&f, "OT");
		facts_add(&f, code);
		(*env)->ReleaseStringUTFChars(env, otCode, code);
	}

	uint64_t h1 = fnv1a64(0xcbf29ce484222325ULL, f.text, f.len);
	uint64_t h2 = fnv1a64(h1 ^ 0x9e3779b97f4a7c15ULL, f.text, f.len);
	char id[33];
	snprintf(id, sizeof(id), "%016llX%016llX", (unsigned long long) mix64(h1), (unsigned long long) mix64(h2));

	jvalue arg;
	arg.l = (*env)->NewStringUTF(env, id);
	answer(env, machineDna, "setMachineID", "(Ljava/lang/String;)V", &arg);
}

JNIEXPORT void JNICALL Java_br_com_zenrovan_ras_dna_MachineDNA_retrieveMachineID(
		JNIEnv *env, jobject self, jobject machineDna)
{
	retrieve(env, machineDna, 0, NULL);
}

JNIEXPORT void JNICALL Java_br_com_zenrovan_ras_dna_MachineDNA_retrieveMachineIDOT(
		JNIEnv *env, jobject self, jstring otCode, jobject machineDna)
{
	retrieve(env, machineDna, 0, otCode);
}

JNIEXPORT void JNICALL Java_br_com_zenrovan_ras_dna_MachineDNA_retrieveMachineIDV1010(
		JNIEnv *env, jobject self, jobject machineDna)
{
	retrieve(env, machineDna, 1, NULL);
}

JNIEXPORT void JNICALL Java_br_com_zenrovan_ras_dna_MachineDNA_retrieveMachineIDOTV1010(
		JNIEnv *env, jobject self, jstring otCode, jobject machineDna)
{
	retrieve(env, machineDna, 1, otCode);
}

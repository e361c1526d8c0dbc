/*
 * Stand-in for the fingerprint reader SDK's native library "GBSFingerprint": engine life cycle and
 * a simulated reader.
 * The reader "STANDIN-0" is plugged from GrCapInitialize on (device callback GR_PLUG with its id);
 * when GBSFINGERPRINT_READER names a file, the reader is plugged only while that file exists, so
 * removing it unplugs the reader (GR_UNPLUG) and creating it plugs it again.
 * While capturing, a finger is "placed" whenever the grey-scale image file named by
 * GBSFINGERPRINT_IMAGE (PGM P5, 8/24-bit BMP or JPEG) appears or changes: the finger callback gets
 * GR_FINGER_DOWN, the preview callback a frame, the image callback the image (RAW, owned by the
 * receiver, freed with GrFreeImage), then GR_FINGER_UP.
 * Licensing: the licence calls always refuse (GR_ERROR_NO_VALID_LICENSE); no licence exists here.
 */
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>
#include "gbs.h"

typedef void (*DeviceCb)(const char *id, int event);
typedef void (*FingerCb)(const char *id, int event);
typedef void (*ImageCb)(const char *id, GrImage *image);

static const char READER[] = "STANDIN-0";
static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static int g_init, g_capinit, g_running, g_plugged, g_capturing, g_autotype;
static DeviceCb g_devcb;
static FingerCb g_fingercb;
static ImageCb g_previewcb, g_imagecb;
static pthread_t g_thread;
static char g_info[1024];
static struct { long long ino, size, mtime; } g_seen, g_pending;

int GrInitialize(void)
{
    pthread_mutex_lock(&mu);
    g_init = 1;
    pthread_mutex_unlock(&mu);
    return GR_OK;
}

static int reader_present(void)
{
    const char *p = getenv("GBSFINGERPRINT_READER");
    return !p || !*p || access(p, F_OK) == 0;
}

static void deliver(const char *path)
{
    Gray g;
    if (gray_read_file(path, &g) != GR_OK) return;
    pthread_mutex_lock(&mu);
    FingerCb fcb = g_fingercb; ImageCb pcb = g_previewcb, icb = g_imagecb;
    pthread_mutex_unlock(&mu);
    if (fcb) fcb(READER, GR_FINGER_DOWN);
    GrImage *frame = NULL, *img = NULL;
    if (pcb && gray_encode(&g, 500, FMT_RAW, &frame) == GR_OK) pcb(READER, frame);
    if (icb && gray_encode(&g, 500, FMT_RAW, &img) == GR_OK) {
        img->quality.frames = 1;
        icb(READER, img);
    }
    if (fcb) fcb(READER, GR_FINGER_UP);
    free(g.px);
}

static void *monitor(void *arg)
{
    (void) arg;
    for (;;) {
        pthread_mutex_lock(&mu);
        if (!g_running) { pthread_mutex_unlock(&mu); break; }
        int present = reader_present(), event = -1;
        if (present != g_plugged) { g_plugged = present; event = present ? GR_PLUG : GR_UNPLUG; }
        DeviceCb dcb = g_devcb;
        int capturing = g_plugged && g_capturing;
        pthread_mutex_unlock(&mu);
        if (event >= 0 && dcb) dcb(READER, event);
        const char *path = getenv("GBSFINGERPRINT_IMAGE");
        struct stat st;
        if (capturing && path && stat(path, &st) == 0) {
            /* an image that stayed the same over two polls is a finger resting on the reader */
            if (st.st_ino == g_pending.ino && st.st_size == g_pending.size && st.st_mtim.tv_sec * 1000000000LL + st.st_mtim.tv_nsec == g_pending.mtime
                && memcmp(&g_seen, &g_pending, sizeof g_seen)) {
                g_seen = g_pending;
                deliver(path);
            }
            g_pending.ino = st.st_ino; g_pending.size = st.st_size;
            g_pending.mtime = st.st_mtim.tv_sec * 1000000000LL + st.st_mtim.tv_nsec;
        } else if (capturing && path) {
            memset(&g_seen, 0, sizeof g_seen);          /* finger lifted */
            memset(&g_pending, 0, sizeof g_pending);
        }
        struct timespec ts = { 0, 50 * 1000000L };
        nanosleep(&ts, NULL);
    }
    return NULL;
}

int GrCapInitialize(DeviceCb cb)
{
    pthread_mutex_lock(&mu);
    if (!g_init) { pthread_mutex_unlock(&mu); return GR_ERROR_NOT_INITIALIZED; }
    g_devcb = cb;
    int start = !g_running;
    if (start) { g_capinit = g_running = 1; g_plugged = 0; g_capturing = 0; }
    pthread_mutex_unlock(&mu);
    if (start && pthread_create(&g_thread, NULL, monitor, NULL) != 0) {
        pthread_mutex_lock(&mu); g_capinit = g_running = 0; pthread_mutex_unlock(&mu);
        return GR_ERROR_FAIL;
    }
    return GR_OK;
}

int GrCapFinalize(void)
{
    pthread_mutex_lock(&mu);
    int running = g_running;
    g_running = 0; g_capinit = 0; g_capturing = 0; g_plugged = 0;
    g_fingercb = NULL; g_previewcb = g_imagecb = NULL; g_devcb = NULL;
    pthread_mutex_unlock(&mu);
    if (running) {
        if (pthread_equal(pthread_self(), g_thread)) pthread_detach(g_thread);
        else pthread_join(g_thread, NULL);
    }
    return GR_OK;
}

int GrCapStartCapture(const char *id, FingerCb fcb, ImageCb pcb, ImageCb icb)
{
    int r = GR_OK;
    pthread_mutex_lock(&mu);
    if (!g_capinit) r = GR_ERROR_NOT_INITIALIZED;
    else if (!id || strcmp(id, READER) || !g_plugged) r = GR_ERROR_INVALID_ID_SENSOR;
    else {
        g_fingercb = fcb; g_previewcb = pcb; g_imagecb = icb; g_capturing = 1;
        memset(&g_seen, 0, sizeof g_seen);
        memset(&g_pending, 0, sizeof g_pending);
    }
    pthread_mutex_unlock(&mu);
    return r;
}

int GrCapStopCapture(const char *id)
{
    int r = GR_OK;
    pthread_mutex_lock(&mu);
    if (!g_capinit) r = GR_ERROR_NOT_INITIALIZED;
    else if (!id || strcmp(id, READER)) r = GR_ERROR_INVALID_ID_SENSOR;
    else g_capturing = 0;
    pthread_mutex_unlock(&mu);
    return r;
}

int GrCapSetReaderInfo(const char *id, const char *info)
{
    if (!id || !info) return GR_ERROR_NULL_ARGUMENT;
    if (strcmp(id, READER)) return GR_ERROR_INVALID_ID_SENSOR;
    pthread_mutex_lock(&mu);
    snprintf(g_info, sizeof g_info, "%s", info);
    pthread_mutex_unlock(&mu);
    return GR_OK;
}

int GrCapGetReaderInfo(const char *id, char **info)
{
    if (!id || !info) return GR_ERROR_NULL_ARGUMENT;
    if (strcmp(id, READER)) return GR_ERROR_INVALID_ID_SENSOR;
    *info = g_info;
    return GR_OK;
}

int GrCapSetAutomaticCaptureType(int type)
{
    if (type < 0 || type > 10) return GR_ERROR_PARAMETERS;
    g_autotype = type;
    return GR_OK;
}

int GrCapGetAutomaticCaptureType(const char *reader, int *type)
{
    if (!reader || !type) return GR_ERROR_NULL_ARGUMENT;
    if (strcmp(reader, READER)) return GR_ERROR_INVALID_ID_SENSOR;
    *type = g_autotype;
    return GR_OK;
}

int GrFlushMemory(void)
{
    an_flush();
    tpl_flush();
    img_flush();
    return GR_OK;
}

int GrFinalize(void)
{
    GrCapFinalize();
    pthread_mutex_lock(&mu);
    g_init = 0;
    pthread_mutex_unlock(&mu);
    return GR_OK;
}

int GrVersion(GrVersionInfo *v)
{
    if (!v) return GR_ERROR_NULL_ARGUMENT;
    v->major = 1; v->minor = 0; v->build = 0; v->revision = 0;      /* the stand-in's own version */
    return GR_OK;
}

int GrSetLicenseServerHost(const char *server) { (void) server; return GR_ERROR_NO_VALID_LICENSE; }
int GrSetLicenseFolder(const char *path) { (void) path; return GR_ERROR_NO_VALID_LICENSE; }

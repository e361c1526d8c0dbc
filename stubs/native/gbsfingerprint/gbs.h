/*
 * Stand-in for the fingerprint reader SDK's native library "GBSFingerprint" (Gr* API) that
 * com.mibemex.gbsfingerprint.shared.NativeGBSFingerprint binds through JNA.
 * Shared declarations: the structures laid out as the Java side (JNA Structures) declares them.
 */
#ifndef GBS_STANDIN_H
#define GBS_STANDIN_H

#include <stddef.h>

#define GR_OK 0
#define GR_BAD_QUALITY 0
#define GR_MEDIUM_QUALITY 1
#define GR_HIGH_QUALITY 2
#define GR_MATCH 1
#define GR_NOT_MATCH 0

#define GR_ERROR_INITIALIZE_FAIL -1
#define GR_ERROR_NOT_INITIALIZED -3
#define GR_ERROR_NO_VALID_LICENSE -5
#define GR_ERROR_NULL_ARGUMENT -6
#define GR_ERROR_FAIL -7
#define GR_ERROR_ALLOC -8
#define GR_ERROR_PARAMETERS -9
#define GR_ERROR_EXTRACT -108
#define GR_ERROR_SIZE_OFF_RANGE -109
#define GR_ERROR_PROCESSED_IMAGE_NOT_EXTRACTED -116
#define GR_ERROR_INVALID_TEMPLATE_FORMAT -117
#define GR_ERROR_CAPTURING -202
#define GR_ERROR_INVALID_ID_SENSOR -204
#define GR_ERROR_SENSOR_NOT_CAPTURING -205
#define GR_ERROR_INVALID_EXT -206
#define GR_ERROR_INVALID_FILENAME -207
#define GR_ERROR_INVALID_FILETYPE -208
#define GR_ERROR_INVALID_CONVERSION -501
#define GR_ERROR_INVALID_IMAGE_FORMAT -502
#define GR_ERROR_CONVERSION -503
#define GR_ERROR_INVALID_TEMPLATE -504
#define GR_ERROR_CANNOT_OPEN_FILE -505

/* device and finger events (handler/DeviceHandler, handler/FingerHandler) */
#define GR_PLUG 0x15
#define GR_UNPLUG 0x14
#define GR_FINGER_DOWN 0x0B
#define GR_FINGER_UP 0x0A

/* ImageFormat */
enum { FMT_RAW = 0, FMT_RGB, FMT_BMP, FMT_BMP24, FMT_GIF, FMT_JPEG, FMT_JPEG2000, FMT_PNG, FMT_TIFF, FMT_WSQ };
/* TemplateFormat / TemplateEncoding */
enum { TPL_FORENSIC = 0, TPL_DEFAULT, TPL_GR001, TPL_GR002, TPL_GR003, TPL_GR006, TPL_GR007, TPL_CLASSIC, TPL_ISO, TPL_ANSI };
enum { ENC_BASE64 = 0, ENC_ASCII = 1 };

typedef struct {                       /* NativeFingerprintQuality */
    int direction, reversions, slips, frames;
    char dirtyStart, dirtyLatter;
} GrQuality;

typedef struct {                       /* NativeImage (length is a C long, as NativeLong) */
    unsigned char *buffer;
    long length;
    int width, height, resolution, format;
    GrQuality quality;
} GrImage;

typedef struct {                       /* NativeTemplate */
    unsigned char *buffer;
    int size, quality, format, encoding;
} GrTemplate;

typedef struct {                       /* NativeMinutia */
    short x, y;
    short angles[3];
    int type;
    char edited;
} GrMinutia;

typedef struct { short x, y; } GrPoint;                         /* NativePoint */
typedef struct { short query, reference; } GrMatchPair;         /* NativeMatchPair */
typedef struct { int major, minor, build, revision; } GrVersionInfo; /* NativeVersion */
typedef struct { int size; GrImage **images; } GrImageList;     /* NativeImageList */
typedef struct { int threshold, rotationTolerance; } GrVerifyParameters;
typedef struct { char showMinutiae, showSegments, showDirection; int directionType; } GrDisplayOptions;
typedef struct { int minutiae, matchedMinutiae, segment, matchedSegment, direction, matchedDirection; } GrDisplayColors;
typedef struct { char singularities, processedImages, fft; } GrExtractionParameters;
typedef struct { int BMPCompressionMode, TIFFCompressionMode, TIFFDeflateCompression, JPEGQuality,
                 JPEG2000Compression, WSQCompressionRate; } GrConversionParameters;

/* a decoded grey-scale picture */
typedef struct { int w, h; unsigned char *px; } Gray;

/* a minutia as the stand-in extracts it: position, direction in degrees [0,360), type (0 ending/minutia, 1 core, 2 delta) */
typedef struct { int x, y, angle, type; } Mnt;

typedef struct { int w, h, n; Mnt *m; } Tpl;

/* images (gbs_image.c) */
extern GrConversionParameters g_conv;
GrImage *img_new(const unsigned char *data, long len, int w, int h, int res, int fmt);
void img_free(GrImage *im);
void img_flush(void);
int img_to_gray(const GrImage *in, Gray *out);            /* decode any supported format */
int gray_encode(const Gray *g, int res, int fmt, GrImage **out);
int gray_read_file(const char *path, Gray *out);          /* PGM (P5) or BMP or JPEG */
int file_format_from_name(const char *path);
int wsq_encode(const Gray *g, int res, GrImage **out);       /* gbs_wsq.c */

/* analysis (gbs_analysis.c) */
int an_contrast(const Gray *g);
int an_nfiq(const Gray *g);
int an_extract(const Gray *g, Tpl *t, int keep_processed);
int an_processed(int type, Gray *out);
int an_segment(const Gray *g, int expected, GrImageList **out, int res);
void an_flush(void);

/* templates (gbs_template.c) */
int tpl_encode(const Tpl *t, int quality, int format, int encoding, GrTemplate **out);
int tpl_decode(const GrTemplate *in, Tpl *t);
int tpl_score(const Tpl *a, const Tpl *b, int rotTol, double *rot, double *tx, double *ty);
int tpl_quality(const Tpl *t, int nfiq);
void tpl_flush(void);

extern GrVerifyParameters g_verify;

#endif

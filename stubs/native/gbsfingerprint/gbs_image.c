/*
 * Stand-in for the fingerprint reader SDK's native library "GBSFingerprint": image formats.
 * Decodes and encodes the formats the Java side asks for: RAW (8-bit grey), RGB (3 bytes a pixel),
 * BMP (8-bit grey palette), BMP24BITS, JPEG (Debian's libjpeg), WSQ (written only, gbs_wsq.c);
 * PGM (P5) is read for capture files. Other formats (GIF, JPEG2000, PNG, TIFF) and reading WSQ are refused
 * with GR_ERROR_INVALID_CONVERSION / GR_ERROR_INVALID_IMAGE_FORMAT.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <setjmp.h>
#include <jpeglib.h>
#include "gbs.h"

GrConversionParameters g_conv = { 0, 0, 50, 90, 90, 15 };

GrImage *img_new(const unsigned char *data, long len, int w, int h, int res, int fmt)
{
    GrImage *im = calloc(1, sizeof(GrImage));
    if (!im) return NULL;
    im->buffer = malloc(len > 0 ? len : 1);
    if (!im->buffer) { free(im); return NULL; }
    if (data && len > 0) memcpy(im->buffer, data, len);
    im->length = len; im->width = w; im->height = h; im->resolution = res; im->format = fmt;
    return im;
}

void img_free(GrImage *im)
{
    if (!im) return;
    free(im->buffer);
    free(im);
}

static unsigned rd16(const unsigned char *p) { return p[0] | (p[1] << 8); }
static unsigned rd32(const unsigned char *p) { return p[0] | (p[1] << 8) | (p[2] << 16) | ((unsigned) p[3] << 24); }
static void wr16(unsigned char *p, unsigned v) { p[0] = v; p[1] = v >> 8; }
static void wr32(unsigned char *p, unsigned v) { p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24; }

/* BMP, uncompressed 8-bit paletted or 24-bit, bottom-up or top-down */
static int bmp_decode(const unsigned char *b, long len, Gray *g)
{
    if (len < 54 || b[0] != 'B' || b[1] != 'M') return GR_ERROR_INVALID_IMAGE_FORMAT;
    unsigned off = rd32(b + 10), hsz = rd32(b + 14);
    int w = (int) rd32(b + 18), h = (int) rd32(b + 22);
    int bpp = rd16(b + 28), comp = rd32(b + 30);
    int topdown = h < 0;
    if (topdown) h = -h;
    if (w <= 0 || h <= 0 || comp != 0 || (bpp != 8 && bpp != 24)) return GR_ERROR_INVALID_IMAGE_FORMAT;
    long stride = ((long) w * (bpp / 8) + 3) & ~3L;
    if ((long) off + stride * h > len) return GR_ERROR_INVALID_IMAGE_FORMAT;
    const unsigned char *pal = b + 14 + hsz;
    g->w = w; g->h = h; g->px = malloc((size_t) w * h);
    if (!g->px) return GR_ERROR_ALLOC;
    for (int y = 0; y < h; y++) {
        const unsigned char *row = b + off + stride * (topdown ? y : h - 1 - y);
        for (int x = 0; x < w; x++) {
            const unsigned char *p = bpp == 8 ? pal + 4 * row[x] : row + 3 * x;
            g->px[(size_t) y * w + x] = (unsigned char) ((p[0] + p[1] + p[2]) / 3);
        }
    }
    return GR_OK;
}

static int bmp_encode(const Gray *g, int res, int bits24, GrImage **out)
{
    int bpp = bits24 ? 3 : 1;
    long stride = ((long) g->w * bpp + 3) & ~3L;
    long off = 54 + (bits24 ? 0 : 1024), len = off + stride * g->h;
    unsigned char *b = calloc(1, len);
    if (!b) return GR_ERROR_ALLOC;
    unsigned ppm = (unsigned) (res * 39.3701 + 0.5);
    b[0] = 'B'; b[1] = 'M'; wr32(b + 2, len); wr32(b + 10, off); wr32(b + 14, 40);
    wr32(b + 18, g->w); wr32(b + 22, g->h); wr16(b + 26, 1); wr16(b + 28, bits24 ? 24 : 8);
    wr32(b + 34, stride * g->h); wr32(b + 38, ppm); wr32(b + 42, ppm);
    if (!bits24) {
        wr32(b + 46, 256);
        for (int i = 0; i < 256; i++) b[54 + 4 * i] = b[55 + 4 * i] = b[56 + 4 * i] = i;
    }
    for (int y = 0; y < g->h; y++) {
        unsigned char *row = b + off + stride * (g->h - 1 - y);
        for (int x = 0; x < g->w; x++) {
            unsigned char v = g->px[(size_t) y * g->w + x];
            if (bits24) row[3 * x] = row[3 * x + 1] = row[3 * x + 2] = v; else row[x] = v;
        }
    }
    *out = img_new(b, len, g->w, g->h, res, bits24 ? FMT_BMP24 : FMT_BMP);
    free(b);
    return *out ? GR_OK : GR_ERROR_ALLOC;
}

/* libjpeg reports errors by calling error_exit: return to the caller instead of exiting */
struct jerr { struct jpeg_error_mgr pub; jmp_buf jb; };
static void jerr_exit(j_common_ptr c) { longjmp(((struct jerr *) c->err)->jb, 1); }

static int jpeg_decode(const unsigned char *b, long len, Gray *g)
{
    struct jpeg_decompress_struct c;
    struct jerr e;
    if (len < 4 || b[0] != 0xFF || b[1] != 0xD8) return GR_ERROR_INVALID_IMAGE_FORMAT;
    c.err = jpeg_std_error(&e.pub);
    e.pub.error_exit = jerr_exit;
    g->px = NULL;
    if (setjmp(e.jb)) { jpeg_destroy_decompress(&c); free(g->px); g->px = NULL; return GR_ERROR_CONVERSION; }
    jpeg_create_decompress(&c);
    jpeg_mem_src(&c, (unsigned char *) b, (unsigned long) len);
    if (jpeg_read_header(&c, TRUE) != JPEG_HEADER_OK) { jpeg_destroy_decompress(&c); return GR_ERROR_CONVERSION; }
    c.out_color_space = JCS_GRAYSCALE;
    jpeg_start_decompress(&c);
    g->w = c.output_width; g->h = c.output_height;
    g->px = malloc((size_t) g->w * g->h);
    while (g->px && c.output_scanline < c.output_height) {
        JSAMPROW row = g->px + (size_t) c.output_scanline * g->w;
        jpeg_read_scanlines(&c, &row, 1);
    }
    jpeg_finish_decompress(&c);
    jpeg_destroy_decompress(&c);
    return g->px ? GR_OK : GR_ERROR_ALLOC;
}

static int jpeg_encode(const Gray *g, int res, GrImage **out)
{
    struct jpeg_compress_struct c;
    struct jpeg_error_mgr e;
    unsigned char *mem = NULL;
    unsigned long size = 0;
    c.err = jpeg_std_error(&e);
    jpeg_create_compress(&c);
    jpeg_mem_dest(&c, &mem, &size);
    c.image_width = g->w; c.image_height = g->h; c.input_components = 1; c.in_color_space = JCS_GRAYSCALE;
    jpeg_set_defaults(&c);
    jpeg_set_quality(&c, g_conv.JPEGQuality > 0 && g_conv.JPEGQuality <= 100 ? g_conv.JPEGQuality : 90, TRUE);
    c.density_unit = 1; c.X_density = c.Y_density = (UINT16) res;
    jpeg_start_compress(&c, TRUE);
    while (c.next_scanline < c.image_height) {
        JSAMPROW row = g->px + (size_t) c.next_scanline * g->w;
        jpeg_write_scanlines(&c, &row, 1);
    }
    jpeg_finish_compress(&c);
    jpeg_destroy_compress(&c);
    *out = img_new(mem, (long) size, g->w, g->h, res, FMT_JPEG);
    free(mem);
    return *out ? GR_OK : GR_ERROR_ALLOC;
}

int img_to_gray(const GrImage *in, Gray *g)
{
    if (!in || !in->buffer) return GR_ERROR_NULL_ARGUMENT;
    g->px = NULL;
    switch (in->format) {
    case FMT_RAW:
    case FMT_RGB: {
        int bpp = in->format == FMT_RGB ? 3 : 1;
        if (in->width <= 0 || in->height <= 0 || in->length < (long) in->width * in->height * bpp)
            return GR_ERROR_SIZE_OFF_RANGE;
        g->w = in->width; g->h = in->height; g->px = malloc((size_t) g->w * g->h);
        if (!g->px) return GR_ERROR_ALLOC;
        for (long i = 0; i < (long) g->w * g->h; i++)
            g->px[i] = bpp == 1 ? in->buffer[i]
                : (unsigned char) ((in->buffer[3 * i] + in->buffer[3 * i + 1] + in->buffer[3 * i + 2]) / 3);
        return GR_OK;
    }
    case FMT_BMP:
    case FMT_BMP24:
        return bmp_decode(in->buffer, in->length, g);
    case FMT_JPEG:
        return jpeg_decode(in->buffer, in->length, g);
    default:
        return GR_ERROR_INVALID_IMAGE_FORMAT;
    }
}

int gray_encode(const Gray *g, int res, int fmt, GrImage **out)
{
    switch (fmt) {
    case FMT_RAW:
        *out = img_new(g->px, (long) g->w * g->h, g->w, g->h, res, FMT_RAW);
        return *out ? GR_OK : GR_ERROR_ALLOC;
    case FMT_RGB: {
        long n = (long) g->w * g->h;
        *out = img_new(NULL, 3 * n, g->w, g->h, res, FMT_RGB);
        if (!*out) return GR_ERROR_ALLOC;
        for (long i = 0; i < n; i++)
            (*out)->buffer[3 * i] = (*out)->buffer[3 * i + 1] = (*out)->buffer[3 * i + 2] = g->px[i];
        return GR_OK;
    }
    case FMT_BMP:   return bmp_encode(g, res, 0, out);
    case FMT_BMP24: return bmp_encode(g, res, 1, out);
    case FMT_JPEG:  return jpeg_encode(g, res, out);
    case FMT_WSQ:   return wsq_encode(g, res, out);
    default:        return GR_ERROR_INVALID_CONVERSION;
    }
}

static unsigned char *slurp(const char *path, long *len)
{
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    fseek(f, 0, SEEK_END);
    *len = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *b = malloc(*len > 0 ? *len : 1);
    if (b && fread(b, 1, *len, f) != (size_t) *len) { free(b); b = NULL; }
    fclose(f);
    return b;
}

/* PGM P5, 8-bit */
static int pgm_decode(const unsigned char *b, long len, Gray *g)
{
    int v[3], k = 0;
    long i = 2;
    while (k < 3 && i < len) {
        if (b[i] == '#') { while (i < len && b[i] != '\n') i++; continue; }
        if (b[i] >= '0' && b[i] <= '9') {
            v[k] = 0;
            while (i < len && b[i] >= '0' && b[i] <= '9') v[k] = v[k] * 10 + (b[i++] - '0');
            k++;
        } else i++;
    }
    i++;
    if (k < 3 || v[0] <= 0 || v[1] <= 0 || v[2] > 255 || i + (long) v[0] * v[1] > len) return GR_ERROR_INVALID_IMAGE_FORMAT;
    g->w = v[0]; g->h = v[1]; g->px = malloc((size_t) g->w * g->h);
    if (!g->px) return GR_ERROR_ALLOC;
    memcpy(g->px, b + i, (size_t) g->w * g->h);
    return GR_OK;
}

int gray_read_file(const char *path, Gray *g)
{
    long len = 0;
    unsigned char *b = slurp(path, &len);
    int r;
    g->px = NULL;
    if (!b) return GR_ERROR_CANNOT_OPEN_FILE;
    if (len > 2 && b[0] == 'P' && b[1] == '5') r = pgm_decode(b, len, g);
    else if (len > 2 && b[0] == 'B' && b[1] == 'M') r = bmp_decode(b, len, g);
    else if (len > 2 && b[0] == 0xFF && b[1] == 0xD8) r = jpeg_decode(b, len, g);
    else r = GR_ERROR_INVALID_FILETYPE;
    free(b);
    return r;
}

int file_format_from_name(const char *path)
{
    const char *dot = strrchr(path, '.');
    if (!dot) return GR_ERROR_INVALID_EXT;
    if (!strcasecmp(dot, ".raw")) return FMT_RAW;
    if (!strcasecmp(dot, ".bmp")) return FMT_BMP;
    if (!strcasecmp(dot, ".jpg") || !strcasecmp(dot, ".jpeg")) return FMT_JPEG;
    if (!strcasecmp(dot, ".wsq")) return FMT_WSQ;
    if (!strcasecmp(dot, ".png")) return FMT_PNG;
    if (!strcasecmp(dot, ".gif")) return FMT_GIF;
    if (!strcasecmp(dot, ".tif") || !strcasecmp(dot, ".tiff")) return FMT_TIFF;
    if (!strcasecmp(dot, ".jp2")) return FMT_JPEG2000;
    return GR_ERROR_INVALID_EXT;
}

/* ---- exported image functions ---- */

/* The image handed to a Java callback is freed (GrFreeImage) inside the callback, and JNA then
 * writes the structure's fields back into it: the headers are therefore kept a while before they
 * are returned to the heap (the pixel buffers go at once). */
static GrImage *g_freed[16];
static int g_nfreed;

int GrFreeImage(GrImage **image)
{
    if (!image) return GR_ERROR_NULL_ARGUMENT;
    if (*image) {
        free((*image)->buffer);
        (*image)->buffer = NULL;
        int slot = __atomic_fetch_add(&g_nfreed, 1, __ATOMIC_SEQ_CST) % 16;
        GrImage *old = __atomic_exchange_n(&g_freed[slot], *image, __ATOMIC_SEQ_CST);
        free(old);
    }
    *image = NULL;
    return GR_OK;
}

void img_flush(void)
{
    for (int i = 0; i < 16; i++) free(__atomic_exchange_n(&g_freed[i], NULL, __ATOMIC_SEQ_CST));
}

int GrConvertImage(GrImage *in, int format, GrImage **out)
{
    Gray g;
    if (!in || !out) return GR_ERROR_NULL_ARGUMENT;
    int r = img_to_gray(in, &g);
    if (r != GR_OK) return r;
    r = gray_encode(&g, in->resolution, format, out);
    free(g.px);
    return r;
}

int GrSaveToFile(GrImage *image, const char *filename)
{
    if (!image || !filename) return GR_ERROR_NULL_ARGUMENT;
    int fmt = file_format_from_name(filename);
    if (fmt < 0) return fmt;
    GrImage *enc = NULL;
    int r = GrConvertImage(image, fmt == FMT_BMP && image->format == FMT_BMP24 ? FMT_BMP24 : fmt, &enc);
    if (r != GR_OK) return r;
    FILE *f = fopen(filename, "wb");
    if (!f) { img_free(enc); return GR_ERROR_INVALID_FILENAME; }
    size_t n = fwrite(enc->buffer, 1, enc->length, f);
    r = (fclose(f) == 0 && n == (size_t) enc->length) ? GR_OK : GR_ERROR_FAIL;
    img_free(enc);
    return r;
}

int GrLoadFromFile(const char *filename, GrImage **out)
{
    if (!filename || !out) return GR_ERROR_NULL_ARGUMENT;
    int fmt = file_format_from_name(filename);
    if (fmt < 0) return fmt;
    if (fmt != FMT_BMP && fmt != FMT_JPEG) return GR_ERROR_INVALID_FILETYPE; /* RAW carries no size */
    long len = 0;
    unsigned char *b = slurp(filename, &len);
    if (!b) return GR_ERROR_CANNOT_OPEN_FILE;
    GrImage probe = { b, len, 0, 0, 500, fmt, {0} };
    if (fmt == FMT_BMP && len >= 30 && b[0] == 'B' && rd16(b + 28) == 24) probe.format = FMT_BMP24;
    Gray g;
    int r = img_to_gray(&probe, &g);   /* validates the file and gives its size */
    if (r == GR_OK) {
        if (fmt == FMT_BMP && rd32(b + 38) > 0) probe.resolution = (int) (rd32(b + 38) / 39.3701 + 0.5);
        *out = img_new(b, len, g.w, g.h, probe.resolution, probe.format);
        if (!*out) r = GR_ERROR_ALLOC;
        free(g.px);
    }
    free(b);
    return r;
}

int GrGetImageConversionParameters(GrConversionParameters *p)
{
    if (!p) return GR_ERROR_NULL_ARGUMENT;
    *p = g_conv;
    return GR_OK;
}

int GrSetImageConversionParameters(GrConversionParameters p)
{
    if (p.JPEGQuality < 0 || p.JPEGQuality > 100) return GR_ERROR_PARAMETERS;
    g_conv = p;
    return GR_OK;
}

/*
 * Stand-in for the fingerprint reader SDK's native library "GBSFingerprint": templates.
 * Extraction, template encodings, verification (alignment of minutiae by one reference pair,
 * then counting the minutiae that fall together), twin points, consolidation, biometric display
 * and the fake-finger test (similarity to the finger images kept in the folders given).
 * Template payloads: the stand-in's own text form for the SDK's proprietary formats, and the
 * ISO/IEC 19794-2:2005 and ANSI INCITS 378-2004 minutiae records for ISO and ANSI.
 */
#include <dirent.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include "gbs.h"

GrVerifyParameters g_verify = { 45, 180 };
static GrExtractionParameters g_extract = { 0, 0, 0 };
static GrDisplayOptions g_dispopt = { 1, 0, 0, 0 };
static GrDisplayColors g_colors = { 0xFF0000, 0x00FF00, 0x0000FF, 0x00FFFF, 0xFFFF00, 0xFF00FF };

static GrMinutia *g_minutiae;           /* last GrDeserializeTemplate result, owned here */
static int g_twin_ok; static double g_twin_rot, g_twin_tx, g_twin_ty;
static Tpl g_cons[3]; static int g_ncons;
static int g_gsd_ok; static char g_gsd_dirs[16][1024]; static int g_ngsd;

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static unsigned char *b64enc(const unsigned char *in, int n, int *outn)
{
    unsigned char *o = malloc(4 * ((n + 2) / 3) + 1);
    int k = 0;
    if (!o) return NULL;
    for (int i = 0; i < n; i += 3) {
        unsigned v = in[i] << 16 | (i + 1 < n ? in[i + 1] << 8 : 0) | (i + 2 < n ? in[i + 2] : 0);
        o[k++] = B64[v >> 18 & 63]; o[k++] = B64[v >> 12 & 63];
        o[k++] = i + 1 < n ? B64[v >> 6 & 63] : '='; o[k++] = i + 2 < n ? B64[v & 63] : '=';
    }
    *outn = k;
    return o;
}

static unsigned char *b64dec(const unsigned char *in, int n, int *outn)
{
    unsigned char *o = malloc(n * 3 / 4 + 3);
    unsigned v = 0;
    int bits = 0, k = 0;
    if (!o) return NULL;
    for (int i = 0; i < n; i++) {
        const char *p = in[i] ? strchr(B64, in[i]) : NULL;
        if (!p) continue;
        v = v << 6 | (unsigned) (p - B64); bits += 6;
        if (bits >= 8) { bits -= 8; o[k++] = (unsigned char) (v >> bits); }
    }
    *outn = k;
    return o;
}

static void put16(unsigned char *p, int v) { p[0] = v >> 8; p[1] = v; }
static int get16(const unsigned char *p) { return p[0] << 8 | p[1]; }

int tpl_encode(const Tpl *t, int quality, int format, int encoding, GrTemplate **out)
{
    unsigned char *raw;
    int n;
    if (format < TPL_FORENSIC || format > TPL_ANSI) return GR_ERROR_INVALID_TEMPLATE_FORMAT;
    if (encoding != ENC_ASCII && encoding != ENC_BASE64) return GR_ERROR_PARAMETERS;
    if (format == TPL_ISO || format == TPL_ANSI) {
        int ansi = format == TPL_ANSI, cnt = t->n > 255 ? 255 : t->n, hdr = ansi ? 26 : 24;
        n = hdr + 4 + 6 * cnt + 2;
        raw = calloc(n, 1);
        if (!raw) return GR_ERROR_ALLOC;
        memcpy(raw, "FMR\0 20\0", 8);
        unsigned char *p = raw + 8;
        if (ansi) { put16(p, n); p += 2 + 4 + 2; }                 /* length, CBEFF product id, equipment */
        else { p[0] = n >> 24; p[1] = n >> 16; p[2] = n >> 8; p[3] = n; p += 4 + 2; }
        put16(p, t->w); put16(p + 2, t->h); put16(p + 4, 197); put16(p + 6, 197);  /* 500 dpi in pixels/cm */
        p[8] = 1; p += 10;
        p[0] = 0; p[1] = 0; p[2] = quality * 50; p[3] = cnt; p += 4;
        for (int i = 0; i < cnt; i++, p += 6) {
            put16(p, (1 << 14) | (t->m[i].x & 0x3FFF)); put16(p + 2, t->m[i].y & 0x3FFF);
            p[4] = ansi ? t->m[i].angle / 2 : (unsigned char) lround(t->m[i].angle * 256.0 / 360) ;
            p[5] = 60;
        }
    } else {
        size_t cap = 64 + 32 * (size_t) t->n;
        raw = malloc(cap);
        if (!raw) return GR_ERROR_ALLOC;
        n = snprintf((char *) raw, cap, "GBSTPL %d %d %d %d\n", format, t->w, t->h, t->n);
        for (int i = 0; i < t->n; i++)
            n += snprintf((char *) raw + n, cap - n, "%d %d %d %d\n", t->m[i].x, t->m[i].y, t->m[i].angle, t->m[i].type);
    }
    GrTemplate *o = calloc(1, sizeof(GrTemplate));
    if (!o) { free(raw); return GR_ERROR_ALLOC; }
    if (encoding == ENC_BASE64) { o->buffer = b64enc(raw, n, &o->size); free(raw); }
    else { o->buffer = raw; o->size = n; }
    if (!o->buffer) { free(o); return GR_ERROR_ALLOC; }
    o->quality = quality; o->format = format; o->encoding = encoding;
    *out = o;
    return GR_OK;
}

int tpl_decode(const GrTemplate *in, Tpl *t)
{
    if (!in || !in->buffer || in->size <= 0) return GR_ERROR_NULL_ARGUMENT;
    int n = in->size;
    unsigned char *raw = in->encoding == ENC_BASE64 ? b64dec(in->buffer, in->size, &n) : malloc(n + 1);
    if (!raw) return GR_ERROR_ALLOC;
    if (in->encoding != ENC_BASE64) memcpy(raw, in->buffer, n);
    int r = GR_ERROR_INVALID_TEMPLATE;
    t->m = NULL; t->n = 0;
    if (n > 34 && !memcmp(raw, "FMR\0 20\0", 8)) {
        int ansi = in->format == TPL_ANSI, hdr = ansi ? 26 : 24;
        const unsigned char *p = raw + (ansi ? 16 : 14);
        t->w = get16(p); t->h = get16(p + 2);
        int cnt = raw[hdr + 3];
        if (hdr + 4 + 6 * cnt <= n && (t->m = malloc(sizeof(Mnt) * (cnt + 1)))) {
            for (int i = 0; i < cnt; i++) {
                const unsigned char *q = raw + hdr + 4 + 6 * i;
                t->m[i] = (Mnt) { get16(q) & 0x3FFF, get16(q + 2) & 0x3FFF, ansi ? q[4] * 2 : (int) lround(q[4] * 360.0 / 256) % 360, 0 };
            }
            t->n = cnt; r = GR_OK;
        }
    } else {
        raw[n < in->size + 1 ? n : in->size] = 0;
        char *s = (char *) raw, *e;
        int f, cnt;
        if (n > 7 && !strncmp(s, "GBSTPL ", 7) && sscanf(s + 7, "%d %d %d %d", &f, &t->w, &t->h, &cnt) == 4 && cnt >= 0
            && (t->m = malloc(sizeof(Mnt) * (cnt + 1)))) {
            s = strchr(s, '\n');
            r = GR_OK;
            for (int i = 0; i < cnt && r == GR_OK; i++) {
                long v[4];
                for (int k = 0; k < 4; k++) {
                    v[k] = s ? strtol(s, &e, 10) : 0;
                    if (!s || e == s) { r = GR_ERROR_INVALID_TEMPLATE; break; }
                    s = e;
                }
                t->m[i] = (Mnt) { (int) v[0], (int) v[1], (int) v[2], (int) v[3] };
            }
            t->n = r == GR_OK ? cnt : 0;
        }
    }
    free(raw);
    if (r != GR_OK) { free(t->m); t->m = NULL; }
    return r;
}

int tpl_quality(const Tpl *t, int nfiq)
{
    return t->n >= 20 && nfiq <= 2 ? GR_HIGH_QUALITY : t->n >= 10 && nfiq <= 3 ? GR_MEDIUM_QUALITY : GR_BAD_QUALITY;
}

static int angdiff(int a, int b) { int d = abs(a - b) % 360; return d > 180 ? 360 - d : d; }

/* best alignment of b onto a: for every pair of minutiae taken as the same, rotate and shift b,
 * count the minutiae of a that find a partner within 10 pixels and 20 degrees. Score: 200*matched/(na+nb).
 * rot/tx/ty receive the transform that maps a point of a onto b. */
int tpl_score(const Tpl *a, const Tpl *b, int rotTol, double *rot, double *tx, double *ty)
{
    int best = 0;
    if (a->n == 0 || b->n == 0) return 0;
    unsigned char *used = malloc(b->n);
    if (!used) return 0;
    for (int i = 0; i < a->n; i++)
        for (int j = 0; j < b->n; j++) {
            int d = (b->m[j].angle - a->m[i].angle + 540) % 360 - 180;
            if (abs(d) > rotTol) continue;
            double c = cos(d * M_PI / 180), s = sin(d * M_PI / 180);
            int cnt = 0;
            memset(used, 0, b->n);
            for (int k = 0; k < a->n; k++) {
                double dx = a->m[k].x - a->m[i].x, dy = a->m[k].y - a->m[i].y;
                /* image y grows downwards: angles are counter-clockwise on screen */
                double px = b->m[j].x + c * dx + s * dy, py = b->m[j].y - s * dx + c * dy;
                int ang = (a->m[k].angle + d + 360) % 360;
                for (int l = 0; l < b->n; l++) {
                    double ex = b->m[l].x - px, ey = b->m[l].y - py;
                    if (!used[l] && ex * ex + ey * ey <= 100 && angdiff(b->m[l].angle, ang) <= 20) { used[l] = 1; cnt++; break; }
                }
            }
            if (cnt > best) {
                best = cnt;
                if (rot) {
                    *rot = d * M_PI / 180;
                    *tx = b->m[j].x - (c * a->m[i].x + s * a->m[i].y);
                    *ty = b->m[j].y - (-s * a->m[i].x + c * a->m[i].y);
                }
            }
        }
    free(used);
    return (int) lround(200.0 * best / (a->n + b->n));
}

/* ---- exported template functions ---- */

int GrSetExtractionParameters(GrExtractionParameters p) { g_extract = p; return GR_OK; }

static int extract_image(GrImage *image, Tpl *t, int *nfiq)
{
    Gray g;
    int r = img_to_gray(image, &g);
    if (r != GR_OK) return r;
    r = an_extract(&g, t, g_extract.processedImages);
    if (nfiq) *nfiq = an_nfiq(&g);
    free(g.px);
    return r == GR_OK ? GR_OK : r == GR_ERROR_ALLOC ? r : GR_ERROR_EXTRACT;
}

int GrExtract(GrImage *image, int format, int encoding, GrTemplate **out)
{
    Tpl t;
    int nfiq;
    if (!image || !out) return GR_ERROR_NULL_ARGUMENT;
    int r = extract_image(image, &t, &nfiq);
    if (r != GR_OK) return r;
    int q = tpl_quality(&t, nfiq);
    r = tpl_encode(&t, q, format, encoding, out);
    free(t.m);
    return r == GR_OK ? q : r;
}

int GrFreeTemplate(GrTemplate **t)
{
    if (!t) return GR_ERROR_NULL_ARGUMENT;
    if (*t) { free((*t)->buffer); free(*t); *t = NULL; }
    return GR_OK;
}

int GrConvertTemplate(GrTemplate *in, int format, int encoding, GrTemplate **out)
{
    Tpl t;
    if (!out) return GR_ERROR_NULL_ARGUMENT;
    int r = tpl_decode(in, &t);
    if (r != GR_OK) return r;
    int q = in->quality;
    r = tpl_encode(&t, q, format, encoding, out);
    free(t.m);
    return r == GR_OK ? q : r;
}

int GrSerializeTemplate(GrMinutia *m, int n, int width, int height, GrTemplate **out)
{
    Tpl t = { width, height, 0, NULL };
    if (!out || (n > 0 && !m) || n < 0) return GR_ERROR_NULL_ARGUMENT;
    t.m = malloc(sizeof(Mnt) * (n + 1));
    if (!t.m) return GR_ERROR_ALLOC;
    for (int i = 0; i < n; i++) t.m[t.n++] = (Mnt) { m[i].x, m[i].y, ((m[i].angles[0] % 360) + 360) % 360, m[i].type };
    int r = tpl_encode(&t, tpl_quality(&t, 3), TPL_DEFAULT, ENC_ASCII, out);
    free(t.m);
    return r;
}

int GrDeserializeTemplate(GrTemplate *in, GrMinutia **out, int *size)
{
    Tpl t;
    if (!out || !size) return GR_ERROR_NULL_ARGUMENT;
    int r = tpl_decode(in, &t);
    if (r != GR_OK) return r;
    free(g_minutiae);
    g_minutiae = calloc(t.n + 1, sizeof(GrMinutia));
    if (!g_minutiae) { free(t.m); return GR_ERROR_ALLOC; }
    for (int i = 0; i < t.n; i++) {
        GrMinutia *g = &g_minutiae[i];
        g->x = t.m[i].x; g->y = t.m[i].y; g->type = t.m[i].type;
        g->angles[0] = t.m[i].angle; g->angles[1] = (t.m[i].angle + 120) % 360; g->angles[2] = (t.m[i].angle + 240) % 360;
    }
    *out = g_minutiae; *size = t.n;
    free(t.m);
    return GR_OK;
}

int GrSetVerifyParameters(GrVerifyParameters p)
{
    if (p.threshold < 0 || p.rotationTolerance < 0 || p.rotationTolerance > 180) return GR_ERROR_PARAMETERS;
    g_verify = p;
    return GR_OK;
}

int GrGetVerifyParameters(GrVerifyParameters *p)
{
    if (!p) return GR_ERROR_NULL_ARGUMENT;
    *p = g_verify;
    return GR_OK;
}

int GrVerify(GrTemplate *t1, GrTemplate *t2, int *score)
{
    Tpl a, b;
    int r;
    if (!score) return GR_ERROR_NULL_ARGUMENT;
    if ((r = tpl_decode(t1, &a)) != GR_OK) return r;
    if ((r = tpl_decode(t2, &b)) != GR_OK) { free(a.m); return r; }
    *score = tpl_score(&a, &b, g_verify.rotationTolerance, NULL, NULL, NULL);
    free(a.m); free(b.m);
    return *score >= g_verify.threshold ? GR_MATCH : GR_NOT_MATCH;
}

int GrTwinCompute(GrTemplate *t1, GrTemplate *t2, GrMatchPair *pairs, int size, int algorithm)
{
    Tpl a, b;
    int r;
    (void) algorithm;
    if ((r = tpl_decode(t1, &a)) != GR_OK) return r;
    if ((r = tpl_decode(t2, &b)) != GR_OK) { free(a.m); return r; }
    g_twin_ok = tpl_score(&a, &b, 180, &g_twin_rot, &g_twin_tx, &g_twin_ty) > 0;
    /* the pairs of minutiae that the alignment puts together */
    for (int k = 0, np = 0; g_twin_ok && pairs && k < a.n && np < size; k++) {
        double c = cos(g_twin_rot), s = sin(g_twin_rot);
        double px = c * a.m[k].x + s * a.m[k].y + g_twin_tx, py = -s * a.m[k].x + c * a.m[k].y + g_twin_ty;
        for (int l = 0; l < b.n; l++) {
            double ex = b.m[l].x - px, ey = b.m[l].y - py;
            if (ex * ex + ey * ey <= 100) { pairs[np].query = k; pairs[np].reference = l; np++; break; }
        }
    }
    free(a.m); free(b.m);
    return g_twin_ok ? GR_OK : GR_ERROR_FAIL;
}

int GrTwinDirect(GrPoint in, GrPoint *out)
{
    if (!out) return GR_ERROR_NULL_ARGUMENT;
    if (!g_twin_ok) return GR_ERROR_FAIL;
    double c = cos(g_twin_rot), s = sin(g_twin_rot);
    out->x = (short) lround(c * in.x + s * in.y + g_twin_tx);
    out->y = (short) lround(-s * in.x + c * in.y + g_twin_ty);
    return GR_OK;
}

int GrTwinReverse(GrPoint in, GrPoint *out)
{
    if (!out) return GR_ERROR_NULL_ARGUMENT;
    if (!g_twin_ok) return GR_ERROR_FAIL;
    double c = cos(g_twin_rot), s = sin(g_twin_rot), dx = in.x - g_twin_tx, dy = in.y - g_twin_ty;
    out->x = (short) lround(c * dx - s * dy);
    out->y = (short) lround(s * dx + c * dy);
    return GR_OK;
}

int GrStartConsolidation(void)
{
    for (int i = 0; i < g_ncons; i++) free(g_cons[i].m);
    g_ncons = 0;
    return GR_OK;
}

/* three extractions that match each other give one template: the minutiae of the best-matching one
 * that the others confirm */
int GrConsolidate(GrImage *image, int format, int encoding, GrTemplate **out, int *quality)
{
    Tpl t;
    int nfiq, r;
    if (!image || !out || !quality) return GR_ERROR_NULL_ARGUMENT;
    if ((r = extract_image(image, &t, &nfiq)) != GR_OK) return r;
    if (g_ncons == 3) { free(g_cons[0].m); memmove(g_cons, g_cons + 1, 2 * sizeof(Tpl)); g_ncons = 2; }
    g_cons[g_ncons++] = t;
    if (g_ncons < 3) return 0;
    int s01 = tpl_score(&g_cons[0], &g_cons[1], 180, NULL, NULL, NULL);
    int s02 = tpl_score(&g_cons[0], &g_cons[2], 180, NULL, NULL, NULL);
    int s12 = tpl_score(&g_cons[1], &g_cons[2], 180, NULL, NULL, NULL);
    int tot[3] = { s01 + s02, s01 + s12, s02 + s12 }, base = 0;
    if (s01 < g_verify.threshold || s02 < g_verify.threshold || s12 < g_verify.threshold) return 0;
    for (int i = 1; i < 3; i++) if (tot[i] > tot[base]) base = i;
    Tpl c = { g_cons[base].w, g_cons[base].h, 0, malloc(sizeof(Mnt) * (g_cons[base].n + 1)) };
    if (!c.m) return GR_ERROR_ALLOC;
    for (int k = 0; k < g_cons[base].n; k++) {
        int seen = 0;
        for (int o = 0; o < 3; o++) {
            if (o == base) continue;
            Tpl one = { g_cons[base].w, g_cons[base].h, 1, &g_cons[base].m[k] };
            double rot, tx, ty;
            if (tpl_score(&g_cons[base], &g_cons[o], 180, &rot, &tx, &ty) > 0) {
                double cs = cos(rot), sn = sin(rot);
                double px = cs * one.m->x + sn * one.m->y + tx, py = -sn * one.m->x + cs * one.m->y + ty;
                for (int l = 0; l < g_cons[o].n; l++) {
                    double ex = g_cons[o].m[l].x - px, ey = g_cons[o].m[l].y - py;
                    if (ex * ex + ey * ey <= 100) { seen = 1; break; }
                }
            }
        }
        if (seen) c.m[c.n++] = g_cons[base].m[k];
    }
    int avg = (s01 + s02 + s12) / 3;
    *quality = tpl_quality(&c, nfiq);
    r = tpl_encode(&c, *quality, format, encoding, out);
    free(c.m);
    return r == GR_OK ? (avg >= 80 ? 3 : avg >= 60 ? 2 : 1) : r;
}

int GrSetBiometricDisplayColors(GrDisplayColors c) { g_colors = c; return GR_OK; }

int GrSetBiometricDisplayOptions(GrDisplayOptions o)
{
    if (o.directionType < 0 || o.directionType > 1) return GR_ERROR_PARAMETERS;
    g_dispopt = o;
    return GR_OK;
}

static void put_px(GrImage *im, int x, int y, int rgb)
{
    if (x < 0 || y < 0 || x >= im->width || y >= im->height) return;
    unsigned char *p = im->buffer + 3 * ((size_t) y * im->width + x);
    p[0] = rgb & 255; p[1] = rgb >> 8 & 255; p[2] = rgb >> 16 & 255;    /* B G R */
}

/* the fingerprint in colour with its minutiae (squares) and their directions (lines) */
int GrBiometricDisplay(GrImage *frame, GrTemplate *tpl, GrImage **out)
{
    Gray g;
    Tpl t;
    int r;
    if (!frame || !tpl || !out) return GR_ERROR_NULL_ARGUMENT;
    if ((r = tpl_decode(tpl, &t)) != GR_OK) return r;
    if ((r = img_to_gray(frame, &g)) != GR_OK) { free(t.m); return r; }
    r = gray_encode(&g, frame->resolution, FMT_RGB, out);
    for (int i = 0; r == GR_OK && i < t.n; i++) {
        if (g_dispopt.showMinutiae)
            for (int d = -2; d <= 2; d++) {
                put_px(*out, t.m[i].x + d, t.m[i].y - 2, g_colors.minutiae); put_px(*out, t.m[i].x + d, t.m[i].y + 2, g_colors.minutiae);
                put_px(*out, t.m[i].x - 2, t.m[i].y + d, g_colors.minutiae); put_px(*out, t.m[i].x + 2, t.m[i].y + d, g_colors.minutiae);
            }
        if (g_dispopt.showDirection) {
            double a = t.m[i].angle * M_PI / 180;
            for (int s = 3; s <= 10; s++)
                put_px(*out, t.m[i].x + (int) lround(s * cos(a)), t.m[i].y - (int) lround(s * sin(a)), g_colors.direction);
        }
    }
    free(g.px); free(t.m);
    return r;
}

int GrGetProcessedImage(int type, GrImage **out)
{
    Gray g;
    if (!out) return GR_ERROR_NULL_ARGUMENT;
    if (type == 2 && !g_extract.fft) return GR_ERROR_PROCESSED_IMAGE_NOT_EXTRACTED;
    int r = an_processed(type, &g);
    return r == GR_OK ? gray_encode(&g, 500, FMT_RAW, out) : r;
}

int GrAnalyzeImageContrast(GrImage *image, int *contrast)
{
    Gray g;
    if (!contrast) return GR_ERROR_NULL_ARGUMENT;
    int r = img_to_gray(image, &g);
    if (r != GR_OK) return r;
    *contrast = an_contrast(&g);
    free(g.px);
    return GR_OK;
}

int GrAnalyzeImageNFIQ(GrImage *image, int *nfiq)
{
    Gray g;
    if (!nfiq) return GR_ERROR_NULL_ARGUMENT;
    int r = img_to_gray(image, &g);
    if (r != GR_OK) return r;
    *nfiq = an_nfiq(&g);
    free(g.px);
    return GR_OK;
}

static int segment(GrImage *image, int n, GrImageList **out)
{
    Gray g;
    if (!out) return GR_ERROR_NULL_ARGUMENT;
    int r = img_to_gray(image, &g);
    if (r != GR_OK) return r;
    r = an_segment(&g, n, out, image->resolution);
    free(g.px);
    return r;
}

int GrSegmentTwoFingers(GrImage *image, GrImageList **out) { return segment(image, 2, out); }
int GrSegmentFourFingers(GrImage *image, GrImageList **out) { return segment(image, 4, out); }
int GrSegmentNFingers(GrImage *image, int n, GrImageList **out) { return n > 0 ? segment(image, n, out) : GR_ERROR_PARAMETERS; }
int GrSegmentCard(GrImage *image, GrImageList **out) { return segment(image, 0, out); }

/* fake-finger detection: method 0, with a parameter file that must exist */
int GrGSDConfigure(int method, const char *parameter)
{
    struct stat st;
    if (method != 0) return GR_ERROR_PARAMETERS;
    if (!parameter || stat(parameter, &st) != 0) return GR_ERROR_CANNOT_OPEN_FILE;
    g_gsd_ok = 1;
    return GR_OK;
}

int GrGSDAddPath(const char *path)
{
    struct stat st;
    if (!path) return GR_ERROR_NULL_ARGUMENT;
    if (stat(path, &st) != 0 || !S_ISDIR(st.st_mode)) return GR_ERROR_INVALID_FILENAME;
    if (g_ngsd >= 16) return -114;
    snprintf(g_gsd_dirs[g_ngsd++], sizeof g_gsd_dirs[0], "%s", path);
    return GR_OK;
}

/* score: the best verification score against the fake-finger images in the folders added */
int GrGSDTest(GrImage *image)
{
    Tpl t;
    int nfiq, best = 0;
    if (!g_gsd_ok) return GR_ERROR_NOT_INITIALIZED;
    int r = extract_image(image, &t, &nfiq);
    if (r != GR_OK) return r;
    for (int d = 0; d < g_ngsd; d++) {
        DIR *dir = opendir(g_gsd_dirs[d]);
        struct dirent *e;
        while (dir && (e = readdir(dir))) {
            char p[2048];
            Gray g;
            Tpl f;
            snprintf(p, sizeof p, "%s/%s", g_gsd_dirs[d], e->d_name);
            if (e->d_name[0] == '.' || gray_read_file(p, &g) != GR_OK) continue;
            if (an_extract(&g, &f, 0) == GR_OK) {
                int s = tpl_score(&t, &f, 180, NULL, NULL, NULL);
                if (s > best) best = s;
                free(f.m);
            }
            free(g.px);
        }
        if (dir) closedir(dir);
    }
    free(t.m);
    return best;
}

void tpl_flush(void)
{
    free(g_minutiae); g_minutiae = NULL;
    GrStartConsolidation();
}

/*
 * Stand-in for the fingerprint reader SDK's native library "GBSFingerprint": WSQ encoding.
 * Wavelet Scalar Quantization as the FBI's WSQ grey-scale fingerprint image compression
 * specification lays it out: 9/7 biorthogonal wavelet decomposition into 64 subbands (20-node
 * wavelet tree), uniform scalar quantisation with a dead zone, Huffman coding in three blocks
 * (subbands 0-18, 19-51, 52-59), markers SOI, DTT, DQT, DHT, SOF, SOB, EOI.
 * The quantiser step follows the image conversion parameter WSQCompressionRate.
 */
#include <math.h>
#include <stdlib.h>
#include <string.h>
#include "gbs.h"

typedef struct { int x, y, lenx, leny, inv_rw, inv_cl; } WNode;
typedef struct { int x, y, lenx, leny; } QNode;

/* analysis filters (9-tap low pass, 7-tap high pass), centre first */
static const double LO[5] = { 0.85269867900889385, 0.37740285561283066, -0.11062440441843718, -0.02384946501955685, 0.03782845550726404 };
static const double HI[4] = { 0.7884856164055829, -0.41809227322161724, -0.04068941760916406, 0.06453888262869706 };

static void wtree4(WNode *w, int p1, int p2, int lenx, int leny, int x, int y, int stop1)
{
    w[p1].x = x; w[p1].y = y; w[p1].lenx = lenx; w[p1].leny = leny;
    w[p2].x = x; w[p2 + 2].x = x; w[p2].y = y; w[p2 + 1].y = y;
    if (lenx % 2 == 0) { w[p2].lenx = lenx / 2; w[p2 + 1].lenx = w[p2].lenx; }
    else if (p1 == 4) { w[p2].lenx = (lenx - 1) / 2; w[p2 + 1].lenx = w[p2].lenx + 1; }
    else { w[p2].lenx = (lenx + 1) / 2; w[p2 + 1].lenx = w[p2].lenx - 1; }
    w[p2 + 1].x = w[p2].lenx + x;
    if (!stop1) { w[p2 + 3].lenx = w[p2 + 1].lenx; w[p2 + 3].x = w[p2 + 1].x; }
    w[p2 + 2].lenx = w[p2].lenx;
    if (leny % 2 == 0) { w[p2].leny = leny / 2; w[p2 + 2].leny = w[p2].leny; }
    else if (p1 == 5) { w[p2].leny = (leny - 1) / 2; w[p2 + 2].leny = w[p2].leny + 1; }
    else { w[p2].leny = (leny + 1) / 2; w[p2 + 2].leny = w[p2].leny - 1; }
    w[p2 + 2].y = w[p2].leny + y;
    if (!stop1) { w[p2 + 3].leny = w[p2 + 2].leny; w[p2 + 3].y = w[p2 + 2].y; }
    w[p2 + 1].leny = w[p2].leny;
}

static void build_wtree(WNode *w, int width, int height)
{
    static const int rw[] = { 2, 4, 7, 9, 11, 13, 16, 18 }, cl[] = { 3, 5, 8, 9, 12, 13, 17, 18 };
    memset(w, 0, sizeof(WNode) * 20);
    for (int i = 0; i < 8; i++) { w[rw[i]].inv_rw = 1; w[cl[i]].inv_cl = 1; }
    wtree4(w, 0, 1, width, height, 0, 0, 1);
    int lenx = (w[1].lenx + 1) / 2, lenx2 = w[1].lenx % 2 ? lenx - 1 : lenx;
    int leny = (w[1].leny + 1) / 2, leny2 = w[1].leny % 2 ? leny - 1 : leny;
    wtree4(w, 4, 6, lenx2, leny, lenx, 0, 0);
    wtree4(w, 5, 10, lenx, leny2, 0, leny, 0);
    wtree4(w, 14, 15, lenx, leny, 0, 0, 0);
    w[19].x = 0; w[19].y = 0;
    w[19].lenx = (w[15].lenx + 1) / 2; w[19].leny = (w[15].leny + 1) / 2;
}

static void qtree4(QNode *q, int p, int lenx, int leny, int x, int y)
{
    q[p].x = x; q[p + 2].x = x; q[p].y = y; q[p + 1].y = y;
    if (lenx % 2 == 0) { q[p].lenx = q[p + 1].lenx = q[p + 2].lenx = q[p + 3].lenx = lenx / 2; }
    else { q[p].lenx = (lenx + 1) / 2; q[p + 1].lenx = q[p].lenx - 1; q[p + 2].lenx = q[p].lenx; q[p + 3].lenx = q[p + 1].lenx; }
    q[p + 1].x = x + q[p].lenx; q[p + 3].x = q[p + 1].x;
    if (leny % 2 == 0) { q[p].leny = q[p + 1].leny = q[p + 2].leny = q[p + 3].leny = leny / 2; }
    else { q[p].leny = (leny + 1) / 2; q[p + 1].leny = q[p].leny; q[p + 2].leny = q[p].leny - 1; q[p + 3].leny = q[p + 2].leny; }
    q[p + 2].y = y + q[p].leny; q[p + 3].y = q[p + 2].y;
}

static void qtree16(QNode *q, int p, int lenx, int leny, int x, int y, int rw, int cl)
{
    int tempx, temp2x, tempy, temp2y;
    if (lenx % 2 == 0) tempx = temp2x = lenx / 2;
    else if (cl) { temp2x = (lenx + 1) / 2; tempx = temp2x - 1; }
    else { tempx = (lenx + 1) / 2; temp2x = tempx - 1; }
    if (leny % 2 == 0) tempy = temp2y = leny / 2;
    else if (rw) { temp2y = (leny + 1) / 2; tempy = temp2y - 1; }
    else { tempy = (leny + 1) / 2; temp2y = tempy - 1; }
    qtree4(q, p, tempx, tempy, x, y);                        /* p .. p+3 */
    q[p + 4].x = q[p + 6].x = x + tempx;
    q[p + 4].y = q[p + 5].y = y; q[p + 6].y = q[p + 7].y = q[p + 2].y;
    q[p + 4].leny = q[p + 5].leny = q[p].leny; q[p + 6].leny = q[p + 7].leny = q[p + 2].leny;
    if (temp2x % 2 == 0) q[p + 4].lenx = q[p + 5].lenx = q[p + 6].lenx = q[p + 7].lenx = temp2x / 2;
    else { q[p + 5].lenx = (temp2x + 1) / 2; q[p + 4].lenx = q[p + 5].lenx - 1; q[p + 6].lenx = q[p + 4].lenx; q[p + 7].lenx = q[p + 5].lenx; }
    q[p + 5].x = q[p + 7].x = q[p + 4].x + q[p + 4].lenx;
    q[p + 8].x = q[p + 10].x = x; q[p + 9].x = q[p + 11].x = q[p + 1].x;
    q[p + 8].y = q[p + 9].y = y + tempy;
    q[p + 8].lenx = q[p + 10].lenx = q[p].lenx; q[p + 9].lenx = q[p + 11].lenx = q[p + 1].lenx;
    if (temp2y % 2 == 0) q[p + 8].leny = q[p + 9].leny = q[p + 10].leny = q[p + 11].leny = temp2y / 2;
    else { q[p + 10].leny = q[p + 11].leny = (temp2y + 1) / 2; q[p + 8].leny = q[p + 9].leny = q[p + 10].leny - 1; }
    q[p + 10].y = q[p + 11].y = q[p + 8].y + q[p + 8].leny;
    for (int i = 0; i < 4; i++) {
        q[p + 12 + i].x = q[p + 4 + (i & 1)].x;
        q[p + 12 + i].lenx = q[p + 4 + (i & 1)].lenx;
        q[p + 12 + i].y = q[p + (i < 2 ? 8 : 10)].y;
        q[p + 12 + i].leny = q[p + (i < 2 ? 8 : 10)].leny;
    }
}

static void build_qtree(const WNode *w, QNode *q)
{
    memset(q, 0, sizeof(QNode) * 64);
    qtree16(q, 3, w[14].lenx, w[14].leny, w[14].x, w[14].y, 0, 0);
    qtree16(q, 19, w[4].lenx, w[4].leny, w[4].x, w[4].y, 0, 1);
    qtree16(q, 48, w[0].lenx, w[0].leny, w[0].x, w[0].y, 0, 0);
    qtree16(q, 35, w[5].lenx, w[5].leny, w[5].x, w[5].y, 1, 0);
    qtree4(q, 0, w[19].lenx, w[19].leny, w[19].x, w[19].y);
}

/* one analysis step along len2 samples (stride apart) of len1 lines (pitch apart): low pass at even,
 * high pass at odd positions, whole-sample symmetric extension; inv puts the high pass first */
static void analyse(float *out, const float *in, int len1, int len2, int pitch, int stride, int inv)
{
    int llen = (len2 + 1) / 2, hlen = len2 / 2;
    for (int l = 0; l < len1; l++) {
        const float *s = in + (size_t) l * pitch;
        float *lo = out + (size_t) l * pitch + (size_t) (inv ? hlen : 0) * stride;
        float *hi = out + (size_t) l * pitch + (size_t) (inv ? 0 : llen) * stride;
#define AT(i) s[(size_t) stride * ((i) < 0 ? -(i) : (i) >= len2 ? 2 * (len2 - 1) - (i) : (i))]
        for (int k = 0; k < llen; k++) {
            double v = LO[0] * AT(2 * k);
            for (int t = 1; t < 5; t++) v += LO[t] * (AT(2 * k - t) + AT(2 * k + t));
            lo[(size_t) k * stride] = (float) v;
        }
        for (int k = 0; k < hlen; k++) {
            double v = HI[0] * AT(2 * k + 1);
            for (int t = 1; t < 4; t++) v += HI[t] * (AT(2 * k + 1 - t) + AT(2 * k + 1 + t));
            hi[(size_t) k * stride] = (float) v;
        }
#undef AT
    }
}

/* a positive number as the specification stores it: decimal exponent byte and a 16- or 32-bit mantissa */
static void scaled(double v, double max, int *scale, unsigned *mant)
{
    *scale = 0;
    if (v <= 0) { *mant = 0; return; }
    while (v * 10 < max && *scale < 20) { v *= 10; (*scale)++; }
    *mant = (unsigned) lround(v);
}

static double unscaled(int scale, unsigned mant) { double v = mant; while (scale-- > 0) v /= 10; return v; }

typedef struct { unsigned char *b; size_t n, cap; int bits, acc; } Out;

static void put(Out *o, int c)
{
    if (o->n == o->cap) { o->cap = o->cap ? 2 * o->cap : 4096; o->b = realloc(o->b, o->cap); }
    if (o->b) o->b[o->n++] = (unsigned char) c;
}
static void put16(Out *o, unsigned v) { put(o, v >> 8 & 255); put(o, v & 255); }
static void put32(Out *o, unsigned v) { put16(o, v >> 16); put16(o, v & 0xFFFF); }

static void putbits(Out *o, unsigned code, int size)
{
    for (int i = size - 1; i >= 0; i--) {
        o->acc = o->acc << 1 | (code >> i & 1);
        if (++o->bits == 8) { put(o, o->acc); if (o->acc == 0xFF) put(o, 0); o->acc = 0; o->bits = 0; }
    }
}

static void flushbits(Out *o) { while (o->bits) putbits(o, 1, 1); }

/* symbols of the specification: 1-100 zero runs, 101/102 8-bit +/- value, 103/104 16-bit +/- value,
 * 105/106 8/16-bit zero run, 107-254 values -73..74 */
typedef struct { int sym, extra, nbits; } Sym;

static int symbolise(const int *q, long n, Sym *s)
{
    int ns = 0;
    for (long i = 0; i < n;) {
        if (q[i] == 0) {
            long run = 0;
            while (i < n && q[i] == 0 && run < 65535) { run++; i++; }
            if (run <= 100) s[ns++] = (Sym) { (int) run, 0, 0 };
            else if (run <= 255) s[ns++] = (Sym) { 105, (int) run, 8 };
            else s[ns++] = (Sym) { 106, (int) run, 16 };
            continue;
        }
        int v = q[i++];
        if (v >= -73 && v <= 74) s[ns++] = (Sym) { 180 + v, 0, 0 };
        else if (v > 0) s[ns++] = v <= 255 ? (Sym) { 101, v, 8 } : (Sym) { 103, v > 65535 ? 65535 : v, 16 };
        else s[ns++] = -v <= 255 ? (Sym) { 102, -v, 8 } : (Sym) { 104, -v > 65535 ? 65535 : -v, 16 };
    }
    return ns;
}

/* Huffman code lengths (at most 16 bits, no all-ones code) from symbol counts, JPEG style */
static void huff_table(const long *freq_in, int bits[17], int *vals, int *nvals, int size[257], unsigned code[257])
{
    long freq[258];
    int codesize[258], others[258];
    memcpy(freq, freq_in, sizeof(long) * 257);
    freq[257] = 1;                                   /* reserved: keeps the all-ones code unused */
    for (int i = 0; i < 258; i++) { codesize[i] = 0; others[i] = -1; }
    for (;;) {
        int c1 = -1, c2 = -1;
        for (int i = 0; i < 258; i++) if (freq[i] > 0 && (c1 < 0 || freq[i] <= freq[c1])) c1 = i;
        for (int i = 0; i < 258; i++) if (freq[i] > 0 && i != c1 && (c2 < 0 || freq[i] <= freq[c2])) c2 = i;
        if (c2 < 0) break;
        freq[c1] += freq[c2]; freq[c2] = 0;
        for (codesize[c1]++; others[c1] >= 0; ) { c1 = others[c1]; codesize[c1]++; }
        others[c1] = c2;
        for (codesize[c2]++; others[c2] >= 0; ) { c2 = others[c2]; codesize[c2]++; }
    }
    int cnt[300] = {0};
    for (int i = 0; i < 258; i++) if (codesize[i]) cnt[codesize[i]]++;
    for (int i = 299; i > 16; i--)
        while (cnt[i] > 0) {
            int j = i - 2;
            while (cnt[j] == 0) j--;
            cnt[i] -= 2; cnt[i - 1]++; cnt[j + 1] += 2; cnt[j]--;
        }
    int i = 16;
    while (cnt[i] == 0) i--;
    cnt[i]--;                                        /* drop the reserved symbol */
    for (i = 1; i <= 16; i++) bits[i] = cnt[i];
    *nvals = 0;
    for (int len = 1; len < 300; len++)
        for (int s = 0; s < 257; s++) if (codesize[s] == len) vals[(*nvals)++] = s;
    /* lengths in value order; the reserved symbol (longest) falls off the end */
    int k = 0;
    memset(size, 0, sizeof(int) * 257);
    for (int len = 1; len <= 16; len++) for (int c = 0; c < bits[len]; c++) size[vals[k++]] = len;
    *nvals = k;
    unsigned cd = 0;
    k = 0;
    for (int len = 1; len <= 16; len++) {
        for (int c = 0; c < bits[len]; c++) code[vals[k++]] = cd++;
        cd <<= 1;
    }
}

int wsq_encode(const Gray *g, int res, GrImage **out)
{
    int w = g->w, h = g->h;
    if (w < 32 || h < 32) return GR_ERROR_SIZE_OFF_RANGE;
    size_t np = (size_t) w * h;
    float *f = malloc(np * sizeof(float)), *tmp = malloc(np * sizeof(float));
    int *qd = malloc(np * sizeof(int));
    Sym *sy = malloc(np * sizeof(Sym));
    Out o = { 0 };
    int r = GR_ERROR_ALLOC;
    if (!f || !tmp || !qd || !sy) goto done;

    /* normalise: shift M (mean) and scale R, as transmitted */
    double sum = 0, lo = 255, hi = 0;
    for (size_t i = 0; i < np; i++) { sum += g->px[i]; lo = fmin(lo, g->px[i]); hi = fmax(hi, g->px[i]); }
    int mS, rS; unsigned mM, rM;
    scaled(sum / np, 65535, &mS, &mM);
    double m = unscaled(mS, mM);
    double rr = fmax(fmax(hi - m, m - lo) / 128.0, 1e-3);
    scaled(rr, 65535, &rS, &rM);
    rr = unscaled(rS, rM);
    for (size_t i = 0; i < np; i++) f[i] = (float) ((g->px[i] - m) / rr);

    WNode wt[20];
    QNode qt[64];
    build_wtree(wt, w, h);
    build_qtree(wt, qt);
    for (int n = 0; n < 20; n++) {
        float *base = f + (size_t) wt[n].y * w + wt[n].x;
        analyse(tmp, base, wt[n].leny, wt[n].lenx, w, 1, wt[n].inv_rw);
        analyse(base, tmp, wt[n].lenx, wt[n].leny, 1, w, wt[n].inv_cl);
    }

    /* quantiser: bin widths grow with the subband's frequency; a subband with almost no energy is not coded */
    double step = (g_conv.WSQCompressionRate > 0 ? g_conv.WSQCompressionRate : 15) / 10.0;
    int qS[64], zS[64]; unsigned qM[64], zM[64];
    double Q[64], Z[64];
    for (int k = 0; k < 64; k++) {
        double s = 0, s2 = 0;
        long cnt = (long) qt[k].lenx * qt[k].leny;
        for (int y = 0; y < qt[k].leny; y++)
            for (int x = 0; x < qt[k].lenx; x++) { double v = f[(size_t) (qt[k].y + y) * w + qt[k].x + x]; s += v; s2 += v * v; }
        double var = cnt > 1 ? (s2 - s * s / cnt) / (cnt - 1) : 0;
        double q = k >= 60 || var < 1.01 ? 0 : step * (k < 4 ? 0.5 : k < 19 ? 1.0 : k < 52 ? 1.5 : 2.0);
        scaled(q, 65535, &qS[k], &qM[k]);
        Q[k] = unscaled(qS[k], qM[k]);
        scaled(1.2 * Q[k], 65535, &zS[k], &zM[k]);
        Z[k] = unscaled(zS[k], zM[k]);
    }
    const double C = 0.44;

    long nq = 0, bstart[4] = { 0, 0, 0, 0 };
    for (int k = 0; k < 60; k++) {
        if (k == 19) bstart[1] = nq;
        if (k == 52) bstart[2] = nq;
        if (Q[k] == 0) continue;
        for (int y = 0; y < qt[k].leny; y++)
            for (int x = 0; x < qt[k].lenx; x++) {
                double v = f[(size_t) (qt[k].y + y) * w + qt[k].x + x], a = fabs(v);
                int qv = a < Z[k] / 2 ? 0 : (int) floor((a - Z[k] / 2) / Q[k]) + 1;
                qd[nq++] = v < 0 ? -qv : qv;
            }
    }
    bstart[3] = nq;
    (void) C;

    /* one Huffman table for the three blocks */
    long freq[257] = {0};
    int nsym[3], off[4] = { 0 };
    for (int b = 0; b < 3; b++) {
        nsym[b] = symbolise(qd + bstart[b], bstart[b + 1] - bstart[b], sy + off[b]);
        off[b + 1] = off[b] + nsym[b];
        for (int i = off[b]; i < off[b + 1]; i++) freq[sy[i].sym]++;
    }
    int bits[17], vals[258], nvals, size[257];
    unsigned code[257];
    huff_table(freq, bits, vals, &nvals, size, code);

    put16(&o, 0xFFA0);                                       /* SOI */
    put16(&o, 0xFFA4); put16(&o, 58); put(&o, 9); put(&o, 7);  /* DTT */
    for (int t = 0; t < 5; t++) { int sc; unsigned mt; scaled(fabs(LO[t]), 4294967295.0, &sc, &mt); put(&o, LO[t] < 0); put(&o, sc); put32(&o, mt); }
    for (int t = 0; t < 4; t++) { int sc; unsigned mt; scaled(fabs(HI[t]), 4294967295.0, &sc, &mt); put(&o, HI[t] < 0); put(&o, sc); put32(&o, mt); }
    put16(&o, 0xFFA5); put16(&o, 389); put(&o, 2); put16(&o, 44);   /* DQT: bin centre 0.44 */
    for (int k = 0; k < 64; k++) { put(&o, qS[k]); put16(&o, qM[k]); put(&o, zS[k]); put16(&o, zM[k]); }
    put16(&o, 0xFFA6); put16(&o, 2 + 1 + 16 + nvals); put(&o, 0);  /* DHT, table 0 */
    for (int i = 1; i <= 16; i++) put(&o, bits[i]);
    for (int i = 0; i < nvals; i++) put(&o, vals[i]);
    put16(&o, 0xFFA2); put16(&o, 17); put(&o, 0); put(&o, 255);     /* SOF */
    put16(&o, h); put16(&o, w); put(&o, mS); put16(&o, mM); put(&o, rS); put16(&o, rM); put(&o, 2); put16(&o, 0);
    for (int b = 0; b < 3; b++) {
        if (nsym[b] == 0) continue;
        put16(&o, 0xFFA3); put16(&o, 3); put(&o, 0);               /* SOB, table 0 */
        for (int i = off[b]; i < off[b + 1]; i++) {
            putbits(&o, code[sy[i].sym], size[sy[i].sym]);
            if (sy[i].nbits) putbits(&o, (unsigned) sy[i].extra, sy[i].nbits);
        }
        flushbits(&o);
    }
    put16(&o, 0xFFA1);                                       /* EOI */
    if (o.b) {
        *out = img_new(o.b, (long) o.n, w, h, res, FMT_WSQ);
        r = *out ? GR_OK : GR_ERROR_ALLOC;
    }
done:
    free(f); free(tmp); free(qd); free(sy); free(o.b);
    return r;
}

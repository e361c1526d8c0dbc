/*
 * Stand-in for the fingerprint reader SDK's native library "GBSFingerprint": image analysis.
 * Everything is computed from the image: contrast (grey-level spread), an NFIQ-like 1..5 grade
 * (ridge-orientation coherence and foreground area), minutiae (local-mean binarisation, thinning,
 * crossing numbers), processed images (quality, direction, ridge-density maps) and finger
 * segmentation (connected foreground areas).
 */
#include <math.h>
#include <stdlib.h>
#include <string.h>
#include "gbs.h"

#define BS 16                  /* block size in pixels */
#define MAXMNT 120

typedef struct {
    int bw, bh;                /* blocks across and down */
    unsigned char *fg;         /* foreground block mask */
    float *theta;              /* ridge direction per block, radians [0,pi) */
    float *coh;                /* orientation coherence per block [0,1] */
    float *mean;               /* mean grey level per block */
} Blocks;

static Gray g_proc[3];         /* last processed images: quality, directional, frequency */
static GrImageList g_list;     /* last segmentation result, owned here */

static void blocks_free(Blocks *b) { free(b->fg); free(b->theta); free(b->coh); free(b->mean); }

static int blocks_make(const Gray *g, Blocks *b)
{
    b->bw = (g->w + BS - 1) / BS; b->bh = (g->h + BS - 1) / BS;
    int n = b->bw * b->bh;
    b->fg = calloc(n, 1); b->theta = calloc(n, sizeof(float)); b->coh = calloc(n, sizeof(float)); b->mean = calloc(n, sizeof(float));
    if (!b->fg || !b->theta || !b->coh || !b->mean) { blocks_free(b); return GR_ERROR_ALLOC; }
    for (int by = 0; by < b->bh; by++)
        for (int bx = 0; bx < b->bw; bx++) {
            double s = 0, s2 = 0, gxx = 0, gyy = 0, gxy = 0;
            int cnt = 0;
            for (int y = by * BS; y < (by + 1) * BS && y < g->h; y++)
                for (int x = bx * BS; x < (bx + 1) * BS && x < g->w; x++) {
                    double v = g->px[(size_t) y * g->w + x];
                    s += v; s2 += v * v; cnt++;
                    if (x > 0 && y > 0 && x < g->w - 1 && y < g->h - 1) {
                        const unsigned char *p = g->px + (size_t) y * g->w + x;
                        double gx = (p[1 - g->w] + 2.0 * p[1] + p[1 + g->w]) - (p[-1 - g->w] + 2.0 * p[-1] + p[-1 + g->w]);
                        double gy = (p[g->w - 1] + 2.0 * p[g->w] + p[g->w + 1]) - (p[-g->w - 1] + 2.0 * p[-g->w] + p[-g->w + 1]);
                        gxx += gx * gx; gyy += gy * gy; gxy += gx * gy;
                    }
                }
            int i = by * b->bw + bx;
            double m = s / cnt, sd = sqrt(fmax(0, s2 / cnt - m * m));
            double den = gxx + gyy;
            b->mean[i] = (float) m;
            b->coh[i] = den > 0 ? (float) (sqrt((gxx - gyy) * (gxx - gyy) + 4 * gxy * gxy) / den) : 0;
            double t = 0.5 * atan2(2 * gxy, gxx - gyy) + M_PI / 2;     /* ridges run across the gradient */
            b->theta[i] = (float) fmod(t + M_PI, M_PI);
            b->fg[i] = sd > 20 && m < 235;
        }
    return GR_OK;
}

int an_contrast(const Gray *g)
{
    long hist[256] = {0}, n = (long) g->w * g->h, acc = 0;
    int lo = 0, hi = 255;
    for (long i = 0; i < n; i++) hist[g->px[i]]++;
    for (lo = 0; lo < 255 && (acc += hist[lo]) < n / 20; lo++) ;
    acc = 0;
    for (hi = 255; hi > 0 && (acc += hist[hi]) < n / 20; hi--) ;
    return hi > lo ? (hi - lo) * 100 / 255 : 0;
}

/* 1 (best) .. 5 (worst), from the coherence of the ridge flow and the area of the finger */
int an_nfiq(const Gray *g)
{
    Blocks b;
    if (blocks_make(g, &b) != GR_OK) return 5;
    int n = b.bw * b.bh, nf = 0;
    double c = 0;
    for (int i = 0; i < n; i++) if (b.fg[i]) { nf++; c += b.coh[i]; }
    blocks_free(&b);
    if (nf == 0) return 5;
    double q = (c / nf) * fmin(1.0, (double) nf / n / 0.35);
    return q > 0.70 ? 1 : q > 0.55 ? 2 : q > 0.40 ? 3 : q > 0.25 ? 4 : 5;
}

/* Zhang-Suen thinning of a 0/1 image */
static void thin(unsigned char *im, int w, int h)
{
    unsigned char *del = calloc((size_t) w * h, 1);
    int changed = 1;
    while (changed && del) {
        changed = 0;
        for (int pass = 0; pass < 2; pass++) {
            memset(del, 0, (size_t) w * h);
            for (int y = 1; y < h - 1; y++)
                for (int x = 1; x < w - 1; x++) {
                    unsigned char *p = im + (size_t) y * w + x;
                    if (!*p) continue;
                    int n[8] = { p[-w], p[-w + 1], p[1], p[w + 1], p[w], p[w - 1], p[-1], p[-w - 1] };
                    int bsum = 0, a = 0;
                    for (int k = 0; k < 8; k++) { bsum += n[k]; a += !n[k] && n[(k + 1) % 8]; }
                    if (bsum < 2 || bsum > 6 || a != 1) continue;
                    if (pass == 0 ? (n[0] && n[2] && n[4]) || (n[2] && n[4] && n[6])
                                  : (n[0] && n[2] && n[6]) || (n[0] && n[4] && n[6])) continue;
                    del[(size_t) y * w + x] = 1;
                }
            for (long i = 0; i < (long) w * h; i++) if (del[i]) { im[i] = 0; changed = 1; }
        }
    }
    free(del);
}

static const int DX[8] = { 0, 1, 1, 1, 0, -1, -1, -1 }, DY[8] = { -1, -1, 0, 1, 1, 1, 0, -1 };

/* follows a skeleton branch from (x,y) through neighbour k for up to len steps; returns the end point */
static void trace(const unsigned char *sk, int w, int h, int x, int y, int k, int len, int *ex, int *ey)
{
    int px = x, py = y, cx = x + DX[k], cy = y + DY[k];
    for (int s = 1; s < len; s++) {
        int nx = -1, ny = -1;
        for (int j = 0; j < 8; j++) {
            int qx = cx + DX[j], qy = cy + DY[j];
            if (qx < 0 || qy < 0 || qx >= w || qy >= h || (qx == px && qy == py) || (qx == x && qy == y)) continue;
            if (sk[(size_t) qy * w + qx]) { nx = qx; ny = qy; break; }
        }
        if (nx < 0) break;
        px = cx; py = cy; cx = nx; cy = ny;
    }
    *ex = cx; *ey = cy;
}

int an_extract(const Gray *g, Tpl *t, int keep)
{
    Blocks b;
    int w = g->w, h = g->h, r;
    if (w < 3 * BS || h < 3 * BS) return GR_ERROR_SIZE_OFF_RANGE;
    if ((r = blocks_make(g, &b)) != GR_OK) return r;
    unsigned char *sk = calloc((size_t) w * h, 1);
    Mnt *m = malloc(sizeof(Mnt) * 4096);
    if (!sk || !m) { free(sk); free(m); blocks_free(&b); return GR_ERROR_ALLOC; }
    /* ridges (dark) against the 3x3-smoothed local block mean, inside the foreground */
    for (int y = 1; y < h - 1; y++)
        for (int x = 1; x < w - 1; x++) {
            int bi = (y / BS) * b.bw + x / BS, s = 0;
            if (!b.fg[bi]) continue;
            for (int j = -1; j <= 1; j++) for (int i = -1; i <= 1; i++) s += g->px[(size_t) (y + j) * w + x + i];
            sk[(size_t) y * w + x] = s / 9.0 < b.mean[bi];
        }
    thin(sk, w, h);
    int n = 0;
    for (int y = BS; y < h - BS && n < 4096; y++)
        for (int x = BS; x < w - BS && n < 4096; x++) {
            if (!sk[(size_t) y * w + x]) continue;
            int cn = 0, first = -1;
            for (int k = 0; k < 8; k++) {
                int a = sk[(size_t) (y + DY[k]) * w + x + DX[k]], c = sk[(size_t) (y + DY[(k + 1) % 8]) * w + x + DX[(k + 1) % 8]];
                cn += a != c;
                if (a && first < 0) first = k;
            }
            cn /= 2;
            if (cn != 1 && cn != 3) continue;
            /* keep away from the edge of the finger area, where ridges end artificially */
            int bx = x / BS, by = y / BS, inside = 1;
            for (int j = -1; j <= 1; j++) for (int i = -1; i <= 1; i++) {
                int qx = bx + i, qy = by + j;
                if (qx < 0 || qy < 0 || qx >= b.bw || qy >= b.bh || !b.fg[qy * b.bw + qx]) inside = 0;
            }
            if (!inside) continue;
            double vx = 0, vy = 0;
            for (int k = 0; k < 8; k++) {
                if (!sk[(size_t) (y + DY[k]) * w + x + DX[k]]) continue;
                int ex, ey;
                trace(sk, w, h, x, y, k, 10, &ex, &ey);
                vx += ex - x; vy += ey - y;
            }
            if (cn == 1) { vx = -vx; vy = -vy; }          /* an ending points away from its ridge */
            int ang = (int) lround(atan2(-vy, vx) * 180 / M_PI);
            m[n++] = (Mnt) { x, y, (ang + 360) % 360, 0 };
        }
    /* drop pairs closer than a ridge period: breaks, spurs and bridges of the binarisation */
    unsigned char *drop = calloc(n > 0 ? n : 1, 1);
    for (int i = 0; i < n; i++)
        for (int j = i + 1; j < n; j++) {
            int dx = m[i].x - m[j].x, dy = m[i].y - m[j].y;
            if (dx * dx + dy * dy < 8 * 8) drop[i] = drop[j] = 1;
        }
    t->w = w; t->h = h; t->n = 0;
    t->m = malloc(sizeof(Mnt) * MAXMNT);
    for (int i = 0; i < n && t->m && t->n < MAXMNT; i++) if (!drop[i]) t->m[t->n++] = m[i];
    if (keep) {
        for (int k = 0; k < 3; k++) { free(g_proc[k].px); g_proc[k].w = w; g_proc[k].h = h; g_proc[k].px = calloc((size_t) w * h, 1); }
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int bi = (y / BS) * b.bw + x / BS;
                size_t p = (size_t) y * w + x;
                if (!g_proc[0].px || !g_proc[1].px || !g_proc[2].px || !b.fg[bi]) continue;
                g_proc[0].px[p] = (unsigned char) (b.coh[bi] * 255);
                g_proc[1].px[p] = (unsigned char) (b.theta[bi] / M_PI * 255);
                int cnt = 0;                                   /* ridge density: skeleton pixels per block */
                for (int j = (y / BS) * BS; j < (y / BS + 1) * BS && j < h; j++)
                    for (int i = (x / BS) * BS; i < (x / BS + 1) * BS && i < w; i++) cnt += sk[(size_t) j * w + i];
                g_proc[2].px[p] = (unsigned char) (cnt * 255 / (BS * BS) > 255 ? 255 : cnt * 255 / (BS * BS));
            }
    }
    free(drop); free(m); free(sk); blocks_free(&b);
    return t->m ? GR_OK : GR_ERROR_ALLOC;
}

int an_processed(int type, Gray *out)
{
    if (type < 0 || type > 2) return GR_ERROR_PARAMETERS;
    if (!g_proc[type].px) return GR_ERROR_PROCESSED_IMAGE_NOT_EXTRACTED;
    *out = g_proc[type];
    return GR_OK;
}

void an_flush(void)
{
    for (int k = 0; k < 3; k++) { free(g_proc[k].px); g_proc[k].px = NULL; }
    for (int i = 0; i < g_list.size; i++) img_free(g_list.images[i]);
    free(g_list.images);
    g_list.images = NULL; g_list.size = 0;
}

/* splits the foreground into connected areas (one per finger), largest first, then left to right */
int an_segment(const Gray *g, int expected, GrImageList **out, int res)
{
    Blocks b;
    int r = blocks_make(g, &b);
    if (r != GR_OK) return r;
    int n = b.bw * b.bh, nc = 0;
    int *lab = calloc(n, sizeof(int)), *stack = malloc(sizeof(int) * n);
    int (*box)[5] = malloc(sizeof(int[5]) * (n + 1));      /* x0 y0 x1 y1 size */
    if (!lab || !stack || !box) { free(lab); free(stack); free(box); blocks_free(&b); return GR_ERROR_ALLOC; }
    for (int s = 0; s < n; s++) {
        if (!b.fg[s] || lab[s]) continue;
        int sp = 0, *bx = box[nc];
        bx[0] = bx[2] = s % b.bw; bx[1] = bx[3] = s / b.bw; bx[4] = 0;
        stack[sp++] = s; lab[s] = ++nc;
        while (sp) {
            int c = stack[--sp], cx = c % b.bw, cy = c / b.bw;
            bx[4]++;
            bx[0] = cx < bx[0] ? cx : bx[0]; bx[2] = cx > bx[2] ? cx : bx[2];
            bx[1] = cy < bx[1] ? cy : bx[1]; bx[3] = cy > bx[3] ? cy : bx[3];
            int nb[4] = { cx > 0 ? c - 1 : -1, cx < b.bw - 1 ? c + 1 : -1, cy > 0 ? c - b.bw : -1, cy < b.bh - 1 ? c + b.bw : -1 };
            for (int k = 0; k < 4; k++) if (nb[k] >= 0 && b.fg[nb[k]] && !lab[nb[k]]) { lab[nb[k]] = nc; stack[sp++] = nb[k]; }
        }
    }
    /* order by size, keep the expected number (every area of 4 blocks or more when expected <= 0) */
    for (int i = 0; i < nc; i++) for (int j = i + 1; j < nc; j++)
        if (box[j][4] > box[i][4]) { int t[5]; memcpy(t, box[i], sizeof t); memcpy(box[i], box[j], sizeof t); memcpy(box[j], t, sizeof t); }
    int keep = 0;
    while (keep < nc && (expected > 0 ? keep < expected : 1) && box[keep][4] >= 4) keep++;
    for (int i = 0; i < keep; i++) for (int j = i + 1; j < keep; j++)
        if (box[j][0] < box[i][0]) { int t[5]; memcpy(t, box[i], sizeof t); memcpy(box[i], box[j], sizeof t); memcpy(box[j], t, sizeof t); }
    for (int i = 0; i < g_list.size; i++) img_free(g_list.images[i]);
    free(g_list.images);
    g_list.size = 0;
    g_list.images = calloc(keep > 0 ? keep : 1, sizeof(GrImage *));
    for (int i = 0; i < keep && g_list.images; i++) {
        int x0 = box[i][0] * BS, y0 = box[i][1] * BS;
        int x1 = (box[i][2] + 1) * BS, y1 = (box[i][3] + 1) * BS;
        if (x1 > g->w) x1 = g->w;
        if (y1 > g->h) y1 = g->h;
        GrImage *im = img_new(NULL, (long) (x1 - x0) * (y1 - y0), x1 - x0, y1 - y0, res, FMT_RAW);
        if (!im) break;
        for (int y = y0; y < y1; y++) memcpy(im->buffer + (size_t) (y - y0) * (x1 - x0), g->px + (size_t) y * g->w + x0, x1 - x0);
        g_list.images[g_list.size++] = im;
    }
    free(lab); free(stack); free(box); blocks_free(&b);
    *out = &g_list;
    return g_list.images ? GR_OK : GR_ERROR_ALLOC;
}

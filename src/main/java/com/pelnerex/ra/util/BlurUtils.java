/*
 * blur copies the source pixels into an array and runs blurRows four times, alternating between
 * two buffers. Each call writes its output transposed, so the second call blurs what were columns,
 * and the pair returns the image to its w x h layout.
 */
package com.pelnerex.ra.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs in plain Java with repeated box passes, which approach a Gaussian blur. The source is left
 * unchanged.
 */
public final class BlurUtils {

    private static final int PASSES = 2;

    private BlurUtils() {
    }

    public static Bitmap blur(Context context, Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        int[] transposed = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < PASSES; pass++) {
            blurRows(pixels, transposed, w, h, radius);
            blurRows(transposed, pixels, h, w, radius);
        }
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    /**
     * Averages each row of in (w x h) over a window of 2 * r + 1 pixels, edges repeated, and writes
     * the result transposed into out (h x w).
     */
    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        int size = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                // Primes the window for x = 0 with indexes clamped into the row. With r = 2, pixel
                // 0 counts three times and pixels 1 and 2 once each.
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                // The unsigned shift keeps alpha in 0 to 255 even when its top bit is set.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // After each output, the window slides by adding the pixel at x + r + 1 and
                // removing the one at x - r, both clamped. This keeps the work per pixel constant
                // whatever r is; each sum is divided by the window size and truncated.
                out[x * h + y] = (a / size) << 24 | (red / size) << 16 | (g / size) << 8 | (b / size);
                int entering = in[row + Math.min(x + r + 1, w - 1)];
                int leaving = in[row + Math.max(x - r, 0)];
                a += (entering >>> 24) - (leaving >>> 24);
                red += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }
}

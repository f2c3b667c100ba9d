/*
 * Shrinks an image file to fit a size box and re-encodes it as JPEG.
 */
package com.pelnerex.ra.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Decodes srcPath subsampled by powers of two until it fits within maxWidth x maxHeight and
     * writes it to destPath as JPEG at the given quality. The paths may be the same. False when
     * the image cannot be decoded or written.
     */
    public static boolean saveScaledImage(String srcPath, int maxWidth, int maxHeight, int quality, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass reads just the size and allocates no pixels, so a huge image is
        // measured cheaply.
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int sampleSize = 1;
        // Doubles until both sides fit. 4000x3000 into 1280x1280 tries 2 (2000x1500), then 4
        // (1000x750), which fits.
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        // The whole bitmap is in memory before destPath is opened and truncated, which is why
        // destPath may equal srcPath.
        try {
            out = new FileOutputStream(destPath);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            // Runs on every exit path, so the decoded pixels are freed even when compress fails.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}

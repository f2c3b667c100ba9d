/*
 * Picasso transformation that crops an image from its top-left corner to at most a fixed width and
 * height. It recycles the source bitmap when a new one is made. Cached results are keyed by a hash
 * of the image URL plus the size.
 */
package com.pelnerex.ra.ui;

import android.graphics.Bitmap;

import com.pelnerex.ra.util.HashUtils;
import com.squareup.picasso.Transformation;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

final class CropTransformation implements Transformation {
    private final int width;
    private final int height;
    private final String url;

    CropTransformation(int width, int height, String url) {
        this.width = width;
        this.height = height;
        this.url = url;
    }

    @Override public Bitmap transform(Bitmap source) {
        Bitmap cropped = null;
        try {
            int sourceHeight = source.getHeight();
            // Each side is clamped to the source; for example, a 300x200 crop of a 250x400 image
            // gives 250x200.
            int cropHeight = (height < sourceHeight) ? height : sourceHeight;
            int sourceWidth = source.getWidth();
            int cropWidth = (width < sourceWidth) ? width : sourceWidth;
            cropped = Bitmap.createBitmap(source, 0, 0, cropWidth, cropHeight);
            return cropped;
        } finally {
            // createBitmap may return the source itself, which must stay usable
            if (source != null && source != cropped && !source.isRecycled()) {
                source.recycle();
            }
        }
    }

    @Override public String key() {
        String key;
        try {
            key = HashUtils.md5(url);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            // If hashing fails, the raw URL is used so that a key is still produced.
            key = url;
        }
        // The size is part of the key, so a crop of another size is never taken from the cache.
        return key + "_" + width + "x" + height;
    }
}

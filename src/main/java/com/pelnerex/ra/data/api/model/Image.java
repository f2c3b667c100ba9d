/*
 * Immutable image record of width, height, url and type, set only through the constructor.
 */
package com.pelnerex.ra.data.api.model;

public final class Image {

    public final int width;
    public final int height;
    public final String url;
    public final String type;

    public Image(int width, int height, String url, String type) {
        this.width = width;
        this.height = height;
        this.url = url;
        this.type = type;
    }
}

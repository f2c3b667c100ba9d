/*
 * Wraps a single immutable message string; the class itself is not final.
 */
package com.pelnerex.ra.data.api.model;

/**
 * 文件
 */
public class AttachmentPhoto {

    public final String message;

    public AttachmentPhoto(String message) {
        this.message = message;
    }
}

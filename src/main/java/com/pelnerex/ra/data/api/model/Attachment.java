/*
 * Immutable file reference whose id and name are read from and written to the JSON keys fileId and
 * fileName.
 */
package com.pelnerex.ra.data.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * 附件
 */
public final class Attachment {

    /**
     * 文件ID
     */
    @SerializedName("fileId")
    public final String id;

    /**
     * 文件名
     */
    @SerializedName("fileName")
    public final String name;

    public Attachment(String id, String name) {
        this.id = id;
        this.name = name;
    }
}

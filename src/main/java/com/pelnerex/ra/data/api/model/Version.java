/*
 * Immutable description of an app release, created by Gson from JSON or through Version$Builder.
 * Annotated fields read snake_case keys such as version_code and update_url, while channel,
 * published and icon are matched by their own field names; published is a Joda DateTime rather
 * than a plain string.
 */
package com.pelnerex.ra.data.api.model;

import org.joda.time.DateTime;

import com.google.gson.annotations.SerializedName;

public final class Version {
    @SerializedName("version_code") public final int versionCode;
    @SerializedName("version_name") public final String versionName;
    public final String channel;
    @SerializedName("update_url") public final String updateUrl;
    @SerializedName("whats_version") public final String whatsVersion;
    public final DateTime published;
    public final Image icon;

    /**
     * Parameter order is the one Version$Builder.build() passes; Gson does not call this
     * constructor when it creates a Version without an instance creator.
     */
    public Version(int versionCode, String versionName, String channel, String updateUrl,
            String whatsVersion, DateTime published, Image icon) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.channel = channel;
        this.updateUrl = updateUrl;
        this.whatsVersion = whatsVersion;
        this.published = published;
        this.icon = icon;
    }

    /**
     * Wraps every value in single quotes, including versionCode and the text form of published.
     */
    @Override
    public String toString() {
        return "Version{" +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", channel='" + channel + '\'' +
                ", updateUrl='" + updateUrl + '\'' +
                ", whatsVersion='" + whatsVersion + '\'' +
                ", published='" + published + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}

/*
 * Gathers app version details through chained setters that each store one value and return this
 * builder, and build() passes them to the Version constructor. The fields are public, so they can
 * also be assigned directly; any left unset stay null, or 0 for versionCode.
 */
package com.pelnerex.ra.data.api.model;

import org.joda.time.DateTime;

public class Version$Builder {
    public int versionCode;
    public String versionName;
    public String channel;
    public String updateUrl;
    public String whatsVersion;
    public DateTime published;
    public Image icon;

    public Version$Builder versionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public Version$Builder versionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public Version$Builder channel(String channel) {
        this.channel = channel;
        return this;
    }

    public Version$Builder updateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
        return this;
    }

    public Version$Builder whatsVersion(String whatsVersion) {
        this.whatsVersion = whatsVersion;
        return this;
    }

    public Version$Builder published(DateTime published) {
        this.published = published;
        return this;
    }

    public Version$Builder icon(Image icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Arguments must follow the Version constructor's order; channel, updateUrl and whatsVersion
     * are all Strings, so a swap would still compile.
     */
    public Version build() {
        return new Version(versionCode, versionName, channel, updateUrl, whatsVersion, published, icon);
    }
}

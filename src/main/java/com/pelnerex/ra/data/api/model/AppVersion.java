/*
 * Pairs a VersionStatus with a Version as one immutable value.
 */
package com.pelnerex.ra.data.api.model;

/**
 * 应用版本
 */
public final class AppVersion {

    public final VersionStatus status;

    public final Version version;

    public AppVersion(VersionStatus status, Version version) {
        this.status = status;
        this.version = version;
    }
}

/*
 * Three bare constants, LATEST, FORCE and OPTIONAL, with no fields.
 */
package com.pelnerex.ra.data.api.model;

public enum VersionStatus {
    LATEST, FORCE, OPTIONAL
}

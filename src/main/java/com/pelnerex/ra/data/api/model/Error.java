/*
 * Immutable API error with a type string, a message and a list of Cause entries; LOGIN_EXCEPTION
 * and INVALID_REQUEST_ERROR are type values callers can compare against with equals.
 */
package com.pelnerex.ra.data.api.model;

import java.util.List;

/**
 * 错误
 */
public final class Error {

    public static final String LOGIN_EXCEPTION = "LOGIN_EXCEPTION";
    public static final String INVALID_REQUEST_ERROR = "INVALID_REQUEST_ERROR";

    /**
     * 错误描述
     */
    public final String message;

    /**
     * 错误类型
     */
    public final String type;

    /**
     * 错误数组
     */
    public final List<Cause> errors;

    public Error(String message, String type, List<Cause> errors) {
        this.message = message;
        this.type = type;
        this.errors = errors;
    }

    @Override
    public String toString() {
        // Only message and type are printed; the Cause list is left out.
        return "Error{" +
                "message='" + message + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}

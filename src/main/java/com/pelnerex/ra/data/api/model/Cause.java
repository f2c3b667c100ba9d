/*
 * Holds the message of one entry in Error.errors; toString prints only that message.
 */
package com.pelnerex.ra.data.api.model;

/**
 * 错误 - Error的属性
 */
public final class Cause {

    /**
     * 错误原因描述
     */
    public final String message;

    public Cause(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Cause{" +
                "message='" + message + '\'' +
                '}';
    }
}

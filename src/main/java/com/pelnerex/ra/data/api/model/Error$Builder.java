/*
 * Chained builder for Error; setters can be called in any order, and build passes message, type
 * and errors in the order the Error constructor expects, leaving unset values null.
 */
package com.pelnerex.ra.data.api.model;

import java.util.List;

public class Error$Builder {
    private String type;
    private String message;
    private List<Cause> errors;

    public Error$Builder message(String message) {
        this.message = message;
        return this;
    }

    public Error$Builder type(String type) {
        this.type = type;
        return this;
    }

    public Error$Builder errors(List<Cause> errors) {
        this.errors = errors;
        return this;
    }

    public Error build() {
        return new Error(this.message, this.type, this.errors);
    }
}

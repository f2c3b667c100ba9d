/*
 * Chained builder for Consumer; build passes name and phoneNumber in constructor order, leaving
 * either null when its setter was not called.
 */
package com.pelnerex.ra.data.api.model;

public class Consumer$Builder {
    public String name;
    public String phoneNumber;

    public Consumer$Builder name(String name) {
        this.name = name;
        return this;
    }

    public Consumer$Builder phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public Consumer build() {
        return new Consumer(this.name, this.phoneNumber);
    }
}

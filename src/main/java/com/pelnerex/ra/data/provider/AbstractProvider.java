/*
 * Base for the providers: the constructor asks the CashAdapter for an implementation of
 * serviceClass once, and subclasses call it through service.
 */
package com.pelnerex.ra.data.provider;

import android.app.Application;

import retrofit.CashAdapter;

/**
 * Holds the Retrofit service that the CashAdapter makes for the given interface.
 */
public abstract class AbstractProvider<S> {

    protected final S service;

    protected AbstractProvider(Application app, CashAdapter cashing, Class<S> serviceClass) {
        this.service = cashing.create(serviceClass);
    }
}

/*
 * An Observer that routes completion and errors to one onDone hook; subclasses supply onNext and
 * may override onDone.
 */
package com.pelnerex.ra.data.c;

import rx.Observer;

public abstract class SimpleObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {
        onDone();
    }

    @Override
    public void onError(Throwable throwable) {
        onDone();
    }

    public void onDone() {}
}

/*
 * A Subscriber that sends both completion and errors to one overridable onDone hook, leaving
 * onNext to subclasses.
 */
package com.pelnerex.ra.data.c;

import rx.Subscriber;

public abstract class CountdownSubscriber<T> extends Subscriber<T> {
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

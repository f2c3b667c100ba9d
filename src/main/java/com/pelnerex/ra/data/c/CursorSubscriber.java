/*
 * A Subscriber that ignores completion and errors, so subclasses implement only onNext.
 */
package com.pelnerex.ra.data.c;

import rx.Subscriber;

public abstract class CursorSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
    }
}

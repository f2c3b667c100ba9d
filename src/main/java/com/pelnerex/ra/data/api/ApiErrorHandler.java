/*
 * Retrofit error hook that leaves network, conversion and unexpected errors unchanged and wraps
 * every HTTP error in a RetrofitErrorWrapper built with the converter, the form
 * CancelableApiSubscriber casts to.
 */
package com.pelnerex.ra.data.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.RetrofitErrorWrapper;
import retrofit.client.Response;
import retrofit.converter.Converter;

/**
 * HTTP errors become RetrofitErrorWrapper; a 401 also opens the login screen.
 */
public final class ApiErrorHandler implements ErrorHandler {

    final Context context;
    private final Converter converter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiErrorHandler(Context context, Converter converter) {
        this.context = context.getApplicationContext();
        this.converter = converter;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        if (cause.getKind() != RetrofitError.Kind.HTTP) {
            return cause;
        }
        Response response = cause.getResponse();
        if (response != null && response.getStatus() == 401) {
            // Posted to the main looper, so the redirect runs on the main thread whatever thread
            // handleError is called on; the wrapped error is still returned, so the caller's error
            // path runs too.
            mainHandler.post(new LoginRedirectTask(this));
        }
        return new RetrofitErrorWrapper(cause, converter);
    }
}

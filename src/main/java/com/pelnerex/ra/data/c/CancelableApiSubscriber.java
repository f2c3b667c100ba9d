/*
 * Base for request subscribers that turns each failure into one toast. onError first lets the
 * parent class run its part, then logs the error and sorts it by Retrofit kind: HTTP errors are
 * read through RetrofitErrorWrapper's parsed server error, network errors are split by
 * connectivity, and everything else gets the generic text. Subclasses get the parsed server error
 * through onServiceError before any toast appears.
 */
package com.pelnerex.ra.data.c;

import android.app.Application;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.Cause;
import com.pelnerex.ra.data.api.model.Error;
import com.pelnerex.ra.util.NetworkUtil;
import com.pelnerex.ra.util.StringUtils;
import com.pelnerex.ra.util.ToastUtils;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.RetrofitErrorWrapper;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Turns request errors into toasts, as ApiSubscriber does, but as a Subscriber that can be
 * unsubscribed; subclasses override onServiceError for server-side handling.
 */
public abstract class CancelableApiSubscriber<T> extends CountdownSubscriber<T> {

    /**
     * Used only to ask NetworkUtil whether the device is connected.
     */
    private final Application application;

    public CancelableApiSubscriber(Application application) {
        this.application = application;
    }

    /**
     * Does nothing by default; it runs for every HTTP error that carries a parsed server error,
     * even when no toast follows.
     */
    public void onServiceError(Error error) {
    }

    @Override
    public void onError(Throwable e) {
        // onDone runs first, before anything is logged or shown.
        super.onError(e);

        Timber.e(e, "error");
        if (e instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) e;
            RetrofitError.Kind kind = error.getKind();
            Response response = error.getResponse();
            switch (kind) {
                case HTTP:
                    // HTTP errors must arrive as RetrofitErrorWrapper, or this cast fails.
                    RetrofitErrorWrapper wrapper = (RetrofitErrorWrapper) error;
                    // An HTTP error without a response gets its own message.
                    if (response == null) {
                        showMessageResId(R.string.error_response);
                    } else {
                        // A null parsed error gets the generic message instead of the hook and the
                        // server text.
                        Error ae = wrapper.getError();
                        if (ae == null) {
                            showMessageResId(R.string.error);
                        } else {
                            // Subclass hook runs before the toast, with the parsed server error.
                            onServiceError(ae);

                            // Example: type INVALID_REQUEST_ERROR whose first cause has message
                            // "A" toasts "A"; any other type with message "B" toasts "B"; a null
                            // or empty message toasts nothing.
                            String message = null;
                            String type = ae.type;  // 错误类型
                            // Validation errors show only the first cause; an empty or missing
                            // list shows nothing.
                            if (Error.INVALID_REQUEST_ERROR.equals(type)) {
                                List<Cause> causes = ae.errors;  // 错误原因
                                //noinspection StatementWithEmptyBody
                                if (causes == null || causes.size() <= 0) {
                                } else {
                                    // Only the first cause is read; a null first entry leaves the
                                    // message null.
                                    Cause cause = causes.get(0);
                                    if (cause != null) {
                                        message = cause.message;
                                    }
                                }
                            } else {
                                // Any type other than INVALID_REQUEST_ERROR, including null, uses
                                // the top-level message.
                                message = ae.message;
                            }

                            // With no usable message, no toast appears.
                            if (!StringUtils.isEmpty(message)) {
                                showMessage(message);
                            }
                        }
                    }
                    break;
                case NETWORK:
                    // Offline and unreachable-server failures get different messages.
                    if (!NetworkUtil.isConnected(application)) {
                        showMessageResId(R.string.error_connection);
                    } else {
                        showMessageResId(R.string.error_network);
                    }
                    break;
                // Conversion and unexpected errors share the generic message with errors that do
                // not come from Retrofit.
                case CONVERSION:
                    showMessageResId(R.string.error);
                    break;
                case UNEXPECTED:
                    showMessageResId(R.string.error);
                    break;
            }
        } else {
            // Anything not from Retrofit gets the generic message.
            showMessageResId(R.string.error);
        }
    }

    /**
     * Both helpers only forward to ToastUtils, one with text and one with a string resource.
     */
    private void showMessage(String message) {
        ToastUtils.show(message);
    }

    private void showMessageResId(int id) {
        ToastUtils.show(id);
    }
}

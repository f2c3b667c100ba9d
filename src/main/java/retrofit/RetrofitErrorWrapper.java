/*
 * Turns a failed Retrofit call into an HTTP-kind error that also carries the server's Error,
 * decoded once in the constructor so callers read a plain field.
 */
package retrofit;

import com.pelnerex.ra.data.api.model.Error;

import retrofit.converter.Converter;

/**
 * An HTTP error with the server's Error read from the response body; in package retrofit for the
 * RetrofitError constructor.
 */
public class RetrofitErrorWrapper extends RetrofitError {

    private final Error error;

    public RetrofitErrorWrapper(RetrofitError cause, Converter converter) {
        // Copies message, URL, response and success type from the cause and keeps it as the cause;
        // the kind is always HTTP, whatever the cause's kind was.
        super(cause.getMessage(), cause.getUrl(), cause.getResponse(), converter, cause.getSuccessType(),
                Kind.HTTP, cause);
        Error parsed;
        try {
            // getBodyAs decodes with the converter passed in; a body that does not parse, such as
            // plain text, throws, and that case leaves error null.
            parsed = (Error) getBodyAs(Error.class);
        } catch (RuntimeException e) {
            // The body is not an Error.
            parsed = null;
        }
        this.error = parsed;
    }

    /**
     * The server's error, or null when the body holds none.
     */
    public Error getError() {
        return error;
    }
}

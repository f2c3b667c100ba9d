/*
 * Builds the single Retrofit RestAdapter that the app's API services come from, and the Gson
 * configuration it converts with. The constructor wires the endpoint, an OkHttp client that is
 * given the session, a request interceptor for device headers, the converter, a silent log and an
 * error handler; create() then hands out service proxies. createGson() is static so tests can
 * decode with exactly the adapters the network path uses.
 */
package retrofit;

import android.content.Context;

import org.joda.time.DateTime;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnerex.ra.data.api.ApiErrorHandler;
import com.pelnerex.ra.data.api.DeviceInfoInterceptor;
import com.pelnerex.ra.data.api.NullRestLog;
import com.pelnerex.ra.data.api.TokenCapturingClient;
import com.pelnerex.ra.data.api.adapter.AdCategoryAdapter;
import com.pelnerex.ra.data.api.adapter.BankcardIconAdapter;
import com.pelnerex.ra.data.api.adapter.BankcardTypeAdapter;
import com.pelnerex.ra.data.api.adapter.DateAdapter;
import com.pelnerex.ra.data.api.adapter.OrderStatusAdapter;
import com.pelnerex.ra.data.api.adapter.StoreStatusAdapter;
import com.pelnerex.ra.data.api.adapter.VersionStatusAdapter;
import com.pelnerex.ra.data.api.model.AdCategory;
import com.pelnerex.ra.data.api.model.BankcardIcon;
import com.pelnerex.ra.data.api.model.BankcardType;
import com.pelnerex.ra.data.api.model.OrderStatus;
import com.pelnerex.ra.data.api.model.StoreStatus;
import com.pelnerex.ra.data.api.model.VersionStatus;
import com.pelnerex.ra.util.ApiConfig;
import com.pelnerex.ra.util.UserSession;
import com.squareup.okhttp.OkHttpClient;

import retrofit.converter.GsonConverter;

/**
 * The app's RestAdapter: endpoint from ApiConfig, OkHttp client that keeps the X-Token, device-info
 * headers, Gson with the model adapters, no logging, HTTP errors as RetrofitErrorWrapper.
 */
public final class CashAdapter {

    private final RestAdapter restAdapter;

    public CashAdapter(Context context, UserSession userSession, DeviceInfoInterceptor deviceInfoInterceptor) {
        // One converter instance serves both response bodies and the error handler, so error
        // bodies are decoded with the same type adapters as successful ones.
        GsonConverter converter = new GsonConverter(createGson());
        // The endpoint string is read once here, so changing the api_endpoint setting later does
        // not move an adapter already built; the session goes to the client, which is where tokens
        // from responses end up, as ApiRulesTest checks.
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(ApiConfig.getEndpoint(context))
                .setClient(new TokenCapturingClient(new OkHttpClient(), userSession))
                .setRequestInterceptor(deviceInfoInterceptor)
                .setConverter(converter)
                .setLog(new NullRestLog())
                .setErrorHandler(new ApiErrorHandler(context, converter))
                .build();
    }

    /**
     * Gson with every adapter of data/api/adapter registered for its type.
     */
    public static Gson createGson() {
        // Each listed enum or date type gets its own adapter; any other type falls back to Gson's
        // default handling.
        return new GsonBuilder()
                .registerTypeAdapter(AdCategory.class, new AdCategoryAdapter())
                .registerTypeAdapter(BankcardIcon.class, new BankcardIconAdapter())
                .registerTypeAdapter(BankcardType.class, new BankcardTypeAdapter())
                .registerTypeAdapter(DateTime.class, new DateAdapter())
                .registerTypeAdapter(OrderStatus.class, new OrderStatusAdapter())
                .registerTypeAdapter(StoreStatus.class, new StoreStatusAdapter())
                .registerTypeAdapter(VersionStatus.class, new VersionStatusAdapter())
                .create();
    }

    /**
     * Returns a proxy for the service interface; every proxy shares this adapter's client,
     * interceptor, converter and error handling.
     */
    public <T> T create(Class<T> service) {
        return restAdapter.create(service);
    }
}

/*
 * Central holder of the app's shared objects, made once per process by RAApp. One UserSession is
 * created in the constructor; the DeviceInfoInterceptor, the CashAdapter and each provider are
 * created on their first getter call and reused after that. Every provider is built over the same
 * CashAdapter, which in turn uses the same interceptor and session, so all API calls share that
 * setup. It also carries the store and order the user picked, for screens to pass along.
 */
package com.pelnerex.ra.data;

import android.app.Application;

import com.pelnerex.ra.data.api.DeviceInfoInterceptor;
import com.pelnerex.ra.data.provider.AccountProvider;
import com.pelnerex.ra.data.provider.AppProvider;
import com.pelnerex.ra.data.provider.BankcardProvider;
import com.pelnerex.ra.data.provider.CaptchaProvider;
import com.pelnerex.ra.data.provider.OrderProvider;
import com.pelnerex.ra.data.provider.StoreProvider;
import com.pelnerex.ra.data.provider.UploadProvider;
import com.pelnerex.ra.data.provider.UserProvider;
import com.pelnerex.ra.util.ContactsObserver;
import com.pelnerex.ra.util.UserSession;
import com.squareup.picasso.Picasso;

import retrofit.CashAdapter;

/**
 * The app-wide objects. The rest adapter and the providers are built on first use, so they read
 * the endpoint setting as it is then.
 */
public final class AppComponent {

    /**
     * Passed to every object built here; RAApp hands in itself.
     */
    private final Application app;
    private final UserSession userSession;
    /**
     * Shared: the CashAdapter gets this same instance, and callers of the public getter see it
     * too.
     */
    private DeviceInfoInterceptor deviceInfoInterceptor;
    private CashAdapter cashAdapter;

    private AccountProvider accountService;
    private CaptchaProvider captchaService;
    private AppProvider versionService;
    private BankcardProvider bankcardService;
    private UserProvider userService;
    private OrderProvider orderService;
    private StoreProvider storeService;
    private UploadProvider uploadService;

    /**
     * Null until a screen sets them; OrdersActivity reads storeId for its request and sends it as
     * is.
     */
    private String storeId;
    private String orderId;

    public AppComponent(Application app) {
        this.app = app;
        this.userSession = new UserSession(app);
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public Picasso getPicasso() {
        return Picasso.with(app);
    }

    public DeviceInfoInterceptor getDeviceInfoInterceptor() {
        if (deviceInfoInterceptor == null) {
            deviceInfoInterceptor = new DeviceInfoInterceptor(app, userSession, new ContactsObserver(app));
        }
        return deviceInfoInterceptor;
    }

    private CashAdapter getCashAdapter() {
        if (cashAdapter == null) {
            // Calling getDeviceInfoInterceptor here builds the interceptor first if nothing has
            // asked for it yet.
            cashAdapter = new CashAdapter(app, userSession, getDeviceInfoInterceptor());
        }
        return cashAdapter;
    }

    /**
     * Each provider getter follows the same pattern: the first call builds the provider over the
     * shared adapter, which builds the adapter on its own first use, and later calls return that
     * same provider.
     */
    public AccountProvider accountService() {
        if (accountService == null) {
            accountService = new AccountProvider(app, getCashAdapter());
        }
        return accountService;
    }

    public CaptchaProvider captchaService() {
        if (captchaService == null) {
            captchaService = new CaptchaProvider(app, getCashAdapter());
        }
        return captchaService;
    }

    public AppProvider versionService() {
        if (versionService == null) {
            versionService = new AppProvider(app, getCashAdapter());
        }
        return versionService;
    }

    public BankcardProvider bankcardService() {
        if (bankcardService == null) {
            bankcardService = new BankcardProvider(app, getCashAdapter());
        }
        return bankcardService;
    }

    public UserProvider userService() {
        if (userService == null) {
            userService = new UserProvider(app, getCashAdapter());
        }
        return userService;
    }

    public OrderProvider orderService() {
        if (orderService == null) {
            orderService = new OrderProvider(app, getCashAdapter());
        }
        return orderService;
    }

    public StoreProvider storeService() {
        if (storeService == null) {
            storeService = new StoreProvider(app, getCashAdapter());
        }
        return storeService;
    }

    public UploadProvider uploadService() {
        if (uploadService == null) {
            uploadService = new UploadProvider(app, getCashAdapter());
        }
        return uploadService;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}

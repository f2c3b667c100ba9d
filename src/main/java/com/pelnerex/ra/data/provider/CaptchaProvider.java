/*
 * Requests a captcha for a phone number through the single CaptchaService.captcha method. The
 * three public methods differ only in the purpose string they pass: register, login or
 * forget_password. Results are the raw Response, observed on the main thread after an io-scheduled
 * call.
 */
package com.pelnerex.ra.data.provider;

import android.app.Application;

import com.pelnerex.ra.data.api.service.CaptchaService;

import retrofit.CashAdapter;
import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class CaptchaProvider extends AbstractProvider<CaptchaService> {

    public CaptchaProvider(Application app, CashAdapter cashing) {
        super(app, cashing, CaptchaService.class);
    }

    /**
     * The purpose is fixed per method, so callers choose it by which method they call. A new
     * purpose needs a new method with its own string.
     */
    public Observable<Response> registerCaptcha(String phoneNumber) {
        return service.captcha(phoneNumber, "register")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Response> loginCaptcha(String phoneNumber) {
        return service.captcha(phoneNumber, "login")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Response> forgetPasswordCaptcha(String phoneNumber) {
        return service.captcha(phoneNumber, "forget_password")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

package com.pelnerex.ra.data.provider;

import android.app.Application;

import com.pelnerex.ra.data.api.service.CaptchaService;

import retrofit.CashAdapter;
import retrofit.client.Response;

import rx.a.b.a_2;
import rx.c_2;
import rx.schedulers.Schedulers;

public final class CaptchaProvider extends AbstractProvider<CaptchaService> {

    public CaptchaProvider(Application app, CashAdapter cashing) {
        super(app, cashing, CaptchaService.class);
    }

    /**
     * All three methods call one captcha endpoint and differ only in the purpose string:
     * "register", "login" or "forget_password". A new purpose needs a new method here.
     */
    public c_2<Response> registerCaptcha(String phoneNumber) {
        return service.captcha(phoneNumber, "register")
                .b(Schedulers.io())
                .a(a_2.a());
    }

    public c_2<Response> loginCaptcha(String phoneNumber) {
        return service.captcha(phoneNumber, "login")
                .b(Schedulers.io())
                .a(a_2.a());
    }

    public c_2<Response> forgetPasswordCaptcha(String phoneNumber) {
        return service.captcha(phoneNumber, "forget_password")
                .b(Schedulers.io())
                .a(a_2.a());
    }
}

package com.pelnerex.ra.data.provider;

import android.app.Application;

import com.pelnerex.ra.data.api.model.Order;
import com.pelnerex.ra.data.api.service.OrderService;

import java.util.List;

import retrofit.CashAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class OrderProvider extends AbstractProvider<OrderService> {

    public OrderProvider(Application app, CashAdapter cashing) {
        super(app, cashing, OrderService.class);
    }

    /**
     * Store id, page size and page are passed as strings in that order. Nothing is
     * parsed or checked here, so a null reaches the service as is.
     */
    public Observable<List<Order>> listOrders(String storeId, String perPage, String page) {
        return service.listOrders(storeId,perPage,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Order> orderDetail(String id) {
        return service.reqOrderDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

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
     * Dates and statusGroup are passed as strings in the order start, end, group. Nothing is
     * parsed or checked here, so a null reaches the service as is.
     */
    public Observable<List<Order>> listOrders(String startDate, String endDate, String statusGroup) {
        return service.listOrders(startDate,endDate,statusGroup)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Order> orderDetail(String id) {
        return service.reqOrderDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

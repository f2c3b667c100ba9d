package com.pelnerex.ra.data.provider;

import android.app.Application;

import com.pelnerex.ra.data.api.model.Order;
import com.pelnerex.ra.data.api.service.OrderService;

import java.util.List;

import retrofit.CashAdapter;

import rx.a.b.a_2;
import rx.c_2;
import rx.schedulers.Schedulers;

public final class OrderProvider extends AbstractProvider<OrderService> {

    public OrderProvider(Application app, CashAdapter cashing) {
        super(app, cashing, OrderService.class);
    }

    /**
     * Dates and statusGroup are passed as strings in the order start, end, group. Nothing is
     * parsed or checked here, so a null reaches the service as is.
     */
    public c_2<List<Order>> listOrders(String startDate, String endDate, String statusGroup) {
        return service.listOrders(startDate,endDate,statusGroup)
                .b(Schedulers.io())
                .a(a_2.a());
    }

    public c_2<Order> orderDetail(String id) {
        return service.reqOrderDetail(id)
                .b(Schedulers.io())
                .a(a_2.a());
    }
}

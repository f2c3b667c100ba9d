/*
 * Fetches one page of a store's orders, or one order by its id.
 */
package com.pelnerex.ra.data.api.service;

import com.pelnerex.ra.data.api.model.Order;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface OrderService {

    /**
     * Paging values are strings, so callers format the numbers themselves; Retrofit leaves out any
     * query parameter whose value is null.
     */
    @GET("/orders")
    Observable<List<Order>> listOrders(@Query("store_id") String storeId, @Query("per_page") String perPage, @Query("page") String page);

    @GET("/orders/{orderId}")
    Observable<Order> reqOrderDetail(@Path("orderId") String orderId);

}

/*
 * Adapts a list of stores to a `RecyclerView` and handles row taps. Each bound row gets a
 * background color chosen from its position and a tag holding that position. `onStoreClick` reads
 * the tag back, records the chosen store id on the app component, and then, depending on the
 * store's status, opens the home screen, opens a profile-completion web page, or shows a status
 * toast.
 */
package com.pelnerex.ra.ui.store;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnerex.ra.R;
import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.util.ApiConfig;
import com.pelnerex.ra.util.ToastUtils;
import com.pelnerex.ra.data.api.model.Store;
import com.pelnerex.ra.ui.HomeActivity;
import com.pelnerex.ra.ui.RAHtmlActivity;

import java.util.List;

final class StoresAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final RAApp app;

    /**
     * The list is used as given, not copied. Indices stored in row tags refer to positions in this
     * list.
     */
    private List<Store> stores;

    public StoresAdapter(Context context, List<Store> stores) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.app = RAApp.fromContext(context);
        this.stores = stores;
    }

    @Override
    public int getItemCount() {
        return this.stores.size();
    }

    @Override
    public StoresAdapter$StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.shop_item, parent, false);
        return new StoresAdapter$StoreViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoresAdapter$StoreViewHolder viewHolder = (StoresAdapter$StoreViewHolder) holder;
        viewHolder.bindStore(stores.get(position));

        // rows cycle through three background colors
        int styleNum = (position + 1) % 3;
        switch (styleNum) {
            case 0:
                viewHolder.subContainerView.setBackgroundResource(R.color.shop_item_bg_0);
                break;
            case 1:
                viewHolder.subContainerView.setBackgroundResource(R.color.shop_item_bg_1);
                break;
            case 2:
                viewHolder.subContainerView.setBackgroundResource(R.color.shop_item_bg_2);
                break;
        }

        // The position is stored as an `Integer` tag, which `onStoreClick` casts back. Rebinding
        // overwrites it, so a recycled row reports its current position.
        viewHolder.subContainerView.setTag(position);

    }

    public void onStoreClick(View view) {
        int index = (Integer) view.getTag();
        Store store = stores.get(index);
        // The store id is recorded before the status check, so it is updated even when the result
        // is only a toast.
        app.getAppComponent().setStoreId(store.storeId);

        switch (store.status) {
            case NORMAL:
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("shop-name", store.name);
                context.startActivity(intent);
                break;
            case WAITING_FOR_COMPLETE:
                // Opens the profile-completion page at a path under the configured HTML base URL.
                // The title and dialog-message extras are fixed strings.
                Intent htmlIntent = new Intent(context, RAHtmlActivity.class);
                String baseUrl = ApiConfig.getHtmlBaseUrl(context);
                htmlIntent.putExtra("html-url", baseUrl + "/#/app/baseInfo");
                htmlIntent.putExtra("title", "基本信息");
                htmlIntent.putExtra("name", "complete_profile");
                htmlIntent.putExtra("dialog-message", "您是否放弃完善资料？");
                context.startActivity(htmlIntent);
                break;
            case WAITING_FOR_ACTIVATION:
                ToastUtils.show(R.string.store_status_this_shop_not_activated);
                break;
            case FREEZE:
                ToastUtils.show(R.string.store_status_freeze);
                break;
        }
    }
}

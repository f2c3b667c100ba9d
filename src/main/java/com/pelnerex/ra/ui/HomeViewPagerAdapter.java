/*
 * Pager adapter that pages through the host HomeActivity's backgroundViews list and uses each view
 * itself as the page key.
 */
package com.pelnerex.ra.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class HomeViewPagerAdapter extends PagerAdapter {
    final HomeActivity activity;

    HomeViewPagerAdapter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override public int getCount() {
        // The list is read live, so after changing it the owner must call notifyDataSetChanged.
        return activity.backgroundViews.size();
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.backgroundViews.get(position));
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView(activity.backgroundViews.get(position));
        return activity.backgroundViews.get(position);
    }
}

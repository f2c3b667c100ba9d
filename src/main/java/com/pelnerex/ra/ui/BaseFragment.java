/*
 * Base fragment that, once attached, treats its host as a BaseContentActivity and copies the app,
 * image loader and session from the application component. It reports its screen name to analytics
 * on resume and pause, and forwards loading-dialog calls to the host.
 */
package com.pelnerex.ra.ui;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.data.AppComponent;
import com.pelnerex.ra.util.UserSession;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

    public RAApp app;
    public UserSession userSession;
    public Picasso picasso;
    protected AppComponent appComponent;
    protected BaseContentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes every host extends BaseContentActivity; any other host makes onAttach
        // throw ClassCastException.
        activity = (BaseContentActivity) getActivity();
        app = RAApp.fromContext(activity);
        appComponent = app.getAppComponent();
        picasso = appComponent.getPicasso();
        userSession = appComponent.getUserSession();
    }

    public abstract String getScreenName();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getScreenName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getScreenName());
    }

    public void showLoading() {
        activity.showLoading();
    }

    public void hideLoading() {
        activity.hideLoading();
    }
}

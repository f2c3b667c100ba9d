/*
 * Base activity that restores its auth flag and view class name from saved state, or from the
 * launching intent on first launch. It then pulls shared services from the application component
 * and registers itself with the activity stack. Only after that does it choose between sending the
 * user to login and calling the subclass's initContent, so subclasses can rely on those fields
 * being set. onSaveInstanceState writes the same two keys back, so a recreated activity takes the
 * same path. Resume and pause report the subclass's screen name to analytics.
 */
package com.pelnerex.ra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelnerex.ra.RAApp;
import com.pelnerex.ra.data.AppComponent;
import com.pelnerex.ra.ui.account.LoginActivity;
import com.pelnerex.ra.util.ActivityStack;
import com.pelnerex.ra.util.LocationTracker;
import com.pelnerex.ra.util.UserSession;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

public abstract class AuthActivity extends AppCompatActivity {
    public RAApp app;
    protected boolean requireAuth;
    public UserSession userSession;
    public Picasso picasso;
    public AppComponent appComponent;
    protected ActivityStack activityStack;
    public String viewClassName;

    protected boolean isAuthRequired() {
        return requireAuth;
    }

    private void checkLoginThenInit(Bundle bundle) {
        // Login is forced only when auth is required and no user is logged in; requireAuth
        // defaults to true when the key is absent.
        boolean isUserNotLoggedIn = isAuthRequired() && !userSession.isLoggedIn();
        if (isUserNotLoggedIn) {
            final Intent intent = new Intent(this, LoginActivity.class);
            // finish() removes this screen, so initContent never runs for it; CLEAR_TOP reuses a
            // login screen already in the task and drops the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            initContent(bundle);
        }
    }

    protected abstract void initContent(Bundle savedInstanceState);

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            requireAuth = bundle.getBoolean("require-authenticate", true);
            viewClassName = bundle.getString("view-class-name", null);
        } else {
            Intent intent = getIntent();

            requireAuth = intent.getBooleanExtra("require-authenticate", true);
            viewClassName = intent.getStringExtra("view-class-name");
        }
        app = RAApp.fromContext(this);
        appComponent = app.getAppComponent();
        userSession = appComponent.getUserSession();
        picasso = appComponent.getPicasso();
        activityStack = app.getActivityStack();
        activityStack.track(this);
        checkLoginThenInit(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("require-authenticate", isAuthRequired());
        outState.putString("view-class-name", viewClassName);
    }

    public abstract String getScreenName();

    @Override
    protected void onResume() {
        super.onResume();
        LocationTracker.getInstance(app);
        MobclickAgent.onPageStart(getScreenName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getScreenName());
        MobclickAgent.onPause(this);
    }
}

/*
 * Shows the signed-in user's identity details and commission and order totals, and handles the
 * profile actions: bankcards, password change, the about page, logout and the update check.
 * ButterKnife binds the views in onViewCreated and unbinds them in onDestroyView, which also
 * cancels outstanding requests. Logout and the update check are network calls, and both put their
 * Subscription in one shared CompositeSubscription. Each has a busy flag that makes repeat taps do
 * nothing until its subscriber's onDone clears it. An update result opens a dialog whose confirm
 * button passes the URL and file name to startDownload.
 */
package com.pelnerex.ra.ui.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.ra.R;
import com.pelnerex.ra.download.DialogUpdater;
import com.pelnerex.ra.download.NotificationUpdater;
import com.pelnerex.ra.util.ApiUrls;
import com.pelnerex.ra.util.ToastUtils;
import com.pelnerex.ra.data.api.model.AppVersion;
import com.pelnerex.ra.data.api.model.User;
import com.pelnerex.ra.data.api.model.Version;
import com.pelnerex.ra.data.c.CancelableApiSubscriber;
import com.pelnerex.ra.ui.account.LoginActivity;
import com.pelnerex.ra.ui.bankcard.BankcardsActivity;
import com.pelnerex.ra.ui.BaseContentActivity;
import com.pelnerex.ra.ui.BaseFragment;
import com.pelnerex.ra.ui.html.HtmlActivity;
import com.pelnerex.ra.ui.misc.DialogBuilder;
import com.pelnerex.ra.ui.misc.ThemedDialog;
import com.pelnerex.ra.ui.widget.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit.client.Response;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public final class ProfileFragment extends BaseFragment {
    /**
     * ButterKnife.bind fills these view fields in onViewCreated and unbind sets them back to null,
     * so they may only be touched while the view exists.
     */
    @Bind(R.id.top_frame_border) ImageView topFrameBorderView;
    @Bind(R.id.username) TextView usernameView;
    @Bind(R.id.phone_number) TextView phoneNumberView;
    @Bind(R.id.identity_number) TextView identityNumberView;

    @Bind(R.id.current_month_commission) TextView currentMonthCommissionView;
    @Bind(R.id.current_month_orders) TextView currentMonthOrdersView;
    @Bind(R.id.total_commission) TextView totalCommissionView;
    @Bind(R.id.total_orders) TextView totalOrdersView;

    @Bind(R.id.version_code) TextView versionCodeView;

    /**
     * Holds both in-flight requests; clear() unsubscribes them but, unlike unsubscribe(), leaves
     * the composite usable for a later view.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Busy flag for logout: set before the request, reset by onDone or onDestroyView.
     */
    boolean loggingOut;
    /**
     * Busy flag for the version check, kept the same way as loggingOut.
     */
    private boolean checkingVersion = false;

    @Override public String getScreenName() {
        return "profile";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_fragment, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must bind before any view field below is touched.
        ButterKnife.bind(this, view);

        Resources resources = getResources();
        // The border bitmap repeats horizontally only, so it tiles across the view's width instead
        // of being stretched.
        BitmapDrawable frameBackground = new BitmapDrawable(resources,
                BitmapFactory.decodeResource(resources, R.drawable.home_top_frame_border));
        frameBackground.setTileModeX(Shader.TileMode.REPEAT);
        ViewUtils.setTiledBackground(topFrameBorderView, frameBackground);

        versionCodeView.setText("V1.0.0");

        // The session's user must be non-null here, because showUser reads its fields directly.
        showUser(userSession.getUser());
    }

    /**
     * Copies the user's fields into the bound views as they are, with the counts turned into text.
     */
    private void showUser(User user) {
        usernameView.setText(user.username);
        phoneNumberView.setText(user.phoneNumber);
        identityNumberView.setText(user.identityNumber);

        // String.valueOf keeps an int count from reaching the setText(int) overload, which would
        // read it as a string resource id; for example, 12 shows as "12".
        currentMonthCommissionView.setText(String.valueOf(user.currentMonthCommission));
        currentMonthOrdersView.setText(String.valueOf(user.currentMonthOrders));
        totalCommissionView.setText(String.valueOf(user.totalCommission));
        totalOrdersView.setText(String.valueOf(user.totalOrders));
    }

    @OnClick(R.id.list_bankcards) void listBankcards() {
        startActivity(new Intent(getActivity(), BankcardsActivity.class));
    }

    @OnClick(R.id.update_password) void updatePassword() {
        startActivity(new Intent(getActivity(), UpdatePasswordActivity.class));
    }

    @OnClick(R.id.about) void about() {
        // Launches HtmlActivity with the page name, the full URL that ApiUrls.getUrl builds from
        // the path, and the localized title as string extras.
        Intent intent = new Intent(getActivity(), HtmlActivity.class);
        intent.putExtra("name", "about");
        intent.putExtra("html-url", ApiUrls.getUrl("/about"));
        intent.putExtra("title", getString(R.string.profile_about));
        startActivity(intent);
    }

    @OnClick(R.id.logout) void logout() {
        // Repeat taps while a logout is running do nothing; the flag is raised after the loading
        // indicator appears and before the request starts.
        if (!loggingOut) {
            showLoading();
            loggingOut = true;

            Subscription subscription = appComponent.accountService().logout()
                    .subscribe(new CancelableApiSubscriber<Response>(app) {
                        // Resets the flag and hides the loading indicator so logout can be tried
                        // again.
                        @Override public void onDone() {
                            loggingOut = false;
                            hideLoading();
                        }

                        @Override public void onNext(Response response) {
                            // Local session data is cleared before LoginActivity starts.
                            userSession.clear();

                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            // CLEAR_TOP closes any activities above an existing LoginActivity in
                            // the task, and finishing the host activity removes the profile screen
                            // itself.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });
            // Tracked so onDestroyView can cancel a pending logout.
            subscriptions.add(subscription);
        }
    }

    @OnClick(R.id.check_version) void checkVersion() {
        if (!checkingVersion) {
            checkingVersion = true;
            showLoading();
            // The analytics event is sent once per started check, not for taps that are ignored
            // while a check is running.
            MobclickAgent.onEvent(getActivity(), "check_app_update");

            Subscription subscription = appComponent.versionService()
                    .checkVersion("Android", 10001, "myapp")
                    .subscribe(new CancelableApiSubscriber<AppVersion>(app) {
                        @Override public void onDone() {
                            checkingVersion = false;
                            hideLoading();
                        }

                        @Override public void onNext(AppVersion appVersion) {
                            Resources resources = getResources();
                            final Version version = appVersion.version;

                            // Only OPTIONAL and FORCE change the UI; any other status leaves the
                            // screen as it was once onDone hides the loading indicator.
                            switch (appVersion.status) {
                                case OPTIONAL:
                                    // While the app is in the background only a toast is shown.
                                    if (app.isInBackground()) {
                                        ToastUtils.show(R.string.profile_new_version_found_tip);
                                    } else {
                                        // In the foreground the optional update is offered in a
                                        // dialog. Confirming starts a background download with
                                        // NotificationUpdater under the bare version name, while
                                        // cancelling only dismisses the dialog.
                                        ThemedDialog dialog = new DialogBuilder(getActivity())
                                                .setTitle(resources.getString(R.string.profile_dialog_update_title))
                                                .setMessage(version.whatsVersion)
                                                .setPositiveButton(resources.getString(R.string.profile_dialog_update_confirm),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override public void onClick(DialogInterface dialog, int which) {
                                                                startDownload(version.updateUrl, version.versionName, false);
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                .setNegativeButton(resources.getString(R.string.profile_dialog_update_cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                .create(true, R.layout.dialog);
                                        // Not cancelable, so back or an outside tap cannot close
                                        // it; the user must choose one of the two buttons.
                                        dialog.setCancelable(false);
                                        dialog.show();
                                    }
                                    break;
                                case FORCE:
                                    // A forced update dialog is shown whether or not the app is in
                                    // the background.
                                    ThemedDialog dialog = new DialogBuilder(getActivity())
                                            .setTitle(resources.getString(R.string.profile_dialog_update_title))
                                            .setMessage(version.whatsVersion)
                                            .setPositiveButton(resources.getString(R.string.profile_dialog_update_confirm),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override public void onClick(DialogInterface dialog, int which) {
                                                            // Downloads in the foreground through DialogUpdater
                                                            // and names the file versionName_versionCode.apk;
                                                            // for example, versionName 2.3 and versionCode 23
                                                            // give 2.3_23.apk.
                                                            startDownload(version.updateUrl,
                                                                    version.versionName + "_" + version.versionCode + ".apk",
                                                                    true);
                                                            dialog.dismiss();
                                                        }
                                                    })
                                            .setNegativeButton(resources.getString(R.string.profile_dialog_update_force_cancel),
                                                    new DialogInterface.OnClickListener() {
                                                        // Declining a forced update leaves the app.
                                                        @Override public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            ((BaseContentActivity) getActivity()).exitApp();
                                                        }
                                                    })
                                            .create(true, R.layout.dialog);
                                    // Not cancelable either, so the user can't back out without
                                    // choosing to update or to leave.
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    break;
                            }
                        }
                    });
            // Tracked so onDestroyView can cancel a pending check.
            subscriptions.add(subscription);
        }
    }

    /**
     * A true foreground picks DialogUpdater and false picks NotificationUpdater; both are built
     * from the activity, url and filename, and their downloader is started at once.
     */
    private void startDownload(String url, String filename, boolean foreground) {
        (foreground ? new DialogUpdater(getActivity(), url, filename)
                : new NotificationUpdater(getActivity(), url, filename)).getDownloader().start();
    }

    /**
     * Clearing the subscriptions before unbind means no callback reaches the views afterwards. An
     * unsubscribed request delivers no further events, so onDone will not run, and the busy flags
     * are reset here to let a recreated view start new requests.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        subscriptions.clear();
        checkingVersion = false;
        loggingOut = false;
        ButterKnife.unbind(this);
    }
}

/*
 * Login host screen that needs no signed-in user. initContent restyles the inherited title bar and
 * body, adds LoginFragment to the body, and starts a version check once per app-wide flag. A FORCE
 * result shows a non-cancelable dialog that either downloads the update through a dialog updater
 * or exits the app. An OPTIONAL result shows a declinable dialog and downloads with a notification
 * updater. finish cancels the check and clears the update notification, and onDestroy resets the
 * flag if the check was still pending.
 */
package com.pelnerex.ra.ui.account;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindColor;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.AppVersion;
import com.pelnerex.ra.data.api.model.Version;
import com.pelnerex.ra.download.DialogUpdater;
import com.pelnerex.ra.download.NotificationUpdater;
import com.pelnerex.ra.ui.BaseContentActivity;
import com.pelnerex.ra.ui.misc.DialogBuilder;
import com.pelnerex.ra.ui.misc.ThemedDialog;
import com.pelnerex.ra.ui.widget.ViewUtils;
import com.pelnerex.ra.util.AnalyticsUtil;
import com.pelnerex.ra.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;
import rx.Subscription;

import timber.log.Timber;

/**
 * 登录。
 */
public final class LoginActivity extends BaseContentActivity {

  /**
   * These are read in initContent right after bindViews, so they must be filled by then.
   */
  @BindColor(R.color.account_background) int accountBackground;
  @BindColor(R.color.appbar_bg) int appbarBackground;
  @BindColor(R.color.gray_05) int labelColor;

  private Subscription versionSubscription;

  @Override public String getScreenName() {
    return "login";
  }

  @Override protected boolean isAuthRequired() {
    return false;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override protected void initContent(Bundle savedInstanceState) {
    super.initContent(savedInstanceState);

    bindViews();

    // The left icon is hidden, and the right side becomes the register entry handled by
    // onRightClick.
    leftIcon.setVisibility(View.GONE);
    titleBar.setBackgroundColor(appbarBackground);
    contentFrame.setBackgroundColor(accountBackground);

    setRightIconRes(R.drawable.ic_arrow_forward_24_white);
    setRightTextRes(R.string.button_register);
    rightIcon.setVisibility(View.VISIBLE);
    rightText.setTextColor(labelColor);

    // The right text takes the icon's layout params so both are sized alike, and its background is
    // removed.
    rightText.setLayoutParams(rightIcon.getLayoutParams());
    ViewUtils.setBackground(rightText, null);
    
    FrameLayout.LayoutParams bodyParams = (FrameLayout.LayoutParams) bodyContainer.getLayoutParams();
    // The changed params must be set back on the view for the zero top margin to take effect.
    bodyParams.topMargin = 0;
    bodyContainer.setLayoutParams(bodyParams);

    getSupportFragmentManager().beginTransaction()
        .add(R.id.body_container, new LoginFragment())
        .commit();
    
    // Turns off the analytics agent's automatic per-activity duration tracking.
    MobclickAgent.openActivityDurationTrack(false);
    // The flag lives on the app object, so only the first LoginActivity in a process checks,
    // unless onDestroy resets it.
    if (!app.isVersionChecked()) {
      checkUpdate();
    }
  }

  @Override public void onRightClick() {
    startActivity(new Intent(this, RegisterActivity.class));
  }

  private void checkUpdate() {
    // The flag is set before the request goes out, so another LoginActivity created meanwhile will
    // not start a second check.
    app.setVersionChecked(true);
    versionSubscription = appComponent.versionService()
        .checkVersion("Android", 10001, "myapp")
        .subscribe(new Subscriber<AppVersion>() {
          @Override public void onCompleted() {
          }

          // A failure is only logged. The subscription then ends, so onDestroy leaves the flag set
          // and no retry follows.
          @Override public void onError(Throwable e) {
            Timber.w(e.getMessage());
          }

          @Override public void onNext(AppVersion appVersion) {
            Resources res = getResources();

            final Version version = appVersion.version;
            // Statuses other than FORCE and OPTIONAL show nothing.
            switch (appVersion.status) {
              case FORCE:
                ThemedDialog alertDialog = new DialogBuilder(LoginActivity.this).setTitle(res.getString(R.string.update_dialog_title))
                    .setMessage(version.whatsVersion)
                    .setPositiveButton(res.getString(R.string.update_now), new DialogInterface.OnClickListener() {
                      @Override public void onClick(DialogInterface dialog, int which) {
                        // The file name joins the version name and code, so for example "2.1" and
                        // 21 give "2.1_21.apk". Passing true selects the dialog updater.
                        startDownload(version.updateUrl, version.versionName + "_" + version.versionCode + ".apk", true);
                        dialog.dismiss();
                      }
                    }).setNegativeButton(res.getString(R.string.update_after), new DialogInterface.OnClickListener() {
                      @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining a forced update exits the app instead of continuing to login.
                        exitApp();
                      }
                    }).create(true, R.layout.dialog_upgrade_force);
                // With the dialog non-cancelable, back or an outside tap cannot skip the forced
                // choice.
                alertDialog.setCancelable(false);
                alertDialog.show();
                break;
              case OPTIONAL:
                // When the app already reports an upgrade, only a toast is shown and no dialog
                // opens.
                if (app.hasUpgrade()) {
                  ToastUtils.show(R.string.msg_upgrade_existed);
                  return;
                }

                ThemedDialog dialog = new DialogBuilder(LoginActivity.this).setTitle(res.getString(R.string.update_dialog_title))
                    .setMessage(version.whatsVersion)
                    .setPositiveButton(res.getString(R.string.update_now), new DialogInterface.OnClickListener() {
                      @Override public void onClick(DialogInterface dialog, int which) {
                        // Unlike the forced path, the file name is the version name alone, and the
                        // download runs under a notification.
                        startDownload(version.updateUrl, version.versionName, false);
                        dialog.dismiss();
                      }
                    }).setNegativeButton(res.getString(R.string.update_cancel), new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                  }
                }).create(true, R.layout.dialog_upgrade_force);
                dialog.setCancelable(false);
                dialog.show();
                break;
            }
          }
        });
  }

  /**
   * The dialog flag picks the updater: true builds a DialogUpdater, false a NotificationUpdater.
   * Both get the same URL and file name, and their downloader starts at once.
   */
  private void startDownload(String updateUrl, String fileName, boolean dialog) {
    (dialog ? new DialogUpdater(LoginActivity.this, updateUrl, fileName) : new NotificationUpdater(LoginActivity.this, updateUrl, fileName)).getDownloader().start();
  }

  @Override public void finish() {
    super.finish();
    // Cancelling here keeps onNext from opening an update dialog on a finishing activity.
    if (versionSubscription != null && !versionSubscription.isUnsubscribed()) {
      versionSubscription.unsubscribe();
    }
    overridePendingTransition(2131034122, 2131034123);
    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Removes any update notification posted under NotificationUpdater's id when login closes.
    notificationManager.cancel(NotificationUpdater.NOTIFICATION_ID);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Destroyed without finish, as on rotation: the pending check is dropped with this activity,
    // and the flag is cleared so that the new one checks again.
    if (versionSubscription != null && !versionSubscription.isUnsubscribed()) {
      versionSubscription.unsubscribe();
      app.setVersionChecked(false);
    }
  }

  @Override public void onBackPressed() {
    // Back presses go through the base class's handleBackPress instead of the default handling.
    super.handleBackPress();
  }


  @Override public void onLeftClick() {
    // The click is tracked with the title view before the base handling runs.
    AnalyticsUtil.trackClick(titleText);
    super.onLeftClick();
  }
}

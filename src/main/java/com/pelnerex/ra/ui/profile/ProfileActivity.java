/*
 * Hosts the profile screen: titles the activity, turns off MobclickAgent's automatic duration
 * tracking and places a fresh ProfileFragment in the container; on finish it also removes the
 * notification posted under NotificationUpdater.NOTIFICATION_ID.
 */
package com.pelnerex.ra.ui.profile;

import android.app.NotificationManager;
import android.os.Bundle;

import com.pelnerex.ra.R;
import com.pelnerex.ra.download.NotificationUpdater;
import com.pelnerex.ra.ui.BaseContentActivity;
import com.umeng.analytics.MobclickAgent;

public final class ProfileActivity extends BaseContentActivity {
    @Override public String getScreenName() {
        return "profile";
    }

    @Override protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        setTitle(R.string.profile_title);
        MobclickAgent.openActivityDurationTrack(false);

        // Because this uses replace, calling initContent again swaps out any existing fragment
        // rather than stacking another.
        getSupportFragmentManager().beginTransaction()
                .replace(2131623944, new ProfileFragment())
                .commit();
    }

    @Override public void finish() {
        super.finish();
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(NotificationUpdater.NOTIFICATION_ID);
    }
}

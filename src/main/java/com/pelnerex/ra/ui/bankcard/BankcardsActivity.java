/*
 * Hosts the bank card list screen: the activity sets its title, places a BankcardsFragment in its
 * content container, and reports the fragment's screen name as its own.
 */
package com.pelnerex.ra.ui.bankcard;

import android.os.Bundle;

import com.pelnerex.ra.R;
import com.pelnerex.ra.ui.BaseContentActivity;
import com.umeng.analytics.MobclickAgent;

public final class BankcardsActivity extends BaseContentActivity {
    @Override
    public String getScreenName() {
        // Reuses the fragment's constant, so the activity and the fragment report the same screen
        // name.
        return BankcardsFragment.SCREEN_NAME;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        setTitle(R.string.bankcard_title);

        getSupportFragmentManager().beginTransaction().add(R.id.content, new BankcardsFragment()).commit();
        MobclickAgent.openActivityDurationTrack(false);
    }
}

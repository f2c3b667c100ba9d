/*
 * Shows a splash screen with no title bar. It loads ra_splash into adView, scaled to the screen
 * width and cropped to the screen height minus the status bar. It then sends an empty message to
 * SplashHandler 2.5 seconds later, and onDestroy drops that message if the screen goes away first.
 */
package com.pelnerex.ra.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import butterknife.Bind;

import com.pelnerex.ra.R;
import com.pelnerex.ra.util.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

public final class MainActivity extends BaseContentActivity {

    @Bind(R.id.adView)
    public ImageView adView;

    private final SplashHandler handler = new SplashHandler(this);

    private final StatusBar statusBar = new StatusBar(this);

    @Override
    protected boolean isAuthRequired() {
        return false;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        removeTitleBar();
        inflateContent(R.layout.activity_main);
        showSplashAd();
        // Message.obtain() carries no what or payload. SplashHandler receives it 2500 ms after
        // this call.
        handler.sendMessageDelayed(Message.obtain(), 2500);

        statusBar.setTranslucent(false);
        statusBar.setLightStatusBar(false);

        MobclickAgent.openActivityDurationTrack(false);
    }

    private void showSplashAd() {
        Point point = DisplayUtils.getScreenSize(this);
        Resources resources = getResources();
        int statusBarPixel;
        try {
            // getIdentifier returns 0 when the platform has no such dimen, and the next lookup
            // then throws, so the catch falls back to 0 px.
            int statusBarResId = resources.getIdentifier("status_bar_height", "dimen", "android");
            statusBarPixel = resources.getDimensionPixelOffset(statusBarResId);
        } catch (Exception e) {
            statusBarPixel = 0;
        }
        // The width is the screen width, and a height of 0 keeps the aspect ratio. RGB_565 uses 2
        // bytes per pixel instead of 4. Example: on a 1080 x 1920 screen with a 72 px status bar,
        // the crop target is 1080 x 1848.
        picasso.load(R.drawable.ra_splash)
                .resize(point.x, 0)
                .transform(new CropTransformation(point.x, point.y - statusBarPixel, "http://localhost/splash"))
                .config(Bitmap.Config.RGB_565)
                .into(adView);
    }

    @Override
    public String getScreenName() {
        return "unknown";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and callback, including the 2500 ms one.
        handler.removeCallbacksAndMessages(null);
    }
}

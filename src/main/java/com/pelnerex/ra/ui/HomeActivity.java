/*
 * Builds the home screen. It shows a blurred, fading-in background and a dimmed title bar with the
 * shop name from the launching intent. It also holds a ViewPager with a circle indicator, sized to
 * the aspect ratio of the ra_adv_bg drawable, and a clickable view that opens RAHtmlActivity.
 * initContent builds these in a fixed order: setLeftText needs shopName from loadIntentData, and
 * layoutViewPager measures createManifestView. Touches reaching the activity go through a
 * GestureDetector, where an upward drag followed by a fast upward fling opens OrdersActivity.
 */
package com.pelnerex.ra.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pelnerex.ra.R;
import com.pelnerex.ra.ui.order.OrdersActivity;
import com.pelnerex.ra.ui.profile.ProfileActivity;
import com.pelnerex.ra.ui.widget.PagerViewCircleIndicator;
import com.pelnerex.ra.util.ApiConfig;
import com.pelnerex.ra.util.BlurUtils;
import com.pelnerex.ra.util.DensityUtils;
import com.pelnerex.ra.util.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.schedulers.Schedulers;

public final class HomeActivity extends BaseContentActivity implements GestureDetector.OnGestureListener {

    @Override
    public String getScreenName() {
        return "home";
    }

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.indicator)
    PagerViewCircleIndicator circleIndicator;

    @Bind(R.id.createManifestView)
    TextView createManifestView;

    /**
     * One CompositeSubscription holds every Rx task this activity starts. Once it is unsubscribed,
     * anything added to it later is cancelled at once.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Created at the end of initContent. onTouchEvent forwards every event to it.
     */
    private GestureDetector gestureDetector;

    /**
     * Filled by loadIntentData with a single View backed by ra_adv_bg.
     */
    List<View> backgroundViews;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);

        inflateContent(R.layout.activity_home);
        // Must run before setLeftText, because it sets shopName. If the intent has no "shop-name"
        // extra, shopName stays null.
        loadIntentData();

        // Passes false to MobclickAgent.openActivityDurationTrack, the same call MainActivity
        // makes.
        MobclickAgent.openActivityDurationTrack(false);

        setLeftText(this.shopName);
        loadBlurredBackground();

        // The size is applied in raw pixels, since getDimension already returns the
        // R.dimen.text_huge value converted to px.
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_huge));
        leftText.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.white));
        Drawable locationDrawable = android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ra_location);
        // The location icon sits left of the shop name at its intrinsic size, with 16 px between
        // icon and text.
        leftText.setCompoundDrawablesWithIntrinsicBounds(locationDrawable, null, null, null);
        leftText.setCompoundDrawablePadding(16);

        // right icon
        setRightIconRes(R.drawable.ic_more);
        // The right icon is 48dp wide, spans the full title bar height and is pinned to the right
        // edge.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iconParams.width = DensityUtils.dpToPx(this, 48f);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightIcon.setLayoutParams(iconParams);

        ViewGroup titleBarContainer = (ViewGroup) leftText.getParent();
        // Makes leftText's parent transparent, so whatever lies behind it shows through.
        titleBarContainer.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, android.R.color.transparent));

        dimBackgrounds();

        layoutViewPager();
        viewPager.setAdapter(new HomeViewPagerAdapter(this));
        circleIndicator.setViewPager(viewPager);
        // Clicks on createManifestView go to this activity's onClick, which opens RAHtmlActivity.
        createManifestView.setOnClickListener(this);


        // Created last, so a touch delivered to onTouchEvent before this point would find
        // gestureDetector null.
        gestureDetector = new GestureDetector(this, this);
    }

    /**
     * Gives titleBar and bodyContainer a black background at about 30% opacity. The alpha uses
     * integer math: 30 * 255 = 7650, and 7650 / 100 = 76 out of 255. The colour must be set first,
     * because setAlpha acts on the Drawable that setBackgroundColor installs.
     */
    private void dimBackgrounds() {
        titleBar.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, android.R.color.black));
        bodyContainer.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, android.R.color.black));

        Drawable titleBarBackground = titleBar.getBackground();
        Drawable bodyBackground = bodyContainer.getBackground();

        titleBarBackground.setAlpha(30 * 255 / 100);
        bodyBackground.setAlpha(30 * 255 / 100);
    }

    /**
     * Sizes the ViewPager to the largest box that keeps ra_adv_bg's aspect ratio and fits within
     * limits. The width limit is 5/7 of the screen width. The height limit is what remains after
     * 200dp, the status bar and createManifestView's height.
     */
    private void layoutViewPager() {
        Point screenSize = DisplayUtils.getScreenSize(this);
        int width = screenSize.x;
        int height = screenSize.y;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = width * 5 / 7;

        // Measuring with UNSPECIFIED specs gives createManifestView's natural, unconstrained
        // height without waiting for a layout pass.
        int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        createManifestView.measure(wMeasureSpec, hMeasureSpec);
        int manifestViewHeight = createManifestView.getMeasuredHeight();
        params.height = height - DensityUtils.dpToPx(this, 200f) -
                DisplayUtils.getStatusBarHeight(this) -
                manifestViewHeight;

        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, only outWidth and outHeight are read and no bitmap is
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.ra_adv_bg, options);
        double bgImageHeight = options.outHeight;
        double bgImageWidth = options.outWidth;
        double bgRatio = bgImageHeight / bgImageWidth;

        // Adding 0.0 forces floating-point division. Example: a 1080-wide screen gives width 1080
        // * 5 / 7 = 771, and with 1098 px left for height the box ratio is about 1.42. For an
        // image 800 high and 600 wide, bgRatio is 1.33, which is smaller, so the else branch keeps
        // 771 and sets height to (int)(1.333 * 771) = 1028.
        double viewPagerContainerRatio = params.height / (params.width + 0.0);
        // If the image is relatively taller than the box, height is kept and width shrinks.
        // Otherwise width is kept and height shrinks. Either way the result never exceeds the box.
        if (bgRatio > viewPagerContainerRatio) {
            params.width = (int) (params.height / bgRatio);
        } else {
            params.height = (int) (bgRatio * params.width);
        }

        viewPager.setLayoutParams(params);
    }

    private String shopName;

    /**
     * Reads the "shop-name" extra and builds backgroundViews. The loop bound of 1 yields exactly
     * one View.
     */
    private void loadIntentData() {
        shopName = getIntent().getStringExtra("shop-name");
        backgroundViews = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            View backgroundView = new View(this);
            backgroundView.setBackgroundResource(R.drawable.ra_adv_bg);
            backgroundViews.add(backgroundView);
        }
    }

    private void loadBlurredBackground() {
        // The bitmap is decoded on the calling thread before the Observable is built. Only the
        // blur runs on the io scheduler.
        Bitmap bitmapToBlur = BitmapFactory.decodeResource(getResources(), R.drawable.ra_adv_bg);

        Subscription loadBackgroundTask = rx.Observable.just(bitmapToBlur)
                .subscribeOn(Schedulers.io())
                .map(new rx.functions.Func1<Bitmap, Drawable>() {
                    @Override
                    public Drawable call(Bitmap bitmap) {
                        // Applies a blur radius of 25 through BlurUtils, with this activity as
                        // context.
                        return new BitmapDrawable(getResources(), BlurUtils.blur(HomeActivity.this, bitmap, 25));
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Drawable>() {
                    @Override
                    public void call(Drawable drawable) {
                        showFadeInImage(drawable);
                    }

                    // animate
                    private void showFadeInImage(Drawable drawable) {
                        // add background view
                        ImageView homeBackgroundImageView = new ImageView(HomeActivity.this);
                        homeBackgroundImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        homeBackgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        homeBackgroundImageView.setImageDrawable(drawable);
                        // Index 0 puts the image beneath contentFrame's other children, so it acts
                        // as a background.
                        contentFrame.addView(homeBackgroundImageView, 0);

                        // Fades from 10% to full opacity over 1200 ms, starting slowly and
                        // speeding up.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1f);
                        alphaAnimation.setInterpolator(new AccelerateInterpolator());
                        alphaAnimation.setDuration(1200);
                        homeBackgroundImageView.startAnimation(alphaAnimation);
                    }
                });
        // Held in subscriptions, on which onDestroy calls unsubscribe().
        subscriptions.add(loadBackgroundTask);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // After the base handling, the right icon opens ProfileActivity.
        startActivity(new Intent(this, ProfileActivity.class));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Only createManifestView is handled here. Other ids end after super.onClick.
        switch (view.getId()) {
            case R.id.createManifestView:
                Intent raHtmlIntent = new Intent(this, RAHtmlActivity.class);
                // RAHtmlActivity gets the HTML base URL from ApiConfig, a title and a page name.
                // These extra keys must match what the receiving activity reads.
                raHtmlIntent.putExtra("html-url", ApiConfig.getHtmlBaseUrl(this));
                raHtmlIntent.putExtra("title", "选择商品");
                raHtmlIntent.putExtra("name", "choose_goods");
                startActivity(raHtmlIntent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so a blur that is still pending no longer reaches
        // showFadeInImage.
        subscriptions.unsubscribe();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns the detector's result, and each boolean listener method below returns false.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Set by onScroll once a single scroll step moves more than 100 px upward. Every fling clears
     * it.
     */
    private boolean swipeDownDetected;

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceY is the previous y minus the current y, so it is positive when the finger moves
        // up. Only one step above 100 px counts, not the sum of several steps.
        if (distanceY > 100) {
            swipeDownDetected = true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A negative velocityY means an upward fling. It must be faster than 1000 px per second
        // and follow a qualifying scroll. Example: a 120 px upward scroll step followed by a fling
        // at -1500 opens OrdersActivity, while a fling at -800 does not.
        if (velocityY < -1000 && swipeDownDetected) {
            startActivity(new Intent(this, OrdersActivity.class));
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in);
        }
        // Reset after every fling, whether or not OrdersActivity opened, so the next gesture needs
        // its own upward scroll.
        swipeDownDetected = false;
        return false;
    }
}

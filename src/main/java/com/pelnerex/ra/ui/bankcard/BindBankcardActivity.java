/*
 * Lets the user bind a bank card by entering its number and picking a province and a city, then
 * sends them to the bankcard service. Typing goes through BankcardNumberWatcher, which formats
 * codeView, keeps its digits in the view's tag and calls lookupBin. lookupBin queries the local
 * BIN cache, stores each match in binMap and sets typeView's tag to the matched prefix;
 * onBindBankcard later reads both tags to check the number. The region dialog reuses one ListView
 * for two levels: onBankAddress fills the province list, and a province click calls loadCities.
 * Network requests go into a CompositeSubscription that onDestroy clears.
 */
package com.pelnerex.ra.ui.bankcard;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.Bankcard;
import com.pelnerex.ra.data.api.model.BankBin;
import com.pelnerex.ra.data.api.model.BankcardIcon;
import com.pelnerex.ra.data.api.model.BankcardType;
import com.pelnerex.ra.data.api.model.City;
import com.pelnerex.ra.data.api.model.request.BindBankcardRequest;
import com.pelnerex.ra.data.c.CancelableApiSubscriber;
import com.pelnerex.ra.data.c.CursorSubscriber;
import com.pelnerex.ra.data.localdb.BankCardCache;
import com.pelnerex.ra.data.localdb.CityCache;
import com.pelnerex.ra.ui.BaseContentActivity;
import com.pelnerex.ra.ui.misc.LoadingDialog;
import com.pelnerex.ra.ui.widget.RegionListAdapter;
import com.pelnerex.ra.util.NetworkUtil;
import com.pelnerex.ra.util.StringUtils;
import com.pelnerex.ra.util.ToastUtils;
import com.pelnerex.ra.util.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.client.Response;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class BindBankcardActivity extends BaseContentActivity {
    /**
     * 所在省份、市
     */
    @Bind(R.id.province)
    EditText provinceView;
    /**
     * 银行卡号
     */
    @Bind(R.id.code)
    EditText codeView;
    /**
     * 所属银行
     */
    @Bind(R.id.bankcard_bank)
    TextView nameView;
    /**
     * 银行卡类型
     */
    @Bind(R.id.bankcard_type)
    TextView typeView;
    /**
     * 银行卡图标
     */
    @Bind(R.id.bankcard_icon)
    ImageView bankcardIconView;
    /**
     * 支持的银行
     */
    @Bind(R.id.support_bankcard)
    TextView supportBankcardView;

    /**
     * Local region table, queried for the children of a parent code: first with the root code,
     * then with the picked province.
     */
    private CityCache regionDao;
    /**
     * Local table mapping card number prefixes to bank data, read by lookupBin.
     */
    private BankCardCache binDao;
    /**
     * Holds the network subscriptions so onDestroy can unsubscribe them; the local cache queries
     * are not added here.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * One list shown in regionDialog for both the province level and the city level; adapter.level
     * tells them apart.
     */
    ListView listView;
    RegionListAdapter adapter;
    Dialog regionDialog;
    /**
     * Text shown in provinceView: the province name, then a space and the city name once one is
     * picked.
     */
    final StringBuilder selectedArea = new StringBuilder();
    /**
     * provinceCode and provinceId both get the picked province's code; provinceId drives
     * loadCities, while provinceCode goes into the request.
     */
    String provinceCode;
    String cityCode;
    String provinceId;
    String provinceName;
    String cityName;
    /**
     * BIN rows found so far, keyed by prefix; kept for the activity's life so a repeated prefix
     * needs no query, and read by matchesBin and onBindBankcard.
     */
    final HashMap<String, BankBin> binMap = new HashMap<String, BankBin>();
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Attached to hideAnimation, so the views stay visible while they animate out and are hidden
     * and emptied only when the animation ends.
     */
    private final Animation.AnimationListener hideListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            nameView.setVisibility(View.INVISIBLE);
            typeView.setVisibility(View.INVISIBLE);
            bankcardIconView.setVisibility(View.INVISIBLE);
            showBankInfo(null);
        }
    };
    /**
     * Records which of showBankViews and hideBankViews ran last, so each animation starts only on
     * a change of state.
     */
    private boolean bankInfoShown = false;
    /**
     * Blocks a second bind request while one is in flight. It is reset in onDone and onDestroy.
     */
    boolean submitting = false;

    @Override
    public String getScreenName() {
        return "add_bankcard";
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        inflateContent(2130968602);
        initViews();
        setTitle(2131165295);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops pending requests from delivering results to this activity after it
        // is destroyed.
        subscriptions.clear();
        submitting = false;
        binMap.clear();
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        // The user cannot dismiss it, so it stays up until the code hides it.
        loadingDialog.setCancelable(false);
        // The watcher formats each edit, keeps the digits in codeView's tag for onBindBankcard and
        // calls lookupBin.
        codeView.addTextChangedListener(new BankcardNumberWatcher(this));
        regionDao = CityCache.getInstance(app);
        binDao = BankCardCache.getInstance(app);
        listView = new ListView(this);
        adapter = new RegionListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final RegionListAdapter adapter = (RegionListAdapter) parent.getAdapter();
                final String name = adapter.getCity(position).name;
                final String code = adapter.getCity(position).code;
                // Level 0 is the province list: picking one restarts the area text, clears the
                // city and loads its cities. Level 1 appends the city and closes the dialog.
                switch (adapter.level) {
                    case 0:
                        selectedArea.setLength(0);
                        selectedArea.append(name);
                        provinceView.setText(selectedArea.toString());
                        // Both code fields take the same value; cityCode and cityName are cleared
                        // so onBindBankcard rejects the form until a city is picked as well.
                        provinceId = provinceCode = code;
                        provinceName = name;
                        cityCode = cityName = null;
                        loadCities();
                        break;
                    case 1:
                        selectedArea.append(" ").append(name);
                        provinceView.setText(selectedArea.toString());
                        cityCode = code;
                        cityName = name;
                        // The dialog closes only after a city is picked; picking a province keeps
                        // it open and swaps in the city list.
                        regionDialog.dismiss();
                        break;
                }
            }
        });
        // Created once and reused; its content is set to listView each time it is shown.
        regionDialog = new Dialog(this, android.R.style.Theme_Holo_Light_Dialog);
        loadSupportedBanks();
    }

    private void loadSupportedBanks() {
        showLoading();
        final Subscription subscription = appComponent.bankcardService().listBankcardNames()
                .subscribe(new CancelableApiSubscriber<List<Bankcard>>(app) {
                    @Override
                    public void onDone() {
                        hideLoading();
                    }

                    @Override
                    public void onNext(List<Bankcard> bankcards) {
                        // Each name is followed by the separator, and the last character is
                        // deleted after the loop so the text ends with a bank name.
                        StringBuilder builder = new StringBuilder();
                        builder.append("支持银行：");
                        for (Bankcard bankcard : bankcards) {
                            builder.append(bankcard.bankName).append("、");
                        }
                        builder.deleteCharAt(builder.length() - 1);
                        supportBankcardView.setText(builder);
                    }
                });
        // Added so onDestroy can unsubscribe the request if it is still running.
        subscriptions.add(subscription);
    }

    @OnClick(R.id.province)
    public void onBankAddress() {
        // The children of 000000 fill the level-0 list; loadCities then drills into the chosen
        // entry.
        regionDao.queryChildren("000000").subscribe(new Subscriber<Cursor>() {

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {
                // Runs after onNext has filled the adapter, so the dialog opens with the list
                // ready; a touch outside it does not close it.
                regionDialog.setContentView(listView);
                regionDialog.setTitle(2131165300);
                regionDialog.setCanceledOnTouchOutside(false);
                regionDialog.show();
            }

            @Override
            public void onNext(Cursor cursor) {
                List<City> cities = new ArrayList<City>();
                // p ends as the index of the last row with code 500000, or -1 if there is none; i
                // counts the rows read.
                int p = -1;
                int i = -1;
                while (cursor.moveToNext()) {
                    i++;
                    p = "500000".equals(cursor.getString(cursor
                            .getColumnIndex("code")))
                            ? i
                            : p;
                    cities.add(CityCache.toCity(cursor));
                }
                // The matched entry and the one at index 1 trade places, e.g. if it sits at index
                // 7, the entries at 1 and 7 swap; all other entries keep their cursor order.
                if (p != -1) {
                    final City town = cities.get(p);
                    final City greaterChina = cities.get(1);
                    // 将代码为500000的城市交换到第二位
                    cities.set(1, town);
                    cities.set(p, greaterChina);
                }
                // The rows have already been turned into City objects, so the cursor can be closed
                // here.
                cursor.close();
                // Level 0 makes the item click handler treat the next pick as a province.
                adapter.level = 0;
                adapter.setCities(cities);
            }
        });
    }

    final void loadCities() {
        // Without a picked province there is nothing to drill into, so a message is shown instead.
        if (!StringUtils.isEmpty(provinceId)) {
            regionDao.queryChildren(provinceId).subscribe(new Subscriber<Cursor>() {
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onCompleted() {
                    regionDialog.setContentView(listView);
                    regionDialog.setTitle(2131165296);
                    regionDialog.show();
                }

                @Override
                public void onNext(Cursor cursor) {
                    List<City> cities = new ArrayList<City>();
                    // The finally block closes the cursor even if reading a row throws.
                    try {
                        while (cursor.moveToNext()) {
                            cities.add(CityCache.toCity(cursor));
                        }
                    } finally {
                        cursor.close();
                    }
                    // Level 1 makes the next click pick a city and close the dialog.
                    adapter.level = 1;
                    adapter.setCities(cities);
                }
            });
        } else {
            ToastUtils.show(2131165278);
        }
    }

    @OnClick(R.id.confirm)
    void onBindBankcard() {
        // The watcher keeps the digits without spaces in codeView's tag; String.valueOf turns a
        // missing tag into the text "null".
        final String code = String.valueOf(codeView.getTag());
        // typeView's tag is the prefix of the last BIN match, used as the key into binMap.
        final String bankCode = String.valueOf(typeView.getTag());
        final boolean hasProvinceName =
                !TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName);
        final boolean hasProvinceCode =
                !TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(cityCode);
        // The checks run in order and stop at the first failure, each with its own message: region
        // first, then number format, then the BIN rules.
        if (!hasProvinceName || !hasProvinceCode) {
            ToastUtils.show(2131165277);
            return;
        }
        if (!Validator.isBankcardNumber(code)) {
            ToastUtils.show(2131165247);
            return;
        }
        // The BIN rules apply only when some cached prefix starts the number; a number with an
        // unknown prefix goes straight on to the request.
        if (matchesBin(code)) {
            final BankBin bin = binMap.get(bankCode);
            if (bin != null) {
                // A support value of "1" refuses the card here; any other value lets it through.
                if ("1".equals(bin.support)) {
                    ToastUtils.show(2131165304);
                    return;
                }
                final int bankcardLength = bin.length;
                // The number must have exactly the length stored for its BIN, e.g. 19 digits
                // against a stored 16 is refused.
                if (code.length() != bankcardLength) {
                    ToastUtils.show(2131165248);
                    return;
                }
            }
        }

        if (!NetworkUtil.isConnected(this)) {
            return;
        }
        showLoading();
        // submitting stays true until onDone, so further taps send nothing while a request is
        // pending.
        if (submitting) {
            return;
        } else {
            submitting = true;
        }
        // The request carries the digits and the two region codes; the names only take part in the
        // check above.
        final BindBankcardRequest request =
                new BindBankcardRequest.Builder().number(code).provinceCode(provinceCode)
                        .cityCode(cityCode).build();

        final Subscription subscription =
                appComponent.bankcardService().bindBankcard(request).subscribe(
                        new CancelableApiSubscriber<Response>(app) {
                            @Override
                            public void onDone() {
                                hideLoading();
                                submitting = false;
                            }

                            @Override
                            public void onNext(Response retrofitResponse) {
                                ToastUtils.show(2131165215);
                                // When viewClassName is set, that activity is opened by class name
                                // before this one finishes; with no class name the screen just
                                // closes.
                                if (!StringUtils.isEmpty(viewClassName)) {
                                    Intent intent = new Intent();
                                    intent.setClassName(BindBankcardActivity.this,
                                            viewClassName);
                                    BindBankcardActivity.this.startActivity(intent);
                                }
                                finish();
                            }
                        });
        subscriptions.add(subscription);
    }

    private boolean matchesBin(String code) {
        boolean matches = false;
        // Linear scan over every cached prefix, stopping at the first one the number starts with;
        // an empty map gives false.
        for (Map.Entry<String, BankBin> e : binMap.entrySet()) {
            if (code.startsWith(e.getKey())) {
                matches = true;
                break;
            }
        }
        return matches;
    }

    void lookupBin(final String input) {
        final String digits = input.replace(" ", "");
        // Inputs of nine digits or fewer are not looked up, and any bank info already shown is
        // hidden.
        if (digits.length() > 9) {
            final String tag = String.valueOf(typeView.getTag());
            // If the prefix matched last time still starts the number, the cached row is shown
            // again without a query; e.g. tag "123456" and digits "1234567890". A missing tag
            // reads as "null", so numeric input always leads to a query.
            if (!TextUtils.isEmpty(tag) && digits.startsWith(tag)) {
                showBankInfo(binMap.get(tag));
                showBankViews();
            } else {
                // The query runs on an io thread and its results arrive on the main thread, where
                // the views can be changed.
                binDao.queryByBin(digits).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CursorSubscriber<Cursor>() {
                            @Override
                            public void onCompleted() {
                                // Read again because onNext may have set it; if the number still
                                // does not start with it, no row matched and the views are hidden.
                                final String tag = String.valueOf(typeView.getTag());
                                if (!digits.startsWith(tag)) {
                                    hideBankViews();
                                }
                            }

                            @Override
                            public void onNext(Cursor cursor) {
                                // Only the first row is used.
                                if (cursor.moveToNext()) {
                                    BankBin bin = new BankBin();
                                    bin.bin = cursor.getString(cursor
                                            .getColumnIndex("bin"));
                                    bin.bankName = cursor.getString(cursor
                                            .getColumnIndex("bank_name"));
                                    bin.length = cursor.getInt(cursor
                                            .getColumnIndex("length"));
                                    bin.bankType = cursor.getString(cursor
                                            .getColumnIndex("bank_type"));
                                    bin.support = cursor.getString(cursor
                                            .getColumnIndex("support"));
                                    bin.code = cursor.getString(cursor
                                            .getColumnIndex("code"));
                                    // The matched prefix becomes the tag that later edits and
                                    // onBindBankcard look up.
                                    typeView.setTag(bin.bin);
                                    binMap.put(bin.bin, bin);
                                    showBankInfo(bin);
                                    showBankViews();
                                }
                                cursor.close();
                            }

                        });
            }
        } else {
            hideBankViews();
        }
    }

    private void showBankInfo(BankBin bin) {
        if (bin != null) {
            nameView.setText(bin.bankName);
            nameView.setTag(bin.code);
            final BankcardType type = BankcardType.from(bin.bankType);
            String message = type != null ? getString(type.getMessageResId()) : "";
            typeView.setText(message);
            final BankcardIcon icon = BankcardIcon.from(bin.code);
            // A code that maps to no icon gets the fallback drawable, which is also used as the
            // placeholder and on error.
            int drawable = icon != null ? icon.getIconResId() : 2130837618;
            picasso.load(drawable).centerCrop()
                    .resizeDimen(2131296351, 2131296351)
                    .placeholder(2130837618)
                    .error(2130837618).into(bankcardIconView);
        } else {
            // The icon keeps its image; hideListener has already made its view invisible before
            // calling this.
            nameView.setText("");
            nameView.setTag("");
            typeView.setText("");
        }
    }

    final void showBankViews() {
        if (!bankInfoShown) {
            // Loaded once and shared by all three views.
            if (showAnimation == null) {
                showAnimation =
                        AnimationUtils.loadAnimation(this, 2131034112);
            }
            nameView.setVisibility(View.VISIBLE);
            nameView.startAnimation(showAnimation);

            typeView.setVisibility(View.VISIBLE);
            typeView.startAnimation(showAnimation);

            bankcardIconView.setVisibility(View.VISIBLE);
            bankcardIconView.startAnimation(showAnimation);

            bankInfoShown = true;
        }
    }

    final void hideBankViews() {
        if (bankInfoShown) {
            if (hideAnimation == null) {
                hideAnimation =
                        AnimationUtils.loadAnimation(this, 2131034113);
                // The listener is set only once, when the animation is first loaded.
                hideAnimation.setAnimationListener(hideListener);
            }

            nameView.startAnimation(hideAnimation);
            typeView.startAnimation(hideAnimation);
            bankcardIconView.startAnimation(hideAnimation);
            // Visibility is changed later by hideListener, not here.
            bankInfoShown = false;
        }
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When viewClassName is set, the base class handles the back press; otherwise the parent's
        // default handling runs.
        if (getIntent() != null && !StringUtils.isEmpty(viewClassName)) {
            super.handleBackPress();
        } else {
            super.onBackPressed();
        }
    }
}

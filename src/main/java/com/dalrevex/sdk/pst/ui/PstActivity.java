/*
 * Shows a payment-channel picker for one purchase. It reads the order (UnionPay) and the channel
 * and UI configuration (PstResult) from the launching intent, then fills a channel list, a points
 * summary and one or two reward lists. On confirm it sends the purchase either to store billing,
 * through an SDK singleton called by reflection, or to a server-created third-party order opened
 * in a Custom Tab, a browser intent or an in-app web dialog. The caller's activity and result
 * dispatcher come from static Pst accessors, and each failure routed through
 * doPurchaseFailureCallback reports to that dispatcher and finishes the screen. All handlers share
 * the fields item (selected channel), data (configuration) and unionPResult (order), and
 * setBtnConfirmText must run again whenever item or the store price changes.
 */
package com.dalrevex.sdk.pst.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.bean.PstChannel;
import com.dalrevex.sdk.bean.PstResult;
import com.dalrevex.sdk.bean.PstUiEntity;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.bean.UnionOrderInfo;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionPoints;
import com.dalrevex.sdk.bean.UnionRoleBaseRequest;
import com.dalrevex.sdk.bean.UnionSku;
import com.dalrevex.sdk.bean.UnionUrl;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.Device;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.Screen;
import com.dalrevex.sdk.event.SDKLogManager;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.functions.BiConsumer;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.callback.DispatcherWithLoading;
import com.dalrevex.sdk.http.request.CreateOrder;
import com.dalrevex.sdk.http.request.PointsLoginRequest;
import com.dalrevex.sdk.pst.Pst;
import com.dalrevex.sdk.pst.bean.ChannelPid;
import com.dalrevex.sdk.pst.widget.adapter.PstChannelsAdapter;
import com.dalrevex.sdk.pst.widget.adapter.PstPointsAdapter;
import com.dalrevex.sdk.storage.CommonStorage;
import com.dalrevex.sdk.view.dialog.UnionPstRecommendDialog;
import com.dalrevex.sdk.view.widget.CustomLinearLayout;
import com.dalrevex.sdk.view.widget.CustomLinearLayoutManager;
import com.dalrevex.sdk.view.widget.DividerLinearDecoration;
import com.dalrevex.sdk.views.ViewManager;
import com.dalrevex.sdk.webview.WebViewDialogManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the picker. Its views differ by orientation, so several view fields are looked up only in
 * landscape or only in portrait and stay null in the other layout.
 */
public class PstActivity extends AppCompatActivity {

    private static final String TAG = "PstActivity";

    /**
     * Set when the Custom Tabs service connects and cleared on disconnect or unbind.
     * bindCustomTabService skips binding while it is non-null.
     */
    private CustomTabsClient customTabsClient;

    /**
     * Created on the first confirm of a channel that asks for a recommendation prompt, then
     * reused. Its content and both actions are set again on each show.
     */
    private UnionPstRecommendDialog dialog;

    private ImageView ivClose;
    private CustomLinearLayout rlyContainer;
    private TextView tvTitle;
    private ConstraintLayout clyIntroduceContainer;
    private TextView tvIntroduceTitle;
    private TextView tvIntroduceDesc;
    private AppCompatTextView tvPointMall;
    private TextView tvMyPoints;
    private AppCompatTextView tvMyPointsTitle;
    private AppCompatTextView tvEarnPointsTitle;
    private TextView tvFirstTitle;
    private TextView tvSecondTitle;
    private RecyclerView rvList;
    private TextView tvMorePayWay;
    private View vRedDot;
    private View vFirstLine;

    private TextView tvEmptyText;
    private TextView tvEmptyFirstText;
    private ImageView ivEmptyFirstIcon;
    private ConstraintLayout clyEmptyAllContainer;
    private RecyclerView rvFirst;
    private RecyclerView rvSecond;
    private ConstraintLayout clyGiftPointsContainer;
    private ConstraintLayout clyFirstContainer;
    private ConstraintLayout clySecondContainer;
    private ConstraintLayout clyPointsContainer;
    private Button btnConfirm;

    private PstChannelsAdapter channelsAdapter;
    private PstPointsAdapter firstAdapter;
    private PstPointsAdapter secondAdapter;
    /**
     * Currently selected channel. initData preselects the first channel and a list click replaces
     * it. It stays null when the configuration has no channels, which the confirm button checks
     * before use.
     */
    private ItemData<PstChannel> item;
    /**
     * Configuration from the intent extra "pstResult". Several methods and callbacks have a
     * parameter also named data that shadows this field, so inside them the field is reached as
     * this.data.
     */
    private PstResult data;
    /**
     * Store price for the order's SKU, filled by getProductDetails. It stays null off Google Play
     * or when the lookup fails, and the button then shows the channel or order amount instead.
     */
    private UnionSku unionSku;
    private Activity parentActivity;
    /**
     * Result sink of the caller. It receives onFailure on cancel and on errors, and it is handed
     * on to store billing or to the web dialog for the purchase result.
     */
    private Dispatcher<JsonObject> dispatcher;
    /**
     * Order being paid. initData clears it and reloads it from the intent, it is mirrored to the
     * file cache under the key "unionPResult", and hasUnionPResult restores it from there when the
     * field is null.
     */
    private UnionPay unionPResult;
    /**
     * Copied from data.ui in initUIData. The banner click adds each one to its log only when it is
     * non-empty, and opens the URL only when it is non-empty.
     */
    private String bannerType;
    private String bannerUrl;
    /**
     * Connection to the Custom Tabs service. On connect it stores the client, warms up the browser
     * and creates the session in CommonStorage only if none exists yet, so later screens reuse the
     * first session. unbindCustomTabsService sets it to null, which makes a second unbind do
     * nothing.
     */
    private CustomTabsServiceConnection connection = new CustomTabsServiceConnection() {
        @Override
        public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
            Logger.print(TAG, "onCustomTabsServiceConnected");
            customTabsClient = client;
            customTabsClient.warmup(0L);

            if (CommonStorage.customTabsSession == null) {
                CommonStorage.customTabsSession = customTabsClient.newSession(new CustomTabsCallback());
            }
            Logger.print(TAG, "onCustomTabsServiceConnected1");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            customTabsClient = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // Hides the navigation and status bars with sticky immersive mode, and the translucent
        // flags let the layout draw behind the system bars.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Locks the orientation that is current now, so the landscape or portrait branch chosen
        // throughout initView, initTab and lightUpTab stays valid for the whole flow. A failure
        // here or while binding is only logged, so the screen still opens.
        try {
            if (Screen.isScreenLandscape(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            bindCustomTabService(this);
        } catch (Exception exception) {
            Logger.print(TAG, exception.toString());
        }
        setContentView(Resource.getLayout(this, "union_layout_ui_pst"));

        // Reads the caller's activity and result dispatcher from Pst. Either may be null;
        // openGoogleBilling, createOrderWithThird and the failure paths check for that.
        parentActivity = Pst.getActivity();
        dispatcher = Pst.getDispatcher();

        // Order matters: initView creates the view fields and adapters that initListener and
        // initData use.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        rlyContainer = findViewById(Resource.getId(this, "lly_container"));
        tvTitle = findViewById(Resource.getId(this, "tv_title"));
        clyIntroduceContainer = findViewById(Resource.getId(this, "cly_introduce_container"));
        tvIntroduceTitle = findViewById(Resource.getId(this, "tv_introduce_title"));
        tvIntroduceDesc = findViewById(Resource.getId(this, "tv_introduce_desc"));
        tvPointMall = findViewById(Resource.getId(this, "tv_point_mall"));
        tvMyPointsTitle = findViewById(Resource.getId(this, "tv_my_points_title"));
        tvMyPoints = findViewById(Resource.getId(this, "tv_my_points"));
        tvEarnPointsTitle = findViewById(Resource.getId(this, "tv_earn_points_title"));
        tvFirstTitle = findViewById(Resource.getId(this, "tv_first_title"));
        tvSecondTitle = findViewById(Resource.getId(this, "tv_second_title"));
        rvList = findViewById(Resource.getId(this, "rv_content"));
        tvMorePayWay = findViewById(Resource.getId(this, "tv_more_pay_way"));
        rvFirst = findViewById(Resource.getId(this, "rv_first"));
        clyPointsContainer = findViewById(Resource.getId(this, "cly_points_container"));
        ivEmptyFirstIcon = findViewById(Resource.getId(this, "iv_empty_first_icon"));
        tvEmptyFirstText = findViewById(Resource.getId(this, "tv_empty_first_text"));

        // Landscape has two side-by-side reward lists with a shared empty view. Portrait has one
        // list with two tab titles and a red dot on the second tab.
        if (Screen.isScreenLandscape(this)) {
            rvSecond = findViewById(Resource.getId(this, "rv_second"));
            clyFirstContainer = findViewById(Resource.getId(this, "cly_first_container"));
            clySecondContainer = findViewById(Resource.getId(this, "cly_second_container"));
            clyEmptyAllContainer = findViewById(Resource.getId(this, "cly_empty_all_container"));
            tvEmptyText = findViewById(Resource.getId(this, "tv_empty_text"));
        } else {
            clyGiftPointsContainer = findViewById(Resource.getId(this, "cly_gift_points_container"));
            vRedDot = findViewById(Resource.getId(this, "v_red_dot"));
            vFirstLine = findViewById(Resource.getId(this, "v_first_line"));
        }
        ivClose = findViewById(Resource.getId(this, "iv_close"));
        btnConfirm = findViewById(Resource.getId(this, "btn_confirm"));

        RelativeLayout.LayoutParams lyContainerLayoutParam = (RelativeLayout.LayoutParams) rlyContainer.getLayoutParams();
        RelativeLayout.LayoutParams tvTitleLayoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();

        // In landscape the card is 1790/1920 of the screen width and at most 911/1080 of its
        // height, centred; for example 2400x1080 gives a width of 2237 (integer division) and a
        // maximum height of 911. In portrait the maximum height is 148/192 of the screen height
        // and the card is anchored to the bottom; a height of 2340 gives 1803.
        if (Screen.isScreenLandscape(this)) {
            lyContainerLayoutParam.width = Screen.getScreenWidth(this) * 1790 / 1920;
            rlyContainer.setMaxHeight(Screen.getScreenHeight(this) * 911 / 1080);
            lyContainerLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            tvTitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            rlyContainer.setMaxHeight(Screen.getScreenHeight(this) * 148 / 192);
            lyContainerLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tvTitleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        rvList.setLayoutManager(new CustomLinearLayoutManager(this));
        // The divider is added only when none is present, so the list never gets stacked
        // decorations. The top divider is drawn only in landscape.
        if (rvList.getItemDecorationCount() < 1) {
            DividerLinearDecoration decoration = new DividerLinearDecoration(this);
            decoration.setShowTop(Screen.isScreenLandscape(this));
            decoration.setShowBottom(true);
            decoration.setColor(Resource.getColor(this, "union_translucent_all"));
            // The density is multiplied before the cast to int; for example, 2.75 gives 27 px.
            decoration.setHeight((int) (Resources.getSystem().getDisplayMetrics().density * 10));
            rvList.addItemDecoration(decoration);
        }

        // The reward lists scroll horizontally. rvSecond exists only in landscape, so it is
        // configured only there.
        rvFirst.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        if (Screen.isScreenLandscape(this)) {
            rvSecond.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }

        rlyContainer.setLayoutParams(lyContainerLayoutParam);

        // Selecting a channel replaces item, rebuilds the price text on the button and logs the
        // choice. The log map reads unionPResult, so a null order throws inside the try and only
        // the error line is written.
        channelsAdapter = new PstChannelsAdapter(this, new BiConsumer<View, ItemData<PstChannel>>() {
            @Override
            public void accept(View view, ItemData<PstChannel> data) throws Throwable {
                item = data;
                setBtnConfirmText();

                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("click_pid", item.data.pid);
                    map.put("spw", item.data.spw);
                    map.put("sku_id", unionPResult.getSkuId());
                    map.put("amount", unionPResult.getAmount());
                    map.put("currency", unionPResult.getCurrency());
                    map.put("sku_desc", unionPResult.getSkuDesc());
                    map.put("is_first", item.data.isFirst);
                    map.put("is_sum", item.data.isSum);
                    map.put("is_last", item.data.isLast);
                    map.put("pay_info", GsonUtils.toJson(unionPResult));
                    map.put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId);
                    uploadLog("sdk_pid_choose_pid", map);
                } catch (Exception unused) {
                    android.util.Log.e(TAG, "uploadLog error");
                }
            }
        });
        rvList.setAdapter(channelsAdapter);

        // Reward items are display-only, so their click handlers do nothing.
        firstAdapter = new PstPointsAdapter(this, new BiConsumer<View, ItemData<PstUiEntity>>() {
            @Override
            public void accept(View view, ItemData<PstUiEntity> data) throws Throwable {
            }
        });
        rvFirst.setAdapter(firstAdapter);

        if (Screen.isScreenLandscape(this)) {
            secondAdapter = new PstPointsAdapter(this, new BiConsumer<View, ItemData<PstUiEntity>>() {
                @Override
                public void accept(View view, ItemData<PstUiEntity> data) throws Throwable {
                }
            });
            rvSecond.setAdapter(secondAdapter);
        }

    }

    private void initListener() {
        // Click handlers run on the UI thread, where runOnUiThread executes the runnable at once.
        // The cancel with code -1 therefore reaches the dispatcher before finish() is called.
        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View clickView) {
                ViewManager.dismissLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dispatcher != null) {
                            DispatcherManager.getInstance().onFailure(dispatcher, -1, "user cancel payment");
                        }
                    }
                });
                finish();
            }
        });

        // Logs the banner click with the order fields, then opens the banner URL in the in-app web
        // dialog, passing null instead of the purchase dispatcher.
        clyIntroduceContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("sku_id", unionPResult.getSkuId());
                    map.put("amount", unionPResult.getAmount());
                    map.put("currency", unionPResult.getCurrency());
                    map.put("sku_desc", unionPResult.getSkuDesc());
                    if (!TextUtils.isEmpty(bannerType)) {
                        map.put("banner_type", bannerType);
                    }
                    if (!TextUtils.isEmpty(bannerUrl)) {
                        map.put("banner_url", bannerUrl);
                    }
                    map.put("pay_info", GsonUtils.toJson(unionPResult));
                    map.put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId);
                    uploadLog("sdk_pid_banner_click_pid", map);
                } catch (Exception unused) {
                    android.util.Log.e(TAG, "uploadLog error");
                }

                if (!TextUtils.isEmpty(bannerUrl)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebViewDialogManager.getInstance().openPstUrl(PstActivity.this, bannerUrl, null);
                        }
                    });
                }
            }
        });

        // Plays the press animation first. toPointsMall runs from the animation's end callback,
        // about 200 ms after the click.
        clyPointsContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View clickView) {
                setAnimation(clickView, new Action() {
                    @Override
                    public void run() throws Throwable {
                        toPointsMall();
                    }
                });
            }
        });

        // The titles act as tabs only in portrait, where both tabs share rvFirst. In landscape
        // each list has its own container, and the titles are plain labels.
        tvFirstTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (!Screen.isScreenLandscape(PstActivity.this)) {
                    lightUpTab(0, false, data.ui.firstItems);
                }
            }
        });

        tvSecondTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (!Screen.isScreenLandscape(PstActivity.this)) {
                    // Opening the second tab hides its red dot for the rest of this screen,
                    // because only initTab ever makes the dot visible.
                    vRedDot.setVisibility(View.GONE);
                    lightUpTab(1, true, data.ui.sumItems);
                }
            }
        });

        // Confirm needs a selected channel. Without one it fails the whole purchase and closes the
        // screen.
        btnConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (item != null && item.data != null) {
                    getDetails(item.data);
                } else {
                    doPurchaseFailureCallback(-1, "itemData or itemData.data is null,please try it again.");
                }
            }
        });

        tvMorePayWay.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The folded channels are appended once and the link is hidden, so they cannot be
                // added twice.
                channelsAdapter.addAll(data.foldChannels);
                // For example, with 3 channels shown and 2 folded, the size after addAll is 5, so
                // the insert starts at position 3 with a count of 2.
                channelsAdapter.notifyItemRangeInserted(channelsAdapter.getData().size() - data.foldChannels.size(), data.foldChannels.size());
                tvMorePayWay.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Order of steps: clear any cached order from an earlier run, load the new order from the
     * intent and cache it, start the points and store-price requests, then read the configuration
     * and fill the UI. A missing order or configuration fails the purchase. A configuration with
     * no channels leaves the list empty, item null and the button text unset.
     */
    private void initData() {
        if (getIntent() == null) {
            doPurchaseFailureCallback(-1, "Order info is null,please try it again.");
            return;
        }

        // Clearing the cache first stops hasUnionPResult from restoring an order left over from an
        // earlier purchase.
        resetUnionPResult(this);

        unionPResult = (UnionPay) getIntent().getSerializableExtra("unionPResult");
        if (unionPResult == null) {
            doPurchaseFailureCallback(-1, "Order info is not set");
            return;
        }

        saveUnionPResult(this);

        refreshPoints();
        getProductDetails(unionPResult.getSkuId());

        data = (PstResult) getIntent().getSerializableExtra("pstResult");

        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("sku_id", unionPResult.getSkuId());
            map.put("amount", unionPResult.getAmount());
            map.put("currency", unionPResult.getCurrency());
            map.put("sku_desc", unionPResult.getSkuDesc());
            // banner_type is logged only when the configuration and its ui block are present. The
            // call log is sent even when the configuration is missing, before that case fails the
            // purchase below.
            if (data != null && data.ui != null) {
                map.put("banner_type", data.ui.bannerType);
            }
            map.put("pay_info", GsonUtils.toJson(unionPResult));
            map.put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId);
            uploadLog("sdk_pid_call_pid", map);
        } catch (Exception unused) {
            android.util.Log.e(TAG, "uploadLog error");
        }

        if (data != null) {
            initUIData();

            if (data.channels != null && !data.channels.isEmpty()) {
                channelsAdapter.addAll(data.channels);
                channelsAdapter.notifyDataSetChanged();
                // Preselects the first visible channel so confirm works without a click. Folded
                // channels are never preselected.
                item = new ItemData<>(data.channels.get(0), 0, 0);

                setBtnConfirmText();

                try {
                    HashMap<String, Object> map = new HashMap<>();
                    // show_pid is a JSON array of ChannelPid pid/spw pairs, in display order.
                    List<ChannelPid> pidList = new ArrayList<>();
                    for (int i = 0; i < data.channels.size(); i++) {
                        pidList.add(new ChannelPid(data.channels.get(i).pid, data.channels.get(i).spw));
                    }
                    map.put("show_pid", new Gson().toJson(pidList));
                    map.put("sku_id", unionPResult.getSkuId());
                    map.put("amount", unionPResult.getAmount());
                    map.put("currency", unionPResult.getCurrency());
                    map.put("sku_desc", unionPResult.getSkuDesc());
                    map.put("pay_info", GsonUtils.toJson(unionPResult));
                    map.put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId);
                    uploadLog("sdk_pid_show_pid", map);
                } catch (Exception unused) {
                    android.util.Log.e(TAG, "uploadLog error");
                }
            }
        } else {
            doPurchaseFailureCallback(-1, "pstChannel is not available.");
        }
    }

    /**
     * Runs only when the platform value from MetaData equals "GooglePlay". It calls getInstance
     * and getProductIdDetails on the SDK class loaded by name; any reflection or invocation error
     * is logged and the button keeps its configured amount. On success, the price for this SKU
     * replaces unionSku and the button text is rebuilt.
     */
    public void getProductDetails(String skuId) {
        if (TextUtils.equals(MetaData.getInstance(this).getPlatform(), "GooglePlay")) {
            try {
                Class<?> clazz = Class.forName("com.dalrevex.sdk.UnionSDK");
                Object instance = clazz.getMethod("getInstance").invoke(clazz);
                clazz.getMethod("getProductIdDetails", Activity.class, List.class, boolean.class, Dispatcher.class).invoke(instance,
                        this,
                        Arrays.asList(skuId),
                        false,
                        new DispatcherSuccess<Map<String, UnionSku>>() {
                            @Override
                            public void onSuccess(String message, Map<String, UnionSku> priceMap) {
                                Logger.print(TAG, "getProductDetails onSuccess", priceMap);
                                if (priceMap != null) {
                                    unionSku = priceMap.get(skuId);
                                    setBtnConfirmText();
                                }
                            }
                        });
            } catch (Exception exception) {
                Logger.print(new String[]{"UnionSDK - getProductDetails", exception.getMessage()});
            }
        }
    }

    /**
     * The label is the configured button text, a space, an amount, a space and a currency.
     * Store-billing channels (cft 1) with a loaded store price use that price: micros divided by
     * one million and formatted with up to three decimals, so 4990000 gives "4.99" and 12345678
     * gives "12.346". Otherwise the channel's shownAmount and shownCurrency are used when both are
     * non-empty, else the order's amount and currency.
     */
    private void setBtnConfirmText() {
        try {
            if (item.data.cft == 1) {
                // The test > -1 accepts zero, so a zero store price prints as "0".
                if (unionSku != null && unionSku.getPriceMicros() > -1 && !TextUtils.isEmpty(unionSku.getPriceCurrencyCode())) {
                    DecimalFormat priceFormat = new DecimalFormat("0.###");
                    btnConfirm.setText(data.ui.button
                            + " "
                            + priceFormat.format(unionSku.getPriceMicros() / 1000000.0d)
                            + " "
                            + unionSku.getPriceCurrencyCode());
                    return;
                }
            }

            if (TextUtils.isEmpty(item.data.shownAmount) || TextUtils.isEmpty(item.data.shownCurrency)) {
                btnConfirm.setText(data.ui.button
                        + " "
                        + unionPResult.getAmount()
                        + " "
                        + unionPResult.getCurrency());
            } else {
                btnConfirm.setText(data.ui.button
                        + " "
                        + item.data.shownAmount
                        + " "
                        + item.data.shownCurrency);
            }
        } catch (Exception e) {
            // Uses the same choice between channel and order amount as the normal path, without
            // the store price.
            if (TextUtils.isEmpty(item.data.shownAmount) || TextUtils.isEmpty(item.data.shownCurrency)) {
                btnConfirm.setText(data.ui.button
                        + " "
                        + unionPResult.getAmount()
                        + " "
                        + unionPResult.getCurrency());
            } else {
                btnConfirm.setText(data.ui.button
                        + " "
                        + item.data.shownAmount
                        + " "
                        + item.data.shownCurrency);
            }
        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Requests a points-mall URL for the game, role and server of the order. A non-empty URL is
     * logged and opened in the in-app web dialog; an empty or null result does nothing and the
     * screen stays open. Inside onSuccess, data is the UnionUrl response, not the configuration
     * field.
     */
    private void toPointsMall() {
        PointsLoginRequest userRequest = new PointsLoginRequest();
        userRequest.gameId = MetaData.getInstance(this).getGameId();
        userRequest.roleId = unionPResult.getRoleId();
        userRequest.roleName = unionPResult.getRoleName();
        userRequest.serverId = unionPResult.getServerId();
        userRequest.serverName = unionPResult.getServerName();

        HttpClient.getInstance().toPointsMall(
                userRequest,
                new DispatcherWithLoading<UnionUrl>(this, new DispatcherSuccess<UnionUrl>() {
                    @Override
                    public void onSuccess(String message, UnionUrl data) {
                        try {
                            if (data != null && !TextUtils.isEmpty(data.url)) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("url", data.url);
                                map.put("pay_info", GsonUtils.toJson(unionPResult));
                                map.put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId);
                                uploadLog("sdk_pid_points_mall_pid", map);
                                WebViewDialogManager.getInstance().openUrl(PstActivity.this, data.url);
                            }
                        } catch (Exception unused) {
                            android.util.Log.e(TAG, "uploadLog error");
                        }
                    }
                })
        );
    }

    /**
     * Asks the server for the role's current points and writes them into tvMyPoints. initUIData
     * also writes data.ui.point into that view, so whichever write runs later is the one shown. An
     * exception while applying the response is caught and only logged.
     */
    private void refreshPoints() {
        UnionRoleBaseRequest userRequest = new UnionRoleBaseRequest();
        userRequest.roleId = unionPResult.getRoleId();
        userRequest.roleName = unionPResult.getRoleName();
        userRequest.serverId = unionPResult.getServerId();
        userRequest.serverName = unionPResult.getServerName();

        HttpClient.getInstance().refreshPoints(userRequest,
                new DispatcherSuccess<UnionPoints>() {
                    @Override
                    public void onSuccess(String message, UnionPoints data) {
                        try {
                            tvMyPoints.setText(data.points);
                        } catch (Exception e) {
                            Logger.print(TAG, "refreshPoints Exception", e);
                        }
                    }
                });
    }

    /**
     * Applies the texts and visibility settings from data.ui. When ui is null nothing is applied
     * and the layout defaults remain. The "more pay ways" link shows only when folded channels
     * exist, and the banner block only when its title or description is non-empty.
     */
    private void initUIData() {
        if (data.ui != null) {
            tvTitle.setText(data.ui.headline);

            tvMorePayWay.setVisibility(data.foldChannels.isEmpty() ? View.GONE : View.VISIBLE);

            Logger.print(TAG, "initUIData", data.ui);
            Logger.print(TAG, "initUIData1", data.ui.moreUi);

            tvMorePayWay.setText(data.ui.moreUi);

            bannerType = data.ui.bannerType;
            bannerUrl = data.ui.bannerUrl;

            if (TextUtils.isEmpty(data.ui.banner) && TextUtils.isEmpty(data.ui.bannerDesc)) {
                clyIntroduceContainer.setVisibility(View.GONE);
            } else {
                clyIntroduceContainer.setVisibility(View.VISIBLE);
                tvIntroduceTitle.setText(data.ui.banner);
                tvIntroduceDesc.setText(data.ui.bannerDesc);
            }

            tvPointMall.setText(data.ui.pointTab);
            tvMyPointsTitle.setText(data.ui.myPointUi);
            tvMyPoints.setText(data.ui.point);
            tvEarnPointsTitle.setText(data.ui.sendPointUi);

            tvFirstTitle.setText(data.ui.firstTab);
            tvSecondTitle.setText(data.ui.sumTab);
            tvEmptyFirstText.setText(data.ui.waitUi);

            if (Screen.isScreenLandscape(this)) {
                tvEmptyText.setText(data.ui.waitUi);
            }

            // The points block shows only when isShownPoint is set. initTab then decides which
            // reward lists appear.
            clyPointsContainer.setVisibility(data.ui.isShownPoint ? View.VISIBLE : View.GONE);

            initTab();
        }
    }

    /**
     * In landscape with both isShownFirst and isShownSum set, first-payment items fill the left
     * list and sum items the right. With only isShownSum, sum items move into the left list under
     * the sum title and the right list is hidden. With neither, the left list shows its empty
     * state, and if isShownPoint is also off the shared empty view replaces both. In portrait the
     * titles follow the two flags, the red dot shows only when both exist, the first available tab
     * is lit, and the whole area hides when all three flags are off.
     */
    private void initTab() {
        if (Screen.isScreenLandscape(this)) {
            if (!data.ui.isShownFirst && !data.ui.isShownPoint && !data.ui.isShownSum) {
                clyFirstContainer.setVisibility(View.GONE);
                clySecondContainer.setVisibility(View.GONE);
                clyEmptyAllContainer.setVisibility(View.VISIBLE);
            } else {
                if (!data.ui.isShownFirst && !data.ui.isShownSum) {
                    clyFirstContainer.setVisibility(View.VISIBLE);
                    clySecondContainer.setVisibility(View.GONE);
                } else {
                    clyFirstContainer.setVisibility(View.VISIBLE);
                    clySecondContainer.setVisibility(View.VISIBLE);
                }
                clyEmptyAllContainer.setVisibility(View.GONE);
            }

            if (data.ui.isShownFirst) {
                lightUpTab(0, false, data.ui.firstItems);
                if (data.ui.isShownSum) {
                    lightUpTab(1, true, data.ui.sumItems);
                } else {
                    clySecondContainer.setVisibility(View.GONE);
                }
            } else if (data.ui.isShownSum) {
                lightUpTab(0, true, data.ui.sumItems);
                clySecondContainer.setVisibility(View.GONE);
            } else {
                showEmptyView(0);
            }
        } else {
            if (!data.ui.isShownFirst && !data.ui.isShownPoint && !data.ui.isShownSum) {
                clyGiftPointsContainer.setVisibility(View.GONE);
            } else {
                tvFirstTitle.setVisibility(data.ui.isShownFirst ? View.VISIBLE : View.GONE);
                tvSecondTitle.setVisibility(data.ui.isShownSum ? View.VISIBLE : View.GONE);
                vRedDot.setVisibility(data.ui.isShownSum && data.ui.isShownFirst ? View.VISIBLE : View.GONE);

                if (data.ui.isShownFirst) {
                    lightUpTab(0, false, data.ui.firstItems);
                } else if (data.ui.isShownSum) {
                    lightUpTab(1, true, data.ui.sumItems);
                } else {
                    showEmptyView(0);
                }
            }
        }
    }

    /**
     * Fills one reward list and styles the tabs. Index 0 targets rvFirst. Index 1 targets rvSecond
     * in landscape but rvFirst in portrait, where the two tabs share one list. isSpecial is passed
     * to setShowRedText and is true for sum items. A null or empty list clears the adapter. The
     * list parameter shadows the data field, which is read here as this.data.
     */
    private void lightUpTab(int index, boolean isSpecial, List<PstUiEntity> data) {
        if (!Screen.isScreenLandscape(this)) {
            // In portrait the lit tab gets 10sp text and the union_d61c36 color, and the other
            // gets 9sp and union_666666. setTextSize with a single float argument uses sp units.
            tvFirstTitle.setTextSize(index == 0 ? 10.0F : 9.0F);
            tvSecondTitle.setTextSize(index == 1 ? 10.0F : 9.0F);

            tvFirstTitle.setTextColor(
                    ContextCompat.getColor(this,
                            Resource.getColor(this, index == 0 ? "union_d61c36" : "union_666666"))
            );

            tvSecondTitle.setTextColor(
                    ContextCompat.getColor(this,
                            Resource.getColor(this, index == 1 ? "union_d61c36" : "union_666666"))
            );
        }

        if (index == 0) {
            firstAdapter.setShowRedText(isSpecial);

            if (Screen.isScreenLandscape(this)) {
                // In landscape the left list can hold sum items, so its title switches to sumTab
                // in that case.
                tvFirstTitle.setText(isSpecial ? this.data.ui.sumTab : this.data.ui.firstTab);
            }

            if (data != null && !data.isEmpty()) {
                firstAdapter.setData(data);
            } else {
                firstAdapter.clear();
            }

            firstAdapter.notifyDataSetChanged();
        } else if (index == 1) {
            if (data != null && !data.isEmpty()) {
                if (Screen.isScreenLandscape(this)) {
                    secondAdapter.setShowRedText(isSpecial);
                    secondAdapter.setData(data);
                } else {
                    firstAdapter.setShowRedText(isSpecial);
                    firstAdapter.setData(data);
                }
            } else {
                if (Screen.isScreenLandscape(this)) {
                    secondAdapter.clear();
                } else {
                    firstAdapter.clear();
                }
            }

            if (Screen.isScreenLandscape(this)) {
                secondAdapter.notifyDataSetChanged();
            } else {
                firstAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides a list and its title. For index 0 it also shows the empty icon and text; the line
     * under the first title exists only in portrait. Index 1 uses rvSecond, which is looked up
     * only in landscape.
     */
    private void showEmptyView(int index) {
        if (index == 0) {
            tvFirstTitle.setVisibility(View.GONE);
            rvFirst.setVisibility(View.GONE);
            if (Screen.isScreenPortrait(this)) {
                vFirstLine.setVisibility(View.GONE);
            }
            ivEmptyFirstIcon.setVisibility(View.VISIBLE);
            tvEmptyFirstText.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            tvSecondTitle.setVisibility(View.GONE);
            rvSecond.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the order from the file cache when the field is null, and fails the purchase if
     * neither source has it. It then logs the confirm and branches on the channel's cft. A value
     * of 1 goes to store billing, after a recommendation dialog when isConfirm is set. A value of
     * 2 creates a third-party order. Any other value only logs.
     */
    private void getDetails(final PstChannel pstChannel) {
        if (!hasUnionPResult(this)) {
            doPurchaseFailureCallback(-1, "unionPResult is null,please try it again.");
            return;
        }

        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("click_pid", item.data.pid);
            map.put("spw", item.data.spw);
            map.put("sku_id", unionPResult.getSkuId());
            map.put("amount", unionPResult.getAmount());
            map.put("currency", unionPResult.getCurrency());
            map.put("sku_desc", unionPResult.getSkuDesc());
            map.put("is_first", item.data.isFirst);
            map.put("is_sum", item.data.isSum);
            map.put("is_last", item.data.isLast);
            map.put("pay_info", GsonUtils.toJson(unionPResult));
            map.put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId);
            uploadLog("sdk_pid_confirm_pid", map);
        } catch (Exception unused) {
            android.util.Log.e(TAG, "uploadLog error");
        }

        if (pstChannel.cft == 1) {
            // The dialog is shown from the UI thread; from the confirm click this runnable runs at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pstChannel.isConfirm) {
                        if (dialog == null) {
                            dialog = new UnionPstRecommendDialog(PstActivity.this, unionPResult);
                        }
                        dialog.show();
                        // The left action logs and switches to store billing. The right action
                        // logs, makes the first listed channel the selection and pays with it
                        // through a third-party order, so the later create-order log names that
                        // channel.
                        dialog.setContent(pstChannel.confirmUi)
                                .setLeftAction(new Action() {
                                    @Override
                                    public void run() throws Throwable {
                                        SDKLogManager.getInstance().with(PstActivity.this, "sdk_pst_recommend_iap")
                                                .putPay(unionPResult)
                                                .put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId)
                                                .track();
                                        openGoogleBilling();
                                    }
                                })
                                .setRightAction(new Action() {
                                    @Override
                                    public void run() throws Throwable {
                                        item = new ItemData<>(data.channels.get(0), 0, 0);

                                        SDKLogManager.getInstance().with(PstActivity.this, "sdk_pst_recommend_third_party")
                                                .putPay(unionPResult)
                                                .put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId)
                                                .track();
                                        createOrderWithThird(item.data);
                                    }
                                });
                    } else {
                        openGoogleBilling();
                    }
                }
            });
        } else if (pstChannel.cft == 2) {
            createOrderWithThird(pstChannel);
        }
    }

    /**
     * Needs both the caller's activity and its dispatcher, otherwise it fails the purchase. Any
     * reflection or invocation error fails it with the same message.
     */
    private void openGoogleBilling() {
        try {
            if (parentActivity == null || dispatcher == null) {
                doPurchaseFailureCallback(-1, "Open Google Billing failed, please try it again.");
                return;
            }
            Class<?> clazz = Class.forName("com.dalrevex.sdk.UnionSDK");
            Object instance = clazz.getMethod("getInstance").invoke(clazz);
            // This reflectively calls startFallbackPurchase on the SDK singleton to hand the
            // purchase to store billing with the caller's activity and dispatcher. The screen then
            // finishes, because the result now arrives through that flow.
            clazz.getMethod("startFallbackPurchase", Activity.class, UnionPay.class, Dispatcher.class).invoke(instance,
                    parentActivity,
                    unionPResult,
                    dispatcher);
            finish();
        } catch (Exception exception) {
            doPurchaseFailureCallback(-1, "Open Google Billing failed, please try it again.");
            exception.printStackTrace();
        }
    }

    /**
     * Creates a server order for the chosen channel and opens its payment page. The order copies
     * the SKU, the amount as a string, the currency, server, role, cpOrderId and ext from
     * unionPResult, and takes the pay way from the channel.
     */
    private void createOrderWithThird(final PstChannel pstChannel) {
        CreateOrder order = new CreateOrder();
        order.setSkuId(unionPResult.getSkuId());
        order.setAmount("" + unionPResult.getAmount());
        order.setCurrency(unionPResult.getCurrency());
        order.setServerId(unionPResult.getServerId());
        order.setServerName(unionPResult.getServerName());
        order.setRoleId(unionPResult.getRoleId());
        order.setRoleName(unionPResult.getRoleName());
        order.setCpOrderId(unionPResult.getCpOrderId());
        order.setPayWay(pstChannel.pw);
        order.setExt(unionPResult.getExt());

        // The custom data is a JSON object with the device language, the fixed flag
        // if_notice_adjust "1" and, only for channels that have one, spw. A JSON error is printed,
        // and the order is sent with whatever keys were already added.
        JSONObject customObject = new JSONObject();
        try {
            customObject.put("language", Device.get(Device.Info.LANGUAGE));
            customObject.put("if_notice_adjust", "1");

            if (!TextUtils.isEmpty(pstChannel.spw)) {
                customObject.put("spw", pstChannel.spw);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        order.setCustomData(customObject.toString());

        // The loading view is shown before the request. Success dismisses it directly; failure and
        // error dismiss it through doPurchaseFailureCallback.
        ViewManager.showLoading(this);
        SDKLogManager.getInstance().with(this, "sdk_pst_create_order_start")
                .putPay(unionPResult)
                .put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId)
                .track();
        HttpClient.getInstance().createOrder(order, new DispatcherCallback<UnionOrderInfo>() {
            @Override
            public void onSuccess(String message, final UnionOrderInfo data) {
                // Here data is the UnionOrderInfo response, shadowing the configuration field. A
                // null response, an empty payment URL or a missing caller activity fails the
                // purchase.
                ViewManager.dismissLoading();

                if (data == null || TextUtils.isEmpty(data.pwdUrl) || parentActivity == null) {
                    doPurchaseFailureCallback(-1, "createOrder failed,please try it again.");
                    return;
                }

                try {
                    // The create log takes the SKU, amount and currency from the server's order
                    // rather than from unionPResult, and adds the new order id.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("click_pid", item.data.pid);
                    map.put("spw", item.data.spw);
                    map.put("sku_id", data.skuId);
                    map.put("amount", data.amount);
                    map.put("currency", data.currency);
                    map.put("sku_desc", unionPResult.getSkuDesc());
                    map.put("is_first", item.data.isFirst);
                    map.put("is_sum", item.data.isSum);
                    map.put("is_last", item.data.isLast);
                    map.put("order_id", data.orderId);
                    map.put("pay_info", GsonUtils.toJson(unionPResult));
                    map.put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId);
                    uploadLog("sdk_pid_create_pid", map);
                } catch (Exception unused) {
                    android.util.Log.e(TAG, "uploadLog error");
                }

                // External channels open the URL in a Custom Tab on the caller's activity using
                // the shared session. If that throws, the URL is parsed as an intent URI,
                // restricted to browsable targets with its explicit component removed, and started
                // directly. RESULT_CODE_PST is set only when one of the launches succeeds, and the
                // screen finishes either way without calling the dispatcher.
                if (pstChannel.isOutsideBrowser) {
                    try {
                        new CustomTabsIntent.Builder(CommonStorage.customTabsSession)
                                .setUrlBarHidingEnabled(true)
                                .setShowTitle(true)
                                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                                .build()
                                .launchUrl(parentActivity, Uri.parse(data.pwdUrl));
                        setResult(UnionConstants.RESULT_CODE_PST);
                    } catch (Exception exception) {
                        android.util.Log.e("WebView", "exception ", exception);

                        try {
                            Intent intent = Intent.parseUri(data.pwdUrl, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            parentActivity.startActivity(intent);
                            setResult(UnionConstants.RESULT_CODE_PST);
                        } catch (Exception exception1) {
                            android.util.Log.e("WebView", "exception ", exception1);
                        }
                    }

                    finish();

                } else {
                    // Other channels open the page in the in-app web dialog on the caller's
                    // activity and pass the dispatcher along for the result; the screen then
                    // finishes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebViewDialogManager.getInstance().openPstUrl(parentActivity, data.pwdUrl, dispatcher);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Logs the server's failure code and message, then fails the purchase with that
                // same code.
                SDKLogManager.getInstance().with(PstActivity.this, "sdk_pst_create_order_failure")
                        .put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId)
                        .putPay(unionPResult)
                        .failure(code, message)
                        .track();
                doPurchaseFailureCallback(code, message);
            }

            @Override
            public void onError(Exception exception) {
                // Logs the error, then fails the purchase with code -1 and the exception message,
                // which may be null.
                SDKLogManager.getInstance().with(PstActivity.this, "sdk_pst_create_order_error")
                        .put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId)
                        .putPay(unionPResult)
                        .error(exception.getMessage())
                        .track();
                doPurchaseFailureCallback(-1, exception.getMessage());
            }
        });
    }

    private void uploadLog(String event, HashMap<String, Object> map) {
        try {
            // Sends a parameter-only analytics event. Any exception from the tracker is logged, so
            // logging cannot interrupt the payment flow.
            SDKTrackManager.getInstance().trackParamOnlyLog(getApplicationContext(), event, map);
        } catch (Exception exception) {
            android.util.Log.e(TAG, "uploadLog:" + exception.getMessage());
        }
    }

    /**
     * 购买失败的回调
     *
     * @param errorCode    失败码
     * @param errorMessage 失败原因
     */
    private void doPurchaseFailureCallback(final int errorCode, final String errorMessage) {
        // Dismisses the loading view, posts the toast and the error log, then posts the
        // dispatcher's onFailure in finally so it still runs if posting the toast throws. finish()
        // is called right after. On the UI thread both runnables execute immediately, toast first.
        ViewManager.dismissLoading();
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PstActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("error_code", errorCode);
                        map.put("error_message", errorMessage);
                        map.put("pay_info", GsonUtils.toJson(unionPResult));
                        map.put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId);
                        // The SKU, amount, currency and description are logged only when the order
                        // and its SKU id are present.
                        if (unionPResult != null && !TextUtils.isEmpty(unionPResult.getSkuId())) {
                            map.put("sku_id", unionPResult.getSkuId());
                            map.put("amount", unionPResult.getAmount());
                            map.put("currency", unionPResult.getCurrency());
                            map.put("sku_desc", unionPResult.getSkuDesc());
                        }
                        uploadLog("sdk_pid_error_pid", map);
                    } catch (Exception ignored) {
                        android.util.Log.e(TAG, "uploadLog error");
                    }
                }
            });
        } catch (Exception exception) {
            Log.i(TAG, "Catch runOnUiThread Toast Exception");
        } finally {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dispatcher != null) {
                        DispatcherManager.getInstance().onFailure(dispatcher, errorCode, errorMessage);
                    }
                }
            });
            finish();
        }
    }

    private void saveUnionPResult(Context context) {
        // Writes the order as Gson JSON under the cache key "unionPResult". A failed write is only
        // logged, and getDetails then relies on the field alone.
        if (unionPResult != null) {
            try {
                String unionPResultString;
                Gson gson = new Gson();
                unionPResultString = gson.toJson(unionPResult);
                Cache.getInstance().getFileCache(context).writeString("unionPResult", unionPResultString);
            } catch (Exception exception) {
                Log.i(TAG, "Catch Cache writeString Exception");
            }
        }
    }

    private boolean hasUnionPResult(Context context) {
        // Returns true when the field is set. Otherwise it restores the field from the cached
        // JSON. An empty entry, or any read or parse error, returns false, and getDetails then
        // fails the purchase.
        if (unionPResult != null) {
            return true;
        }

        try {
            String unionPResultString = Cache.getInstance().getFileCache(context).readString("unionPResult", "");
            if (!TextUtils.isEmpty(unionPResultString)) {
                Gson gson = new Gson();
                unionPResult = gson.fromJson(unionPResultString, UnionPay.class);
                return true;
            } else {
                return false;
            }
        } catch (Exception exception) {
            return false;
        }
    }

    private void resetUnionPResult(Context context) {
        // Clears both the field and the cached copy; a failed removal is only logged.
        unionPResult = null;
        try {
            Cache.getInstance().getFileCache(context).remove("unionPResult");
        } catch (Exception exception) {
            Log.i(TAG, "Catch Cache remove Exception");
        }
    }

    private void bindCustomTabService(Context context) {
        // Binds only when no client is connected and a Custom Tabs provider is found.
        // getPackageName with a null package list returns null when no installed browser supports
        // Custom Tabs. In that case nothing is bound, and the shared session stays whatever
        // CommonStorage already holds.
        if (customTabsClient != null) {
            return;
        }

        String packageName = CustomTabsClient.getPackageName(context, null);
        if (packageName == null) {
            return;
        }

        CustomTabsClient.bindCustomTabsService(context, packageName, connection);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from unbinding are ignored. unbindService throws IllegalArgumentException for
        // a connection that was never bound, which happens when bindCustomTabService returned
        // early.
        try {
            unbindCustomTabsService();
        } catch (Exception ignored) {
        }
    }

    private void unbindCustomTabsService() {
        if (connection == null) {
            return;
        }
        // Nulling the connection afterwards makes any later call return at the null check.
        unbindService(connection);
        customTabsClient = null;
        connection = null;
    }

    private void setAnimation(final View clickView, final Action action) {
        // Press feedback. After a 100 ms start delay, scaleX and scaleY run together for 100 ms.
        // CycleInterpolator(0.5f) traces half a sine wave, so the scale goes from 1.0 to 0.95 at
        // the midpoint and back to 1.0 at the end. The action runs in onAnimationEnd, about 200 ms
        // after the click, and any Throwable it raises is only logged.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(clickView, "scaleY", 1.0f, 0.95f);
        animatorY.setInterpolator(new CycleInterpolator(0.5f));

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(clickView, "scaleX", 1.0f, 0.95f);
        animatorX.setInterpolator(new CycleInterpolator(0.5f));

        AnimatorSet set = new AnimatorSet();
        set.setDuration(100);
        set.play(animatorY).with(animatorX).after(100);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                try {
                    action.run();
                } catch (Throwable throwable) {
                    Logger.print("onAnimationEnd throwable:", throwable);
                }
            }
        });
        set.start();
    }
}

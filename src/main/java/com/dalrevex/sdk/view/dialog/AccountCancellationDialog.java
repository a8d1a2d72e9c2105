/*
 * Runs the account deletion flow for the logged-in user as one dialog with four page states:
 * check, input, confirm and success. In the check state, each press of confirm calls checkThird,
 * which walks the user's bind list through the shared index field. For each entry it either starts
 * a third-party login, sends an email captcha or asks for a password, and passes the result to
 * checkBindStatus. When the server confirms the binding belongs to the current user, the bundle
 * gets the bind type and AccountCancellationConditionsDialog takes over. In the confirm state,
 * confirm posts the delete request and switches to success through updatePageType, which reruns
 * initData. Every button action runs only after setAnimation's press animation ends.
 */
package com.dalrevex.sdk.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.base.plugin.PluginFacebook;
import com.dalrevex.sdk.base.plugin.PluginFirebase;
import com.dalrevex.sdk.base.plugin.PluginPlayGames;
import com.dalrevex.sdk.base.plugin.PluginVK;
import com.dalrevex.sdk.bean.BindStatus;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.interfaces.UnionListener;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.Screen;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.common.utils.UiUtils;
import com.dalrevex.sdk.event.LogManager;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.feature.FeatureLaunch;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.callback.DispatcherWithLoading;
import com.dalrevex.sdk.http.request.DeleteAccountRequest;
import com.dalrevex.sdk.http.request.GetBindingStatus;
import com.dalrevex.sdk.http.request.SendCodeBody;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.view.utils.UIUtils;
import com.dalrevex.sdk.view.widget.CustomLinearLayout;
import com.dalrevex.sdk.views.dialog.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 账号注销弹窗
public class AccountCancellationDialog extends BaseDialog {

    private ImageButton ibClose;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvDescribe;
    private EditText etContent;
    private Button btnCancel, btnConfirm;
    private CustomLinearLayout clyContainer;

    /**
     * Glide options for the portrait header icon: the default avatar drawable is both placeholder
     * and error image, and both decoded and source data go to disk cache; initData adds a circle
     * crop when loading.
     */
    private RequestOptions options = new RequestOptions()
            .placeholder(Resource.getDrawable(getContext(), "union_icon_default_avatar"))
            .error(Resource.getDrawable(getContext(), "union_icon_default_avatar"))
            .sizeMultiplier(1)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Chooses which branch initData draws and what btnConfirm does: "confirm" deletes, "success"
     * finishes, and any other value, "check" included, runs checkThird.
     */
    private String pageType = "check"; // check / input / confirm / success
    /**
     * Position in the current user's bind list that checkThird is handling; it only grows, when a
     * type is skipped or when the server says the binding is not the current user's, and
     * afterTextChanged reads it too.
     */
    private int index = 0;
    /**
     * Carries "type" for the confirm page and "regretTime"/"deleteTime" for the success page, and
     * is handed on to AccountCancellationConditionsDialog; a successful delete replaces it with a
     * fresh Bundle.
     */
    private Bundle bundle;

    /**
     * Leaves bundle null and pageType at "check".
     */
    public AccountCancellationDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Starts on the check page with the given bundle.
     */
    public AccountCancellationDialog(Activity context, Bundle bundle) {
        super(context);
        this.bundle = bundle;
    }

    /**
     * Starts on an explicit page, e.g. "confirm" with a bundle holding "type", or "success" with
     * the two time values.
     */
    public AccountCancellationDialog(Activity context, String pageType, Bundle bundle) {
        super(context);
        this.pageType = pageType;
        this.bundle = bundle;
    }

    @Override
    protected void beforeInitView() {
        // requestFeature must come before setContentView; it can throw when the window already has
        // content, so the failure is only logged.
        try {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("AccountCancellationDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_dialog_account_cancellation"));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Landscape width scales from screen height and is capped when it would exceed the screen
        // width: a 1080-pixel-high screen gives 750 / 0.5325542570951586 ≈ 1408; on a
        // 1300-pixel-wide screen that is too wide, so it becomes 1300 * 725 / 1080 = 872 by
        // integer division.
        if (Screen.isScreenLandscape(context)) {
            int width = (int) (Screen.getScreenHeight(context) * 750 / 1080.0 / 0.5325542570951586);
            if (width > Screen.getScreenWidth(context)) {
                width = Screen.getScreenWidth(context) * 725 / 1080;
            }
            setWidthSize(width);
        }
    }

    @Override
    protected void initView() {
        clyContainer = findViewById(Resource.getId(getContext(), "cly_container"));
        ibClose = findViewById(Resource.getId(getContext(), "ib_close"));
        ivIcon = findViewById(Resource.getId(getContext(), "iv_icon"));
        tvTitle = findViewById(Resource.getId(getContext(), "tv_title"));
        tvDescribe = findViewById(Resource.getId(getContext(), "tv_describe"));
        etContent = findViewById(Resource.getId(getContext(), "et_content"));
        btnCancel = findViewById(Resource.getId(getContext(), "btn_cancel"));
        btnConfirm = findViewById(Resource.getId(getContext(), "btn_confirm"));
        // Caps the container height: landscape uses 820/1080 of the screen height, and portrait
        // scales from width, e.g. a 1080-pixel-wide screen gives 994 / 0.6671365283930729 ≈ 1489
        // after the int cast.
        if (Screen.isScreenLandscape(context)) {
            clyContainer.setMaxHeight(Screen.getScreenHeight(context) * 820 / 1080);
        } else {
            clyContainer.setMaxHeight((int) (Screen.getScreenWidth(context) * 994 / 1080.0 / 0.6671365283930729));
        }
    }

    @Override
    protected void initListener() {
        // With both cancel paths off, the dialog leaves the screen only through its own buttons or
        // the flow's own dismiss calls.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ibClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        // On the success page, closing does the same as confirming: stop the log
                        // heartbeat, tell the default UnionListener the account was cancelled,
                        // open the account switch dialog, then dismiss. On earlier pages it only
                        // dismisses.
                        if (TextUtils.equals(pageType, "success")) {
                            LogManager.getInstance().stopHeartbeat();
                            UnionListener listener = DispatcherManager.getInstance().getDefaultUnionListener();
                            if (listener != null) {
                                listener.cancellationAccountEvent(new None());
                            }
                            FeatureLaunch.launchAccountSwitchDialog(activityWeak.get(), false, null);
                        }
                        dismiss();
                    }
                });
            }
        });
        btnCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        dismiss();
                    }
                });
            }
        });
        btnConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        // The confirm button has three meanings: on "confirm" it sends the delete
                        // request, on "success" it hands off to the account switch dialog, and on
                        // any other page it advances the bind check.
                        if (TextUtils.equals(pageType, "confirm")) {
                            // The loading wrapper shows progress while the request runs; only
                            // success is handled here, and the answer's two times are stored under
                            // the keys initData's success branch reads.
                            HttpClient.getInstance().postDeleteAccount(new DispatcherWithLoading<DeleteAccountRequest>(activityWeak.get(), new DispatcherSuccess<DeleteAccountRequest>() {
                                @Override
                                public void onSuccess(String message, DeleteAccountRequest data) {
                                    bundle = new Bundle();
                                    bundle.putInt("regretTime", data.getRegretTime());
                                    bundle.putInt("deleteTime", data.getDeleteTime());
                                    // Reruns initData, which hides the input and cancel button and
                                    // fills the success text from the new bundle.
                                    updatePageType("success");
                                }
                            }));
                        } else if (TextUtils.equals(pageType, "success")) {
                            LogManager.getInstance().stopHeartbeat();
                            UnionListener listener = DispatcherManager.getInstance().getDefaultUnionListener();
                            if (listener != null) {
                                listener.cancellationAccountEvent(new None());
                            }
                            FeatureLaunch.launchAccountSwitchDialog(activityWeak.get(), false, null);
                            dismiss();
                        } else {
                            // Each press re-enters checkThird at the current index, so repeated
                            // presses move through the multi-step bind checks.
                            checkThird();
                        }
                    }
                });
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once index has passed the end of the bind list, confirm stays enabled whatever
                // is typed.
                if (index >= AuthManager.currentLoginUser(activityWeak.get()).getBindList().length) {
                    btnConfirm.setEnabled(true);
                    return;
                }
                String bindType = AuthManager.currentLoginUser(activityWeak.get()).getBindList()[index];
                // Only a "common" entry ties the button to the text: e.g. typing and then clearing
                // a password disables confirm, while a "goat" captcha field leaves the button
                // state alone.
                if (!TextUtils.isEmpty(bindType) && TextUtils.equals(bindType, "common")) {
                    btnConfirm.setEnabled(!TextUtils.isEmpty(s.toString()));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Sets visibility, gravity and texts for the current page; updatePageType calls this
        // again, so each branch sets the views it relies on rather than trusting earlier state.
        switch (pageType) {
            case "input":
                tvDescribe.setGravity(Gravity.CENTER);
                tvTitle.setText(UIDataStorage.getCfg().content.logoffAccountCheckHeadline);
                etContent.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                break;
            case "success":
                etContent.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                tvDescribe.setGravity(Gravity.LEFT);
                tvTitle.setText(UIDataStorage.getCfg().content.logoffSuccessHeadline);
                // Without a bundle the success page keeps its title but leaves the description as
                // it was.
                if (bundle != null) {
                    int regretTime = bundle.getInt("regretTime");
                    int deleteTime = bundle.getInt("deleteTime");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Arabic locales get a time-first, day-month-year pattern formatted with a
                    // fixed Chinese locale instead of the default one.
                    if (TextUtils.equals(Locale.getDefault().getLanguage(), "ar")) { // 如果当前语言是阿拉伯
                        format = new SimpleDateFormat("HH:mm:ss dd-MM-yyyy", Locale.CHINA);
                    }
                    // deleteTime is read as seconds and widened to long before multiplying, so
                    // large second counts do not overflow int; e.g. 86400 becomes 86,400,000 ms.
                    // The content template takes the date as {n1} and regretTime as {n2}, while
                    // the highlight template takes regretTime as {n1}.
                    String content = UIDataStorage.getCfg().content.logoffSuccessContent.replace("{n1}", format.format(new Date((long) deleteTime * 1000L))).replace("{n2}", regretTime + "");
                    String highlight = UIDataStorage.getCfg().content.logoffSuccessContentHighLight.replace("{n1}", regretTime + "");
                    UiUtils.setTextHighLight(activityWeak.get(), content, highlight, tvDescribe);
                }
                break;
            case "confirm":
                tvDescribe.setGravity(Gravity.CENTER);
                etContent.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
                tvTitle.setText(UIDataStorage.getCfg().content.logoffAccountHeadline);
                // The "type" stored by checkBindStatus decides which account name the confirm text
                // shows.
                if (bundle != null) {
                    setTitleAndDescribe(bundle.getString("type"));
                }
                break;
            case "check":
                tvDescribe.setGravity(Gravity.CENTER);
                tvTitle.setText(UIDataStorage.getCfg().content.logoffRecertify);
                etContent.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
                initCheck();
                break;
            default:
                break;
        }
        // Runs for every page after the switch; checkThird later overrides the hint with the
        // password hint for "common" entries.
        etContent.setHint(UIDataStorage.getCfg().content.loginGCaptchaHint);
        btnCancel.setText(UIDataStorage.getCfg().content.logoffDismiss);
        btnConfirm.setText(UIDataStorage.getCfg().content.logoffConform);
        // The header icon appears only in portrait, where the container's max height is larger.
        if (Screen.isScreenLandscape(context)) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            Glide.with(activityWeak.get().getApplicationContext()).load(UIDataStorage.getCfg().content.logoffCenterIcon).apply(options.circleCrop().autoClone()).into(ivIcon);
        }
    }

    private void initCheck() {
        // With no logged-in user, a fixed-text prompt replaces this dialog and nothing else runs.
        if (AuthManager.currentLoginUser(activityWeak.get()) == null) {
            PromptDialog dialog = new PromptDialog(activityWeak.get(), "Sorry ,Login info is null,please try again later.");
            dialog.show();
            dismiss();
            return;
        }
        String bindType = "";
        // Only the first bind entry picks the shown name. An empty first entry shows the anomaly
        // prompt and dismisses, but setTitleAndDescribe still runs with "". A null or empty list
        // also ends up in the default user ID text.
        if (AuthManager.currentLoginUser(activityWeak.get()).getBindList() != null && AuthManager.currentLoginUser(activityWeak.get()).getBindList().length > 0) {
            bindType = AuthManager.currentLoginUser(activityWeak.get()).getBindList()[0];
            if (TextUtils.isEmpty(bindType)) {
                PromptDialog dialog = new PromptDialog(activityWeak.get(), UIDataStorage.getCfg().content.logoffAccountAnomaly);
                dialog.show();
                dismiss();
            }
        }
        setTitleAndDescribe(bindType);
    }

    private void setTitleAndDescribe(String bindType) {
        // null is mapped to "" so the switch falls to the user ID branch instead of throwing on a
        // null string.
        bindType = bindType == null ? "" : bindType;
        switch (bindType) {
            case "common":
                // For password accounts the username is shown, falling back to the user ID when
                // the username is empty.
                setText(TextUtils.isEmpty(AuthManager.currentLoginUser(activityWeak.get()).getUsername()) ? AuthManager.currentLoginUser(activityWeak.get()).getUserId() : AuthManager.currentLoginUser(activityWeak.get()).getUsername());
                break;
            case "goat":
                // For "goat" (email) accounts the union value is shown, with the same fallback to
                // the user ID.
                setText(TextUtils.isEmpty(AuthManager.currentLoginUser(activityWeak.get()).getUnion()) ? AuthManager.currentLoginUser(activityWeak.get()).getUserId() : AuthManager.currentLoginUser(activityWeak.get()).getUnion());
                break;
            default:
                setText(AuthManager.currentLoginUser(activityWeak.get()).getUserId());
                break;
        }
    }

    /**
     * Any page change goes through here so the views are redrawn; switching back to "check" would
     * also rerun initCheck.
     */
    public void updatePageType(String pageType) {
        this.pageType = pageType;
        initData();
    }

    private void setText(String user) {
        // Both forms highlight just the user string inside the configured "logoff account" text;
        // the confirm page adds a newline and the reminder text.
        if (TextUtils.equals(pageType, "confirm")) {
            UiUtils.setTextHighLight(activityWeak.get(), UIDataStorage.getCfg().content.logoffAccount + user + "\n" + UIDataStorage.getCfg().content.logoffAccountReminder, user, tvDescribe);
        } else {
            UiUtils.setTextHighLight(activityWeak.get(), UIDataStorage.getCfg().content.logoffAccount + user, user, tvDescribe);
        }
    }

    private void checkThird() {
        // With no activity, user or bind entries there is nothing to re-verify, so the flow goes
        // straight to the conditions dialog with the current bundle.
        if (activityWeak.get() == null || AuthManager.currentLoginUser(activityWeak.get()) == null || AuthManager.currentLoginUser(activityWeak.get()).getBindList() == null || AuthManager.currentLoginUser(activityWeak.get()).getBindList().length == 0) {
            Log.e("TAG", "getBindList: error");
            AccountCancellationConditionsDialog dialog = new AccountCancellationConditionsDialog(activityWeak.get(), bundle);
            dialog.show();
            dismiss();
            return;
        }
        // After every bind entry has been skipped or rejected, the anomaly prompt appears over
        // this dialog, which stays open at the same index.
        if (index >= AuthManager.currentLoginUser(activityWeak.get()).getBindList().length) {
            PromptDialog dialog = new PromptDialog(activityWeak.get(), UIDataStorage.getCfg().content.logoffAccountAnomaly);
            dialog.show();
            return;
        }
        // Trace for bind list ["facebook", "common"] with the Facebook plugin disabled: index 0 is
        // skipped, the recursive call handles index 1 and shows the password field, and the next
        // confirm press sends the "common" bind check. Every recursive call increments index
        // first, so recursion depth stays within the list length.
        String thirdName = AuthManager.currentLoginUser(activityWeak.get()).getBindList()[index];
        switch (thirdName) {
            case "apple":
                setText(AuthManager.currentLoginUser(activityWeak.get()).getUserId());
                btnConfirm.setEnabled(true);
                // A login type counts as usable only when its plugin reports enabled and its
                // manifest metadata flag is non-empty; otherwise the next entry is tried at once.
                if (!PluginFirebase.getInstance().enable(activityWeak.get()) || TextUtils.isEmpty(MetaData.getInstance(activityWeak.get()).getValue("APPLE_LOGIN_ENABLE"))) {
                    index++;
                    checkThird();
                    return;
                }
                // The login result goes through thirdLoginCallback to the server bind check;
                // nothing more happens until that callback fires.
                PluginFirebase.getInstance().appleLogin(activityWeak.get(), thirdLoginCallback(thirdName));
                break;
            case "google":
                setText(AuthManager.currentLoginUser(activityWeak.get()).getUserId());
                btnConfirm.setEnabled(true);
                if (!PluginFirebase.getInstance().enable(activityWeak.get()) || TextUtils.isEmpty(MetaData.getInstance(activityWeak.get()).getValue("GOOGLE_LOGIN_ENABLE"))) {
                    index++;
                    checkThird();
                    return;
                }
                PluginFirebase.getInstance().login(activityWeak.get(), thirdLoginCallback(thirdName));
                break;
            case "facebook":
                setText(AuthManager.currentLoginUser(activityWeak.get()).getUserId());
                btnConfirm.setEnabled(true);
                if (!PluginFacebook.getInstance().enable(activityWeak.get()) || TextUtils.isEmpty(MetaData.getInstance(activityWeak.get()).getValue("FACEBOOK_LOGIN_ENABLE"))) {
                    index++;
                    checkThird();
                    return;
                }
                PluginFacebook.getInstance().login(activityWeak.get(), thirdLoginCallback(thirdName));
                break;
            case "vk":
                setText(AuthManager.currentLoginUser(activityWeak.get()).getUserId());
                btnConfirm.setEnabled(true);
                if (!PluginVK.getInstance().enable(activityWeak.get()) || TextUtils.isEmpty(MetaData.getInstance(activityWeak.get()).getValue("VK_LOGIN_ENABLE"))) {
                    index++;
                    checkThird();
                    return;
                }
                PluginVK.getInstance().login(activityWeak.get(), thirdLoginCallback(thirdName));
                break;
            case "goat":
                btnConfirm.setEnabled(true);
                // Email accounts take two presses: the first sends a captcha, and once the field
                // is visible the second submits the typed code.
                if (etContent.getVisibility() == View.VISIBLE) {
                    checkBindStatus("goat", null);
                } else {
                    // The email path is skipped when the union value is empty or has no "@", or
                    // when email login is disabled in metadata.
                    if (TextUtils.isEmpty(AuthManager.currentLoginUser(activityWeak.get()).getUnion()) || !AuthManager.currentLoginUser(activityWeak.get()).getUnion().contains("@")
                            || !TextUtils.isEmpty(MetaData.getInstance(activityWeak.get()).getValue("G_DISABLE_LOGIN"))) {
                        index++;
                        checkThird();
                        return;
                    }
                    // The field is hidden before sending, so a failed send leaves it hidden and
                    // the next press retries sending the captcha.
                    etContent.setVisibility(View.GONE);
                    setText(TextUtils.isEmpty(AuthManager.currentLoginUser(activityWeak.get()).getUnion()) ? AuthManager.currentLoginUser(activityWeak.get()).getUserId() : AuthManager.currentLoginUser(activityWeak.get()).getUnion());
                    HttpClient.getInstance().sendCaptchaToEmail(new SendCodeBody(AuthManager.currentLoginUser(activityWeak.get()).getUnion(), "goat_login"), new DispatcherWithLoading<>(activityWeak.get(), new DispatcherCallback<None>() {
                        @Override
                        public void onSuccess(String message, None data) {
                            // Showing the field switches the next press to checkBindStatus; input
                            // is numeric because the code is a captcha.
                            etContent.setVisibility(View.VISIBLE);
                            etContent.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                            etContent.setHint(UIDataStorage.getCfg().content.loginGCaptchaHint);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            Toaster.show(activityWeak.get(), message);
                        }

                        @Override
                        public void onError(Exception e) {
                            if (e != null) {
                                Toaster.show(activityWeak.get(), e.getMessage());
                            }
                        }
                    }));
                }
                break;
            case "common":
                // Password accounts also take two presses: the first reveals a text field, and the
                // second submits the typed password.
                if (etContent.getVisibility() == View.VISIBLE) {
                    btnConfirm.setEnabled(true);
                    checkBindStatus("common", null);
                } else {
                    if (!TextUtils.isEmpty(MetaData.getInstance(activityWeak.get()).getValue("ACCOUNT_DISABLE_LOGIN"))) {
                        index++;
                        checkThird();
                        return;
                    }
                    setText(TextUtils.isEmpty(AuthManager.currentLoginUser(activityWeak.get()).getUsername()) ? AuthManager.currentLoginUser(activityWeak.get()).getUserId() : AuthManager.currentLoginUser(activityWeak.get()).getUsername());
                    etContent.setVisibility(View.VISIBLE);
                    etContent.setHint(UIDataStorage.getCfg().content.logoffPasswordHint);
                    etContent.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                    // Starts disabled when the field is empty; afterTextChanged then enables it as
                    // the user types.
                    btnConfirm.setEnabled(!TextUtils.isEmpty(etContent.getText()));
                }
                break;
            case "pgs":
                setText(AuthManager.currentLoginUser(activityWeak.get()).getUserId());
                btnConfirm.setEnabled(true);
                if (!PluginPlayGames.getInstance().enable(activityWeak.get()) || TextUtils.isEmpty(MetaData.getInstance(activityWeak.get()).getValue("PGS_LOGIN_ENABLE"))) {
                    index++;
                    checkThird();
                    return;
                }
                PluginPlayGames.getInstance().login(activityWeak.get(), thirdLoginCallback(thirdName));
                break;
            // An unknown bind type is skipped, but the user ID text and enabled button are set
            // first, so they remain if it was the last entry.
            default:
                index++;
                setText(AuthManager.currentLoginUser(activityWeak.get()).getUserId());
                btnConfirm.setEnabled(true);
                checkThird();
                break;
        }
    }

    private Dispatcher<JsonObject> thirdLoginCallback(String thirdName) {
        // Only success is handled here; the bind type name is passed on so checkBindStatus builds
        // the matching payload.
        return new DispatcherSuccess<JsonObject>() {
            @Override
            public void onSuccess(String message, JsonObject data) {
                Log.e("TAG", "onSuccess: " + thirdName);
                checkBindStatus(thirdName, data);
            }
        };
    }


    private void checkBindStatus(String type, JsonObject data) {
        // Each type needs its own payload. Play Games sends the login "code", VK renames "openId"
        // to "open_id", email sends address, captcha, action and role/server IDs, password
        // accounts send username and password, and any other type sends openId and openUserInfo.
        // The third-party branches read data, which must be non-null, while "goat" and "common"
        // are called with null.
        GetBindingStatus requestData;
        if (TextUtils.equals("pgs", type)) { // Play Games
            JsonObject extra = new JsonObject();
            extra.addProperty("code", data.get("code").getAsString());
            requestData = new GetBindingStatus(type, extra.toString());
        } else if (TextUtils.equals("vk", type)) { // VK
            JsonObject extra = new JsonObject();
            extra.addProperty("open_id", data.get("openId").getAsString());
            requestData = new GetBindingStatus(type, extra.toString());
        } else if (TextUtils.equals("goat", type)) { // 邮箱
            JsonObject accountData = new JsonObject();
            accountData.addProperty("email", AuthManager.currentLoginUser(activityWeak.get()).getUnion());
            accountData.addProperty("captcha", UIUtils.trim(etContent));
            accountData.addProperty("action", "goat_login");
            // Role and server IDs default to "" when there is no current role or the value is
            // null, so the JSON keys are always present.
            accountData.addProperty("role_id", AuthManager.currentLoginRole() == null || AuthManager.currentLoginRole().getRoleId() == null ? "" : AuthManager.currentLoginRole().getRoleId());
            accountData.addProperty("server_id", AuthManager.currentLoginRole() == null || AuthManager.currentLoginRole().getServerId() == null ? "" : AuthManager.currentLoginRole().getServerId());
            requestData = new GetBindingStatus("goat", accountData.toString());
        } else if (TextUtils.equals("common", type)) { // 普通账号
            JsonObject accountData = new JsonObject();
            accountData.addProperty("uname", AuthManager.currentLoginUser(activityWeak.get()).getUsername());
            accountData.addProperty("password", UIUtils.trim(etContent));
            requestData = new GetBindingStatus("common", accountData.toString());
        } else {
            JsonObject extra = new JsonObject();
            extra.addProperty("openId", data.get("openId").getAsString());
            extra.addProperty("openUserInfo", data.get("openUserInfo").getAsString());
            requestData = new GetBindingStatus(type, extra.toString());
        }
        HttpClient.getInstance().postCheckBind(requestData, new DispatcherWithLoading<>(activityWeak.get(), new DispatcherSuccess<BindStatus>() {
            @Override
            public void onSuccess(String message, BindStatus bindStatus) {
                // A match stores the verified type for the later confirm page and hands the flow
                // to the conditions dialog. A mismatch hides the input and advances index, so the
                // next confirm press checks the next bind entry.
                if (bindStatus != null && bindStatus.isCurrentUser) {
                    bundle.putString("type", type);
                    AccountCancellationConditionsDialog dialog = new AccountCancellationConditionsDialog(activityWeak.get(), bundle);
                    dialog.show();
                    dismiss();
                } else {
                    etContent.setVisibility(View.GONE);
                    index++;
                }
            }
        }));
    }

    /**
     * 按钮震动动画
     */
    private void setAnimation(View view, Action action) {
        // CycleInterpolator(0.5) runs half a sine wave, so translationY goes 0 → 5 → 0 and scaleX
        // goes 1.0 → 0.95 → 1.0, giving a press-and-release bounce.
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", 0, 5);
        translation.setInterpolator(new CycleInterpolator(0.5f));

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.95f);
        scaleX.setInterpolator(new CycleInterpolator(0.5f));

        AnimatorSet set = new AnimatorSet();
        // With the 100 ms start delay and 100 ms duration, each button's action runs about 200 ms
        // after the tap.
        set.setDuration(100);
        set.play(translation).with(scaleX).after(100);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    // Throwables from the action are logged and not rethrown, so a failing handler
                    // cannot crash the animation callback.
                    action.run();
                } catch (Throwable throwable) {
                    Logger.print("onAnimationEnd throwable:", throwable);
                }
            }
        });
        set.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean isHideNavigation() {
        // Returns true whatever the page state or orientation.
        return true;
    }
}

/*
 * A singleton that the host game calls into: activity lifecycle calls go unchanged to
 * ZenvovoActivityStubImpl, while login, pay, data reports, named functions and exit go to the
 * matching Impl singletons. Init has to run first, because it stores the pay callback that Pay
 * hands on and registers the session callback in BaseZenvovoGameSdkProxy, where Login reads it
 * back. The product list and platform parameters come from manifest meta-data through MetaData.
 * Most results reach the game through its callback interfaces, not through return values.
 */
package com.zenvovo.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalrevex.sdk.UnionSDK;
import com.dalrevex.sdk.bean.UnionSku;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.common.utils.MetaData;
import com.zenvovo.platform.android.game.proxy.BaseZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.ZenvovoActivityStubImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoChargerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoCustomManagerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoDataManagerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoExitManagerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoSessionManagerImpl;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.zenvovo.platform.android.game.proxy.data.ZenvovoDataTypes;
import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitCallBack;
import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.init.PlatformParamsType;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayListCallBack;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.plugin.ZenvovoPluginHelper;

import java.util.Arrays;
import java.util.Map;

/**
 * The game's entry to the platform: routes the host's calls to the Zenvovo managers.
 */
public class ZenvovoGameSdkProxy {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ZenvovoGameSdkProxy instance = new ZenvovoGameSdkProxy();
    /**
     * Fetched once when this proxy is built; each lifecycle method below forwards to it with the
     * same arguments.
     */
    private final ZenvovoActivityStubImpl stub = ZenvovoActivityStubImpl.getInstance();
    /**
     * Null until Init sets it; Pay passes whatever is stored here at the time of the call.
     */
    private IZenvovoPayCallBack payCallBack;

    public static ZenvovoGameSdkProxy getInstance() {
        return instance;
    }

    /**
     * Both callbacks are stored before the stub's init starts, so later Login and Pay calls can
     * find them.
     */
    public void Init(Activity activity, IZenvovoInitCallBack initCallBack, IZenvovoSessionCallBack sessionCallBack, IZenvovoPayCallBack payCallBack) {
        this.payCallBack = payCallBack;
        // Login reads the session callback back from BaseZenvovoGameSdkProxy, not from a field of
        // this class.
        BaseZenvovoGameSdkProxy.getInstance().SetSessionCallBack(sessionCallBack);
        stub.applicationInit(activity, initCallBack, sessionCallBack, payCallBack);
    }

    public void onCreate(Activity activity) {
        stub.onCreate(activity);
    }

    public void onStart(Activity activity) {
        stub.onStart(activity);
    }

    public void onResume(Activity activity) {
        stub.onResume(activity);
    }

    public void onPause(Activity activity) {
        stub.onPause(activity);
    }

    public void onStop(Activity activity) {
        stub.onStop(activity);
    }

    public void onRestart(Activity activity) {
        stub.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        stub.onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        stub.onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        stub.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        stub.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Before Init, GetSessionCallBack returns null, and that null is what the session manager
     * gets.
     */
    public void Login(Activity activity) {
        ZenvovoSessionManagerImpl.getInstance().Login(activity, BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
    }

    public void Pay(Activity activity, ZenvovoPayParams params) {
        ZenvovoChargerImpl.getInstance().pay(activity, params, payCallBack);
    }

    public void setDatas(Activity activity, ZenvovoDataTypes type, ParamsContainer params) {
        ZenvovoDataManagerImpl.getInstance().setDatas(activity, type, params);
    }

    /**
     * ZenvovoPluginHelper looks up a public method of this name that takes (Activity, Object[]) on
     * ZenvovoCustomManagerImpl; an unknown name or a call that throws gives null.
     */
    public Object callFunction(Activity activity, String name, Object... params) {
        return ZenvovoPluginHelper.callFunction(activity, ZenvovoCustomManagerImpl.getInstance(), name, params);
    }

    /** Details of the products listed in the manifest meta-data "PayList" (comma separated ids). */
    public void GetPayList(Activity activity, boolean isLoading, String type, final IZenvovoPayListCallBack callBack) {
        // For example, the meta-data value "p1,p2" becomes the list [p1, p2]; the ids are not
        // trimmed, so "p1, p2" gives " p2".
        String ids = MetaData.getInstance(activity).getValue("PayList");
        // Missing or empty meta-data fails at once with code -1, and the SDK is never called.
        if (TextUtils.isEmpty(ids)) {
            callBack.onFail("{\"code\":-1,\"msg\":\"no PayList in the manifest\"}");
            return;
        }
        // The lookup reports back through this dispatcher, which turns each outcome into a call on
        // callBack.
        UnionSDK.getInstance().getProductIdDetails(activity, Arrays.asList(ids.split(",")), new DispatcherCallback<Map<String, UnionSku>>() {
            @Override
            public void onSuccess(String msg, Map<String, UnionSku> skus) {
                // The whole SKU map is serialised as one JSON object and passed on as text.
                callBack.onSuccess(GsonUtils.toJson(skus));
            }

            @Override
            public void onFailure(int code, String msg) {
                // msg goes through GsonUtils.toJson so it is written as a quoted, escaped JSON
                // string; for example, code 3 with msg "bad" gives {"code":3,"msg":"bad"}.
                callBack.onFail("{\"code\":" + code + ",\"msg\":" + GsonUtils.toJson(msg) + "}");
            }

            @Override
            public void onError(Exception e) {
                // An exception is reported as a failure with code -1, using the exception's
                // toString as the message.
                onFailure(-1, String.valueOf(e));
            }
        });
    }

    /** ClientId, PlatformID and PlatformType from the manifest meta-data of those names. */
    public String GetPlatformParams(Activity activity, PlatformParamsType type) {
        // The enum constant's name is the meta-data key, so PlatformID reads the key "PlatformID".
        return MetaData.getInstance(activity).getValue(type.name());
    }

    public String GetEveData() {
        // Always returns an empty string.
        return "";
    }

    public int GetExitUI(Activity activity) {
        return ZenvovoExitManagerImpl.getInstance().GetExitUI(activity);
    }

    public void Exit(Activity activity, IZenvovoExitCallBack callBack) {
        ZenvovoExitManagerImpl.getInstance().exit(activity, callBack);
    }
}

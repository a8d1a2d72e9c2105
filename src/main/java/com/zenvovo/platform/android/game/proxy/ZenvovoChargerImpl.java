/*
 * Turns a game's pay request into a UnionSDK purchase or subscription through a lazily built
 * singleton. pay saves the request so GetPayParams can return it. It then, on the UI thread,
 * copies bundle fields and role info into a UnionPay and chooses subscribe or purchase from the
 * extras string. On success the SDK callback passes the game's pay callback three values: the
 * request's order id, the ORDER_STRING bundle value as the purchase token, and the extras.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoRoleInfo;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoChargerManager;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.UnionSDK;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;

public class ZenvovoChargerImpl implements IZenvovoChargerManager {
    private static volatile ZenvovoChargerImpl instance;  //单例变量
    /**
     * Overwritten by each Activity pay call before its UI work is posted, so it holds the most
     * recent request.
     */
    private ZenvovoPayParams zenvovoPayParams;  //支付参数（包含支付信息）
    private String TAG = this.getClass().getSimpleName().toString();  //当前类的类名

    /**
     * 单例模式双重校验
     * @return 返回 instance 实例
     */
    public static ZenvovoChargerImpl getInstance() {
        if (instance == null) {
            synchronized (ZenvovoChargerImpl.class) {
                if (instance == null) {
                    instance = new ZenvovoChargerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 获取支付信息
     * @return 返回支付信息
     */
    @Override
    public ZenvovoPayParams GetPayParams() {
        // Returns null until the Activity pay overload has run at least once.
        return zenvovoPayParams;
    }


    @Override
    public void pay(Context context, ZenvovoPayParams requestparams) {

    }

    /**
     * 开始支付
     * @param mActivity 上下文
     * @param mRequestParams 支付信息（全局保存）
     * @param iZenvovoPayCallBack 支付回调
     */
    @Override
    public void pay(final Activity mActivity, final com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams mRequestParams, final IZenvovoPayCallBack iZenvovoPayCallBack) {
        //保存支付信息
        this.zenvovoPayParams = mRequestParams;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Missing string keys yield null here and flow into payData unchanged.
                    String orderString = mRequestParams.getmBundle().getString("ORDER_STRING");
                    String itemName = mRequestParams.getmBundle().getString("PAY_ITEM_NAME");
                    String itemString = mRequestParams.getmBundle().getString("PAY_ITEM_STRING");
                    int itemNum = mRequestParams.getmBundle().getInt("PAY_ITEM_NUM");
                    // getFloat returns 0.0 for a missing MONEY key, so the amount then becomes
                    // 0.0.
                    Float money = mRequestParams.getmBundle().getFloat("MONEY");
                    ZenvovoRoleInfo roleInfo = mRequestParams.getmRoleInfo();
                    UnionPay payData = new UnionPay();
                    payData.setSkuId(itemString);
                    // Going through the string keeps the decimal form: 0.99f becomes 0.99, whereas
                    // widening the float directly would give 0.9900000095367432.
                    payData.setAmount(Double.valueOf(money.toString()));
                    payData.setCurrency(mRequestParams.getmCurrency());
                    payData.setServerId(roleInfo.getServerId());
                    payData.setServerName(roleInfo.getServerName());
                    payData.setRoleId(roleInfo.getRoleId());
                    payData.setRoleName(roleInfo.getRoleName());
                    // The same ORDER_STRING value fills both the CP order id and the ext field.
                    payData.setCpOrderId(orderString);
                    payData.setExt(orderString);
                    Log.e(TAG,"payData:"+payData);
                    //支付结果回调
                    DispatcherSuccess<JsonObject> upCallBack = new DispatcherSuccess<JsonObject>() {
                        @Override
                        public void onSuccess(String msg,JsonObject data) {
                            // The order id and extras are read from the request when the callback
                            // fires, not from the values taken above.
                            String orderID = mRequestParams.getmOrderId();
                            String extras = mRequestParams.getmExtrasParams();
                            String purchaseToken =  mRequestParams.getmBundle().getString("ORDER_STRING");
                            iZenvovoPayCallBack.onSuccess(orderID,purchaseToken,extras);
                        }
                    };
                    //mExtrasParams包含MCPrivilegeTag就走订阅，否则走支付
                    String extras = mRequestParams.getmExtrasParams();
                    // A plain substring match: extras such as "vip_MCPrivilegeTag_1" go to
                    // subscribe and any other string goes to purchase; null extras throw here, and
                    // the run then ends in the catch below with no SDK call and no callback.
                    if(extras.contains("MCPrivilegeTag")){
                        //发起订阅
                        Log.d(TAG,"goat subscribe:"+extras);
                        UnionSDK.getInstance().subscribe(mActivity,payData,upCallBack);
                    }else{
                        //发起支付
                        UnionSDK.getInstance().purchase(mActivity, payData, upCallBack);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

}

/*
 * The pay request the game fills in before calling ZenvovoGameSdkProxy.Pay. Every value is kept in
 * a field, and five setters also copy their value into the bundle, so the bundle holds only what
 * went through those setters. Description, item type, currency, order id and role exist only as
 * fields.
 */
package com.zenvovo.platform.android.game.proxy.pay;

import android.os.Bundle;

/**
 * Pay request. The setters also fill the bundle that the charger reads: ORDER_STRING (the game's
 * order data), PAY_ITEM_STRING (product id), PAY_ITEM_NAME, PAY_ITEM_NUM and MONEY.
 */
public class ZenvovoPayParams {
    /**
     * Final, and getmBundle returns this same object, so changes a caller makes to it change this
     * request.
     */
    private final Bundle mBundle = new Bundle();
    private String mExtrasParams;
    private String mItemAmount;
    private int mItemCount;
    private String mItemDescription;
    private String mItemId;
    private String mItemName;
    private String mItemType;
    private String mCurrency;
    private String mOrderId;
    /**
     * Kept by reference and never copied into the bundle.
     */
    private ZenvovoRoleInfo mRoleInfo;

    public Bundle getmBundle() {
        return mBundle;
    }

    public String getmExtrasParams() {
        return mExtrasParams;
    }

    public void setmExtrasParams(String extrasParams) {
        this.mExtrasParams = extrasParams;
        mBundle.putString("ORDER_STRING", extrasParams);
    }

    public void setmItemAmount(String itemAmount) {
        this.mItemAmount = itemAmount;
        // Float.parseFloat throws on null or non-numeric text; "6.99" goes into the bundle as the
        // float 6.99f, while the field keeps the exact text.
        mBundle.putFloat("MONEY", Float.parseFloat(itemAmount));
    }

    public void setmItemCount(int itemCount) {
        this.mItemCount = itemCount;
        mBundle.putInt("PAY_ITEM_NUM", itemCount);
    }

    public void setmItemDescription(String itemDescription) {
        this.mItemDescription = itemDescription;
    }

    public void setmItemId(String itemId) {
        this.mItemId = itemId;
        mBundle.putString("PAY_ITEM_STRING", itemId);
    }

    public void setmItemName(String itemName) {
        this.mItemName = itemName;
        mBundle.putString("PAY_ITEM_NAME", itemName);
    }

    public void setmItemType(String itemType) {
        this.mItemType = itemType;
    }

    public String getmCurrency() {
        return mCurrency;
    }

    public void setmCurrency(String currency) {
        this.mCurrency = currency;
    }

    public String getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public ZenvovoRoleInfo getmRoleInfo() {
        return mRoleInfo;
    }

    public void setmRoleInfo(ZenvovoRoleInfo roleInfo) {
        this.mRoleInfo = roleInfo;
    }
}

package com.dalrevex.sdk.bean;

/**
 * An order's state as the backend reports it.
 */
public class UnionGetOrder {
    public String orderId;
    public String skuId;
    public double amount;
    public String currency;
    public boolean verified;
}

package com.dalrevex.sdk.bean;

/**
 * Event parameters carrying a price; tracked as revenue.
 */
public class UnionEventWithPriceParams extends UnionEventParams {
    public double amount;
    public String currency;
}

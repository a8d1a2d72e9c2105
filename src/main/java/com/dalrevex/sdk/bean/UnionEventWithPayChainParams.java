package com.dalrevex.sdk.bean;

/**
 * Event parameters tying a payment step to its purchase chain.
 */
public class UnionEventWithPayChainParams extends UnionEventParams {
    public String purchase_chain_unique_id;
    public String pay_info;
}

package com.dalrevex.sdk.bean;

/**
 * The advertiser of an ad position.
 */
public class Advertiser {
}

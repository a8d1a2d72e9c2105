package com.dalrevex.sdk.bean;

/**
 * The link the backend gives for sharing.
 */
public class UnionShareInfo {
    public String url;
}

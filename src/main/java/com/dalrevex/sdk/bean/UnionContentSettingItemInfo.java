package com.dalrevex.sdk.bean;

/**
 * One consent purpose: its type and the chosen state, "1" or "2".
 */
public class UnionContentSettingItemInfo {
    public String type;
    public String itemButton;
}

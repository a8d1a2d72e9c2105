package com.dalrevex.sdk.bean;

/**
 * Update check answer: 1 offers an update, 2 forces it, anything else means none.
 */
public class UnionVersion {
    public int updateType;
}

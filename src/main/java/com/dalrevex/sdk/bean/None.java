package com.dalrevex.sdk.bean;

/**
 * Empty result for calls that answer with no data.
 */
public class None {
}

package com.dalrevex.sdk.bean;

/**
 * Event parameters of a failed step: its code and message.
 */
public class UnionEventWithFailureParams extends UnionEventParams {
    public int code;
    public String message;

    public UnionEventWithFailureParams(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

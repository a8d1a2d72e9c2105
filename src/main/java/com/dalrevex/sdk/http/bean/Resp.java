/*
 * Generic holder that Gson fills from a backend answer and that is read through its getters.
 */
package com.dalrevex.sdk.http.bean;

/**
 * Envelope of every backend answer: {"code":0,"message":"...","data":...}. Code 0 is success.
 */
public class Resp<T> {
    /**
     * A missing code field stays 0, so isSuccess is true for an answer that has none.
     */
    private int code;
    private String message;
    private T data;

    /**
     * No-argument constructor for deserialization.
     */
    public Resp() {
    }

    public Resp(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getErrCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Resp{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}

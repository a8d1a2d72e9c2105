/*
 * One consent entry with public fields, set in the constructor; toString prints it as {type=...,
 * value=...}, e.g. type a with value 2 gives {type=a, value=2}.
 */
package com.dalrevex.sdk.http.request;

/**
 * One consent choice; value 2 means granted.
 */
public class ConsentModeItemRequest extends UnionReqBody {
    public String type;
    public int value;


    public ConsentModeItemRequest(String type, int value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        return "{type=" + type + ", value=" + value + "}";
    }
}

package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the account deletion calls: the regret period and the deletion time.
 */
public class DeleteAccountRequest extends UnionReqBody {
    @SerializedName("regret_time")
    private int regretTime;
    @SerializedName("delete_time")
    private int deleteTime;


    public int getRegretTime() {
        return regretTime;
    }

    public int getDeleteTime() {
        return deleteTime;
    }
}

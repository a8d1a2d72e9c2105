/*
 * Gson-mapped pair of flags read from the bind and is_current_user JSON keys.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class BindStatus {
    @SerializedName("bind")
    public boolean isBind;
    @SerializedName("is_current_user")
    public boolean isCurrentUser;
}

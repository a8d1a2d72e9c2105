/*
 * Gson-mapped single flag read from the has_popup JSON key, false when the key is absent.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class UnionCheckPopup {
    @SerializedName("has_popup")
    public boolean hasPopup;
}

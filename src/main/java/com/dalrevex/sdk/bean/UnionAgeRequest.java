/*
 * Request body that extends UnionReqBody with an int age_type field.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;
import com.dalrevex.sdk.http.request.UnionReqBody;

public class UnionAgeRequest extends UnionReqBody {
    @SerializedName("age_type")
    public int ageType;
}

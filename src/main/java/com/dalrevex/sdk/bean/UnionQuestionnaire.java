/*
 * Questionnaire status filled by Gson from is_submit and questionnaire_status. The fields are
 * private and have getters only; Gson sets them by reflection and leaves 0 when a key is absent.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class UnionQuestionnaire {

    @SerializedName("is_submit")
    private int isSubmit;
    @SerializedName("questionnaire_status")
    private int status;

    public int getIsSubmit() {
        return isSubmit;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "{" +
                "\"isSubmit\":" + isSubmit +
                ", \"status\":" + status +
                '}';
    }
}

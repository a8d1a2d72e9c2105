/*
 * Gson-mapped result holding the psts and region strings, a PstUi block, an alt_type string, and
 * two PstChannel lists: new_result read into channels and folded_result into foldChannels.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PstResult implements Serializable {
    public String psts;
    public String region;
    public PstUi ui;
    @SerializedName("alt_type")
    public String altType;
    @SerializedName("new_result")
    public List<PstChannel> channels;
    @SerializedName("folded_result")
    public List<PstChannel> foldChannels;

    /**
     * Only psts is quoted; region and altType print bare. The lists and ui print through their own
     * toString, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "PstResult{" +
                "psts='" + psts + '\'' +
                ", region=" + region +
                ", ui=" + ui +
                ", altType=" + altType +
                ", channels=" + channels +
                ", foldChannels=" + foldChannels +
                '}';
    }
}

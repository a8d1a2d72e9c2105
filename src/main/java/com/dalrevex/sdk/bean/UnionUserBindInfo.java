/*
 * Holds the result of a bind request as parsed by Gson; all_bind and user_id map by annotation,
 * bindList and loginList by their own names, and all three lists start empty.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定返回信息 <br>
 */
public class UnionUserBindInfo {
    @SerializedName("all_bind")
    public List<UnionAccount> allBind = new ArrayList<>(); //所有已经绑定的账号
    public List<UnionAccount> bindList = new ArrayList<>(); //绑定返回列表
    public List<UnionAccount> loginList = new ArrayList<>();
    @SerializedName("user_id")
    public String userId;

    /**
     * Prints only allBind and userId; bindList and loginList are left out.
     */
    @Override
    public String toString() {
        return "UnionUserBindInfo{" +
                "allBind=" + allBind +
                ", userId='" + userId + '\'' +
                '}';
    }
}

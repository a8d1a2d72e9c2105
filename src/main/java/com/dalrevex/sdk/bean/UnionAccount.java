/*
 * Holds one account's details as plain public fields: type, email, name and nick, account and
 * password, icon and avatar, userId, token, phone, region and a bind flag. The three constructors
 * fill growing subsets of these fields, and every field stays writable afterwards.
 */
package com.dalrevex.sdk.bean;

public class UnionAccount {
    public String type;
    public String email;
    public String name;
    public String nick;
    public String account;
    public String password;
    public String icon;
    public String avatar;
    public String userId;
    public String token;
    public String phone;
    public String region;
    public boolean isBind;

    /**
     * Only type is set; every other string starts null and isBind starts false.
     */
    public UnionAccount(String type) {
        this.type = type;
    }

    /**
     * The parameter order is type, email, name, icon, token, userId, with token before userId.
     * Swapping the last two strings at a call site still compiles but stores them crosswise.
     */
    public UnionAccount(String type, String email, String name, String icon, String token, String userId) {
        this.type = type;
        this.email = email;
        this.name = name;
        this.icon = icon;
        this.token = token;
        this.userId = userId;
    }

    /**
     * Same as the six-argument form plus account and password; nick, avatar, phone and region stay
     * null.
     */
    public UnionAccount(String type, String email, String name, String icon, String token, String userId
            , String account, String password) {
        this.type = type;
        this.email = email;
        this.name = name;
        this.icon = icon;
        this.token = token;
        this.userId = userId;
        this.account = account;
        this.password = password;
    }

    /**
     * Prints all thirteen fields, strings in single quotes, and a null as null.
     */
    @Override
    public String toString() {
        return "UnionAccount{" +
                "type='" + type + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", nick='" + nick + '\'' +
                ", account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", icon='" + icon + '\'' +
                ", avatar='" + avatar + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", phone='" + phone + '\'' +
                ", region='" + region + '\'' +
                ", isBind=" + isBind +
                '}';
    }
}

/*
 * Carries one purchase request from the game as a mutable bean with getters and setters. GPPay
 * extends it and copies these fields in its constructor, and being Serializable lets it travel as
 * an Intent extra.
 */
package com.dalrevex.sdk.bean;

import java.io.Serializable;

/**
 * A purchase as the game asks for it: product, price and the buying role.
 */
public class UnionPay implements Serializable {
    /**
     * The product id that billing lookups and GPPay work from.
     */
    private String skuId;
    private String skuDesc;
    /**
     * Kept as a double next to a separate currency string, so the amount means nothing without its
     * currency.
     */
    private double amount;
    private String currency;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Of the eleven fields, only this one has a getter here but no setter.
     */
    private int roleLevel;
    /**
     * The game's own order id, kept apart from the server order id that GPPay adds.
     */
    private String cpOrderId;
    /**
     * A free-form string passed along as is; nothing here parses it.
     */
    private String ext;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}

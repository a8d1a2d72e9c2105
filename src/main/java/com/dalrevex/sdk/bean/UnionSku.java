/*
 * Mutable holder for one purchasable item: its id and type, several price forms, and subscription
 * billing terms such as period, free trial, cycle count and recurrence mode. The fields are
 * protected so subclasses can set them directly. The public getters and setters read and write
 * them with no validation or cross-checks.
 */
package com.dalrevex.sdk.bean;

public class UnionSku {
    protected String sku;
    protected String type;

    /**
     * Default price
     */
    protected String defaultPrice;

    /**
     * Current price
     */
    protected String price;


    /**
     * Price in micros
     */
    protected long priceMicros;

    /**
     * ISO 4217 standard currency code
     */
    protected String priceCurrencyCode;

    /**
     * Local price copy
     */
    protected String localPrice;

    /**
     * Defaults to 0 until setOfferType is called. The values it takes are not defined in this
     * class.
     */
    protected int offerType;

    /**
     * Billing period
     */
    protected String billingPeriod;

    /**
     * free trial period
     */
    protected String freeBillingPeriod;

    protected int billingCycleCount;

    /**
     * Google billing formatted price display copy
     */
    protected String billingFormattedPrice;

    /**
     * Google billing recurrence mode
     */
    protected int billingRecurrenceMode;

    /**
     * price, defaultPrice, localPrice and billingFormattedPrice are separate fields with no
     * fallback between them. This returns null if only another of them was set.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * A price in micros is the amount times 1,000,000, so 1.99 is 1990000. The long type leaves
     * room for large amounts that an int could not hold.
     */
    public long getPriceMicros() {
        return priceMicros;
    }

    /**
     * Not linked to price or priceCurrencyCode. Setting one does not update the others, so a
     * caller changing the price must set every field that applies.
     */
    public void setPriceMicros(long priceMicros) {
        this.priceMicros = priceMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public void setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
    }

    public int getOfferType() {
        return offerType;
    }

    public void setOfferType(int offerType) {
        this.offerType = offerType;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public String getFreeBillingPeriod() {
        return freeBillingPeriod;
    }

    public void setFreeBillingPeriod(String freeBillingPeriod) {
        this.freeBillingPeriod = freeBillingPeriod;
    }

    public int getBillingCycleCount() {
        return billingCycleCount;
    }

    public void setBillingCycleCount(int billingCycleCount) {
        this.billingCycleCount = billingCycleCount;
    }

    public String getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(String defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public String getBillingFormattedPrice() {
        return billingFormattedPrice;
    }

    public void setBillingFormattedPrice(String billingFormattedPrice) {
        this.billingFormattedPrice = billingFormattedPrice;
    }

    /**
     * Returns 0 when never set, the same as offerType and billingCycleCount.
     */
    public int getBillingRecurrenceMode() {
        return billingRecurrenceMode;
    }

    public void setBillingRecurrenceMode(int billingRecurrenceMode) {
        this.billingRecurrenceMode = billingRecurrenceMode;
    }

    @Override
    public String toString() {
        // priceMicros is left out of this string, so logs show only the text price forms.
        return "UnionSku{" +
                "sku='" + sku + '\'' +
                ", type='" + type + '\'' +
                ", defaultPrice='" + defaultPrice + '\'' +
                ", price='" + price + '\'' +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                ", localPrice='" + localPrice + '\'' +
                ", offerType=" + offerType +
                ", billingPeriod='" + billingPeriod + '\'' +
                ", freeBillingPeriod='" + freeBillingPeriod + '\'' +
                ", billingCycleCount=" + billingCycleCount +
                ", billingRecurrenceMode=" + billingRecurrenceMode +
                ", billingFormattedPrice='" + billingFormattedPrice + '\'' +
                '}';
    }
}

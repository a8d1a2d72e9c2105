/*
 * Maps each ProductDetails to a UnionSku. Both product types get the id and type; subscriptions
 * take their billing period and price from the first offer's pricing phases, and one-time products
 * take the price from their single offer. setPrice fills the shared price fields either way.
 */
package com.dalrevex.sdk.billing.utils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.dalrevex.sdk.bean.UnionSku;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns Google Play ProductDetails into the SDK's UnionSku.
 */
public class SkuUtils {

    /**
     * Keeps the input map's keys and their iteration order, which for
     * ProductDetailsStorage.getDetailsMap(list) is the order of the request.
     */
    public static Map<String, UnionSku> skuDetails2UnionSku(Map<String, ProductDetails> detailsMap) {
        Map<String, UnionSku> map = new LinkedHashMap<>();
        for (Map.Entry<String, ProductDetails> entry : detailsMap.entrySet()) {
            map.put(entry.getKey(), toUnionSku(entry.getValue()));
        }
        return map;
    }

    private static UnionSku toUnionSku(ProductDetails details) {
        UnionSku sku = new UnionSku();
        sku.setSku(details.getProductId());
        sku.setType(details.getProductType());
        // -1 stays as the marker when no paid price is found, for example when a subscription has
        // no offers or only free phases.
        sku.setPriceMicros(-1);
        if (BillingClient.ProductType.SUBS.equals(details.getProductType())) {
            List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
            // With no offers, only the id, type and -1 price are set.
            if (offers == null || offers.isEmpty()) return sku;
            // The first offer's phases: a free phase gives the trial period, the paid one the price
            for (ProductDetails.PricingPhase phase : offers.get(0).getPricingPhases().getPricingPhaseList()) {
                // A zero-price phase is the free trial. For example, phases of 0 and then 4990000
                // micros set the free period from the first and the price from the second; with
                // several paid phases, the last one overwrites the earlier ones.
                if (phase.getPriceAmountMicros() == 0) {
                    sku.setFreeBillingPeriod(phase.getBillingPeriod());
                    continue;
                }
                sku.setBillingPeriod(phase.getBillingPeriod());
                sku.setBillingCycleCount(phase.getBillingCycleCount());
                sku.setBillingFormattedPrice(phase.getFormattedPrice());
                sku.setBillingRecurrenceMode(phase.getRecurrenceMode());
                setPrice(sku, phase.getFormattedPrice(), phase.getPriceAmountMicros(), phase.getPriceCurrencyCode());
            }
        } else {
            // A one-time product without an offer keeps the -1 price.
            ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
            if (offer != null) {
                setPrice(sku, offer.getFormattedPrice(), offer.getPriceAmountMicros(), offer.getPriceCurrencyCode());
            }
        }
        return sku;
    }

    /**
     * The same formatted string goes into all three price fields.
     */
    private static void setPrice(UnionSku sku, String formattedPrice, long micros, String currency) {
        sku.setPrice(formattedPrice);
        sku.setDefaultPrice(formattedPrice);
        sku.setLocalPrice(formattedPrice);
        sku.setPriceMicros(micros);
        sku.setPriceCurrencyCode(currency);
    }
}

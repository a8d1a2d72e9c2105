package com.dalrevex.sdk.billing.storage;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of the ProductDetails queried from Google Play, by product id.
 */
public class ProductDetailsStorage {
    private static final Map<String, ProductDetails> detailsMap = new ConcurrentHashMap<>();

    public static Map<String, ProductDetails> getDetailsMap() {
        return detailsMap;
    }

    /**
     * The cached details of the given ids, in request order; ids not cached are left out.
     */
    public static Map<String, ProductDetails> getDetailsMap(List<String> productIds) {
        Map<String, ProductDetails> map = new LinkedHashMap<>();
        for (String id : productIds) {
            ProductDetails details = detailsMap.get(id);
            if (details != null) map.put(id, details);
        }
        return map;
    }

    /**
     * The ids whose details are not cached yet.
     */
    public static List<String> getDetailsIsNullProductIdList(List<String> productIds) {
        List<String> list = new ArrayList<>();
        for (String id : productIds) {
            if (!detailsMap.containsKey(id)) list.add(id);
        }
        return list;
    }
}

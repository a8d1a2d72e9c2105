/*
 * Builds and caches one VolleyHttpApi per service class, taking each base URL either from a
 * configurable list of base domains or from a format string. The list position used for a host is
 * stored per first host label. setApiUrlIndex moves a host to another entry, and setBaseUrl resets
 * every host to entry 0. Instances are cached in apiMaps when they are created, so a new index or
 * list only reaches services rebuilt through setService afterwards.
 */
package com.dalrevex.sdk.http.volley;

import android.content.Context;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.http.service.UnionService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolleyUtils {
    //  Map to store domain names and their current indices
    private final static Map<String, Integer> sldIndexMap = new HashMap<>();
    /**
     * Fixed-size list view over the array given to setBaseUrl. It stays null until that call,
     * which sends every host down the domainFormat branch.
     */
    public static List<String> apiUrlArray ;
    public static Map<String, Boolean> tempMap = new HashMap<>();
    public static Map<Class<? extends UnionService>, VolleyHttpApi> apiMaps = new HashMap<Class<? extends UnionService>, VolleyHttpApi>();
    private static String domainFormat;

    private static VolleyHttpApi createServiceByDomain(Context context, String host, String path) {
        String formattedDomain = generateDomain(host, path);
        return new VolleyHttpApi(formattedDomain);
    }

    /**
     * Null URLs and labels that were never set both give index 0.
     */
    public static int getApiUrlIndex(String url) {
        if (null == url)
            return 0;
        String sld = getSld(url);
        Integer integer = sldIndexMap.get(sld);
        return integer == null ? 0 :integer;
    }

    public static void setApiUrlIndex(String url,int index) {
        String sld = getSld(url);
        if (null != sld) {
            sldIndexMap.put(sld, index);
        }
    }

    /**
     * Utility function to extract the first host label (the part before the first dot)
     */
    private static String getSld(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("http")){
            url = url.substring(url.indexOf("//") + 2);
        }
        int firstDot = url.indexOf(".");
        return firstDot != -1 ? url.substring(0, firstDot) : url;
    }

    private static String generateDomain(String host, String path) {
        int useIndex = getApiUrlIndex(host);
        if ( null != apiUrlArray  && useIndex < apiUrlArray.size() && host.startsWith("api")){
            //  hosts starting with `api` use the configured base url list, which allows failover
            Logger.print("VolleyUtils - generateDomain", "useIndex", useIndex + "");
            return String.format("https://%s."+apiUrlArray.get(useIndex), host);
        }else {
            // domainFormat receives host and then path, and it must be set through setDomainFormat
            // before this branch runs, or String.format fails on a null format.
            return String.format(domainFormat, host, path);
        }
    }

    public static void setService(Context context, String host, Class<? extends UnionService> clazz) {
        apiMaps.put(clazz, createServiceByDomain(context, host, ""));
    }

    public static void setService(Context context, String host, String path,Class<? extends UnionService> clazz) {
        apiMaps.put(clazz, createServiceByDomain(context, host, path));
    }

    /**
     * A missing entry is built with host "api" and an empty path, then read back from the map.
     */
    public static VolleyHttpApi getService(Context context, Class<? extends UnionService> clazz) {
        VolleyHttpApi apiService = apiMaps.get(clazz);
        if (apiService == null) {
            setService(context, "api",clazz);
            return apiMaps.get(clazz);
        } else {
            return apiService;
        }
    }

    public static void setBaseUrl(String[] urls) {
        apiUrlArray = Arrays.asList(urls);
        // reset domain url index
        sldIndexMap.clear();
    }

    public static void setDomainFormat(String domainFormat) {
        VolleyUtils.domainFormat = domainFormat;
    }


}

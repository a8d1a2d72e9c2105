/*
 * Static settings shared by the file cache: the upload endpoint, a host selector, and the base
 * cache directory.
 */
package com.testin.agent.cache;

import com.testin.agent.cache.common.HostSelector;
import com.testin.agent.util.NetworkUtils;

public class CacheConfig {
    public static final String uploadPath = NetworkUtils.buildUrl("/cpi/apm.php");
    private static final String[] hostList = {"apm1-collector.example", "apm-collector.example"};
    public static final HostSelector hostSelector = new HostSelector(hostList);
    private static boolean initialized;
    /**
     * FileCache reads this once, when it is created, to build its folder and file paths.
     */
    public static String cacheDir;
    public static boolean uploadEnabled;
}

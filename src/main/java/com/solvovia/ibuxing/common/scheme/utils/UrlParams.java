/*
 * Ordered name-to-value store filled only from its own package by UrlParamParser, read by name or
 * iterated.
 */
package com.solvovia.ibuxing.common.scheme.utils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 链接参数：链接查询串中的键值，按出现顺序保存
 */
public class UrlParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    void put(String name, String value) {
        params.put(name, value);
    }

    /**
     * 参数值，链接中没有该参数时为null
     */
    public String getParam(String name) {
        return params.get(name);
    }

    public Set<String> getParamNames() {
        // The set is a live view of the map, not a copy.
        return params.keySet();
    }
}

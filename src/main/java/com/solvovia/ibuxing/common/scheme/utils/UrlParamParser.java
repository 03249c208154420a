/*
 * Splits the query of a link into a UrlParams map of decoded names and values.
 */
package com.solvovia.ibuxing.common.scheme.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 链接参数解析：把查询串 a=1&b=2 拆成参数，键和值按 UTF-8 解码
 */
public class UrlParamParser {

    /**
     * 解析链接的查询参数。没有查询串（或链接为空）时返回空参数；#后的片段不算参数；
     * 同名参数以最后一个为准；没有=的参数值为空串。
     */
    public static UrlParams parse(String url) {
        UrlParams params = new UrlParams();
        if (url == null) {
            return params;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        int end = url.indexOf('#', start);
        // Example: "x?a=1&b&a=3#top" gives query "a=1&b&a=3", so a is "3" and b is "".
        String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}

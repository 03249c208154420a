/*
 * Scheme and host an in-app link must start with to be routed.
 */
package com.solvovia.ibuxing.common.scheme.config;

/**
 * 应用内链接：SCHEME://HOST/路径?参数
 */
public class SchemeConfig {
    public static final String SCHEME = "sjyx";
    public static final String HOST = "com.solvovia.ibuxing";
}

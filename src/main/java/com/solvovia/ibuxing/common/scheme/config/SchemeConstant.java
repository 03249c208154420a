/*
 * Aliases read from SchemeConfig, so both classes always agree.
 */
package com.solvovia.ibuxing.common.scheme.config;

/**
 * 同 SchemeConfig
 */
public class SchemeConstant {
    public static final String SCHEME = SchemeConfig.SCHEME;
    public static final String HOST = SchemeConfig.HOST;
}

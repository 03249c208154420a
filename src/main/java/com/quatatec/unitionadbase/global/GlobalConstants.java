/*
 * Keeps the ad configuration in one mutable static field, which starts as an empty AdConfig.
 */
package com.quatatec.unitionadbase.global;

import com.quatatec.unitionadbase.config.AdConfig;

public class GlobalConstants {

    /** 广告配置：SDK 初始化时替换，未初始化时为空配置 */
    public static AdConfig sAdConfig = new AdConfig();
}

/*
 * Public style fields read as they are; by default the status bar is white with dark font.
 */
package com.quatatec.unitionadbase.config;

/**
 * 内置网页的样式：状态栏字体与颜色、标题栏颜色、标题颜色、返回图标（空或0时保持布局样式）
 */
public class WebViewConfig {
    public boolean isStatusBarDarkFont = true;
    public String statusBarColor = "#FFFFFF";
    public String titleBarColor;
    public String titleTextViewColor;
    public int backImageViewRes;
}

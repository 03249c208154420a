/*
 * Serializable holder of three public String fields, with no methods.
 */
package com.solvovia.ibuxing.ui.main.bean;

import java.io.Serializable;

/**
 * 首页Banner：图片、标题、点击跳转地址
 */
public class HomeBanner implements Serializable {
    public String imageUrl;
    public String title;
    public String forwardUrl;
}

/*
 * Wraps a list of HomeBanner items in the public data field.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

import java.util.List;

public class HomeBannerBean extends BaseEntity {

    public List<HomeBanner> data;
}

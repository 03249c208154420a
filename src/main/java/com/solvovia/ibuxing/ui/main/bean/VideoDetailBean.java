/*
 * Declares nothing beyond BaseEntity, so it exposes only inherited members.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

public class VideoDetailBean extends BaseEntity {
}

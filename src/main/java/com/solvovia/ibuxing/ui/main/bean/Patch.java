/*
 * Empty BaseEntity subclass with no fields or methods of its own.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

public class Patch extends BaseEntity {
}

/*
 * Common response envelope; isSuccess compares code with the string 200, so a null or missing code
 * counts as failure.
 */
package com.solvovia.ibuxing.base;

import java.io.Serializable;

/**
 * 接口返回基类：code 为 "200" 表示成功，data 由子类声明
 */
public class BaseEntity<T> implements Serializable {
    public String code;
    public String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return "200".equals(code);
    }
}

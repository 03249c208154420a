package com.solvovia.ibuxing.ui.main.bean;

/**
 * 登录/用户信息
 */
public class UserBean extends LoginBean {
}

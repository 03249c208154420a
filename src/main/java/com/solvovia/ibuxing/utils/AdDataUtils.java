package com.solvovia.ibuxing.utils;

/**
 * 广告上报数据：当前激励广告的来源（如 "步数兑换"、"阶段奖励"），由发起广告的界面填入
 */
public class AdDataUtils {

    public static String adSource = "";
}

/*
 * Process-wide singleton whose public fields are read and changed directly; GoldDialogLauncher
 * resets count.
 */
package com.solvovia.ibuxing.gold;

/**
 * 计时金币计数：本次运行已领的计时金币次数，到 limit（计时金币任务每日可领次数）后不再开始新一轮
 */
public class GoldCounter {
    private static final GoldCounter sInstance = new GoldCounter();

    public int count;
    public int limit = 50;

    public static GoldCounter getInstance() {
        return sInstance;
    }
}

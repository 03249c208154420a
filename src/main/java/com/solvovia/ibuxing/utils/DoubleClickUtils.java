/*
 * Debounces taps: isFastClick returns true when called less than 800 ms after the last accepted
 * tap, and the static state is shared by every caller.
 */
package com.solvovia.ibuxing.utils;


public class DoubleClickUtils {
    private static long lastClickTime;
    private static long lastIntentTime;
    private static String lastClassName = "";
    private static String lastAction = "";
    private static final int MIN_CLICK_DELAY_TIME = 800;

    public static boolean isFastClick() {
        boolean flag = false;
        // If a tap is accepted at 1000 ms, a call at 1500 returns true and one at 1900 returns
        // false, since 900 ms have passed. The first call is accepted because lastClickTime starts
        // at zero.
        long curClickTime = System.currentTimeMillis();
        // only an accepted click resets the reference time
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return !flag;
    }

}

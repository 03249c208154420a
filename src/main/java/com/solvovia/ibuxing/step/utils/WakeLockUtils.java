/*
 * Releases and forgets a static PowerManager wake lock; the method is synchronized so concurrent
 * callers cannot release it twice.
 */
package com.solvovia.ibuxing.step.utils;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockUtils {

	private static PowerManager.WakeLock wakeLock;

	/**
	 * 释放唤醒锁
	 *
	 */
	public static synchronized PowerManager.WakeLock releaseWakeLock(Context context) {
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
			wakeLock = null;
		}
		// The result is always null, since the field is either already null or cleared just above.
		return wakeLock;
	}
}

/*
 * Fixed intervals in milliseconds; for example, TWO_MINUTE is 2 × 60 × 1000 = 120000.
 */
package com.quatatec.xiaoniualive.config;

/**
 * 静音音乐播放间隔
 */
public enum MusicPlayIntervalMould {
    HALF_MINUTE(30 * 1000L),
    ONE_MINUTE(60 * 1000L),
    TWO_MINUTE(2 * 60 * 1000L),
    FIVE_MINUTE(5 * 60 * 1000L);

    public final long interval;

    MusicPlayIntervalMould(long interval) {
        this.interval = interval;
    }
}

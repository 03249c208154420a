/*
 * Holds fixed configuration constants for the cmgame integration and a lazily created shared
 * instance; the class has no behaviour beyond getInstance.
 */
package com.solvovia.ibuxing.utils;

public class CmGameSdkManager {

    public static final String BaoquGame = "";

    public static final String APPHOST="";
    public static final String APPID = "YOUR_CMGAME_APP_ID";

    public static final String FEED_ID = "";

    public static final String ADCODE_REWARD_VIDEO = "";

    /**
     * Volatile plus the second null check under the lock mean concurrent first callers create
     * exactly one instance.
     */
    private static volatile CmGameSdkManager instance = null;

    private CmGameSdkManager() {

    }

    public static CmGameSdkManager getInstance() {
        if (instance == null) {
            synchronized (CmGameSdkManager.class) {
                if (instance == null) {
                    instance = new CmGameSdkManager();
                }
            }
        }
        return instance;
    }


}

// Stand-in for the cmgame SDK game account callback (name as the caller uses it).
package com.cmcm.cmgame;

public interface f_2 {
    void onGameAccount(String message);
}

// Stand-in for the cmgame SDK game account callback.
package com.cmcm.cmgame;

public interface GameAccountCallback {
    void onGameAccount(String message);
}

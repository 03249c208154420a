// Stand-in for the cmgame SDK game play time callback.
package com.cmcm.cmgame;

public interface GamePlayTimeCallback {
    void gamePlayTimeCallback(String message, int timeNum);
}

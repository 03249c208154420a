// Stand-in for the cmgame SDK game play time callback (name as the caller uses it).
package com.cmcm.cmgame;

public interface e_2 {
    void gamePlayTimeCallback(String message, int timeNum);
}

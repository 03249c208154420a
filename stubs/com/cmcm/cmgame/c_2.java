// Stand-in for the cmgame SDK game click callback (name as the caller uses it).
package com.cmcm.cmgame;

public interface c_2 {
    void gameClickCallback(String message, String gameId);
}

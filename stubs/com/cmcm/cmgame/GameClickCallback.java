// Stand-in for the cmgame SDK game click callback.
package com.cmcm.cmgame;

public interface GameClickCallback {
    void gameClickCallback(String message, String gameId);
}

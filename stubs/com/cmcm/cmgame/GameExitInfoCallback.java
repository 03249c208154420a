// Stand-in for the cmgame SDK game exit callback.
package com.cmcm.cmgame;

public interface GameExitInfoCallback {
    void gameExitInfoCallback(String message);
}

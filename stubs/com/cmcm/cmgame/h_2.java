// Stand-in for the cmgame SDK game exit callback (name as the caller uses it).
package com.cmcm.cmgame;

public interface h_2 {
    void gameExitInfoCallback(String message);
}

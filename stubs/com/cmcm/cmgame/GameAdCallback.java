// Stand-in for the cmgame SDK game ad action callback.
package com.cmcm.cmgame;

public interface GameAdCallback {
    void onGameAdAction(String message, int rewardnum, int status, String sp_taskinfo);
}

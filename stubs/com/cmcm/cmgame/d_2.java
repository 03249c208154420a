// Stand-in for the cmgame SDK game ad action callback (name as the caller uses it).
package com.cmcm.cmgame;

public interface d_2 {
    void onGameAdAction(String message, int rewardnum, int status, String sp_taskinfo);
}

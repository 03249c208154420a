// Stand-in for the cmgame SDK entry point: keeps the registered callbacks and the floating view;
// the remove methods drop them again.
package com.cmcm.cmgame;

public class CmGameSdk {
    static GameClickCallback clickCallback;
    static GameAdCallback adActionCallback;
    static GamePlayTimeCallback playTimeCallback;
    static GameAccountCallback accountCallback;
    static GameExitInfoCallback exitCallback;
    static MoveViewHelper moveView;

    public static void setGameClickCallback(GameClickCallback callback) {
        clickCallback = callback;
    }

    public static void setGameAdCallback(GameAdCallback callback) {
        adActionCallback = callback;
    }

    public static void setGamePlayTimeCallback(GamePlayTimeCallback callback) {
        playTimeCallback = callback;
    }

    public static void setGameAccountCallback(GameAccountCallback callback) {
        accountCallback = callback;
    }

    public static void setGameExitInfoCallback(GameExitInfoCallback callback) {
        exitCallback = callback;
    }

    /** Sets (or with null clears) the floating view shown over the game list. */
    public static void setMoveView(MoveViewHelper helper) {
        moveView = helper;
        GameView.refreshMoveView();
    }

    public static void removeGameClickCallback() {
        clickCallback = null;
    }

    public static void removeGamePlayTimeCallback() {
        playTimeCallback = null;
    }

    public static void removeGameAdCallback() {
        adActionCallback = null;
    }

    public static void removeGameAccountCallback() {
        accountCallback = null;
    }

    public static void removeGameExitInfoCallback() {
        exitCallback = null;
    }
}

// Stand-in for the cmgame SDK entry point (name as the caller uses it): keeps the registered
// callbacks and the floating view; e()..i() drop them again.
package com.cmcm.cmgame;

public class a_2 {
    static c_2 clickCallback;
    static d_2 adActionCallback;
    static e_2 playTimeCallback;
    static f_2 accountCallback;
    static h_2 exitCallback;
    static com.cmcm.cmgame.h.a_2 moveView;

    public static void a(c_2 callback) {
        clickCallback = callback;
    }

    public static void a(d_2 callback) {
        adActionCallback = callback;
    }

    public static void a(e_2 callback) {
        playTimeCallback = callback;
    }

    public static void a(f_2 callback) {
        accountCallback = callback;
    }

    public static void a(h_2 callback) {
        exitCallback = callback;
    }

    /** Sets (or with null clears) the floating view shown over the game list. */
    public static void a(com.cmcm.cmgame.h.a_2 helper) {
        moveView = helper;
        GameView.refreshMoveView();
    }

    public static void e() {
        clickCallback = null;
    }

    public static void f() {
        playTimeCallback = null;
    }

    public static void g() {
        adActionCallback = null;
    }

    public static void h() {
        accountCallback = null;
    }

    public static void i() {
        exitCallback = null;
    }
}

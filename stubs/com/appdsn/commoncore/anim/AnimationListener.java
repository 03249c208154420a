// Stand-in for the appdsn commoncore animation callbacks.
package com.appdsn.commoncore.anim;

public interface AnimationListener {
    interface Stop {
        void onStop();
    }
}

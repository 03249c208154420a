// Stand-in for the cmgame SDK floating-view helper (name as the caller uses it): holds the view,
// its layout params and listeners; the GameView shows it while it is set.
package com.cmcm.cmgame.h;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class a_2 {
    public final View view;
    final a_3 clickListener;
    public FrameLayout.LayoutParams layoutParams;
    boolean flagA;
    boolean flagB;
    b eventListener;

    public a_2(View view, a_3 clickListener) {
        this.view = view;
        this.clickListener = clickListener;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (a_2.this.clickListener != null) {
                    a_2.this.clickListener.a(v);
                }
            }
        });
    }

    public void a(FrameLayout.LayoutParams params) {
        layoutParams = params;
    }

    public void a(boolean flag) {
        flagA = flag;
    }

    public void b(boolean flag) {
        flagB = flag;
    }

    public void a(b listener) {
        eventListener = listener;
    }

    /** Called when the view becomes visible. */
    public void onShown() {
        if (eventListener != null) {
            eventListener.a();
        }
    }

    public interface a_3 {
        void a(View v);
    }

    public interface b {
        void a();

        void a(MotionEvent event);

        void b(MotionEvent event);
    }
}

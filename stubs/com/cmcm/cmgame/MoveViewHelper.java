// Stand-in for the cmgame SDK floating-view helper: holds the view, its layout params and
// listeners; the GameView shows it while it is set. What a(boolean) and b(boolean) switch is not
// shown by the caller; they are kept as flags.
package com.cmcm.cmgame;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MoveViewHelper {
    public final View view;
    final ClickListener clickListener;
    public FrameLayout.LayoutParams layoutParams;
    boolean flagA;
    boolean flagB;
    EventListener eventListener;

    public MoveViewHelper(View view, ClickListener clickListener) {
        this.view = view;
        this.clickListener = clickListener;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoveViewHelper.this.clickListener != null) {
                    MoveViewHelper.this.clickListener.onClick(v);
                }
            }
        });
    }

    public void setLayoutParams(FrameLayout.LayoutParams params) {
        layoutParams = params;
    }

    public void a(boolean flag) {
        flagA = flag;
    }

    public void b(boolean flag) {
        flagB = flag;
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    /** Called when the view becomes visible. */
    public void onShown() {
        if (eventListener != null) {
            eventListener.onVisible();
        }
    }

    public interface ClickListener {
        void onClick(View v);
    }

    public interface EventListener {
        void onVisible();

        void onDrag(MotionEvent event);

        void onScreenClick(MotionEvent event);
    }
}

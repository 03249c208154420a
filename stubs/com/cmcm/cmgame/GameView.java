// Stand-in for the cmgame SDK game list view: inflate(activity) shows one plain game entry; tapping it
// reports the click callback. It also shows the floating view while one is set.
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class GameView extends FrameLayout {
    static final String GAME_ID = "game_1";
    static final String GAME_NAME = "小游戏";
    private static WeakReference<GameView> current;

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows one fixed entry in this stub rather than the SDK's list of games, and tapping it only
     * reports the click callback without opening any game.
     */
    public void inflate(Activity activity) {
        current = new WeakReference<>(this);
        removeAllViews();
        TextView entry = new TextView(getContext());
        entry.setText(GAME_NAME);
        entry.setPadding(40, 40, 40, 40);
        entry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CmGameSdk.clickCallback != null) {
                    CmGameSdk.clickCallback.gameClickCallback(GAME_NAME, GAME_ID);
                }
            }
        });
        addView(entry);
        refreshMoveView();
    }

    static void refreshMoveView() {
        GameView view = current != null ? current.get() : null;
        if (view == null) {
            return;
        }
        for (int i = view.getChildCount() - 1; i >= 1; i--) {
            view.removeViewAt(i);
        }
        MoveViewHelper helper = CmGameSdk.moveView;
        if (helper != null) {
            if (helper.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) helper.view.getParent()).removeView(helper.view);
            }
            view.addView(helper.view, helper.layoutParams != null ? helper.layoutParams
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            helper.onShown();
        }
    }
}

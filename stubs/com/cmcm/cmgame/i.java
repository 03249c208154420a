// Stand-in for the cmgame SDK image-loader hook (name as the caller uses it).
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

public interface i {
    void loadImage(Context context, String imageUrl, ImageView view, int placeholderResId);
}

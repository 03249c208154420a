// Stand-in for the cmgame SDK image-loader hook.
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, String imageUrl, ImageView view, int placeholderResId);
}

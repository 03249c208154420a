/*
 * Implements the cmgame ImageLoader by handing each request to Glide, which shows the given
 * placeholder resource while the image at imageUrl loads into the view.
 */
package com.solvovia.ibuxing.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cmcm.cmgame.ImageLoader;

public class CmGameImageLoader implements ImageLoader {

    @Override
    public void loadImage(Context context, String imageUrl, ImageView view, int placeholderResId) {
        RequestOptions options = new RequestOptions();
        options.placeholder(placeholderResId);

        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(imageUrl).apply(options).into(view);
    }

}

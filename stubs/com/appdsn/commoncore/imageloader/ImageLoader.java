// Stand-in for the appdsn commoncore image loader: loads the URL into the view with Glide.
package com.appdsn.commoncore.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public static void displayImage(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }
}

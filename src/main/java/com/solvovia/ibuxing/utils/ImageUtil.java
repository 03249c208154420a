/*
 * Every display overload funnels into display(url, view, options), which skips a null ImageView
 * and loads through Glide with the view's context. The other overloads only build the
 * RequestOptions: a placeholder and error image, a decode size, or center crop with rounded
 * corners. resizeImageUrl only rewrites the address string.
 */
package com.solvovia.ibuxing.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）
 */
public class ImageUtil {
    /** 圆角图片的圆角半径（dp） */
    private static final int CORNER_DP = 8;

    public static void display(String url, ImageView imageView) {
        display(url, imageView, (RequestOptions) null);
    }

    /**
     * 按给定选项加载，options 为 null 时用默认选项
     */
    public static void display(String url, ImageView imageView, RequestOptions options) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(url)
                .apply(options == null ? new RequestOptions() : options)
                .into(imageView);
    }

    /**
     * 加载时与失败时显示占位图，placeholder 为0时不用占位图
     */
    public static void display(String url, ImageView imageView, int placeholder) {
        display(url, imageView, placeholderOptions(placeholder));
    }

    /**
     * 以给定宽高（像素）解码并加载
     */
    public static void display(String url, ImageView imageView, int placeholder, int width, int height) {
        display(url, imageView, placeholderOptions(placeholder).override(width, height));
    }

    /**
     * 居中裁剪并加圆角
     */
    public static void displayRoundedCorner(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // 8 dp times the view's density, e.g. 24 px at density 3.
        int radius = Math.round(CORNER_DP * imageView.getResources().getDisplayMetrics().density);
        // CenterCrop runs before RoundedCorners so the corners are cut on the cropped frame.
        display(url, imageView, new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)));
    }

    /**
     * 在图片地址后加上按宽度缩放的参数，如 ("a.jpg", 720) 给出 "a.jpg?x-oss-process=image/resize,w_720"；
     * 空地址原样返回
     */
    public static String resizeImageUrl(String url, int width) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        // An address that already has a query gets '&' instead: "a.jpg?v=1" becomes
        // "a.jpg?v=1&x-oss-process=image/resize,w_720".
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    private static RequestOptions placeholderOptions(int placeholder) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        return options;
    }
}

/*
 * Static helpers that convert dp to pixels and use Glide to load an image from a url into an
 * ImageView: plain, circle-cropped, or at a fixed size.
 */
package com.norsalia.users.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * Sizes and picture loading (Glide).
 */
public class Tools {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.5 gives 15.5
        // and becomes 15, while at density 2.75 it gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadRoundImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    public static void loadRoundImgWithDimen(String url, int width, int height, ImageView imageView) {
        // The image is only sized to width by height; no crop transform is applied.
        Glide.with(imageView.getContext()).load(url).apply(new RequestOptions().override(width, height)).into(imageView);
    }
}

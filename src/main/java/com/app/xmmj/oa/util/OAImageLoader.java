package com.app.xmmj.oa.util;

import android.widget.ImageView;

import com.app.xmmj.R;
import com.bumptech.glide.Glide;

/**
 * Shows a picture from its address in an ImageView (avatars and photos of the OA lists), with the
 * default head while it loads or when there is none.
 */
public class OAImageLoader {

    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, R.drawable.com_default_head_ic);
    }

    public static void displayImage(String url, ImageView imageView, int defaultResId) {
        Glide.with(imageView.getContext()).load(url).placeholder(defaultResId).error(defaultResId)
                .into(imageView);
    }
}

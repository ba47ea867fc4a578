package com.app.xmmj.oa.util;

import android.widget.ImageView;

import com.app.xmmj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows a picture from its address in an ImageView (avatars and photos of the OA lists), with the
 * default head while it loads or when there is none. It goes through the image loader that App
 * sets up, which keeps no tag on the view: the lists' adapters keep their own tags on these views.
 */
public class OAImageLoader {

    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, R.drawable.com_default_head_ic);
    }

    public static void displayImage(String url, ImageView imageView, int defaultResId) {
        // One picture serves for loading, an empty address and failure, so a reused row never
        // keeps another row's picture while its own loads.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).cacheInMemory(true).build();
        // ImageLoader must have been set up by App before the first call.
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}

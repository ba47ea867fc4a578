/*
 * Wraps Glide requests. Each loader chains a URL, the default image as placeholder and error
 * image, an optional transformation, and the target view. The circle transformation cuts a centred
 * square from the bitmap, paints it as a circle through a shader onto a pooled or newly created
 * bitmap, and can stroke a border around it. The shared instance's methods pass straight through
 * to Glide as the static loaders do.
 */
package com.app.xmmj.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Loads images into views with Glide: plain, round-cornered or as a circle (with or without a
 * border), showing the default image while loading and on error.
 */
public class GlideLoadUtils {
    private static GlideLoadUtils sInstance;

    public static GlideLoadUtils getInstance() {
        // The instance is created on the first call and returned on every later call.
        if (sInstance == null) {
            sInstance = new GlideLoadUtils();
        }
        return sInstance;
    }

    public void glideLoad(Context context, String url, ImageView imageView, int defaultRes) {
        // This gives the same result as calling the static LoadImage with the same arguments.
        LoadImage(context, url, imageView, defaultRes);
    }

    /** Loads for a fragment's view, so the request follows the fragment's lifecycle. */
    public void glideLoad(android.support.v4.app.Fragment fragment, String url, ImageView imageView, int defaultRes) {
        Glide.with(fragment).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    public static void LoadImage(Context context, String url, ImageView imageView, int defaultRes) {
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /** A circle with a white border. */
    public static void LoadCircleImage(Context context, String url, ImageView imageView, int defaultRes) {
        // The border is 2 dp wide and opaque white.
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes)
                .transform(new GlideCircleTransformUtil(context, 2, 0xffffffff)).into(imageView);
    }

    /** A circle without border. */
    public static void LoadCircleNobordImage(Context context, String url, ImageView imageView, int defaultRes) {
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes)
                .transform(new GlideCircleTransformUtil(context)).into(imageView);
    }

    /** Round corners of radius dp. */
    public static void showRoundImageView(Context context, String url, ImageView imageView, int dp) {
        // This loader sets no placeholder or error image. CenterCrop runs before the rounding, so
        // the corners are cut from the cropped bitmap.
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, dp)).into(imageView);
    }

    /**
     * Glide transformation that crops an image to a circle, optionally with a border of
     * borderWidth dp in borderColor.
     */
    public static class GlideCircleTransformUtil extends BitmapTransformation {
        private final float borderWidth;
        private final int borderColor;

        public GlideCircleTransformUtil(Context context) {
            this(context, 0, 0);
        }

        public GlideCircleTransformUtil(Context context, int borderWidth, int borderColor) {
            super(context);
            // The width is converted from dp to pixels with the system density, so 2 dp at density
            // 3 becomes 6px. A width of 0 means no border is drawn.
            this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
            this.borderColor = borderColor;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            if (source == null) {
                return null;
            }
            // The side is the shorter edge minus half the border, and the square is centred. A
            // 300x200 source with a 6px border gives size (int)(200-3)=197, x=51 and y=1.
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth / 2);
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // A pooled bitmap of the right size is reused when one is available. Otherwise a new
            // one is allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader maps the square's pixels one-to-one onto the canvas, so the filled circle
            // shows the part of the image inside it and the corners stay transparent.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (borderWidth > 0) {
                Paint border = new Paint();
                border.setColor(borderColor);
                border.setStyle(Paint.Style.STROKE);
                border.setStrokeWidth(borderWidth);
                border.setAntiAlias(true);
                // A stroke is centred on its path. Drawing it at radius r minus half the width
                // keeps the whole border inside the bitmap.
                canvas.drawCircle(r, r, r - borderWidth / 2, border);
            }
            return result;
        }

        @Override
        public String getId() {
            // The id includes the border width and colour, so Glide caches each border setup under
            // its own key.
            return getClass().getName() + borderWidth + borderColor;
        }
    }
}

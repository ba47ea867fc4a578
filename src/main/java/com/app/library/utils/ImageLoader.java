/*
 * Loads web images into ImageViews through three tiers: a memory LruCache, files from FileCache,
 * and a download on a five-thread pool, with the cache and the pool shared by all instances.
 * DisplayImage records the latest url for each view and serves a memory hit at once. On a miss it
 * shows the default image and queues a LoadTask, which calls load on a pool thread, caches the
 * bitmap and posts the result to the main thread. The view's recorded url is checked there, so a
 * reused list item only receives its newest image.
 */
package com.app.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.app.library.R;
import com.app.library.cache.FileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：内存缓存（所有实例共用）、文件缓存（FileCache，按地址的MD5存放），
 * 后台线程下载，主线程显示。列表中控件被复用时，只显示该控件最后一次请求的图片。
 */
public class ImageLoader {

    /**
     * The cache is sized in bytes, not entries: the limit is an eighth of the maximum heap, e.g. 8
     * MB when the heap may grow to 64 MB, and each bitmap counts its getByteCount.
     */
    private static final LruCache<String, Bitmap> MEMORY_CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(5);

    private final FileCache mFileCache;
    /**
     * Weak keys let views that are gone drop out; the map is written by the caller of DisplayImage
     * and read in the main-thread callback, behind a synchronized wrapper.
     */
    private final Map<ImageView, String> mImageViews =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private int mDefaultResId = R.drawable.common_image_loading_default;

    public ImageLoader(Context context) {
        mFileCache = new FileCache(context);
    }

    /**
     * 设置加载中、地址为空或加载失败时显示的图片
     */
    public void setDefaultResId(int resId) {
        this.mDefaultResId = resId;
    }

    /**
     * 显示网络图片
     *
     * @param url          图片地址，为空时显示默认图片
     * @param imageView    显示图片的控件
     * @param progressView 加载中显示、加载完隐藏的控件，可为null
     * @param isBusy       列表滑动中为true：只显示内存缓存中已有的图片，不去加载
     * @param isCache      true时先读内存、文件缓存，下载后存入缓存；false时每次重新下载
     */
    public void DisplayImage(String url, ImageView imageView, View progressView,
                             boolean isBusy, boolean isCache) {
        // The url is recorded before any early return, so a load still running for the view's
        // earlier url is discarded when it finishes.
        mImageViews.put(imageView, url);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(mDefaultResId);
            return;
        }
        if (isCache) {
            Bitmap bitmap = MEMORY_CACHE.get(url);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return;
            }
        }
        imageView.setImageResource(mDefaultResId);
        // While busy, a miss shows only the default image; a later call with isBusy false is
        // needed to actually load it.
        if (isBusy) {
            return;
        }
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        EXECUTOR.execute(new LoadTask(url, imageView, progressView, isCache));
    }

    /**
     * 不使用缓存，每次重新下载显示
     */
    public void DisplayImageUnCache(String url, ImageView imageView) {
        DisplayImage(url, imageView, null, false, false);
    }

    private Bitmap load(String url, boolean isCache) {
        File file = mFileCache.getFile(url);
        // A cached file that fails to decode is downloaded again and overwritten.
        if (isCache && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            InputStream in = conn.getInputStream();
            try {
                if (!isCache) {
                    // Without caching, the stream is decoded directly and nothing is written to
                    // disk.
                    return BitmapFactory.decodeStream(in);
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            // Returns null when the downloaded bytes are not an image; the file stays on disk, and
            // the next cached load fails to decode it and downloads again.
            return BitmapFactory.decodeFile(file.getPath());
        } catch (IOException e) {
            LogUtil.error(ImageLoader.class, "load failed: " + url + " " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private class LoadTask implements Runnable {
        private final String url;
        private final ImageView imageView;
        private final View progressView;
        private final boolean isCache;

        LoadTask(String url, ImageView imageView, View progressView, boolean isCache) {
            this.url = url;
            this.imageView = imageView;
            this.progressView = progressView;
            this.isCache = isCache;
        }

        @Override
        public void run() {
            final Bitmap bitmap = load(url, isCache);
            // Only cached loads go into memory, so DisplayImageUnCache never reads or fills the
            // shared cache.
            if (bitmap != null && isCache) {
                MEMORY_CACHE.put(url, bitmap);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (progressView != null) {
                        // The progress view is hidden even when the image view has since been
                        // reused for another url.
                        progressView.setVisibility(View.GONE);
                    }
                    // 控件已被复用去显示别的地址时不再设置
                    if (!url.equals(mImageViews.get(imageView))) {
                        return;
                    }
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setImageResource(mDefaultResId);
                    }
                }
            });
        }
    }
}

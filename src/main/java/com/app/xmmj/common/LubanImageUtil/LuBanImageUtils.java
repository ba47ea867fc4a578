/*
 * Each call to get creates a new compressor, which holds a file and a listener set by chained
 * calls and runs one compression per firstCompress on a new background thread. compress decodes
 * with sampling, scales the bitmap down to fit the limits while keeping its aspect ratio, and
 * writes a JPEG into the cache directory. Results and failures are posted back through a
 * main-looper Handler. mListener is read only when each posted callback runs, so a listener
 * replaced before then is the one that hears it.
 */
package com.app.xmmj.common.LubanImageUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Compresses a picture before it is uploaded: get(context).load(file).setCompressListener(l)
 * .firstCompress(file, sample, maxWidth, maxHeight). The work runs off the main thread; the
 * listener hears onStart, then onSuccess with the smaller JPEG (in the app's cache) or onError,
 * on the main thread.
 */
public class LuBanImageUtils {

    private final Context mContext;
    private File mFile;
    private OnCompressListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private LuBanImageUtils(Context context) {
        // Keeps the application context when there is one, otherwise the context given; only its
        // cache directory is used.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LuBanImageUtils get(Context context) {
        return new LuBanImageUtils(Preconditions.checkNotNull(context, "context"));
    }

    public LuBanImageUtils load(File file) {
        mFile = file;
        return this;
    }

    public LuBanImageUtils setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    /** Width and height of the image at path, read without decoding its pixels. */
    public int[] getImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile reads only the header and fills outWidth and
        // outHeight without allocating pixels.
        BitmapFactory.decodeFile(imagePath, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Decodes file reading every sample-th pixel, fits it in maxWidth x maxHeight and writes it
     * as JPEG (quality 60).
     */
    public void firstCompress(final File file, final int sample, final int maxWidth, final int maxHeight) {
        // A file passed here takes precedence over the one given to load; with neither, compress
        // fails on the background thread and onError is called.
        final File source = file != null ? file : mFile;
        if (mListener != null) {
            // onStart runs on the calling thread, before the background thread is started.
            mListener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File out = compress(Preconditions.checkNotNull(source, "file"), sample, maxWidth, maxHeight);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onSuccess(out);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    // Catching Throwable sends any failure, including errors such as running out
                    // of memory while decoding, to onError instead of letting it end the thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onError(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private File compress(File file, int sample, int maxWidth, int maxHeight) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample below 1 is raised to 1, meaning full size; sample 2 on a 4000x3000 photo
        // decodes about 2000x1500.
        options.inSampleSize = Math.max(1, sample);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // decodeFile returns null for a file it cannot decode, and the exception thrown here ends
        // up in onError.
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + file);
        }
        // Scales only when both limits are positive and a side is over its limit, and the smaller
        // ratio makes both sides fit: 2000x1500 into 1280x1280 gives min(0.64, 0.853) = 0.64 and a
        // result of 1280x960.
        if (maxWidth > 0 && maxHeight > 0 && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            // Truncation could reach 0 for a very thin image, so each side is kept at least 1 px.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        // Every call writes a new file in the app's cache directory, named from the current time
        // in milliseconds.
        File out = new File(mContext.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            // Quality is on a 0 to 100 scale. The finally block closes the stream even when
            // writing throws, and the exception then reaches onError.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
        } finally {
            fos.close();
        }
        return out;
    }
}

package com.app.xmmj.widget.release_moment;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Helpers for pictures picked for a post: where a picked uri's file is, reading it, and making it
 * small enough (sizes in KB) before it is uploaded.
 */
public class MomentImageUtils {

    /**
     * The file path of a picked image: the path of a file uri, the media store's file of a
     * content uri, or the text itself for a plain path. Null when it cannot be told.
     */
    public static String getImagePath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is taken to be a bare file path and returned unchanged.
        if (scheme == null) {
            return uri.toString();
        }
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // getColumnIndex gives -1 when the provider has no such column, which leads to
                    // null.
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                // Any failure of the query ends in null; the cursor is still closed in finally.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
        // Any other scheme falls back to the uri's path part.
        return uri.getPath();
    }

    /** All bytes of the stream; the stream is closed. */
    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } finally {
            // The stream is closed even when a read throws.
            inStream.close();
        }
        return outStream.toByteArray();
    }

    /**
     * Decodes image bytes, skipping pixels (a power-of-two sample) when the data is larger than
     * maxSize KB. Null for no bytes or bytes that are no image.
     */
    public static Bitmap getPicFromBytes(byte[] bytes, double maxSize) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        double kb = bytes.length / 1024d;
        int sample = 1;
        // Each doubling of the sample cuts the pixel count by four. For example, 4000 KB and
        // maxSize 500 give 4000 > 500 at 1, 1000 > 500 at 2, and 250 at 4, so inSampleSize is 4.
        while (kb / (sample * sample) > maxSize) {
            sample *= 2;
        }
        opts.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }

    /**
     * The bitmap scaled down (keeping its shape) so that its JPEG is at most about maxSize KB;
     * a bitmap already that small is returned as it is.
     */
    public static Bitmap imageZoom(Bitmap bitmap, double maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // This is only a size measurement at full quality; the stream is thrown away.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        double kb = baos.toByteArray().length / 1024d;
        if (kb <= maxSize) {
            return bitmap;
        }
        // JPEG size grows roughly with pixel count, so each side is divided by the square root.
        // For example, 800 KB with maxSize 200 gives a ratio of 2, so 1000 x 600 becomes 500 x
        // 300.
        double ratio = Math.sqrt(kb / maxSize);
        // Each side stays at least one pixel, even for a very thin bitmap.
        int w = Math.max(1, (int) (bitmap.getWidth() / ratio));
        int h = Math.max(1, (int) (bitmap.getHeight() / ratio));
        Matrix matrix = new Matrix();
        matrix.postScale((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        // A scaled copy is returned; the source bitmap is left as it was.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap as JPEG of the given quality (0-100) to path. */
    public static void saveImageToSD(Context context, String path, Bitmap bitmap, int quality) {
        // Missing input writes nothing, and the caller is not told.
        if (path == null || bitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                // The mkdirs result is ignored; if the folder still can't be made, opening the
                // stream fails and is caught below.
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (Exception e) {
            // Errors are printed, not thrown, so a failed save looks the same as a good one to the
            // caller.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}

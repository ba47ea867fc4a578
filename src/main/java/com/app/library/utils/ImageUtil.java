/*
 * Saves bitmaps to app or gallery folders, fetches a bitmap from a URL, and shrinks a bitmap by
 * re-encoding it as JPEG at falling quality. saveBitmap rotates the image if asked, picks the
 * folder and format, and writes at quality 100. For non-temporary files it then asks the media
 * scanner to index the result.
 */
package com.app.library.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;

import com.app.library.cache.FileManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具
 */
public class ImageUtil {

    /**
     * 以当前时间为文件名保存到应用的图片目录，返回文件路径
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // Uses the temporary app folder, no rotation and PNG format, so the file name is the
        // current time in milliseconds followed by ".png".
        return saveBitmap(context, bitmap, 0, null, System.currentTimeMillis() + ".png", true);
    }

    /**
     * 保存图片，返回文件路径；bitmap为null或写入失败时返回null。
     *
     * @param degree   保存前顺时针旋转的角度，0为不旋转
     * @param dirPath  保存目录，null时：isTemp为true存应用的图片目录（供上传等使用），
     *                 false存系统相册目录
     * @param fileName 文件名，以.png结尾存为PNG，否则存为JPEG
     * @param isTemp   是否只供应用自己使用；为false时通知相册
     */
    public static String saveBitmap(Context context, Bitmap bitmap, int degree, String dirPath,
                                    String fileName, boolean isTemp) {
        if (bitmap == null) {
            return null;
        }
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // createBitmap returns a new bitmap sized to the rotated bounds, e.g. a 400x300 image
            // turned 90 degrees becomes 300x400; filtering is on for smooth edges.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (dirPath == null) {
            dirPath = isTemp ? FileManager.getSaveFilePath()
                    : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        }
        FileUtil.createDirectory(dirPath);
        File file = new File(dirPath, fileName);
        // The suffix is compared in lower case, so "a.PNG" is saved as PNG, while "a.jpg" or a
        // name with no suffix is saved as JPEG.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless and ignores the quality value; for JPEG, 100 is the highest quality.
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        if (!isTemp) {
            // Scanning the file lets gallery apps list it; temporary files are not scanned.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return file.getPath();
    }

    /**
     * 从网络地址读取图片，失败时返回null。会访问网络，须在后台线程调用。
     */
    public static Bitmap returnBitmap(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 按JPEG质量压缩：从quality开始每次降10，直到不大于maxSizeKb或质量降到10
     */
    public static Bitmap compress(Bitmap bitmap, int maxSizeKb, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Size is compared in whole kilobytes rounded down: with maxSizeKb 100, an output of
        // 103,000 bytes counts as 100 KB and stops the loop; starting at quality 100, at most nine
        // re-encodes reach quality 10.
        while (out.size() / 1024 > maxSizeKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        // The limit applies to the encoded JPEG; the decoded bitmap has the original dimensions,
        // so its memory size is not reduced.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}

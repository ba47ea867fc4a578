package com.app.xmmj.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Second step of picking a photo: the camera shot (temp.jpg on external storage, request code 3)
 * or the gallery pick (request code 1) is handed to the system crop screen, which answers with
 * request code 2; resultForCutPicture then reads the cropped bitmap.
 */
public class TakePhotoUtil {

    /** Request code of the crop step. */
    public static final int REQUEST_CODE_CUT = 2;

    private static final String TEMP_FILE = "temp.jpg";

    /** Crops the camera shot to a 360 x 360 square. */
    public static void resultForTakePicture(Activity activity) {
        // Square 1:1 crop, 360 by 360 px.
        resultForTakePicture(activity, 1, 1, 360, 360);
    }

    /** Crops the camera shot with the given aspect and output size. */
    public static void resultForTakePicture(Activity activity, int aspectX, int aspectY, int outputX, int outputY) {
        File file = new File(Environment.getExternalStorageDirectory(), TEMP_FILE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, "com.app.xmmj.FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        startPhotoZoom(activity, uri, aspectX, aspectY, outputX, outputY);
    }

    /** Crops the picture picked in the gallery with the given aspect and output size. */
    public static void resultForLocalPicture(Intent data, Activity activity, int aspectX, int aspectY, int outputX, int outputY) {
        // A cancelled pick gives no data and starts nothing.
        if (data == null || data.getData() == null) {
            return;
        }
        startPhotoZoom(activity, data.getData(), aspectX, aspectY, outputX, outputY);
    }

    /**
     * The cropped bitmap of the crop answer, recompressed until it is at most maxKb kilobytes;
     * saved as JPEG to path when path is given. Null when the answer holds no bitmap.
     */
    public static Bitmap resultForCutPicture(Intent data, String path, int maxKb) {
        if (data == null) {
            return null;
        }
        Bundle extras = data.getExtras();
        if (extras == null) {
            return null;
        }
        Bitmap photo = extras.getParcelable("data");
        if (photo == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        photo.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps 100, 90, ... down to 10 and stops there even if still too big. Sizes are
        // whole kilobytes: 102,400 to 103,423 bytes count as 100 and pass a limit of 100.
        while (baos.toByteArray().length / 1024 > maxKb && quality > 10) {
            baos.reset();
            quality -= 10;
            photo.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] bytes = baos.toByteArray();
        if (path != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(path);
                out.write(bytes);
            } catch (Exception e) {
                // A failed save is only logged; the bitmap is still returned.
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
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // If the bytes do not decode, the uncompressed photo is returned instead.
        return result == null ? photo : result;
    }

    private static void startPhotoZoom(Activity activity, Uri uri, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read a content Uri it did not create.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // The crop answer then carries the bitmap itself under "data", which resultForCutPicture
        // reads.
        intent.putExtra("return-data", true);
        // Without an app that crops, nothing starts and no answer comes back.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_CODE_CUT);
        }
    }
}

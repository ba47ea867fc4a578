package com.app.xmmj.oa.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a picture into Base64 text (to be kept in a bean or sent) and back.
 */
public class OAImageUtils {

    /** The picture as Base64 text of its JPEG bytes. */
    public static String bitmap2String(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 of 100. JPEG keeps no transparency, so transparent areas come back opaque.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /** The picture that Base64 text holds; null when the text holds none. */
    public static Bitmap string2Bitmap(String text) {
        try {
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }
}

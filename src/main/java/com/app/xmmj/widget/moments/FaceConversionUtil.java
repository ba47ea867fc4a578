package com.app.xmmj.widget.moments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The pictures of the comment emoji, by emoji id. The app holds no emoji pictures, so each id gets
 * a plain placeholder: a small solid square the size of a line of text.
 */
public class FaceConversionUtil {

    private static FaceConversionUtil sInstance;

    /**
     * Synchronized, so two threads cannot create two instances.
     */
    public static synchronized FaceConversionUtil getInstace() {
        if (sInstance == null) {
            sInstance = new FaceConversionUtil();
        }
        return sInstance;
    }

    public Bitmap getEmojiBitmap(Context context, int emojiId) {
        // Every id gets the same colour. The square is 20 dp, so 60 px at density 3.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        // A new bitmap is made on each call, and the caller owns it.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0xFF, 0xC1, 0x07));
        return bitmap;
    }
}

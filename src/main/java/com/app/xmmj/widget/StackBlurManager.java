/*
 * Blurs a bitmap by averaging its ARGB pixels. process copies the image into an int array and runs
 * three rounds, each a horizontal pass then a vertical pass. It keeps the new ARGB_8888 bitmap for
 * returnBlurredImage, which before process gives the image itself.
 */
package com.app.xmmj.widget;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap: setImage, then process(radius), then returnBlurredImage. The blur runs three
 * box-blur passes per direction, which comes close to a Gaussian blur.
 */
public class StackBlurManager {
    private Bitmap mImage;
    private Bitmap mResult;

    public void setImage(Bitmap image) {
        mImage = image;
        mResult = image;
    }

    public Bitmap process(int radius) {
        if (mImage == null) {
            return null;
        }
        int w = mImage.getWidth();
        int h = mImage.getHeight();
        int[] pix = new int[w * h];
        mImage.getPixels(pix, 0, w, 0, 0, w, h);
        // A radius of zero or less skips the blur but still returns a fresh copy.
        if (radius > 0) {
            int[] tmp = new int[w * h];
            for (int pass = 0; pass < 3; pass++) {
                // Each pass reads one array and writes the other, so pix holds the result after
                // every vertical pass.
                boxBlur(pix, tmp, w, h, radius, true);
                boxBlur(tmp, pix, w, h, radius, false);
            }
        }
        mResult = Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
        return mResult;
    }

    public Bitmap returnBlurredImage() {
        return mResult;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, rr = 0, g = 0, b = 0;
            int count = 0;
            // Fills the 2r+1 window for position 0, repeating the edge pixel past the border. With
            // r=2 it sums pixels 0,0,0,1,2.
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, len), w, horizontal)];
                a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < len; i++) {
                // count stays 2r+1, so each channel is the window's mean rounded down.
                out[index(line, i, w, horizontal)] = (int) ((a / count) << 24 | (rr / count) << 16 | (g / count) << 8 | (b / count));
                // Slides the window one step: pixel i-r leaves and i+r+1 enters, so the cost per
                // pixel does not depend on the radius.
                int pOut = in[index(line, clamp(i - r, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                rr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}

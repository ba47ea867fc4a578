/*
 * Decodes camera frames on the main thread. The constructor starts the preview and asks for a
 * frame. Each delivered frame is read with zxing, and a miss asks again until a code is found or
 * quitSynchronously ends the loop. The camera must already be open, or startPreview does nothing
 * and no frame ever arrives.
 */
package com.app.xmmj.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.xmmj.activity.CaptureActivity;
import com.app.xmmj.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan of CaptureActivity: starts the preview, takes the camera's frames one at a time,
 * reads a code from each with zxing and hands the first one found to the activity; a frame without
 * a code asks for the next one.
 */
public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;

    private final CaptureActivity mActivity;
    private final MultiFormatReader mReader = new MultiFormatReader();
    /**
     * Cleared on the first hit or on quit; after that, any frame message is ignored.
     */
    private boolean mRunning = true;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        mActivity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // TRY_HARDER is always set, while formats and charset are set only when given.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader.setHints(hints);
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    private void restartPreviewAndDecode() {
        CameraManager.get().requestPreviewFrame(this, DECODE);
        mActivity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        // Ignores frames that arrive late, after a hit or a quit.
        if (!mRunning || message.what != DECODE) {
            return;
        }
        Bitmap frame = (Bitmap) message.obj;
        Result result = decode(frame);
        if (result != null) {
            // Cleared before handing off, so no later frame can report a second result.
            mRunning = false;
            mActivity.handleDecode(result, frame);
        } else {
            restartPreviewAndDecode();
        }
    }

    private Result decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        // The ARGB pixels become luminance values, then a black and white image through
        // HybridBinarizer.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return mReader.decodeWithState(bitmap);
        } catch (NotFoundException e) {
            return null;
        } catch (ReaderException e) {
            return null;
        } finally {
            // Reset after every attempt, hit or miss, so no state carries into the next frame.
            mReader.reset();
        }
    }

    public void quitSynchronously() {
        mRunning = false;
        // Stopping the preview drops the pending frame request, and removeMessages drops any frame
        // already queued.
        CameraManager.get().stopPreview();
        removeMessages(DECODE);
    }
}

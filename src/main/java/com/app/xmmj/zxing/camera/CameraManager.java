package com.app.xmmj.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the phone's camera behind the QR scanner (the camera is a device). It opens and
 * closes (it has no torch to light), and hands the picture in front of its lens, one frame each
 * time one is shown (showPicture), to the handler that asked for a preview frame.
 */
public final class CameraManager {

    /**
     * Null until init; init keeps the first instance and ignores later calls.
     */
    private static CameraManager sCameraManager;

    private boolean mOpen;
    private boolean mPreviewing;
    private Bitmap mPicture;
    private Handler mFrameHandler;
    private int mFrameMessage;

    public static void init(Context context) {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    /**
     * The holder is only checked for null; nothing is drawn to it.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (holder == null) {
            throw new IOException("no preview surface");
        }
        mOpen = true;
    }

    public synchronized void closeDriver() {
        // Closing also stops the preview, which drops any waiting frame request.
        stopPreview();
        mOpen = false;
    }

    public synchronized void startPreview() {
        // Without openDriver first, this has no effect.
        if (mOpen) {
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        mPreviewing = false;
        mFrameHandler = null;
    }

    /** Asks for the next frame: handler gets message with the picture as obj once there is one. */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        // A request made while not previewing is dropped, not queued.
        if (!mPreviewing) {
            return;
        }
        mFrameHandler = handler;
        mFrameMessage = message;
        deliver();
    }

    /** Puts a picture in front of the lens; it reaches the scanner as one preview frame. */
    public synchronized void showPicture(Bitmap picture) {
        mPicture = picture;
        deliver();
    }

    /**
     * A frame goes out only when both a request and a picture are waiting, whichever arrived last.
     * Each is used once, so one picture answers one request.
     */
    private void deliver() {
        if (mFrameHandler != null && mPicture != null) {
            mFrameHandler.obtainMessage(mFrameMessage, mPicture).sendToTarget();
            mFrameHandler = null;
            mPicture = null;
        }
    }

    public void openFlash() {
    }

    public void closeFlash() {
    }
}

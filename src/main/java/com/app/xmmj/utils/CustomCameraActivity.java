package com.app.xmmj.utils;

/*
 * Stand-in for the device camera (the attendance photo): the machine this runs on has no camera,
 * so this plain screen "takes" a picture by writing the viewfinder frame (a blank 480x640 JPEG with
 * the time on it) to a file and hands its Uri back under "com.kevin.crop.InputUri", as the callers
 * read it. No camera hardware or preview is driven.
 */

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 自定义相机：拍一张照片，以"com.kevin.crop.InputUri"返回照片文件的Uri（RESULT_OK），取消则RESULT_CANCELED。
 */
public class CustomCameraActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.custom_camera_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.camera_take_tv).setOnClickListener(this);
        findViewById(R.id.camera_cancel_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_take_tv:
                try {
                    File file = takePicture();
                    // The key is the one the callers read the photo Uri from; a changed key leaves
                    // them without a picture.
                    setResult(RESULT_OK, new Intent().putExtra("com.kevin.crop.InputUri", Uri.fromFile(file)));
                    finish();
                } catch (IOException e) {
                    // A failed write keeps the screen open with no result set, so the user can try
                    // again.
                    ToastUtil.show(this, "拍照失败");
                }
                break;
            case R.id.camera_cancel_tv:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    private File takePicture() throws IOException {
        // Locale.CHINA fixes how the stamped time is written, whatever the device language.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(28);
        // Baseline 610 puts the time 30 px above the bottom of the 640 px frame, 20 px from the
        // left.
        canvas.drawText(time, 20, 610, paint);
        // The time in the name gives each shot its own file in the cache folder, which
        // cleanApplicationData empties.
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            // Closed even when compress throws, so no file handle stays open.
            out.close();
        }
        return file;
    }
}

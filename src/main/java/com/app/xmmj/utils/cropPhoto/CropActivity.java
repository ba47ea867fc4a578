package com.app.xmmj.utils.cropPhoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.kevin.crop.UCrop;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片剪切
 * The crop screen that CommonCropPhotoUtil opens through UCrop: it shows the picture; "done" cuts
 * the largest centred part of the asked aspect ratio, scales it down to the largest size asked,
 * writes it to the output Uri as a JPEG and answers RESULT_OK with that Uri. A picture that can't
 * be read or written is answered with UCrop.RESULT_ERROR and the error.
 */
public class CropActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImageView;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.common_crop_activity);
    }

    @Override
    protected void findView() {
        mImageView = (ImageView) findViewById(R.id.crop_iv);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Any failure from here on, including a stream that cannot be opened, ends the screen
        // through answerError.
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        try {
            InputStream in = getContentResolver().openInputStream(input);
            try {
                mBitmap = BitmapFactory.decodeStream(in);
            } finally {
                // Closed before the null check, so the stream is never left open when decoding
                // fails.
                in.close();
            }
            // decodeStream gives null for data that is not an image. Turning that into an
            // IOException answers it like a read failure.
            if (mBitmap == null) {
                throw new IOException("not a picture: " + input);
            }
            mImageView.setImageBitmap(mBitmap);
        } catch (Exception e) {
            answerError(e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.btn_done) {
            Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            try {
                OutputStream out = getContentResolver().openOutputStream(output);
                try {
                    // JPEG at quality 90 whatever the input format was.
                    crop().compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                // The answer carries the same output uri the caller passed in.
                setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
                finish();
            } catch (Exception e) {
                answerError(e);
            }
        }
    }

    /** The centred part of the picture in the asked aspect ratio, no larger than the asked size. */
    private Bitmap crop() {
        Intent intent = getIntent();
        // Missing ratios read as 0. A non-positive ratio on either axis keeps the whole picture.
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            // Compares width/height with ratioX/ratioY by cross-multiplying. For example, a
            // 4000x3000 picture at ratio 1:1 gives 4000 > 3000, so width becomes 3000.
            if (width * ratioY > height * ratioX) {
                width = Math.round(height * ratioX / ratioY);
            } else {
                height = Math.round(width * ratioY / ratioX);
            }
        }
        // Halving the leftover centres the cut. In the example above, x starts at (4000 - 3000) /
        // 2 = 500.
        Bitmap cropped = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - width) / 2,
                (mBitmap.getHeight() - height) / 2, width, height);
        int maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        // Scales down only, and only when both maxima are positive. For example, a 3000x3000 cut
        // with max 800x600 gives scale min(0.267, 0.2) = 0.2, so the result is 600x600.
        if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
            float scale = Math.min((float) maxX / width, (float) maxY / height);
            // Each side is kept at least 1 px, because a bitmap cannot have a zero side.
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        return cropped;
    }

    /**
     * Reports the error to the caller under UCrop.EXTRA_ERROR and closes the screen.
     */
    private void answerError(Throwable throwable) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, throwable));
        finish();
    }
}

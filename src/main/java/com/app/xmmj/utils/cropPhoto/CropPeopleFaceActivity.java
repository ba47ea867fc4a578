package com.app.xmmj.utils.cropPhoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.bumptech.glide.Glide;
import com.kevin.crop.UCrop;

/**
 * Stands in for the crop screen: it shows the input image and returns the same Uri on confirm,
 * with no cropping.
 */
public class CropPeopleFaceActivity extends BaseActivity {

    private static final String TAG = "CropPeopleFaceActivity";

    private ImageView mImageview;


    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.common_crop_people_face);
    }

    @Override
    protected void findView() {
        mImageview = (ImageView) findViewById(R.id.weixin_act_ucrop);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the same key UCrop uses for input, so callers can fetch the result with
                // that key rather than through UCrop.getOutput.
                Uri firstImageUri = getIntent().getParcelableExtra("com.kevin.crop.InputUri");
                setResultUri(firstImageUri);
                finish();
            }
        });

        // Runs after the views are bound, because setImageData needs mImageview.
        setImageData(getIntent());
    }


    @Override
    protected void initialize() {

    }


    /**
     * This method extracts all data from the incoming intent and setups views properly.
     */
    private void setImageData(@NonNull Intent intent) {
        final Uri firstImageUri = intent.getParcelableExtra("com.kevin.crop.InputUri");

        if (firstImageUri != null) {
            try {
                Glide.with(this).load(firstImageUri).into(mImageview);
            } catch (Exception e) {
                // Something went wrong, finish the activity
                setResultException(e);
                finish();
            }

        } else {
            // The input Uri is obligatory to continue
            setResultException(new NullPointerException("Both input and output Uri must be specified"));
            finish();
        }
    }


    /**
     * Sends the uri of the source image as a result
     */
    private void setResultUri(Uri uri) {
        setResult(RESULT_OK, new Intent().putExtra("com.kevin.crop.InputUri", uri));
    }

    /**
     * Sends the Throwable object through an intent as a result of cropping
     */
    private void setResultException(Throwable throwable) {
        // The error answer carries the Throwable under the Error extra key.
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra("com.kevin.crop.Error", throwable));
    }

}

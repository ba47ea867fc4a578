/*
 * Shows one picture and lets the user ask the caller to delete it. The image URL and its position
 * come from the intent extras. The delete button returns that same position with RESULT_OK, while
 * back closes without setting a result.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ScreenUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 查看大图
 *
 */
public class OALargeImageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImageView;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_large_image);

        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.picture)
                .setRightText(R.string.delete)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mImageView = (ImageView) findViewById(R.id.image);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        // Kept only to be echoed back, so the caller knows which picture to remove.
        position = bundle.getInt("extra:position");
        String url = bundle.getString("extra:image");
        OAImageLoader.displayImage(url, mImageView);

        //设置图片显示效果
        int screencount = ScreenUtil.getInstance().getScreenWidth();
        // The view becomes a square whose side is the screen width, centred in its RelativeLayout
        // parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screencount, screencount);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mImageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back finishes without setResult, so the caller sees the default cancelled result.
        if (id == R.id.left_tv) {
            finish();
        } else if (id == R.id.right_tv) {
            Intent intent = getIntent();
            intent.putExtra("extra:position", position);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

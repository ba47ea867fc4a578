/*
 * Shows a placeholder page for a feature that is not open yet, with a title bar whose back image
 * closes the screen. The title text and a source code come from intent extras. The source code
 * chooses between a full-screen image (one of two fixed drawables) and the normal layout.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 评论未开启Activity
 *
 */
public class CommentNotOpenActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout mnormalrl;
    private ImageView mspeciallyiv;
    private String titletv;

    /**
     * 页面来源，决定显示哪种未开放提示：1、2显示专用图片，其余显示普通布局
     *
     */
    private int fromtype=0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_not_open);
    }

    @Override
    protected void findView() {
        mnormalrl = (RelativeLayout)findViewById(R.id.comment_no_open_rl);
        mspeciallyiv = (ImageView)findViewById(R.id.specially_no_open_iv);
    }

    @Override
    protected void initialize() {
        titletv=getIntent().getStringExtra("extra:title");
        // A missing extra gives 0, which selects the normal layout; exactly one of the two views
        // is visible afterwards.
        fromtype=getIntent().getIntExtra("extra:from_where", 0);
        // This activity becomes the left image's click listener, and onClick finishes only for a
        // view whose id is left_iv.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText(titletv).build();

        if (fromtype==1) {
            mnormalrl.setVisibility(View.GONE);
            mspeciallyiv.setVisibility(View.VISIBLE);
            mspeciallyiv.setBackgroundResource(R.drawable.dashuju);
        } else if (fromtype==2) {
            mnormalrl.setVisibility(View.GONE);
            mspeciallyiv.setVisibility(View.VISIBLE);
            mspeciallyiv.setBackgroundResource(R.drawable.danganshi);
        }else {
            mnormalrl.setVisibility(View.VISIBLE);
            mspeciallyiv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}

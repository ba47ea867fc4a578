/*
 * Lets the user pick a gender and saves it at once through ModifySexBiz, sending "1" for 男 and "2"
 * for 女. The ticks follow the label passed in "extra:select_sex" on opening, then the tapped row.
 * mSex keeps the label of the last tap. On success that label is returned as "extra:sex" with
 * RESULT_OK and the screen closes; on failure only the message is shown.
 */
package com.app.xmmj.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.ModifySexBiz;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 修改性别
 * Opened with "extra:select_sex", the label shown by the caller ("男" / "女"), which is ticked.
 * Picking one saves it (gender 1 男, 2 女, as the profile reads it) and hands the label back as
 * "extra:sex".
 */
public class SettingModifySexActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mMaleIv;
    private ImageView mFemaleIv;
    private ModifySexBiz mModifySexBiz;
    /**
     * Set before the request, so the success callback returns the label that matches the value
     * sent.
     */
    private String mSex;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.setting_modify_sex_activity);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this)
                .setTitleText("修改性别")
                .build();
    }

    @Override
    protected void findView() {
        mMaleIv = (ImageView) findViewById(R.id.male_iv);
        mFemaleIv = (ImageView) findViewById(R.id.female_iv);
        findViewById(R.id.male_rela).setOnClickListener(this);
        findViewById(R.id.female_rela).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        showSelected(getIntent().getStringExtra("extra:select_sex"));
        mModifySexBiz = new ModifySexBiz(new ModifySexBiz.OnModifyListener() {
            @Override
            public void onModifySuccess() {
                Intent intent = new Intent();
                intent.putExtra("extra:sex", mSex);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onModifyFail(String result, int what) {
                ToastUtil.show(SettingModifySexActivity.this, result);
            }
        });
    }

    /**
     * Any value other than the two labels, including null, leaves both ticks hidden.
     */
    private void showSelected(String sex) {
        mMaleIv.setVisibility("男".equals(sex) ? View.VISIBLE : View.INVISIBLE);
        mFemaleIv.setVisibility("女".equals(sex) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.male_rela:
                // Tapping the row that is already ticked still sends a request.
                mSex = "男";
                showSelected(mSex);
                mModifySexBiz.request("1");
                break;
            case R.id.female_rela:
                mSex = "女";
                showSelected(mSex);
                mModifySexBiz.request("2");
                break;
        }
    }
}

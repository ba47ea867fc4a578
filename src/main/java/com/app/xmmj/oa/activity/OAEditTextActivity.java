/*
 * Shared text editor whose layout and result rules depend on the integer "extra:status". Status 0
 * is a multi-line editor with a visible caption, and statuses 2 and 3 are single-line fields that
 * fall back to the title as a hint. Status 4 shows the content read-only with no confirm text. On
 * confirm, statuses 0 and 2 return any non-empty text, status 3 also demands exactly 11
 * characters, and every other status leaves the screen open without a result.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 编辑输入内容的界面
 */
public class OAEditTextActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtContent;
    private int mStatus;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState,String classTag) {
        setContentView(R.layout.oa_activity_edit_text);
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.edit_title);
        mEtContent = (EditText) findViewById(R.id.edit_content);
    }

    @Override
    protected void initialize() {
        TitleBuilder builder = new TitleBuilder(this);

        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setRightText(R.string.sure)
                .setRightOnClickListener(this)
                .build();

        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("extra:title");
        String content = bundle.getString("extra:content");
        // getInt returns 0 when the extra is absent, so callers that pass no status get the
        // multi-line layout. A status not listed below, such as 1, skips all setup and leaves the
        // toolbar title unset.
        mStatus = bundle.getInt("extra:status");
        switch (mStatus) {
            case 0:
                mEtContent.setMinLines(10);
                mTvTitle.setText(title);
                mTvTitle.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(content)) {
                    mEtContent.setText(content);
                    mEtContent.setSelection(content.length());
                }
                builder.setTitleText(R.string.edit_text);
                break;
            case 2:
                mEtContent.setMinLines(1);
                mTvTitle.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(content)) {
                    mEtContent.setText(content);
                    mEtContent.setSelection(content.length());
                } else {
                    mEtContent.setHint(title);
                }
                builder.setTitleText(R.string.edit_text);
                break;
            case 3:       // 编辑手机
                mEtContent.setMinLines(1);
                mTvTitle.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(content)) {
                    mEtContent.setText(content);
                    mEtContent.setSelection(content.length());
                } else {
                    mEtContent.setHint(title);
                }
                builder.setTitleText(R.string.edit_text);
                break;
            case 4:   // 编辑地址
                mEtContent.setMinLines(1);
                mTvTitle.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(content)) {
                    mEtContent.setText(content);
                    mEtContent.setSelection(content.length());
                }
                builder.setTitleText("地址");
                builder.setRightText("");
                // Focus is dropped and the field is disabled so the address can be read but not
                // changed; the blank right text leaves the confirm area without a label.
                mEtContent.clearFocus();
                mEtContent.setEnabled(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // 完成
                String content = mEtContent.getText().toString().trim();
                // This check runs for every status before the status switch, so an empty field
                // gives this toast even on the read-only screen.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请输入内容");
                    return;
                }
                switch (mStatus) {
                    case 0:
                    case 2:
                        setResult(content);
                        break;
                    case 3:
                        // Status 3 accepts only exactly 11 characters after trimming: 10
                        // characters shows the toast and keeps the screen open.
                        if (content.length() != 11) {
                            ToastUtil.show(this, "手机号码不正确");
                        } else {
                            setResult(content);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 设置返回结果
     */
    private void setResult(String content) {
        // Overloads setResult: the launching intent is sent back with "extra:content" set to the
        // trimmed text, then the screen closes.
        Intent data = getIntent();
        data.putExtra("extra:content", content);
        setResult(RESULT_OK, data);
        finish();
    }
}

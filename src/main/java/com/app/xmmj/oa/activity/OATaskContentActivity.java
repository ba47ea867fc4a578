/*
 * Lets the user write or edit a task's text and returns it to the caller. Text passed in
 * extra:content is preloaded; the confirm button trims the input, refuses an empty result with a
 * toast, and otherwise returns the text under the same key with RESULT_OK.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.utils.TitleBuilder;

public class OATaskContentActivity extends BaseActivity implements
        OnClickListener {
    private EditText mEtContent;

    private TextView mBtnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_task_content);
    }

    @Override
    protected void findView() {
        mEtContent = (EditText) findViewById(R.id.task_content);
        mBtnSure = (TextView) findViewById(R.id.task_btn_sure);
        mBtnSure.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        String content = bundle.getString("extra:content");
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this).setTitleText(R.string.add_task_content)
                .build();
        if (!TextUtils.isEmpty(content)) {
            mEtContent.setText(content);
            // Puts the cursor after the preloaded text.
            mEtContent.setSelection(content.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back finishes without calling setResult, so the caller receives RESULT_CANCELED.
            case R.id.left_tv:
                finish();
                break;
            case R.id.task_btn_sure:
                String content = mEtContent.getText().toString().trim();
                // Trimming first means input made only of spaces is refused too.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(OATaskContentActivity.this, "请输入内容");
                    return;
                }
                // The launching intent is reused as the result, so the caller also gets back the
                // extras it sent, with extra:content replaced.
                Intent intent = getIntent();
                intent.putExtra("extra:content", content);
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }
   }

/*
 * Edits a free-text value with the same flow as the numeric screen, but without rewriting the text
 * as it is typed. The title, prompt and existing content come from intent extras, and the field is
 * prefilled or given a hint. Complete returns the trimmed, non-empty text in "extra:content" on
 * the launching intent, and back returns RESULT_OK with null data. A title of "审批名称" limits the
 * input length.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.utils.TitleBuilder;

/**
 * @说明：OA中输入文字界面
 */
public class InputTextActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /** 输入框 */
    private EditText mEditText;
    /** 提示语 */
    private String mPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_input_text_activity);
    }

    @Override
    protected void findView() {
        mEditText = (EditText) findViewById(R.id.edit);
    }

    @Override
    protected void initialize() {
        Bundle extras = getIntent().getExtras();
        // Without extras the method returns early, so no title bar, length limit or watcher is set
        // up.
        if (extras == null) {
            return;
        }
        String title = extras.getString("extra:title");
        mPrompt = extras.getString("extra:prompt");
        String content = extras.getString("extra:content");
        // The title extra must be present here, since equals is called on it directly.
        if (title.equals("审批名称")) {
            // setFilters replaces the whole filter array on the field, capping it at 50
            // characters; longer pasted text is cut to 50.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        }
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(title)
                .setRightText(R.string.complete).setRightOnClickListener(this).build();
        // 设置提示语
        if (TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(mPrompt)) {
                mEditText.setHint(mPrompt);
            }
        } else {
            mEditText.setText(content);
            // Places the cursor after the prefilled text.
            mEditText.setSelection(content.length());
        }
        mEditText.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_tv:
            // Back reports RESULT_OK with null data, so the caller has to tell it apart from a
            // completed edit by the missing intent.
            setResult(Activity.RESULT_OK, null);
            finish();
            break;
        case R.id.right_tv:
            String content = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(this, "内容不能为空");
                return;
            }
            // Reusing the launching intent keeps its extras, with "extra:content" replaced by the
            // edited text.
            Intent intent = getIntent();
            intent.putExtra("extra:content", content);
            setResult(Activity.RESULT_OK, intent);
            finish();
            break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Reapplies the hint from mPrompt whenever the field becomes empty.
        if (s == null || s.length() < 1) {
            mEditText.setHint(mPrompt);
        }
    }
}

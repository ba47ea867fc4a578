/*
 * Edits a numeric value. The title, prompt, existing content and unit come from intent extras, and
 * the field is prefilled or given a hint. While the user types, onTextChanged rewrites the text to
 * keep at most two decimals, turn a lone "." into "0.", and allow a leading "0" only before ".".
 * Complete returns the trimmed, non-empty text in "extra:content". Back reports RESULT_OK with no
 * data intent at all.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.utils.TitleBuilder;

/**
 * @说明：OA中输入数字界面
 */
public class InputNumActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /** 输入框 */
    private EditText mEditText;
    /** 提示语、单位 */
    private String mPrompt, mUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_input_num_activity);
    }

    @Override
    protected void findView() {
        mEditText = (EditText) findViewById(R.id.edit);
    }

    @Override
    protected void initialize() {
        Bundle extras = getIntent().getExtras();
        // Without extras the method returns early: no title bar is built and no text watcher is
        // attached.
        if (extras == null) {
            return;
        }
        String title = extras.getString("extra:title");
        mPrompt = extras.getString("extra:prompt");
        String content = extras.getString("extra:content");
        mUnit = extras.getString("extra:unit");
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(title)
                .setRightText(R.string.complete).setRightOnClickListener(this).build();
        // 设置提示语
        if (TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(mPrompt)) {
                mEditText.setHint(mPrompt);
            }
        } else {
            mEditText.setText(content);
            // Places the cursor after the prefilled text rather than at its start.
            mEditText.setSelection(content.length());
        }
        mEditText.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_tv:
            // Back also reports RESULT_OK but with null data, so the caller must check the data
            // intent before reading content.
            setResult(Activity.RESULT_OK, null);
            finish();
            break;
        case R.id.right_tv:
            String content = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(this, "内容不能为空");
                return;
            }
            // The launching intent is reused, so the result carries the original extras with
            // "extra:content" overwritten by the new value.
            Intent intent = getIntent();
            intent.putExtra("extra:content", content);
            setResult(Activity.RESULT_OK, intent);
            finish();
            break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 控制最多输入2位小数
        if (s.toString().contains(".")) {
            // Counts the characters after the first "." and cuts to two. For example, "3.456" has
            // length 5 and "." at index 1, so 5-1-1=3 > 2, and it becomes subSequence(0, 4) =
            // "3.45". setText re-enters this method with the shorter text, which passes the check,
            // so the rewriting stops.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                mEditText.setText(s);
                mEditText.setSelection(s.length());
            }
        }
        // 控制首位不能为“.”
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            mEditText.setText(s);
            mEditText.setSelection(2);
        }

        // 控制首位为“0”时后面只能跟“.”
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                mEditText.setText(s.subSequence(0, 1));
                mEditText.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        // When the field is emptied, the hint is set again from mPrompt, which may be null if no
        // prompt was passed.
        if (s == null || s.length() < 1) {
            mEditText.setHint(mPrompt);
        }
    }
}

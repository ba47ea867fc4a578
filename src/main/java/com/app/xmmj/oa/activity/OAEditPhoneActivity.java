/*
 * Edits a phone number: the caller's value is pre-filled, and an accepted entry is returned under
 * "extra:content" on the launching intent.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 编辑手机号码的界面
 */
public class OAEditPhoneActivity extends BaseActivity implements View.OnClickListener{

    private EditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState,String classTag) {
        setContentView(R.layout.oa_activity_edit_phone);
    }

    @Override
    protected void findView() {

        mEtContent = (EditText)findViewById(R.id.edit_content);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("手机号码")
                .setRightText(R.string.sure)
                .setRightOnClickListener(this)
                .build();
        Bundle bundle = getIntent().getExtras();
        String dataContent = bundle.getString("extra:content");
        // With no incoming number the field is left blank with no hint; otherwise the cursor goes
        // after the last character.
        if (!TextUtils.isEmpty(dataContent)) {
            mEtContent.setText(dataContent);
            mEtContent.setSelection(dataContent.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // 完成
                String content = mEtContent.getText().toString().trim();
                // The entry is trimmed before this check, so a field holding only spaces counts as
                // empty.
                if (TextUtils.isEmpty(content)){
                    ToastUtil.show(this, "请输入手机号码");
                    return;
                }
                // Only the character count is checked here. A trimmed entry must be exactly 11
                // characters, so 10 or 12 characters are rejected, and nothing here tests that
                // they are digits.
                if (content.length() != 11){
                    ToastUtil.show(this, "手机号码有错");
                    return;
                }
                // The launching intent is returned with its extras, and the edited number replaces
                // "extra:content".
                Intent data = getIntent();
                data.putExtra("extra:content", content);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}

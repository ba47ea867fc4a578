/*
 * Edits a single address line: the caller's text or hint is shown, and a non-empty trimmed entry
 * is returned under "extra:content".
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
 * 编辑地址的activity
 */
public class OAEditAddressActivity extends BaseActivity implements View.OnClickListener{

    private EditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState,String classTag) {
        setContentView(R.layout.oa_activity_edit_address);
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
                .setTitleText(R.string.address)
                .setRightText(R.string.complete)
                .setRightOnClickListener(this)
                .build();

        Bundle bundle = getIntent().getExtras();
        String hint = bundle.getString("extra:title");
        String content = bundle.getString("extra:content");
        // Existing content takes priority over the hint, and the cursor is placed after its last
        // character. The hint from "extra:title" is used only when no content was passed.
        if (!TextUtils.isEmpty(content)) {
            mEtContent.setText(content);
            mEtContent.setSelection(content.length());
        } else if (!TextUtils.isEmpty(hint)) {
            mEtContent.setHint(hint);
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
                // Whitespace is trimmed first, so an entry made only of spaces counts as empty and
                // the screen stays open.
                if (TextUtils.isEmpty(content)){
                    ToastUtil.show(this, "请输入地址");
                    return;
                }
                // The launching intent is reused as the result, so the caller's extras come back
                // with "extra:content" overwritten by the edited text.
                Intent data = getIntent();
                data.putExtra("extra:content", content);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}

/*
 * Lets the user edit one block of text and returns it to the caller; the title, hint, initial text
 * and maximum length come in as intent extras. A counter of the form count/max is updated by the
 * TextWatcher callbacks as the text changes. Submitting trims the text, refuses an empty result,
 * and sends it back with RESULT_OK together with the caller's from_where value. Backing out asks
 * for confirmation and returns RESULT_CANCELED.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

public class OAHRInputTextActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private EditText mEditText;
    private TextView mEditNumTv;
    private TextView mSubmittv;
    private String mPrompt;
    private int mMaxlength = 2000;
    private String content;
    private int fromtype = 0;//来自哪里

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_hr_input_text);
    }

    @Override
    protected void findView() {
        mEditText = (EditText) findViewById(R.id.edit);
        mEditNumTv = (TextView) findViewById(R.id.edit_num_tv);
        mSubmittv = (TextView) findViewById(R.id.btn_submit);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is set up: no title, no hint, and the text watcher is never
        // attached, so the counter does not move.
        if (bundle == null) {
            return;
        }
        String title = bundle.getString("extra:title");
        mPrompt = bundle.getString("extra:prompt");
        content = bundle.getString("extra:content");
        fromtype = bundle.getInt("extra:from_where", 1);
        // A missing extra:maxlength reads as 0 and replaces the 2000 default; in that case no
        // length filter is installed and the counter is not set here.
        mMaxlength = bundle.getInt("extra:maxlength", 0);
        if (mMaxlength > 0) {
            // LengthFilter keeps the text at mMaxlength characters. For example, with 200, a paste
            // that would reach 210 is cut to fit.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxlength)});
            mEditNumTv.setText("0" + "/" + mMaxlength);
        }
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(title)
                .build();
        if (TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(mPrompt)) {
                mEditText.setHint(mPrompt);
            }
        } else {
            // Preset text takes the place of the hint, the cursor goes to its end, and the counter
            // starts at its length, e.g. 12/200.
            mEditText.setText(content);
            mEditText.setSelection(content.length());
            mEditNumTv.setText(content.length() + "/" + mMaxlength);
        }
        // The listener is attached after the preset text is placed, so placing it does not fire
        // onTextChanged.
        mEditText.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            // The text is trimmed, so input made only of whitespace counts as empty and is
            // rejected.
            String content = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(this, "内容不能为空");
                return;
            }
            // The launching intent is reused as the result, so the caller gets its own extras back
            // with extra:content replaced by the edited text.
            Intent intent = getIntent();
            intent.putExtra("extra:content", content);
            intent.putExtra("extra:from_where", fromtype);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.left_tv) {
            // The title's back text goes through the same confirmation dialog as the system back
            // key.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        new CustomDialog.Builder(this)
                .setTitle("取消编辑")
                .setMessage("您将取消编辑，是否继续？")
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //确定
                        setResult(RESULT_CANCELED, null);
                        finish();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count uses the untrimmed text, so spaces count toward the shown total.
        mEditNumTv.setText(s.length() + "/" + mMaxlength);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null || s.length() < 1) {
            mEditText.setHint(mPrompt);
            mEditNumTv.setText(s.length() + "/" + mMaxlength);
        }
    }
}

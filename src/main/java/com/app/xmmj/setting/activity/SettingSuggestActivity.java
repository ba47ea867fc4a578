/*
 * Lets the user type feedback and send it through SettingSuggestBiz. Empty input is rejected with
 * a toast before any request is made. A successful request shows a dialog whose single button
 * dismisses it and closes the screen. A failed request toasts the error text returned by the
 * business object.
 */
package com.app.xmmj.setting.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.setting.biz.SettingSuggestBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

public class SettingSuggestActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditText;
    private TextView mSentTv;
    private SettingSuggestBiz mSettingSuggestBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.setting_suggest_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("投诉建议").build();
    }

    @Override
    protected void findView() {
        mEditText = (EditText) findViewById(R.id.suggest_et);
        mSentTv = (TextView) findViewById(R.id.suggest_btn_submit);
    }

    @Override
    protected void initialize() {
        mSentTv.setOnClickListener(this);
        // The listener is created here, so the submit click in onClick relies on initialize having
        // run before any request is made.
        mSettingSuggestBiz = new SettingSuggestBiz(new SettingSuggestBiz.GetEduListener() {
            @Override
            public void onSuccess() {
                showDialog();
            }

            @Override
            public void onFail(String err, int failCode) {
                ToastUtil.show(SettingSuggestActivity.this, err);
            }
        });
    }

    /**
     * Shown only on a successful submit; the dialog's one button is the way out of the screen
     * after a success.
     */
    private void showDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("您的反馈已提交,我们将合理安排已解决您的问题?").setNegativeButton("知道了",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dismissing first and then finishing removes the dialog before its
                        // activity closes.
                        finish();
                    }
                });
        Dialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.suggest_btn_submit:
                String suggest = mEditText.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so input made of only
                // spaces is still sent.
                if (TextUtils.isEmpty(suggest)) {
                    ToastUtil.show(this, "请输入你要反馈的内容");
                    return;
                }
                mSettingSuggestBiz.request(suggest);
                break;
            case R.id.left_iv:
                finish();
                break;
            default:
                break;
        }
    }
}

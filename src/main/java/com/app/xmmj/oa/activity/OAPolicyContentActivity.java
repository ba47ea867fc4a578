/*
 * Edits an agreement text. initialize builds a title bar with back and confirm, requests the
 * current agreement to prefill the editor, and prepares the modify request. Confirm sends the
 * trimmed text, and a successful save closes the screen.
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
import com.app.xmmj.oa.bean.OAAgreementBean;
import com.app.xmmj.oa.biz.OAPolicyProtocolDetailsBiz;
import com.app.xmmj.oa.biz.OAPolicyProtocolModifyBiz;
import com.app.xmmj.utils.TitleBuilder;

public class OAPolicyContentActivity extends BaseActivity implements View.OnClickListener, OAPolicyProtocolDetailsBiz.OnCallbackListener, OAPolicyProtocolModifyBiz.OnCallbackListener {

    private EditText mEtContent;

    private OAPolicyProtocolModifyBiz mProtocolModifyBiz;

    private int mTitleType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_policy_content);
    }

    @Override
    protected void findView() {
        mEtContent = (EditText) findViewById(R.id.edit_content);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // Both branches below build the same bar, titled 修改协议, with back and confirm buttons.
        mTitleType = intent.getIntExtra("extra:title", 0);

        if (mTitleType == 1 ||
                mTitleType == 2) {
            new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("修改协议")
                    .setRightText(R.string.sure).setRightOnClickListener(this).build();
        } else {
            new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("修改协议").setRightText(R.string.sure).setRightOnClickListener(this).build();
        }
        OAPolicyProtocolDetailsBiz detailsBiz = new OAPolicyProtocolDetailsBiz(this);
        detailsBiz.request();

        mProtocolModifyBiz = new OAPolicyProtocolModifyBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Blank or whitespace-only input is rejected with a toast, and nothing is sent.
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请输入内容");
                    return;
                }
                mProtocolModifyBiz.request(content);
                break;
        }
    }

    /**
     * The editor is prefilled only when the returned text is non-empty, with the cursor placed
     * after its last character.
     */
    @Override
    public void onSuccess(OAAgreementBean agreementBean) {
        if (!TextUtils.isEmpty(agreementBean.agreement)) {
            mEtContent.setText(agreementBean.agreement);
            mEtContent.setSelection(agreementBean.agreement.length());
        }
    }

    /**
     * Called after the modify request succeeds. The screen closes without setting a result.
     */
    @Override
    public void onSuccess() {
        finish();
    }

    /**
     * A failure of either request only shows the message, and the editor keeps its content.
     */
    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, "" + msg);
    }
}

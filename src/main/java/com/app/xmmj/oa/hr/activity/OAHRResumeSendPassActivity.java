/*
 * Moves a received resume, given by the "extra:id" extra, to send status 3 with a required note.
 * The screen closes once EditSendStatusBiz reports success. The status, title and hint come from
 * three overridable methods, so the same screen and flow can serve another stage. Submit checks
 * that the note is not empty and asks for confirmation before sending. A failure shows the message
 * and leaves the screen open with the note.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.biz.EditSendStatusBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 面试通过: moves a received resume ("extra:id", the delivery id) to the passed stage (send status
 * 3) with a note; the screen closes once the server took it.
 */
public class OAHRResumeSendPassActivity extends BaseActivity implements View.OnClickListener {

    private EditText mContentet;
    private String id;
    private EditSendStatusBiz mEditSendStatus;

    /** The stage the resume moves to. */
    protected int getRequestStatus() {
        return 3;
    }

    /**
     * Used both as the screen title and as the confirmation dialog's title.
     */
    protected String getTitleText() {
        return "面试通过";
    }

    /**
     * Shown as the note box's hint.
     */
    protected String getHintText() {
        return "请填写通过说明";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_hr_resume_send_status);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText(getTitleText()).build();
    }

    @Override
    protected void findView() {
        mContentet = (EditText) findViewById(R.id.edit);
        mContentet.setHint(getHintText());
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The delivery id is read once here and sent with the confirmed request.
        id = getIntent().getStringExtra("extra:id");
        mEditSendStatus = new EditSendStatusBiz(new EditSendStatusBiz.OnListener() {
            @Override
            public void onSuccess(String response) {
                finish();
            }

            @Override
            public void onFail(String errorMessage, int errorCode) {
                ToastUtil.show(OAHRResumeSendPassActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                // Only an empty box is refused; the note is sent as typed, without trimming.
                if (TextUtils.isEmpty(mContentet.getText().toString())) {
                    ToastUtil.show(this, "内容不能为空！");
                    return;
                }
                new CustomDialog.Builder(this).setTitle(getTitleText())
                        .setMessage("您是否确认提交？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The note is read again when the user confirms, together with the
                                // status from getRequestStatus(); the last four arguments are
                                // passed empty.
                                mEditSendStatus.request(id, mContentet.getText().toString(), getRequestStatus(), "", "", "", "");
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.left_iv:
                finish();
                break;
        }
    }
}

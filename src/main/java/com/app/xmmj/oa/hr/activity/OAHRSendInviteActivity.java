/*
 * Sends an interview invitation for one record. The user picks an interview date-time, writes the
 * invitation text and confirms in a dialog, and the values go to EditSendStatusBiz with the record
 * id and a fixed status. The request fills its fourth slot with the interview time and leaves the
 * last three slots empty. Success closes the screen; failure shows the error as a toast.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.biz.EditSendStatusBiz;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.lvfq.pickerview.TimePickerView;

/**
 * 面试邀请页
 */
public class OAHRSendInviteActivity extends BaseActivity implements View.OnClickListener {

    private TextView msubmittv;
    private EditText mcontentet;
    private TextView mtimetv;
    private String id;
    private EditSendStatusBiz mEditSendStatus;
    // 进入面试状态
    private int requeststatus = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_hr_send_invite);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("面试邀请").build();
    }

    @Override
    protected void findView() {
        mtimetv = (TextView)findViewById(R.id.recruitment_time_tv);
        mcontentet = (EditText)findViewById(R.id.edit);
        msubmittv = (TextView) findViewById(R.id.submit_tv);
        msubmittv.setOnClickListener(this);
        findViewById(R.id.recruitment_time_rl).setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // The record id is read from the "extra:id" intent extra and is null if the extra is
        // missing; it is sent unchanged with the request.
        id = getIntent().getStringExtra("extra:id");
        mEditSendStatus = new EditSendStatusBiz(new EditSendStatusBiz.OnListener() {

            @Override
            public void onSuccess(String message) {
                  // Closing the activity is the only success action; the returned message is
                  // ignored.
                  finish();
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(OAHRSendInviteActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                new CustomDialog.Builder(this).setTitle("面试邀请")
                        .setMessage("您是否确认发送面试邀请？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The placeholder "请选择" stays in the time view until a time is
                                // picked, so it counts as empty. Each failed check toasts and
                                // returns, which skips the dismiss below.
                                if (TextUtils.isEmpty(mtimetv.getText().toString()) || mtimetv.getText().toString().equals("请选择")){
                                    ToastUtil.show(OAHRSendInviteActivity.this,"面试时间不能为空！");
                                    return;
                                }
                                if (TextUtils.isEmpty(mcontentet.getText().toString())) {
                                    ToastUtil.show(OAHRSendInviteActivity.this, "面试内容不能为空！");
                                    return;
                                }
                                // Arguments: id, invitation text, status 2, the interview time,
                                // then empty strings for the three slots the hire notice uses for
                                // arrival time and salaries.
                                mEditSendStatus.request(id, mcontentet.getText().toString(), requeststatus, mtimetv.getText().toString(), "","","");
                                // Dismissed only after the request starts; its outcome is handled
                                // by the listener created in initialize.
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            // The whole time row is the click target, not just its text view.
            case R.id.recruitment_time_rl:
                showtimedialog();
                break;
            case R.id.left_iv:
                finish();
                break;
        }
    }

    private void showtimedialog() {
        // The keyboard is hidden so the picker is not covered.
        AppUtil.hideSoftInput(OAHRSendInviteActivity.this);
        Util.alertTimerPicker(OAHRSendInviteActivity.this, TimePickerView.Type.ALL, "yyyy-MM-dd HH:mm", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                // The selected time comes back already formatted as yyyy-MM-dd HH:mm and
                // overwrites the placeholder, so the submit check accepts it.
                mtimetv.setText(time);
            }
        });
    }
}

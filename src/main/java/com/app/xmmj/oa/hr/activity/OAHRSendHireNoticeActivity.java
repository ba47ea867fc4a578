/*
 * Lets HR send a hire notice for one record. The user picks an arrival date-time and enters notice
 * text and two salary fields, then confirms in a dialog. On confirmation the time and text are
 * checked, and the values go to EditSendStatusBiz along with the record id and a fixed status.
 * Success closes the screen; failure shows the returned error as a toast.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
 * 录用通知
 */
public class OAHRSendHireNoticeActivity extends BaseActivity implements View.OnClickListener{

    private TextView msubmittv;
    private EditText mhireet;
    private TextView mincomtv;
    private String id;
    private EditSendStatusBiz mEditSendStatus;
    // 录用通知状态
    private int requeststatus = 5;
    /**
     * Both salary inputs are optional: whatever they hold, including empty text, fills the last
     * two request arguments.
     */
    private EditText et_salary_p;
    private EditText et_salary_c;

    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // ADJUST_PAN pans the window instead of resizing it, so the focused field stays visible
        // when the keyboard opens over the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_oa_hr_send_hire);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("录用通知").build();
    }

    @Override
    protected void findView() {
        mincomtv = (TextView)findViewById(R.id.income_time_tv);
        mhireet = (EditText)findViewById(R.id.edit);
        et_salary_p = (EditText)findViewById(R.id.et_salary_p);
        et_salary_c = (EditText)findViewById(R.id.et_salary_c);
        msubmittv = (TextView) findViewById(R.id.submit_tv);
        msubmittv.setOnClickListener(this);
        findViewById(R.id.income_time_rl).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The record id comes from the "extra:id" intent extra; if the extra is absent the value
        // is null and is passed to the request unchanged.
        id = getIntent().getStringExtra("extra:id");
        mEditSendStatus = new EditSendStatusBiz(new EditSendStatusBiz.OnListener() {

            @Override
            public void onSuccess(String message) {
                // Success only finishes the activity; the message from the server is not shown.
                finish();
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(OAHRSendHireNoticeActivity.this,error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.income_time_rl:
                showtimedialog();
                break;
            case R.id.submit_tv:
                new CustomDialog.Builder(this).setTitle("提示")
                        .setMessage("您是否确认发送录用通知？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The time view shows the placeholder "请选择" until a time is
                                // picked, so both empty text and that placeholder count as unset.
                                // Checks run only after the user confirms, and each failure toasts
                                // and returns before the dismiss call.
                                if (TextUtils.isEmpty(mincomtv.getText().toString()) || mincomtv.getText().toString().equals("请选择")){
                                    ToastUtil.show(OAHRSendHireNoticeActivity.this,"录用到岗时间不能为空！");
                                    return;
                                }
                                if (TextUtils.isEmpty(mhireet.getText().toString())) {
                                    ToastUtil.show(OAHRSendHireNoticeActivity.this, "录用通知内容不能为空！");
                                    return;
                                }
                                // Arguments in order: record id, notice text, status 5, an empty
                                // string in the slot the invite screen fills with its interview
                                // time, the arrival time, and then both salary texts.
                                mEditSendStatus.request(id, mhireet.getText().toString(), requeststatus, "", mincomtv.getText().toString(),
                                        et_salary_p.getText().toString(),et_salary_c.getText().toString());
                                // The dialog is closed once the request has started; the result
                                // arrives later through the listener set in initialize.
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

    private void showtimedialog() {
        // Hides the keyboard first so it does not cover the picker.
        AppUtil.hideSoftInput(OAHRSendHireNoticeActivity.this);
        Util.alertTimerPicker(OAHRSendHireNoticeActivity.this, TimePickerView.Type.ALL, "yyyy-MM-dd HH:mm", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                // The picked time arrives already formatted as yyyy-MM-dd HH:mm and replaces the
                // placeholder, which lets the submit check pass.
                mincomtv.setText(time);
            }
        });
    }
}

/*
 * Shows and changes one server-side setting with a switch: whether message notices show detail. On
 * opening, SettingGetMessageNoticeBiz loads the value and sets the switch, with "1" meaning on.
 * After that, each flip by the user sends "1" or "0" through SettingSetMessageNocityBiz. Changes
 * made by code go through setChecked(), so they send nothing. A refused update flips the switch
 * back.
 */
package com.app.xmmj.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.setting.biz.SettingGetMessageNoticeBiz;
import com.app.xmmj.setting.biz.SettingSetMessageNocityBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.SwitchButton;

/**
 * 新消息提醒
 * Whether a new-message notice shows the message's detail ("notice_detail": "1" on, "0" off),
 * loaded on opening and sent when the user turns the switch; turned back if the server refuses.
 */
public class SettingNewMessageRemindActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private SwitchButton mNoticeDetailSb;
    private SettingSetMessageNocityBiz mSetBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.setting_new_message_remind_activity);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this)
                .setTitleText("新消息提醒")
                .build();
    }

    @Override
    protected void findView() {
        mNoticeDetailSb = (SwitchButton) findViewById(R.id.notice_detail_sb);
    }

    @Override
    protected void initialize() {
        mSetBiz = new SettingSetMessageNocityBiz(new SettingSetMessageNocityBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String msg, int statusCode) {
                ToastUtil.show(SettingNewMessageRemindActivity.this, msg);
                // The switch still shows the refused value here, so its negation is the state
                // before the tap. Example: turned on and refused, it goes back off.
                setChecked(!mNoticeDetailSb.isChecked());
            }
        });
        new SettingGetMessageNoticeBiz(new SettingGetMessageNoticeBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String detail) {
                // Any value other than "1", including null, shows the switch off.
                setChecked("1".equals(detail));
            }

            @Override
            public void onFail(String msg, int statusCode) {
                ToastUtil.show(SettingNewMessageRemindActivity.this, msg);
            }
        }).request();
        // Attached only after the load has been requested; the switch sends nothing until this
        // point.
        mNoticeDetailSb.setOnCheckedChangeListener(this);
    }

    /** Sets the switch without sending it. */
    private void setChecked(boolean checked) {
        // Without detaching, setChecked would fire onCheckedChanged and send the value that was
        // just loaded or just reverted.
        mNoticeDetailSb.setOnCheckedChangeListener(null);
        mNoticeDetailSb.setChecked(checked);
        mNoticeDetailSb.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sends the new state directly; the switch is not locked while the request is pending.
        mSetBiz.request(isChecked ? "1" : "0");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}

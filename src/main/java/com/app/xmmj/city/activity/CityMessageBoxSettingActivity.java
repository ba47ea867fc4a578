package com.app.xmmj.city.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.MessageBoxSettingBean;
import com.app.xmmj.city.biz.MessageBoxClearSettingBiz;
import com.app.xmmj.city.biz.MessageBoxSettingUpdateBiz;
import com.app.xmmj.city.biz.SettingGetMessageBoxSettingDetailBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.SwitchButton;

/**
 * 消息盒子设置: which kinds of message (orders, OA, news desks, mall) the message box receives,
 * 1 on and 0 off, loaded on opening and sent one at a time as the user turns a switch (turned
 * back if the server refuses); and clearing the whole message box.
 */
public class CityMessageBoxSettingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private SwitchButton mOrderSb;
    private SwitchButton mOaSb;
    private SwitchButton mNewsSb;
    private SwitchButton mStoreSb;
    private MessageBoxSettingUpdateBiz mUpdateBiz;
    private MessageBoxClearSettingBiz mClearBiz;
    /** The switch whose change is being sent, turned back on failure. */
    private SwitchButton mSending;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_message_box_setting_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("消息设置").build();
        mOrderSb = (SwitchButton) findViewById(R.id.order_sb);
        mOaSb = (SwitchButton) findViewById(R.id.oa_sb);
        mNewsSb = (SwitchButton) findViewById(R.id.news_sb);
        mStoreSb = (SwitchButton) findViewById(R.id.store_sb);
        findViewById(R.id.clear_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mUpdateBiz = new MessageBoxSettingUpdateBiz(new MessageBoxSettingUpdateBiz.UpdateListener() {
            @Override
            public void onSuccess() {
                mSending = null;
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(CityMessageBoxSettingActivity.this, msg);
                if (mSending != null) {
                    setChecked(mSending, !mSending.isChecked());
                    mSending = null;
                }
            }
        });
        mClearBiz = new MessageBoxClearSettingBiz(new MessageBoxClearSettingBiz.ClearListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(CityMessageBoxSettingActivity.this, "已清空消息");
                setResult(RESULT_OK);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(CityMessageBoxSettingActivity.this, msg);
            }
        });
        new SettingGetMessageBoxSettingDetailBiz(new SettingGetMessageBoxSettingDetailBiz.GetDetailListener() {
            @Override
            public void onFail(String msg, int resultCode) {
                ToastUtil.show(CityMessageBoxSettingActivity.this, msg);
            }

            @Override
            public void onSuccess(MessageBoxSettingBean data) {
                if (data == null) {
                    return;
                }
                setChecked(mOrderSb, data.order == 1);
                setChecked(mOaSb, data.oa == 1);
                setChecked(mNewsSb, data.news == 1);
                setChecked(mStoreSb, data.store == 1);
            }
        }).request();
        mOrderSb.setOnCheckedChangeListener(this);
        mOaSb.setOnCheckedChangeListener(this);
        mNewsSb.setOnCheckedChangeListener(this);
        mStoreSb.setOnCheckedChangeListener(this);
    }

    /** Sets a switch without sending it. */
    private void setChecked(SwitchButton button, boolean checked) {
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String value = isChecked ? "1" : "0";
        mSending = (SwitchButton) buttonView;
        if (buttonView == mOrderSb) {
            mUpdateBiz.request(value, null, null, null);
        } else if (buttonView == mOaSb) {
            mUpdateBiz.request(null, value, null, null);
        } else if (buttonView == mNewsSb) {
            mUpdateBiz.request(null, null, value, null);
        } else if (buttonView == mStoreSb) {
            mUpdateBiz.request(null, null, null, value);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.clear_tv:
                new CustomDialog.Builder(this).setMessage("确定清空消息盒子的全部消息？")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mClearBiz.request();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            default:
                break;
        }
    }
}

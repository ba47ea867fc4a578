/*
 * Mirrors fourteen server privacy flags onto fourteen switches and sends each change the user
 * makes. On opening, SettingGetPrivacyBiz loads the flags into the switches through setChecked,
 * which keeps those changes from being sent back. Every later toggle reaches onCheckedChanged,
 * which records the switch in mPending and calls SettingUpdatePrivacyBiz. That biz's answer then
 * reads mPending: success stores the nearby flag locally, and failure flips the switch back, again
 * through setChecked. The switch array, the value array in the load and the request arguments all
 * share one index order.
 */
package com.app.xmmj.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.setting.bean.PrivacyBean;
import com.app.xmmj.setting.biz.SettingGetPrivacyBiz;
import com.app.xmmj.setting.biz.SettingUpdatePrivacyBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.SwitchButton;

/**
 * 隐私设置
 * One switch a privacy setting ("1" on, "0" off). The settings are loaded on opening; a switch
 * the user turns sends only its own setting, and turns back if the server refuses.
 */
public class SettingPrivacyActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /** The switches in the order of SettingUpdatePrivacyBiz.request, then of requestFans. */
    private static final int[] SWITCH_IDS = {R.id.nearby_sb, R.id.meminfo_to_stranger_sb,
            R.id.receive_msg_from_stranger_sb, R.id.is_friend_phone_sb,
            R.id.chat_with_true_name_sb, R.id.friend_to_realname_sb, R.id.stranger_to_card_sb,
            R.id.stranger_to_work_sb, R.id.stranger_to_circle_sb, R.id.stranger_to_photo_sb,
            R.id.look_card_sb, R.id.look_work_sb, R.id.look_all_moments_sb, R.id.look_album_sb};
    /**
     * Index of the first switch sent through requestFans. Indices 0 to 9 go to request and 10 to
     * 13 to requestFans, so look_card_sb at index 10 is sent with requestFans.
     */
    private static final int FANS_FIRST = 10;

    /**
     * Filled by findView in SWITCH_IDS order, and it must be full before initialize, which
     * attaches a listener to every element.
     */
    private final SwitchButton[] mSwitches = new SwitchButton[SWITCH_IDS.length];
    private SettingUpdatePrivacyBiz mUpdatePrivacyBiz;
    /** The switch whose change is being sent, turned back if the server refuses it. */
    private SwitchButton mPending;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.setting_privacy_activity);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this)
                .setTitleText("隐私设置")
                .build();
    }

    @Override
    protected void findView() {
        for (int i = 0; i < SWITCH_IDS.length; i++) {
            mSwitches[i] = (SwitchButton) findViewById(SWITCH_IDS[i]);
        }
    }

    @Override
    protected void initialize() {
        mUpdatePrivacyBiz = new SettingUpdatePrivacyBiz(new SettingUpdatePrivacyBiz.UpdatePrivacyListener() {
            @Override
            public void onSuccess() {
                // Only the first switch, nearby_sb, is mirrored into DaoSharedPreferences, as "1"
                // or "0" from the switch's state after the change.
                if (mPending == mSwitches[0]) {
                    DaoSharedPreferences.getInstance().setDisplayInTheNearby(mPending.isChecked() ? "1" : "0");
                }
                mPending = null;
            }

            @Override
            public void onFail(String msg, int statusCode) {
                ToastUtil.show(SettingPrivacyActivity.this, msg);
                if (mPending != null) {
                    // Flips the switch back to its state before the toggle; setChecked keeps this
                    // flip from firing onCheckedChanged and sending another request.
                    setChecked(mPending, !mPending.isChecked());
                    mPending = null;
                }
            }
        });
        new SettingGetPrivacyBiz(new SettingGetPrivacyBiz.GetPrivacyListener() {
            @Override
            public void onSuccess(PrivacyBean privacy) {
                if (privacy != null) {
                    // Must list the fields in SWITCH_IDS order, since index i here sets
                    // mSwitches[i]. A 1 turns a switch on, and any other value turns it off.
                    int[] values = {privacy.nearby, privacy.meminfo_to_stranger,
                            privacy.receive_msg_from_stranger, privacy.is_friend_phone,
                            privacy.chat_with_true_name, privacy.friend_to_realname,
                            privacy.stranger_to_card, privacy.stranger_to_work,
                            privacy.stranger_to_circle, privacy.stranger_to_photo,
                            privacy.look_card, privacy.look_work, privacy.look_all_moments,
                            privacy.look_album};
                    for (int i = 0; i < values.length; i++) {
                        setChecked(mSwitches[i], values[i] == 1);
                    }
                }
            }

            @Override
            public void onFail(String msg, int statusCode) {
                ToastUtil.show(SettingPrivacyActivity.this, msg);
            }
        }).request();
        // Attached here as well as by setChecked, so toggles are sent even when the load fails and
        // onSuccess never runs.
        for (SwitchButton switchButton : mSwitches) {
            switchButton.setOnCheckedChangeListener(this);
        }
    }

    /** Sets a switch without sending it. */
    private void setChecked(SwitchButton switchButton, boolean checked) {
        // Detaching first is what keeps a change made in code from reaching onCheckedChanged; the
        // listener is attached again afterwards in every case.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(checked);
        switchButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the entry of the toggled switch is filled, and every other entry is passed as null.
        // For example, turning stranger_to_card_sb off gives values[6] = "0" and nulls in the rest
        // of request's ten arguments.
        String[] values = new String[SWITCH_IDS.length];
        // Stays 0 if buttonView matches none of the switches, which would route the call through
        // request.
        int index = 0;
        for (int i = 0; i < SWITCH_IDS.length; i++) {
            if (mSwitches[i] == buttonView) {
                index = i;
                values[i] = isChecked ? "1" : "0";
            }
        }
        mPending = (SwitchButton) buttonView;
        if (index < FANS_FIRST) {
            mUpdatePrivacyBiz.request(values[0], values[1], values[2], values[3], values[4],
                    values[5], values[6], values[7], values[8], values[9]);
        } else {
            mUpdatePrivacyBiz.requestFans(values[10], values[11], values[12], values[13]);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}

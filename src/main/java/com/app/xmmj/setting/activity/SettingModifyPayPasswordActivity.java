/*
 * Checks the current six-digit pay password before it can be changed. Digits come from an
 * on-screen keypad into mPwd, which updateBoxes() mirrors into six boxes. The next button sends
 * the entry to VerifyOldPayPwdBiz only when all six digits are typed. On success it opens
 * SettingSetPayPasswordActivity with the verified password and a title, then closes. On failure it
 * shows the error notice and clears the entry. A separate link opens the recovery screen instead.
 */
package com.app.xmmj.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.VerifyOldPayPwdBiz;
import com.app.xmmj.shop.widget.KeyboardEnum;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 修改支付密码的起始页
 * The current six-digit pay password is typed on the keypad and checked; the new one is then
 * set on SettingSetPayPasswordActivity ("修改支付密码" with "extra:old_paypwd"). A forgotten one
 * is recovered by SMS on SettingPayPasswordActivity ("找回支付密码").
 */
public class SettingModifyPayPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One box per digit; its length is the password length used both by the input cap and by the
     * submit check.
     */
    private static final int[] BOX_IDS = {R.id.pay_box1, R.id.pay_box2, R.id.pay_box3,
            R.id.pay_box4, R.id.pay_box5, R.id.pay_box6};
    /**
     * Parallel to KEYS: the key view at index i yields KEYS[i], so the two arrays must keep the
     * same order and length.
     */
    private static final int[] KEY_IDS = {R.id.pay_keyboard_one, R.id.pay_keyboard_two,
            R.id.pay_keyboard_three, R.id.pay_keyboard_four, R.id.pay_keyboard_five,
            R.id.pay_keyboard_six, R.id.pay_keyboard_seven, R.id.pay_keyboard_eight,
            R.id.pay_keyboard_nine, R.id.pay_keyboard_zero, R.id.pay_keyboard_del};
    private static final KeyboardEnum[] KEYS = {KeyboardEnum.one, KeyboardEnum.two,
            KeyboardEnum.three, KeyboardEnum.four, KeyboardEnum.five, KeyboardEnum.sex,
            KeyboardEnum.seven, KeyboardEnum.eight, KeyboardEnum.nine, KeyboardEnum.zero,
            KeyboardEnum.del};

    private final TextView[] mBoxes = new TextView[BOX_IDS.length];
    private TextView mErrorNotice;
    /**
     * The typed digits, at most BOX_IDS.length of them; sent on next and forwarded on success.
     */
    private final StringBuilder mPwd = new StringBuilder();
    private VerifyOldPayPwdBiz mVerifyOldPayPwdBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.setting_modify_pay_password_activity);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this)
                .setTitleText("修改支付密码")
                .build();
    }

    @Override
    protected void findView() {
        for (int i = 0; i < BOX_IDS.length; i++) {
            mBoxes[i] = (TextView) findViewById(BOX_IDS[i]);
        }
        for (int id : KEY_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        mErrorNotice = (TextView) findViewById(R.id.error_notice);
        findViewById(R.id.next_tv).setOnClickListener(this);
        findViewById(R.id.forget_pay_pwd_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mVerifyOldPayPwdBiz = new VerifyOldPayPwdBiz(new VerifyOldPayPwdBiz.OnVerifyListener() {
            @Override
            public void onVerifySuccess() {
                // The verified password is passed as "extra:old_paypwd". This screen then
                // finishes, so going back from the next screen skips it.
                Bundle bundle = new Bundle();
                bundle.putString("extra:title", "修改支付密码");
                bundle.putString("extra:old_paypwd", mPwd.toString());
                startIntent(SettingSetPayPasswordActivity.class, bundle);
                finish();
            }

            @Override
            public void onVerifyFail(String msg, int code) {
                ToastUtil.show(SettingModifyPayPasswordActivity.this, msg);
                mErrorNotice.setVisibility(View.VISIBLE);
                // Cleared so the user retypes from the first box.
                mPwd.setLength(0);
                updateBoxes();
            }
        });
    }

    /**
     * Puts each typed digit in its box and blanks the rest. Example: with "123" typed, boxes 1 to
     * 3 show 1, 2 and 3 and boxes 4 to 6 are empty.
     */
    private void updateBoxes() {
        for (int i = 0; i < mBoxes.length; i++) {
            mBoxes[i].setText(i < mPwd.length() ? String.valueOf(mPwd.charAt(i)) : "");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.next_tv) {
            // Example: with five digits typed, the toast asks for six and nothing is sent.
            if (mPwd.length() < BOX_IDS.length) {
                ToastUtil.show(this, "请输入6位支付密码");
                return;
            }
            mVerifyOldPayPwdBiz.request(mPwd.toString());
        } else if (id == R.id.forget_pay_pwd_tv) {
            Bundle bundle = new Bundle();
            bundle.putString("extra:title", "找回支付密码");
            startIntent(SettingPayPasswordActivity.class, bundle);
        } else {
            // Any other id is looked up in KEY_IDS; an id that is not found does nothing.
            for (int i = 0; i < KEY_IDS.length; i++) {
                if (KEY_IDS[i] == id) {
                    onKey(KEYS[i]);
                }
            }
        }
    }

    private void onKey(KeyboardEnum key) {
        // Any key press hides the error notice left by a failed check.
        mErrorNotice.setVisibility(View.INVISIBLE);
        if (key.getType() == KeyboardEnum.ActionEnum.add) {
            // Add keys append only while fewer than six digits are typed, so a seventh press is
            // ignored.
            if (mPwd.length() < BOX_IDS.length) {
                mPwd.append(key.getValue());
            }
        } else if (mPwd.length() > 0) {
            mPwd.deleteCharAt(mPwd.length() - 1);
        }
        updateBoxes();
    }
}

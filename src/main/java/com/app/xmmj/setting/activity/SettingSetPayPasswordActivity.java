/*
 * Collects a six-digit payment password twice on an on-screen digit pad and submits it once both
 * entries match. Intent extras supply the screen title, a verification code and an old password.
 * The title picks the submit path: CheckTelCodeBiz.setPayPw with "setPayPwd" or "resetPayPwd", or
 * ModifyPayPwdBiz.request for the modify flow. While isFirst is true, keys fill mList and boxes
 * 1–6. When box 6 receives a digit, a TextWatcher shows the second row and clears isFirst, so
 * later keys fill mListAgain and boxes 7–12. The complete button compares the two lists, and a
 * mismatch resets both rows to the first-entry state.
 */
package com.app.xmmj.setting.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.CheckTelCodeBiz;
import com.app.xmmj.biz.ModifyPayPwdBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.widget.KeyboardEnum;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

public class SettingSetPayPasswordActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private LinearLayout mPayBoxLl1;
    private LinearLayout mPayBoxLl2;
    private TextView mPayBox1, mPayBox2, mPayBox3, mPayBox4, mPayBox5, mPayBox6, mPayBox7, mPayBox8, mPayBox9, mPayBox10, mPayBox11, mPayBox12;
    private TextView mSetPayPassword, mErrorNotice, mCompleteTv;
    private TitleBuilder mTitleBuilder;
    /**
     * Digits of the first entry in key-press order, at most six, shown in boxes 1–6.
     */
    private ArrayList<String> mList = new ArrayList<String>();
    /**
     * Digits of the confirming entry, at most six, shown in boxes 7–12; compared against mList
     * when complete is pressed.
     */
    private ArrayList<String> mListAgain = new ArrayList<String>();
    /**
     * Phase flag that routes every digit and delete key: true feeds mList, false feeds mListAgain.
     * Cleared by the box-6 watcher and set again on a mismatch reset.
     */
    private boolean isFirst = true;
    private ImageView mKeyOne,mKeyTwo,mKeyThree,mKeyFour,mKeyFive,mKeySix,mKeySeven,mKeyEight,mKeyNine,mKeyZero,mKeyDel;
    private CheckTelCodeBiz mCheckTelCodeBiz;
    private ModifyPayPwdBiz mModifyPayPwdBiz;
    /**
     * Verification code from the intent, passed unchanged as the first argument of setPayPw.
     */
    private String mVCode;
    /**
     * Previous payment password from the intent, used only by the modify request.
     */
    private String oldPayPwd;
    /**
     * Screen title from the intent. It is shown in the title bar and compared against three
     * literal titles to choose the flow, both on submit and on success.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.setting_set_pay_password_activity);
    }

    @Override
    protected void findView() {
        mSetPayPassword = (TextView) findViewById(R.id.set_pay_password);
        mPayBoxLl1 = (LinearLayout) findViewById(R.id.pay_box_ll1);
        mPayBoxLl2 = (LinearLayout) findViewById(R.id.pay_box_ll2);
        mPayBox1 = (TextView) findViewById(R.id.pay_box1);
        mPayBox2 = (TextView) findViewById(R.id.pay_box2);
        mPayBox3 = (TextView) findViewById(R.id.pay_box3);
        mPayBox4 = (TextView) findViewById(R.id.pay_box4);
        mPayBox5 = (TextView) findViewById(R.id.pay_box5);
        mPayBox6 = (TextView) findViewById(R.id.pay_box6);
        mPayBox7 = (TextView) findViewById(R.id.pay_box7);
        mPayBox8 = (TextView) findViewById(R.id.pay_box8);
        mPayBox9 = (TextView) findViewById(R.id.pay_box9);
        mPayBox10 = (TextView) findViewById(R.id.pay_box10);
        mPayBox11 = (TextView) findViewById(R.id.pay_box11);
        mPayBox12 = (TextView) findViewById(R.id.pay_box12);
        mErrorNotice = (TextView) findViewById(R.id.error_notice);
        mCompleteTv = (TextView) findViewById(R.id.complete_tv);

        mKeyOne = (ImageView) findViewById(R.id.pay_keyboard_one);
        mKeyTwo = (ImageView) findViewById(R.id.pay_keyboard_two);
        mKeyThree = (ImageView) findViewById(R.id.pay_keyboard_three);
        mKeyFour = (ImageView) findViewById(R.id.pay_keyboard_four);
        mKeyFive = (ImageView) findViewById(R.id.pay_keyboard_five);
        mKeySix = (ImageView) findViewById(R.id.pay_keyboard_six);
        mKeySeven = (ImageView) findViewById(R.id.pay_keyboard_seven);
        mKeyEight = (ImageView) findViewById(R.id.pay_keyboard_eight);
        mKeyNine = (ImageView) findViewById(R.id.pay_keyboard_nine);
        mKeyZero = (ImageView) findViewById(R.id.pay_keyboard_zero);
        mKeyDel = (ImageView) findViewById(R.id.pay_keyboard_del);
        mCompleteTv.setOnClickListener(this);

        mKeyOne.setOnClickListener(this);
        mKeyTwo.setOnClickListener(this);
        mKeyThree.setOnClickListener(this);
        mKeyFour.setOnClickListener(this);
        mKeyFive.setOnClickListener(this);
        mKeySix.setOnClickListener(this);
        mKeySeven.setOnClickListener(this);
        mKeyEight.setOnClickListener(this);
        mKeyNine.setOnClickListener(this);
        mKeyZero.setOnClickListener(this);
        mKeyDel.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this).build();

         // The launching Intent must carry extras, since b is dereferenced straight away; any key
         // that is absent yields null.
         Bundle b=this.getIntent().getExtras();//获得传递过来的值
        title=b.getString("extra:title");
        mVCode=b.getString("extra:code");
        oldPayPwd = b.getString("extra:old_paypwd");
        mTitleBuilder.setTitleText(title);

        // Both business objects are built whatever the title is; the complete button later chooses
        // which one to call. They must exist before complete can be pressed.
        uploadNewPayPwd();

        uploadModifyPayPwd();

        mSetPayPassword.setText("请输入支付密码");
        mPayBox1.setOnFocusChangeListener(this);
        // Box 6 is written only by updateUi when mList reaches six digits, so this watcher detects
        // the end of the first entry.
        mPayBox6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trim and empty check stops clearing box 6 from switching rows, whether by
                // delete or by the mismatch reset.
                if (!TextUtils.isEmpty(mPayBox6.getText().toString().trim())) {
                    mSetPayPassword.setText("请再次输入以确认");
                    mCompleteTv.setVisibility(View.VISIBLE);
                    mPayBoxLl1.setVisibility(View.GONE);
                    mPayBoxLl2.setVisibility(View.VISIBLE);
                    isFirst = false;
                }
            }
        });
    }

    /**
     * 设置支付密码, 找回支付密码
     */
    private void uploadNewPayPwd() {
        // On success, the set flow stores "1" as the has-password flag and the retrieve flow opens
        // the account security screen. The screen closes either way, including for any other
        // title.
        mCheckTelCodeBiz = new CheckTelCodeBiz(new CheckTelCodeBiz.OnCheckListener() {
            @Override
            public void onCheckSuccess() {
                //成功按逻辑关闭页面
                if("设置支付密码".equals(title)){
                    ToastUtil.show(SettingSetPayPasswordActivity.this, "设置密码成功");
                    DaoSharedPreferences.getInstance().setHasPassWord("1");
                }else if("找回支付密码".equals(title)){
                    ToastUtil.show(SettingSetPayPasswordActivity.this, "重置密码成功");
                    startIntent(SettingAccountSecurityActivity.class);
                }
                finish();
            }

            @Override
            public void onCheckFail(String message, int code) {
                ToastUtil.show(SettingSetPayPasswordActivity.this, message);
            }
        });
    }

    /**
     * 修改密码
     */
    private void uploadModifyPayPwd() {
        // Both outcomes close this screen and open the account security screen. The failure toast
        // is a fixed text, and err and status are not used.
        mModifyPayPwdBiz = new ModifyPayPwdBiz(new ModifyPayPwdBiz.OnModifyListener() {

            @Override
            public void onModifySuccess() {
                ToastUtil.show(
                        SettingSetPayPasswordActivity.this,
                        "修改密码成功");
                finish();
                startIntent(SettingAccountSecurityActivity.class);
            }

            @Override
            public void onModifyFail(java.lang.String err, int status) {
                ToastUtil.show(SettingSetPayPasswordActivity.this,
                        "新旧密码一致,请重新修改。");
                finish();
                startIntent(SettingAccountSecurityActivity.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each digit or delete key goes to parseActionType during the first entry and to
        // clickActionType during the confirmation, keyed on isFirst.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.pay_keyboard_one:
                if (isFirst) {
                    parseActionType(KeyboardEnum.one);
                } else {
                    clickActionType(KeyboardEnum.one);
                }
                break;
            case R.id.pay_keyboard_two:
                if (isFirst) {
                    parseActionType(KeyboardEnum.two);
                } else {
                    clickActionType(KeyboardEnum.two);
                }
                break;
            case R.id.pay_keyboard_three:
                if (isFirst) {
                    parseActionType(KeyboardEnum.three);
                } else {
                    clickActionType(KeyboardEnum.three);
                }
                break;
            case R.id.pay_keyboard_four:
                if (isFirst) {
                    parseActionType(KeyboardEnum.four);
                } else {
                    clickActionType(KeyboardEnum.four);
                }
                break;
            case R.id.pay_keyboard_five:
                if (isFirst) {
                    parseActionType(KeyboardEnum.five);
                } else {
                    clickActionType(KeyboardEnum.five);
                }
                break;
            case R.id.pay_keyboard_six:
                if (isFirst) {
                    parseActionType(KeyboardEnum.sex);
                } else {
                    clickActionType(KeyboardEnum.sex);
                }
                break;
            case R.id.pay_keyboard_seven:
                if (isFirst) {
                    parseActionType(KeyboardEnum.seven);
                } else {
                    clickActionType(KeyboardEnum.seven);
                }
                break;
            case R.id.pay_keyboard_eight:
                if (isFirst) {
                    parseActionType(KeyboardEnum.eight);
                } else {
                    clickActionType(KeyboardEnum.eight);
                }
                break;
            case R.id.pay_keyboard_nine:
                if (isFirst) {
                    parseActionType(KeyboardEnum.nine);
                } else {
                    clickActionType(KeyboardEnum.nine);
                }
                break;
            case R.id.pay_keyboard_zero:
                if (isFirst) {
                    parseActionType(KeyboardEnum.zero);
                    //重新设置支付密码的逻辑,加上错误提示文字的逻辑
                    mErrorNotice.setVisibility(View.INVISIBLE);
                } else {
                    clickActionType(KeyboardEnum.zero);
                }
                break;
            case R.id.pay_keyboard_del:
                if (isFirst) {
                    parseActionType(KeyboardEnum.del);
                } else {
                    clickActionType(KeyboardEnum.del);
                }
                break;
            // This button is made visible only when the first entry completes (box-6 watcher) and
            // is hidden again by a mismatch reset.
            case R.id.complete_tv:
                if ("设置支付密码".equals(title) || "找回支付密码".equals(title)) {
                    // ArrayList.equals compares size and each element in order. For example,
                    // [1,2,3,4,5,6] against [1,2,3,4,5] fails, so pressing complete with a short
                    // second entry takes the reset branch.
                    if (mList != null && mListAgain != null && mList.equals(mListAgain)) {
                        // Joins the digit strings in order. For example, ["1","2","3","4","5","6"]
                        // becomes "123456".
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < mListAgain.size(); i++) {
                            sb.append(mListAgain.get(i));
                        }
                        //提交
                        if("设置支付密码".equals(title)){
                            // The third argument tells the request which operation to perform:
                            // "setPayPwd" here and "resetPayPwd" for the retrieve flow.
                            mCheckTelCodeBiz.setPayPw(mVCode, sb.toString(),"setPayPwd");
                        }else if("找回支付密码".equals(title)){
                            mCheckTelCodeBiz.setPayPw(mVCode, sb.toString(),"resetPayPwd");
                        }
                    } else {
                        //两次输入的密码不一致,重新输入
                        mErrorNotice.setVisibility(View.VISIBLE);
                        // Reset to the first-entry state: both lists are emptied, all twelve boxes
                        // are blanked, the second row is hidden and isFirst is true again.
                        // Blanking box 6 does not trip the watcher because its text is empty.
                        mList.clear();
                        mListAgain.clear();
                        mPayBox1.setText("");
                        mPayBox2.setText("");
                        mPayBox3.setText("");
                        mPayBox4.setText("");
                        mPayBox5.setText("");
                        mPayBox6.setText("");
                        mPayBox7.setText("");
                        mPayBox8.setText("");
                        mPayBox9.setText("");
                        mPayBox10.setText("");
                        mPayBox11.setText("");
                        mPayBox12.setText("");
                        mSetPayPassword.setText("请输入支付密码");
                        mCompleteTv.setVisibility(View.INVISIBLE);
                        mPayBoxLl1.setVisibility(View.VISIBLE);
                        mPayBoxLl2.setVisibility(View.GONE);
                        isFirst = true;
                    }
                }else if("修改支付密码".equals(title)){
                    // Same match check as the set and retrieve flows, but the joined digits go to
                    // ModifyPayPwdBiz together with the old password.
                    if (mList != null && mListAgain != null && mList.equals(mListAgain)) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < mListAgain.size(); i++) {
                            sb.append(mListAgain.get(i));
                        }
                        //提交
                        mModifyPayPwdBiz.request(oldPayPwd, sb.toString());
                    } else {
                        //两次输入的密码不一致,重新输入
                        mErrorNotice.setVisibility(View.VISIBLE);
                        mList.clear();
                        mListAgain.clear();
                        mPayBox1.setText("");
                        mPayBox2.setText("");
                        mPayBox3.setText("");
                        mPayBox4.setText("");
                        mPayBox5.setText("");
                        mPayBox6.setText("");
                        mPayBox7.setText("");
                        mPayBox8.setText("");
                        mPayBox9.setText("");
                        mPayBox10.setText("");
                        mPayBox11.setText("");
                        mPayBox12.setText("");
                        mSetPayPassword.setText("请输入支付密码");
                        mCompleteTv.setVisibility(View.INVISIBLE);
                        mPayBoxLl1.setVisibility(View.VISIBLE);
                        mPayBoxLl2.setVisibility(View.GONE);
                        isFirst = true;
                    }
                }
            break;
            default:
                break;
        }
    }

    /**
     * add 添加 delete删除
     */
    private void parseActionType(KeyboardEnum actionType) {
        // Add keys append their value only while fewer than six digits exist, so a seventh press
        // does nothing. Delete keys drop the last digit only when one exists. Any other action
        // type is ignored.
        if (actionType.getType() == KeyboardEnum.ActionEnum.add) {
            if (mList.size() < 6) {
                // Appending the sixth digit makes updateUi fill box 6, which fires the watcher and
                // ends the first phase.
                mList.add(actionType.getValue());
                updateUi();
            }
        } else if (actionType.getType() == KeyboardEnum.ActionEnum.delete) {
            if (mList.size() > 0) {
                mList.remove(mList.size() - 1);
                updateUi();
            }
        }
    }

    /**
     * 更新界面显示的数字
     */
    private void updateUi() {
        // Mirrors mList into boxes 1–6 by index and blanks the rest. For example, size 3 with
        // ["4","0","7"] shows 4, 0 and 7 in boxes 1–3 and empties boxes 4–6.
        if (mList.size() == 0) {
            mPayBox1.setText("");
            mPayBox2.setText("");
            mPayBox3.setText("");
            mPayBox4.setText("");
            mPayBox5.setText("");
            mPayBox6.setText("");
        } else if (mList.size() == 1) {
            mPayBox1.setText(mList.get(0));
            mPayBox2.setText("");
            mPayBox3.setText("");
            mPayBox4.setText("");
            mPayBox5.setText("");
            mPayBox6.setText("");
            // Hides the mismatch notice when the first digit of a new attempt is shown, or when
            // deleting brings the entry back to one digit.
            mErrorNotice.setVisibility(View.INVISIBLE);
        } else if (mList.size() == 2) {
            mPayBox1.setText(mList.get(0));
            mPayBox2.setText(mList.get(1));
            mPayBox3.setText("");
            mPayBox4.setText("");
            mPayBox5.setText("");
            mPayBox6.setText("");
        } else if (mList.size() == 3) {
            mPayBox1.setText(mList.get(0));
            mPayBox2.setText(mList.get(1));
            mPayBox3.setText(mList.get(2));
            mPayBox4.setText("");
            mPayBox5.setText("");
            mPayBox6.setText("");
        } else if (mList.size() == 4) {
            mPayBox1.setText(mList.get(0));
            mPayBox2.setText(mList.get(1));
            mPayBox3.setText(mList.get(2));
            mPayBox4.setText(mList.get(3));
            mPayBox5.setText("");
            mPayBox6.setText("");
        } else if (mList.size() == 5) {
            mPayBox1.setText(mList.get(0));
            mPayBox2.setText(mList.get(1));
            mPayBox3.setText(mList.get(2));
            mPayBox4.setText(mList.get(3));
            mPayBox5.setText(mList.get(4));
            mPayBox6.setText("");
        } else if (mList.size() == 6) {
            mPayBox1.setText(mList.get(0));
            mPayBox2.setText(mList.get(1));
            mPayBox3.setText(mList.get(2));
            mPayBox4.setText(mList.get(3));
            mPayBox5.setText(mList.get(4));
            mPayBox6.setText(mList.get(5));
        }
    }

    /**
     * Counterpart of parseActionType for the confirmation entry, with the same six-digit cap and
     * delete-last rule applied to mListAgain.
     */
    private void clickActionType(KeyboardEnum actionType) {
        if (actionType.getType() == KeyboardEnum.ActionEnum.add) {
            if (mListAgain.size() < 6) {
                mListAgain.add(actionType.getValue());
                update();
            }
        } else if (actionType.getType() == KeyboardEnum.ActionEnum.delete) {
            if (mListAgain.size() > 0) {
                mListAgain.remove(mListAgain.size() - 1);
                update();
            }
        }
    }

    /**
     * Mirrors mListAgain into boxes 7–12 the same way updateUi does for the first row. No watcher
     * is attached here, so filling box 12 does not submit, and the user must press complete.
     */
    private void update() {
        if (mListAgain.size() == 0) {
            mPayBox7.setText("");
            mPayBox8.setText("");
            mPayBox9.setText("");
            mPayBox10.setText("");
            mPayBox11.setText("");
            mPayBox12.setText("");
        } else if (mListAgain.size() == 1) {
            mPayBox7.setText(mListAgain.get(0));
            mPayBox8.setText("");
            mPayBox9.setText("");
            mPayBox10.setText("");
            mPayBox11.setText("");
            mPayBox12.setText("");
        } else if (mListAgain.size() == 2) {
            mPayBox7.setText(mListAgain.get(0));
            mPayBox8.setText(mListAgain.get(1));
            mPayBox9.setText("");
            mPayBox10.setText("");
            mPayBox11.setText("");
            mPayBox12.setText("");
        } else if (mListAgain.size() == 3) {
            mPayBox7.setText(mListAgain.get(0));
            mPayBox8.setText(mListAgain.get(1));
            mPayBox9.setText(mListAgain.get(2));
            mPayBox10.setText("");
            mPayBox11.setText("");
            mPayBox12.setText("");
        } else if (mListAgain.size() == 4) {
            mPayBox7.setText(mListAgain.get(0));
            mPayBox8.setText(mListAgain.get(1));
            mPayBox9.setText(mListAgain.get(2));
            mPayBox10.setText(mListAgain.get(3));
            mPayBox11.setText("");
            mPayBox12.setText("");
        } else if (mListAgain.size() == 5) {
            mPayBox7.setText(mListAgain.get(0));
            mPayBox8.setText(mListAgain.get(1));
            mPayBox9.setText(mListAgain.get(2));
            mPayBox10.setText(mListAgain.get(3));
            mPayBox11.setText(mListAgain.get(4));
            mPayBox12.setText("");
        } else if (mListAgain.size() == 6) {
            mPayBox7.setText(mListAgain.get(0));
            mPayBox8.setText(mListAgain.get(1));
            mPayBox9.setText(mListAgain.get(2));
            mPayBox10.setText(mListAgain.get(3));
            mPayBox11.setText(mListAgain.get(4));
            mPayBox12.setText(mListAgain.get(5));
        }
    }

    /**
     * Hides the mismatch notice when the first box gains focus, for as long as that notice is
     * showing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == mPayBox1 && hasFocus) {
            if (mErrorNotice.getVisibility() == View.VISIBLE) {
                mErrorNotice.setVisibility(View.INVISIBLE);
            }
        }
    }
}

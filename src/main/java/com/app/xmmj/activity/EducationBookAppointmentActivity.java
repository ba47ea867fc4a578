/*
 * Collects a contact name, phone number, salutation and gift choice, then submits them together as
 * one text for a shop booking. findView wires two pairs of radio buttons whose listeners swap
 * highlight drawables. initialize reads the booking type and shop id from the launching intent and
 * creates the request object, whose callbacks show a toast and, on success, close the screen.
 * onClick validates the fields, builds the text and sends it. The booking kind is chosen from
 * mType, so the intent extras must be read before the button is tapped.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.EducationBookAppointmentBiz;

/**
 * 预约看店和预约试听
 */

public class EducationBookAppointmentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Booking kind from the "extra:education_type" extra. A value of 0 sends "预约看店" and any other
     * value sends "预约试听". The -1 start value is replaced in initialize, where an absent extra
     * gives 0.
     */
    private int mType = -1;
    private EducationBookAppointmentBiz mBiz;
    private RadioButton mOrderRb;
    private RadioButton mShopRb;
    private RadioButton mFemaleRb;
    private RadioButton mManRb;
    private EditText mContactEt;
    private EditText mPhoneEt;
    /**
     * Shop id from "extra:shop_id". getStringExtra returns null when the extra is absent, and that
     * null is passed to the request unchanged.
     */
    private String mShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.education_book_appointment_activity);
    }

    @Override
    protected void findView() {
        mOrderRb = (RadioButton) findViewById(R.id.order_gift_rb);
        // This listener touches mShopRb, which is assigned a few lines below. That works because
        // the callback only runs on later check changes, after findView has finished.
        mOrderRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mOrderRb.setBackgroundResource(R.drawable.red_pressed_bg);
                    mShopRb.setBackgroundResource(R.drawable.red_default_bg);
                } else {
                    mOrderRb.setBackgroundResource(R.drawable.red_default_bg);
                    mShopRb.setBackgroundResource(R.drawable.red_pressed_bg);
                }
            }
        });

        mShopRb = (RadioButton) findViewById(R.id.to_shop_gift_rb);
        // Mirrors the mOrderRb listener: both listeners paint the same backgrounds for the same
        // selection. So when one button checks and the other unchecks, whichever callback fires
        // last leaves the pair consistent.
        mShopRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mOrderRb.setBackgroundResource(R.drawable.red_default_bg);
                    mShopRb.setBackgroundResource(R.drawable.red_pressed_bg);
                } else {
                    mOrderRb.setBackgroundResource(R.drawable.red_pressed_bg);
                    mShopRb.setBackgroundResource(R.drawable.red_default_bg);
                }
            }
        });

        // mFemaleRb is bound to the view with id male_rb. Its checked state is what makes onClick
        // write "女士", so the salutation follows this field, not the id.
        mFemaleRb = (RadioButton) findViewById(R.id.male_rb);
        mFemaleRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mFemaleRb.setButtonDrawable(R.drawable.online_book_pressed_ic);
                    mManRb.setButtonDrawable(R.drawable.online_book_default_ic);
                } else {
                    mFemaleRb.setButtonDrawable(R.drawable.online_book_default_ic);
                    mManRb.setButtonDrawable(R.drawable.online_book_pressed_ic);
                }
            }
        });

        mManRb = (RadioButton) findViewById(R.id.man_rb);
        mManRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mFemaleRb.setButtonDrawable(R.drawable.online_book_default_ic);
                    mManRb.setButtonDrawable(R.drawable.online_book_pressed_ic);
                } else {
                    mFemaleRb.setButtonDrawable(R.drawable.online_book_pressed_ic);
                    mManRb.setButtonDrawable(R.drawable.online_book_default_ic);
                }
            }
        });

        findViewById(R.id.appointment_tv).setOnClickListener(this);
        mContactEt = (EditText) findViewById(R.id.contact_et);
        mPhoneEt = (EditText) findViewById(R.id.phone_et);
    }

    @Override
    protected void initialize() {
        mType = getIntent().getIntExtra("extra:education_type", 0);
        mShopId = getIntent().getStringExtra("extra:shop_id");
        // Success shows a fixed toast and finishes the screen. Failure only shows the returned
        // message and keeps the form open for another try.
        mBiz = new EducationBookAppointmentBiz(new EducationBookAppointmentBiz.OnAppointmentListener() {
            @Override
            public void onBookSuccess(String message) {
                ToastUtil.show(EducationBookAppointmentActivity.this, "预约成功~");
                finish();
            }

            @Override
            public void onBookFail(String message, int code) {
                ToastUtil.show(EducationBookAppointmentActivity.this, message);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appointment_tv:
                // The blank checks trim the input, but the text built below appends the untrimmed
                // values, so leading or trailing spaces reach the request.
                if (mContactEt.getText().toString().trim().equals("")) {
                    ToastUtil.show(this, "请输入联系人！");
                    return;
                }
                if (mPhoneEt.getText().toString().trim().equals("")) {
                    ToastUtil.show(this, "请输入联系电话！");
                    return;
                }
                StringBuffer sb = new StringBuffer();
                // Example: contact "abc", phone "123", with mFemaleRb and mOrderRb checked, gives
                // "abc女士，联系电话：123   订单礼". With neither checked, the text falls to "先生" and "到店礼".
                if (mFemaleRb.isChecked()) {
                    sb.append(mContactEt.getText().toString() + "女士，联系电话："
                            + mPhoneEt.getText().toString());
                } else {
                    sb.append(mContactEt.getText().toString() + "先生，联系电话："
                            + mPhoneEt.getText().toString());
                }

                if (mOrderRb.isChecked()) {
                    sb.append("   订单礼");
                } else {
                    sb.append("   到店礼");
                }
                // With mType 0 (the default when launched without the extra) the title is "预约看店".
                // EducationCourseDetailActivity launches with 1, which gives "预约试听".
                mBiz.request(mShopId,mType == 0 ? "预约看店" : "预约试听",sb.toString());
                break;
        }
    }
}

/*
 * Turns taps on a keypad view into a password buffer and reports the result to a listener. onClick
 * maps a key's view id to its KeyboardEnum by index. press edits the single mPassword buffer and
 * redraws all six boxes from its length. The cancel button bypasses the buffer entirely.
 */
package com.app.xmmj.shop.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.xmmj.R;

/**
 * 支付密码输入框: what is paid and how much, six boxes and the digit keypad. The sixth digit hands
 * the password to OnPayListener.onSurePay; the close button calls onCancelPay. Shown in a
 * PaymentDialogWidget through getView().
 */
public class PayPasswordView implements View.OnClickListener {

    private static final int PASSWORD_LENGTH = 6;
    /**
     * KEY_IDS[i] and KEYS[i] describe the same key, so both arrays must keep the same order and
     * length.
     */
    private static final int[] KEY_IDS = {R.id.pay_keyboard_one, R.id.pay_keyboard_two,
            R.id.pay_keyboard_three, R.id.pay_keyboard_four, R.id.pay_keyboard_five,
            R.id.pay_keyboard_six, R.id.pay_keyboard_seven, R.id.pay_keyboard_eight,
            R.id.pay_keyboard_nine, R.id.pay_keyboard_zero, R.id.pay_keyboard_del};
    private static final KeyboardEnum[] KEYS = {KeyboardEnum.one, KeyboardEnum.two,
            KeyboardEnum.three, KeyboardEnum.four, KeyboardEnum.five, KeyboardEnum.sex,
            KeyboardEnum.seven, KeyboardEnum.eight, KeyboardEnum.nine, KeyboardEnum.zero,
            KeyboardEnum.del};

    private final View mView;
    private final TextView[] mBoxes = new TextView[PASSWORD_LENGTH];
    private final StringBuilder mPassword = new StringBuilder();
    private final OnPayListener mListener;

    public interface OnPayListener {
        void onCancelPay();

        void onSurePay(String password);
    }

    public static PayPasswordView getInstance(String title, String amount, Context context, OnPayListener listener) {
        return new PayPasswordView(title, amount, context, listener);
    }

    private PayPasswordView(String title, String amount, Context context, OnPayListener listener) {
        mListener = listener;
        // Inflated without a parent; the caller places the view through getView.
        mView = LayoutInflater.from(context).inflate(R.layout.pay_password_view, null);
        ((TextView) mView.findViewById(R.id.pay_title_tv)).setText(title);
        ((TextView) mView.findViewById(R.id.pay_amount_tv)).setText(amount);
        int[] boxIds = {R.id.pay_box1, R.id.pay_box2, R.id.pay_box3, R.id.pay_box4, R.id.pay_box5, R.id.pay_box6};
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            mBoxes[i] = (TextView) mView.findViewById(boxIds[i]);
        }
        for (int id : KEY_IDS) {
            mView.findViewById(id).setOnClickListener(this);
        }
        mView.findViewById(R.id.pay_cancel_iv).setOnClickListener(this);
    }

    public View getView() {
        return mView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_cancel_iv) {
            mListener.onCancelPay();
            return;
        }
        // Ids not in KEY_IDS are ignored.
        for (int i = 0; i < KEY_IDS.length; i++) {
            if (KEY_IDS[i] == v.getId()) {
                press(KEYS[i]);
                return;
            }
        }
    }

    private void press(KeyboardEnum key) {
        // Delete on an empty buffer changes nothing but still redraws the boxes.
        if (key.getType() == KeyboardEnum.ActionEnum.delete) {
            if (mPassword.length() > 0) {
                mPassword.deleteCharAt(mPassword.length() - 1);
            }
        } else if (mPassword.length() < PASSWORD_LENGTH) {
            mPassword.append(key.getValue());
        } else {
            return;
        }
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Boxes show one dot per entered digit: three digits fill boxes 0 to 2 and blank 3 to
            // 5. The digits themselves are never displayed.
            mBoxes[i].setText(i < mPassword.length() ? "●" : "");
        }
        // The buffer is not cleared after onSurePay; from then on only a delete changes it.
        if (key.getType() == KeyboardEnum.ActionEnum.add && mPassword.length() == PASSWORD_LENGTH) {
            mListener.onSurePay(mPassword.toString());
        }
    }
}

/*
 * Sends a red packet in two stages: payment first, then the chat message. Send checks the amount
 * and asks the server whether a payment password exists. If it does, a dialog collects the
 * password and SendRedBiz charges the amount, and the returned packet goes to the private
 * conversation as a RongRedPacketMessage. Once charged, mPaid and mPaidRedPacket make later taps
 * resend only the message. The screen closes with RESULT_OK only after the message is sent.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.MyIndexBean;
import com.app.xmmj.bean.RedPacket;
import com.app.xmmj.biz.GetMineBiz;
import com.app.xmmj.biz.SendRedBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.setting.activity.SettingPayPasswordActivity;
import com.app.xmmj.shop.widget.PayPasswordView;
import com.app.xmmj.shop.widget.PaymentDialogWidget;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.RongRedPacketMessage;

import java.math.BigDecimal;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 发红包：给私聊的对方（"extra:user_id"）发红包。填金额和祝福语，输入支付密码后由后台从钱包扣款，
 * 成功后把红包消息发进会话。还没有支付密码时先去设置。
 */
public class RongSendRedPacketActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used when the greeting field is left blank or only spaces.
     */
    private static final String DEFAULT_MESSAGE = "恭喜发财，大吉大利";

    private EditText mAmountEt;
    private EditText mMessageEt;
    private String mTargetId;
    /**
     * The trimmed text exactly as typed; it goes unchanged to the server, the dialog and the
     * message, so "5.50" stays "5.50".
     */
    private String mAmount;
    private String mMessage;
    private PaymentDialogWidget mPaymentDialog;
    private GetMineBiz mGetMineBiz;
    private SendRedBiz mSendRedBiz;
    /**
     * Set once the charge has succeeded and the message send begins, and never cleared, so every
     * later tap only retries the message.
     */
    private boolean mPaid;
    private RedPacket mPaidRedPacket;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.rong_send_red_packet_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("发红包").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build();
        mAmountEt = (EditText) findViewById(R.id.red_amount_et);
        mMessageEt = (EditText) findViewById(R.id.red_message_et);
        findViewById(R.id.red_send_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mTargetId = getIntent().getStringExtra("extra:user_id");
        mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {
            @Override
            public void onListFail(String error, int code) {
                ToastUtil.show(RongSendRedPacketActivity.this, error);
            }

            @Override
            public void onListSuccess(MyIndexBean bean) {
                // With no data nothing happens, and the user has to tap send again.
                if (bean == null) {
                    return;
                }
                if ("1".equals(bean.has_paypwd)) {
                    // Caches the server's answer locally in both branches.
                    DaoSharedPreferences.getInstance().setHasPassWord("1");
                    showPayPassword();
                } else {
                    DaoSharedPreferences.getInstance().setHasPassWord("0");
                    ToastUtil.show(RongSendRedPacketActivity.this, "您还未设置支付密码，请先设置");
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:title", "设置支付密码");
                    // The send does not resume after the password is set; the user returns and
                    // taps send again.
                    startIntent(SettingPayPasswordActivity.class, bundle);
                }
            }
        });
        mSendRedBiz = new SendRedBiz(new SendRedBiz.OnSendListener() {
            @Override
            public void onSendSuccess(RedPacket data) {
                // Hides the progress shown in onSurePay on both outcomes.
                dismissProgressDialog();
                sendRedPacketMessage(data);
            }

            @Override
            public void onSendFail(String error, int errorCode) {
                dismissProgressDialog();
                ToastUtil.show(RongSendRedPacketActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.red_send_btn:
                // Already charged: resend the message for the same packet and skip validation, so
                // the amount is not charged again.
                if (mPaid) {
                    sendRedPacketMessage(mPaidRedPacket);
                    return;
                }
                mAmount = mAmountEt.getText().toString().trim();
                BigDecimal amount;
                // BigDecimal rejects empty and non-numeric text with NumberFormatException, and
                // signum rejects zero and negatives. "abc", "0" and "-1" are refused; "0.01"
                // passes.
                try {
                    amount = new BigDecimal(mAmount);
                } catch (NumberFormatException e) {
                    amount = null;
                }
                if (amount == null || amount.signum() <= 0) {
                    ToastUtil.show(this, "请输入红包金额");
                    return;
                }
                mMessage = mMessageEt.getText().toString().trim();
                if (TextUtils.isEmpty(mMessage)) {
                    mMessage = DEFAULT_MESSAGE;
                }
                // The password check happens on every tap. Amount and message are stored first
                // because the dialog and message read them later.
                mGetMineBiz.request();
                break;
        }
    }

    private void showPayPassword() {
        mPaymentDialog = new PaymentDialogWidget(this, PayPasswordView.getInstance("发红包", "¥" + mAmount, this,
                new PayPasswordView.OnPayListener() {
                    @Override
                    public void onCancelPay() {
                        mPaymentDialog.dismiss();
                    }

                    @Override
                    public void onSurePay(String password) {
                        mPaymentDialog.dismiss();
                        // Progress shows until a SendRedBiz callback dismisses it; cancelling the
                        // dialog sends nothing.
                        showLoadingProgressDialog();
                        mSendRedBiz.request(mAmount, mTargetId, password);
                    }
                }).getView());
        mPaymentDialog.show();
    }

    private void sendRedPacketMessage(RedPacket redPacket) {
        String myId = DaoSharedPreferences.getInstance().getUserId();
        // The avatar is empty when no user info is stored.
        String avatar = DaoSharedPreferences.getInstance().getUserInfo() == null ? ""
                : DaoSharedPreferences.getInstance().getUserInfo().avatar;
        // A null packet still produces a message, with an empty packet id.
        String redId = redPacket == null ? "" : redPacket.id;
        RongRedPacketMessage message = RongRedPacketMessage.obtain(redId, myId, mAmount, mMessage, avatar);
        // Marked before the send, so the failure callback leaves the paid packet in place for a
        // retry.
        mPaid = true;
        mPaidRedPacket = redPacket;
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mTargetId, message, null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        // The screen stays open; the next tap takes the mPaid branch and resends
                        // only the message.
                        ToastUtil.show(RongSendRedPacketActivity.this, "红包已支付，消息发送失败，请再次点击发送");
                    }
                });
    }
}

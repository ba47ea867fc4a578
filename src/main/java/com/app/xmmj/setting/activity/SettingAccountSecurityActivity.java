/*
 * Account security settings screen. It labels the pay-password row by a stored flag and shows the
 * stored member name on the bound-phone row. A login-password change first opens a popup where
 * VerifyOldLoginPwdBiz checks the old password, and SettingModifyPasswordActivity opens only after
 * a successful check. Account deletion needs two confirmation dialogs in a row before
 * CancelAccountBiz is called. On success the user is logged out and sent to the login screen.
 */
package com.app.xmmj.setting.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.biz.CancelAccountBiz;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.db.SPUtils;
import com.app.xmmj.setting.biz.VerifyOldLoginPwdBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.PopupView;

import kotlin.jvm.functions.Function0;

/**
 * 账户安全
 */
public class SettingAccountSecurityActivity extends BaseFragmentActivity implements View.OnClickListener,
        View.OnFocusChangeListener {
    private TextView mModifyPayPassword, mBindPhoneNumber;

    /**
     * Popup holding the old-password field, the cancel and confirm buttons and an error notice; it
     * is built once in setLoginPasswordView and reused for every opening.
     */
    private PopupView mLoginPasswordView;
    private TextView mLoginCancelTv;
    private TextView mLoginSureTv;
    private EditText mLoginEdt;
    private TextView mLoginNotice;
    private VerifyOldLoginPwdBiz mVerifyOldLoginPwdBiz;

    /**
     * "0" means no pay password is set and "1" means one exists. Any other value leaves the row
     * label from the layout and makes a click on that row do nothing.
     */
    private String mHasPayPw;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        this.setContentView(R.layout.setting_account_security_activity);
    }

    @Override
    protected void findView() {
        this.findViewById(R.id.change_login_password_rela).setOnClickListener(this);
        this.findViewById(R.id.change_pay_password_rela).setOnClickListener(this);
        this.findViewById(R.id.change_bind_phone_rela).setOnClickListener(this);
        this.findViewById(R.id.deleteAccountLayout).setOnClickListener(this);

        mModifyPayPassword = findViewById(R.id.modify_pay_password);
        mBindPhoneNumber = findViewById(R.id.bind_phone_number);
    }

    @Override
    protected void initialize() {
        mHasPayPw = DaoSharedPreferences.getInstance().getHasPassWord();
        if ("0".equals(mHasPayPw)) {
            mModifyPayPassword.setText(R.string.set_pay_password);
        } else if ("1".equals(mHasPayPw)) {
            mModifyPayPassword.setText(R.string.modify_pay_password);
        }

        // The bound-phone row shows member_name from the stored user info.
        mBindPhoneNumber.setText(DaoSharedPreferences.getInstance().getUserInfo().member_name);

        // The popup and the verifier are both built here because onClick and the verifier
        // callbacks use their fields.
        setLoginPasswordView();
        initBiz();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read again on each resume, so a change stored while another screen was open
        // updates both the label and the row's target.
        mHasPayPw = DaoSharedPreferences.getInstance().getHasPassWord();

        if ("0".equals(mHasPayPw)) {
            mModifyPayPassword.setText(R.string.set_pay_password);
        } else if ("1".equals(mHasPayPw)) {
            mModifyPayPassword.setText(R.string.modify_pay_password);
        }
    }

    private void initBiz() {
        mVerifyOldLoginPwdBiz = new VerifyOldLoginPwdBiz(new VerifyOldLoginPwdBiz.OnVerifyListener() {
            @Override
            public void onVerifySuccess() {
                startIntent(SettingModifyPasswordActivity.class);
                mLoginPasswordView.dismissView();
                mLoginEdt.setText("");
            }

            @Override
            public void onVerifyFail(String msg, int code) {
                ToastUtil.show(SettingAccountSecurityActivity.this, msg);
                mLoginNotice.setVisibility(View.VISIBLE);
                mLoginEdt.setText("");
            }
        });
    }

    private void setLoginPasswordView() {
        View popLoginPassword = LayoutInflater.from(SettingAccountSecurityActivity.this).inflate(R.layout.setting_popup_modify_login_password, null);
        mLoginPasswordView = new PopupView(SettingAccountSecurityActivity.this, popLoginPassword);

        mLoginCancelTv = (TextView) popLoginPassword.findViewById(R.id.cancel);
        mLoginSureTv = (TextView) popLoginPassword.findViewById(R.id.sure);
        mLoginEdt = (EditText) popLoginPassword.findViewById(R.id.edit_login_password);
        mLoginNotice = (TextView) popLoginPassword.findViewById(R.id.error_notice);

        mLoginEdt.setOnFocusChangeListener(this);

        // The popup buttons share this activity's onClick with the screen rows, which tell them
        // apart by view id.
        mLoginCancelTv.setOnClickListener(this);
        mLoginSureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new bundle is made on every click; only the cases that pass a title fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.change_login_password_rela:
                mLoginPasswordView.showView(v);
                break;
            case R.id.change_pay_password_rela:
                // With no pay password the set page opens under a set title; with one the modify
                // page opens.
                if ("0".equals(mHasPayPw)) {
                    bundle.putString("extra:title", "设置支付密码");
                    startIntent(SettingPayPasswordActivity.class, bundle);
                } else if ("1".equals(mHasPayPw)) {
                    //起始页去修改支付密码
                    startIntent(SettingModifyPayPasswordActivity.class);
                }
                break;
            case R.id.change_bind_phone_rela:
                bundle.putString("extra:title", "修改绑定手机");
                // SettingPayPasswordActivity is reused for changing the bound phone, and the title
                // extra tells the two uses apart.
                startIntent(SettingPayPasswordActivity.class, bundle);
                break;
            case R.id.deleteAccountLayout:
                unRegisterAccountDialog();
                break;
            case R.id.cancel:
                mLoginPasswordView.dismissView();
                mLoginEdt.setText("");
                break;
            case R.id.sure:
                // Input is trimmed, so a whitespace-only password counts as empty. That return
                // leaves the popup open and sends no request.
                String password = mLoginEdt.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(this, "密码不能为空");
                    return;
                }
                // The result comes back through the listener made in initBiz.
                mVerifyOldLoginPwdBiz.request(password);
                break;
        }
    }

    /**
     * 弹窗
     *
     * @param callBack 回调函数
     */
    private void showDialog(String title, String message, String positiveText, Function0<Void> callBack) {
        // The positive button dismisses the dialog and then runs callBack; the negative button
        // only dismisses it. The callback's return value is ignored.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        callBack.invoke();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 注销账户弹窗
     */
    private void unRegisterAccountDialog() {
        // The first dialog's callback opens the second dialog, and only the second one's confirm
        // calls unRegisterAccount. Cancelling either dialog stops the flow.
        showDialog("注销提醒", "是否确认注销当前账号？",
                "确定", new Function0<Void>() {
                    @Override
                    public Void invoke() {
                        showDialog("确认注销提醒",
                                "您现在可确认是否注销该账号, 注销之后将无法找回当前的数据, 是否确认？",
                                "确认", new Function0<Void>() {
                                    @Override
                                    public Void invoke() {
                                        unRegisterAccount();
                                        return null;
                                    }
                                });
                        return null;
                    }
                });
    }

    /**
     * 注销接口
     */
    private void unRegisterAccount() {
        // On success, false is stored under "nextToDo", a toast is shown and App.loginOut runs,
        // all before the login screen opens.
        CancelAccountBiz cancelAccountBiz = new CancelAccountBiz(new CancelAccountBiz.OnCancelAccountListener() {
            @Override
            public void onSuccess() {
                SPUtils.put(SettingAccountSecurityActivity.this, "nextToDo", false);
                ToastUtil.show(SettingAccountSecurityActivity.this, "账号已成功注销");
                App.getInstance().loginOut();
                // The account is gone, so the user goes back to the login screen.
                startIntent(LoginActivity.class);
                // Finishing removes this screen, so Back does not return to the settings of a
                // deleted account.
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                // On failure only a toast is shown, and the popup-free screen stays as it was.
                ToastUtil.show(SettingAccountSecurityActivity.this, msg);
            }
        });
        cancelAccountBiz.request();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This acts only on the login field, only when it gains focus and only when the notice is
        // showing. INVISIBLE keeps the notice's space, so the popup layout does not shift.
        if (v == mLoginEdt && hasFocus && mLoginNotice.getVisibility() == View.VISIBLE) {
            mLoginNotice.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Collects an archive password and hands it back to the calling screen. With no extras it is in
 * plain mode: one field, and any non-empty entry is returned at once. When IS_ENCRYPT is "1",
 * findView switches to modify mode, showing old, new and repeat fields. The old password and the
 * archive ID go to OAArchiveCheckPwdBiz, and only its success callback returns the new password.
 * Both modes finish through finishCode, which puts the password under "PWD" with result code
 * OAArchiveUploadActivity.RESULT_CODE_MOD.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.biz.OAArchiveCheckPwdBiz;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 设置密码
 */

public class OAArchivesPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * et_pwd is the plain-mode field; the other three sit inside the ll_modify group, which is
     * made visible only in modify mode.
     */
    private EditText et_pwd, et_pwd_old, et_pwd_new, et_pwd_re;

    /**
     * Created only in modify mode and left null otherwise; onClick calls it only when mod is true.
     */
    private OAArchiveCheckPwdBiz mCheckPwdBiz;

    /**
     * Set once in findView, and it decides both the visible layout and which field finishCode
     * reads.
     */
    private boolean mod;
    private String encrypt;
    /**
     * The archive ID, sent together with the old password when it is checked.
     */
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, @Nullable String postData) {
        setContentView(R.layout.activity_oa_archives_pwd);

        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("设置密码")
                .build();
    }


    @Override
    protected void initialize() {


    }

    /**
     * 设置密码
     *
     * @param activity
     */
    public static void startAct(BaseFragmentActivity activity, int requestCode) {
        Intent intent = new Intent(activity, OAArchivesPwdActivity.class);
        // No extras are put here, so encrypt reads as empty and the screen stays in plain mode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 修改密码
     *
     * @param activity
     */
    public static void startAct(BaseFragmentActivity activity, String isEncrypt, String archiveId, int requestCode) {
        Intent intent = new Intent(activity, OAArchivesPwdActivity.class);
        // The value "1" selects modify mode; any other integer string leaves plain mode.
        intent.putExtra("IS_ENCRYPT", isEncrypt);
        intent.putExtra("ID", archiveId);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void findView() {
        et_pwd = (EditText) findViewById(R.id.et_pwd);

        et_pwd_old = (EditText) findViewById(R.id.et_pwd_old);
        et_pwd_new = (EditText) findViewById(R.id.et_pwd_new);
        et_pwd_re = (EditText) findViewById(R.id.et_pwd_re);


        findViewById(R.id.tv_commit).setOnClickListener(this);


        encrypt = getIntent().getStringExtra("IS_ENCRYPT");
        id = getIntent().getStringExtra("ID");


        // The empty check comes first so plain mode skips parsing. A non-empty value that is not
        // an integer makes Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(encrypt) && Integer.valueOf(encrypt) == 1) {
            mod = true;
            mCheckPwdBiz = new OAArchiveCheckPwdBiz(new OAArchiveCheckPwdBiz.OnCallbackListener() {
                @Override
                public void onSuccess(String archiveId) {

                    // Success means the old password was accepted, so the new password is returned
                    // to the caller.
                    finishCode();
                }

                @Override
                public void onFailure(String msg, int code) {
                    // Every failure is shown as a wrong old password, whatever msg and code say.
                    ToastUtil.show(mContext, "原密码错误");
                }
            });
        }

        // Swaps the single field for the old/new/repeat group.
        if (mod) {
            et_pwd.setVisibility(View.GONE);
            findViewById(R.id.ll_modify).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the password the user typed with result code OAArchiveUploadActivity.RESULT_CODE_MOD
     * rather than RESULT_OK, so the caller must match it. Modify mode returns the new-password
     * field, otherwise the single field.
     */
    private void finishCode() {

        ToastUtil.show(mContext, "密码设置成功");
        Intent intent = new Intent();
        intent.putExtra("PWD", mod ? et_pwd_new.getText().toString() : et_pwd.getText().toString());
        setResult(OAArchiveUploadActivity.RESULT_CODE_MOD, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:

                if (mod) {

                    // Checks run in order, first old password present, then both new fields
                    // filled, then equal, and the first failure stops with a toast.
                    if (TextUtils.isEmpty(et_pwd_old.getText())) {
                        ToastUtil.show(mContext, "请输入原密码");
                        return;
                    }
                    if (TextUtils.isEmpty(et_pwd_new.getText()) || TextUtils.isEmpty(et_pwd_re.getText())) {
                        ToastUtil.show(mContext, "请输入新密码");
                        return;
                    }
                    // The comparison is exact, with no trimming, so a trailing space counts as a
                    // mismatch. Once it passes, the old password is sent for checking and
                    // finishCode waits for the callback.
                    if (!et_pwd_new.getText().toString().equals(et_pwd_re.getText().toString())) {
                        ToastUtil.show(mContext, "新密码输入不一致");
                        return;
                    }

                    //验证

                    mCheckPwdBiz.request(id, et_pwd_old.getText().toString());

                } else {

                    //正常
                    if (TextUtils.isEmpty(et_pwd.getText())) {
                        ToastUtil.show(mContext, "请输入密码");
                        return;
                    }

                    // Plain mode returns the entry without any server check.
                    finishCode();
                }

                break;
            case R.id.left_iv:
                // Finishing without setResult leaves the caller with the default RESULT_CANCELED
                // and no password.
                finish();
                break;
        }
    }
}

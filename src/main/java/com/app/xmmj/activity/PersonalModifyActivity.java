/*
 * Edits one piece of the user's profile in a single text field and saves it through
 * ModifyPersonalInfoBiz. The "extra:comefrom" int, mapped by MyModifyType.getModifyType, sets the
 * title, hint and keyboard. It also picks which request argument carries the text and which
 * UserInfo field is updated afterwards. "extra:modifyContent" pre-fills the field and is the
 * baseline for the unchanged check. On success the new value is written into App's UserInfo and
 * returned with RESULT_OK. On failure only a toast appears and the screen stays open.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.MyModifyType;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.ModifyPersonalInfoBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.widget.ClearEditText;

public class PersonalModifyActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitleTv;
    private ClearEditText mModifyEt;
    /**
     * Created lazily on the first save that passes the blank and unchanged checks, then reused for
     * later taps.
     */
    private ModifyPersonalInfoBiz mModifyInfoBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.personal_modify_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mModifyEt = (ClearEditText) findViewById(R.id.modify_et);
        findViewById(R.id.modify_complete_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        String modifyContent = intent.getStringExtra("extra:modifyContent");
        if (!TextUtils.isEmpty(modifyContent)) {
            mModifyEt.setText(modifyContent);
            // Moving the cursor past the last character lets typing append, and this only happens
            // when there is prefilled text.
            int textLength = modifyContent.length();
            //光标移到末尾
            mModifyEt.setSelection(textLength);
        }
        // Defaults to -1 when absent; the same value drives both switches below and is read again
        // when saving and updating.
        int type = intent.getIntExtra("extra:comefrom", -1);
        //更改显示 title  以及hint
        switch (MyModifyType.getModifyType(type)) {
            // Email, QQ and ID-number types keep the title and hint from the layout.
            case MODIFY_EMAIL://邮箱
                break;
            case MODIFY_MOBILE://手机
                mTitleTv.setText(getString(R.string.personal_mobile));
                mModifyEt.setHint(getString(R.string.personal_mobile));
                break;
            case MODIFY_QQ://qq号
                break;
            case MODIFY_REAL_NAME://真实姓名
                mTitleTv.setText(getString(R.string.personal_realname));
                mModifyEt.setHint(getString(R.string.personal_realname));
                break;
            case MODIFY_NICK_NAME://昵称
                mTitleTv.setText(getString(R.string.modify_nick_title));
                mModifyEt.setHint(getString(R.string.modify_nick_title));
                break;
            case MODIFY_ID_NUM://身份证
                break;
        }

        //键盘类型
        switch (MyModifyType.getModifyType(type)) {
            // Mobile and QQ get a number keyboard; the other types keep the layout's input type.
            case MODIFY_MOBILE:
            case MODIFY_QQ:
                mModifyEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case MODIFY_ID_NUM:
                break;
            case MODIFY_REAL_NAME:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_complete_tv:
                ModifyPersonalInfo();
                break;
        }
    }

    //修改数据操作
    private void ModifyPersonalInfo() {
        String modifyString = mModifyEt.getText().toString();
        // Blank input is rejected with a toast and no request is sent.
        if (TextUtils.isEmpty(modifyString)) {
            ToastUtil.show(this, getString(R.string.modify_blank_warn));
            return;
        }
        String originString = getIntent().getStringExtra("extra:modifyContent");
        // If the text equals the value passed in, the screen closes without a request and without
        // calling setResult.
        if (modifyString.equals(originString)) {
            finish();
            return;
        }
        if (mModifyInfoBiz == null) {
            mModifyInfoBiz = new ModifyPersonalInfoBiz(new ModifyPersonalInfoBiz.OnModifyPersonalInfoListener() {
                @Override
                public void onModifyInfoSuccess() {
                    // The field is read again when the callback fires, so the stored and returned
                    // value is whatever the field holds then.
                    String modifyString = mModifyEt.getText().toString();
                    //更新本地数据库
                    updatePersonDb(modifyString);
                    //返回修改结果
                    Intent intent = new Intent();
                    // The extra is added only when that re-read text is non-empty.
                    if (!TextUtils.isEmpty(modifyString)) {
                        intent.putExtra("extra:modifyContent", modifyString);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onModifyInfoFail(String reason, int resultCode) {
                    // The reason is shown as given; resultCode is not used here.
                    ToastUtil.show(PersonalModifyActivity.this, reason);
                }
            });
        }
        //获取输入的内容
        String inputString = mModifyEt.getText().toString();
        int comefromType = getIntent().getIntExtra("extra:comefrom", -1);
        //根据不同的标识符修改不同的数据
        switch (MyModifyType.getModifyType(comefromType)) {
            case MODIFY_EMAIL:
                break;
            case MODIFY_MOBILE:
                break;
            case MODIFY_QQ:
                break;
            case MODIFY_REAL_NAME:
                // Real name travels as the third argument and nickname as the second, with nulls
                // elsewhere. Other types send no request, so the screen stays open.
                mModifyInfoBiz.request(null, null, inputString);
                break;
            case MODIFY_NICK_NAME:
                mModifyInfoBiz.request(null, inputString, null);
                break;
        }
    }

    /**
     * 修改本地用户信息
     *
     * @param infoStr 修改后的内容
     */
    protected void updatePersonDb(String infoStr) {
        // Changes the App-held UserInfo in place, then passes it back through setUserInfo for the
        // types that change a field.
        UserInfo userInfo = App.getInstance().getUserInfo();
        int comefromType = getIntent().getIntExtra("extra:comefrom", -1);
        switch (MyModifyType.getModifyType(comefromType)) {
            case MODIFY_EMAIL://邮箱
                userInfo.member_degree = infoStr;
                App.getInstance().setUserInfo(userInfo);
                break;
            case MODIFY_MOBILE://手机
                break;
            case MODIFY_QQ://qq号
                break;
            case MODIFY_REAL_NAME://真实姓名
                userInfo.member_name = infoStr;
                App.getInstance().setUserInfo(userInfo);
                break;
            case MODIFY_NICK_NAME://昵称
                //发送刷新广播
                BaseUtils.sendBroadcast(PersonalModifyActivity.this, BroadCastCode.REFRESHNICKNAME);
                userInfo.nickname = infoStr;
                App.getInstance().setUserInfo(userInfo);
                break;
            case MODIFY_ID_NUM://身份证
                break;
        }
    }
}

/*
 * Edits the nickname received in the extra:nickname intent extra and saves it through
 * ModifyNickNameBiz when the title's save text is tapped. On success the edited text goes back to
 * the caller with RESULT_OK under the same extra key. The activity then finishes and broadcasts
 * REFRESH_MINE.
 */
package com.app.xmmj.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.ModifyNickNameBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 修改昵称
 */
public class SettingModifyNickNameActivity extends BaseActivity implements View.OnClickListener{
	private EditText mEditNickName;
	private ImageView mCancelIcon;
	private ModifyNickNameBiz mModifyNickNameBiz;
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.setting_modify_nick_name_activity);
		new TitleBuilder(this)
		.setLeftImage(R.drawable.nearby_back_ic)
		.setLeftOnClickListener(this)
		.setTitleText(R.string.modify_nickname)
		.setRightText(R.string.save)
		.setRightOnClickListener(this)
		.build();
	}

	@Override
	protected void findView() {
		mEditNickName = (EditText) findViewById(R.id.edit_nickname);
		mCancelIcon = (ImageView) findViewById(R.id.cancel_icon);
		mCancelIcon.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// Needs the launching intent to carry extras; the value only pre-fills the field.
		String nickName=getIntent().getExtras().getString("extra:nickname");
		mEditNickName.setText(nickName);
		// The callback is created here, before any save click can reach request.
		modifyNickName();
		setLast(mEditNickName);
	}
	private void modifyNickName(){
		mModifyNickNameBiz = new ModifyNickNameBiz(new ModifyNickNameBiz.OnModifyListener() {		
			@Override
			public void onModifySuccess() {
				ToastUtil.show(SettingModifyNickNameActivity.this, "修改昵称成功");
				Intent intent=new Intent();
				intent.putExtra("extra:nickname", mEditNickName.getText().toString());
				setResult(RESULT_OK,intent);
				finish();
				sendBroadcast(BroadCastCode.REFRESH_MINE);
			}			
			@Override
			public void onModifyFail(String msg, int requestTyp) {
				ToastUtil.show(SettingModifyNickNameActivity.this, msg);
			}
		});		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_icon:
			// The clear icon only empties the field; nothing is saved.
			mEditNickName.setText("");
			break;
		case R.id.left_iv:
			finish();
			break;

		case R.id.right_tv:
			// The name is trimmed before the empty check, so a whitespace-only entry such as three
			// spaces is refused with a toast and no request is sent.
			String nickName=mEditNickName.getText().toString().trim();
			if(TextUtils.isEmpty(nickName)){
				ToastUtil.show(this, "昵称不能为空");
				return;
			}
			mModifyNickNameBiz.request(nickName);
			break;
		}
	}
	private void setLast(EditText editText){
		CharSequence text=editText.getText().toString().trim();
		if(text instanceof Spannable){
			Spannable spText=(Spannable)text;
			Selection.setSelection(spText, text.length());
		}
	}

}

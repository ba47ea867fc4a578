/*
 * Renames a group. It reads the group id and current name from the intent, fills them into the
 * edit field, and sends the trimmed text through ModifyGroupNameBiz when OK is tapped. On success
 * it shows a toast, sends the name-changed broadcast, returns the field's text to the caller as a
 * RESULT_OK extra, and closes. On failure it only shows the message and stays open for another
 * try.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.ModifyGroupNameBiz;
import com.app.xmmj.biz.ModifyGroupNameBiz.OnModifyGroupNameListener;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.widget.ClearEditText;

public class CommunicationModifyGroupNameActivity extends BaseActivity implements OnClickListener{

	private ClearEditText 		mNameCet;
	private TextView 			txt_title;
	private ImageView 			img_back;
	private ModifyGroupNameBiz 	mModiyBiz;
	private String 				mGroupIdString;
	private String 				mGroupNameString;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.communication_modify_group_name_activity);
	}

	@Override
	protected void findView() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("修改群名称");
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		mNameCet = (ClearEditText) findViewById(R.id.name_cet);
		
		findViewById(R.id.ok_btn).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mGroupIdString = getIntent().getStringExtra("extra:group_id");
		mGroupNameString = getIntent().getStringExtra("extra:group_name");
		// If the intent has no group name, the field starts with no text.
		mNameCet.setText(mGroupNameString);
		mModiyBiz = new ModifyGroupNameBiz(new OnModifyGroupNameListener() {
			@Override
			public void onModifySuccess() {
				ToastUtil.show(CommunicationModifyGroupNameActivity.this, "修改成功");
				sendBroadcast(BroadCastCode.MODIFY_GROUP_NAME_SUCCESS);
				Intent it = new Intent();
				it.putExtra("extra:group_name", mNameCet.getText().toString());
				setResult(RESULT_OK,it);
				finish();
			}
			
			@Override
			public void onModifyFail(String msg,int errorCode) {
				ToastUtil.show(CommunicationModifyGroupNameActivity.this, msg);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.ok_btn:
			// Whitespace-only input is rejected without a request. For example, "   " trims to ""
			// and only shows the prompt.
			if(mNameCet.getText().toString().trim().equals("")){
				ToastUtil.show(this, "请输入群名称");
				return;
			}
			// The name is sent trimmed, so " Team A " goes out as "Team A".
			mModiyBiz.request(mGroupIdString,mNameCet.getText().toString().trim(),"");
			break;
		}
		
	}

}

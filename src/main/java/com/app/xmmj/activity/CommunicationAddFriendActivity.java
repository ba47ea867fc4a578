/*
 * Looks up a user by mobile number and opens a stranger-detail screen when one is found. onClick
 * checks that the number is non-empty, is a valid mobile, and is not the user's own before calling
 * SearchMemberBiz. onSearchSuccess turns the result code into a toast or navigation.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CommonUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.SearchMemberBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.ClearEditText;
import com.app.xmmj.utils.TitleBuilder;

public class CommunicationAddFriendActivity extends BaseActivity implements
		View.OnClickListener {
	private ClearEditText mEditText;
	private SearchMemberBiz mSearchBiz;
	/**
	 * Blocks a second search while one is pending; both callbacks reset it.
	 */
	private boolean bAddFriendBtn = true;
	/**
	 * Allows one detail launch per visit; onResume re-arms it.
	 */
	private boolean isJump = true;
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.communication_add_friend_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.add_tv).setOnClickListener(this);
		mEditText = (ClearEditText) findViewById(R.id.num_cet);
	}

	@Override
	protected void initialize() {
		new TitleBuilder(this).setTitleText("添加新朋友").setLeftImage(R.drawable.nearby_back_ic)
		.setLeftOnClickListener(this).build();
		
		mSearchBiz = new SearchMemberBiz(new SearchMemberBiz.OnSearchListener() {
			@Override
			public void onSearchSuccess(UserInfo userInfo) {
				bAddFriendBtn = true;
				if(userInfo != null) {
					// Code "0" means not found, "1" opens the detail screen with member_id, "2"
					// means already a friend; any other code does nothing.
					if(userInfo.code.equals("0")) {
						ToastUtil.show(CommunicationAddFriendActivity.this, "未找到联系人");
					} else if(userInfo.code.equals("1")) {
						if(isJump) {
						isJump = false;
						Intent intent = new Intent(CommunicationAddFriendActivity.this,RongStrangerPersonDetailActivity.class);
						intent.putExtra("extra:member_id",userInfo.member_id);
						 startActivity(intent);
						}
					} else if(userInfo.code.equals("2")) {
						ToastUtil.show(CommunicationAddFriendActivity.this, "此人已在你的好友列表中");
					} 
				}
			}
			@Override
			public void onSearchFail(String msg, int flag) {
				bAddFriendBtn = true;
				ToastUtil.show(CommunicationAddFriendActivity.this, msg);
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		isJump = true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;
		case R.id.add_tv:
			String mobileStr = mEditText.getText().toString().trim();
			if (mobileStr.equals("")) {
				ToastUtil.show(this, "请输入需要添加的手机号码");
				return;
			}
			if (!CommonUtil.isMobile(mobileStr)) {
				ToastUtil.show(this, getString(R.string.phone_wrong_warn));
				return;
			}
			// Compared with the signed-in user's stored mobile number.
			if(mobileStr.equals(DaoSharedPreferences.getInstance().getUserInfo().mobile)) {
				ToastUtil.show(this, "不能添加自己到“通讯录”");
				return;
			}
			if(bAddFriendBtn) {
				bAddFriendBtn = false;
				mSearchBiz.request(mobileStr);
			}
			break;
		}
	}

}

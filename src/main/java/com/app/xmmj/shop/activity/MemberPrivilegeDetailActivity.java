/*
 * Shows the privileges of one membership tier, chosen by the string code in
 * "extra:privilege_type". The code picks the title and which extra label or tip is shown. It also
 * serves as the request key for MemberLevelNewBiz, whose callback fills two lists asynchronously:
 * the upper one with privileges the tier has, the lower one with those it lacks.
 */
package com.app.xmmj.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.shop.adapter.MemberOpenAdapter;
import com.app.xmmj.shop.bean.Privilege;
import com.app.xmmj.shop.bean.PrivilegeListItem;
import com.app.xmmj.shop.biz.MemberLevelBiz;
import com.app.xmmj.shop.biz.MemberLevelNewBiz;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员特权详细界面
 * 
 * 
 */
public class MemberPrivilegeDetailActivity extends BaseActivity {
	private TextView mTitleTv;
	private TextView mListTitle;
	private UnScrollListView mListView;
	private TextView mUnuseTitle;
	private UnScrollListView mUnuseListView;
	private TextView mVipTips;
	private List<PrivilegeListItem> mList = new ArrayList<PrivilegeListItem>();
	private MemberOpenAdapter mAdapter;
	private MemberOpenAdapter mUnuseAdapter;
	private MemberLevelBiz mMemberLevelBiz;
	private MemberLevelNewBiz mMemberLevelNewBiz;
	/** 特权类型 1.普通 2.实名 3.VIP 4.超级vip **/
	private String mPrivilegeType;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.member_privilege_detail_activity);
	}

	@Override
	protected void findView() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mListTitle = (TextView) findViewById(R.id.list_use_tv);
		mListView = (UnScrollListView) findViewById(R.id.privilege_use_detail_listView);
		mUnuseTitle = (TextView) findViewById(R.id.list_unuse_tv);
		mUnuseListView = (UnScrollListView) findViewById(R.id.privilege_unuse_detail_listView);
		mVipTips = (TextView) findViewById(R.id.super_vip_tips);
	}

	@Override
	protected void initialize() {
		// The extra must be set, because the equals calls below would throw on null;
		// MemberPrivilegeDetailListActivity always passes "1" to "4" for its four rows. Any other
		// value keeps the layout's default title.
		mPrivilegeType = getIntent().getStringExtra("extra:privilege_type");
		if (mPrivilegeType.equals("1")) {
			mTitleTv.setText("普通用户拥有的特权");
		} else if (mPrivilegeType.equals("2")) {
			mTitleTv.setText("实名用户拥有的特权");
		} else if (mPrivilegeType.equals("3")) {
			mTitleTv.setText("VIP用户拥有的特权");
		} else if (mPrivilegeType.equals("4")) {
			mTitleTv.setText("超级VIP用户拥有的特权");
		}
		// Type "4" renames the second list to custom features, while type "3" instead reveals the
		// VIP tips view; types "1" and "2" change neither.
		if (mPrivilegeType.equals("4")) {
			mUnuseTitle.setText("定制功能");
		}else if(mPrivilegeType.equals("3")){
			mVipTips.setVisibility(View.VISIBLE);
		}
		
		// Both adapters are built before initBiz starts the request, so the success callback never
		// finds them null even if it returns quickly.
		mAdapter = new MemberOpenAdapter(this);
		mUnuseAdapter = new MemberOpenAdapter(this);
		initBiz();
		mListView.setAdapter(mAdapter);
		mUnuseListView.setAdapter(mUnuseAdapter);
	}

	private void initBiz() {
		mMemberLevelNewBiz = new MemberLevelNewBiz(
				new MemberLevelNewBiz.OnListener() {

					@Override
					public void onSuccess(List<Privilege> yesList,
							List<Privilege> noList) {
						// yesList feeds the upper list of privileges in use and noList feeds the
						// lower list, matching the two UnScrollListViews found in findView.
						mAdapter.setDataSource(yesList);
						mUnuseAdapter.setDataSource(noList);
					}

					@Override
					public void onFail(String message, int errorCode) {
					}

				});
		mMemberLevelNewBiz.request(mPrivilegeType);
	}
}

/*
 * Lets the user pick exactly one company member, either from a pinyin-sorted list of all members
 * or by drilling into a top-level department. initialize first requests the company member list,
 * and only when that succeeds does it request the department tree, whose top-level entries
 * (parent_id 0) fill the department list. The signed-in user and people already in the incoming
 * "extra:list" are left out of the member list. A tapped person is returned at once as
 * "extra:bean" with RESULT_OK. A tapped department opens SelectMembersSingleDepartmentActivity,
 * and the person chosen there is passed straight back to this screen's caller.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.oa.adapter.SelectPeopleSortAdapter2;
import com.app.xmmj.oa.adapter.SelectTopDepartmentAdapter2;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.DepartmentAndMemberBiz;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.oa.widget.RosterPeoplePinyinComparator;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PingYinUtil;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectMembersSingleActivity extends BaseActivity implements View.OnClickListener,
		DepartmentAndMemberBiz.Callback, AdapterView.OnItemClickListener {

	/**
	 * Request code for the department screen, matched in onActivityResult to forward the member
	 * chosen there.
	 */
	private static final int SELECT_DEPART = 289;

	private UnScrollListView mDepartListView;
	private UnScrollListView mPeopleListView;
	// 部门
	private SelectTopDepartmentAdapter2 mTopAdapter;
	private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
	// 部门下全部成员
	private SelectPeopleSortAdapter2 mAdapter;
	private OAMemberListBiz mMemberListBiz;
	private RosterPeoplePinyinComparator mPinyinComparator;
	private ArrayList<NewRosterPeopleSortModel> mList;
	private ArrayList<DepartmentAndMemberBean> mTopDepartList;
	/**
	 * Ids to hide from the lists. The empty default is replaced by the "extra:list" extra in
	 * initialize, which can leave it null, so readers check for null. The same list is handed on
	 * to the department screen.
	 */
	private ArrayList<NewRosterPeopleSortModel> selectList = new ArrayList<NewRosterPeopleSortModel>();

	@Override
	protected void onCreate(Bundle arg0, String classTag) {
		setContentView(R.layout.activity_select_members);
	}

	@Override
	protected void findView() {
		mDepartListView = (UnScrollListView) findViewById(R.id.top_department_list);
		mPeopleListView = (UnScrollListView) findViewById(R.id.all_people_list);
		mDepartListView.setOnItemClickListener(this);
		mPeopleListView.setOnItemClickListener(this);
	}

	@Override
	protected void initialize() {
		TitleBuilder builder = new TitleBuilder(this);
		builder.setLeftText(R.string.back).setLeftOnClickListener(this).build();
		Intent intent = getIntent();
		if (intent != null) {
			selectList = intent.getParcelableArrayListExtra("extra:list");
		}
		builder.setTitleText("请选择").build();
		mPinyinComparator = new RosterPeoplePinyinComparator();
		mList = new ArrayList<NewRosterPeopleSortModel>();
		mAdapter = new SelectPeopleSortAdapter2(this, mList);
		mAdapter.setAuthVisibleAuth(true);
		mAdapter.setSingle(true);
		mPeopleListView.setAdapter(mAdapter);
		mTopAdapter = new SelectTopDepartmentAdapter2(this);
		mTopAdapter.setSingle(true);
		mDepartListView.setAdapter(mTopAdapter);
		mTopDepartList = new ArrayList<DepartmentAndMemberBean>();
		// This activity is the callback, so department results arrive in its own onSuccess and
		// onFailure below.
		mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(this);
		mMemberListBiz = new OAMemberListBiz();
		mMemberListBiz.setOnCallbackListener(new OAMemberListBiz.OnCallbackListener() {

			@Override
			public void onSuccess(List<OAMemberListBean> result) {
				// Clearing first means a repeated response replaces the list rather than appending
				// to it.
				mList.clear();
				mList.addAll(filledData(result));
				Collections.sort(mList, mPinyinComparator);
				mAdapter.updateListView(mList);
				// The department request is chained here, so departments load only after members
				// succeed; if the member request fails, neither list is filled.
				mDepartmentAndMemberBiz.request();
			}

			@Override
			public void onFailure(String message, int action) {

			}
		});
		mMemberListBiz.requestCompanyMember("500", 1);
	}

	/**
	 * Turns server members into sortable rows. The signed-in user and every id also in selectList
	 * are skipped; ids are compared as strings, using selectList's numeric id plus "". Each row's
	 * index letter is derived from its name.
	 */
	private ArrayList<NewRosterPeopleSortModel> filledData(List<OAMemberListBean> result) {
		ArrayList<NewRosterPeopleSortModel> list = new ArrayList<NewRosterPeopleSortModel>();
		for (OAMemberListBean item : result) {
			if (item.id.equals(App.getInstance().getUserInfo().member_id)) {
				continue;
			}
			boolean isremove = false;
			if (selectList != null && selectList.size() > 0) {
				for (int i = 0; i < selectList.size(); i++) {
					if (item.id.equals(selectList.get(i).id + "")) {
						isremove = true;
					}
				}
			}
			if (isremove) {
				continue;
			}
			NewRosterPeopleSortModel model = new NewRosterPeopleSortModel();
			model.name = item.name;
			model.nickname = item.nickname;
			model.auth = item.auth;
			model.tag = item.tag;
			model.avatar = item.avatar;
			model.phone = item.phone;
			// item.id must be a numeric string, since Integer.valueOf throws on anything else.
			model.id = Integer.valueOf(item.id);
			model.friend = item.friend;
			// Only the first character of the name is converted, so the name must be non-empty. If
			// the result is exactly one ASCII letter, e.g. "w", the letter becomes "W"; an empty
			// result, a longer string or any other character puts the row in the "#" group.
			String pinyin = PingYinUtil.converterToFirstSpell(model.name.substring(0, 1));
			if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
				model.letter = pinyin.substring(0, 1).toUpperCase();
			} else {
				model.letter = "#";
			}
			list.add(model);
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_tv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		// Both lists share this listener, so the AdapterView argument tells which one was tapped.
		if (parent == mDepartListView) {
			DepartmentAndMemberBean departmentAndMemberBean = mTopAdapter.getItem(position);
			Intent intent = new Intent(this, SelectMembersSingleDepartmentActivity.class);
			intent.putExtra("departmentbean", departmentAndMemberBean);
			// Passing selectList on lets the department screen hide the same people.
			intent.putParcelableArrayListExtra("extra:list", selectList);
			startActivityForResult(intent, SELECT_DEPART);
		} else if (parent == mPeopleListView) {
			NewRosterPeopleSortModel model = mAdapter.getItem(position);
			Intent intent = new Intent();
			intent.putExtra("extra:bean", model);
			// The tapped row itself is returned under "extra:bean".
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onSuccess(List<DepartmentAndMemberBean> result) {
		mTopDepartList.clear();
		for (DepartmentAndMemberBean item : result) {
			// Only roots of the department tree are listed here; sub-departments are reached
			// through the department screen.
			if (item.parent_id == 0) {
				mTopDepartList.add(item);
			}
		}
		mTopAdapter.setDataSource(mTopDepartList);
	}

	@Override
	public void onFailure(String message, int action) {
		// message must be non-null. One specific server wording is replaced with an alternative,
		// and any other text is shown unchanged.
		ToastUtil.show(this, message.equals("您不是该公司成员") ? "您不是该社会组织成员" : message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled department screen leaves this one open for another choice.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case SELECT_DEPART:
			// The department screen's choice is re-wrapped and returned, closing this screen as
			// well, so one tap deep in the tree unwinds the whole chain.
			NewRosterPeopleSortModel bean = data.getParcelableExtra("extra:bean");
			Intent intent = new Intent();
			intent.putExtra("extra:bean", bean);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

}

/*
 * Shows one department's members, including everyone in its sub-departments at any depth, together
 * with a list of its direct sub-departments, so a single person can be picked. The department
 * arrives as the "departmentbean" extra and the ids to hide as "extra:list". Because the member
 * service returns the whole company, the success callback filters that list with echoMembers,
 * converts and sorts the result, and then calls updataView to show or hide the sub-department
 * section. Tapping a sub-department opens another instance of this same activity for result. Each
 * level that receives a chosen person returns it and finishes, so the choice travels back up to
 * the first caller.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.oa.adapter.NewRosterPeopleSortAdapter2;
import com.app.xmmj.oa.adapter.NewRosterTopDepartmentAdapter2;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.oa.widget.RosterPeoplePinyinComparator;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PingYinUtil;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectMembersSingleDepartmentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Request code for the nested instance of this activity opened on a sub-department.
	 */
	private static final int SELECT_SUB_DEPART = 256;

	private UnScrollListView mDepartListView;
	private UnScrollListView mPeopleListView;
	private LinearLayout mSubDepartLL;
	// 部门
	private DepartmentAndMemberBean mDepartmentAndMemberBean;
	private NewRosterTopDepartmentAdapter2 mSubAdapter;
	private ArrayList<DepartmentAndMemberBean> mSubDepartList;
	// 部门下全部成员
	private OAMemberListBiz mMemberListBiz;
	private RosterPeoplePinyinComparator mPinyinComparator;
	private ArrayList<NewRosterPeopleSortModel> mList;
	private NewRosterPeopleSortAdapter2 mAdapter;
	/**
	 * Members belonging to this department or any of its descendants, rebuilt by echoMembers on
	 * each member response.
	 */
	private List<OAMemberListBean> allmembers;
	private ArrayList<NewRosterPeopleSortModel> selectList = new ArrayList<NewRosterPeopleSortModel>();

	@Override
	protected void onCreate(Bundle arg0, String classTag) {
		setContentView(R.layout.activity_select_members_department);
	}

	@Override
	protected void findView() {
		mSubDepartLL = (LinearLayout) findViewById(R.id.sub_department_ll);
		mDepartListView = (UnScrollListView) findViewById(R.id.sub_department_list);
		mPeopleListView = (UnScrollListView) findViewById(R.id.department_people_list);
		mDepartListView.setOnItemClickListener(this);
		mPeopleListView.setOnItemClickListener(this);
	}

	@Override
	protected void initialize() {
		TitleBuilder builder = new TitleBuilder(this);
		builder.setLeftText(R.string.back).build();
		mDepartmentAndMemberBean = getIntent().getParcelableExtra("departmentbean");
		// May be null if the extra is missing; filledData treats null as nothing to hide.
		selectList = getIntent().getParcelableArrayListExtra("extra:list");
		builder.setTitleText(mDepartmentAndMemberBean.title);
		mPinyinComparator = new RosterPeoplePinyinComparator();
		mList = new ArrayList<NewRosterPeopleSortModel>();
		mAdapter = new NewRosterPeopleSortAdapter2(this, mList);
		mAdapter.setAuthVisibleAuth(true);
		mAdapter.setSingle(true);
		mPeopleListView.setAdapter(mAdapter);
		mSubAdapter = new NewRosterTopDepartmentAdapter2(this);
		mDepartListView.setAdapter(mSubAdapter);
		mSubDepartList = new ArrayList<DepartmentAndMemberBean>();
		mMemberListBiz = new OAMemberListBiz();
		mMemberListBiz.setOnCallbackListener(new OAMemberListBiz.OnCallbackListener() {

			@Override
			public void onSuccess(List<OAMemberListBean> result) {
				mList.clear();
				// The search starts from this department alone; echoMembers descends into its
				// sub-departments itself.
				List<DepartmentAndMemberBean> parents = new ArrayList<DepartmentAndMemberBean>();
				parents.add(mDepartmentAndMemberBean);
				// A fresh list for each response, so the contains check in echoMembers sees only
				// members of this response.
				allmembers = new ArrayList<OAMemberListBean>();
				echoMembers(result, parents);
				mList.addAll(filledData(allmembers));
				Collections.sort(mList, mPinyinComparator);
				mAdapter.updateListView(mList);
				// Runs after the member list is shown. Sub-departments come from the bean's own
				// sub field, not from any request.
				updataView(mDepartmentAndMemberBean);
			}

			@Override
			public void onFailure(String message, int action) {

			}
		});
		if (mDepartmentAndMemberBean != null) {
			// The member request is made only when a department was supplied.
			mMemberListBiz.requestCompanyMember("500", 1);
		}
	}

	/**
	 * 显示该部门的子部门列表，没有子部门时隐藏
	 */
	private void updataView(DepartmentAndMemberBean bean) {
		mSubDepartList.clear();
		// A null bean.sub leaves the list empty; the null check after it tests the list field,
		// which is never null.
		if (bean.sub != null) {
			mSubDepartList.addAll(bean.sub);
		}
		if (mSubDepartList != null && mSubDepartList.size() > 0) {
			mSubDepartLL.setVisibility(View.VISIBLE);
		} else {
			mSubDepartLL.setVisibility(View.GONE);
		}
		mSubAdapter.setDataSource(mSubDepartList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		if (parent == mDepartListView) {
			DepartmentAndMemberBean departmentAndMemberBean = mSubAdapter.getItem(position);
			// Opens this same activity one level deeper, passing selectList on so the same people
			// stay hidden.
			Intent intent = new Intent(this, SelectMembersSingleDepartmentActivity.class);
			intent.putExtra("departmentbean", departmentAndMemberBean);
			intent.putParcelableArrayListExtra("extra:list", selectList);
			startActivityForResult(intent, SELECT_SUB_DEPART);
		} else if (parent == mPeopleListView) {
			NewRosterPeopleSortModel model = mAdapter.getItem(position);
			Intent intent = new Intent();
			intent.putExtra("extra:bean", model);
			// Returned as-is; a parent instance receiving it in onActivityResult forwards it
			// further up.
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * 循环所有的公司成员,直到成员找到所有部门的成员
	 */
	private void echoMembers(List<OAMemberListBean> responlist, List<DepartmentAndMemberBean> departments) {
		// Example: department 5 has sub-department 7. A member with department_id "5" matches
		// directly. A member with "7" fails against 5, so the whole response is rescanned against
		// [7], where that member matches. Each mismatch rescans the full list, so the same members
		// are reached many times, but they are the same objects and the contains check adds each
		// only once.
		for (OAMemberListBean member : responlist) {
			for (DepartmentAndMemberBean department : departments) {
				// department_id is a string while department.id is numeric, so the id is converted
				// to a string before comparing.
				if (member.department_id.equals(String.valueOf(department.id))) {
					if (!allmembers.contains(member)) {
						allmembers.add(member);
					}
				} else if (department.sub != null && department.sub.size() > 0) {
					echoMembers(responlist, department.sub);
				}
			}
		}
	}

	/**
	 * Same filtering and conversion as the top-level screen: the signed-in user and anyone in
	 * selectList are dropped, ids must be numeric strings, and the index letter is the uppercased
	 * single ASCII letter from converting the first character, or "#" otherwise.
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
			model.id = Integer.valueOf(item.id);
			model.friend = item.friend;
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Backing out of a deeper level leaves this level open.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case SELECT_SUB_DEPART:
			// Forwarded unchanged so the choice unwinds every nested level.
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

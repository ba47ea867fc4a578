/*
 * Presents the company as an expandable list for picking one person. Each department in the
 * response becomes a group, and under it go the members of that department and all its
 * sub-departments. The department tree is requested once in initialize. The success callback
 * rebuilds the parallel lists of group titles and child members and hands them to the adapter, or
 * shows the empty view when nothing comes back. The signed-in user and anyone in the incoming
 * "extra:list" are left out. Tapping a member builds an OAMemberListBean, puts it into the
 * launching intent as "extra:bean" and finishes with RESULT_OK.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ExpandableListView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OASelectSingleMembersAdapter;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.DepartmentAndMemberBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectOAMemberSingleActivity extends BaseActivity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener, OASelectSingleMembersAdapter.onGroupItemListener {

	private OASelectSingleMembersAdapter mAdapter;
	private ExpandableListView mListView;
	/**
	 * Group titles. The title at index i belongs to the child list at index i in mChildList, and
	 * onChildClick relies on that pairing.
	 */
	private ArrayList<String> mGroupList;
	private ArrayList<ArrayList<DepartmentAndMemberBean.Members>> mChildList;
	private SparseBooleanArray mGroupState = null;
	private SparseArray<SparseBooleanArray> mChildState = null;
	private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
	private ArrayList<DepartmentAndMemberBean> mTopDepartList;
	private OAEmptyView mEmptyView;
	private ArrayList<OAMemberListBean> selectList = new ArrayList<OAMemberListBean>();

	@Override
	protected void onCreate(Bundle arg0, String classTag) {
		setContentView(R.layout.activity_select_oa_single_member);
		new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("请选择").build();
	}

	@Override
	protected void findView() {
		mListView = (ExpandableListView) findViewById(R.id.list);
		mListView.setOnChildClickListener(this);
	}

	@Override
	protected void initialize() {
		// May be null if the extra is absent; traversaldata then skips only the signed-in user.
		selectList = getIntent().getParcelableArrayListExtra("extra:list");
		mEmptyView = new OAEmptyView(this);
		mGroupList = new ArrayList<String>();
		mChildList = new ArrayList<ArrayList<DepartmentAndMemberBean.Members>>();
		mGroupState = new SparseBooleanArray();
		mChildState = new SparseArray<SparseBooleanArray>();
		mAdapter = new OASelectSingleMembersAdapter(this);
		mListView.setAdapter(mAdapter);
		mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(new DepartmentAndMemberBiz.Callback() {

			@Override
			public void onSuccess(List<DepartmentAndMemberBean> result) {
				if (result != null && result.size() > 0) {
					// New lists for each response, so groups never accumulate across callbacks.
					// The adapter gets these same instances, which onChildClick reads back.
					mGroupList = new ArrayList<String>();
					mChildList = new ArrayList<ArrayList<DepartmentAndMemberBean.Members>>();
					filldata(result);
					mAdapter.setData(mGroupList, mChildList);
					mEmptyView.setVisible(false).build();
				} else {
					// On an empty or null response, any earlier data stays in the adapter.
					mEmptyView.setVisible(true).build();
				}
			}

			@Override
			public void onFailure(String message, int action) {

			}
		});
		mDepartmentAndMemberBiz.request();
	}

	private void filldata(List<DepartmentAndMemberBean> responlist) {
		// Each element of the response becomes one group, in response order, and one tempList
		// collects members from that element's whole subtree.
		for (DepartmentAndMemberBean item : responlist) {
			ArrayList<DepartmentAndMemberBean.Members> tempList = new ArrayList<DepartmentAndMemberBean.Members>();
			mGroupList.add(item.title);
			traversaldata(item, tempList);
			mChildList.add(tempList);
		}
	}

	/**
	 * Appends members of the department and, recursively, its sub-departments into one list, skipping the
	 * current user and anyone in selectList. Sub-departments are searched whether or not the
	 * department itself has members.
	 */
	private void traversaldata(DepartmentAndMemberBean department, ArrayList<DepartmentAndMemberBean.Members> tempList) {

		if (department.members != null && department.members.size() > 0) {
			for (DepartmentAndMemberBean.Members member : department.members) {
				// With a non-empty selectList, the current-user test sits inside the loop and is
				// repeated for each selected entry, always with the same outcome.
				if (selectList != null && selectList.size() > 0) {
					boolean isremove = false;
					for (OAMemberListBean selected : selectList) {
						// Integer.valueOf gives boxed values; == against the int member.id unboxes, so
						// ids are compared by value.
						if (Integer.valueOf(selected.id) == member.id) {
							isremove = true;
						}
						if (member.id == Integer.valueOf(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
							isremove = true;
						}
					}
					if (!isremove) {
						tempList.add(member);
						// Only in a department with parent_id 0 or less is the charger flagged and
						// moved to the front. Example: tempList [A, B] plus charger C gives [A, B,
						// C]; swapping positions 0 and 2 yields [C, B, A], so the displaced member
						// takes the charger's old slot.
						if (department.parent_id <= 0 && member.id == department.charger_id) {
							member.ischarge = true;
							Collections.swap(tempList, 0, tempList.indexOf(member));
						}
					}
				} else {
					if (member.id == Integer.valueOf(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
						continue;
					}
					tempList.add(member);
					if (department.parent_id <= 0 && member.id == department.charger_id) {
						member.ischarge = true;
						Collections.swap(tempList, 0, tempList.indexOf(member));
					}
				}
			}
		}
		// Appending to the same tempList puts each sub-department's members after those already
		// collected.
		if (department.sub != null && department.sub.size() > 0) {
			for (DepartmentAndMemberBean departmentAndMemberBean : department.sub) {
				traversaldata(departmentAndMemberBean, tempList);
			}
		}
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
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Indexes into mChildList directly, which stays aligned with the adapter only because both
		// received the same lists in onSuccess.
		DepartmentAndMemberBean.Members children = mChildList.get(groupPosition).get(childPosition);
		if (null != children) {
			OAMemberListBean bean = new OAMemberListBean();
			bean.id = String.valueOf(children.id);
			bean.name = children.name;
			bean.avatar = children.avatar;
			// Both titles are the group's title, that is, the response-level department, even when
			// the member came from a sub-department.
			bean.department_title = mGroupList.get(groupPosition);
			bean.parent_title = mGroupList.get(groupPosition);
			// Reusing the launching intent means the result also carries that intent's original
			// extras, such as "extra:list".
			Intent intent = getIntent();
			intent.putExtra("extra:bean", bean);
			setResult(RESULT_OK, intent);
			finish();
		}
		// Returns false whether or not a member was found.
		return false;
	}

	@Override
	public void onGroupItem(int position) {

	}
}

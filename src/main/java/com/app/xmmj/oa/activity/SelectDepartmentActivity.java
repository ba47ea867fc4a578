/*
 * Shows the department tree as a flat list and returns the tapped department to the caller. When
 * "extra:index" is 1, a header row is also shown that returns a synthetic top-level department.
 * initialize starts the DepartmentAndMemberBiz request. onSuccess flattens the tree with ergodic,
 * sets the empty view, adds the header once and updates the adapter. Both a row tap and a header
 * tap finish with RESULT_OK and an OADepartmentListBean under "extra:bean" on the launching
 * intent.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.RosterAdapter;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.bean.RosterBean;
import com.app.xmmj.oa.biz.DepartmentAndMemberBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门
 * 
 */
public class SelectDepartmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		DepartmentAndMemberBiz.Callback {
	private ListView mListView;
	private RosterAdapter mAdapter;
	private ArrayList<RosterBean> mList;
	private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
	private OAEmptyView mEmptyView;
	/**
	 * -1 when there are no extras; Bundle.getInt gives 0 when the key is missing from a non-null
	 * bundle. Only the value 1 turns on the header.
	 */
	private int mIndex = -1;
	/**
	 * Makes sure the header is added on the first success only, so later callbacks do not stack
	 * more headers.
	 */
	private boolean mFirst = false;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.oa_select_department_activity);
		new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("请选择").build();
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.list);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initialize() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mIndex = bundle.getInt("extra:index");
		}
		mList = new ArrayList<RosterBean>();
		mAdapter = new RosterAdapter(this);
		mListView.setAdapter(mAdapter);
		mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(this);
		mDepartmentAndMemberBiz.request();
		mEmptyView = new OAEmptyView(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_tv:
			finish();
			break;
		// Tap on the header text: it returns a bean with id "0" and the top-level title; parent
		// and charger fields stay unset.
		case R.id.text:
			OADepartmentListBean item = new OADepartmentListBean();
			// The string "0" stands for the top level here, and ergodic never lists a department
			// whose id is 0 or below.
			item.id = "0";
			item.title = "顶级部门";
			
			Intent intent = getIntent();
			intent.putExtra("extra:bean", item);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	/**
	 * Implements {@link DepartmentAndMemberBiz.Callback}
	 */
	@Override
	public void onSuccess(List<DepartmentAndMemberBean> listBeans) {
		if (mList.size() > 0) {
			mList.clear();
		}
		// Flattens the tree in pre-order; a department with id 0 or below is skipped, but its subs
		// are still walked.
		ergodic(listBeans);
		if (mList != null && mList.size() >= 1) {
			mEmptyView.setVisible(false);
		} else {
			mEmptyView.setVisible(true).setFirstText("请先添加部门...");
		}
		if (mIndex == 1) {
			if (!mFirst) {
				mFirst = true;
				// first add headerView
				View headerView = LayoutInflater.from(this).inflate(R.layout.oa_header_select_department, null);
				headerView.findViewById(R.id.text).setOnClickListener(this);
				// isSelectable is false, so the header produces no item clicks; its choice comes
				// only through the R.id.text listener in onClick.
				mListView.addHeaderView(headerView, null, false);
			}
		}
		mAdapter.updateList(mList);
	}

	@Override
	public void onFailure(String msg, int errorCode) {
		ToastUtil.show(this, msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the header when it is present; getItemAtPosition maps through the header
		// so the right RosterBean is fetched.
		RosterBean bean = (RosterBean) parent.getItemAtPosition(position);
		OADepartmentListBean item = new OADepartmentListBean();
		item.id = String.valueOf(bean.id);
		item.parent_id = String.valueOf(bean.parent_id);
		item.title = bean.title;
		item.charger_id = String.valueOf(bean.charger_id);
		item.charger = bean.charger;
		item.parent_name = bean.parent_name;

		Intent intent = getIntent();
		intent.putExtra("extra:bean", item);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 层级展示：递归展开部门树
	 */
	private void ergodic(List<DepartmentAndMemberBean> listBeans) {
		// The walk order is the display order: parent first, then its subs and their subs, before
		// the next sibling.
		for (DepartmentAndMemberBean item : listBeans) {
			RosterBean department = new RosterBean();// 部门
			if (item.id > 0) {
				department.id = item.id;
				department.parent_id = item.parent_id;
				department.charger_id = item.charger_id;
				department.title = item.title;
				department.parent_name = item.parent_name;
				department.charger = item.charger;
				department.member_id = -1;
				department.member_name = null;
				department.member_phone = null;
				department.member_avatar = null;
				department.isMember = 0; // 非员工
				department.isCharger = 0; // 非负责人
				mList.add(department);
			}
			if (item.sub != null && item.sub.size() > 0) {
				ergodic(item.sub);
			}
		}
	}
}

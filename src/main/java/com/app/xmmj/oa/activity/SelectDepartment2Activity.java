/*
 * Lets the user pick a department from a flat list, or clear the current one, and returns the
 * choice to the caller. initialize reads the current department name, sets the label and remove
 * button from it, then asks DepartmentAndMemberBiz for the department tree. The answer comes back
 * through the Callback methods. onSuccess flattens the tree with ergodic into mList and hands it
 * to the adapter. Both a tap on a row and a removal finish with RESULT_OK on the launching intent,
 * under "extra:bean".
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
public class SelectDepartment2Activity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, DepartmentAndMemberBiz.Callback {
	private ListView mListView;
	private RosterAdapter mAdapter;
	private ArrayList<RosterBean> mList;
	private TextView mDepartment, mBtnRemove;
	private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
	private OAEmptyView mEmptyView;
	/**
	 * Comes from the "extra:department" extra; null or empty means the user has no current
	 * department.
	 */
	private String mDepartmentName;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.oa_select_department2_activity);
		new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.list_of_departments).build();
	}

	@Override
	protected void findView() {
		mDepartment = (TextView) findViewById(R.id.department);
		mListView = (ListView) findViewById(R.id.list);
		mListView.setOnItemClickListener(this);
		mBtnRemove = (TextView) findViewById(R.id.remove);
		mBtnRemove.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mDepartmentName = bundle.getString("extra:department");
		}
		// The remove button is shown only when a current name exists; the label keeps its prefix
		// in both cases.
		if (!TextUtils.isEmpty(mDepartmentName)) {
			mDepartment.setText("当前部门 : " + mDepartmentName);
			mBtnRemove.setVisibility(View.VISIBLE);
		} else {
			mDepartment.setText("当前部门 : ");
			mBtnRemove.setVisibility(View.GONE);
		}

		mEmptyView = new OAEmptyView(this);
		mList = new ArrayList<RosterBean>();
		mAdapter = new RosterAdapter(this);
		mListView.setAdapter(mAdapter);
		mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(this);
		mDepartmentAndMemberBiz.request();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_tv:
			finish();
			break;
		case R.id.remove:
			if (TextUtils.isEmpty(mDepartmentName)) {
				ToastUtil.show(this, "您还未加入部门,无法移除");
			} else {
				// The launching intent is reused as the result, so its original extras travel back
				// with the new bean.
				Intent intent = getIntent();
				// A null bean under "extra:bean" is what marks a removal; onItemClick puts a
				// filled bean there instead.
				intent.putExtra("extra:bean", (Parcelable) null);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}

	@Override
	public void onSuccess(List<DepartmentAndMemberBean> listBeans) {
		// Cleared before refilling so that a repeated success callback does not append duplicate
		// rows.
		if (mList.size() > 0) {
			mList.clear();
		}

		// On a null list it returns right after clearing, leaving the empty view and adapter as
		// they were.
		if (listBeans == null) {
			return;
		}
		ergodic(listBeans);
		if (mList != null && mList.size() >= 1) {
			mEmptyView.setVisible(false);
		} else {
			mEmptyView.setVisible(true).setFirstText("请先添加部门...");
		}
		mAdapter.updateList(mList);
	}

	@Override
	public void onFailure(String msg, int errorCode) {
		ToastUtil.show(this, msg);
	}

	/**
	 * 层级展示：递归展开部门树
	 */
	private void ergodic(List<DepartmentAndMemberBean> listBeans) {
		// Depth-first pre-order walk: each department is added before its subs, so A with subs B
		// and C, followed by D, gives A, B, C, D. An item with id 0 or below is not listed, but
		// its subs are still walked. The member fields are filled with -1, null and 0 so the rows
		// read as departments rather than people.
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
				department.isMember = 0;
				department.isCharger = 0;
				mList.add(department);
			}
			if (item.sub != null && item.sub.size() > 0) {
				ergodic(item.sub);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The RosterBean's numeric fields become strings for OADepartmentListBean; for example id
		// 12 becomes "12" and parent_id 0 becomes "0".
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
}

/*
 * Browses the department tree one level at a time. A fetched nested department list is flattened
 * into mData, and refreshList shows only the entries whose parent_id matches the id on top of the
 * mParentId stack. Tapping a row pushes that department onto three parallel stacks (ids, names,
 * beans) and redraws the title and list; back pops them again. The title's right icon opens a
 * popup menu that starts the add or settings screens, and their OK results trigger a new request
 * whose onSuccess callback rebuilds the data. Leaving from the root returns RESULT_OK once a
 * non-empty list has loaded.
 */
package com.app.xmmj.oa.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.DepartmentListAdapter;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.biz.OADepartmentListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.oa.widget.tree.DepartmentListBean;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门设置（添加）
 * 
 */
public class DepartmentListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, OADepartmentListBiz.OnCallbackListener {
	private TitleBuilder mTitleBuilder;

	private BelowView mBelowView;
	private ListView mPopupList;
	/**
	 * Entries behind the popup adapter; refreshTitle rewrites them, and their order fixes the
	 * positions onItemClick switches on.
	 */
	private ArrayList<String> items;
	private ArrayAdapter<String> adapter;

	private OAEmptyView mEmptyView;
	private ListView mListView;
	private DepartmentListAdapter mAdapter;

	/**
	 * Filled by refreshList from mData, and the adapter is handed this same list object on every
	 * refresh.
	 */
	private ArrayList<DepartmentListBean> mList;// 每一层级显示的列表

	/**
	 * Pushed and popped together with mParentId, and both start with the root entry, so index
	 * size()-1 is always the level on screen.
	 */
	private SparseArray<String> mParentName;// 部门级别名称队列
	private SparseIntArray mParentId;// 部门级别id队列

	private ArrayList<DepartmentListBean> mData;// 部门列表
	private OADepartmentListBiz mDepartmentListBiz;

	/**
	 * Holds one entry fewer than mParentId because the root has no bean, so it is empty at the top
	 * level.
	 */
	private SparseArray<DepartmentListBean> mParentBean;
	/**
	 * Set on any successful non-empty load, including the first one; it decides whether leaving
	 * from the root returns RESULT_OK.
	 */
	private boolean mChange = false;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.oa_department_list_activity);
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.list);
	}

	@Override
	protected void initialize() {
		mData = new ArrayList<DepartmentListBean>();
		mList = new ArrayList<DepartmentListBean>();
		mEmptyView = new OAEmptyView(this);

		mParentId = new SparseIntArray();
		// Keys always run 0..size()-1, so append at size() pushes and delete at size()-1 pops,
		// which makes the sparse arrays act as stacks. Root id 0 selects departments whose
		// parent_id is 0.
		mParentId.append(mParentId.size(), 0);
		mParentName = new SparseArray<String>();
		mParentName.append(mParentName.size(), "管理部门");
		
		mParentBean = new SparseArray<DepartmentListBean>();

		// Must run before refreshTitle, which clears items and notifies adapter, and both are
		// created here.
		setBelowView();

		mTitleBuilder = new TitleBuilder(this);
		mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this);
		refreshTitle();

		mDepartmentListBiz = new OADepartmentListBiz(this);
		mDepartmentListBiz.request();
	}

	private void refreshList() {
		// 刷新这一级别的部门列表
		int parent_id = mParentId.get(mParentId.size() - 1);
		mList.clear();
		for (DepartmentListBean bean : mData) {
			if (bean.parent_id == parent_id) {
				mList.add(bean);
			}
		}
		// The adapter and the row listener are attached on the first call only; later calls just
		// hand over the refilled list.
		if (mAdapter == null) {
			mAdapter = new DepartmentListAdapter(this);
			mListView.setAdapter(mAdapter);
			mAdapter.setDataSource(mList);
			mListView.setOnItemClickListener(this);
		} else {
			mAdapter.setDataSource(mList);
		}
		if (mList.size() > 0) {
			mEmptyView.setVisible(false);
		} else {
			mEmptyView.setVisible(true).setFirstText("没有部门,请去添加...");
		}
	}

	private void refreshTitle() {
		// 刷新标题
		String title = mParentName.get(mParentName.size() - 1);
		mTitleBuilder.setTitleText(title).setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this).build();
		// At the root the menu holds only the add entry, so position 1 (settings) can only be
		// picked inside a department, where mParentBean has an entry to read.
		items.clear();
		if (mParentName.size() > 1) {
			items.add("添加子部门");
			items.add("部门设置");
			adapter.notifyDataSetChanged();
		}else{
			items.add("添加部门");
			adapter.notifyDataSetChanged();
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_tv:
			onBackPressed();
			break;
		case R.id.right_iv:
			mBelowView.showBelowView(v, true, 0, 0);
			break;
		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	private void setBelowView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View bView = inflater.inflate(R.layout.popup_roster, null);
		mBelowView = new BelowView(this, bView);
		mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		mPopupList = (ListView) bView.findViewById(R.id.popup_list);
		mPopupList.setOnItemClickListener(this);
		// Touching the popup backdrop dismisses it; returning false leaves the event unconsumed.
		bView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mBelowView.dismissBelowView();
				return false;
			}
		});
		items = new ArrayList<String>();

		adapter = new ArrayAdapter<String>(this, R.layout.oa_item_text2, R.id.text, items);
		mPopupList.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == mPopupList) {// 菜单
			mBelowView.dismissBelowView();
			switch (position) {
			case 0: {
				Bundle bundle = new Bundle();
				int parent_id = mParentId.get(mParentId.size() - 1);// 父级部门ID
				bundle.putInt("extra:parent_id", parent_id);
				// Both branches send the parent id; only a non-root parent also sends its name.
				if (parent_id == 0) {
					startActivityForResult(AddDepartmentActivity.class, bundle, 260);
				} else {
					String parent_name = mParentName.get(mParentName.size() - 1);
					bundle.putString("extra:parent_name", parent_name);
					startActivityForResult(AddDepartmentActivity.class, bundle, 260);
				}
				break;
			}
			case 1: {
				Bundle bundle = new Bundle();
				DepartmentListBean bean = mParentBean.get(mParentBean.size()-1);
				bundle.putParcelable("extra:bean", bean);
				startActivityForResult(DepartmentSetActivity.class, bundle, 262);
				break;
			}
			default:
				break;
			}
		}
		if (parent == mListView) {// 列表
			DepartmentListBean bean = (DepartmentListBean) parent.getItemAtPosition(position);
			// Stack size 1 or 2 drills down, so at most two levels are pushed. Example: at the
			// root, tap A (size 2), then tap B (size 3); tapping a child of B opens its settings
			// with code 261 instead.
			if (mParentId.size() < 3) {
				
				mParentBean.append(mParentBean.size(), bean);
				
				mParentName.append(mParentName.size(), bean.title);
				refreshTitle();
				
				mParentId.append(mParentId.size(), bean.id);
				refreshList();
			} else if (mParentId.size() == 3) {
				Bundle bundle = new Bundle();
				bundle.putParcelable("extra:bean", bean);
				startActivityForResult(DepartmentSetActivity.class, bundle, 261);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// 根据mParentId判断是否返回
		if (mParentBean.size() > 0) {
			mParentBean.delete(mParentBean.size()-1);
		}
		// Above the root, one level is popped from each stack and the screen is redrawn. Only at
		// the root does back finish the activity.
		if (mParentId.size() > 1) {
			mParentId.delete(mParentId.size() - 1);
			refreshList();
			mParentName.delete(mParentName.size() - 1);
			refreshTitle();
		} else {
			// 有修改
			if (mChange) {
				setResult(RESULT_OK);
			}
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 260:
			mDepartmentListBiz.request();
			break;
		case 261:
			mDepartmentListBiz.request();
			break;
		case 262:// 删除部门
			// Code 262 comes from the settings of the current level's department. After its OK,
			// that department's entries are popped from all three stacks so the screen returns to
			// the parent, and onSuccess redraws the list after the new request.
			mParentId.delete(mParentId.size()-1);
			mParentName.delete(mParentName.size()-1);
			mParentBean.delete(mParentBean.size()-1);
			mDepartmentListBiz.request();
			refreshTitle();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(List<OADepartmentListBean> lists) {
		// A null or empty result only shows the empty view; mData and the visible rows keep their
		// previous contents.
		if (lists != null && lists.size()>= 1) {
			mEmptyView.setVisible(false);
			if(mData.size() > 0){
				mData.clear();
			}
			if(!mChange){
				mChange = true;
			}
			ergodic(lists);
			refreshList();// 刷新当前部门
		} else {
			mEmptyView.setVisible(true).setFirstText("没有部门,请去添加...");
		}
	}

	@Override
	public void onFailure(String msg, int code) {
		ToastUtil.show(this, msg);
	}

	/**
	 * 遍历部门列表(递归展开子部门)
	 */
	private void ergodic(List<OADepartmentListBean> lists) {
		// Depth-first: each department is added before its sub list, so all levels end up in one
		// flat list linked by parent_id.
		for (int i = 0; i < lists.size(); i++) {
			OADepartmentListBean bean = lists.get(i);
			DepartmentListBean beans = new DepartmentListBean();
			// Ids are converted to int so refreshList can compare them with the int values on the
			// stack.
			beans.id = Integer.valueOf(bean.id);
			beans.parent_id = Integer.valueOf(bean.parent_id);
			beans.title = bean.title;
			beans.charger_id = bean.charger_id;
			beans.charger = bean.charger;
			beans.parent_name = bean.parent_name;
			mData.add(beans);

			ArrayList<OADepartmentListBean> sub = bean.sub;
			if (sub != null && sub.size() > 0) {
				ergodic(sub);
			}
		}
	}
}

/*
 * Shows the company member list for picking members and returns the picks to the caller. Members
 * arrive from OAMemberListBiz in pages of 20, and onSuccess merges each page into mList and marks
 * any member whose id is in mData, the preselection passed in through the launching intent.
 * Pull-to-refresh restarts at page 1, reaching the last row fetches mPage, taps toggle or
 * single-select, and confirm returns the checked rows.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.ChooseMemberAdapter;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class ChooseMemberActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener, View.OnClickListener, OAMemberListBiz.OnCallbackListener,
		AdapterView.OnItemClickListener {
	private PullToRefreshListView mListView;
	private OAMemberListBiz mMemberListBiz;
	private ChooseMemberAdapter mAdapter;
	/**
	 * Rows shown in the list; each bean's state flag is the selection that confirm reads.
	 */
	private ArrayList<OAMemberListBean> mList;
	/**
	 * Members selected before this screen opened; onSuccess re-marks matching rows on every page
	 * load, so a deselected member has to be removed from here.
	 */
	private ArrayList<OAMemberListBean> mData;
	private OAEmptyView mEmptyView;
	/**
	 * Next page to request; it advances only when a page returns rows.
	 */
	private int mPage = 1;
	/**
	 * When true, only one member can be checked at a time.
	 */
	private boolean mRadio = false;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.oa_choose_member_activity);
		new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("请选择")
				.setRightText(R.string.confirm).setRightOnClickListener(this).build();
	}

	@Override
	protected void findView() {
		mListView = (PullToRefreshListView) findViewById(R.id.list);
		mListView.setOnRefreshListener(this);
		mListView.setOnLastItemVisibleListener(this);
		mListView.getRefreshableView().setOnItemClickListener(this);
	}

	@Override
	protected void initialize() {
		mList = new ArrayList<OAMemberListBean>();
		mData = new ArrayList<OAMemberListBean>();
		mEmptyView = new OAEmptyView(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mRadio = bundle.getBoolean("extra:radio");
			ArrayList<OAMemberListBean> list = bundle.getParcelableArrayList("extra:list");
			if (list != null && list.size() > 0) {
				mData.addAll(list);
			}
		}
		mMemberListBiz = new OAMemberListBiz();
		mMemberListBiz.setOnCallbackListener(this);
		mMemberListBiz.requestCompanyMember("20", mPage);
		mAdapter = new ChooseMemberAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_tv:
			finish();
			break;
		case R.id.right_tv:
			ArrayList<OAMemberListBean> list = new ArrayList<OAMemberListBean>();
			for (OAMemberListBean bean : mList) {
				if (bean.state) {
					list.add(bean);
				}
			}
			if (list.size() < 1) {
				ToastUtil.show(this, "请选择");
				return;
			}
			// The launching intent is reused, so the result carries its original extras with
			// extra:list replaced by the checked members.
			Intent intent = getIntent();
			intent.putParcelableArrayListExtra("extra:list", list);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	public void onSuccess(List<OAMemberListBean> list) {
		mListView.onRefreshComplete();
		// Only a page 1 response, from the first load or a refresh, replaces the list; later pages
		// append.
		if (mPage == 1 && mList.size() > 0) {
			mList.clear();
		}
		if (list != null && list.size() > 0) {
			mPage++;
			mList.addAll(list);
		}
		// Only sets state to true and never clears it, so rows are marked but not unmarked here.
		if (mData.size() > 0) {
			for (int x = mList.size() - 1; x >= 0; x--) {
				OAMemberListBean bean = mList.get(x);
				for (int y = 0; y < mData.size(); y++) {
					OAMemberListBean mBean = mData.get(y);
					if (bean.id.equals(mBean.id)) {
						bean.state = true;
					}
				}
			}
		}
		if (mList.size() > 0) {
			mEmptyView.setVisible(false);
		} else {
			mEmptyView.setVisible(true).setFirstText("没有数据了...");
		}
		mAdapter.setDataSource(mList);
	}

	@Override
	public void onFailure(String msg, int code) {
		mListView.onRefreshComplete();
		ToastUtil.show(this, msg);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mPage = 1;
		mMemberListBiz.requestCompanyMember("20", mPage);
	}

	@Override
	public void onLastItemVisible() {
		// When every loaded page was full, mPage - 1 pages of 20 are in mList. For example, with
		// mPage 3 and 35 rows, 35 is under 40, so page 2 was short and nothing is requested; with
		// 40 rows, page 3 is requested.
		if (mList.size() < (mPage - 1) * 20) {
			// 最后一页不足 20 条，已全部加载
			return;
		}
		mMemberListBiz.requestCompanyMember("20", mPage);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OAMemberListBean bean = (OAMemberListBean) parent.getItemAtPosition(position);
		// Drops the tapped member from mData when it is being deselected, so the next page load
		// does not mark it again.
		for (int x = mData.size() - 1; x >= 0; x--) {
			OAMemberListBean mBean = mData.get(x);
			if (mBean.id.equals(bean.id) && bean.state) {
				mData.remove(x);
			}
		}
		if (mRadio) {
			// Single-select clears every row and the preselection, then checks only the tapped
			// row, so tapping a checked row leaves it checked.
			mData.clear();
			for (OAMemberListBean b : mList) {
				b.state = false;
			}
			bean.state = true;
		} else {
			bean.state = !bean.state;
		}
		mAdapter.setDataSource(mList);
	}
}

/*
 * Lists the user's entries in pages fetched by GetMyOpenShopListBiz and lets the user pick one as
 * the master selection for the host MyMasterSelectActivity. Pull-to-refresh and setRefresh restart
 * at page 0, and reaching the last row fetches the next page. The isrequesting flag allows one
 * list request at a time until onSuccess or onFail clears it. Each result page is merged into
 * mMyShops and handed to the adapter, and its unread counts set the host's create tag. Tapping a
 * row either closes the host when that row is already selected or sends a SetMasterIndexBiz
 * request, whose success closes the host.
 */
package com.app.xmmj.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.MyMasterSelectActivity;
import com.app.xmmj.oa.adapter.MyMasterSelectAdapter;
import com.app.xmmj.oa.biz.SetMasterIndexBiz;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.GetMyOpenShopListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * oa已创建界面
 */
public class MyCreateOAListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener, GetMyOpenShopListBiz.OnListener {

	private PullToRefreshListView mMyShopListview;

	/**
	 * 默认页码
	 */
	private int mPageNum = 0;
	/**
	 * Holds every loaded page in order; the same list is passed to the adapter as its data source.
	 */
	protected List<MyShopsBean> mMyShops;
	private GetMyOpenShopListBiz mGetMyOpenShopListBiz;
	private MyMasterSelectAdapter myMasterSelectAdapter;
	private String type = "1";
	private MyMasterSelectActivity mParentActivity;
	private LinearLayout mNodataView;
	private int sumunread = 0;
	/**
	 * Set when a list request is sent and cleared in onSuccess or onFail, so taps or scrolls
	 * during a load send nothing.
	 */
	private boolean isrequesting = false;
	private MyShopsBean mSelectBean;
	private SetMasterIndexBiz mSetMasterIndexBiz;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
		return inflater.inflate(R.layout.fragment_my_create_oa, container, false);
	}

	@Override
	protected void findView() {
		mMyShopListview = (PullToRefreshListView) findViewById(R.id.my_open_shop_listview);
		mMyShopListview.setOnRefreshListener(this);
		mMyShopListview.getRefreshableView().setOnItemClickListener(this);
		mMyShopListview.setOnLastItemVisibleListener(this);
		mMyShopListview.setRefreshLabel(null, null, null);
		mMyShopListview.setUpLoadLabel(null, null, null);
		mNodataView = (LinearLayout) findViewById(R.id.no_data_layout);
	}

	@Override
	protected void initialize() {
		// The host must be MyMasterSelectActivity; its preselected bean lets the adapter mark the
		// current choice.
		mSelectBean = ((MyMasterSelectActivity) getActivity()).getmSelectBean();
		mMyShops = new ArrayList<MyShopsBean>();
		if (myMasterSelectAdapter == null) {
			myMasterSelectAdapter = new MyMasterSelectAdapter(getContext());

			myMasterSelectAdapter.setmSelectBen(mSelectBean);
			mMyShopListview.setAdapter(myMasterSelectAdapter);
		} else {
			myMasterSelectAdapter.notifyDataSetChanged();
		}
		mGetMyOpenShopListBiz = new GetMyOpenShopListBiz(this);
		if (!isrequesting) {
			mGetMyOpenShopListBiz.request(mPageNum, type);
			isrequesting = true;
		}
		mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
			@Override
			public void onSuccess() {
				ToastUtil.show(getContext(), "设置成功");
				getActivity().finish();
			}

			@Override
			public void onFail(String message, int code) {
				ToastUtil.show(getContext(), message);
			}
		});
	}

	/**
	 * Does nothing before initialize has created the biz or while a request is pending, so a
	 * refresh asked for during a load is dropped, not queued.
	 */
	public void setRefresh() {
		if (mGetMyOpenShopListBiz != null && !isrequesting) {
			mPageNum = 0;
			mGetMyOpenShopListBiz.request(mPageNum, type);
			isrequesting = true;
		}
	}

	// 重新覆写onAttach() 对 parentActivity 进行获取
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Attaching to any other activity type throws ClassCastException here.
		mParentActivity = (MyMasterSelectActivity) context;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isrequesting) {
			mPageNum = 0;
			mGetMyOpenShopListBiz.request(mPageNum, type);
			isrequesting = true;
		}
	}

	@Override
	public void onLastItemVisible() {
		// mPageNum counts pages already loaded, at 20 rows per page; after two loads it is 2, so
		// 35 rows (under 40) means the last page was short and loading stops, while 40 rows
		// requests page 2.
		if (mMyShops.size() < mPageNum * 20) {
			return;
		}
		if (!isrequesting) {
			mGetMyOpenShopListBiz.request(mPageNum, type);
			isrequesting = true;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id0) {
		String id = null;// 公共ID
		MyShopsBean myShopsBean = (MyShopsBean) parent.getItemAtPosition(position);
		if (myShopsBean != null) {
			// The entry type decides which field identifies it to the server; types not listed
			// leave id null.
			switch (myShopsBean.type) {
			case 0:// 意向
				id = myShopsBean.news_id;
				break;
			case 1:// 店铺
			case 2:
				id = myShopsBean.store_id;
				break;
			case 3:// 项目
			case 4:
			case 5:
				id = myShopsBean.company_id;
				break;
			case 6:// 店铺信息
				id = myShopsBean.id;
				break;
			}
		}

		// A tap on the row whose id matches the preselected bean only closes the host, with no
		// request.
		if (mSelectBean != null && !TextUtils.isEmpty(mSelectBean.id) && mSelectBean.id.equals(myShopsBean.id)) {
			this.getActivity().finish();
		} else {
			mSetMasterIndexBiz.request(myShopsBean.type, id);
			// The adapter marks the tapped row at once, before the server answers.
			myMasterSelectAdapter.setmSelectBen(myShopsBean);
		}

	}

	@Override
	public void onSuccess(List<MyShopsBean> myShops) {
		mMyShopListview.onRefreshComplete();
		isrequesting = false;
		// A page-0 response replaces the list instead of appending, which is how refresh discards
		// stale rows.
		if (mPageNum == 0 && mMyShops.size() > 0) {
			mMyShops.clear();
		}
		if (!CollectionUtil.isEmpty(myShops)) {
			mMyShops.addAll(myShops);
			// The total covers only this response's rows, not earlier pages.
			sumunread = 0;
			for (MyShopsBean bean:myShops){
				sumunread +=bean.unread;
			}
		}
		myMasterSelectAdapter.setDataSource(mMyShops);
		if (CollectionUtil.isEmpty(mMyShops)) {
			mNodataView.setVisibility(View.VISIBLE);
			mMyShopListview.setVisibility(View.GONE);
		} else {
			mMyShopListview.setVisibility(View.VISIBLE);
			mNodataView.setVisibility(View.GONE);
		}
		// Advanced after every successful response, including an empty one.
		mPageNum++;
		if (sumunread>0){
			mParentActivity.setCreateTag(true);
		} else{
			mParentActivity.setCreateTag(false);
		}
	}

	@Override
	public void onFail(String message, int code) {
		// The page number is left unchanged, so the next refresh or scroll asks for the same page
		// again.
		mMyShopListview.onRefreshComplete();
		isrequesting = false;
		ToastUtil.show(getActivity(), message);
	}
}

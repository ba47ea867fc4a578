/*
 * Shows the store's income bill records: the same paged list as the full bill view, but every
 * request passes "1" as the filter argument to GetMyShopMoneyManagementBiz. The store id comes
 * from the hosting MyShopMoneyManagementActivity. mPageNum tracks the next page, and
 * mIsPullingData keeps at most one request running; it starts true because initialize sends the
 * first request. Load-more is enabled after the first non-empty page and turned off when an empty
 * page follows data.
 */
package com.app.xmmj.shop.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.shop.activity.MyShopMoneyManagementActivity;
import com.app.xmmj.shop.adapter.MyShopMoneyManagementAdapter;
import com.app.xmmj.shop.bean.MyShopBill;
import com.app.xmmj.shop.biz.GetMyShopMoneyManagementBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入
 */
public class MyShopMoneyManagementIncomeFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener ,PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView>{

	private PullToRefreshListView mPullToRefreshListView;
	private MyShopMoneyManagementAdapter mAdapter;
	private String mStoreId;
	/**
	 * Next page to request: starts at 0, rises with each non-empty page and is reset by refresh.
	 */
	private int mPageNum = 0;
	private GetMyShopMoneyManagementBiz mGetMyShopMoneyManagementBiz;
	private ArrayList<MyShopBill> myShopBills = new ArrayList<MyShopBill>();
	/**
	 * Busy flag for list requests; the success and failure callbacks both clear it.
	 */
	private boolean mIsPullingData = true;

	@Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.evaluate_fragment, container, false);
    }

    @Override
    protected void findView() {
		mPullToRefreshListView=(PullToRefreshListView) findViewById(R.id.pull_lv);
		mAdapter=new MyShopMoneyManagementAdapter(getActivity());
		mPullToRefreshListView.setAdapter(mAdapter);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);

		TextView blankTv=(TextView) findViewById(R.id.blank_tv);
		Drawable drawable= getResources().getDrawable(R.drawable.manage_qiantai_zijing_img01);//绑定一个图片资源
		// Bounds must be set by hand because setCompoundDrawables uses them as given; the minimum
		// size is used here.
		drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
		blankTv.setCompoundDrawables(null,drawable,null,null);//设置位置,顺序依然是左上右下
		blankTv.setText("暂无资金数据哟~");
    }

    @Override
    protected void initialize() {
		// The host activity must be MyShopMoneyManagementActivity for this cast to succeed.
		mStoreId=((MyShopMoneyManagementActivity)getActivity()).GetStoreId();
		mGetMyShopMoneyManagementBiz=new GetMyShopMoneyManagementBiz(new GetMyShopMoneyManagementBiz.OnListener() {
			@Override
			public void onSuccess(List<MyShopBill> myShopBills) {
				mIsPullingData = false;
				mPullToRefreshListView.onRefreshComplete();
				// Rows arrived: add them, advance mPageNum and enable load-more; after page 0
				// returns rows, the next request is for page 1.
				if (!CollectionUtil.isEmpty(myShopBills)&&myShopBills.size()!=0) {
					MyShopMoneyManagementIncomeFragment.this.myShopBills.addAll(myShopBills);
					mPageNum++;
					mPullToRefreshListView.setOnLastItemVisibleListener(MyShopMoneyManagementIncomeFragment.this);
					mPullToRefreshListView.setVisibility(View.VISIBLE);
					findViewById(R.id.blank_tv).setVisibility(View.GONE);
				} else {
					// No rows and nothing shown yet means the placeholder is shown; no rows after
					// data means the last page, so load-more is removed.
					if(CollectionUtil.isEmpty(MyShopMoneyManagementIncomeFragment.this.myShopBills)){
						findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
					}else {
						ToastUtil.show(getActivity(), R.string.no_more);
						mPullToRefreshListView.setOnLastItemVisibleListener(null);
					}
				}
				// The adapter is always reset to the full accumulated list after a successful
				// response.
				mAdapter.setDataSource(MyShopMoneyManagementIncomeFragment.this.myShopBills);
			}

			@Override
			public void onFail(String msg, int resultCode) {
				// On failure the page index stays, so the next attempt repeats the same page.
				mIsPullingData = false;
				mPullToRefreshListView.onRefreshComplete();
				ToastUtil.show(getActivity(), msg);
			}
		});
		// The filter argument "1" is passed on every request from this view, including refresh and
		// load-more.
		mGetMyShopMoneyManagementBiz.request(mPageNum,mStoreId,"1");

    }

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}

	@Override
	public void onLastItemVisible() {
		// While a request is running, load-more only shows a toast.
		if (mIsPullingData) {
			ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
		} else {
			mIsPullingData = true;
			mGetMyShopMoneyManagementBiz.request(mPageNum, mStoreId, "1");
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mIsPullingData) {
			ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
		} else {
			mIsPullingData = true;
			mPageNum = 0;
			// The old rows are dropped before requesting page 0; the adapter is updated when the
			// response comes back.
			myShopBills.clear();
			mGetMyShopMoneyManagementBiz.request(mPageNum,mStoreId,"1");
		}
	}
}

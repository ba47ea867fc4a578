/*
 * Shows all bill records of the store whose id comes from the hosting
 * MyShopMoneyManagementActivity. Pages load through GetMyShopMoneyManagementBiz with an empty
 * filter argument. mPageNum counts pages, and mIsPullingData blocks overlapping requests; it
 * starts true because initialize sends the first request. The load-more listener is attached after
 * the first non-empty page and removed once an empty page follows data. findView also gives the
 * shared blank placeholder its own icon and text.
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
 * 全部
 */
public class MyShopMoneyManagementAllFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener ,PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView>{
    private TextView blankTv;
	private PullToRefreshListView mPullToRefreshListView;
	private MyShopMoneyManagementAdapter mAdapter;
	private String mStoreId;
	/**
	 * Index of the next page; rises only on a non-empty page and returns to 0 on refresh.
	 */
	private int mPageNum = 0;
	private GetMyShopMoneyManagementBiz mGetMyShopMoneyManagementBiz;
	private ArrayList<MyShopBill> myShopBills = new ArrayList<MyShopBill>();
	/**
	 * True while a request is in flight, including the first one sent from initialize.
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
		blankTv=(TextView)findViewById(R.id.blank_tv);

		Drawable drawable= getResources().getDrawable(R.drawable.manage_qiantai_zijing_img01);//绑定一个图片资源
		// setCompoundDrawables draws nothing useful without bounds, so they are set here to the
		// drawable's minimum size.
		drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
		blankTv.setCompoundDrawables(null,drawable,null,null);//设置位置,顺序依然是左上右下
		blankTv.setText("暂无资金数据哟~");

    }

    @Override
    protected void initialize() {
		// The cast requires the host activity to be MyShopMoneyManagementActivity.
		mStoreId=((MyShopMoneyManagementActivity)getActivity()).GetStoreId();
		mGetMyShopMoneyManagementBiz=new GetMyShopMoneyManagementBiz(new GetMyShopMoneyManagementBiz.OnListener() {
			@Override
			public void onSuccess(List<MyShopBill> myShopBills) {

				mIsPullingData = false;
				mPullToRefreshListView.onRefreshComplete();
				// With rows, append them and move to the next page; two non-empty pages leave
				// mPageNum at 2, so the next load-more asks for page 2.
				if (!CollectionUtil.isEmpty(myShopBills)&&myShopBills.size()!=0) {
					MyShopMoneyManagementAllFragment.this.myShopBills.addAll(myShopBills);
					mPageNum++;
					mPullToRefreshListView.setOnLastItemVisibleListener(MyShopMoneyManagementAllFragment.this);
					mPullToRefreshListView.setVisibility(View.VISIBLE);
					findViewById(R.id.blank_tv).setVisibility(View.GONE);
				} else {
					// An empty page before any data shows the placeholder; an empty page after
					// data ends paging by detaching load-more.
					if(CollectionUtil.isEmpty(MyShopMoneyManagementAllFragment.this.myShopBills)){
						findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
					}else {
						ToastUtil.show(getActivity(), R.string.no_more);
						mPullToRefreshListView.setOnLastItemVisibleListener(null);
					}
				}
				// The adapter gets the same accumulated list after every successful response,
				// whether or not rows were added.
				mAdapter.setDataSource(MyShopMoneyManagementAllFragment.this.myShopBills);
			}

			@Override
			public void onFail(String msg, int resultCode) {
				// Failure only clears the busy flag, so the same page is requested again on the
				// next attempt.
				mIsPullingData = false;
				mPullToRefreshListView.onRefreshComplete();
				ToastUtil.show(getActivity(), msg);
			}
		});
		// The third argument is the filter; it is empty here.
		mGetMyShopMoneyManagementBiz.request(mPageNum,mStoreId,"");

    }

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}

	@Override
	public void onLastItemVisible() {
		// A scroll to the bottom during a running request shows a toast instead of sending another
		// request.
		if (mIsPullingData) {
			ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
		} else {
			mIsPullingData = true;
			mGetMyShopMoneyManagementBiz.request(mPageNum, mStoreId, "");
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mIsPullingData) {
			ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
		} else {
			mIsPullingData = true;
			mPageNum = 0;
			// The list is emptied before page 0 is requested, but the adapter is handed the list
			// again only when the response arrives.
			myShopBills.clear();
			mGetMyShopMoneyManagementBiz.request(mPageNum,mStoreId,"");
		}
	}
}

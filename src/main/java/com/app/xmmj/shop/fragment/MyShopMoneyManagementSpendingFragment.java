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

public class MyShopMoneyManagementSpendingFragment extends BaseFragment
    implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>
{
    // 分页码号
    private int mPageNum = 0;

    private PullToRefreshListView mPullToRefreshListView;
    private MyShopMoneyManagementAdapter mAdapter;
    private GetMyShopMoneyManagementBiz mGetMyShopMoneyManagementBiz;
    private ArrayList<MyShopBill> myShopBills = new ArrayList<>();

    // 是否正在请请求数据
    private boolean mIsPullingData = true;

    private String mStoreId;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag)
    {
        return inflater.inflate(R.layout.evaluate_fragment, container, false);
    }

    @Override
    protected void findView()
    {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        mAdapter = new MyShopMoneyManagementAdapter(getActivity());
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        TextView blankTv = (TextView) findViewById(R.id.blank_tv);
        // 设置空余图片
        Drawable topDrawable = getResources().getDrawable(R.drawable.manage_qiantai_zijing_img01);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        blankTv.setCompoundDrawables(null, topDrawable, null, null);
        blankTv.setText("暂无资金数据哟~");
    }

    @Override
    protected void initialize()
    {
        mStoreId = ((MyShopMoneyManagementActivity) getActivity()).GetStoreId();
        mGetMyShopMoneyManagementBiz = new GetMyShopMoneyManagementBiz(new GetMyShopMoneyManagementBiz.OnListener()
        {

            @Override
            public void onSuccess(List<MyShopBill> bills)
            {
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(bills))
                {
                    myShopBills.addAll(bills);
                    mPageNum++;
                    mPullToRefreshListView.setOnLastItemVisibleListener(MyShopMoneyManagementSpendingFragment.this);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                }
                else
                {
                    if (CollectionUtil.isEmpty(myShopBills))
                    {
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        ToastUtil.show(getActivity(), R.string.no_more);
                        mPullToRefreshListView.setOnLastItemVisibleListener(null);
                    }
                }
                mAdapter.setDataSource(myShopBills);
            }

            @Override
            public void onFail(String errMsg, int code)
            {
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(getActivity(), errMsg);
            }
        });
        mGetMyShopMoneyManagementBiz.request(mPageNum, mStoreId, "0");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }

    @Override
    public void onLastItemVisible()
    {
        if (mIsPullingData)
        {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
        }
        else
        {
            mIsPullingData = true;
            mGetMyShopMoneyManagementBiz.request(mPageNum, mStoreId, "0");
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        if (mIsPullingData)
        {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
        }
        else
        {
            mIsPullingData = true;
            mPageNum = 0;
            myShopBills.clear();
            mGetMyShopMoneyManagementBiz.request(mPageNum, mStoreId, "0");
        }
    }

    @Override
    public void onClick(View v)
    {
    }
}

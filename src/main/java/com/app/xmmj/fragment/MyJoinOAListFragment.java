/*
 * Shows a paged, pull-to-refresh list fetched by GetMyOpenShopListBiz with type "2", and lets the
 * user pick one entry through SetMasterIndexBiz. Requests start from initialize, setRefresh, a
 * pull-down or reaching the last row. Each is guarded by isrequesting so only one is in flight,
 * and onSuccess or onFail clears the flag. onSuccess appends the page, advances mPageNum and
 * reports whether the page had unread items to the hosting MyMasterSelectActivity. A row tap sends
 * a set request, and when it succeeds the host activity closes.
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
 * 我加入的OA
 */
public class MyJoinOAListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener,AdapterView.OnItemClickListener,GetMyOpenShopListBiz.OnListener {
    private PullToRefreshListView mMyShopListview;
    /**
     * Page to request next. While it is 0, the next reply replaces the rows instead of appending
     * to them.
     */
    private int mPageNum=0;
    private MyMasterSelectAdapter myMasterSelectAdapter;
    private LinearLayout mNodataView;
    private String type="2";
    /**
     * Total unread count of the last non-empty page received; onSuccess turns it into the host's
     * join tag.
     */
    private int sumunread=0;
    protected List<MyShopsBean> mMyShops;
    private GetMyOpenShopListBiz mGetMyOpenShopListBiz;
    /**
     * True from sending a list request until onSuccess or onFail, so overlapping triggers cannot
     * fetch the same page twice or out of order.
     */
    private boolean isrequesting=false;
    private MyMasterSelectActivity mParentActivity;
    private MyShopsBean mSelectBean;
    private SetMasterIndexBiz mSetMasterIndexBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.fragment_my_create_oa, container, false);
    }

    @Override
    protected void findView() {
        mMyShopListview= (PullToRefreshListView) findViewById(R.id.my_open_shop_listview);
        mMyShopListview.setOnRefreshListener(this);
        mMyShopListview.getRefreshableView().setOnItemClickListener(this);
        mMyShopListview.setOnLastItemVisibleListener(this);
        mMyShopListview.setRefreshLabel(null,null,null);
        mMyShopListview.setUpLoadLabel(null,null,null);
        mNodataView= (LinearLayout) findViewById(R.id.no_data_layout);
    }

    @Override
    protected void initialize() {
        // The host must be a MyMasterSelectActivity; its current selection marks the selected row
        // and lets onItemClick detect a tap on the entry already chosen.
        mSelectBean=((MyMasterSelectActivity)getActivity()).getmSelectBean();
        mMyShops=new ArrayList<>();
        if(myMasterSelectAdapter==null){
            myMasterSelectAdapter=new MyMasterSelectAdapter(getContext());
            myMasterSelectAdapter.setmSelectBen(mSelectBean);
            mMyShopListview.setAdapter(myMasterSelectAdapter);
        }else {
            myMasterSelectAdapter.notifyDataSetChanged();
        }
        mGetMyOpenShopListBiz=new GetMyOpenShopListBiz(this);
        // Guards against a second request if initialize runs again while the first list request is
        // still pending.
        if(!isrequesting){
            mGetMyOpenShopListBiz.request(mPageNum,type);
            isrequesting=true;
        }
        // A successful set closes the host activity; a failure only shows the server message.
        mSetMasterIndexBiz=new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(getContext(),"设置成功");
                mParentActivity.finish();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(),msg);
            }
        });


    }
    public void setRefresh(){
        // Does nothing until initialize has created the biz, so the parent may call it before this
        // fragment is set up.
        if(mGetMyOpenShopListBiz!=null&&!isrequesting){
            mPageNum=0;
            mGetMyOpenShopListBiz.request(mPageNum,type);
            isrequesting=true;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page resets only with a new request; while one is running its reply keeps its page.
        if(!isrequesting){
            mPageNum=0;
            mGetMyOpenShopListBiz.request(mPageNum,type);
            isrequesting=true;
        }

    }

    @Override
    public void onLastItemVisible() {
        // A page holding fewer than 20 rows means the end was reached. For example, after two
        // pages mPageNum is 2: with 35 rows (35 < 40) paging stops, while with 40 rows page 2 is
        // requested.
        if(mMyShops.size()<mPageNum*20){
            return;
        }
        if(!isrequesting){
            mGetMyOpenShopListBiz.request(mPageNum,type);
            isrequesting=true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id sent depends on the entry type: 0 uses news_id, 1 and 2 use store_id, 3 to 5 use
        // company_id, and 6 uses id. Any other type sends a null id.
        MyShopsBean bean= (MyShopsBean) parent.getItemAtPosition(position);
        String id1 = null;
        if(bean!=null){
            int type = bean.type;
            MyShopsBean shopsBean;
            if (type == 0) {
                id1 = bean.news_id;
            } else if (type == 1 || type == 2) {
                shopsBean = bean;
                id1 = shopsBean.store_id;
            } else if (type == 3 || type == 4 || type == 5){
                id1= bean.company_id;
            }else if (type == 6) {
                id1 = bean.id;
            }

        }
        // Tapping the entry that is already selected just closes the host without a request.
        // Otherwise the adapter marks the new row right away, before the server answers.
        if(mSelectBean!=null&&!TextUtils.isEmpty(mSelectBean.id)&&mSelectBean.id.equals(bean.id)){
            mParentActivity.finish();
        }else {
            mSetMasterIndexBiz.request(bean.type,id1);
            myMasterSelectAdapter.setmSelectBen(bean);
        }
    }

    @Override
    public void onSuccess(List<MyShopsBean> mMyShopsBeen) {
        isrequesting=false;
        mMyShopListview.onRefreshComplete();
        // A reply to page 0 (a refresh) drops the old rows before the new ones are appended.
        if(mPageNum==0&&mMyShops.size()>0){
            mMyShops.clear();
            myMasterSelectAdapter.setDataSource(mMyShops);
        }
        if (!CollectionUtil.isEmpty(mMyShopsBeen)) {
            mMyShops.addAll(mMyShopsBeen);
            // The count is reset only when the page has rows, so an empty page keeps the previous
            // total and the tag stays as it was.
            sumunread=0;
            for(MyShopsBean shopsBean:mMyShopsBeen){
                sumunread+=shopsBean.unread;
            }
        }
        myMasterSelectAdapter.setDataSource(mMyShops);
        if(CollectionUtil.isEmpty(mMyShops)){
            mNodataView.setVisibility(View.VISIBLE);
            mMyShopListview.setVisibility(View.GONE);
        }else {
            mMyShopListview.setVisibility(View.VISIBLE);
            mNodataView.setVisibility(View.GONE);
        }
        // The counter advances on every successful reply, including an empty one.
        mPageNum++;
        if(sumunread>0){
            mParentActivity.setJoinTag(true);
        }else {
            mParentActivity.setJoinTag(false);
        }

    }

    @Override
    public void onFail(String msg, int code) {
        // mPageNum is left unchanged, so the next trigger retries the same page.
        mMyShopListview.onRefreshComplete();
        isrequesting = false;
        ToastUtil.show(getActivity(),msg);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a MyMasterSelectActivity, which
        // onSuccess and the set listener rely on.
        mParentActivity=(MyMasterSelectActivity)context;
    }
}

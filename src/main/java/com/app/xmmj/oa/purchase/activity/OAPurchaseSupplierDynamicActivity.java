/*
 * Loads and shows a paged list of supplier dynamic entries for the customer id passed in the
 * intent. initialize sets the adapter on mListView, so findView must already have run. It also
 * creates the request object with its listener and asks for page 1. Pull-down goes back to page 1
 * and pull-up asks for mPage, both through setRequest, which lets only one request run at a time.
 * On success, page 1 replaces the list, later pages append to it, and mPage moves on. An empty or
 * failed result shows the empty view or a toast.
 */
package com.app.xmmj.oa.purchase.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.purchase.adapter.PurchaseSupplierDynamicAdapter;
import com.app.xmmj.oa.purchase.bean.PurchaseSupplierDynamicBean;
import com.app.xmmj.oa.purchase.biz.GetPurchaseSupplierDynamicBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商动态
 */
public class OAPurchaseSupplierDynamicActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TitleBuilder mTitleBuilder;
    private PullToRefreshListView mListView;
    private PurchaseSupplierDynamicAdapter mAdapter;
    /**
     * Next page to ask for, starting at 1. It only goes up after a non-empty page arrives, so
     * after pages 1 and 2 have loaded it is 3, and pull-up asks for page 3.
     */
    private int mPage=1;
    private GetPurchaseSupplierDynamicBiz mGetPurchaseSupplierDynamicBiz;
    /**
     * Set by setRequest and cleared by both listener callbacks; while it is true, any further
     * setRequest call is dropped.
     */
    private boolean isrequest=false;
    private OAEmptyView mEmptyView;
    private String mCustomerid;
    private boolean mPermission=false;
    private List<PurchaseSupplierDynamicBean> mList=new ArrayList<PurchaseSupplierDynamicBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_crm_business_dynamic);

    }

    @Override
    protected void findView() {
        mListView=(PullToRefreshListView)findViewById(R.id.dynamic_list);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is reset only when no request is running; during a request, setRequest
                // below returns without doing anything.
                if(!isrequest) {
                    mPage=1;
                }
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                setRequest(mPage);
            }
        });

    }
    /**
     * Every request asks for 50 entries of the given page for mCustomerid.
     */
    public void setRequest(int page){
        if(isrequest){
            return;
        }
        isrequest=true;
        mGetPurchaseSupplierDynamicBiz.request(mCustomerid,page,50);
    }

    @Override
    protected void initialize() {
        mCustomerid=getIntent().getStringExtra("extra:user_id");
        mEmptyView = new OAEmptyView(this);
        mPermission=getIntent().getBooleanExtra("extra:permission", false);
        mTitleBuilder=new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("动态").build();
        mList=new ArrayList<PurchaseSupplierDynamicBean>();
        mAdapter=new PurchaseSupplierDynamicAdapter(this);
        mListView.setAdapter(mAdapter);
        mGetPurchaseSupplierDynamicBiz= new GetPurchaseSupplierDynamicBiz (new GetPurchaseSupplierDynamicBiz.OnListener() {

            @Override
            public void onSuccess(List<PurchaseSupplierDynamicBean> list) {
                // Ending the pull animation and clearing the flag come first, so the next pull can
                // send a request whatever the result.
                mListView.onRefreshComplete();
                isrequest=false;
                // A page-1 result drops the old rows before adding the new ones, so a pull-down
                // refresh replaces the list instead of appending to it.
                if(mPage==1&&mList!=null&&mList.size()>0) {
                    mList.clear();
                }
                if(list!=null&&list.size()>0){
                    mEmptyView.setVisible(false);
                    mList.addAll(list);
                    mPage++;
                }else{
                    // An empty page 1 means there is no content at all; an empty later page only
                    // means the end was reached, so mPage stays put and the next pull-up asks for
                    // the same page again.
                    if(mPage==1){
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.caozuolishi);
                    }else{
                        ToastUtil.show(OAPurchaseSupplierDynamicActivity.this,"暂无更多数据");
                    }
                }
                // The data source is set even when nothing was added, so a cleared page-1 list is
                // shown as empty.
                mAdapter.setDataSource(mList);

            }

            @Override
            public void onFail(String msg, int errorCode) {
                mListView.onRefreshComplete();
                isrequest=false;
                // Tapping the error view reloads from page 1, and the page-1 result then replaces
                // whatever rows were shown.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPage=1;
                                setRequest(mPage);
                            }
                        });
            }
        });
        // The first load starts only once the listener exists, because setRequest uses
        // mGetPurchaseSupplierDynamicBiz.
        setRequest(mPage);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_iv:
                finish();

                break;
        }

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }
}

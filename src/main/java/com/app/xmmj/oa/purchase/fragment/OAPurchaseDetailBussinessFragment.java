/*
 * Shows the business records of one purchase supplier in a pull-to-refresh list that pages both
 * ways, and opens order detail or order creation from it. initialize builds the fetch and delete
 * handlers and loads page 1. findView wires the list, the add button and a DELETE_PURCHASE
 * subscription whose events trigger a delete followed by a reload from page 1. Each fetch reply
 * replaces or extends the adapter rows depending on mPage, stores the supplier for the add button
 * and sets that button's visibility. The id used for fetching comes from the host
 * OAPurchaseDetailActivity, which the code casts its context to.
 */
package com.app.xmmj.oa.purchase.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.purchase.activity.OAPurchaseAddOrderActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseDetailActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseOrderDetailActivity;
import com.app.xmmj.oa.purchase.adapter.OAPurchaseDetailAdapter;
import com.app.xmmj.oa.purchase.bean.PurchaseSupplierBean;
import com.app.xmmj.oa.purchase.biz.DeletePurchaseOrderBiz;
import com.app.xmmj.oa.purchase.biz.GetPurchaseSupplierBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OAPurchaseDetailBussinessFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;
    private RelativeLayout mAddtv;
    /**
     * Read from the extra:id argument and given to the adapter; fetching uses the host activity's
     * customer id instead.
     */
    private String mCustomerId;
    private OAEmptyView mEmptyView;
    private Dialog mCustomDialog;
    private OAPurchaseDetailAdapter mAdapter;
    /**
     * Last supplier returned by a fetch; the add button reads its id, so it is null until the
     * first successful reply.
     */
    private PurchaseSupplierBean mPurchaseSupplierBean;
    private GetPurchaseSupplierBiz mGetPurchaseSupplierBiz;
    private DeletePurchaseOrderBiz mDeletePurchaseOrderBiz;
    /**
     * Page currently shown or being loaded, starting at 1; failures and empty later pages step it
     * back.
     */
    private int mPage = 1;
    /**
     * Checked by setRequest to drop a request while set; both fetch callbacks clear it.
     */
    private boolean isrequest = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCustomerId = arguments.getString("extra:id");
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        View view = inflater.inflate(R.layout.fragment_purchase_detail_bussiness_list, container, false);
        return view;
    }

    @Override
    protected void findView() {
        mAddtv = (RelativeLayout) findViewById(R.id.head_business_add_tv);
        mAddtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OAPurchaseAddOrderActivity.class);
                intent.putExtra("extra:id", mPurchaseSupplierBean.getId());
                startActivity(intent);
            }
        });
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        // BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests the next page.
                mPage++;
                setRequest(mPage);
            }
        });
        mAdapter = new OAPurchaseDetailAdapter(getContext(),mCustomerId);
        mListView.setAdapter(mAdapter);

        // Delete events carry an order id and are handled on the main thread; empty ids are
        // ignored, as are events that arrive before initialize has created the delete handler.
        addSubscription(Event.DELETE_PURCHASE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String id) {
                if(!TextUtils.isEmpty(id)&&mDeletePurchaseOrderBiz!=null){
                    mDeletePurchaseOrderBiz.request(id);
                }
            }
        }));

    }

    @Override
    protected void initialize() {
        mGetPurchaseSupplierBiz = new GetPurchaseSupplierBiz(new GetPurchaseSupplierBiz.OnListener() {
            @Override
            public void onSuccess(PurchaseSupplierBean result) {

                // The refresh spinner is ended on every reply so the list can be pulled again.
                mListView.onRefreshComplete();
                isrequest = false;
                if(result!=null){
                    mPurchaseSupplierBean = result;
                    updataview(result);
                }

            }

            @Override
            public void onFail(String failure, int error) {
                mListView.onRefreshComplete();
                isrequest = false;
                // A failed page past the first is stepped back so pulling up retries it: mPage 3
                // fails, becomes 2, and the next pull-up asks for 3 again.
                if(mPage > 1){
                    mPage--;
                }
                ToastUtil.show(getContext(), failure);
            }
        });

        mDeletePurchaseOrderBiz = new DeletePurchaseOrderBiz(new DeletePurchaseOrderBiz.OnListener() {
            @Override
            public void onSuccess(String result) {
                // After a delete the list reloads from page 1 so the removed row disappears.
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onFail(String failure, int error) {
                ToastUtil.show(getContext(), failure);
            }
        });

        // The empty view wraps the fragment's root view and is attached only when page 1 comes
        // back empty.
        mEmptyView = new OAEmptyView(getView());
        setRequest(mPage);
    }

    private void updataview(PurchaseSupplierBean result) {
        // Page 1 replaces the rows and later pages are added after them. An empty result only
        // counts as "no content" on page 1; on later pages it just reports there is nothing more,
        // keeps the shown rows and steps mPage back so that page can be pulled again.
        if(result.getBusiness_list()!=null&&result.getBusiness_list().size()>0){
            if(mPage > 1){
                // Shown rows are inserted at index 0 of the new page's list, so with 20 shown and
                // 20 new the adapter ends with 40, old ones first.
                result.getBusiness_list().addAll(0, mAdapter.getDataSource());
            }
            mAdapter.setDataSource(result.getBusiness_list());
        }else {
            if(mPage ==1){
                mAdapter.setDataSource(null);
                mEmptyView.setVisible(true).setFirstText("暂无内容");
                mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);

                mListView.setEmptyView(mEmptyView.getmView());
            }else {
                mPage--;
                ToastUtil.show(getContext(), "暂无更多数据");
            }
        }

        // Adding is allowed with permission or for the supplier's own tracker
        if(((OAPurchaseDetailActivity) getContext()).ismPermission()||result.getTracker_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
            mAddtv.setVisibility(View.VISIBLE);
        }else {    mAddtv.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads page 1 when asked from outside; before initialize has built the fetch handler it
     * does nothing.
     */
    public void setRefresh() {
        if(mGetPurchaseSupplierBiz!=null){
            mPage=1;
            setRequest(mPage);
        }
    }

    /**
     * While isrequest is set it only ends the refresh animation; otherwise it fetches the given
     * page for the host activity's supplier id.
     */
    public void setRequest(int page){
        if(isrequest){
            mListView.onRefreshComplete();
            return;
        }
        mGetPurchaseSupplierBiz.request(((OAPurchaseDetailActivity) getContext()).getmCustomerid(),page);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the list's own inner ListView are handled.
        if (mListView.getRefreshableView() == parent) {
            Intent intent = new Intent(getContext(),OAPurchaseOrderDetailActivity.class);
            // the list header takes position 0
            intent.putExtra("extra:id",mAdapter.getItem(position-1).getId());
            // The host activity's edit and read permissions are forwarded to the order detail
            // screen.
            intent.putExtra("extra:permission",((OAPurchaseDetailActivity) getContext()).ismPermission());
            intent.putExtra("extra:read_permission",((OAPurchaseDetailActivity) getContext()).ismReadPermission());
            startActivity(intent);

        }
    }
}

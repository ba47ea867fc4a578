/*
 * Lists new purchase-tracking messages in a pull-to-refresh list, 50 per page, and opens the
 * customer or order detail screen for a tapped message. initialize builds the list request with
 * its callback and loads page 1. Pull-down resets mcurrentPage to 1, and pull-up requests its
 * current value, which the callback advances after each non-empty page. The two permission flags
 * from the launching intent pass unchanged to the detail screens. Once the screen has been paused,
 * every later resume reloads page 1.
 */
package com.app.xmmj.oa.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.purchase.adapter.OAPurchaseMessageAdapter;
import com.app.xmmj.oa.purchase.bean.PurchaseRedMessageBean;
import com.app.xmmj.oa.purchase.biz.GetPurchaseMessageListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.List;

/**
 * 描述:采购跟单新消息列表
 */
public class OAPurchaseNewMessageListActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2, View.OnClickListener, AdapterView.OnItemClickListener{


    /**
     * 适配器
     */
    private OAPurchaseMessageAdapter mAdapter;

    /**
     * listview
     */
    private PullToRefreshListView mListView;

    /**
     * 权限
     */
    private boolean mPermission = false;

    /**
     * 读权限
     */
    private boolean mReadPermission = false;

    /**
     * 页码
     */
    private int mcurrentPage = 1;

    /**
     * 回调
     */
    private GetPurchaseMessageListBiz mGetPurchaseMessageListBiz;

    /**
     * 从后台回来
     */
    private boolean ispause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_new_message_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        // The listener goes on the inner ListView, so getItemAtPosition in onItemClick reads
        // through that ListView's adapter.
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new OAPurchaseMessageAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("消息提醒").build();

        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);

        mGetPurchaseMessageListBiz = new GetPurchaseMessageListBiz(new GetPurchaseMessageListBiz.OnListener() {
            @Override
            public void onSuccess(List<PurchaseRedMessageBean> datas) {
                mListView.onRefreshComplete();

                if (datas != null && datas.size() > 0) {
                    // The adapter receives only this response's rows, and mcurrentPage advances
                    // only when rows arrive.
                    mAdapter.setDataSource(datas);
                    mcurrentPage++;
                } else {
                    if (mcurrentPage == 1){
                        // An empty first page closes the screen through onBackPressed, which sets
                        // RESULT_OK; the toast below is still shown.
                        onBackPressed();
                    }
                    ToastUtil.show(OAPurchaseNewMessageListActivity.this, "没有更多消息了");
                }
            }

            @Override
            public void onFail(String message, int errcode) {
                mListView.onRefreshComplete();
                ToastUtil.show(OAPurchaseNewMessageListActivity.this, message);
            }
        });
        setRequest();
    }

    /**
     * 描述:获取新消息列表
     */
    public void setRequest(){
        // Every call sends a request, even while an earlier one is running; the arguments are the
        // current page, then a page size of 50.
        mGetPurchaseMessageListBiz.request(mcurrentPage, 50);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mcurrentPage = 1;
        setRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        setRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PurchaseRedMessageBean data = (PurchaseRedMessageBean) parent
                .getItemAtPosition(position);
        // Type "440" opens the customer detail with customer_id; "441", "442" and "443" open the
        // order detail with business_id; any other type does nothing.
        if (data.getType().equals("440")) {
            Intent intent = new Intent(this, OAPurchaseDetailCustomerActivity.class);
            intent.putExtra("extra:user_id", data.getCustomer_id());
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:read_permission", mReadPermission);
            startActivity(intent);
        } else if (data.getType().equals("441") || data.getType().equals("442") || data.getType().equals("443")) {
            Intent intent = new Intent(this, OAPurchaseOrderDetailActivity.class);
            intent.putExtra("extra:id", data.getBusiness_id());
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:read_permission", mReadPermission);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called, so every exit through here (the back key, the title's left
        // icon or an empty first page) returns RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ispause is still false on the first resume, so the load started in initialize is not
        // repeated; onPause sets it and nothing clears it.
        if (ispause) {
            mcurrentPage = 1;
            setRequest();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }
}

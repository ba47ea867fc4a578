/*
 * Lets the user pick a delivery address from a pull-to-refresh list and hands it back to the
 * calling screen as the activity result. findView wires up the list, the adapter and the click
 * listeners. initialize builds the address-list request, whose callback fills the shared
 * mAddressInfos list and passes it to the adapter; that callback depends on the views set up in
 * findView. A pull gesture, refreshList and a return from the add-address screen all reissue the
 * same request. Tapping a row returns that address with RESULT_OK and closes the screen.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.AddressChoiceAdapter;
import com.app.xmmj.bean.AddressInfo;
import com.app.xmmj.biz.GetAddrListBiz;
import com.app.xmmj.constants.ActivityRequestCode;

import java.util.ArrayList;
import java.util.List;

/**
 *选择收货地址
 */
public class AddressChoiceActivity extends BaseActivity implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener,View.OnClickListener{
    /** 刷新控件 */
    private PullToRefreshListView mPullToRefreshListView;
    /** 地址信息 */
    private List<AddressInfo> mAddressInfos;
    /** 适配器 */
    private AddressChoiceAdapter mAdapter;
    /** 收货地址请求 */
    private GetAddrListBiz mGetAddrListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.addr_choice_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        mAdapter = new AddressChoiceAdapter(this,this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(this);
        findViewById(R.id.add_addr_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mAddressInfos = new ArrayList<>();
        // One request object is reused for every load, and both callbacks stop the pull-to-refresh
        // spinner first, so a finished load, successful or not, ends it.
        mGetAddrListBiz = new GetAddrListBiz(new GetAddrListBiz.OnGetAddrListListener() {
            @Override
            public void onSuccess(List<AddressInfo> addressInfos) {
                mPullToRefreshListView.onRefreshComplete();
                // An empty result shows the blank text instead of the list, and mAddressInfos is
                // not cleared in that branch, so it keeps whatever it held before.
                if (!CollectionUtil.isEmpty(addressInfos)) {
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    // Clearing before adding replaces the old rows instead of appending to them: 3
                    // old rows plus 2 new ones gives 2 rows, not 5.
                    mAddressInfos.clear();
                    mAddressInfos.addAll(addressInfos);
                } else {
                    findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                    mPullToRefreshListView.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mAddressInfos);
            }

            @Override
            public void onFail(String message, int errorType) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(AddressChoiceActivity.this,message);
            }
        });
        mGetAddrListBiz.request();
    }
    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter returning AddressInfo items for list positions.
        AddressInfo addressInfo = (AddressInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        // The calling screen reads the chosen address back under this exact key.
        intent.putExtra("extra:addressInfo",addressInfo);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Cleared before the request so that a refresh returning an empty result, which skips the
        // clear in onSuccess, leaves no stale entries behind.
        if(mAddressInfos!=null)
            mAddressInfos.clear();
        mGetAddrListBiz.request();
    }
    /** 刷新列表 */
    public void refreshList(){
       onRefresh(mPullToRefreshListView);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 18: 新增收货地址返回
        if(requestCode == ActivityRequestCode.ADD_ADDR_CODE){
            // Reloads for any result code, including a cancelled add, so the list is fetched again
            // after every return from the add screen.
            mGetAddrListBiz.request();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.add_addr_btn){
            // Started for a result so that onActivityResult can reload the list when the add
            // screen closes.
            startActivityForResult(AddressAddActivity.class,ActivityRequestCode.ADD_ADDR_CODE);
        }
    }
}

/*
 * Lets the user pick one shop from a paged pull-to-refresh list, set a share on/off flag, and
 * submit both for one device. GetMyOpenShopListBiz pages arrive in onSuccess, which filters them,
 * adds them to mMyShops, re-checks the preselected shop and advances mPageNum. Pulling to refresh,
 * reaching the last row and resuming after a pause all request more pages. The intent extras
 * typeid, isshare and deviceservial set the initial selection, the checkbox state and the target
 * device. Submitting sends the device serial, the selected shop id and type, and the flag through
 * MineDeviceOpenShareBiz, and the screen closes on success.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.myhome.biz.MineDeviceOpenShareBiz;
import com.app.xmmj.shop.adapter.ChoiceOpenShareAdapter;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.GetMyOpenShopListBiz;
import com.app.xmmj.widget.CommunicationMomentsList;

import java.util.ArrayList;
import java.util.List;

/**
 * =====================
 * 商家列表
 * =====================
 */
public class ChoiceOpenShareTypeActivity extends BaseActivity implements View.OnClickListener, CommunicationMomentsList.OnClickHeadView,
        PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, GetMyOpenShopListBiz.OnListener {
    private CheckBox msharecb;
    private TextView mRightTv;
    protected List<MyShopsBean> mMyShops;
    /**
     * Holds the next page to request. It is reset to 0 on refresh and resume and incremented after
     * each successful page, so a page-0 result replaces the list instead of adding to it.
     */
    private int mPageNum = 0;
    private PullToRefreshListView mMyShopListview;
    private GetMyOpenShopListBiz mGetMyOpenShopListBiz;
    private ChoiceOpenShareAdapter mAdapter;
    /**
     * typeid holds the preselected shop id from the intent; onClick declares a local of the same
     * name that hides this field.
     */
    private String typeid, isshare, deviceserival;
    private MineDeviceOpenShareBiz mMineDeviceOpenShareBiz;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_choice_open_share);
    }

    @Override
    protected void findView() {
        mRightTv = (TextView) findViewById(R.id.select_type_ibtn);
        mRightTv.setOnClickListener(this);
        mMyShopListview = (PullToRefreshListView) findViewById(R.id.choice_open_share_listview);
        mMyShopListview.setOnRefreshListener(this);
        mMyShopListview.getRefreshableView().setOnItemClickListener(this);
        mMyShopListview.setOnLastItemVisibleListener(this);
        findViewById(R.id.back_ib).setOnClickListener(this);
        // Single-choice mode lets getCheckedItemPosition report the chosen row. List rows run one
        // ahead of adapter items, and both onClick and onSuccess apply that offset.
        mMyShopListview.getRefreshableView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        msharecb = (CheckBox) findViewById(R.id.local_show_share_button);
    }

    @Override
    protected void initialize() {
        typeid = getIntent().getStringExtra("typeid");
        isshare = getIntent().getStringExtra("isshare");
        deviceserival  =getIntent().getStringExtra("deviceservial");
        mMyShops = new ArrayList<>();
        if (mAdapter == null) {
            mAdapter = new ChoiceOpenShareAdapter(this);
            mMyShopListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mGetMyOpenShopListBiz = new GetMyOpenShopListBiz(this);
        // The first page is requested only after the adapter is attached, so onSuccess always has
        // an adapter to fill.
        mGetMyOpenShopListBiz.request(mPageNum);
        mMineDeviceOpenShareBiz = new MineDeviceOpenShareBiz(new MineDeviceOpenShareBiz.Callback() {
            @Override
            public void onSuccess(String msg) {
                finish();
            }

            @Override
            public void onFailure(String error_msg, int errorType) {
                ToastUtil.show(ChoiceOpenShareTypeActivity.this,error_msg);
            }
        });

        // A missing or empty extra defaults to "1", which starts the checkbox ticked. Any value
        // other than "1" or "2" leaves the checkbox as the layout sets it.
        if(TextUtils.isEmpty(isshare)){
            isshare = "1";
        }
        if (isshare.equals("1")){
            msharecb.setChecked(true);
        }else if (isshare.equals("2")){
            msharecb.setChecked(false);
        }
    }

    @Override
    public void onClickBg() {

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.select_type_ibtn:
                String typeid = null, type = null;
                // A position of 0 or -1 (nothing checked) leaves typeid and type null, and they
                // are sent that way. For example, a checked row 3 maps to adapter item 2.
                int poistion = mMyShopListview.getRefreshableView().getCheckedItemPosition();
                if (poistion > 0) {
                    typeid = mAdapter.getItem(poistion - 1).id;
                    type = String.valueOf(mAdapter.getItem(poistion - 1).type);
                }
                // Ticked maps to "1" and unticked to "2", the same codes initialize reads.
                if (msharecb.isChecked()) {
                    isshare = "1";
                } else {
                    isshare = "2";
                }
                // The request is sent only when the intent supplied a device serial; otherwise a
                // toast is shown and nothing is sent.
                if(!TextUtils.isEmpty(deviceserival)){
                    mMineDeviceOpenShareBiz.request(deviceserival,typeid,type,isshare);
                }else {
                    ToastUtil.show(ChoiceOpenShareTypeActivity.this,"未获取到设备号");
                }
                break;
            case R.id.back_ib:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity finishes here, and the key event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNum = 0;
        mGetMyOpenShopListBiz.request(mPageNum);
    }

    @Override
    public void onLastItemVisible() {
        // After a success mPageNum already points at the next page, so this fetches the following
        // page.
        mGetMyOpenShopListBiz.request(mPageNum);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onSuccess(List<MyShopsBean> dataList) {
        mMyShopListview.onRefreshComplete();
        // Page 0 replaces the list and later pages add to it.
        if (mPageNum == 0 && mMyShops.size() > 0) {
            mMyShops.clear();
        }
        if (!CollectionUtil.isEmpty(dataList)) {
            for (MyShopsBean item : dataList) {
                // Only items with a type above 0 that is not 6 are kept, so types 0 and 6 never
                // appear in the list.
                if (item.type > 0 && item.type != 6) {
                    mMyShops.add(item);
                }
            }
        }

        mAdapter.setDataSource(mMyShops);
        // If no items survive the filter, the no-data layout is shown in place of the list.
        if (CollectionUtil.isEmpty(mMyShops)) {
            findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
            mMyShopListview.setVisibility(View.GONE);
        } else {
            mMyShopListview.setVisibility(View.VISIBLE);
            findViewById(R.id.no_data_layout).setVisibility(View.GONE);
            // The intent's shop is re-checked after every page, at list row i + 1 for adapter
            // index i.
            if (!TextUtils.isEmpty(typeid)) {
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    if (mAdapter.getItem(i).id.equals(typeid)) {
                        // 列表位置比数据位置多一位
                        mMyShopListview.getRefreshableView().setItemChecked(i + 1, true);
                    }
                }
            }
        }
        // The page count advances even when a page adds no rows.
        mPageNum++;
    }

    @Override
    public void onFail(String msg, int code) {
        // mPageNum is not advanced on failure, so the next trigger retries the same page.
        mMyShopListview.onRefreshComplete();
        ToastUtil.show(this, msg);
    }

    /**
     * Set in onPause so that onResume reloads from page 0 only when the user returns. The first
     * resume after initialize does not reload, because initialize has already sent the first
     * request.
     */
    private boolean isPause = false;

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            isPause = !isPause;
            mPageNum = 0;
            mGetMyOpenShopListBiz.request(mPageNum);
        }
    }
}

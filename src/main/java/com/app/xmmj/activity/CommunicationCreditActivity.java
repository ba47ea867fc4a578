/*
 * Screen with the credit_activity layout whose handlers page through an open-shop list and route
 * item taps by shop type. refreshList restarts at page 0 and clears the loaded shops,
 * onLastItemVisible asks for the next page, and isLoadFinsh keeps refreshList from starting a
 * second refresh while it is false.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.xmmj.R;
import com.app.xmmj.adapter.EditShopAdapter;
import com.app.xmmj.oa.activity.OAHomeActivity;
import com.app.xmmj.shop.activity.MyShopIndexActivity;
import com.app.xmmj.shop.activity.NewsIndexActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.GetMyOpenShopListBiz;
import com.app.xmmj.widget.CommunicationMomentsList;

import java.util.List;

public class CommunicationCreditActivity extends BaseActivity implements View.OnClickListener,
        CommunicationMomentsList.OnClickHeadView, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {

    protected List<MyShopsBean> mMyShops;
    private EditShopAdapter mAdapter;
    private int mPageNum;
    /**
     * refreshList runs only while this is true and sets it to false when it starts a request.
     */
    private boolean isLoadFinsh = true;//上拉刷新时同时  请求标记位
    private GetMyOpenShopListBiz mGetMyOpenShopListBiz;
    private PopupWindow mShopTypePopupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.credit_activity);

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onClickBg() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshList();
    }

    @Override
    public void onLastItemVisible() {
        // The page number advances and the next page is requested without checking isLoadFinsh.
        mPageNum++;
        mGetMyOpenShopListBiz.request(mPageNum);
    }

    /**
     * Restarts paging: page 0 and an emptied shop list before the request.
     */
    private void refreshList() {
        if (isLoadFinsh) {
            isLoadFinsh = false;
            mPageNum = 0;
            if (!CollectionUtil.isEmpty(mMyShops)) {
                mMyShops.clear();
            }
            mGetMyOpenShopListBiz.request(mPageNum);
        }
    }





    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 1 opens the shop home with jump type 1, type 3 opens the news page, other types do
        // nothing.
        MyShopsBean item = (MyShopsBean) parent.getItemAtPosition(position);
        Intent intent = null;
        if(item.type == 1){
            intent = new Intent(this, MyShopIndexActivity.class);
            intent.putExtra("extra:jump_to_home_shop_type", 1);
        } else if(item.type == 2){
            // A company item needs both id and name; otherwise a toast is shown and intent stays
            // null, so nothing starts.
            if (!TextUtils.isEmpty(item.id) && !TextUtils.isEmpty(item.name)) {
                intent = new Intent(this, OAHomeActivity.class);
                intent.putExtra("extra:complain_data", item);
            } else {
                ToastUtil.show(CommunicationCreditActivity.this, "无法获取该公司信息");
            }
        } else if(item.type == 3){
            intent = new Intent(this, NewsIndexActivity.class);
        }
        if (intent != null) {
            // Every started screen also receives the tapped item under extra:shop_item.
            intent.putExtra("extra:shop_item", item);
            startActivity(intent);
        }
    }


}

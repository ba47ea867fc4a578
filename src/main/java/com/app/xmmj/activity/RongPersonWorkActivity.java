/*
 * Lists the works a member has opened and routes taps on them to detail screens. initialize reads
 * the member id from the intent, sets up the adapter and asks GetPersonOpenWorkListBiz for that
 * member's entries. Its listener then either fills the list or shows the empty layout, and it
 * shows a toast on failure. The list view is looked up in findView and used in initialize, so
 * findView must run first. Taps are dispatched on the entry's numeric type, and an entry whose
 * status is "0" only produces a closed notice.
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
import com.app.xmmj.R;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.adapter.MyShopAdapter;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.GetPersonOpenWorkListBiz;

import java.util.ArrayList;
import java.util.List;

public class RongPersonWorkActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private String mMemberId;
    private ListView mEditShopListview;
    private MyShopAdapter mAdapter;
    private int mPageNum;
    private GetPersonOpenWorkListBiz mGetMyOpenShopListBiz;
    private boolean isLoadFinsh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.rong_person_work_activity);
    }

    @Override
    protected void findView() {
        this.mEditShopListview = (ListView) this.findViewById(R.id.edit_shop_listview);
        mEditShopListview.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // The caller must supply this extra, because the comparison below calls equals on it and a
        // missing id would throw.
        mMemberId = getIntent().getStringExtra("extra:member_id");
        this.mAdapter = new MyShopAdapter(this);
        // When the viewed member is not the signed-in user, the adapter is told not to show its
        // message part; for one's own list the adapter default is kept.
        if(!mMemberId.equals(DaoSharedPreferences.getInstance().getUserId())) {
            mAdapter.setIsShowMsg(false);
        }
        this.mEditShopListview.setAdapter(mAdapter);

        this.mGetMyOpenShopListBiz = new GetPersonOpenWorkListBiz(new GetPersonOpenWorkListBiz.OnListener() {
            @Override
            public void onSuccess(List<MyShopsBean> beans) {

                isLoadFinsh = true;
                if (CollectionUtil.isEmpty(beans)) {
                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    mEditShopListview.setVisibility(View.GONE);
                } else {
                    // Only types 1 to 4 reach the adapter. For a response with types 0, 1, 5 and
                    // 3, the list gets the type 1 and type 3 entries in that order.
                    List<MyShopsBean> list = new ArrayList<>();
                    for(MyShopsBean bean:beans){
                        if(bean.type==1||bean.type==2||bean.type==3||bean.type==4){
                            list.add(bean);
                        }
                    }
                    mAdapter.setDataSource(list);
                    mEditShopListview.setVisibility(View.VISIBLE);
                    findViewById(R.id.no_data_layout).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errorMessage, int code) {
                isLoadFinsh = true;
                ToastUtil.show(RongPersonWorkActivity.this, errorMessage);
            }
        });

        this.mGetMyOpenShopListBiz.request(mMemberId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyShopsBean shopItem = (MyShopsBean) parent.getItemAtPosition(position);
        // Types 1 and 2 open the shop screen with a StoreInfo that carries just the store id and
        // the entry name.
        if (shopItem.type == 1 || shopItem.type == 2) {
            if ("0".equals(shopItem.status)) {
                ToastUtil.show(this, "该店铺已关闭");
                return;
            }
            Intent intent = new Intent(this, CityShopDetailActivity.class);
            StoreInfo info = new StoreInfo();
            info.store_id = shopItem.store_id;
            info.store_name = shopItem.name;
            intent.putExtra("extra:shop_item", info);
            startActivity(intent);
        } else if (shopItem.type == 3) {
            if ("0".equals(shopItem.status)) {
                ToastUtil.show(this, "该公司已关闭");
                return;
            }
            // Type 3 passes the whole entry to the company screen under the same extra key used
            // for shops.
            Intent intent = new Intent(this, CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", shopItem);
            startActivity(intent);
        } else if(shopItem.type==0){
            if ("0".equals(shopItem.status)) {
                ToastUtil.show(this, "该新闻台已关闭");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("extra:news_id", "");
            startIntent(CityNewsDeskDetailActivity.class, bundle);
        }
        else if (shopItem.type == 4) {
            if ("0".equals(shopItem.status)) {
                ToastUtil.show(this, "该社会组织已关闭");
                return;
            }
            // Type 4 reuses the company screen but also sends extra:jump_to_home_shop_type as 3,
            // which the type 3 branch does not send.
            Intent intent = new Intent(this, CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", shopItem);
            intent.putExtra("extra:jump_to_home_shop_type", 3);
            startActivity(intent);
        }

    }
}

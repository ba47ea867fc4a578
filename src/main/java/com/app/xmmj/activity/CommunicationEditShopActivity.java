/*
 * Lets the user choose whether moments show a shop at the top, and which of their opened shops it
 * is. The checkbox starts from the launching extra. The shop list loads once, and the selection
 * starts at the shop the server marks with show_in_moments "1". A tap on the box, or on a
 * different shop, sends the box state with the selected shop. A successful save broadcasts a
 * refresh to other screens.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.EditShopAdapter;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.GetMyOpenShopListBiz;
import com.app.xmmj.shop.biz.SetDefaultMomentStoreBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 议政圈显示的店铺：是否在我的议政圈页头显示（"extra:moments_show_store" 为 "1" 时开启），
 * 以及显示我开的哪家店铺、公司、社会组织或新闻台。每次改动都发给后台。
 */
public class CommunicationEditShopActivity extends BaseActivity implements EditShopAdapter.OnSetDefultStoreListener {

    private CheckBox mShowCb;
    private ListView mListView;
    private View mEmptyView;
    private EditShopAdapter mAdapter;
    /**
     * Refilled in place on every successful load; the adapter received this same list in
     * initialize.
     */
    private final List<MyShopsBean> mShops = new ArrayList<MyShopsBean>();
    /**
     * Position in mShops of the shop shown in moments; -1 means none is selected.
     */
    private int mSelected = -1;
    private GetMyOpenShopListBiz mGetMyOpenShopListBiz;
    private SetDefaultMomentStoreBiz mSetDefaultMomentStoreBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.communication_edit_shop_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("议政圈显示店铺").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
        mShowCb = (CheckBox) findViewById(R.id.show_in_moments_cb);
        mListView = (ListView) findViewById(R.id.list_view);
        mEmptyView = findViewById(R.id.no_data_tv);
    }

    @Override
    protected void initialize() {
        mShowCb.setChecked("1".equals(getIntent().getStringExtra("extra:moments_show_store")));
        // A click listener rather than a change listener: CompoundButton toggles before calling
        // onClick, so sendSetting reads the new state.
        mShowCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSetting();
            }
        });
        mAdapter = new EditShopAdapter(this, this);
        mAdapter.setData(mShops);
        mListView.setAdapter(mAdapter);

        // On failure only a toast is shown; the checkbox and list keep the user's change.
        mSetDefaultMomentStoreBiz = new SetDefaultMomentStoreBiz(new SetDefaultMomentStoreBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(CommunicationEditShopActivity.this, "设置成功");
                sendBroadcast(BroadCastCode.COMMUNICATION_REFRESH);
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(CommunicationEditShopActivity.this, msg);
            }
        });
        mGetMyOpenShopListBiz = new GetMyOpenShopListBiz(new GetMyOpenShopListBiz.OnListener() {
            @Override
            public void onSuccess(List<MyShopsBean> shopList) {
                mShops.clear();
                mSelected = -1;
                if (shopList != null) {
                    mShops.addAll(shopList);
                }
                // The loop does not break, so the last marked shop wins. For flags "1","0","1",
                // mSelected ends at 2.
                for (int i = 0; i < mShops.size(); i++) {
                    if ("1".equals(mShops.get(i).show_in_moments)) {
                        mSelected = i;
                    }
                }
                // The empty view is shown only when the loaded list has no shops, including a null
                // list.
                mEmptyView.setVisibility(mShops.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error, int code) {
                ToastUtil.show(CommunicationEditShopActivity.this, error);
            }
        });
        // Loads the list once per screen; the argument is passed through as given.
        mGetMyOpenShopListBiz.request(0);
    }

    @Override
    public void onSetDefultStore(String shopId, int position) {
        // The shopId is ignored; sendSetting derives the id from the bean at that position.
        onSetDefultStore(position);
    }

    /** Called for a tap on a shop, and also when the shop shown so far is drawn. */
    @Override
    public void onSetDefultStore(int position) {
        // Returning on the current position keeps the redraw of the already-selected shop from
        // sending the setting again.
        if (position == mSelected) {
            return;
        }
        mSelected = position;
        for (int i = 0; i < mShops.size(); i++) {
            mShops.get(i).show_in_moments = i == position ? "1" : "0";
        }
        mAdapter.notifyDataSetChanged();
        // setChecked fires no click listener, so only the sendSetting below sends a request.
        mShowCb.setChecked(true);
        sendSetting();
    }

    private void sendSetting() {
        String showInMoments = mShowCb.isChecked() ? "1" : "0";
        // Before the list loads, or when no shop is marked, an empty id and type 0 are sent with
        // the flag.
        if (mSelected < 0 || mSelected >= mShops.size()) {
            mSetDefaultMomentStoreBiz.request("", 0, showInMoments);
            return;
        }
        MyShopsBean shop = mShops.get(mSelected);
        // A non-empty id wins. Otherwise type 0 uses news_id and any other type uses store_id. For
        // an empty id, type 0 and news_id "n5", "n5" is sent.
        String workId = !TextUtils.isEmpty(shop.id) ? shop.id : (shop.type == 0 ? shop.news_id : shop.store_id);
        mSetDefaultMomentStoreBiz.request(workId, shop.type, showInMoments);
    }
}

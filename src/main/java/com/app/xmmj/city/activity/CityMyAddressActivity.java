/*
 * Shows the user's saved addresses and lets them add a new one. initialize binds the adapter and
 * requests the address list once through GetCityAddressListBiz. A non-empty result replaces the
 * shown rows and hides the placeholder image, while an empty one shows the image. The add button
 * opens CityAddNewAddressActivity, expecting a result under CITY_NEW_ADD_ADDRESS.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CitySelectGoodsAddressAdapter;
import com.app.xmmj.city.bean.CityAddressListBean;
import com.app.xmmj.city.biz.GetCityAddressListBiz;
import com.app.xmmj.constants.ActivityRequestCode;

import java.util.ArrayList;
import java.util.List;

public class CityMyAddressActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ListView mListview;
    private TextView mAddTv;
    private ImageView mNoneIv;
    private GetCityAddressListBiz mBiz;
    private CitySelectGoodsAddressAdapter mAdapter;
    /**
     * Rows handed to the adapter; the contents are replaced on each non-empty response.
     */
    private List<CityAddressListBean> mAddressList = new ArrayList<CityAddressListBean>();


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_my_address_activity);

    }

    @Override
    protected void findView() {
        mAddTv = (TextView) findViewById(R.id.add_tv);
        mNoneIv = (ImageView) findViewById(R.id.addressnone_iv);
        mListview = (ListView) findViewById(R.id.select_goods_address_listView);
        mAddTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The adapter is created and attached only the first time; if one already exists it is
        // just told to redraw.
        if (mAdapter == null) {
            mAdapter = new CitySelectGoodsAddressAdapter(this);
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mBiz = new GetCityAddressListBiz(new GetCityAddressListBiz.OnGetAddressListener() {
            @Override
            public void onSuccess(List<CityAddressListBean> entity) {
                if (!CollectionUtil.isEmpty(entity) && entity.size() > 0) {
                    mNoneIv.setVisibility(View.GONE);
                    // Clears before adding so each success replaces the list instead of appending
                    // to it.
                    mAddressList.clear();
                    mAddressList.addAll(entity);
                    mAdapter.setDataSource(mAddressList);
                } else {
                    // An empty result only shows the placeholder; rows from an earlier success are
                    // left in place.
                    mNoneIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg, int status) {
                // Failure only shows the message; the placeholder and rows keep their current
                // state.
                ToastUtil.show(CityMyAddressActivity.this, msg);
            }
        });

        mBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_tv:
                Intent intent = new Intent();
                intent.setClass(this, CityAddNewAddressActivity.class);
                startActivityForResult(intent, ActivityRequestCode.CITY_NEW_ADD_ADDRESS);
                break;
        }
    }
}

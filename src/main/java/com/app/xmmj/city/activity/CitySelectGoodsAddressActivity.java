package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.app.xmmj.constants.BroadCastCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城买家选择收货地址界面
 *
 */
public class CitySelectGoodsAddressActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Chooses which screen the manage button opens. Every successful load resets it to false.
     */
    private boolean bNewAddAddress;
    /**
     * Set when addresses may have changed elsewhere, so the caller receives RESULT_OK and can
     * reload.
     */
    private boolean bChangeData;
    private TextView mManageTv;
    private GetCityAddressListBiz mBiz;
    private ImageView mNoneIv;
    private ListView mListview;
    private CitySelectGoodsAddressAdapter mAdapter;
    private List<CityAddressListBean> mAddressList = new ArrayList<CityAddressListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_select_goods_address_activity);
    }

    @Override
    protected void findView() {
        mManageTv = (TextView) findViewById(R.id.manage_tv);
        mNoneIv = (ImageView) findViewById(R.id.addressnone_iv);
        mListview = (ListView) findViewById(R.id.select_goods_address_listView);
        findViewById(R.id.back_ibtn).setOnClickListener(this);
        mManageTv.setOnClickListener(this);
        mListview.setOnItemClickListener(this);
    }

    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }

    private void backEvent() {
        if (bChangeData) {
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void initialize() {
        if (mAdapter == null) {
            mAdapter = new CitySelectGoodsAddressAdapter(this);
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mBiz = new GetCityAddressListBiz(new GetCityAddressListBiz.OnGetAddressListener() {

            @Override
            public void onSuccess(List<CityAddressListBean> list) {
                mAddressList.clear();
                // Position 0 is always a placeholder row named "无" with empty fields. Picking it
                // returns an entry with no address. It also keeps list positions equal to indexes
                // in mAddressList.
                CityAddressListBean defaultAddress = new CityAddressListBean();
                defaultAddress.address = "";
                defaultAddress.label = "";
                defaultAddress.name = "无";
                defaultAddress.phone = "";
                defaultAddress.address = "";
                defaultAddress.is_default = "";
                defaultAddress.address_id = "";
                mAddressList.add(defaultAddress);
                if (!CollectionUtil.isEmpty(list) && list.size() > 0) {
                    mAddressList.addAll(list);
                }

                // The list always holds at least the placeholder, so the empty-state image is
                // always hidden.
                mNoneIv.setVisibility(View.GONE);
                bNewAddAddress = false;
                mManageTv.setText("管理");
                mAdapter.setDataSource(mAddressList);
            }

            @Override
            public void onFail(String msg, int state) {
                ToastUtil.show(CitySelectGoodsAddressActivity.this, msg);
            }
        });
        mBiz.request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 129 is the request code used for both the new-address screen and the manage screen.
        if (resultCode == RESULT_OK && requestCode == 129) {
            bChangeData = true;
            mBiz.request();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ibtn:
                backEvent();
                finish();
                break;
            case R.id.manage_tv:
                Intent intent = new Intent();
                if (bNewAddAddress) {
                    intent.setClass(this, CityAddNewAddressActivity.class);
                    startActivityForResult(intent, 129);
                } else {
                    intent.setClass(this, CityManageGoodsAddressActivity.class);
                    startActivityForResult(intent, 129);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent res = new Intent();
        // The position counts the placeholder row, so it indexes mAddressList directly.
        res.putExtra("extra:choosed_address_info", mAddressList.get(position));
        setResult(RESULT_OK, res);
        finish();
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // Action 52 marks the data as changed and reloads the list.
        if (type == BroadCastCode.REFRESH) {
            bChangeData = true;
            mBiz.request();
        }
    }
}

/*
 * Lets the user pick a shop's business category from a list loaded from the server. On start the
 * list request is sent once. An empty result shows the blank view, and a non-empty one fills the
 * adapter. Tapping a row returns that BussinessType to the caller under "extra:bussinessItem" with
 * RESULT_OK and closes the screen.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.shop.adapter.MyShopGetBusCategAdapter;
import com.app.xmmj.shop.bean.BussinessType;
import com.app.xmmj.shop.biz.GetMyShopInitBussyTypeBiz;

import java.util.List;

/**
 * 选择 商铺的经营类别界面
 */
public class MyShopGetBusCategActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView mListView;

    private MyShopGetBusCategAdapter mAdapter;

    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState,
                            String classTag) {
        // This layout is also used by the street picker, which is why findView sets the title text
        // here.
        setContentView(R.layout.get_circle_list_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list_view);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleTv.setText("经营类别");
    }

    @Override
    protected void initialize() {
        mAdapter = new MyShopGetBusCategAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Sent once per initialize. A failure only shows a toast, so the list stays as it was with
        // no retry.
        request();
    }

    private void request() {
        GetMyShopInitBussyTypeBiz myShopInitBussyTypeBiz = new GetMyShopInitBussyTypeBiz(new GetMyShopInitBussyTypeBiz.OnGetBussinessTypeListener() {

            @Override
            public void onGetOk(List<BussinessType> bussinessTypes) {
                // Switches between the blank hint and the list so that exactly one of them is
                // visible after a successful load.
                if (CollectionUtil.isEmpty(bussinessTypes)) {
                    findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mAdapter.setDataSource(bussinessTypes);
                }
            }

            @Override
            public void onGetFail(String msg, int status) {
                ToastUtil.show(MyShopGetBusCategActivity.this, msg);
            }
        });
        myShopInitBussyTypeBiz.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // getItemAtPosition reads from the adapter, so the cast relies on the adapter holding
        // BussinessType items.
        BussinessType mBussinessType = (BussinessType) parent
                .getItemAtPosition(position);
        Intent mIntent = new Intent();
        mIntent.putExtra("extra:bussinessItem", mBussinessType);
        setResult(RESULT_OK, mIntent);
        finish();

    }


}

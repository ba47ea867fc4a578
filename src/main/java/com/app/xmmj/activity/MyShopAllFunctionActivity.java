/*
 * Shows five shop function entries in a grid. Each entry pairs a label from mFunctionNames with
 * the icon at the same index of mFunctionRes. findView looks up the grid, and initialize binds the
 * adapter and registers this activity for taps.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.adapter.CommunicationGridAdapter;
import com.app.xmmj.widget.CommunicationGridView;

public class MyShopAllFunctionActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Must keep the same length and order as mFunctionRes, because the adapter receives both
     * arrays and position i pairs entry i of each.
     */
    public String[] mFunctionNames = new String[]{"店铺", "服务", "公司", "社会组织", "论坛"};
    public int[] mFunctionRes = new int[]{
        R.drawable.my_shop_all_function_store_ic,
        R.drawable.my_shop_all_function_service_ic,
        R.drawable.my_shop_all_function_company_ic,
        R.drawable.my_shop_all_function_group_ic,
        R.drawable.my_shop_all_function_platform_ic};

    private CommunicationGridView mGridView;
    private CommunicationGridAdapter mAdapter;

    @Override protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_all_function_activity);
    }

    @Override protected void findView() {
        mGridView = (CommunicationGridView) findViewById(R.id.grid_view);
    }

    @Override protected void initialize() {
        // Needs mGridView to have been set by findView already; otherwise setAdapter is called on
        // a null field and throws.
        mAdapter = new CommunicationGridAdapter(MyShopAllFunctionActivity.this, mFunctionNames, mFunctionRes, true);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

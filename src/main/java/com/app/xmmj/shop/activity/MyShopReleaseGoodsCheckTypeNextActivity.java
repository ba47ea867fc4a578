/*
 * Shows goods classes from a MyShopAddGoodsCheckAdapter on the same layout as the class picker and
 * returns the tapped class as "extra:goods_type" with RESULT_OK, closing at once.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyShopAddGoodsCheckAdapter;
import com.app.xmmj.bean.GoodsClass;

public class MyShopReleaseGoodsCheckTypeNextActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;

    private MyShopAddGoodsCheckAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_release_goods_check_type_activity);
    }

    @Override
    protected void findView() {

        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {

        // The adapter gets only a context and is handed no data here, so the list shows whatever
        // the adapter supplies itself.
        mAdapter = new MyShopAddGoodsCheckAdapter(this);
        mListView.setAdapter(mAdapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is cast to GoodsClass, so the adapter's items must be GoodsClass objects.
        GoodsClass goodsClass = (GoodsClass) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("extra:goods_type", goodsClass);
        setResult(RESULT_OK, intent);
        finish();

    }
}

/*
 * Entry screen for stocking a warehouse, offering two paths: adding new goods through
 * OAWareHouseAddGoodsActivity, or stocking existing goods through OAWareHouseStockListActivity. It
 * forwards the shop id and warehouse id it received to the screen it opens. Leaving by the back
 * key or the back button sets RESULT_OK for the caller.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;

public class OAWarehouseStorageActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mPicIv;
    private Shop mShop;

    private String mShopID,mWareHouseID;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_warehouse_storage);
    }

    @Override
    protected void findView() {
        findViewById(R.id.warehouse_old_stock_layout).setOnClickListener(this);
        findViewById(R.id.warehouse_new_stock_layout).setOnClickListener(this);
        findViewById(R.id.left_back).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mShop = getIntent().getParcelableExtra("extra:shop_item");
        mShopID=getIntent().getStringExtra("extra:shop_id");
        // These ids are read once here and forwarded on each click. If an extra is missing, null
        // is passed on as it stands.
        mWareHouseID=getIntent().getStringExtra("extra:warehouse_id");
    }

    @Override
    public void onBackPressed() {
        // setResult comes before super.onBackPressed starts finishing: Android only delivers a
        // result set before finish takes effect.
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()) {
            // New goods need only the shop and warehouse ids; no mode is sent.
            case R.id.warehouse_new_stock_layout:
                intent=new Intent(this, OAWareHouseAddGoodsActivity.class);
                intent.putExtra("extra:shop_id",mShopID);
                intent
                        .putExtra("extra:warehouse_id",mWareHouseID);
                startActivity(intent);
                break;
            case R.id.warehouse_old_stock_layout:
                intent=new Intent(this, OAWareHouseStockListActivity.class);
                intent.putExtra("extra:shop_id",mShopID);
                intent
                .putExtra("extra:warehouse_id",mWareHouseID);
                // "1" is the value OAWarehouseGoodsDetailActivity reads from "extra:type_id" as
                // stock-in mode.
                intent.putExtra("extra:type_id","1");
                startActivity(intent);
                break;
            case R.id.left_back:
                // Goes through onBackPressed so the back button also returns RESULT_OK.
                onBackPressed();
                break;
        }
    }
}

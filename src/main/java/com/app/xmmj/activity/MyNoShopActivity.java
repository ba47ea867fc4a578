/*
 * Shown when the user has no shop. The apply button opens MyShopInitActivity and closes this
 * screen. The agreement link opens ShopUserAgreementActivity and keeps this screen open
 * underneath.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.shop.activity.MyShopInitActivity;

/**
 * 我的店铺未开通
 *
 */
public class MyNoShopActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_no_yet_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.apply_shop_tv).setOnClickListener(this);
        findViewById(R.id.look_xy_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_shop_tv:
                startIntent(MyShopInitActivity.class);
                // Finishing here means going back from shop setup does not return to this no-shop
                // screen, while the agreement case keeps it.
                finish();
                break;
            case R.id.look_xy_tv:
                startIntent(ShopUserAgreementActivity.class);
                break;
        }
    }
}

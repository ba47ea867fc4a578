/*
 * Confirmation screen opened after a complaint is submitted; its only action is the complete
 * button, which closes it.
 */
package com.app.xmmj.city.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;

public class CityShopComplainCompleteActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_shop_complain_complete_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.complete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initialize() {

    }


}

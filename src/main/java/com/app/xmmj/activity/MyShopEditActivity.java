/*
 * Only sets the shop edit layout. findView and initialize do nothing, so no view in that layout is
 * wired up here.
 */
package com.app.xmmj.activity;

import android.os.Bundle;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;

public class MyShopEditActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_edit_activity);
    }

    @Override protected void findView() {

    }

    @Override
    protected void initialize() {

    }
}

/*
 * Displays only a static layout: findView and initialize do nothing, so no views are bound and no
 * data is loaded.
 */
package com.app.xmmj.activity;

import android.os.Bundle;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;

/**
 *拨号中转提示页
 */
public class CallTempActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.call_temp_activity);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initialize() {

    }
}

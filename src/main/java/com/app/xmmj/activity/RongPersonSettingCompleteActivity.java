/*
 * Shows a completion screen after a complaint is submitted. Its only action closes it.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;

public class RongPersonSettingCompleteActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.rong_person_setting_complete_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.complete_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishing returns to whatever screen is below. The reason screen already finished
            // itself before opening this one.
            case R.id.complete_tv:
                finish();
                break;
        }
    }
}

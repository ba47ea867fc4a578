/*
 * Shows a course detail screen: onCreate sets the layout, findView attaches this activity as click
 * listener, and a tap on the appointment button opens the booking screen with the shop id this
 * screen was started with and an education type of 1.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;

/**
 * 课程详情
 */

public class EducationCourseDetailActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.education_course_deatil_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.appointment_tv).setOnClickListener(this);
        findViewById(R.id.look_more_layout).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appointment_tv:
                Intent intent = new Intent(this, EducationBookAppointmentActivity.class);
                // The shop id is passed on unchanged; if the starting intent has none,
                // getStringExtra returns null and null is forwarded.
                intent.putExtra("extra:shop_id", getIntent().getStringExtra("extra:shop_id"));
                intent.putExtra("extra:education_type",1);
                startActivity(intent);
                break;
        }
    }
}

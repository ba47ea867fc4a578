/*
 * Hosts one list fragment for a member's archive, chosen by the integer type code from the launch
 * intent. findView reads the extras, sets the title, builds the matching fragment and places it in
 * the frame with the member id in its arguments. Type codes that have no fragment leave the frame
 * empty under the title.
 */
package com.app.xmmj.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.fragment.OAApproveListFragment;
import com.app.xmmj.oa.fragment.OAAttendanceMyFragment;
import com.app.xmmj.oa.fragment.OAMeetingListFragment;
import com.app.xmmj.oa.fragment.OATaskListFragment;
import com.app.xmmj.oa.hr.fragment.OAHRResumeListFragment;
import com.app.xmmj.oa.newcrm.fragment.OACrmMyIndexFragment;
import com.app.xmmj.utils.TitleBuilder;

public class OAArchivesHRTypeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Static, so every instance shares it and it holds the id from the most recent launch;
     * findView overwrites it each time it runs.
     */
    public static String member_id = "";

    /**
     * type is the position code handled in findView's switch. id is forwarded to the fragment
     * under the same "extra:member_id" key.
     */
    public static void startAct(Context context, String title, int type, String id) {
        Intent intent = new Intent(context, OAArchivesHRTypeActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("TYPE", type);
        intent.putExtra("extra:member_id", id);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_hr_type);
    }

    @Override protected void findView() {
        // A launch without "TYPE" gives -1, which matches no case and leaves the frame empty.
        int type = getIntent().getIntExtra("TYPE", -1);
        String title = getIntent().getStringExtra("TITLE");
        member_id = getIntent().getStringExtra("extra:member_id");

        TitleBuilder titleBuilder = new TitleBuilder(this)
                .setTitleText(title + "")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this);
        titleBuilder.build();

        Fragment fragment = null;
        /**
         *0会议
         *1投票(无)
         *2签到
         *3审批
         *4联络(无)
         *5任务
         *6日志(无)
         *7客户
         *8招聘
         *9采购(无)
         *10绩效(无)
         *11薪资(无)
         */
        Bundle bundle = new Bundle();
        switch (type) {
            case 0:
                fragment = new OAMeetingListFragment();
                break;
            case 1:
                break;
            case 2:
                fragment = new OAAttendanceMyFragment();
                break;
            case 3:
                fragment = new OAApproveListFragment();
                break;
            case 4:
                break;
            case 5:
                fragment = new OATaskListFragment();
                break;
            case 6:
                break;
            case 7:
                fragment = new OACrmMyIndexFragment();
                break;
            case 8:
                fragment = new OAHRResumeListFragment();
                break;
            case 9:
                break;
            case 10:
                break;
            case 11:
                break;
        }

        // Arguments are attached only when a fragment exists. replace rather than add keeps a
        // single fragment in the frame.
        if (null != fragment) {
            bundle.putString("extra:member_id", member_id);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
        }
    }

    @Override protected void initialize() {
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}

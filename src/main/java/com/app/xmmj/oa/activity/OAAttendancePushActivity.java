/*
 * Shows a full-screen reminder for an attendance push and routes the user to sign. The push bean
 * and its text arrive as intent extras. `findView` shows the bean's remark and picks the button
 * label from keywords in the text. Both cancel views close the screen. The sign button either
 * switches an already running `MainActivity` to the right page or starts `MainActivity` with the
 * push data, then closes this screen.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.AttendanceJpushBean;
import com.app.xmmj.oa.fragment.MyMasterIndexFragment;

public class OAAttendancePushActivity extends BaseActivity implements View.OnClickListener {

    private TextView remindTxt;
    private TextView nowSignBtn;
    private String content;
    private AttendanceJpushBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oaattendance_push);

        final Window win = getWindow();
        // The window is stretched to fill the screen in both directions after the layout is set.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void findView() {
        bean = getIntent().getParcelableExtra("AttendanceJpushBean");
        content = getIntent().getStringExtra("content");

        remindTxt = (TextView) findViewById(R.id.remindTxt);
        remindTxt.setText(bean.getRemark());
        nowSignBtn = (TextView) findViewById(R.id.nowSignBtn);
        nowSignBtn.setOnClickListener(this);

        // Text containing "签到" (sign in) or "打卡" (clock in) gets the sign-in label "立即签到". Any
        // other text gets the sign-out label "立即签退".
        if (content.contains("签到")) {
            nowSignBtn.setText("立即签到");
        } else if (content.contains("打卡")) {
            nowSignBtn.setText("立即签到");
        } else {
            nowSignBtn.setText("立即签退");
        }

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.cancel2).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
            case R.id.cancel2:
                this.finish();
                break;
            case R.id.nowSignBtn:
                // When `MainActivity` is in front, it switches to page 4 and passes the company
                // type and id to that page's fragment. The cast assumes that fragment is a
                // `MyMasterIndexFragment`.
                if (App.getCurrentRunningActivity() instanceof MainActivity) {
                    ((MainActivity) App.getCurrentRunningActivity()).replaceView(4);
                    ((MyMasterIndexFragment) ((MainActivity) App.getCurrentRunningActivity()).getmFragment()).notifydata(bean.getCompanytype(), "" + bean.getCompany_id());
                } else {
                    // Otherwise a new `MainActivity` is started with `FLAG_ACTIVITY_NEW_TASK`. The
                    // push type, company type and company id are passed as extras for it to act
                    // on.
                    Intent mIntent = new Intent(this, MainActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("extra:jpush_code", bean.getType());
                    mIntent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                    mIntent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                    startActivity(mIntent);
                }
                // The reminder closes in both branches once the user has been routed.
                finish();
                break;
        }
    }
}

/*
 * Shows a pushed attendance or approval notice in a dialog-styled screen with scrollable text from
 * the "content" extra. Both cancel buttons close it. The view button goes to tab 4 of MainActivity
 * and passes the bean's company type and id, either directly to a running MainActivity or as
 * extras when launching a new one.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.AttendanceJpushBean;
import com.app.xmmj.oa.fragment.MyMasterIndexFragment;

/**
 * 考勤,审批 信息推送 对话框式样
 */
public class OAApprovePushActivity extends BaseActivity implements View.OnClickListener {

    private AttendanceJpushBean bean;

    private TextView remindTxt;

    private TextView nowSignBtn;

    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_new_approve_push);
        // The dialog-style window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void findView() {
        // Read from the "approvebean" extra and only used when the view button is pressed.
        bean = (AttendanceJpushBean) getIntent().getParcelableExtra("approvebean");
        content = getIntent().getStringExtra("content");
        remindTxt = (TextView) findViewById(R.id.remindTxt);
        remindTxt.setText(content);
        nowSignBtn = (TextView) findViewById(R.id.nowSignBtn);
        nowSignBtn.setOnClickListener(this);
        nowSignBtn.setText("立即查看");
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.cancel2).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Lets a long message scroll inside the text view instead of being cut off.
        remindTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.cancel2:
                finish();
                break;
            case R.id.nowSignBtn:
                // If MainActivity is in front, it switches to view 4 before getmFragment is read
                // and cast, so the cast applies to the fragment shown after the switch. The
                // company id is turned into a string by joining it with "".
                if (App.getCurrentRunningActivity() instanceof MainActivity) {
                    ((MainActivity) App.getCurrentRunningActivity()).replaceView(4);
                    ((MyMasterIndexFragment)((MainActivity) App.getCurrentRunningActivity()).getmFragment()).notifydata(
                            bean.getCompanytype(),bean.getCompany_id()+"");
                } else {
                    //开启新任务，与前面的解耦
                    Intent intent = new Intent(this, MainActivity.class);
                    // MainActivity starts in a new task and gets the push type, company type and
                    // company id as extras.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra:jpush_code", bean.getType());
                    intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                    intent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                    startActivity(intent);
                }
                // Both branches close this screen after navigating.
                finish();
                break;
        }
    }

}

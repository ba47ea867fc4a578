/*
 * Shows a push reminder as a full-screen dialog-style activity, with the message text and a "view
 * now" button. The approval bean and content come from intent extras in findView. If MainActivity
 * is currently running, the button switches it to tab 4 and passes the bean's company type and id
 * to MyMasterIndexFragment. Otherwise it starts MainActivity in a new task with the push type,
 * company type and company id as extras. Every button closes this screen.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.AttendanceJpushBean;
import com.app.xmmj.oa.fragment.MyMasterIndexFragment;

/**
 * 推送提醒对话框
 */

public class OANewApplyPushActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView remindTxt;
    private TextView nowSignBtn;
    private String content;
    private AttendanceJpushBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_new_friend_push);
		// Stretches the window to full width and height after the layout is set.
		getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void findView() {
        // The bean is read with the other extras here and used only when the view-now button is
        // tapped.
        bean= getIntent().getParcelableExtra("approvebean");
        content = getIntent().getStringExtra("content");
        remindTxt = (TextView) findViewById(R.id.remindTxt);
        remindTxt.setText(content);
        nowSignBtn = (TextView) findViewById(R.id.nowSignBtn);
        nowSignBtn.setOnClickListener(this);
        // Overrides the button's layout label with "view now".
        nowSignBtn.setText("立即查看");
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.cancel2).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Lets content longer than the text box scroll inside it.
        remindTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cast to MyMasterIndexFragment depends on replaceView(4) having made that
            // fragment the one getmFragment returns.
            case R.id.nowSignBtn:
                //立即查看
                if (App.getCurrentRunningActivity() instanceof MainActivity) {
                    ((MainActivity) App.getCurrentRunningActivity()).replaceView(4);
                    ((MyMasterIndexFragment)((MainActivity) App.getCurrentRunningActivity()).getmFragment()).notifydata(bean.getCompanytype(), bean.getCompany_id()+"");
                } else {
                    // No MainActivity is in front, so one is started; starting it from this
                    // activity's context with FLAG_ACTIVITY_NEW_TASK puts it in a new task, and
                    // MainActivity reads the jpush extras.
                    Intent broadcastIntent = new Intent(this, MainActivity.class);
                    broadcastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    broadcastIntent.putExtra("extra:jpush_code", bean.getType());
                    broadcastIntent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                    broadcastIntent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                    startActivity(broadcastIntent);
                }
                // Closes the reminder whichever way the view-now action was routed.
                finish();
                break;
            case R.id.cancel:
            case R.id.cancel2:
                finish();
                break;
        }
    }

}

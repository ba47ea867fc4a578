/*
 * Shows a request form whose title, labels and hints are chosen by the "extra:index" extra. Index
 * 0 sets the leave title, a day count and leave-reason texts. Index 1 hides the leave-type row and
 * the separator view, and switches to hours and going-out texts. Only the back button is wired to
 * an action.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.utils.TitleBuilder;

/**
 * oa模块：请假条
 */

public class OAApproveVacateActivity extends BaseActivity implements View.OnClickListener {
  //0为请假,1为外出
  private int index;
  private TitleBuilder mTitleBuilder;
  private LinearLayout vacateTypeLl;//请假类型
  private View line;
  private TextView leaveDaysTv;//天数/时间
  private TextView vacateReasonTv;//事由
  private EditText mDaysEdt, mReasonEdt;

  @Override
  protected void onCreate(Bundle savedInstanceState, String classTag) {
    setContentView(R.layout.oa_approve_vacate_activity);
  }

  @Override
  protected void findView() {
    vacateTypeLl = (LinearLayout) findViewById(R.id.vacate_type_ll);
    line = findViewById(R.id.line);
    leaveDaysTv = (TextView) findViewById(R.id.leave_days_tv);
    vacateReasonTv = (TextView) findViewById(R.id.vacate_reason_tv);
    mDaysEdt = (EditText) findViewById(R.id.vacate_days_edt);
    mReasonEdt = (EditText) findViewById(R.id.vacate_reason_edt);
  }

  @Override
  protected void initialize() {
    Bundle bundle = getIntent().getExtras();
    // Bundle.getInt returns 0 when the key is absent, so the leave layout is the default. Values
    // other than 0 or 1 keep the layout's own texts.
    index = bundle.getInt("extra:index");
    mTitleBuilder = new TitleBuilder(this);
    mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).build();
    switch (index) {
      case 0:
        mTitleBuilder.setTitleText(R.string.vacate_template);
        leaveDaysTv.setText(R.string.leave_days);
        mDaysEdt.setHint(R.string.please_enter_the_number_of_days);
        vacateReasonTv.setText(R.string.leave_the_subject);
        mReasonEdt.setHint(R.string.please_enter_a_subject_leave);
        break;
      case 1:
        mTitleBuilder.setTitleText(R.string.go_out_template);
        // Going out has no leave type, so the type row and the separator view named line are
        // hidden.
        vacateTypeLl.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        leaveDaysTv.setText(R.string.leave_hours);
        mDaysEdt.setHint(R.string.please_enter_a_time);
        vacateReasonTv.setText(R.string.out_subject);
        mReasonEdt.setHint(R.string.please_enter_a_subject_out);
        break;
    }
  }

  @Override
  public void onClick(View view) {
    // Only the back button is handled, and any other click does nothing.
    switch (view.getId()) {
      case R.id.left_tv:
        finish();
        break;
      default:
        break;
    }
  }
}

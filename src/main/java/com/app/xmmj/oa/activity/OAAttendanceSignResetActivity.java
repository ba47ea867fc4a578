/*
 * Changes the result of one member's punch record. initialize works out the date and direction of
 * the punch, shows them, and preselects a radio button from the record's is_normal. The submit
 * click maps the chosen button to changeSignRecord's own status codes and sends it with the
 * record's ids, the date and the mAllCb checkbox. isrequest blocks repeat submits until a callback
 * clears it.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAttendanceRecordListBean;
import com.app.xmmj.oa.biz.OAAttendanceBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 考勤统计里修改一个成员某次打卡的结果（正常/迟到/早退/缺卡）。
 * "RecordListBean"为这次打卡，"year"/"month"/"day"为它所在的日期（缺少时取打卡时间dkdt）。
 */
public class OAAttendanceSignResetActivity extends BaseActivity implements View.OnClickListener, OAAttendanceBiz.Callback {

    private RadioGroup mStatusRg;
    private CheckBox mAllCb;
    /**
     * Never null after initialize; a missing extra gives an empty bean, so its getters can still
     * be called.
     */
    private OAAttendanceRecordListBean mBean;
    private int mYear, mMonth, mDay;
    private OAAttendanceBiz mBiz;
    private boolean isrequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_attendance_sign_reset);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("修改打卡").build();
        mStatusRg = (RadioGroup) findViewById(R.id.signResetStatusRg);
        mAllCb = (CheckBox) findViewById(R.id.signResetAllCb);
        findViewById(R.id.signResetSubmitTv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mBean = getIntent().getParcelableExtra("RecordListBean");
        if (mBean == null) {
            mBean = new OAAttendanceRecordListBean();
        }
        mYear = getIntent().getIntExtra("year", 0);
        mMonth = getIntent().getIntExtra("month", 0);
        mDay = getIntent().getIntExtra("day", 0);
        // A year of 0 means the date extras were not given; the date then comes from dkdt, or from
        // the current time when dkdt is empty. Months and days are parsed to ints, so "03" shows
        // as 3.
        if (mYear == 0) {
            long time = TextUtils.isEmpty(mBean.getDkdt()) ? System.currentTimeMillis()
                    : OATimeUtils.getLongTime(mBean.getDkdt(), "yyyy-MM-dd HH:mm:ss");
            mYear = Integer.parseInt(OATimeUtils.getTime(time, "yyyy"));
            mMonth = Integer.parseInt(OATimeUtils.getTime(time, "MM"));
            mDay = Integer.parseInt(OATimeUtils.getTime(time, "dd"));
        }
        // Status "1" marks a sign-in punch, whose time is stime; any other value is treated as
        // sign-out with etime.
        boolean signIn = "1".equals(mBean.getStatus());
        String time = signIn ? mBean.getStime() : mBean.getEtime();
        ((TextView) findViewById(R.id.signResetInfoTv)).setText(mYear + "年" + mMonth + "月" + mDay + "日 "
                + (signIn ? "上班打卡" : "下班打卡") + (TextUtils.isEmpty(time) ? "" : "（" + time + "）"));
        // 打卡结果：1正常 2迟到 3早退 4缺卡
        int checked = R.id.signResetNormalRb;
        // Any is_normal outside 2 to 4, including null, preselects Normal.
        if ("2".equals(mBean.getIs_normal())) {
            checked = R.id.signResetLateRb;
        } else if ("3".equals(mBean.getIs_normal())) {
            checked = R.id.signResetEarlyRb;
        } else if ("4".equals(mBean.getIs_normal())) {
            checked = R.id.signResetMissRb;
        }
        mStatusRg.check(checked);
        mBiz = new OAAttendanceBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.signResetSubmitTv:
                // changeSignRecord的status：1迟到 2正常 3早退 4缺卡
                String status;
                // The two code sets differ: a record with is_normal "2" preselects Late and, if
                // left unchanged, is sent as status "1". When no button is checked, the default
                // sends "2".
                switch (mStatusRg.getCheckedRadioButtonId()) {
                    case R.id.signResetLateRb:
                        status = "1";
                        break;
                    case R.id.signResetEarlyRb:
                        status = "3";
                        break;
                    case R.id.signResetMissRb:
                        status = "4";
                        break;
                    default:
                        status = "2";
                        break;
                }
                if (!isrequest) {
                    isrequest = true;
                    // The last two arguments send "1" for a sign-in punch or "2" otherwise, and
                    // "1" or "0" depending on whether mAllCb is checked.
                    mBiz.changeSignRecord(mBean.getMember_id(), mBean.getSet_type(), mBean.getPid(), status,
                            String.valueOf(mYear), String.valueOf(mMonth), String.valueOf(mDay),
                            "1".equals(mBean.getStatus()) ? "1" : "2", mAllCb.isChecked() ? "1" : "0");
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object object) {
        isrequest = false;
        ToastUtil.show(this, "修改成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String json, int code) {
        isrequest = false;
        ToastUtil.show(this, json);
    }
}

/*
 * Collects a date range plus either one department or a list of members for a sign-in query, then
 * opens OAChooseMemberActivity with them. Both date rows share one picker dialog. The tag the
 * dialog is shown with, "start" or "end", routes the picked date in onDateSet to the matching
 * label and millisecond field. Department and member picks come back through onActivityResult and
 * are kept in fields that the inquire button reads. The two check boxes act as a radio pair that
 * chooses which selection the query uses.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

public class OASignInManageActivity extends BaseFragmentActivity implements
        View.OnClickListener, OnDateSetListener {
    /**
     * The request codes only need to differ from each other, so that onActivityResult can tell a
     * department pick from a member pick.
     */
    private static final int REQUEST_DEPT = 259;
    private static final int REQUEST_MEMBER = 263;

    private TitleBuilder mTitleBuilder;

    private RelativeLayout mBtnStartTime, mBtnEndTime;
    private TextView mTvStartTime, mTvEndTime;
    private Button mBtnInquire;

    private CheckBox mCbDept, mCbMember;
    private TextView mTvDept, mTvMember;
    /**
     * Holds the last department returned by the department picker. It is null until one is chosen,
     * and while it is null the inquire step refuses a department query.
     */
    private OADepartmentListBean mDepartmentListBean;
    /**
     * Holds the members returned by the member picker. The list is also passed back to the picker,
     * so the picker can start from the current choice.
     */
    private ArrayList<OAMemberListBean> mMemberListDatas;
    private OATimePickerDialog mDialog;
    /**
     * Holds the picked dates in epoch milliseconds. Zero means the date is not picked yet, and
     * that turns off the start-before-end check in onClick.
     */
    private long  mStartTime,  mEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_sign_in_manage);
    }

    @Override
    protected void findView() {
        mBtnStartTime = findViewById(R.id.sign_in_btn_start);
        mTvStartTime = findViewById(R.id.sign_in_tv_start);

        mBtnEndTime = findViewById(R.id.sign_in_btn_end);
        mTvEndTime = findViewById(R.id.sign_in_tv_end);

        mCbDept = findViewById(R.id.sign_in_cb_department);
        mTvDept = findViewById(R.id.sign_in_tv_department);

        mCbMember = findViewById(R.id.sign_in_cb_member);
        mTvMember = findViewById(R.id.sign_in_tv_member);

        mBtnInquire = findViewById(R.id.sign_in_inquire_btn);

        mBtnStartTime.setOnClickListener(this);
        mBtnEndTime.setOnClickListener(this);

        mTvDept.setOnClickListener(this);
        mTvMember.setOnClickListener(this);

        mCbDept.setOnClickListener(this);
        mCbMember.setOnClickListener(this);

        mBtnStartTime.setOnClickListener(this);
        mBtnInquire.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        //导航栏
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.sign_in).build();

        Bundle bundle = getIntent().getExtras();
        // With no extras, or no list in them, mList is null, and the check below treats null like
        // an empty list.
        ArrayList<String> mList = bundle != null ? bundle.getStringArrayList("extra:list") : null;
        // Values "1" and "6" in the passed list decide whether the right-hand "set up" entry is
        // shown. The sign-in screen passes no list; it opens this screen only for members it
        // lets manage sign-in, so they keep the entry.
        if (mList == null || mList.size() == 0 || mList.contains("1") || mList.contains("6")) {
            mTitleBuilder.setRightText(R.string.set_up).setRightOnClickListener(this).build();
        }

        // One dialog serves both date rows; the tag given to show() tells the callback which row
        // was picked.
        mDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH_DAY) //只显示 年月日
                .build();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                startIntent(OASignInTimeSetActivity.class);
                break;
            case R.id.sign_in_btn_start:
                mDialog.show(getSupportFragmentManager(), "start");
                break;
            case R.id.sign_in_btn_end:
                mDialog.show(getSupportFragmentManager(), "end");
                break;
            // Clicking either box checks it and unchecks the other, so after any click exactly one
            // of the two is checked.
            case R.id.sign_in_cb_department:
                mCbDept.setChecked(true);
                mCbMember.setChecked(false);
                break;
            case R.id.sign_in_cb_member:
                mCbDept.setChecked(false);
                mCbMember.setChecked(true);
                break;
            case R.id.sign_in_tv_department:
                Bundle bundle = new Bundle();
                // The department picker gets status 0 from this screen, while the query below uses
                // 1 and 2.
                bundle.putInt("extra:status", 0);
                startActivityForResult(OASelectDepartmentActivity.class, bundle, REQUEST_DEPT);
                break;
            case R.id.sign_in_tv_member:
                Bundle mExtras = new Bundle();
                // Passes the current member list, which is null before the first pick, so the
                // picker can show earlier choices.
                mExtras.putParcelableArrayList("extra:list", mMemberListDatas);
                startActivityForResult(ChooseMemberActivity.class,
                        mExtras, REQUEST_MEMBER);
                break;
            case R.id.sign_in_inquire_btn:
                // These locals shadow the millisecond fields of the same names, so the range check
                // below must use this.mStartTime and this.mEndTime. The next screen receives these
                // strings.
                String mStartTime = mTvStartTime.getText().toString().trim();
                if (TextUtils.isEmpty(mStartTime)) {
                    ToastUtil.show(this, "请选择开始时间");
                    return;
                }
                String  mEndTime = mTvEndTime.getText().toString().trim();
                if (TextUtils.isEmpty(mEndTime)) {
                    ToastUtil.show(this, "请选择结束时间");
                    return;
                }
                Bundle extras = new Bundle();
                // Status 1 sends a department and status 2 sends a member list. If neither box
                // alone is checked, no selection and no status go into the extras.
                if (mCbDept.isChecked() && !mCbMember.isChecked()) {
                    if (mDepartmentListBean == null) {
                        ToastUtil.show(this, "请选择部门");
                        return;
                    }
                    extras.putParcelable("extra:bean", mDepartmentListBean);
                    extras.putInt("extra:status", 1);
                } else if (!mCbDept.isChecked() && mCbMember.isChecked()) {
                    if (mMemberListDatas == null || mMemberListDatas.size() < 1) {
                        ToastUtil.show(this, "请选择成员");
                        return;
                    }
                    extras.putParcelableArrayList("extra:list", mMemberListDatas);
                    extras.putInt("extra:status", 2);
                }
                // The order check runs only when both dates were picked through the dialog. For
                // example, a start of 2000000 ms and an end of 1000000 ms shows the error and
                // stops.
                if (this.mStartTime>0 && this.mEndTime > 0) {
                    if (this.mStartTime > this.mEndTime) {
                        ToastUtil.show(this, "开始时间不能大于结束时间");
                        return;
                    }
                }
                extras.putString("extra:start_time", mStartTime);
                extras.putString("extra:end_time", mEndTime);
                startIntent(OAChooseMemberActivity.class, extras);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the earlier selection and labels as they were.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_DEPT:
                mDepartmentListBean = null;
                mDepartmentListBean = data.getParcelableExtra("extra:bean");
                // The label keeps its old text when the returned department has an empty title.
                if (!TextUtils.isEmpty(mDepartmentListBean.title)) {
                    mTvDept.setText(mDepartmentListBean.title);
                }
                break;
            case REQUEST_MEMBER:
                if (mMemberListDatas != null)
                    mMemberListDatas.clear();
                mMemberListDatas = data.getParcelableArrayListExtra("extra:list");
                // The label shows at most three names. Fewer than three are joined with commas,
                // exactly three become "A,B,C", and more than three show only the first three with
                // "..." added, so A, B, C, D gives "A,B,C...".
                StringBuilder mStringBuilder = new StringBuilder();
                String mMember;
                if (mMemberListDatas.size() < 3) {
                    for (int i = 0; i < mMemberListDatas.size(); i++) {
                        mStringBuilder.append(mMemberListDatas.get(i).name).append(",");
                    }
                    mMember = mStringBuilder.toString().trim();
                    // Cuts the trailing comma, e.g. "A,B," becomes "A,B". On an empty list the
                    // label stays empty.
                    mMember = mMember.substring(0, Math.max(0, mStringBuilder.length() - 1));
                    mTvMember.setText(mMember);
                } else if (mMemberListDatas.size() == 3) {
                    for (int i = 0; i < 3; i++) {
                        mStringBuilder.append(mMemberListDatas.get(i).name);
                        if (i < 2) {
                            mStringBuilder.append(",");
                        }
                    }
                    mMember = mStringBuilder.toString();
                    mTvMember.setText(mMember);
                } else {
                    for (int i = 0; i < 3; i++) {
                        mStringBuilder.append(mMemberListDatas.get(i).name);
                        if (i < 2) {
                            mStringBuilder.append(",");
                        } else {
                            mStringBuilder.append("...");
                        }
                    }
                    mMember = mStringBuilder.toString();
                    mTvMember.setText(mMember);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millis) {
        // The tag is the one passed to show() in onClick, so it tells which date row opened the
        // dialog.
        String  tag = timePickerView.getTag();
        // The label shows only the day, while the field keeps the full milliseconds used in the
        // order check.
        String  time= OATimeUtils.getTime(millis, "yyyy-MM-dd");
        if ("start".equals(tag)) {
            mStartTime = millis;
            mTvStartTime.setText(time);
        } else if ("end".equals(tag)) {
            mEndTime = millis;
            mTvEndTime.setText(time);
        }
    }

}

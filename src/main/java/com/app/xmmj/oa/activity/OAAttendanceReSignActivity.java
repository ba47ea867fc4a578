/*
 * Builds and submits a make-up clock-in request ("补卡") for approval. `findView` reads the shift
 * data from the intent and builds the shift text shown to the user. It also stores three fixed
 * form components in `mList`: start time, end time and sign type. `initialize` adds the picture,
 * attachment and approver fragments and creates the submit helper. The submit button asks for
 * confirmation, and `submit` then checks for approvers and a reason. It adds the reason, title,
 * pictures and attachments to a copy of `mList` and sends it. On success a static flag tells
 * `OAAttendanceFragment` to refresh before this screen closes.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAApproveFormDetailsBean;
import com.app.xmmj.oa.bean.OAAttendanceShiftItemBean;
import com.app.xmmj.oa.bean.OAAttendenceGropBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.biz.OAApproveSubmitBiz;
import com.app.xmmj.oa.fragment.OAAddApproverAvatarFragment;
import com.app.xmmj.oa.fragment.OAAttendanceFragment;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 补卡
 */
public class OAAttendanceReSignActivity extends BaseFragmentActivity implements View.OnClickListener {

    private UploadPictureFragment mPictureFragment;
    private OAAddApproverAvatarFragment mApproveAvatarFragment;
    private UploadAnnexFragment mAnnexFragment;
    private OAApproveSubmitBiz mApproveSubmitBiz;
    /**
     * Form components sent with the approval request. The three shift entries are added in
     * findView; the reason, pictures and attachments are appended to a copy in submit.
     */
    private ArrayList<OAApproveFormDetailsBean.Components> mList = new ArrayList<>();
    private OAAttendenceGropBean gropBean;
    private OAAttendanceShiftItemBean shiftItemBean;
    private long selectDate;   //日历中选择的时间
    /**
     * A value of 1 selects the on-duty label and start time ("上班时间"); any other value selects the
     * off-duty label and end time ("下班时间").
     */
    private int signType;
    private TextView reSignTime;
    private TextView reSignContent;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_attendance_resign);
        new TitleBuilder(this).setLeftText(R.string.back)
                .setTitleText("补卡申请")
                .build();
    }

    @Override
    protected void findView() {
        // When `gropBean` is present, today's date is used and `selectDate` is ignored. Otherwise
        // `shiftItemBean` supplies the shift times and must be present.
        gropBean = getIntent().getParcelableExtra("gropBean");
        shiftItemBean = getIntent().getParcelableExtra("shiftItemBean");
        selectDate = getIntent().getLongExtra("selectDate", 0);
        signType = getIntent().getIntExtra("signType", 0);
        reSignTime = (TextView) findViewById(R.id.reSignTime);
        reSignContent = (TextView) findViewById(R.id.reSignContent);
        findViewById(R.id.log_btn_submit).setOnClickListener(this);

        // The result is the date, the weekday, "，", then the on- or off-duty label with its time.
        // It is shown in `reSignTime` and later copied into the reason text.
        String sign_time = "";
        if (gropBean != null) {
            sign_time = sign_time + OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
            sign_time = sign_time + OATimeUtils.getWeek(System.currentTimeMillis()) + "，";
            if (signType == 1) {
                sign_time = sign_time + "上班时间" + gropBean.getStime();
            } else {
                sign_time = sign_time + "下班时间" + gropBean.getEtime();
            }

            // All three fields use type "4", as do the reason and title added in `submit`.
            // Pictures use "5" and attachments "7". The start and end results are the date plus a
            // space plus the shift time.
            OAApproveFormDetailsBean.Components startTimeComponent = new OAApproveFormDetailsBean.Components();
            startTimeComponent.type = "4";
            startTimeComponent.id = "443";
            startTimeComponent.result = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd") + " " + gropBean.getStime();
            OAApproveFormDetailsBean.Components endTimeComponent = new OAApproveFormDetailsBean.Components();
            endTimeComponent.type = "4";
            endTimeComponent.id = "444";
            endTimeComponent.result = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd") + " " + gropBean.getEtime();
            OAApproveFormDetailsBean.Components attendanceType = new OAApproveFormDetailsBean.Components();
            attendanceType.type = "4";
            attendanceType.id = "442";
            attendanceType.result = signType + "";
            mList.add(startTimeComponent);
            mList.add(endTimeComponent);
            mList.add(attendanceType);
        } else {
            // Same three components as above, but dated from the calendar selection and timed from
            // `shiftItemBean`.
            sign_time = sign_time + OATimeUtils.getTime(selectDate, "yyyy-MM-dd");
            sign_time = sign_time + OATimeUtils.getWeek(selectDate) + "，";
            if (signType == 1) {
                sign_time = sign_time + "上班时间" + shiftItemBean.getStime();
            } else {
                sign_time = sign_time + "下班时间" + shiftItemBean.getEtime();
            }

            OAApproveFormDetailsBean.Components startTimeComponent = new OAApproveFormDetailsBean.Components();
            startTimeComponent.type = "4";
            startTimeComponent.id = "443";
            startTimeComponent.result = OATimeUtils.getTime(selectDate, "yyyy-MM-dd") + " " + shiftItemBean.getStime();
            OAApproveFormDetailsBean.Components endTimeComponent = new OAApproveFormDetailsBean.Components();
            endTimeComponent.type = "4";
            endTimeComponent.id = "444";
            endTimeComponent.result = OATimeUtils.getTime(selectDate, "yyyy-MM-dd") + " " + shiftItemBean.getEtime();
            OAApproveFormDetailsBean.Components attendanceType = new OAApproveFormDetailsBean.Components();
            attendanceType.type = "4";
            attendanceType.id = "442";
            attendanceType.result = signType + "";
            mList.add(startTimeComponent);
            mList.add(endTimeComponent);
            mList.add(attendanceType);
        }
        reSignTime.setText(sign_time);
    }

    @Override
    protected void initialize() {
        // 增加图片选择的Fragment。
        addPictureFragment();
        // 增加附件的Fragment。
        addAnnexFragment();
        // 审批人
        addApproverAvatarFragment();
        mApproveSubmitBiz = new OAApproveSubmitBiz(new OAApproveSubmitBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                // The static flag is set before finishing so `OAAttendanceFragment` can see it
                // after this screen closes.
                OAAttendanceFragment.isRefreshFillCardNum = true;
                OAAttendanceReSignActivity.this.finish();
            }

            @Override
            public void onFailure(String msg, int statusCode) {

            }
        });
    }

    /**
     * All three fragments are added once in `initialize`, and `submit` reads their lists directly.
     */
    private void addPictureFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.log_picture_container, mPictureFragment).commit();
    }

    private void addAnnexFragment() {
        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.log_header_container, mAnnexFragment).commit();
    }

    private void addApproverAvatarFragment() {
        mApproveAvatarFragment = OAAddApproverAvatarFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.approve_check, mApproveAvatarFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.log_btn_submit:
                // Only the positive button calls `submit`; cancelling just closes the dialog.
                new CustomDialog.Builder(this).setTitle("是否确认提交？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                submit();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            default:
                break;
        }
    }

    private void submit() {
        ArrayList<OAMemberListBean> dataList = mApproveAvatarFragment.getDatas();
        // Approvers are checked first, then the reason. Each failed check shows a toast and
        // returns before anything is sent.
        if (dataList == null || dataList.size() == 0) {
            ToastUtil.show(this, "请选择审批人");
            return;
        }
        // Each id is followed by a comma, and the substring cuts the last character. For example,
        // ids 12 and 15 give "12,15," and then "12,15".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            sb.append(dataList.get(i).id);
            sb.append(",");
        }
        String membersStr = sb.toString().trim().substring(0, sb.length() - 1);
        // This catches approvers whose ids are all empty; for example, a single empty id gives ","
        // and then "".
        if (TextUtils.isEmpty(membersStr)) {
            ToastUtil.show(this, "请选择审批人");
            return;
        }

        // A copy is used so that repeated submits do not keep adding the reason, title and
        // attachment entries to `mList`.
        ArrayList<OAApproveFormDetailsBean.Components> components = new ArrayList<>(mList);
        OAApproveFormDetailsBean.Components cause = new OAApproveFormDetailsBean.Components();
        cause.type = "4";
        cause.id = "694";
        // The reason is checked after the component is created, but nothing has been added to
        // `components` yet, so returning here is harmless.
        if (TextUtils.isEmpty(reSignContent.getText().toString())) {
            ToastUtil.show(this, "请输入补卡原因");
            return;
        }
        // The reason sent is "补卡班次为" (make-up shift is) plus the shift text, a newline, and the
        // user's own text.
        cause.result = "补卡班次为" + reSignTime.getText().toString() + "\n" + reSignContent.getText().toString();
        components.add(cause);

        OAApproveFormDetailsBean.Components reason = new OAApproveFormDetailsBean.Components();
        reason.type = "4";
        reason.id = "693";
        // A fixed title for the request.
        reason.result = "补卡申请";
        components.add(reason);

        // The picture field is only sent when at least one picture was chosen; each entry of the
        // fragment's list is wrapped in an `OAPictureBean`.
        if (mPictureFragment.getList().size() > 0) {
            OAApproveFormDetailsBean.Components pictureComponent = new OAApproveFormDetailsBean.Components();
            pictureComponent.type = "5";
            pictureComponent.id = "695";
            for (int i = 0; i < mPictureFragment.getList().size(); i++) {
                OAPictureBean oaPictureBean = new OAPictureBean();
                oaPictureBean.img = mPictureFragment.getList().get(i);
                pictureComponent.image.add(oaPictureBean);
            }
            components.add(pictureComponent);
        }

        // Attachments are only sent when present, copied from the fragment's list into the
        // component.
        if (mAnnexFragment.getList().size() > 0) {
            OAApproveFormDetailsBean.Components annexComponent = new OAApproveFormDetailsBean.Components();
            annexComponent.type = "7";
            annexComponent.id = "696";
            annexComponent.annex.addAll(mAnnexFragment.getList());
            components.add(annexComponent);
        }

        // Sends the request with the approver ids as one comma-separated string. Success and
        // failure arrive in the callback set up in `initialize`.
        mApproveSubmitBiz.request("3", components, membersStr, 0);
    }
}

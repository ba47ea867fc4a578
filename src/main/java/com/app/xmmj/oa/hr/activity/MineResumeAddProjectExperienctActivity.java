/*
 * Runs a form that adds a project experience to a resume, or edits or deletes an existing one.
 * Which mode applies is set by whether a program item arrives in the intent extras. Name, role,
 * description and performance are each typed on a separate OAHRInputTextActivity screen, and the
 * result comes back through onActivityResult. The two dates come from year-month picker dialogs.
 * The collected select* fields are checked by checkparts before AddProjectExperienceBiz sends
 * them; on success the screen closes, and on failure the error is shown and the user stays on the
 * form.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.bean.ResumeDetailBean;
import com.app.xmmj.oa.hr.biz.AddProjectExperienceBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.ArithBigDecimal;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 新增/编辑简历中的项目经历
 */
public class MineResumeAddProjectExperienctActivity extends BaseFragmentActivity implements View.OnClickListener {


    private TitleBuilder mTitleBuilder;

    /**
     * These status views show, through their visibility, whether each text field has a value; only
     * the two time views receive text.
     */
    private TextView mProjectnametv;
    private TextView mProjectrolestv;
    private TextView mProjecttimetv1;
    private TextView mProjecttimetv2;
    private TextView mProjectdetailtv;
    private TextView mProjectperformancetv;

    /**
     * These strings are the form state actually submitted; they are filled either from the edited
     * item or from the input screens and pickers.
     */
    private String selectprojectnamestr;
    private String selectprojectrolesstr;
    private String selectstarttimestr;
    private String selectendtimestr;
    /**
     * Millisecond forms of the chosen months, used only by the start-before-end check in
     * checkparts.
     */
    private long selectstarttimelong;
    private long selectendtimelong;
    private String selectprojectdetailstr;
    private String selectperformancestr;

    /**
     * The resume passed in as "extra:info"; its id is sent when a new project is added.
     */
    private ResumeDetailBean detailbean;
    /**
     * Non-null means edit mode; its id is used for both the edit and the delete requests.
     */
    private ResumeDetailBean.ProgramListBean mProgramListBean;

    private AddProjectExperienceBiz mAddProjectExperienceBiz;

    /**
     * Built once in initialize and reused on every tap of the matching time view.
     */
    private OATimePickerDialog mStartTimePickerDialog, mEndTimePickerDialog;
    private TextView mDeletetv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_resume_add_project_experience);
    }

    @Override
    protected void findView() {
        mProjectnametv = findViewById(R.id.project_name_status_tv);
        mProjectrolestv = findViewById(R.id.project_roles_status_tv);
        mProjecttimetv1 = findViewById(R.id.project_time_status_tv1);
        mProjecttimetv2 = findViewById(R.id.project_time_status_tv2);
        mProjectdetailtv = findViewById(R.id.project_detail_status_tv);
        mProjectperformancetv = findViewById(R.id.project_performance_status_tv);
        mDeletetv = findViewById(R.id.delete_tv);
        // The delete, time and four row views all route to onClick below, which switches on the
        // view id.
        mDeletetv.setOnClickListener(this);
        mProjecttimetv1.setOnClickListener(this);
        mProjecttimetv2.setOnClickListener(this);
        findViewById(R.id.job_rl1).setOnClickListener(this);
        findViewById(R.id.job_rl2).setOnClickListener(this);
        findViewById(R.id.job_rl4).setOnClickListener(this);
        findViewById(R.id.job_rl5).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Both extras may be absent; only mProgramListBean decides the mode, and detailbean is
        // read only on the add path.
        detailbean = getIntent().getParcelableExtra("extra:info");
        mProgramListBean = getIntent().getParcelableExtra("extra:list_data");
        mTitleBuilder = new TitleBuilder(this);
        // The back image and the "保存" text share this activity as listener, so their taps arrive
        // in onClick as left_iv and right_tv.
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setRightText("保存")
                .setRightOnClickListener(this)
                .build();
        if (mProgramListBean != null) {
            mTitleBuilder.setTitleText("编辑项目经历");
            // upEditView writes into the views found in findView, so those fields must be set
            // before this runs.
            upEditView();
        } else {
            mTitleBuilder.setTitleText("新增项目经历");
        }
        mStartTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(OATimePickerDialog oaTimePickerDialog, long millseconds) {
                        // The chosen time is kept twice, as "yyyy.MM" text for submission and as
                        // millis for ordering; for example, choosing March 2019 stores "2019.03"
                        // and that month's millis.
                        String text = OATimeUtils.getTime(millseconds, "yyyy.MM");
                        selectstarttimestr = text;
                        selectstarttimelong = millseconds;
                        mProjecttimetv1.setText(text);
                    }
                })
                .setType(Type.YEAR_MONTH)
                .build();
        mEndTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(OATimePickerDialog oaTimePickerDialog, long millseconds) {
                        String text = OATimeUtils.getTime(millseconds, "yyyy.MM");
                        selectendtimestr = text;
                        selectendtimelong = millseconds;
                        mProjecttimetv2.setText(text);
                    }
                })
                .setType(Type.YEAR_MONTH)
                .build();
        // One callback handles add, edit and delete results alike, so every successful request
        // closes the screen.
        mAddProjectExperienceBiz = new AddProjectExperienceBiz(new AddProjectExperienceBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                finish();
            }

            @Override
            public void onFail(String errMsg, int code) {
                // The failure message is shown and the form stays open with its values, so the
                // user can retry saving.
                ToastUtil.show(MineResumeAddProjectExperienctActivity.this, errMsg);
            }
        });
    }

    /**
     * 显示编辑内容
     */
    private void upEditView() {
        // Copies the stored item into the form state; text fields only toggle their status view,
        // while the two dates are shown as text.
        mProjectnametv.setVisibility(TextUtils.isEmpty(mProgramListBean.getName()) ? View.GONE : View.VISIBLE);
        mProjectrolestv.setVisibility(TextUtils.isEmpty(mProgramListBean.getRole()) ? View.GONE : View.VISIBLE);
        mProjecttimetv1.setText(mProgramListBean.getStart_time());
        mProjecttimetv2.setText(mProgramListBean.getEnd_time());
        // The stored "yyyy.MM" strings are parsed back to millis so the order check works even if
        // the pickers are never opened.
        selectstarttimelong = OATimeUtils.getLongTime(mProgramListBean.getStart_time(), "yyyy.MM");
        selectendtimelong = OATimeUtils.getLongTime(mProgramListBean.getEnd_time(), "yyyy.MM");
        mProjectdetailtv.setVisibility(TextUtils.isEmpty(mProgramListBean.getDescription()) ? View.GONE : View.VISIBLE);
        mProjectperformancetv.setVisibility(TextUtils.isEmpty(mProgramListBean.getPerformance()) ? View.GONE : View.VISIBLE);
        selectprojectnamestr = mProgramListBean.getName();
        selectprojectrolesstr = mProgramListBean.getRole();
        selectstarttimestr = mProgramListBean.getStart_time();
        selectendtimestr = mProgramListBean.getEnd_time();
        selectprojectdetailstr = mProgramListBean.getDescription();
        selectperformancestr = mProgramListBean.getPerformance();
        // The delete action is made visible only here, that is, only in edit mode.
        mDeletetv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_tv:
                new CustomDialog.Builder(this)
                        .setTitle("是否删除？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes by the edited item's id; the result comes back through
                                // the shared listener, which finishes on success.
                                mAddProjectExperienceBiz.requestdelete(mProgramListBean.getId());
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
                break;
            case R.id.left_iv:
                // The back icon goes through the same confirm dialog as the system back key.
                this.onBackPressed();
                break;
            case R.id.right_tv:
                // Nothing is sent unless every field passes checkparts; the mode then decides
                // between an edit by item id and a new add by resume id.
                if (checkparts()) {
                    if (mProgramListBean != null) {
                        mAddProjectExperienceBiz.requestedit(mProgramListBean.getId(), selectprojectnamestr, selectprojectrolesstr, selectprojectdetailstr, selectperformancestr, selectstarttimestr, selectendtimestr);
                    } else {
                        mAddProjectExperienceBiz.request(detailbean.getId(), selectprojectnamestr, selectprojectrolesstr, selectprojectdetailstr, selectperformancestr, selectstarttimestr, selectendtimestr);
                    }
                }
                break;
            case R.id.job_rl1:
                Bundle bundle1 = new Bundle();
                bundle1.putString("extra:title", "项目名称");
                bundle1.putString("extra:prompt", "请输入项目名称");
                // All four input screens use request code 269, and from_where (1 name, 2 role, 3
                // description, 4 performance) is what tells them apart when the result returns.
                bundle1.putInt("extra:from_where", 1);
                if (mProgramListBean != null && !TextUtils.isEmpty(mProgramListBean.getName())) {
                    bundle1.putString("extra:content", selectprojectnamestr);
                } else {
                    bundle1.putString("extra:content", selectprojectnamestr);
                }
                // The name input is limited to 12 characters, while the role, description and
                // performance inputs allow 300.
                bundle1.putInt("extra:maxlength", 12);
                startActivityForResult(OAHRInputTextActivity.class, bundle1, 269);
                break;
            case R.id.job_rl2:
                Bundle bundle2 = new Bundle();
                bundle2.putString("extra:title", "项目角色");
                bundle2.putString("extra:prompt", "请输入项目角色");
                bundle2.putInt("extra:from_where", 2);
                if (mProgramListBean != null && !TextUtils.isEmpty(mProgramListBean.getRole())) {
                    bundle2.putString("extra:content", selectprojectrolesstr);
                } else {
                    bundle2.putString("extra:content", selectprojectrolesstr);
                }
                bundle2.putInt("extra:maxlength", 300);
                startActivityForResult(OAHRInputTextActivity.class, bundle2, 269);
                break;
            case R.id.project_time_status_tv1:
                // Showing the dialog only opens the picker; the chosen value is stored by the
                // callback set in initialize.
                mStartTimePickerDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.project_time_status_tv2:
                mEndTimePickerDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.job_rl4:
                Bundle bundle4 = new Bundle();
                bundle4.putString("extra:title", "项目描述");
                bundle4.putString("extra:prompt", "请输入项目描述");
                bundle4.putInt("extra:from_where", 3);
                if (mProgramListBean != null && !TextUtils.isEmpty(mProgramListBean.getDescription())) {
                    bundle4.putString("extra:content", selectprojectdetailstr);
                } else {
                    bundle4.putString("extra:content", selectprojectdetailstr);
                }
                bundle4.putInt("extra:maxlength", 300);
                startActivityForResult(OAHRInputTextActivity.class, bundle4, 269);
                break;
            case R.id.job_rl5:
                Bundle bundle5 = new Bundle();
                bundle5.putString("extra:title", "项目业绩");
                bundle5.putString("extra:prompt", "请输入项目业绩");
                bundle5.putInt("extra:from_where", 4);
                if (mProgramListBean != null && !TextUtils.isEmpty(mProgramListBean.getPerformance())) {
                    bundle5.putString("extra:content", selectperformancestr);
                } else {
                    bundle5.putString("extra:content", selectperformancestr);
                }
                bundle5.putInt("extra:maxlength", 300);
                startActivityForResult(OAHRInputTextActivity.class, bundle5, 269);
                break;
            default:
                break;

        }
    }

    /**
     * 取消编辑内容
     */
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly: the activity finishes only from the confirm
        // button, and cancel keeps all entered data.
        new CustomDialog.Builder(this)
                .setTitle("取消编辑")
                .setMessage("您将取消编辑，是否继续？")
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing here discards the unsaved form state, because nothing is
                        // persisted until a save succeeds.
                        finish();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }


    /**
     * 输入内容回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 269:
                // A null intent leaves the form unchanged; resultCode is not checked, so any
                // returned data is applied.
                if (data != null) {
                    String content = data.getStringExtra("extra:content");
                    // Defaults to 0 when missing, which matches no branch, so the content is
                    // ignored; for example, from_where 3 with "Built a CRM" sets the description
                    // and shows its status view.
                    int fromwhere = data.getIntExtra("extra:from_where", 0);
                    if (fromwhere == 1) {
                        selectprojectnamestr = content;
                        // The status view is hidden again if the returned text is empty, keeping
                        // it in step with what checkparts will see.
                        mProjectnametv.setVisibility(TextUtils.isEmpty(selectprojectnamestr) ? View.GONE : View.VISIBLE);
                    } else if (fromwhere == 2) {
                        selectprojectrolesstr = content;
                        mProjectrolestv.setVisibility(TextUtils.isEmpty(selectprojectrolesstr) ? View.GONE : View.VISIBLE);
                    } else if (fromwhere == 3) {
                        selectprojectdetailstr = content;
                        mProjectdetailtv.setVisibility(TextUtils.isEmpty(selectprojectdetailstr) ? View.GONE : View.VISIBLE);
                    } else if (fromwhere == 4) {
                        selectperformancestr = content;
                        mProjectperformancetv.setVisibility(TextUtils.isEmpty(selectperformancestr) ? View.GONE : View.VISIBLE);
                    }
                }
                break;

            default:
                break;

        }
    }

    /**
     * 提交内容检测
     */
    private boolean checkparts() {

        // Checks run in form order and stop at the first failure, so only one toast shows per save
        // attempt; a true result means every submitted string is non-empty.
        if (TextUtils.isEmpty(selectprojectnamestr)) {
            ToastUtil.show(this, "项目名称不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(selectprojectrolesstr)) {
            ToastUtil.show(this, "项目角色不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(selectstarttimestr)) {
            ToastUtil.show(this, "开始时间要求不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(selectendtimestr)) {
            ToastUtil.show(this, "截止时间不能为空！");
            return false;
        }
        // Rejects an end month earlier than the start month, comparing the stored millis; for
        // example, a start of "2019.03" and an end of "2018.12" fails here, while the same month
        // for both passes.
        if (ArithBigDecimal.sub(selectendtimelong, selectstarttimelong) < 0) {
            ToastUtil.show(this, "开始时间不能大于截止时间！");
            return false;
        }
        if (TextUtils.isEmpty(selectprojectdetailstr)) {
            ToastUtil.show(this, "项目描述要求不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(selectperformancestr)) {
            ToastUtil.show(this, "项目业绩要求不能为空！");
            return false;
        }
        return true;
    }

}

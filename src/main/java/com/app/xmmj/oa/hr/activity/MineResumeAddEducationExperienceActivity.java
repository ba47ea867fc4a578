/*
 * Lets the user add a new education entry to a resume, or edit or delete an existing one; which
 * mode applies depends on whether an education entry arrives in the launching intent. School,
 * major and in-school experience are typed in a separate input screen, and the start and end
 * months come from two year-month pickers. The degree is chosen from a list fetched by
 * GetRecruitmentTypeBiz and shown in a bottom wheel. Every choice lands in the select* fields,
 * which checkparts validates before save sends them through AddEducationExperienceBiz, whose
 * success closes the screen.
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
import com.app.xmmj.oa.hr.bean.HRRecruitmentTypeBean;
import com.app.xmmj.oa.hr.bean.ResumeDetailBean;
import com.app.xmmj.oa.hr.biz.AddEducationExperienceBiz;
import com.app.xmmj.oa.hr.biz.GetRecruitmentTypeBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.ArithBigDecimal;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历：新增/编辑教育经历
 */
public class MineResumeAddEducationExperienceActivity extends BaseFragmentActivity implements View.OnClickListener{
    private TitleBuilder mTitleBuilder;
    /**
     * One picker for each end of the period, built once and reused on every tap; each callback
     * writes the formatted month string and the raw milliseconds together.
     */
    private OATimePickerDialog mStartTimePickerDialog,mEndTimePickerDialog;
    private GetRecruitmentTypeBiz mGetRecruitmentTypeBiz;
    private AddEducationExperienceBiz mAddEducationExperienceBiz;
    private TextView mSchoolnametv,mProfessiontv,mEducationtimetv1,mEducationtimetv2,mEducationnametv,mEducationexperiencetv,mDeletetv;
    private ResumeDetailBean detailbean;
    private ResumeDetailBean.EducationListBean mEducationListBean;
    /**
     * True while a degree-list request is in flight, so repeated taps on the degree row do not
     * start parallel requests; both callbacks reset it.
     */
    private boolean isrequestRecruitment=false;
    /**
     * Passed to GetRecruitmentTypeBiz.request; 3 is the only value this screen ever sets.
     */
    private int currentRecruitmenttype=3;//选择类型 3.学历
    private ArrayList<HRRecruitmentTypeBean> meducationtypelist =new ArrayList<>();
    /**
     * Current values of this session: seeded from the stored entry in edit mode, updated by the
     * input screen, pickers and wheel, then read by checkparts and the save calls.
     * selecteducationtr holds the major, selecteducationdetailstr and selecteducationdetailid the
     * degree, selectperformancestr the in-school experience.
     */
    private String selectschoolnamestr,selecteducationtr,selectstarttimestr,selectendtimestr,selecteducationdetailstr,
            selecteducationdetailid,selectperformancestr;
    /**
     * Used only for the start-before-end check; in add mode they stay 0 until a picker fires, but
     * checkparts rejects empty time strings first, and each picker sets its string and long
     * together.
     */
    private long selectstarttimelong,selectendtimelong;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Only the layout is set here; view lookup and setup are done in findView and initialize.
        setContentView(R.layout.activity_mine_resume_add_education_experience);
    }

    /**
     * Every row and time label registered here routes into onClick; upEditView writes to these
     * views, so they must be looked up before initialize runs.
     */
    protected void findView() {
        mSchoolnametv = (TextView) findViewById(R.id.school_name_status_tv);
        mProfessiontv = (TextView) findViewById(R.id.profession_name_status_tv);
        mEducationtimetv1 = (TextView) findViewById(R.id.education_time_status_tv1);
        mEducationtimetv2 = (TextView) findViewById(R.id.education_time_status_tv2);
        mEducationnametv = (TextView) findViewById(R.id.education_detail_status_tv);
        mEducationexperiencetv = (TextView) findViewById(R.id.education_experience_status_tv);
        mDeletetv = (TextView) findViewById(R.id.delete_tv);

        mDeletetv.setOnClickListener(this);
        mEducationtimetv1.setOnClickListener(this);
        mEducationtimetv2.setOnClickListener(this);
        findViewById(R.id.job_rl1).setOnClickListener(this);
        findViewById(R.id.job_rl2).setOnClickListener(this);
        findViewById(R.id.job_rl4).setOnClickListener(this);
        findViewById(R.id.job_rl5).setOnClickListener(this);
    }


    protected void initialize() {
        // "extra:info" supplies the resume id used when adding; "extra:list_data" is the entry
        // being edited, and its presence alone selects edit mode.
        detailbean=(ResumeDetailBean)getIntent().getParcelableExtra("extra:info");
        mEducationListBean=(ResumeDetailBean.EducationListBean)getIntent().getParcelableExtra("extra:list_data");

        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setRightText("保存")
                .setRightOnClickListener(this)
                .build();

        // upEditView runs before the biz objects and pickers exist, which works because it only
        // touches views and fields.
        if(mEducationListBean !=null){
            mTitleBuilder.setTitleText("编辑教育经历");
            upEditView();
        }else{
            mTitleBuilder.setTitleText("新增教育经历");
        }


        mGetRecruitmentTypeBiz =new GetRecruitmentTypeBiz(new GetRecruitmentTypeBiz.OnListener() {
            @Override
            public void onSuccess(List<HRRecruitmentTypeBean> list) {
                // Clearing the guard on both success and failure lets the next tap on the degree
                // row request again.
                isrequestRecruitment=false;
                // A fresh list replaces the old one on every success, so earlier results never
                // pile up.
                meducationtypelist=new ArrayList<HRRecruitmentTypeBean>();
                meducationtypelist.addAll(list);
                showRecruitmenttype(meducationtypelist);
            }

            @Override
            public void onFail(String msg, int code) {
                isrequestRecruitment=false;
                ToastUtil.show(MineResumeAddEducationExperienceActivity.this,msg);
            }
        });


        mStartTimePickerDialog=new OATimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
                        // The same "yyyy.MM" pattern is used to parse stored times in upEditView,
                        // so picked and stored months compare consistently.
                        String time = OATimeUtils.getTime(millseconds,
                                "yyyy.MM");
                        selectstarttimestr=time;
                        selectstarttimelong=millseconds;
                        mEducationtimetv1.setText(time);
                    }
                })
                .setType(Type.YEAR_MONTH)
                .build();

        mEndTimePickerDialog=new OATimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
                        String time = OATimeUtils.getTime(millseconds,
                                "yyyy.MM");
                        selectendtimestr=time;
                        selectendtimelong=millseconds;
                        mEducationtimetv2.setText(time);
                    }
                })
                .setType(Type.YEAR_MONTH)
                .build();

        //新增/编辑/删除
        mAddEducationExperienceBiz=new AddEducationExperienceBiz(new AddEducationExperienceBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                // Add, edit and delete all share this listener, so any successful call just closes
                // the screen; the message is not shown.
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                // On failure the screen stays open with all entered values, so the user can retry.
                ToastUtil.show(MineResumeAddEducationExperienceActivity.this,msg);
            }
        });

    }

    /**
     * Each status label is shown only when its stored value is non-empty, and the stored times are
     * parsed with the pattern the pickers use, so checkparts can compare them without a picker
     * being opened.
     */
    private void upEditView(){
        mSchoolnametv.setVisibility(TextUtils.isEmpty(mEducationListBean.getSchool_name()) ? View.GONE : View.VISIBLE);
        mProfessiontv.setVisibility(TextUtils.isEmpty(mEducationListBean.getMajor()) ? View.GONE : View.VISIBLE);

        mEducationtimetv1.setText(mEducationListBean.getStart_time());
        mEducationtimetv2.setText(mEducationListBean.getEnd_time());
        selectstarttimelong=OATimeUtils.getLongTime(mEducationListBean.getStart_time(),"yyyy.MM");
        selectendtimelong=OATimeUtils.getLongTime(mEducationListBean.getEnd_time(),"yyyy.MM");

        mEducationnametv.setVisibility(TextUtils.isEmpty(mEducationListBean.getEducation()) ? View.GONE : View.VISIBLE);
        mEducationexperiencetv.setVisibility(TextUtils.isEmpty(mEducationListBean.getExperience()) ? View.GONE : View.VISIBLE);

        selectschoolnamestr=mEducationListBean.getSchool_name();
        selecteducationtr=mEducationListBean.getMajor();
        selectstarttimestr=mEducationListBean.getStart_time();
        selectendtimestr=mEducationListBean.getEnd_time();

        selecteducationdetailstr=mEducationListBean.getEducation();
        selecteducationdetailid=mEducationListBean.getEducation_id();
        selectperformancestr=mEducationListBean.getExperience();

        // The delete button is made visible here, in edit mode, because the delete request uses
        // mEducationListBean, which is set only in that mode.
        mDeletetv.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        Bundle mBundle;
        switch (v.getId()) {
            // Save: edit mode sends the entry's own id, add mode sends the resume id; both pass
            // the remaining fields in the same order.
            case R.id.right_tv:
                //保存
                if(checkparts()){
                    if(mEducationListBean !=null){
                        mAddEducationExperienceBiz.requestedit(mEducationListBean.getId(),selectschoolnamestr,selecteducationtr,
                                selecteducationdetailid,selecteducationdetailstr,selectperformancestr,selectstarttimestr,selectendtimestr);
                    }else{
                        mAddEducationExperienceBiz.request(detailbean.getId(),selectschoolnamestr,selecteducationtr,
                                selecteducationdetailid,selecteducationdetailstr,selectperformancestr,selectstarttimestr,selectendtimestr);
                    }
                }
                break;
            case R.id.left_iv:
                // The title-bar back button goes through the same confirmation as the system back
                // key.
                onBackPressed();
                break;
            case R.id.job_rl1:mBundle = new Bundle();
                mBundle.putString("extra:title", "学校");
                mBundle.putString("extra:prompt", "请输入学校");
                mBundle.putInt("extra:from_where", 1);
                // The input screen is seeded with the current value of this session, which starts
                // from the stored entry when editing.
                if (mEducationListBean !=null && !TextUtils.isEmpty(mEducationListBean.getSchool_name())) {
                    mBundle.putString("extra:content", selectschoolnamestr);
                }else
                    mBundle.putString("extra:content", selectschoolnamestr);
                // The school name is capped at 12 characters, while major and experience allow
                // 300.
                mBundle.putInt("extra:maxlength", 12);
                // The three text rows share request code 269 and are told apart in
                // onActivityResult by from_where 1, 2 and 4.
                startActivityForResult(OAHRInputTextActivity.class, mBundle, 269);
                break;
            case R.id.job_rl2:mBundle = new Bundle();
                mBundle.putString("extra:title", "专业");
                mBundle.putString("extra:prompt", "请输入专业");
                mBundle.putInt("extra:from_where", 2);
                // The same seeding rule applies here: the current major of this session is shown.
                if (mEducationListBean !=null && !TextUtils.isEmpty(mEducationListBean.getMajor())) {
                    mBundle.putString("extra:content", selecteducationtr);
                }else
                    mBundle.putString("extra:content", selecteducationtr);
                mBundle.putInt("extra:maxlength", 300);
                startActivityForResult(OAHRInputTextActivity.class, mBundle, 269);
                break;
            case R.id.job_rl4:
                //选择学历
                if(!isrequestRecruitment){
                    isrequestRecruitment=true;
                    currentRecruitmenttype=3;
                    mGetRecruitmentTypeBiz.request(currentRecruitmenttype);
                }
                break;
            case R.id.job_rl5:mBundle = new Bundle();
                mBundle.putString("extra:title", "在校经历");
                mBundle.putString("extra:prompt", "请输入在校经历");
                mBundle.putInt("extra:from_where", 4);
                // The same seeding rule applies here: the current experience of this session is
                // shown.
                if (mEducationListBean !=null && !TextUtils.isEmpty(mEducationListBean.getExperience())) {
                    mBundle.putString("extra:content", selectperformancestr);
                }else
                    mBundle.putString("extra:content", selectperformancestr);
                mBundle.putInt("extra:maxlength", 300);
                startActivityForResult(OAHRInputTextActivity.class, mBundle, 269);
                break;
            case R.id.education_time_status_tv1:
                mStartTimePickerDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.education_time_status_tv2:
                mEndTimePickerDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.delete_tv:
                //删除教育经历
                new CustomDialog.Builder(this)
                        .setTitle("是否删除？")
                        .setPositiveButton(
                                R.string.comfirm,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // The screen closes only once the biz reports success; a
                                        // failed delete leaves it open with a toast.
                                        mAddEducationExperienceBiz.requestdelete(mEducationListBean.getId());
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton(
                                R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();

            break;
        }
    }

    /**
     * Picking a wheel row sets the degree name and id together, and checkparts needs both to be
     * non-empty.
     */
    private void showRecruitmenttype(final ArrayList<HRRecruitmentTypeBean> mdatalist){
        Util.alertBottomWheelCustomOption(MineResumeAddEducationExperienceActivity.this,
                "请选择",mdatalist, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int posotion) {
                        // The label is toggled rather than filled, following the same
                        // show-when-present rule as the other fields.
                        mEducationnametv.setVisibility(TextUtils.isEmpty(mdatalist.get(posotion).getName())
                                ? View.GONE : View.VISIBLE);
                        selecteducationdetailstr = mdatalist.get(posotion).getName();
                        selecteducationdetailid = mdatalist.get(posotion).getId();

                    }
                }, 0);
    }

    /**
     * Always asks before leaving; confirming finishes without saving anything entered.
     */
    @Override
    public void onBackPressed() {
        new CustomDialog.Builder(this).setTitle("取消编辑")
                .setMessage("您将取消编辑，是否继续？")
                .setPositiveButton(R.string.comfirm,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the input screen returns without data, leaves every value
        // unchanged.
        if (requestCode == 269 && data != null) {
            String content = data.getStringExtra("extra:content");
            // The default 0 matches no branch, so a result without a from_where tag is ignored.
            int fromWhere = data.getIntExtra("extra:from_where", 0);
            if (fromWhere == 1) {
                //学校
                selectschoolnamestr=content;
                mSchoolnametv.setVisibility(TextUtils.isEmpty(selectschoolnamestr)
                        ? View.GONE : View.VISIBLE);
            } else if (fromWhere == 2) {
                //专业
                selecteducationtr=content;
                mProfessiontv.setVisibility(TextUtils.isEmpty(selecteducationtr) ? View.GONE
                        : View.VISIBLE);
            } else if (fromWhere == 4) {
                //在校经历
                selectperformancestr=content;
                mEducationexperiencetv.setVisibility(TextUtils.isEmpty(selectperformancestr) ? View.GONE
                        : View.VISIBLE);
            }
        }
     }

    /**
     * Checks run in on-screen order and stop at the first problem with a toast, so only one
     * message shows per save attempt; for example, a missing major is reported even if the dates
     * are also empty.
     */
    private boolean checkparts(){
        if (TextUtils.isEmpty(selectschoolnamestr)) {
            ToastUtil.show(MineResumeAddEducationExperienceActivity.this,"学校名称不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(selecteducationtr)) {
            ToastUtil.show(MineResumeAddEducationExperienceActivity.this,"专业不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(selectstarttimestr)) {
            ToastUtil.show(MineResumeAddEducationExperienceActivity.this,"开始时间不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(selectendtimestr)) {
            ToastUtil.show(MineResumeAddEducationExperienceActivity.this,"截止时间不能为空！");
            return false;
        }
        // A start of 2018.09 and an end of 2018.06 give a negative difference and are rejected;
        // equal months give 0 and pass.
        if(ArithBigDecimal.sub(selectendtimelong,selectstarttimelong) <0){
            ToastUtil.show(this,"开始时间不能大于截止时间！");
            return false;
        }
        // A degree name without an id, or an id without a name, still fails this check.
        if (TextUtils.isEmpty(selecteducationdetailstr)
                || TextUtils.isEmpty(selecteducationdetailid)) {
            ToastUtil.show(MineResumeAddEducationExperienceActivity.this,"学历不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(selectperformancestr)) {
            ToastUtil.show(MineResumeAddEducationExperienceActivity.this,"在校经历不能为空！");
            return false;
        }
        return true;
    }

}

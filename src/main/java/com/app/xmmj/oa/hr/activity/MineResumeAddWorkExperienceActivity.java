/*
 * Lets the user add a new work-experience entry to a resume, or edit or delete an existing one.
 * Each form value lives in a select* field. When an existing entry arrives in the intent,
 * upEditView seeds those fields, and it writes to the views, so findView must already have run.
 * The three-level job type is picked in two dialogs: a linked two-column picker, then a wheel for
 * the third level. Text fields are filled through an input screen that reports back in
 * onActivityResult. On save, checkparts validates the fields, then AddWorkExperienceBiz sends an
 * edit or a create, and the screen closes on success.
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
import com.app.xmmj.oa.hr.bean.HRJobTypeBean;
import com.app.xmmj.oa.hr.bean.ResumeDetailBean;
import com.app.xmmj.oa.hr.biz.AddWorkExperienceBiz;
import com.app.xmmj.oa.hr.biz.GetJobTypeBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.ArithBigDecimal;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.lvfq.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加/编辑 工作经历
 */

public class MineResumeAddWorkExperienceActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * These views are also click targets. The description and performance views never receive text
     * here; they are only shown or hidden, so they mark whether a value has been entered.
     */
    private TextView mWorkTypetv, mCompanytv, mWorktimetv1, mWorktimetv2, mWorkdetailtv, mWorkperformancetv,mDeletetv;
    private TitleBuilder mTitleBuilder;

    private GetJobTypeBiz mGetJobTypeBiz;
    private OATimePickerDialog mStartTimePickerDialog;
    private OATimePickerDialog mEndTimePickerDialog;

    private AddWorkExperienceBiz mAddWorkExperienceBiz;

    /**
     * Three-level job category tree filled by GetJobTypeBiz. It stays empty until a request
     * succeeds, and while it is empty, tapping the job type field sends the request again.
     */
    private List<HRJobTypeBean> mjobtypelist = new ArrayList<>();              //级联

    private ResumeDetailBean.ExperienceListBean mExperienceListBean;
    /**
     * Working values of the form. checkparts validates these fields, not the views' text, and the
     * save requests send them.
     */
    private String selectcompanystr, selectjobtypeid, selectjobtypesecid, selectjobtypethrid, selectworkdetailstr, selectperformancestr;
    private String selectstarttimestr, selectendtimestr;
    /**
     * Millisecond values of the chosen months, used only in the start-before-end check. The
     * matching strings in "yyyy.MM" form are what get submitted.
     */
    private long selectendtimelong, selectstarttimelong;
    /**
     * Resume that the entry belongs to; its id is sent only when adding.
     */
    private ResumeDetailBean detailbean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_resume_add_work_experience);
    }

    @Override
    protected void findView() {
        mWorkTypetv = (TextView) findViewById(R.id.job_type_status_tv);
        mCompanytv = (TextView) findViewById(R.id.company_name_status_tv);
        mWorktimetv1 = (TextView) findViewById(R.id.job_time_status_tv1);
        mWorktimetv2 = (TextView) findViewById(R.id.job_time_status_tv2);
        mWorkdetailtv = (TextView) findViewById(R.id.work_detail_status_tv);
        mWorkperformancetv = (TextView) findViewById(R.id.work_performance_status_tv);
        mDeletetv = (TextView) findViewById(R.id.delete_tv);

        mDeletetv.setOnClickListener(this);
        mWorkTypetv.setOnClickListener(this);
        mCompanytv.setOnClickListener(this);
        mWorktimetv1.setOnClickListener(this);
        mWorktimetv2.setOnClickListener(this);
        findViewById(R.id.job_rl4).setOnClickListener(this);
        findViewById(R.id.job_rl5).setOnClickListener(this);

    }

    @Override
    protected void initialize() {

        // A non-null list_data extra puts the screen in edit mode. That mode decides the title,
        // the delete button, the back-prompt wording and which save request is used.
        detailbean = getIntent().getParcelableExtra("extra:info");
        mExperienceListBean = getIntent().getParcelableExtra("extra:list_data");  //编辑

        mTitleBuilder = new TitleBuilder(this);
        // The back image and the save text both route to onClick, where they are matched by the
        // ids left_iv and right_tv.
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setRightText("保存").setRightOnClickListener(this).build();
        if (mExperienceListBean != null) {          //编辑
            mTitleBuilder.setTitleText("编辑工作经历");
            upEditView();
        } else {
            mTitleBuilder.setTitleText("新增工作经历");
        }

        mGetJobTypeBiz = new GetJobTypeBiz(new GetJobTypeBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobTypeBean> result) {
                // Each success replaces the list rather than appending, so a repeated request does
                // not duplicate categories.
                mjobtypelist = new ArrayList<>();
                mjobtypelist.addAll(result);
            }

            @Override
            public void onFail(String message, int status) {
                ToastUtil.show(MineResumeAddWorkExperienceActivity.this, message);
            }
        });
        // The categories are fetched up front so the picker can open on the first tap.
        mGetJobTypeBiz.request();


        // Both pickers choose only a year and month. The result is formatted with "yyyy.MM", so a
        // date in March 2020 is shown and stored as "2020.03".
        mStartTimePickerDialog = new OATimePickerDialog.Builder().setCallBack(new OnDateSetListener() {
            @Override
            public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
                String text = OATimeUtils.getTime(millseconds, "yyyy.MM");
                selectstarttimelong = millseconds;
                selectstarttimestr = text;
                mWorktimetv1.setText(text);
            }
        }).setType(Type.YEAR_MONTH).build();

        mEndTimePickerDialog = new OATimePickerDialog.Builder().setCallBack(new OnDateSetListener() {
            @Override
            public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
                String text = OATimeUtils.getTime(millseconds, "yyyy.MM");
                selectendtimelong = millseconds;
                selectendtimestr = text;
                mWorktimetv2.setText(text);
            }
        }).setType(Type.YEAR_MONTH).build();


        // One listener serves the save requests. Success closes the screen; failure only shows a
        // toast and keeps the form filled so the user can retry.
        mAddWorkExperienceBiz = new AddWorkExperienceBiz(new AddWorkExperienceBiz.OnListener() {
            @Override
            public void onSuccess(String data) {
                finish();
            }

            @Override
            public void onFail(String message, int status) {
                ToastUtil.show(MineResumeAddWorkExperienceActivity.this, message);
            }
        });

    }

    /**
     * Copies the entry being edited into both the views and the select* fields, so saving without
     * changes still passes checkparts.
     */
    private void upEditView() {
        mWorkTypetv.setText(mExperienceListBean.getJob_name());
        mCompanytv.setText(mExperienceListBean.getCompany_name());
        mWorktimetv1.setText(mExperienceListBean.getStart_time());
        mWorktimetv2.setText(mExperienceListBean.getEnd_time());
        // The views show only whether a description and a performance exist, not their text.
        mWorkdetailtv.setVisibility(TextUtils.isEmpty(mExperienceListBean.getDescription()) ? View.GONE : View.VISIBLE);
        mWorkperformancetv.setVisibility(TextUtils.isEmpty(mExperienceListBean.getPerformance()) ? View.GONE : View.VISIBLE);

        // The entry supplies only the third-level job id; the first- and second-level ids stay
        // unset unless the picker is used again.
        selectjobtypethrid = mExperienceListBean.getJob_id();
        selectcompanystr = mExperienceListBean.getCompany_name();
        selectstarttimestr = mExperienceListBean.getStart_time();
        // The stored month strings are parsed with the same "yyyy.MM" pattern the pickers use, so
        // the order check compares values built the same way.
        selectstarttimelong = OATimeUtils.getLongTime(mExperienceListBean.getStart_time(), "yyyy.MM");
        selectendtimelong = OATimeUtils.getLongTime(mExperienceListBean.getEnd_time(), "yyyy.MM");
        selectendtimestr = mExperienceListBean.getEnd_time();
        selectworkdetailstr = mExperienceListBean.getDescription();
        selectperformancestr = mExperienceListBean.getPerformance();
        mDeletetv.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.right_tv:           //保存
                // Nothing is sent unless every field is filled and the months are in order.
                if (checkparts()) {
                    if (mExperienceListBean != null) {       //编辑
                        mAddWorkExperienceBiz.requestedit(mExperienceListBean.getId(), selectcompanystr, selectjobtypethrid, selectworkdetailstr, selectperformancestr, selectstarttimestr, selectendtimestr);
                    } else {                                    //添加
                        // Adding passes the resume id from detailbean; editing instead identifies
                        // the entry by its own id.
                        mAddWorkExperienceBiz.request(selectcompanystr, detailbean.getId(), selectjobtypethrid, selectworkdetailstr, selectperformancestr, selectstarttimestr, selectendtimestr);
                    }
                }
                break;
            case R.id.job_type_status_tv:          //工作类型选择
                // If the categories have not arrived, this tap only requests them again; the user
                // has to tap once more after they load.
                if (mjobtypelist != null && mjobtypelist.size() > 0) {
                    showTypechoice();
                } else {
                    mGetJobTypeBiz.request();
                }
                break;
            case R.id.company_name_status_tv:       //公司名称
                Bundle mBundle = new Bundle();
                mBundle.putString("extra:title", "公司名称");
                mBundle.putString("extra:prompt", "请输入公司名称");
                // The from_where value goes with the request and is read back in onActivityResult.
                // All three text inputs share the request code 0x10d, so this value is what picks
                // the field to fill.
                mBundle.putInt("extra:from_where", 1);
                // The input screen is seeded with the current value of this session, which starts
                // from the saved entry when editing.
                if (mExperienceListBean != null && !TextUtils.isEmpty(mExperienceListBean.getCompany_name())) {
                    mBundle.putString("extra:content", selectcompanystr);
                } else {
                    mBundle.putString("extra:content", selectcompanystr);
                }
                // Company names are limited to 12 characters; description and performance are
                // limited to 300.
                mBundle.putInt("extra:maxlength", 12);
                startActivityForResult(OAHRInputTextActivity.class, mBundle, 0x10d);
                break;
            case R.id.job_time_status_tv1:
                mStartTimePickerDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.job_time_status_tv2:
                mEndTimePickerDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.job_rl4:                  //工作内容
                Bundle mBundle2 = new Bundle();
                mBundle2.putString("extra:title", "工作内容");
                mBundle2.putString("extra:prompt", "请输入工作内容");
                mBundle2.putInt("extra:from_where", 2);
                // Same rule as the company name: the current description of this session is shown.
                if (mExperienceListBean != null && !TextUtils.isEmpty(mExperienceListBean.getDescription())) {
                    mBundle2.putString("extra:content", selectworkdetailstr);
                } else {
                    mBundle2.putString("extra:content", selectworkdetailstr);
                }
                mBundle2.putInt("extra:maxlength", 300);
                startActivityForResult(OAHRInputTextActivity.class, mBundle2, 0x10d);
                break;
            case R.id.job_rl5:              //工作业绩
                Bundle mBundle3 = new Bundle();
                mBundle3.putString("extra:title", "工作业绩");
                mBundle3.putString("extra:prompt", "请输入工作业绩");
                mBundle3.putInt("extra:from_where", 3);
                // Same rule for performance: the current performance of this session is shown.
                if (mExperienceListBean != null && !TextUtils.isEmpty(mExperienceListBean.getPerformance())) {
                    mBundle3.putString("extra:content", selectperformancestr);
                } else {
                    mBundle3.putString("extra:content", selectperformancestr);
                }
                mBundle3.putInt("extra:maxlength", 300);
                startActivityForResult(OAHRInputTextActivity.class, mBundle3, 0x10d);
                break;
            case R.id.delete_tv:
                // The confirmed delete sends the id of the entry being edited, so it depends on
                // edit mode having set mExperienceListBean.
                new CustomDialog.Builder(this)
                        .setTitle("是否删除？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mAddWorkExperienceBiz.requestdelete(mExperienceListBean.getId());
                                dialog.dismiss();

                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).create().show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        String title;
        if (mExperienceListBean != null) {
            title = "您将取消编辑，是否继续？";
        } else {
            title = "您将取消创建，是否继续？";
        }
        new CustomDialog.Builder(this)
                .setTitle("提示")
                .setMessage(title)
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();

                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).create().show();
    }

    /**
     * 职位类型选择
     */

    private void showTypechoice() {
        //选项1
        final ArrayList<HRJobTypeBean> options1Items = new ArrayList<>();
        options1Items.addAll(mjobtypelist);

        //选项2
        final ArrayList<ArrayList<HRJobTypeBean.SecondBean>> options2Items = new ArrayList<>();
        //选项3
        final ArrayList<ArrayList<ArrayList<HRJobTypeBean.SecondBean.ThirdBean>>> options3Items = new ArrayList<>();
        // Builds lists that run parallel to mjobtypelist, indexed as options2Items[i][c] and
        // options3Items[i][c][d], which matches the way the picker links its columns.
        for (int i = 0; i < mjobtypelist.size(); i++) {
            options2Items.add(mjobtypelist.get(i).getSecond());
            ArrayList<ArrayList<HRJobTypeBean.SecondBean.ThirdBean>> thirdLevelLists = new ArrayList<>();
            for (int c = 0; c < mjobtypelist.get(i).getSecond().size(); c++) {
                ArrayList<HRJobTypeBean.SecondBean.ThirdBean> thirdLevelItems = new ArrayList<>();
                for (int d = 0; d < mjobtypelist.get(i).getSecond().get(c).getThird().size(); d++) {
                    thirdLevelItems.add(mjobtypelist.get(i).getSecond().get(c).getThird().get(d));
                }
                thirdLevelLists.add(thirdLevelItems);
            }
            options3Items.add(thirdLevelLists);
        }

        // Only two linked columns are given, since the third argument is null. The chosen indices
        // then pick the third-level list, so choosing first index 1 and second index 0 opens a
        // wheel over options3Items.get(1).get(0).
        Util.alertOptionsLinkDataPickerView(this, options1Items, options2Items, null, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                showTypethirdchoice(options3Items, options1, options2, options1Items.get(options1).getId(), options1Items.get(options1).getName(), options2Items.get(options1).get(options2).getId(), options2Items.get(options1).get(options2).getName());
            }
        });

    }


    /**
     * Second step of the job type choice. The first- and second-level ids and names are passed in
     * so they can be stored once a third-level item is picked.
     */
    private void showTypethirdchoice(final ArrayList<ArrayList<ArrayList<HRJobTypeBean.SecondBean.ThirdBean>>> options3Items, int options1, int options2, final String firstid, final String firstname, final String secondid, final String secondname) {

        final ArrayList<HRJobTypeBean.SecondBean.ThirdBean> itemslist = new ArrayList<>();

        for (HRJobTypeBean.SecondBean.ThirdBean bean : options3Items.get(options1).get(options2)) {
            itemslist.add(bean);
        }

        Util.alertBottomWheelCustomOption(this, "请选择", itemslist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // Shows the whole path joined by "|", in the form first|second|third.
                mWorkTypetv.setText(firstname + "|" + secondname + "|" + itemslist.get(postion).getName());
                selectjobtypeid = firstid;
                selectjobtypesecid = secondid;
                // Only the third-level id is checked by checkparts and sent by the save requests.
                selectjobtypethrid = itemslist.get(postion).getId();
            }
        }, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x10d) {
            // A result without data, as after backing out of the input screen, leaves every field
            // unchanged.
            if (data != null) {
                String content = data.getStringExtra("extra:content");
                int from_where = data.getIntExtra("extra:from_where", 0);
                if (from_where == 1) {       //公司名称
                    selectcompanystr = content;
                    mCompanytv.setText(selectcompanystr);
                } else if (from_where == 2) {
                    // The description and performance views are only made visible; the entered
                    // text goes into the field that is saved.
                    mWorkdetailtv.setVisibility(View.VISIBLE);
                    selectworkdetailstr = content;
                } else if (from_where == 3) {
                    mWorkperformancetv.setVisibility(View.VISIBLE);
                    selectperformancestr = content;
                }
            }
        }
    }

    /**
     * 检查各个是否为空
     *
     * @return 全部填写且时间有效时为 true
     */
    private boolean checkparts() {

        // Checks run in a fixed order and stop at the first failure, so only one toast appears at
        // a time.
        if (TextUtils.isEmpty(selectjobtypethrid)) {
            ToastUtil.show(this, "职位类型不能为空！");
            return false;
        } else if (TextUtils.isEmpty(selectcompanystr)) {
            ToastUtil.show(this, "公司名称不能为空！");
            return false;
        } else if (TextUtils.isEmpty(selectstarttimestr)) {
            ToastUtil.show(this, "开始时间要求不能为空！");
            return false;
        } else if (TextUtils.isEmpty(selectendtimestr)) {
            ToastUtil.show(this, "截止时间不能为空！");
            return false;
        } else if (ArithBigDecimal.sub(selectendtimelong, selectstarttimelong) < 0) {       //开始时间大于截止时间
            ToastUtil.show(this, "开始时间不能大于截止时间！");
            return false;
        } else if (TextUtils.isEmpty(selectworkdetailstr)) {
            ToastUtil.show(this, "工作内容要求不能为空！");
            return false;
        } else if (TextUtils.isEmpty(selectperformancestr)) {
            ToastUtil.show(this, "工作业绩要求不能为空！");
            return false;
        }
        return true;
    }

}

/*
 * Shows a read-only preview of a resume passed in as a ResumeDetailBean under "extra:info", plus
 * two permission flags from the same intent. findView binds the views and adds a picture fragment
 * and an annex fragment, and it must run before initialize, which calls both fragments directly.
 * When a bean is present, updatview fills the header fields and starts a background thread that
 * waits for each fragment to become visible, then posts its data to it through the main-thread
 * handler. Without a bean, both fragments get null data and annex uploads are switched on. Taps on
 * the section headers open list screens for the bean's intention, work, project and education
 * lists.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.hr.bean.ResumeDetailBean;
import com.app.xmmj.utils.TitleBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * <p>简历详情预览
 */
public class MineResumeDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Public and static, so these two flags are shared by every instance and readable from other
     * classes. Each initialize overwrites them from the intent extras, falling back to false when
     * an extra is missing.
     */
    public static boolean mPermission = false;
    public static boolean mReadPermission = false;
    private UploadAnnexFragment mAnnexFragment;
    private UploadPictureFragment mPictureFragment;
    private UploadPictureFragment.onFragmentCreateListener mpiclistener;
    /**
     * Stays false unless the screen is opened without a bean; only then does initialize set it and
     * pass it on to the annex fragment.
     */
    private boolean iscanupannex = false;
    /**
     * Both flags start true. The polling thread in updatview clears each one once the matching
     * fragment has been handed its data, and its loop runs until both are false.
     */
    private boolean picrunning = true;
    private boolean annexrunning = true;
    /**
     * Created in initialize, so it is bound to the looper of the thread that runs initialize; the
     * polling thread posts its fragment calls through it.
     */
    private Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_resume_detail);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("简历详情")
                .build();
    }

    private ImageView mheadiv;
    private TextView mResumeUserNametv;
    private TextView mWorkStatustv;
    private TextView mCurrentNameResumeTv;
    private TextView mUserExperiencetv;
    private TextView mUserEducationtv;
    private TextView mUserSalarytv;
    private TextView mUserContenttv;
    private TextView mUserStatustv;
    private TextView mWorkYearTv;
    private TextView mBirthdayTv;
    private TextView mSexTv;
    private TextView mIntentiontv;
    private TextView mWorkExperiencetv;
    private TextView mProjectExperiencetv;
    private TextView mEducationExperiencetv;
    private TextView mUserMarrytv;
    private TextView mUseEthnictv;

    //详情数据
    private ResumeDetailBean mDetailBean;

    /**
     * Besides binding views, this creates and adds the two fragments, which is why initialize may
     * use mPictureFragment and mAnnexFragment straight away.
     */
    @Override
    protected void findView() {
        mheadiv = (ImageView) findViewById(R.id.resume_head_icon);
        mResumeUserNametv = (TextView) findViewById(R.id.resume_user_name_tv);
        mWorkStatustv = (TextView) findViewById(R.id.resume_current_job_tv);
        mCurrentNameResumeTv = (TextView) findViewById(R.id.name_current_job_tv);
        mUserExperiencetv = (TextView) findViewById(R.id.resume_experience_tv);
        mUserEducationtv = (TextView) findViewById(R.id.resume_education_tv);
        mUserSalarytv = (TextView) findViewById(R.id.resume_salary_tv);
        mUserContenttv = (TextView) findViewById(R.id.resume_user_content_tv);
        mUserStatustv = (TextView) findViewById(R.id.resume_user_status_tv);
        //年份
        mWorkYearTv = (TextView) findViewById(R.id.year_working_tv);
        //出生年月
        mBirthdayTv = (TextView) findViewById(R.id.birthday_working_tv);
        //性别
        mSexTv = (TextView) findViewById(R.id.sex_tv);
        //求职意向
        mIntentiontv = (TextView) findViewById(R.id.resume_job_title_tv);
        //工作经验
        mWorkExperiencetv = (TextView) findViewById(R.id.resume_experience_title_tv);
        //项目经验
        mProjectExperiencetv = (TextView) findViewById(R.id.resume_project_title_tv);
        //教育经历
        mEducationExperiencetv = (TextView) findViewById(R.id.resume_education_title_tv);

        // These four headers open list screens for the bean; the click handler ignores them when
        // no bean was passed in.
        mIntentiontv.setOnClickListener(this);
        mWorkExperiencetv.setOnClickListener(this);
        mProjectExperiencetv.setOnClickListener(this);
        mEducationExperiencetv.setOnClickListener(this);

        //民族
        mUseEthnictv = (TextView) findViewById(R.id.ethnic_tv);
        //婚姻状况
        mUserMarrytv = (TextView) findViewById(R.id.marry_tv);

        mheadiv.setOnClickListener(this);

        addAnnexFragment();
        addPicturerFragment();
    }

    @Override
    protected void initialize() {
        handler = new Handler();
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);

        // A missing extra gives null, which selects the empty-form branch below instead of
        // updatview.
        mDetailBean = getIntent().getParcelableExtra("extra:info");

        if (mDetailBean != null) {

            updatview();
        } else {
            // On this path the fragments are called at once rather than through the polling
            // thread, with null data and annex uploads allowed.
            mPictureFragment.setDetailData(null);
            iscanupannex = true;
            mAnnexFragment.setDetailData(null);
            mAnnexFragment.setcanUpAnnex(iscanupannex);
        }
    }

    /**
     * Only called with a non-null mDetailBean. It copies the scalar fields into the header views,
     * then starts the thread that feeds the picture and file lists to the fragments.
     */
    private void updatview() {
        Glide.with(this).load(mDetailBean.getAvatar()).fitCenter().placeholder(R.drawable.com_default_head_ic).into(mheadiv);
        mResumeUserNametv.setText(mDetailBean.getName());
        // An empty current company hides both the company line and the job line; otherwise the
        // company is shown after the "currently" prefix and the job below it.
        if (!TextUtils.isEmpty(mDetailBean.getCurrent_company())) {
            mWorkStatustv.setText("现任  " + mDetailBean.getCurrent_company());
            mCurrentNameResumeTv.setText(mDetailBean.getCurrent_job());
        } else {
            mWorkStatustv.setVisibility(View.GONE);
            mCurrentNameResumeTv.setVisibility(View.GONE);
        }
        // A non-empty value gets the year suffix, so "5" shows as "5年"; an empty or null value
        // shows nothing.
        mWorkYearTv.setText(TextUtils.isEmpty(mDetailBean.getYear_work()) == false ? mDetailBean.getYear_work() + "年" : "");
        // "0" maps to undisclosed, "1" to male and "2" to female; any other non-empty code leaves
        // the text as the layout set it.
        if (!TextUtils.isEmpty(mDetailBean.getGender())) {
            if (mDetailBean.getGender().equals("0")) {
                mSexTv.setText("保密");
            } else if (mDetailBean.getGender().equals("1")) {
                mSexTv.setText("男");
            } else if (mDetailBean.getGender().equals("2")) {
                mSexTv.setText("女");
            }
        } else {
            mSexTv.setText("");
        }
        //出生年月
        mBirthdayTv.setText(TextUtils.isEmpty(mDetailBean.getBirth_date()) == false ? mDetailBean.getBirth_date().substring(0, 4) + "年" + mDetailBean.getBirth_date().substring(5) + "月" : "");
        //民族
        mUseEthnictv.setText(mDetailBean.getNational());
        //婚姻
        String marry = mDetailBean.getMarital_status().equals("0") ? "保密" : mDetailBean.getMarital_status().equals("1") ? "已婚" : "未婚";
        mUserMarrytv.setText(marry);

        // Each of these three views is shown only when its value is non-empty, so an empty field
        // takes no space in the layout.
        mUserExperiencetv.setVisibility(TextUtils.isEmpty(mDetailBean.getCurrent_year_work()) == false ? View.VISIBLE : View.GONE);
        mUserExperiencetv.setText(mDetailBean.getCurrent_year_work());
        mUserEducationtv.setVisibility(TextUtils.isEmpty(mDetailBean.getCurrent_education()) == false ? View.VISIBLE : View.GONE);
        mUserEducationtv.setText(mDetailBean.getCurrent_education());
        mUserSalarytv.setVisibility(TextUtils.isEmpty(mDetailBean.getSalary_name()) == false ? View.VISIBLE : View.GONE);
        mUserSalarytv.setText(mDetailBean.getSalary_name());
        mUserContenttv.setText(mDetailBean.getStrength());
        mUserStatustv.setText(mDetailBean.getJob_status_name());

        // Puts the scroll view back at its top once all the text has been set.
        ScrollView mSv = (ScrollView) findViewById(R.id.scroll_view);
        mSv.scrollTo(0, 0);
        new Thread() {
            @Override
            public void run() {
                // The loop ends once both fragments have been served, whichever becomes visible
                // first. If neither becomes visible, the thread keeps
                // spinning.
                while (picrunning || annexrunning) {
                    // Visibility is polled because findView only committed the add transactions,
                    // and commit runs them later on the main thread, so a fragment may not be
                    // showing yet when updatview runs.
                    if (picrunning && mPictureFragment.isVisible()) {
                        picrunning = false;
                        // The fragment is updated on the handler's thread, not on this background
                        // thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mPictureFragment.setDetailData(mDetailBean.getPics());
                            }
                        });
                    }
                    // The annex fragment gets the upload flag before the file list. On this path
                    // iscanupannex is still false, so the preview does not allow uploads.
                    if (annexrunning && mAnnexFragment.isVisible()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mAnnexFragment.setcanUpAnnex(iscanupannex);
                                mAnnexFragment.setDetailData(mDetailBean.getFiles());
                            }
                        });
                        annexrunning = false;
                    }
                }
            }
        }.start();


    }

    /**
     * 添加匹配附件fragment
     */
    private void addAnnexFragment() {
        // Starts with uploads off, because iscanupannex is still false when findView runs; the
        // commit only schedules the add, so the fragment is not attached when this method returns.
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mAnnexFragment.setcanUpAnnex(iscanupannex);
        getSupportFragmentManager().beginTransaction().add(R.id.resume_detail_annex, mAnnexFragment).commit();

    }

    /**
     * 添加匹配图片fragment
     */
    private void addPicturerFragment() {
        // Cropping is turned off and at most five pictures may be held.
        mPictureFragment = UploadPictureFragment.newInstance();
        mPictureFragment.setmIsToCrop(false);
        mPictureFragment.setMaxPicNum(5);
        getSupportFragmentManager().beginTransaction().add(R.id.resume_detail_picture, mPictureFragment).commit();
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // left_iv is the title bar's back button, whose listener was set through TitleBuilder
            // in onCreate.
            case R.id.left_iv:
                finish();
                break;
            case R.id.resume_head_icon:
                // Opens the person screen for the logged-in member whose info DaoSharedPreferences
                // holds, not for an id taken from mDetailBean.
                intent = new Intent(this, RongPersonDetailActivity.class);
                intent.putExtra("extra:member_id", DaoSharedPreferences.getInstance().getUserInfo().member_id);
                startActivity(intent);
                break;
            case R.id.resume_job_title_tv:
                if (mDetailBean == null) break;
                intent = new Intent(this, UserIntentionListActivity.class);
                // The cast assumes the getter returns an ArrayList. A null mDetailBean, as on the
                // empty-form path, opens nothing here and in the three cases below.
                intent.putParcelableArrayListExtra("extra:info", (ArrayList<? extends Parcelable>) mDetailBean.getIntention_list());
                startActivity(intent);
                break;
            case R.id.resume_experience_title_tv:
                if (mDetailBean == null) break;
                intent = new Intent(this, UserWorkExperienceListActivity.class);
                // Each list is passed on under the same "extra:info" key that brought the bean to
                // this screen.
                intent.putParcelableArrayListExtra("extra:info", (ArrayList<? extends Parcelable>) mDetailBean.getExperience_list());
                startActivity(intent);
                break;
            case R.id.resume_project_title_tv:
                if (mDetailBean == null) break;
                intent = new Intent(this, UserProjectExperienceListActivity.class);
                intent.putParcelableArrayListExtra("extra:info", (ArrayList<? extends Parcelable>) mDetailBean.getProgram_list());
                startActivity(intent);
                break;
            case R.id.resume_education_title_tv:
                if (mDetailBean == null) break;
                intent = new Intent(this, UserEducationExperienceListActivity.class);
                intent.putParcelableArrayListExtra("extra:info", (ArrayList<? extends Parcelable>) mDetailBean.getEducation_list());
                startActivity(intent);
                break;
        }
    }
}

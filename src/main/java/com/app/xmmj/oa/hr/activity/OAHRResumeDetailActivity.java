package com.app.xmmj.oa.hr.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.hr.adapter.OAHRResumInterviewListAdapter;
import com.app.xmmj.oa.hr.bean.ReciverResumeDetailBean;
import com.app.xmmj.oa.hr.biz.EditSendStatusBiz;
import com.app.xmmj.oa.hr.biz.GetReciverResumeInfo;
import com.app.xmmj.oa.hr.biz.PositionBiz;
import com.app.xmmj.oa.hr.biz.TransferResumeBiz;
import com.app.xmmj.oa.hr.fragment.OAHRResumeListFragment;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollListView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Screen that shows one received resume, its interview process, its attachments and the HR actions
 * allowed for its current send status. The resume id arrives in the "extra:id" intent extra; every
 * action screen launched from here gets the detail bean's own id under the same key.
 */
public class OAHRResumeDetailActivity extends BaseFragmentActivity
        implements View.OnClickListener {
    private LinearLayout mBottomll, mBottomll2, mBottomll1;
    private RelativeLayout mInterviewrl;
    // 个人信息
    private ImageView mheadiv, ivState;
    private TextView mResumeUserNametv, mResumerStatustv, mWorkStatustv, mCurrentNameResumeTv,
            mUserExperiencetv, mUserEducationtv, mUserSalarytv,
            mUserContenttv, mUserStatustv;
    // 底部菜单
    private TextView mUserCallPhonetv, mReplyListtv, mPassorInvitetv;
    // 面试流程
    private UnScrollListView mInterviewListView;
    private OAHRResumInterviewListAdapter mInterviewAdatper;
    // 求职意向
    private TextView mIntentiontv, mWorkExperiencetv, mProjectExperiencetv, mEducationExperiencetv;
    // 附件
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private ReciverResumeDetailBean mReciverResumeDetailBean;
    private GetReciverResumeInfo mGetReciverResumeInfo;
    private EditSendStatusBiz mEditSendStatus;
    /**
     * ispause makes onResume reload only after the screen has really been paused, so the first
     * resume does not repeat the request made in initialize. iscanupannex stays false unless
     * loading the detail fails.
     */
    private boolean ispause = false, iscanupannex = false;
    private String resumeid;
    private TextView mWorkYearTv,mBirthdayTv,mSexTv,mUserMarrytv,mUseEthnictv;
    private TransferResumeBiz mTransferResumeBiz;
    /**
     * Set when the resume list's member_id belongs to someone other than the logged-in user. It
     * then hides the main bottom bar.
     */
    private boolean gone;

    /**
     * Builds the layout and the title bar. The views are looked up in findView, and data loading
     * starts in initialize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_hr_resume_detail);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).setTitleText("简历详情").build();

    }

    @Override
    protected void findView() {
        mBottomll = (LinearLayout) findViewById(R.id.hr_use_bottom_rl);
        mBottomll1 = (LinearLayout) findViewById(R.id.hr_use_bottom_rl1);
        mBottomll2 = (LinearLayout) findViewById(R.id.hr_use_bottom_rl2);
        mInterviewrl= (RelativeLayout) findViewById(R.id.resume_inerview_rl);
        // 个人信息
        mheadiv = (ImageView) findViewById(R.id.resume_head_icon);
        ivState = (ImageView) findViewById(R.id.ivState);
        mResumeUserNametv = (TextView) findViewById(R.id.resume_user_name_tv);
        mResumerStatustv = (TextView) findViewById(R.id.resume_status_tv);
        mWorkStatustv = (TextView) findViewById(R.id.resume_current_job_tv);
        mUserExperiencetv = (TextView) findViewById(R.id.resume_experience_tv);
        mUserEducationtv = (TextView) findViewById(R.id.resume_education_tv);
        mUserSalarytv = (TextView) findViewById(R.id.resume_salary_tv);
        mUserContenttv = (TextView) findViewById(R.id.resume_user_content_tv);
        mUserStatustv = (TextView) findViewById(R.id.resume_user_status_tv);
        mCurrentNameResumeTv= (TextView) findViewById(R.id.name_current_job_tv);
        // 底部菜单
        mUserCallPhonetv = (TextView) findViewById(R.id.call_user_phone_tv);
        mReplyListtv = (TextView) findViewById(R.id.resume_reply_tv);
        mWorkYearTv=(TextView)findViewById(R.id.year_working_tv);
        mBirthdayTv= (TextView) findViewById(R.id.birthday_working_tv);
        mSexTv= (TextView) findViewById(R.id.sex_tv);
        mUseEthnictv=(TextView) findViewById(R.id.ethnic_tv);
        mUserMarrytv=(TextView)findViewById(R.id.marry_tv);
        findViewById(R.id.send_invite_rl).setOnClickListener(this);
        findViewById(R.id.transfer_invite_rl).setOnClickListener(this);
        findViewById(R.id.refuse_resume_rl).setOnClickListener(this);
        findViewById(R.id.fail_rl).setOnClickListener(this);
        findViewById(R.id.success_rl).setOnClickListener(this);
        mheadiv.setOnClickListener(this);
        mUserCallPhonetv.setOnClickListener(this);
        mReplyListtv.setOnClickListener(this);
        mPassorInvitetv = (TextView) findViewById(R.id.send_invite_tv);
        // 面试流程
        mInterviewListView = (UnScrollListView) findViewById(R.id.resume_inerview_lv);
        mInterviewAdatper = new OAHRResumInterviewListAdapter(this);
        mInterviewListView.setAdapter(mInterviewAdatper);
        // 求职意向
        mIntentiontv = (TextView) findViewById(R.id.resume_job_title_tv);
        mWorkExperiencetv = (TextView) findViewById(R.id.resume_experience_title_tv);
        mProjectExperiencetv = (TextView) findViewById(R.id.resume_project_title_tv);
        mEducationExperiencetv = (TextView) findViewById(R.id.resume_education_title_tv);
        mIntentiontv.setOnClickListener(this);
        mWorkExperiencetv.setOnClickListener(this);
        mProjectExperiencetv.setOnClickListener(this);
        mEducationExperiencetv.setOnClickListener(this);
    }

    /**
     * Order matters here. gone must be known before any detail arrives, and both fragments must
     * exist before the request, because both callbacks write into them.
     */
    @Override
    protected void initialize() {
        // An empty member_id leaves gone false, so the bottom bar follows only the send status and
        // is_edit.
        if (!TextUtils.isEmpty(OAHRResumeListFragment.member_id)) {
            if (!OAHRResumeListFragment.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id))
                gone = true;
        }
        // Both fragments are created here, before the detail request, so the onSuccess and onFail
        // callbacks never meet a null fragment field.
        addAnnexFragment();
        addPicturerFragment();
        Intent intent = getIntent();
        resumeid = intent.getStringExtra("extra:id");

        mGetReciverResumeInfo = new GetReciverResumeInfo(
                new GetReciverResumeInfo.OnListener() {
                    @Override
                    public void onSuccess(ReciverResumeDetailBean mReciverResumeInfoBean) {
                        mReciverResumeDetailBean = mReciverResumeInfoBean;
                        updataview();
                    }

                    // On failure, both fragments are cleared and attachment upload is switched on.
                    // That is the only place iscanupannex becomes true.
                    @Override
                    public void onFail(String str, int type) {
                        ToastUtil.show(OAHRResumeDetailActivity.this, str);
                        mPictureFragment.setDetailData(null);
                        iscanupannex = true;
                        mAnnexFragment.setDetailData(null);
                        mAnnexFragment.setcanUpAnnex(iscanupannex);

                    }
                });
        // The company id comes from the stored session. The same pair of values is sent on every
        // later reload.
        mGetReciverResumeInfo.request(DaoSharedPreferences.getInstance()
                .getCompanyId(), resumeid);
        // A successful status change closes this screen, and nothing else is shown to the user.
        mEditSendStatus = new EditSendStatusBiz(
                new EditSendStatusBiz.OnListener() {

                    @Override
                    public void onSuccess(String str) {
                        finish();
                    }

                    @Override
                    public void onFail(String str, int type) {
                        ToastUtil.show(OAHRResumeDetailActivity.this, str);

                    }
                });
    }

    /**
     * Copies mReciverResumeDetailBean into every view. It runs after the first load and again
     * after each reload from onResume or an arrival update, so each branch sets visibility both
     * ways wherever it can differ between loads.
     */
    private void updataview() {
        Glide.with(this).load(mReciverResumeDetailBean.getResume_info().getAvatar())
                .placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(mheadiv);
        mResumeUserNametv.setText(mReciverResumeDetailBean.getResume_info().getName());
        // Status "1" is tested by its own if, outside the chain below. It matches none of the
        // later else-if tests, so the result is the same. Any status not listed leaves the label
        // and icon as they were.
        if (mReciverResumeDetailBean.getSend_status().equals("1")) {
            mResumerStatustv.setText("等待通知");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(
                    R.color.commo_grey_color));
        }
        if (mReciverResumeDetailBean.getSend_status().equals("-1")) {
            mResumerStatustv.setText("面试邀请");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(
                    R.color.commo_grey_color));
        } else if (mReciverResumeDetailBean.getSend_status().equals("2")) {
            mResumerStatustv.setText("邀请成功");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(
                    R.color.blue_txt));
        } else if (mReciverResumeDetailBean.getSend_status().equals("3")) {
            mResumerStatustv.setText("通过面试");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(
                    R.color.finace_green));
        } else if (mReciverResumeDetailBean.getSend_status().equals("4")) {
            mResumerStatustv.setText("不合适");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(
                    R.color.red_txt));
        }else if (mReciverResumeDetailBean.getSend_status().equals("5")) {
            mResumerStatustv.setText("通知录用");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(
                    R.color.hr_invite_pass));
        }else if (mReciverResumeDetailBean.getSend_status().equals("6")) {
            mResumerStatustv.setText("邀请失败");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(
                    R.color.red_txt));

        } else if (mReciverResumeDetailBean.getSend_status().equals("7")) {
            mResumerStatustv.setText("");
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.querendaogang);
        } else if (mReciverResumeDetailBean.getSend_status().equals("8")) {
            mResumerStatustv.setText("");
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.daogangshibai);
        }
        // The interview section appears only when the process list is non-null and non-empty.
        if (mReciverResumeDetailBean.getProcess_list() != null && mReciverResumeDetailBean.getProcess_list().size() > 0) {
            mInterviewrl.setVisibility(View.VISIBLE);
        } else {
            mInterviewrl.setVisibility(View.GONE);
        }
        // The current job title is shown only together with a current company. With no company,
        // both lines are hidden.
        if (!TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getCurrent_company())) {
            mWorkStatustv.setText("现任  " + mReciverResumeDetailBean.getResume_info().getCurrent_company());
            mCurrentNameResumeTv.setText(mReciverResumeDetailBean.getResume_info().getCurrent_job());
        } else {
            mWorkStatustv.setVisibility(View.GONE);
            mCurrentNameResumeTv.setVisibility(View.GONE);
        }
        // Appends the year suffix only to a non-empty value, so "3" shows as "3年" and empty shows
        // nothing.
        mWorkYearTv.setText(TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getYear_work())?"":mReciverResumeDetailBean.getResume_info().getYear_work()+"年");
        // Gender codes are "0" private, "1" male and "2" female. Any other non-empty code leaves
        // the text unchanged. An empty gender is written through as it is.
        if(!TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getGender())){
            if(mReciverResumeDetailBean.getResume_info().getGender().equals("0")){
                mSexTv.setText("保密");
            }else if(mReciverResumeDetailBean.getResume_info().getGender().equals("1")){
                mSexTv.setText("男");
            }else if(mReciverResumeDetailBean.getResume_info().getGender().equals("2")){
                mSexTv.setText("女");
            }
        }else {
            mSexTv.setText(mReciverResumeDetailBean.getResume_info().getGender());
        }
        // Takes the year from characters 0 to 3 and the month from character 5 on, so "1990-05"
        // shows as "1990年05月". A non-empty value shorter than 5 characters throws.
        mBirthdayTv.setText(TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getBirth_date())?"":mReciverResumeDetailBean.getResume_info().getBirth_date().substring(0,4).toString()+"年"+mReciverResumeDetailBean.getResume_info().getBirth_date().substring(5).toString()+"月");
        mUseEthnictv.setText(mReciverResumeDetailBean.getResume_info().getNational());
        // Marital status "0" is private and "1" is married. Every other value shows as unmarried.
        String marry="未婚";
        if(mReciverResumeDetailBean.getResume_info().getMarital_status().equals("0")){
            marry="保密";
        }else if(mReciverResumeDetailBean.getResume_info().getMarital_status().equals("1")){
            marry="已婚";
        }
        mUserMarrytv.setText(marry);
        // Each tag is hidden when its text is empty, so the remaining tags close up.
        mUserExperiencetv.setVisibility(TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getCurrent_year_work()) ? View.GONE : View.VISIBLE);
        mUserExperiencetv
                .setText(mReciverResumeDetailBean.getResume_info().getCurrent_year_work());
        mUserEducationtv.setVisibility(TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getCurrent_education()) ? View.GONE : View.VISIBLE);
        mUserEducationtv
                .setText(mReciverResumeDetailBean.getResume_info().getCurrent_education());
        mUserSalarytv.setVisibility(TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getSalary_name()) ? View.GONE : View.VISIBLE);
        mUserSalarytv.setText(mReciverResumeDetailBean.getResume_info().getSalary_name());
        mUserContenttv.setText(mReciverResumeDetailBean.getResume_info().getStrength());
        mUserStatustv.setText(mReciverResumeDetailBean.getResume_info().getJob_status_name());
        mInterviewAdatper.setDataSource(mReciverResumeDetailBean.getProcess_list());
        // The action bar appears only when is_edit is 1. The action button's icon, colour and text
        // then follow the send status: "1" invite, "2" passed, "3" hire notice. Status "5" swaps
        // to the second button row.
        if (mReciverResumeDetailBean.getIs_edit() == 1) {
            if (mReciverResumeDetailBean.getSend_status().equals("1")) {
                mBottomll.setVisibility(View.VISIBLE);
                mBottomll1.setVisibility(View.VISIBLE);
                mBottomll2.setVisibility(View.GONE);
                // setCompoundDrawables draws using the drawable's own bounds, so the bounds must
                // be set first or the icon has no size.
                Drawable drawable = getResources().getDrawable(
                        R.drawable.yaoqing_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                mPassorInvitetv.setCompoundDrawables(drawable, null, null,
                        null);
                mPassorInvitetv.setTextColor(getResources().getColor(
                        R.color.blue_txt));
                mPassorInvitetv.setText("面试邀请");
            } else if (mReciverResumeDetailBean.getSend_status().equals("2")) {
                mBottomll.setVisibility(View.VISIBLE);
                mBottomll1.setVisibility(View.VISIBLE);
                mBottomll2.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(
                        R.drawable.hr_green_pass);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                mPassorInvitetv.setCompoundDrawables(drawable, null, null,
                        null);
                mPassorInvitetv.setTextColor(getResources().getColor(
                        R.color.finace_green));
                mPassorInvitetv.setText("面试通过");
            } else if (mReciverResumeDetailBean.getSend_status().equals("3")) {
                mBottomll.setVisibility(View.VISIBLE);
                mBottomll1.setVisibility(View.VISIBLE);
                mBottomll2.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(
                        R.drawable.luyongtongzhi);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                mPassorInvitetv.setCompoundDrawables(drawable, null, null,
                        null);
                mPassorInvitetv.setTextColor(getResources().getColor(
                        R.color.finace_green));
                mPassorInvitetv.setText("录用通知");
            }else if(mReciverResumeDetailBean.getSend_status().equals("5")) {
                mBottomll.setVisibility(View.VISIBLE);
                mBottomll1.setVisibility(View.GONE);
                mBottomll2.setVisibility(View.VISIBLE);
            }
            else {
                mBottomll.setVisibility(View.GONE);
                mBottomll.setVisibility(View.GONE);
                mBottomll2.setVisibility(View.GONE);
            }
        } else {
            mBottomll.setVisibility(View.GONE);
            mBottomll.setVisibility(View.GONE);
            mBottomll2.setVisibility(View.GONE);
        }
        // This is applied last so it overrides every visibility choice made above for mBottomll.
        if(gone){
            mBottomll.setVisibility(View.GONE);
        }
        ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);

        // Returns to the top after each (re)load.
        scrollView.scrollTo(0, 0);

        mPictureFragment.setDetailData(mReciverResumeDetailBean.getResume_info().getPics());
        // The upload flag is set before the file list is passed in.
        mAnnexFragment.setcanUpAnnex(iscanupannex);
        mAnnexFragment.setDetailData(mReciverResumeDetailBean.getResume_info().getFiles());
    }


    /**
     * Adds the attachment fragment into log_header_container, with upload permission taken from
     * iscanupannex at this moment.
     */
    private void addAnnexFragment() {
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mAnnexFragment.setcanUpAnnex(iscanupannex);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.log_header_container, mAnnexFragment).commit();

    }

    private void addPicturerFragment() {
        // 图片选择器

        mPictureFragment = UploadPictureFragment.newInstance();

        // Pictures are shown as picked, with no crop step.
        mPictureFragment.setmIsToCrop(false);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.log_header_picture,
                        mPictureFragment).commit();

    }

    /**
     * Every branch except back reads mReciverResumeDetailBean, which is set only after a
     * successful load.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            // Friends open the contact detail screen, and everyone else opens the stranger screen.
            // Both get the bean's member_id.
            case R.id.resume_head_icon:
                if (mReciverResumeDetailBean.getIs_Friend().equals("1")) {
                    intent = new Intent(OAHRResumeDetailActivity.this,
                            RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id",
                            mReciverResumeDetailBean.getMember_id());
                    startActivity(intent);
                } else {
                    intent = new Intent(OAHRResumeDetailActivity.this,
                            RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id",
                            mReciverResumeDetailBean.getMember_id());
                    startActivity(intent);
                }
                break;
            case R.id.transfer_invite_rl:
                intent = new Intent(OAHRResumeDetailActivity.this,
                        OAHRResumeTransferActivity.class);
                intent.putExtra("extra:id", mReciverResumeDetailBean.getId());
                startActivity(intent);
                break;
            // The target screen depends on status: "1" sends an invite, "3" sends a hire notice,
            // and any other status opens the pass screen.
            case R.id.send_invite_rl:
                if (mReciverResumeDetailBean.getSend_status().equals("1")) {
                    intent = new Intent(OAHRResumeDetailActivity.this,
                            OAHRSendInviteActivity.class);

                } else if (mReciverResumeDetailBean.getSend_status().equals("3")) {
                    intent = new Intent(OAHRResumeDetailActivity.this,
                            OAHRSendHireNoticeActivity.class);
                } else {
                    intent = new Intent(OAHRResumeDetailActivity.this,
                            OAHRResumeSendPassActivity.class);
                }
                intent.putExtra("extra:id", mReciverResumeDetailBean.getId());
                startActivity(intent);
                break;
            case R.id.refuse_resume_rl:
                intent = new Intent(OAHRResumeDetailActivity.this, OAHRResumeSendRefuseActivity.class);
                intent.putExtra("extra:id", mReciverResumeDetailBean.getId());
                startActivity(intent);
                break;
            case R.id.resume_reply_tv:
                intent = new Intent(this, OAHRResumeDetailTrackListActivity.class);
                intent.putExtra("extra:id", mReciverResumeDetailBean.getId());
                startActivity(intent);
                break;
            case R.id.resume_education_title_tv:
                intent = new Intent(this, UserEducationExperienceListActivity.class);
                // These casts require the bean to hold ArrayList instances of Parcelable items.
                // Another List type fails with ClassCastException here.
                intent.putParcelableArrayListExtra("extra:info", (ArrayList<? extends Parcelable>) mReciverResumeDetailBean.getResume_info().getEducation_list());
                startActivity(intent);
                break;
            case R.id.resume_experience_title_tv:
                intent = new Intent(this, UserWorkExperienceListActivity.class);
                intent.putParcelableArrayListExtra("extra:info", (ArrayList<? extends Parcelable>) mReciverResumeDetailBean.getResume_info().getExperience_list());
                startActivity(intent);
                break;
            case R.id.resume_job_title_tv:
                intent = new Intent(this, UserIntentionListActivity.class);
                intent.putParcelableArrayListExtra("extra:info", (ArrayList<? extends Parcelable>) mReciverResumeDetailBean.getResume_info().getIntention_list());
                startActivity(intent);
                break;
            case R.id.resume_project_title_tv:
                intent = new Intent(this, UserProjectExperienceListActivity.class);
                intent.putParcelableArrayListExtra("extra:info", (ArrayList<? extends Parcelable>) mReciverResumeDetailBean.getResume_info().getProgram_list());
                startActivity(intent);
                break;
            // Arrival result code 2 marks a failed arrival, and 1 (below) confirms arrival. On
            // success the detail is reloaded so statuses "7" and "8" show their image. A failed
            // request shows nothing.
            case R.id.fail_rl:
                PositionBiz biz = new PositionBiz(new PositionBiz.OnListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(OAHRResumeDetailActivity.this, "到岗失败");
                       mGetReciverResumeInfo.request(DaoSharedPreferences.getInstance()
                                .getCompanyId(),resumeid);
                    }

                    @Override
                    public void onFail(String message, int type) {

                    }
                });
                biz.request(resumeid,2);
                break;
            case R.id.success_rl:
                PositionBiz positionBiz = new PositionBiz(new PositionBiz.OnListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(OAHRResumeDetailActivity.this, "确认到岗");
                        mGetReciverResumeInfo.request(DaoSharedPreferences.getInstance()
                                .getCompanyId(),resumeid);
                    }

                    @Override
                    public void onFail(String message, int type) {

                    }
                });
                positionBiz.request(resumeid,1);
                break;
            // ACTION_CALL dials at once without the dialer, which needs the CALL_PHONE permission.
            // The confirmation dialog stands between the tap and the call.
            case R.id.call_user_phone_tv:
                Dialog alertDialog = new CustomDialog.Builder(
                        OAHRResumeDetailActivity.this)
                        .setTitle("拨打电话")
                        .setMessage("您是否需要拨打对方的电话号码？")
                        .setPositiveButton("是",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:"
                                                + mReciverResumeDetailBean
                                                .getResume_info().getPhone()));
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }

                                })
                        .setNegativeButton("否",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        dialog.dismiss();
                                    }

                                }).create();
                alertDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Reloads after returning from any action screen, so a status changed there is shown here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ispause) {
            ispause = false;
            mGetReciverResumeInfo.request(DaoSharedPreferences.getInstance()
                    .getCompanyId(), resumeid);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }
}

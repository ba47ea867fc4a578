/*
 * Edits the personal part of a resume: work start year, birth month, marital status, ethnic group,
 * strengths, and attached pictures and files. When a ResumeDetailBean arrives under "extra:info",
 * its values prefill the rows and two upload fragments are added; without one, an empty bean
 * collects the input. Ethnic group and strengths are typed in OAHRInputTextActivity and come back
 * through onActivityResult into detailbean. Year, birth month and marital status are held in their
 * text views and mStatusmarryid. Submitting checks each field, sends the values through
 * ModifyResumeUserInfoBiz and closes the screen on success; leaving asks for confirmation first.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.hr.bean.ResumeDetailBean;
import com.app.xmmj.oa.hr.biz.ModifyResumeUserInfoBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

public class MineResumeModifyUserInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView mWorktimetv, mBirthdaytimetv, mAvantagetv, mSubmittv, mMarrytv, mEthnictv;
    private OATimePickerDialog mTimePickerDialog;
    private ResumeDetailBean detailbean;
    /**
     * Marital status id: 0 for 保密, 1 for 已婚, 2 for 未婚, matching the wheel indices in
     * showMarrystatus and the codes read in initialize.
     */
    private int mStatusmarryid;
    /**
     * Stays null until initialize, which sets it on both branches because the birth-month picker
     * is shown through it.
     */
    private FragmentManager mFragmentManager;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private ModifyResumeUserInfoBiz mModifyResumeUserInfoBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_resume_modify_user_info);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("个人信息").build();
    }

    @Override
    protected void findView() {
        mWorktimetv = (TextView) findViewById(R.id.work_time_status_tv);
        mBirthdaytimetv = (TextView) findViewById(R.id.birthday_status_tv);
        mAvantagetv = (TextView) findViewById(R.id.advantage_status_tv);
        mSubmittv = (TextView) findViewById(R.id.submit_tv);
        mMarrytv = (TextView) findViewById(R.id.marry_status_tv);
        mEthnictv = (TextView) findViewById(R.id.ethnic_status_tv);
        findViewById(R.id.work_time_rl).setOnClickListener(this);
        findViewById(R.id.birthday_rl).setOnClickListener(this);
        findViewById(R.id.advantage_rl).setOnClickListener(this);
        findViewById(R.id.submit_tv).setOnClickListener(this);
        findViewById(R.id.marry_rl).setOnClickListener(this);
        findViewById(R.id.ethnic_rl).setOnClickListener(this);
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
                        // Only year and month are kept, e.g. a date in March 1990 becomes
                        // "1990.03", the text later sent as the birth date.
                        String text = OATimeUtils.getTime(millseconds, "yyyy.MM");
                        mBirthdaytimetv.setText(text);
                    }
                })
                .setType(Type.YEAR_MONTH)
                .setMaxMillseconds()
                .setMinMillseconds()
                .build();
    }

    @Override
    protected void initialize() {
        detailbean = getIntent().getParcelableExtra("extra:info");
        // The upload fragments and field values are set up only when a resume was passed in.
        // Otherwise the fragment manager is obtained and an empty resume keeps what is filled in.
        if (detailbean != null) {
            mFragmentManager = getSupportFragmentManager();
            mPictureFragment = UploadPictureFragment.newInstance();
            mPictureFragment.setMaxPicNum(5);
            mFragmentManager.beginTransaction().add(R.id.announcement_add_picture, mPictureFragment).commit();
            // The fragment's views exist only after the asynchronous commit runs, so the existing
            // pictures are loaded in its creation callback rather than here.
            mPictureFragment.setmOnFragmentCreateListener(new UploadPictureFragment.onFragmentCreateListener() {
                @Override
                public void oncreatesuc() {
                    mPictureFragment.setDetailData(detailbean.getPics());
                    mPictureFragment.setShowEdit();
                }
            });
            mPictureFragment.setmIsToCrop(false);
            mAnnexFragment = UploadAnnexFragment.newInstance();
            mFragmentManager.beginTransaction().add(R.id.announcement_add_annex, mAnnexFragment).commit();
            mAnnexFragment.setmOnFragmentCreateListener(new UploadAnnexFragment.onFragmentCreateListener() {
                @Override
                public void oncreatesuc() {
                    mAnnexFragment.setDetailData(detailbean.getFiles());
                    mAnnexFragment.setShowEdit();
                }
            });
            // Year and birth date go straight into their rows. Strength and ethnic group only
            // toggle the visibility of their rows' text views, because their values live in
            // detailbean.
            mWorktimetv.setText(detailbean.getYear_work());
            mBirthdaytimetv.setText(detailbean.getBirth_date());
            mAvantagetv.setVisibility(TextUtils.isEmpty(detailbean.getStrength()) ? View.GONE : View.VISIBLE);
            mEthnictv.setVisibility(TextUtils.isEmpty(detailbean.getNational()) ? View.GONE : View.VISIBLE);
            String status = "";
            // An empty code or "0" shows 保密, "1" shows 已婚, and any other code shows 未婚; e.g. "2"
            // gives 未婚 and id 2, the same wheel row.
            if (TextUtils.isEmpty(detailbean.getMarital_status()) || detailbean.getMarital_status().equals("0")) {
                status = "保密";
            } else if (detailbean.getMarital_status().equals("1")) {
                status = "已婚";
            } else {
                status = "未婚";
            }
            mMarrytv.setText(status);
            // The stored code must be empty or a whole number, since Integer.valueOf throws on any
            // other text.
            mStatusmarryid = TextUtils.isEmpty(detailbean.getMarital_status()) ? 0 : Integer.valueOf(detailbean.getMarital_status());
        } else {
            mFragmentManager = getSupportFragmentManager();
            detailbean = new ResumeDetailBean();
        }
        mModifyResumeUserInfoBiz = new ModifyResumeUserInfoBiz(new ModifyResumeUserInfoBiz.OnListener() {
            @Override
            public void onSuccess(String id) {
                // Success closes the screen directly, without the confirmation in onBackPressed.
                finish();
            }

            @Override
            public void onFail(String error, int errorcode) {
                ToastUtil.show(MineResumeModifyUserInfoActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                // Checks run in screen order and stop at the first empty field, each with its own
                // toast. Ethnic group and strength are checked on detailbean because their text
                // views never receive the text.
                if (TextUtils.isEmpty(mWorktimetv.getText().toString())) {
                    ToastUtil.show(MineResumeModifyUserInfoActivity.this, "请选择工作年份");
                    return;
                }
                if (TextUtils.isEmpty(mBirthdaytimetv.getText())) {
                    ToastUtil.show(MineResumeModifyUserInfoActivity.this, "请选择出生年月");
                    return;
                }
                if (TextUtils.isEmpty(mMarrytv.getText())) {
                    ToastUtil.show(MineResumeModifyUserInfoActivity.this, "请选择婚姻状况");
                    return;
                }
                if (TextUtils.isEmpty(detailbean.getNational())) {
                    ToastUtil.show(MineResumeModifyUserInfoActivity.this, "请输入您的民族");
                    return;
                }
                if (TextUtils.isEmpty(detailbean.getStrength())) {
                    ToastUtil.show(MineResumeModifyUserInfoActivity.this, "请输入您的优势");
                    return;
                }
                // A new resume has no upload fragments, so it sends no pictures or files.
                ArrayList plist = mPictureFragment != null ? mPictureFragment.getList() : null;
                ArrayList flist = mAnnexFragment != null ? mAnnexFragment.getList() : null;
                // The fifth argument, the work status that the intention screen fills, is sent
                // empty here, and the marital id goes as text, e.g. "1".
                mModifyResumeUserInfoBiz.requestmodify(detailbean.getId(), mBirthdaytimetv.getText().toString(),
                        mWorktimetv.getText().toString(), detailbean.getStrength(), "", detailbean.getNational(), mStatusmarryid + "", plist, flist);
                break;
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.work_time_rl:
                showworktime();
                break;
            case R.id.marry_rl:
                showMarrystatus();
                break;
            case R.id.birthday_rl:
                // The picker's callback writes the chosen month into the birthday row.
                mTimePickerDialog.show(mFragmentManager, null);
                break;
            case R.id.ethnic_rl:
                // Ethnic input uses request code 256 and a maximum length of 8, with the current
                // value passed under "extra:content".
                Bundle bundle0 = new Bundle();
                bundle0.putString("extra:title", "我的民族");
                bundle0.putString("extra:prompt", "请输入您的民族");
                bundle0.putInt("extra:from_where", 1);
                bundle0.putString("extra:content", detailbean.getNational());
                bundle0.putInt("extra:maxlength", 8);
                startActivityForResult(OAHRInputTextActivity.class, bundle0, 256);
                break;
            case R.id.advantage_rl:
                // Strength uses request code 269 and a maximum length of 140; both codes must
                // match the branches in onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putString("extra:title", "我的优势");
                bundle.putString("extra:prompt", "请输入您的优势");
                bundle.putInt("extra:from_where", 1);
                bundle.putString("extra:content", detailbean.getStrength());
                bundle.putInt("extra:maxlength", 140);
                startActivityForResult(OAHRInputTextActivity.class, bundle, 269);
                break;
        }
    }

    private void showworktime() {
        // The chosen year, e.g. "2015", is kept only in the text view and read back on submit.
        Util.alertTimerPicker(MineResumeModifyUserInfoActivity.this, TimePickerView.Type.YEAR, 100, "yyyy", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String text) {
                mWorktimetv.setText(text);
            }
        });
    }

    private List<String> statuslist;

    private void showMarrystatus() {
        statuslist = new ArrayList();
        statuslist.add("保密");
        statuslist.add("已婚");
        statuslist.add("未婚");
        // the marital status id is the list index itself
        Util.alertBottomWheelCustomOption(MineResumeModifyUserInfoActivity.this, "请选择", statuslist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mStatusmarryid = postion;
                mMarrytv.setText(statuslist.get(postion));
            }
        }, mStatusmarryid);
    }

    @Override
    public void onBackPressed() {
        new CustomDialog.Builder(this).
                setTitle(getIntent().getParcelableExtra("extra:info") != null ? "是否取消编辑？" : "是否取消创建？")
                .setPositiveButton(R.string.comfirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MineResumeModifyUserInfoActivity.this.finish();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialogInterface,
                                                int i) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Any returned intent with non-empty content replaces the
        // value, and empty content leaves the old value in detailbean.
        if (requestCode == 269) {
            if (data != null) {
                String advantage = data.getStringExtra("extra:content");
                if (!TextUtils.isEmpty(advantage)) {
                    mAvantagetv.setVisibility(View.VISIBLE);
                    detailbean.setStrength(advantage);
                }
            }
        } else if (requestCode == 256) {
            if (data != null) {
                String advantage = data.getStringExtra("extra:content");
                if (!TextUtils.isEmpty(advantage)) {
                    mEthnictv.setVisibility(View.VISIBLE);
                    detailbean.setNational(advantage);
                }
            }
        }
    }
}

/*
 * Shows the signed-in user's resume as an editing hub. GetMineResumeBiz fetches a ResumeDetailBean
 * in initialize and again whenever the screen comes back after a pause; each success stores the
 * bean and refreshes the avatar, name, unread badge and three experience lists. Every tap opens an
 * edit, add or preview screen and passes the whole bean under "extra:info". A tap on a list row
 * also passes the tapped entry under "extra:list_data", so the add screens double as editors. The
 * invite list opens from the title bar's right side.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.adapter.MineResumeEducationExperienceAdapter;
import com.app.xmmj.oa.hr.adapter.MineResumeProjectExperienceAdapter;
import com.app.xmmj.oa.hr.adapter.MineResumeWorkExperienceAdapter;
import com.app.xmmj.oa.hr.bean.ResumeDetailBean;
import com.app.xmmj.oa.hr.biz.GetMineResumeBiz;
import com.app.xmmj.widget.UnScrollListView;
import com.bumptech.glide.Glide;

/**
 * <p/>我的简历
 */
public class MineResumeIndexActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView titlemsgtv;
    private LinearLayout titlerightll;
    private RelativeLayout muserinforl;
    private ImageView muserheadiv;
    private TextView musernametv;
    private RelativeLayout mjobintentionrl;
    private UnScrollListView mWorkExperienceListView;
    private UnScrollListView mProjectExperienceListView;
    private UnScrollListView mEducationListView;
    private RelativeLayout mResumePreview;
    private GetMineResumeBiz mGetMineResumeBiz;
    //当前用户
    private ResumeDetailBean mcurrentuserinfo;
    /**
     * Set in onPause and cleared in onResume, so the resume is fetched again each time the user
     * returns from a child screen. The first onResume after creation does not fetch, because
     * initialize has already asked.
     */
    private boolean ispause = false;
    private RelativeLayout maddWorkExperiencerl;
    private MineResumeWorkExperienceAdapter mWorkExperienceAdapter;
    private RelativeLayout maddProjectExperiencerl;
    private MineResumeProjectExperienceAdapter mProjectExperienceAdapter;
    private RelativeLayout maddEducationrl;
    private MineResumeEducationExperienceAdapter mEducationExperienceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_resume_index);
    }

    @Override
    protected void findView() {
        titlerightll = (LinearLayout) findViewById(R.id.right_ll);
        titlemsgtv = (TextView) findViewById(R.id.right_msg_tv);
        muserinforl = (RelativeLayout) findViewById(R.id.user_info_rl);
        muserheadiv = (ImageView) findViewById(R.id.user_head_icon);
        musernametv = (TextView) findViewById(R.id.resume_user_name_tv);
        mjobintentionrl = (RelativeLayout) findViewById(R.id.job_intention_rl);

        mWorkExperienceListView = (UnScrollListView) findViewById(R.id.work_experience_list);
        //添加工作经历按钮
        maddWorkExperiencerl = (RelativeLayout) findViewById(R.id.resume_work_add_experience_rl);
        //添加工作经历data
        mWorkExperienceAdapter = new MineResumeWorkExperienceAdapter(this);
        mWorkExperienceListView.setAdapter(mWorkExperienceAdapter);

        mProjectExperienceListView = (UnScrollListView) findViewById(R.id.project_experience_list);
        maddProjectExperiencerl = (RelativeLayout) findViewById(R.id.resume_project_add_experience_rl);
        mProjectExperienceAdapter = new MineResumeProjectExperienceAdapter(this);
        mProjectExperienceListView.setAdapter(mProjectExperienceAdapter);

        mEducationListView = (UnScrollListView) findViewById(R.id.education_list);
        maddEducationrl = (RelativeLayout) findViewById(R.id.resume_education_add_rl);
        mEducationExperienceAdapter = new MineResumeEducationExperienceAdapter(this);
        mEducationListView.setAdapter(mEducationExperienceAdapter);

        mResumePreview = (RelativeLayout) findViewById(R.id.resume_bottom_rl);

        findViewById(R.id.left_iv).setOnClickListener(this);
        titlerightll.setOnClickListener(this);
        muserinforl.setOnClickListener(this);
        mjobintentionrl.setOnClickListener(this);
        maddWorkExperiencerl.setOnClickListener(this);
        maddProjectExperiencerl.setOnClickListener(this);
        maddEducationrl.setOnClickListener(this);
        mResumePreview.setOnClickListener(this);
        mWorkExperienceListView.setOnItemClickListener(this);
        mProjectExperienceListView.setOnItemClickListener(this);
        mEducationListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // A successful callback with a null bean is ignored, which keeps the last loaded data on
        // screen.
        mGetMineResumeBiz = new GetMineResumeBiz(new GetMineResumeBiz.OnListener() {
            @Override
            public void onSuccess(ResumeDetailBean detailBean) {
                if (detailBean != null) {
                    mcurrentuserinfo = detailBean;
                    updataview(detailBean);
                }
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });
        mGetMineResumeBiz.request();
    }

    /**
     * <p>更新ui
     */
    private void updataview(ResumeDetailBean detailBean) {
        // The badge text is the server count as given. It is shown only when that count is above
        // zero, so "3" shows and "0" hides. An empty count leaves the badge as it was.
        if (!TextUtils.isEmpty(detailBean.getRed_count())) {
            titlemsgtv.setText(detailBean.getRed_count());
            if (Integer.parseInt(detailBean.getRed_count()) > 0) {
                titlemsgtv.setVisibility(View.VISIBLE);
            } else {
                titlemsgtv.setVisibility(View.GONE);
            }
        }
        // The default head image stands in both while loading and when loading fails.
        Glide.with(this).load(detailBean.getAvatar()).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(muserheadiv);
        musernametv.setText(detailBean.getName());

        //更新工作经历
        mWorkExperienceAdapter.setDataSource(detailBean.getExperience_list());

        mProjectExperienceAdapter.setDataSource(detailBean.getProgram_list());

        mEducationExperienceAdapter.setDataSource(detailBean.getEducation_list());

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_ll:
                //邀请列表
                startActivity(new Intent(this, MineResumeInviteListActivity.class));
                break;
            case R.id.user_info_rl:
                //我的姓名头像 进入编辑
                intent = new Intent(this, MineResumeModifyUserInfoActivity.class);
                // The bean goes across as a single extra under "extra:info"; the other edit and
                // add taps below use the same key.
                intent.putExtra("extra:info", mcurrentuserinfo);
                startActivity(intent);
                break;
            case R.id.job_intention_rl:
                intent = new Intent(this, MineResumeModifyIntentionActivity.class);
                intent.putExtra("extra:info", mcurrentuserinfo);
                startActivity(intent);
                break;
            case R.id.resume_work_add_experience_rl:
                //添加工作经历
                intent = new Intent(this, MineResumeAddWorkExperienceActivity.class);
                intent.putExtra("extra:info", mcurrentuserinfo);
                startActivity(intent);
                break;
            case R.id.resume_project_add_experience_rl:
                //添加项目经历
                intent = new Intent(this, MineResumeAddProjectExperienctActivity.class);
                intent.putExtra("extra:info", mcurrentuserinfo);
                startActivity(intent);
                break;
            case R.id.resume_education_add_rl:
                //添加教育经历
                intent = new Intent(this, MineResumeAddEducationExperienceActivity.class);
                intent.putExtra("extra:info", mcurrentuserinfo);
                startActivity(intent);
                break;
            case R.id.resume_bottom_rl:
                //底部预览及编辑
                intent = new Intent(this, MineResumeDetailActivity.class);
                intent.putExtra("extra:info", mcurrentuserinfo);
                startActivity(intent);
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here, rather than in onStart or initialize, makes changes saved in child
        // screens show up when the user returns.
        if (ispause) {
            ispause = false;
            mGetMineResumeBiz.request();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Rows exist only after a successful load, so mcurrentuserinfo is set by the time any
        // branch below indexes into it.
        Intent intent = new Intent();
        if (adapterView == mWorkExperienceListView) {
            //修改工作经历
            ResumeDetailBean.ExperienceListBean bean2 = mcurrentuserinfo.getExperience_list().get(i);
            intent.setClass(MineResumeIndexActivity.this, MineResumeAddWorkExperienceActivity.class);
            intent.putExtra("extra:info", mcurrentuserinfo);
            intent.putExtra("extra:list_data", bean2);
            startActivity(intent);
        } else if (adapterView == mProjectExperienceListView) {
            //修改项目经验
            ResumeDetailBean.ProgramListBean bean2 = mcurrentuserinfo.getProgram_list().get(i);
            intent.setClass(MineResumeIndexActivity.this, MineResumeAddProjectExperienctActivity.class);
            intent.putExtra("extra:info", mcurrentuserinfo);
            intent.putExtra("extra:list_data", bean2);
            startActivity(intent);
        } else if (adapterView == mEducationListView) {
            //修改教育经验
            ResumeDetailBean.EducationListBean bean2 = mcurrentuserinfo.getEducation_list().get(i);
            intent.setClass(MineResumeIndexActivity.this, MineResumeAddEducationExperienceActivity.class);
            intent.putExtra("extra:info", mcurrentuserinfo);
            intent.putExtra("extra:list_data", bean2);
            startActivity(intent);
        }
    }
}

/*
 * Lists the work experience entries passed in the intent under "extra:info". It falls back to an
 * empty view with a text and an image when that extra is missing. findView creates the adapter and
 * puts it on the list view, and initialize then fills it from the intent, so initialize needs
 * findView to have run first. Tapping the back image finishes the activity.
 */
package com.app.xmmj.oa.hr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.adapter.OAHRResumeWorkExperienctListAdapter;
import com.app.xmmj.oa.hr.bean.ResumeDetailBean;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作经历列表
 *
 */
public class UserWorkExperienceListActivity extends BaseActivity implements View.OnClickListener {
    private OAHRResumeWorkExperienctListAdapter mWorkAdapter;
    private ListView mWorkExperienceListView;
    private OAEmptyView mEmptyView;
    /**
     * Overwritten in initialize by the intent's list, which is null when the extra is missing.
     */
    private List<ResumeDetailBean.ExperienceListBean> mList = new ArrayList<ResumeDetailBean.ExperienceListBean>();

    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_user_work_experience_list);
        new TitleBuilder(this).setTitleText("工作经历").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
    }

    protected void findView() {
        mWorkExperienceListView = (ListView) findViewById(R.id.resume_work_experience_lv);
        mWorkAdapter = new OAHRResumeWorkExperienctListAdapter(this);
        mWorkExperienceListView.setAdapter(mWorkAdapter);

    }

    protected void initialize() {
        mEmptyView = new OAEmptyView(this);
        mList = getIntent().getParcelableArrayListExtra("extra:info");
        // Only a missing extra shows the empty view; a present list with no entries is still
        // handed to the adapter and shows no rows.
        if (mList != null) {
            mEmptyView.setVisible(false);
            mWorkExperienceListView.setVisibility(View.VISIBLE);
            mWorkAdapter.setDataSource(mList);
        } else {
            // The empty view gets its text first, then its image is made visible and chosen.
            mEmptyView.setVisible(true).setFirstText("暂无内容");
            mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.resume_quesheng);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                UserWorkExperienceListActivity.this.finish();
                break;

            default:
                break;
        }
    }

}

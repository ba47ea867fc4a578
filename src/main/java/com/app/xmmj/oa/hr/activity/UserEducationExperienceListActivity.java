/*
 * Shows the education entries passed in the intent under "extra:info" as a plain list. When no
 * such list was passed, it shows an empty view with an image instead. The adapter is created in
 * findView and filled in initialize, so initialize depends on findView having run first.
 */
package com.app.xmmj.oa.hr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.adapter.OAHRResumeEducationExperienctListAdapter;
import com.app.xmmj.oa.hr.bean.ResumeDetailBean;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育经历列表
 * 
 */
public class UserEducationExperienceListActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView mEducationExperienceListView;
	private OAEmptyView mEmptyView;
	private OAHRResumeEducationExperienctListAdapter mEducationAdapter;
	private List<ResumeDetailBean.EducationListBean> mList = new ArrayList<ResumeDetailBean.EducationListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		// Shares the project experience layout, which is why findView looks up the project list
		// view id.
		setContentView(R.layout.activity_user_project_experience_list);
		new TitleBuilder(this).setTitleText("教育经历")
				.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
				.build();
	}

	@Override
	protected void findView() {
		mEducationExperienceListView = (ListView) findViewById(R.id.resume_project_experience_lv);
		mEducationAdapter = new OAHRResumeEducationExperienctListAdapter(this);
		mEducationExperienceListView.setAdapter(mEducationAdapter);

	}

	@Override
	protected void initialize() {
		mEmptyView = new OAEmptyView(this);
		// The starting empty list is replaced by the intent's list, or by null when the extra is
		// missing.
		mList = getIntent().getParcelableArrayListExtra("extra:info");
		// Only a missing extra shows the empty view; an empty but present list takes this branch,
		// so the empty view stays hidden and the list has no rows.
		if (mList != null) {
			mEmptyView.setVisible(false);
			mEducationExperienceListView.setVisibility(View.VISIBLE);
			mEducationAdapter.setDataSource(mList);
		} else {
			mEmptyView.setVisible(true).setFirstText("暂无内容");
			mEmptyView.setVisible(true).setImageVisible(true)
					.setImage(R.drawable.resume_quesheng);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			UserEducationExperienceListActivity.this.finish();
			break;

		default:
			break;
		}

	}

}

/*
 * Lists the job intentions passed in the intent under "extra:info". When that extra is missing, it
 * shows an empty view with a text and an image. findView creates the adapter and attaches it to
 * the list view, and initialize then fills it, so the two must run in that order.
 */
package com.app.xmmj.oa.hr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.adapter.OAHRResumeIntentionListAdapter;
import com.app.xmmj.oa.hr.bean.ResumeDetailBean;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职意向列表
 * 
 * 
 */
public class UserIntentionListActivity extends BaseActivity implements
		View.OnClickListener {
	private OAHRResumeIntentionListAdapter mIntentionAdapter;
	private ListView mIntentionListView;
	private OAEmptyView mEmptyView;
	/**
	 * The initial empty list is overwritten in initialize by the intent's list, which may be null.
	 */
	private List<ResumeDetailBean.IntentionListBean> mList = new ArrayList<ResumeDetailBean.IntentionListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_user_intention_list);
		new TitleBuilder(this).setTitleText("求职期望")
				.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
				.build();
	}

	@Override
	protected void findView() {
		mIntentionListView = (ListView) findViewById(R.id.resume_job_lv);
		mIntentionAdapter = new OAHRResumeIntentionListAdapter(this);
		mIntentionListView.setAdapter(mIntentionAdapter);
	}

	@Override
	protected void initialize() {
		mEmptyView = new OAEmptyView(this);
		mList = getIntent().getParcelableArrayListExtra("extra:info");
		// A null list means the extra was absent; an empty list still takes this branch, leaving
		// the empty view hidden and the list blank.
		if (mList != null) {
			mEmptyView.setVisible(false);
			mIntentionListView.setVisibility(View.VISIBLE);
			mIntentionAdapter.setDataSource(mList);
		} else {
			// The empty view gets its text and then its image, both on the same OAEmptyView made
			// just above.
			mEmptyView.setVisible(true).setFirstText("暂无内容");
			mEmptyView.setVisible(true).setImageVisible(true)
					.setImage(R.drawable.resume_quesheng);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			UserIntentionListActivity.this.finish();
			break;

		default:
			break;
		}
	}

}

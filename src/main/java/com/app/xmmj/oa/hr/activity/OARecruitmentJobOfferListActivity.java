/*
 * Pages through a company's job list in a pull-to-refresh list, and opens OAJobOfferDetailActivity
 * for a tapped row with its job id and the same company id. Every request goes through setRefresh,
 * where the isrequest flag allows only one at a time. The callbacks clear that flag, append the
 * rows, and advance mCurrentpage only when a page brought rows. A pull down resets the page and
 * the list before asking again; a pull up asks for the next page.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.adapter.OARecruitmentJobOfferAdapter;
import com.app.xmmj.oa.hr.bean.HRJobListBean;
import com.app.xmmj.oa.hr.biz.GetJobListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OARecruitmentJobOfferListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2,
		AdapterView.OnItemClickListener {

	private PullToRefreshListView mRefreshListView;

	private ArrayList<HRJobListBean> mList;
	private GetJobListBiz mGetJobListBiz;

	/**
	 * mCurrentpage is the next page to request and starts at 0; each request asks for up to
	 * mPagesize rows.
	 */
	private int mCurrentpage = 0, mPagesize = 100;
	private OARecruitmentJobOfferAdapter mAdapter;
	private OAEmptyView mEmptyView;

	private boolean mPermission = false;
	private boolean mReadPermission = false;
	/**
	 * True from the moment a request is sent until either callback runs.
	 */
	private boolean isrequest = false;
	private int iscompanyuser;
	private String companyid;// 公司id

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_recruitment_job_list);
		new TitleBuilder(this)
				.setLeftImage(R.drawable.back_btn)
				.setLeftOnClickListener(this)
				.setTitleText("职位招聘")
				.build();
	}

	@Override
	protected void findView() {
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.job_list);
		// BOTH enables pull down and pull up, which arrive at the two OnRefreshListener2 methods
		// below.
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView.setRefreshLabel(null, null, null);
		mRefreshListView.setUpLoadLabel(null, null, null);
		mRefreshListView.setOnItemClickListener(this);
		mRefreshListView.setOnRefreshListener(this);
	}

	@Override
	protected void initialize() {

		companyid = getIntent().getStringExtra("extra:company_id");

		mEmptyView = new OAEmptyView(this);

		mPermission = getIntent().getBooleanExtra("extra:permission",
				false);
		mReadPermission = getIntent().getBooleanExtra(
				"extra:read_permission", false);

		mList = new ArrayList<HRJobListBean>();

		mAdapter = new OARecruitmentJobOfferAdapter(this);
		mRefreshListView.setAdapter(mAdapter);
		// The adapter is handed this same list, so clearing or adding to mList changes what the
		// next setDataSource shows.
		mAdapter.setDataSource(mList);

		mGetJobListBiz = new GetJobListBiz(new GetJobListBiz.OnListener() {

			@Override
			public void onSuccess(List<HRJobListBean> object,int iscompanyuser) {
				// Each callback ends the refresh animation first, whatever the result.
				mRefreshListView.onRefreshComplete();
				OARecruitmentJobOfferListActivity.this.iscompanyuser=iscompanyuser;
				isrequest = false;
				if (object != null && object.size() > 0) {
					// For example, page 0 returning rows moves the page to 1, so the next pull up
					// asks for page 1; an empty reply leaves the page unchanged.
					mCurrentpage++;
					// Each loaded page is added to the data already shown.
					mList.addAll(object);
					mAdapter.setDataSource(mList);
				} else {
					// An empty first page shows the empty view with its image; an empty later page
					// only shows a toast saying there is no more.
					if (mCurrentpage == 0) {
						mAdapter.setDataSource(null);
						mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
						mEmptyView.setVisible(true).setImageVisible(true)
								.setImage(R.drawable.hr_empty_icon);
					} else {
						ToastUtil.show(OARecruitmentJobOfferListActivity.this,
								"暂无更多数据");
					}
				}
			}

			@Override
			public void onFail(String message, int status) {
				mRefreshListView.onRefreshComplete();
				isrequest = false;
				ToastUtil.show(OARecruitmentJobOfferListActivity.this, message);
			}
		});
		// Initial load of page 0 with the company id from the intent.
		setRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter index is one less than the clicked list position, so position 1 opens item
		// 0.
		HRJobListBean bean = mAdapter.getItem(position - 1);
		Intent intent = new Intent();
		intent.setClass(this, OAJobOfferDetailActivity.class);
		intent.putExtra("extra:id", bean.getId());
		intent.putExtra("extra:company_id", companyid);
		startActivity(intent);
	}

	public void setRefresh() {
		if (!isrequest) {
			isrequest = true;
			mGetJobListBiz.request(companyid,
					mCurrentpage, mPagesize);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A pull down starts again from page 0, unless a request is still running.
		if (!isrequest) {
			mCurrentpage = 0;
			mList.clear();
		}
		setRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// mCurrentpage already points past the last page that returned rows, so this asks for the
		// following one.
		setRefresh();
	}

}

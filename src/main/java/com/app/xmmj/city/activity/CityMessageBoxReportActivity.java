/*
 * Shows a paged, pull-to-refresh list of report entries for the company in extra:company_id,
 * loaded with OAReportListBiz, and opens a report's details on tap. The first load, onRefresh and
 * onLastItemVisible share mPageNum and mReportsMsgList. Each asks for the current page, and the
 * success callback appends non-empty pages and advances the page number.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityMessageBoxReportAdpter;
import com.app.xmmj.oa.activity.OAReportDetailsActivity;
import com.app.xmmj.oa.bean.OAReportListBean;
import com.app.xmmj.oa.biz.OAReportListBiz;

import java.util.ArrayList;

/**
 * @Title: CityMessageBoxReportActivity
 * @Description: 汇报新消息
 */
public class CityMessageBoxReportActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener
{

	private PullToRefreshListView mPullToRefreshListView;

	private CityMessageBoxReportAdpter mAdapter;
	private OAReportListBiz mBiz;

	/**
	 * Next page number, sent as a string, so page 2 goes out as "2"; only a non-empty reply moves
	 * it on.
	 */
	private int mPageNum = 1;

	private ArrayList<OAReportListBean.Data> mReportsMsgList = new ArrayList<OAReportListBean.Data>();

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag)
	{
		setContentView(R.layout.city_message_box_report_activity);
	}

	@Override
	protected void findView()
	{
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);

		mAdapter = new CityMessageBoxReportAdpter(this);
		mPullToRefreshListView.setAdapter(mAdapter);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setOnLastItemVisibleListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);
	}

	@Override
	protected void initialize()
	{
		mBiz = new OAReportListBiz(new OAReportListBiz.OnCallbackListener()
		{

			@Override
			public void onSuccess(OAReportListBean reportListBean)
			{
				mPullToRefreshListView.onRefreshComplete();

				// Reports sit in the bean's data list; an empty one leaves mPageNum as it was and
				// shows the no-more toast.
				if (!CollectionUtil.isEmpty(reportListBean.data))
				{
					mPageNum++;
					mReportsMsgList.addAll(reportListBean.data);
					mAdapter.setDataSource(mReportsMsgList);
				}
				else
				{
					ToastUtil.show(CityMessageBoxReportActivity.this, "暂无更多");
				}
			}

			@Override
			public void onFailure(String msg, int code)
			{
				mPullToRefreshListView.onRefreshComplete();
				ToastUtil.show(CityMessageBoxReportActivity.this, msg);

			}

		});

		// The literal "10" is passed unchanged by every request here, ahead of the page and the
		// company id.
		mBiz.request("10", "" + mPageNum, getIntent().getStringExtra("extra:company_id"));
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView)
	{
		mReportsMsgList.clear();
		// The emptied list is given to the adapter at once, so the adapter's source is empty
		// before the new page arrives.
		mAdapter.setDataSource(mReportsMsgList);
		mPageNum = 1;
		mBiz.request("10", "" + mPageNum, getIntent().getStringExtra("extra:company_id"));
	}

	@Override
	public void onLastItemVisible()
	{
		mBiz.request("10", "" + mPageNum, getIntent().getStringExtra("extra:company_id"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The first report row arrives as position 1 and reads index 0 of mReportsMsgList.
		Bundle bundle = new Bundle();
		// the list position counts the pull-to-refresh header
		bundle.putString("extra:id", mReportsMsgList.get(position - 1).id);
		// The company id from this screen's intent is passed on with the report id, so the details
		// screen gets both.
		bundle.putString("extra:company_id", getIntent().getStringExtra("extra:company_id"));
		Intent intent = new Intent(CityMessageBoxReportActivity.this, OAReportDetailsActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}

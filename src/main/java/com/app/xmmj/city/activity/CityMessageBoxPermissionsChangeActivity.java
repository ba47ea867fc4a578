/*
 * Shows a paged, pull-to-refresh list of permission change entries for the company id passed in
 * extra:company_id, loaded through OAPermissionDynamicBiz. mPageNum and mPermissionDynamicList are
 * shared by the first load in initialize, by onRefresh and by onLastItemVisible, and each of these
 * sends the same request with the current page. The success callback appends each non-empty page
 * and advances the page count.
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
import com.app.xmmj.city.adapter.CityMessageBoxPermissionsChangeAdpter;
import com.app.xmmj.oa.activity.OAPermissionDynamicActivity;
import com.app.xmmj.oa.bean.OAPermissionDynamicBean;
import com.app.xmmj.oa.biz.OAPermissionDynamicBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: CityMessageBoxPermissionsChangeActivity
 * @Description: 权限变动
 */
public class CityMessageBoxPermissionsChangeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener
{
	private PullToRefreshListView mPullToRefreshListView;

	private CityMessageBoxPermissionsChangeAdpter mAdapter;
	private OAPermissionDynamicBiz mBiz;

	/**
	 * Next page to ask for; it rises only after a non-empty page, so loading pages 1 and 2 leaves
	 * it at 3.
	 */
	private int mPageNum = 1;

	private List<OAPermissionDynamicBean> mPermissionDynamicList = new ArrayList<OAPermissionDynamicBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag)
	{
		setContentView(R.layout.city_message_box_permissions_change_activity);
	}

	@Override
	protected void findView()
	{
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
		mAdapter = new CityMessageBoxPermissionsChangeAdpter(this);
		mPullToRefreshListView.setAdapter(mAdapter);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setOnLastItemVisibleListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);

	}

	@Override
	protected void initialize()
	{
		mBiz = new OAPermissionDynamicBiz(new OAPermissionDynamicBiz.OnCallbackListener()
		{

			@Override
			public void onSuccess(List<OAPermissionDynamicBean> list)
			{
				mPullToRefreshListView.onRefreshComplete();

				// An empty page leaves mPageNum unchanged, so the next scroll to the bottom asks
				// for the same page again and shows the no-more toast once more.
				if (!CollectionUtil.isEmpty(list))
				{
					mPageNum++;
					mPermissionDynamicList.addAll(list);
					mAdapter.setDataSource(mPermissionDynamicList);
				}
				else
				{
					ToastUtil.show(CityMessageBoxPermissionsChangeActivity.this, "暂无更多");
				}
			}

			@Override
			public void onFailure(String msg, int code)
			{
				mPullToRefreshListView.onRefreshComplete();
				ToastUtil.show(CityMessageBoxPermissionsChangeActivity.this, msg);
			}

		});
		// The literal "20" is passed the same way in all three requests, ahead of the page number
		// and the company id read from the intent.
		mBiz.request("20", mPageNum, getIntent().getStringExtra("extra:company_id"));
	}

	@Override
	public void onRefresh(PullToRefreshBase listView)
	{
		// Refresh drops the loaded rows and restarts paging from page 1.
		mPermissionDynamicList.clear();
		mPageNum = 1;
		mBiz.request("20", mPageNum, getIntent().getStringExtra("extra:company_id"));
	}

	@Override
	public void onLastItemVisible()
	{
		mBiz.request("20", mPageNum, getIntent().getStringExtra("extra:company_id"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Any row opens the same permission screen; neither the tapped item nor the company id is
		// passed on.
		Intent intent = new Intent(CityMessageBoxPermissionsChangeActivity.this, OAPermissionDynamicActivity.class);
		startActivity(intent);
	}

}

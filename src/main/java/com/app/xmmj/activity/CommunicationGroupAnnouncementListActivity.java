/*
 * Shows a group's announcements in a pull-to-refresh list that loads one page at a time through
 * GetGroupAnnouncementListBiz. Four paths request a page: the first load in initialize, a pull,
 * reaching the last item, and a successful return from the release screen. isLoadFinsh lets only
 * one request be pending at a time. mPageNum and mAnnounList build up as pages arrive, and a
 * refresh resets both. A boolean intent extra decides whether the release button shows, and
 * tapping an item opens that announcement's detail screen.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.app.library.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.GroupAnnouncementListAdapter;
import com.app.xmmj.bean.GroupAnnouncementBean;
import com.app.xmmj.biz.GetGroupAnnouncementListBiz;
import com.app.xmmj.biz.GetGroupAnnouncementListBiz.OnListener;
import com.app.xmmj.constants.ActivityRequestCode;

import java.util.ArrayList;
import java.util.List;

public class CommunicationGroupAnnouncementListActivity extends BaseActivity implements OnClickListener,
		OnRefreshListener<ListView>, OnItemClickListener, OnLastItemVisibleListener {
	
	private PullToRefreshListView 		mListview;
	private GetGroupAnnouncementListBiz mGetGroupAnnouncementListBiz;
	private PopupWindow 				mShopTypePopupWindow;
	private GroupAnnouncementListAdapter mAdapter;
	
	protected List<GroupAnnouncementBean> mAnnounList;
	
	private String 						mMemberId;
	private String 						mGroupId;
	private TextView 					mReleaseTv;
	private boolean 					mIsAdmin;
	/**
	 * True when no request is pending. Each request path sets it false before calling request, and
	 * both onSuccess and onFail set it back to true.
	 */
	private boolean 					isLoadFinsh = true;
	/**
	 * Page index sent with the next request. It advances only when a page returns data, so after
	 * an empty page the same index is asked for again.
	 */
	private int 						mPageNum = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.group_announcement_list_activity);
	}

	@Override
	protected void findView() {
		mListview = (PullToRefreshListView) findViewById(R.id.group_broadcast_listview);
		mReleaseTv = (TextView) findViewById(R.id.release_tv);
		mReleaseTv.setOnClickListener(this);
		mListview.setOnRefreshListener(this);
		mListview.setOnItemClickListener(this);
		mListview.setOnLastItemVisibleListener(this);
	}

	@Override
	protected void initialize() {

		mGroupId = getIntent().getStringExtra("extra:group_id");
		mMemberId = getIntent().getStringExtra("extra:member_id");
		mIsAdmin = getIntent().getBooleanExtra("extra:is_member", false);
		
		if(mIsAdmin){
			mReleaseTv.setVisibility(View.VISIBLE);
		}else{
			mReleaseTv.setVisibility(View.GONE);
		}

		mAnnounList = new ArrayList<GroupAnnouncementBean>();
		mAdapter = new GroupAnnouncementListAdapter(this);
		mListview.setAdapter(mAdapter);
		

		mGetGroupAnnouncementListBiz = new GetGroupAnnouncementListBiz(new OnListener() {

			@Override
			public void onSuccess(final List<GroupAnnouncementBean> data) {
				isLoadFinsh = true;
				mListview.onRefreshComplete();
				if (!CollectionUtil.isEmpty(data)) {
					// For example, starting at 0, the first non-empty page sets this to 1, so the
					// next end-of-list event requests page 1.
					mPageNum ++;
					mAnnounList.addAll(data);
				}
				
				// The adapter always gets the whole accumulated list, not just the new page, so
				// earlier pages stay visible above the appended ones.
				mAdapter.setDataSource(mAnnounList);
				
				// After a refresh that returns nothing, the list was cleared in refreshList, so
				// the empty-state layout replaces the list.
				if(CollectionUtil.isEmpty(mAnnounList)){
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
					mListview.setVisibility(View.GONE);
				}else{
					mListview.setVisibility(View.VISIBLE);
					findViewById(R.id.no_data_layout).setVisibility(View.GONE);
				}
			}

			@Override
			public void onFail(String msg, int code) {
				// The page number and list are left unchanged, so the next scroll or pull retries
				// the same page.
				isLoadFinsh = true;
				mListview.onRefreshComplete();
				ToastUtil.show(CommunicationGroupAnnouncementListActivity.this, msg);
			}
		});
		
		// Set before the first request so that a pull or scroll before the response arrives does
		// not send a second one.
		isLoadFinsh = false;
		mGetGroupAnnouncementListBiz.request(mGroupId, mMemberId, mPageNum);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_tv:
			Intent it = new Intent();
			it.putExtra("extra:group_id", mGroupId);
			it.setClass(CommunicationGroupAnnouncementListActivity.this, CommunicationReleaseAnnouActivity.class);
			// The result comes back to onActivityResult under the same request code.
			startActivityForResult(it, ActivityRequestCode.RELEASE_GROUP_ANNOU);

			break;

		default:
			break;
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		refreshList();
	}

	@Override
	public void onLastItemVisible() {
		// Like refreshList this checks and sets isLoadFinsh, so repeated end-of-list
		// events do not issue several requests for the same page.
		if (isLoadFinsh) {
			isLoadFinsh = false;
			mGetGroupAnnouncementListBiz.request(mGroupId, mMemberId, mPageNum);
		}
	}
	
	private void refreshList() {
		// While a load is pending, the pull is ignored. The pending response still calls
		// onRefreshComplete, which ends the pull indicator.
		if (isLoadFinsh) {
			isLoadFinsh = false;
			mPageNum = 0;
			// The list is cleared before the request so that onSuccess appends page 0 to an empty
			// list rather than after stale items.
			if (!CollectionUtil.isEmpty(mAnnounList)) {
				mAnnounList.clear();
			}
			mGetGroupAnnouncementListBiz.request(mGroupId, mMemberId, mPageNum);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupAnnouncementBean info = (GroupAnnouncementBean) parent.getItemAtPosition(position);
		// Rows that are not announcements, or announcements with no id, do nothing when tapped.
		if (info != null && !TextUtils.isEmpty(info.id)) {
			Intent itIntent = new Intent();
			itIntent.putExtra("extra:announ_id", info.id);
			itIntent.setClass(CommunicationGroupAnnouncementListActivity.this, CommunicationAnnouDetailActivity.class);
			startActivity(itIntent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == ActivityRequestCode.RELEASE_GROUP_ANNOU) {
			// Reloads from page 0 so the newly released announcement appears. This is skipped if a
			// load is already pending.
			refreshList();
		}
	}

	
}

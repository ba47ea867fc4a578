/*
 * Shows the HR message list in pages of 100 through OAHRMessageListBiz. Pull-down reloads from the
 * first page and pull-up asks for the next one. Each successful non-empty page advances
 * mcurrentPage, and an empty first page closes the screen. Tapping a message opens
 * OAHRResumeDetailActivity for its send_id, and leaving always reports RESULT_OK to the caller.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.adapter.OAHRNewMessageAdapter;
import com.app.xmmj.oa.hr.bean.OAHRMessageBean;
import com.app.xmmj.oa.hr.biz.OAHRMessageListBiz;
import com.app.xmmj.oa.hr.fragment.OAHRResumeListFragment;
import com.app.xmmj.utils.TitleBuilder;

import java.util.List;

/**
 * OAHRNewMessageListActivity中，显示所有新消息
 * 
 */
public class OAHRNewMessageListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Next page to request. A successful non-empty answer raises it by one, and pull-down or a
	 * return from pause resets it to 0.
	 */
	private int mcurrentPage = 0;
	private int mpagesize = 100;
	private boolean mPermission;
	private PullToRefreshListView mListView;
	private OAHRNewMessageAdapter mAdapter;
	private OAHRMessageListBiz messageListBiz;
	/**
	 * Set on the first pause and never cleared, so every resume after that reloads.
	 */
	private boolean ispause = false;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_oa_new_message_list);
	}

	@Override
	protected void findView() {
		mListView = (PullToRefreshListView) findViewById(R.id.message_lv);
		mListView.getRefreshableView().setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new OAHRNewMessageAdapter(this);
		mListView.setAdapter(mAdapter);

	}

	@Override
	protected void initialize() {
		new TitleBuilder(this)
				.setLeftImage(R.drawable.back_btn)
				.setLeftOnClickListener(this)
				.setTitleText("消息提醒")
				.build();

		mPermission = getIntent().getBooleanExtra("extra:is_member", false);
		
		messageListBiz = new OAHRMessageListBiz(new OAHRMessageListBiz.OnCallbackListener() {
			
			@Override
			public void onSuccess(List<OAHRMessageBean> messageBeans) {
				// Stops the refresh indicator in both outcomes before anything else.
				mListView.onRefreshComplete();

				if (messageBeans != null && messageBeans.size() > 0) {
					mAdapter.setDataSource(messageBeans);
					mcurrentPage ++;
				} else {
					// An empty first page means there are no messages at all, so the screen closes
					// through onBackPressed with RESULT_OK. The toast shows in either empty case.
					if (mcurrentPage == 0) {
						onBackPressed();
					}
					ToastUtil.show(OAHRNewMessageListActivity.this, "没有更多消息了");
				}
				
			}
			
			@Override
			public void onFailure(String message, int code) {
				mListView.onRefreshComplete();
				ToastUtil.show(OAHRNewMessageListActivity.this, message);
			}
		});
		
		setRequest();
	}

	public void setRequest() {

		messageListBiz.request(mcurrentPage, mpagesize);
		
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mcurrentPage = 0;
		setRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Asks for mcurrentPage, which already points one past the last page received.
			setRequest();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_iv:
				onBackPressed();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
		// Clears the static member_id on OAHRResumeListFragment before the detail screen opens.
		OAHRResumeListFragment.member_id = "";

		Intent intent = new Intent(this, OAHRResumeDetailActivity.class);
		// Positions on the refreshable view include a header row before the adapter's items, hence
		// pos - 1.
		intent.putExtra("extra:id", mAdapter.getItem(pos - 1).getSend_id());
		startActivity(intent);

		
	}
	
	@Override
	public void onBackPressed() {
		// Every exit reports RESULT_OK, including the header back button and an empty first page.
		setResult(RESULT_OK);
		finish();
	}

    @Override
	protected void onResume() {
		super.onResume();
		// Skips the first resume, since initialize has already made the first request.
		if (ispause) {
            mcurrentPage = 0;
            setRequest();
        }
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		ispause = true;
	}

}

/*
 * Shows votes in a pull-to-refresh list, 20 per page, with a new-message count above it and an
 * empty view when there are no votes. When the HIDE extra is set, the screen shows the votes of
 * the member named in the intent instead of the top tools. Loading page 1 replaces the list and
 * later pages are appended. Pulling down, tapping retry, or getting an OK result from a launched
 * screen reloads from page 1, while scrolling to the last item asks for the next page.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OAVoteAdapter;
import com.app.xmmj.oa.bean.OAVoteListBean;
import com.app.xmmj.oa.biz.OAVoteListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

public class OAVoteActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener
		, OAVoteListBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener {

	private OAVoteAdapter mAdapter;
	private PullToRefreshListView mListView;
	private OAEmptyView mEmptyView;
	private ArrayList<OAVoteListBean> mDatas;
	private BelowView mBelowView;
	private ListView mPopupList;
	private OAVoteListBiz mVoteListBiz;
	/**
	 * The next page to request; it goes up only when a reply carries rows.
	 */
	private int mPage = 1;
	private boolean mPermission = false;

	private RelativeLayout msendrl, mCheckrl;
	private TextView msgtipstv;
	private TextView mSubmittv;
	/**
	 * Empty means the default list; it is set only when HIDE is true and is passed with every
	 * request.
	 */
	private String member_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.oa_activity_vote);
	}

	@Override
	protected void findView() {
		mListView = (PullToRefreshListView) findViewById(R.id.list);
		mListView.getRefreshableView().setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setOnLastItemVisibleListener(this);
		msgtipstv = (TextView)findViewById(R.id.vote_new_tips_tv);
		msgtipstv.setOnClickListener(this);

		mSubmittv = (TextView)findViewById(R.id.submit_tv);
		mSubmittv.setOnClickListener(this);

		msendrl = (RelativeLayout)findViewById(R.id.vote_send_rl);
		mCheckrl = (RelativeLayout)findViewById(R.id.vote_history_rl);
		msendrl.setOnClickListener(this);
		mCheckrl.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		String title = getString(R.string.vote);
		Intent intent = this.getIntent();
		if(intent != null) {
			mPermission = intent.getBooleanExtra("extra:permission", false);
			boolean hide = intent.getBooleanExtra("HIDE", false);
			if (hide) {
				//from my and other people
				member_id = intent.getStringExtra("extra:member_id");
				title = "" + intent.getStringExtra("extra:member_name");
				findViewById(R.id.vote_top_tool_view).setVisibility(View.GONE);
			}
		}

		new TitleBuilder(this)
				.setLeftText(R.string.back).setLeftOnClickListener(this)
				.setTitleText(title)
				.build();
		mAdapter = new OAVoteAdapter(this);
		mListView.setAdapter(mAdapter);
		mDatas = new ArrayList<>();

        mVoteListBiz = new OAVoteListBiz(this);
		setRequest(1);
		mEmptyView = new OAEmptyView(this);
		mEmptyView.setImage(R.drawable.tool_toupiao_img01);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_tv:
				finish();
				break;
			case R.id.vote_send_rl:
				startActivityForResult(VoteReleaseActivity.class,ActivityRequestCode.REQUEST_CODE_REFRESH);
				break;
			case R.id.vote_history_rl:
				if(mPermission){
					startIntent(OAVoteManageActivity.class);
				} else {
					ToastUtil.show(this, "您的权限不足");
				}
				break;
			case R.id.vote_new_tips_tv:
				Bundle bundle = new Bundle();
				bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_VOTE);
				startActivityForResult(OANewMessageListActivity.class,bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
				break;
		}
	}


	@Override
	public void onSuccess(String datastr, List<OAVoteListBean> datas) {
		mListView.onRefreshComplete();
		// The datastr count is applied only when present; an empty value leaves the tip as it was.
		if(!TextUtils.isEmpty(datastr)){
			int iscreatenum = Integer.valueOf(datastr);
			if( iscreatenum > 0){
				String messagestr = String.format(getResources ().getString (R.string.oa_message_tips_tv ), iscreatenum);
				msgtipstv.setText(messagestr);
				msgtipstv.setVisibility(View.VISIBLE);
			}else{
				msgtipstv.setVisibility(View.GONE);
			}
		}
		// Before page 1 is added, the old rows are cleared, so a refresh replaces the list instead
		// of duplicating it.
		if(mPage == 1 && null != mDatas && mDatas.size() > 0) {
			mDatas.clear();
		}
		// Example: page 1 returns 20 rows, so mPage becomes 2 and mDatas holds 20. If a later page
		// comes back empty, the page and the list stay unchanged and no empty view is shown.
		if(null != datas && datas.size() > 0){
			mPage++;
			mDatas.addAll(datas);
			mEmptyView.setVisible(false);
		}else if(mPage == 1){
			mEmptyView.setVisible(true).setFirstText("暂无投票~");
		}
		mAdapter.setDataSource(mDatas);
	}

	@Override
	public void onFailure(String error, int errorNo) {
		mListView.onRefreshComplete();
		ToastUtil.show(this, error);
		// Retry restarts at page 1, because mPage may already point past the data.
		mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPage = 1;
				setRequest(mPage);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent == mListView.getRefreshableView()) {

			Bundle bundle = new Bundle();
			bundle.putString("extra:id", ((OAVoteListBean) parent.getItemAtPosition(position)).id);
			// The archive flag is true only when a member id was given and it differs from the
			// logged-in user's id.
			bundle.putBoolean("extra:from_archive", !TextUtils.isEmpty(member_id)
					&& !DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id));
			startActivityForResult(OAVoteDetailsActivity.class, bundle,ActivityRequestCode.REQUEST_CODE_REFRESH);
		}
		if(parent == mPopupList){
			mBelowView.dismissBelowView();
			switch (position) {
				case 0:
					startActivityForResult(VoteReleaseActivity.class,ActivityRequestCode.REQUEST_CODE_REFRESH);
					break;
				case 1:
					startIntent(OAVoteManageActivity.class);
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK reloads; a cancelled screen leaves the list as it is.
		if (RESULT_OK != resultCode) return;
		switch (requestCode) {

			case ActivityRequestCode.REQUEST_CODE_REFRESH:
				mPage = 1;
				setRequest(mPage);
				break;
		}
	}
	private void setRequest(int page){
		// The page size "20" must match the 20 in onLastItemVisible, or its end-of-data check goes
		// wrong.
		mVoteListBiz.requestVote("20",String.valueOf(page), member_id);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mPage = 1;
		setRequest(mPage);
	}

	@Override
	public void onLastItemVisible() {
		// Stops once any earlier page came back short. With mPage 3 and 35 rows, 35 < 40 means no
		// request; with 40 rows, page 3 is requested.
		if(mDatas.size() < (mPage - 1) * 20) return;
		setRequest(mPage);
	}

}

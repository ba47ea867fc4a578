/*
 * Shows a paged list of new-message reminders for one OA module and opens the matching detail
 * screen when an entry is tapped. initialize reads the launching intent's extras, creates the
 * OAAnnouncementMessageBiz with a callback and requests the first page. Pull-down, pull-up and
 * returning after a pause all go through setRequest, which shares mcurrentPage and fromwhere. The
 * callback appends to or replaces mDataList and advances the page. onItemClick uses fromwhere to
 * pick the detail activity and the extras it receives.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OANewMessageAdapter;
import com.app.xmmj.oa.bean.OALogDetailListBean;
import com.app.xmmj.oa.bean.OAMeetingListBean;
import com.app.xmmj.oa.bean.OAModelNewMessageBean;
import com.app.xmmj.oa.biz.OAAnnouncementMessageBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 新消息界面
 * 
 * */
public class OANewMessageListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2, View.OnClickListener, AdapterView.OnItemClickListener{

	private PullToRefreshListView mListView;
	private OANewMessageAdapter mAdapter;
	/**
	 * Backing list handed to the adapter; when page 0 arrives it is replaced with a new list
	 * rather than cleared.
	 */
	private List<OAModelNewMessageBean> mDataList = new ArrayList<OAModelNewMessageBean>();
	/**
	 * Module the messages belong to, one of the FROM_* values; it is sent with each request, given
	 * to the adapter as its type and used to route item clicks.
	 */
	private int fromwhere = 0;
	public static int FROM_REPORT = 1;// 汇报界面
	public static int FROM_TASK = 2;// 任务
	public static int FROM_MEETING = 3;// 会议详情界面
	public static int FROM_LOG = 4;// 日志
	public static int FROM_VOTE = 5;// 投票详情
	public static int FROM_NEWS = 6;// 通知详情
	public static int FROM_ANNOUNCEMENT = 7;// 公告详情
	public static int FROM_ROSTER = 8;// 花名册
	public static int FROM_POLICY = 9;// 政策学习
	public static int FROM_STUDY = 10;// 学习
	private OAAnnouncementMessageBiz mAnnouncementMessageBiz;
	/**
	 * Passed on only to the policy detail screen as extra:title; it is 3 when the intent gives
	 * none.
	 */
	private int mTitleType = 3;
	/**
	 * Read from extra:is_member and forwarded as extra:permission to the news and study detail
	 * screens.
	 */
	private boolean mPermission;
	/**
	 * Index of the next page to request, starting at 0. Each non-empty result adds one, so after
	 * two loaded pages a pull-up asks for page 2.
	 */
	private int mcurrentPage = 0;
	/**
	 * Set by onPause and never reset here, so every later onResume reloads from page 0.
	 */
	private boolean ispause = false;
	public static int FROM_APPROVE;// 审批
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_oa_new_message_list);
	}

	@Override
	protected void findView() {
		mListView = (PullToRefreshListView) findViewById(R.id.message_lv);
		// Item clicks are set on the inner ListView, while refresh events come from the
		// pull-to-refresh wrapper.
		mListView.getRefreshableView().setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
		// BOTH enables pull-down to reload and pull-up to load the next page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new OANewMessageAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void initialize() {
		new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
				.setLeftOnClickListener(this).setTitleText("消息提醒").build();
		fromwhere = getIntent().getIntExtra("extra:from_where",0);
		mPermission = getIntent()
				.getBooleanExtra("extra:is_member", false);
		mTitleType = getIntent().getIntExtra(
				"extra:title", 3);
		mAnnouncementMessageBiz = new OAAnnouncementMessageBiz(
				new OAAnnouncementMessageBiz.OnCallbackListener() {

					@Override
					public void onSuccess(List<OAModelNewMessageBean> list) {
						// The refresh animation is ended before the result is checked, so it also
						// stops for empty pages.
						mListView.onRefreshComplete();
						if (list != null && list.size() > 0) {
							mAdapter.setType(fromwhere);
							// Page 0 means a first load or a pull-down reload, so the old rows are
							// dropped instead of being appended to.
							if (mcurrentPage == 0) {
								mDataList = new ArrayList<OAModelNewMessageBean>();
							}
							mDataList.addAll(list);
							mAdapter.setDataSource(mDataList);
							mcurrentPage++;
						} else {
							// An empty first page means there are no messages at all, so the
							// screen closes through onBackPressed. On later pages only the toast
							// is shown and mcurrentPage stays put, so the next pull-up asks for
							// the same page again.
							if ((mcurrentPage == 0)) {
								onBackPressed();
							}
							ToastUtil.show(OANewMessageListActivity.this, "没有更多消息了");
						}
					}

					@Override
					public void onFailure(String result, int type) {
						mListView.onRefreshComplete();
						ToastUtil.show(OANewMessageListActivity.this, result);
					}
				});
		setRequest();
	}

	public void setRequest() {
		// Requests page mcurrentPage for module fromwhere, with the result arriving in the
		// callback built in initialize, so mAnnouncementMessageBiz must exist before this is
		// called.
		mAnnouncementMessageBiz.request(mcurrentPage,fromwhere);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Resetting to 0 makes onSuccess replace the list rather than append to it.
		mcurrentPage = 0;
		setRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Leaves mcurrentPage unchanged, since it already points past the last loaded page.
		setRequest();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_iv) {
			onBackPressed();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the adapter view rather than by indexing mDataList, so rows the
		// list places in front of the data are accounted for.
		OAModelNewMessageBean bean = (OAModelNewMessageBean) parent
				.getItemAtPosition(position);
		if (fromwhere == FROM_ANNOUNCEMENT) {
			Intent intent = new Intent(this,
					OAAnnouncementDetailsActivity.class);
			intent.putExtra("extra:id",
					String.valueOf(bean.getId()));
			startActivity(intent);
		} else if (fromwhere == FROM_POLICY) {
			Bundle bundle = new Bundle();
			bundle.putString("extra:id",
					String.valueOf(bean.getId()));
			bundle.putInt("extra:title", mTitleType);
			startActivityForResult(OAPolicyDetailsActivity.class, bundle,
					256);
		} else if (fromwhere == FROM_NEWS) {
			Bundle bundle = new Bundle();
			bundle.putString("extra:id",
					String.valueOf(bean.getId()));
			bundle.putBoolean("extra:permission", mPermission);
			startActivityForResult(OAEventsDetailsActivity.class, bundle,
					256);
		} else if (fromwhere == FROM_VOTE) {
			Bundle bundle = new Bundle();
			bundle.putString("extra:id",
					String.valueOf(bean.getId()));
			startActivityForResult(OAVoteDetailsActivity.class, bundle,
					256);
		} else if (fromwhere == FROM_LOG) {
			// The log detail screen takes a parcelable OALogDetailListBean under come_from, so the
			// needed fields are copied from the message, with member_ids going into member_id.
			OALogDetailListBean cbean = new OALogDetailListBean();
			cbean.setId(bean.getId());
			cbean.setMember_id(bean.getMember_ids());
			cbean.setMember_name(bean.getMember_name());
			cbean.setType(bean.getType());
			Bundle bundle = new Bundle();
			bundle.putParcelable("come_from", cbean);
			startActivityForResult(OALogDetailItemActivity.class, bundle,
					256);
		} else if (fromwhere == FROM_REPORT) {
			Bundle bundle = new Bundle();
			bundle.putString("extra:id",
					String.valueOf(bean.getId()));
			startActivityForResult(OAReportDetailsActivity.class, bundle,
					256);

		} else if (fromwhere == FROM_MEETING) {
			Bundle bundle = new Bundle();
			// Meeting details take a parcelable OAMeetingListBean under extra:bean, filled from
			// the message with the id turned into a string.
			OAMeetingListBean mbean = new OAMeetingListBean();
			mbean.id = String.valueOf(bean.getId());
			mbean.title = bean.getTitle();
			mbean.time = bean.getTime();
			mbean.type = bean.getType();
			mbean.status = bean.getStatus();
			bundle.putParcelable("extra:bean", mbean);
			startActivityForResult(OAMeetingDetailsActivity.class, bundle,
					256);
		} else if (fromwhere == FROM_TASK) {
			Bundle bundle = new Bundle();
			bundle.putString("extra:id",
					String.valueOf(bean.getId()));
			startActivityForResult(OATaskDetailsActivity.class, bundle,
					256);

		} else if (fromwhere == FROM_APPROVE) {
			Bundle bundle = new Bundle();
			bundle.putString("extra:id",
					String.valueOf(bean.getId()));
			// extra:title is added only when the message has an approval type; otherwise the
			// detail screen gets no title extra.
			if (!TextUtils.isEmpty(bean.getApprove_type())) {
				bundle.putString("extra:title",
						bean.getApprove_type());
			}
			startActivityForResult(ApproveDetailsActivity.class, bundle,
					256);

		} else if (fromwhere == FROM_STUDY) {// 给学习详情页面用
			Bundle bundle = new Bundle();
			bundle.putString("extra:id",
					String.valueOf(bean.getId()));
			bundle.putBoolean("extra:permission", mPermission);
			startActivityForResult(OAStudyDetailsActivity.class, bundle,
					256);
		}

	}

	@Override
	public void onBackPressed() {
		// Every exit, including the automatic close on an empty first page, reports RESULT_OK to
		// the caller.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume sends nothing, because the initial load comes from initialize; after
		// any pause the list is reloaded from page 0.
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

/*
 * Shows one task's details, its pictures, attachments and comment thread, and lets the viewer
 * change its status, delete it, reply to comments or edit who is copied. initialize reads the task
 * id from the intent and requests the details. The details callback fills every view, picks the
 * bottom buttons from the viewer's roles and the task status, then requests the comment list.
 * Status changes, comment deletions and returns from the comment and copy screens all end by
 * requesting the details again, so the screen is redrawn from the server response rather than
 * patched locally. mTaskStatus holds the last status code sent, and archive mode keeps the button
 * bar hidden.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OAAnnexAdapter;
import com.app.xmmj.oa.adapter.OAPictureAdapter;
import com.app.xmmj.oa.adapter.OATaskCommentListAdapter;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAAvatarBean;
import com.app.xmmj.oa.bean.OACommentListBean;
import com.app.xmmj.oa.bean.OATaskDetailsBean;
import com.app.xmmj.oa.biz.CommentListBiz;
import com.app.xmmj.oa.biz.CommentReleaseBiz;
import com.app.xmmj.oa.biz.OATaskDeleteReplyBiz;
import com.app.xmmj.oa.biz.OATaskDetailsBiz;
import com.app.xmmj.oa.biz.OATaskStatusBiz;
import com.app.xmmj.oa.biz.TaskCommentReplyReleaseBiz;
import com.app.xmmj.oa.util.DownloadUtil;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollGridView;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情
 *
 */
public class OATaskDetailsActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		OATaskDetailsBiz.OnCallbackListener, OATaskStatusBiz.OnModifyListener,
		CommentListBiz.OnCallbackListener, CommentReleaseBiz.OnCallbackListener {

	/**
	 * Detail text views filled from OATaskDetailsBean in the details callback; mTvComment also
	 * carries the comment-count heading.
	 */
	private TextView mTvName, mTvStatus, mTvPrincipal,
			mTvParticipant, mTvReviewer, mTvContent, mTvStart, mTvEnd, mTvComment;
	private UnScrollGridView mGridPicture;
	private UnScrollListView mListAnnex;
	/**
	 * Bottom action buttons: updataBottomUI sets each one visible or gone by role and status, and
	 * onClick maps each id to its action.
	 */
	private RelativeLayout mDeleteTv,mReplyTv, mPassTv, mRefuseTv, mCompleteTv,mNotityTv;
	/**
	 * mControlView holds the action buttons and stays gone until details arrive; mReplyView is set
	 * gone at start and after each reply.
	 */
	private LinearLayout mControlView,mReplyView; //底部显示

	private OATaskCommentListAdapter mCommentAddapter;
	private UnScrollListView mListComment;

	/**
	 * Backing lists for the picture and attachment adapters, cleared and refilled in place on each
	 * refresh.
	 */
	private ArrayList<String> mRoleList, mPictureList;
	private ArrayList<OAAnnexBean> mAnnexList;
	private OAPictureAdapter mPictureAdapter;
	private OAAnnexAdapter mAnnexAdapter;

	/**
	 * mTaskStatus is the code last sent to OATaskStatusBiz ("2" complete, "3" pass, "6" not
	 * passed, "4" delete); onModifySuccess and onBackPressed read it after the request returns.
	 */
	private String mTaskId, mTaskStatus;
	private OATaskDetailsBean mDetailbean;
	private OATaskDetailsBiz mTaskDetailsBiz;
	private OATaskStatusBiz mTaskStatusBiz;
	private ArrayList<OACommentListBean> mCommentDatas;
	private CommentListBiz mCommentListBiz;
	private CommentReleaseBiz mCommentReleaseBiz;

	private boolean mStatus = false,iscanreply = true;
	/**
	 * fromwhere comes from the extra:from_where intent value; 1 keeps both bottom bars hidden,
	 * skips the role-based buttons and leaves comment rows without a tap handler.
	 */
	private int mTaskDataTag,fromwhere=0;
	private OACommentListBean replybean;
	private OAEmptyView mOaEmptyView;
	private TaskCommentReplyReleaseBiz mTaskCommentReplyReleaseBiz;
	private OATaskDeleteReplyBiz mTaskDeleteReplyBiz;	
	private TextView mTvNotityReviewer;
	private LinearLayout mNotityLl;
	/**
	 * Set in initialize when the intent names a member other than the signed-in user; once true,
	 * no path in this class makes the control bar visible.
	 */
	private boolean fromArchive;
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.oa_activity_task_details);
		new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
				.setTitleText(R.string.task_details).build();
	}

	@Override
	protected void findView() {
		mTvName = (TextView) findViewById(R.id.task_tv_name);
		mTvStatus = (TextView) findViewById(R.id.task_tv_status);
		mTvStatusLeft = (TextView) findViewById(R.id.item_task_status_left);
		mTvPrincipal = (TextView) findViewById(R.id.task_tv_principal);
		mTvParticipant = (TextView) findViewById(R.id.task_tv_participant);
		mTvReviewer = (TextView) findViewById(R.id.task_tv_reviewer);
		mTvContent = (TextView) findViewById(R.id.task_tv_content);
		mGridPicture = (UnScrollGridView) findViewById(R.id.task_grid_picture);
		mListAnnex = (UnScrollListView) findViewById(R.id.task_list_annex);
		mTvStart = (TextView) findViewById(R.id.task_tv_start);
		mTvEnd = (TextView) findViewById(R.id.task_tv_end);
		mTvComment = (TextView) findViewById(R.id.task_tv_comment);
		mListComment = (UnScrollListView) findViewById(R.id.task_list_comment);
		// The picture grid and attachment list share this activity's onItemClick, which tells them
		// apart by the parent view.
		mGridPicture.setOnItemClickListener(this);
		mListAnnex.setOnItemClickListener(this);
		
		//抄送和抄送人
		mNotityLl = (LinearLayout) findViewById(R.id.noty_reviewer_ll);
		mTvNotityReviewer = (TextView) findViewById(R.id.noty_tv_reviewer);

		// 底部显示
		mControlView = (LinearLayout) findViewById(R.id.task_control_view);
		mReplyView = (LinearLayout) findViewById(R.id.task_reply_view);
		mReplyTv = (RelativeLayout) findViewById(R.id.task_open_reply_btn);
		mCompleteTv = (RelativeLayout) findViewById(R.id.task_open_complete_btn);
		mPassTv = (RelativeLayout) findViewById(R.id.task_open_pass_btn);
		mRefuseTv = (RelativeLayout) findViewById(R.id.task_open_refuse_btn);
		mNotityTv = (RelativeLayout) findViewById(R.id.task_open_notity_btn);
		mDeleteTv = (RelativeLayout) findViewById(R.id.task_open_delete_btn);
		
		// All six bottom buttons share onClick, which switches on the view id.
		mReplyTv.setOnClickListener(this);
		mCompleteTv.setOnClickListener(this);
		mPassTv.setOnClickListener(this);
		mRefuseTv.setOnClickListener(this);
		mNotityTv.setOnClickListener(this);
		mDeleteTv.setOnClickListener(this);

	}

	@Override
	protected void initialize() {
		mOaEmptyView = new OAEmptyView(this);
		mTvComment.setText("事务追踪");
		// The id extra must be present, since getExtras() is read directly, and numeric, since it
		// later goes through Integer.valueOf for the comment screen.
		mTaskId = getIntent().getExtras().getString("extra:id");
		mTaskDataTag = getIntent().getIntExtra("extra:task_list_newdata_tag", 0);
		fromwhere = getIntent().getIntExtra("extra:from_where", 0);
		String from_member_id = getIntent().getStringExtra("extra:member_id");
		// A member id passed in that differs from the current user's puts the page in archive mode
		// and hides the button bar; an absent or empty extra leaves normal mode.
		if(!TextUtils.isEmpty(from_member_id)){
			String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
			if(!from_member_id.equals(member_id)){
				fromArchive =true;
				mControlView.setVisibility(View.GONE);
			}
		}
		mRoleList = new ArrayList<>();
		mPictureList = new ArrayList<>();
		mAnnexList = new ArrayList<>();

		mPictureAdapter = new OAPictureAdapter(this);
		mGridPicture.setAdapter(mPictureAdapter);
		mPictureAdapter.setDataSource(mPictureList);

		mAnnexAdapter = new OAAnnexAdapter(this);
		mListAnnex.setAdapter(mAnnexAdapter);
		mAnnexAdapter.setDataSource(mAnnexList);

		mTaskDetailsBiz = new OATaskDetailsBiz(this);
		// The comment list is not requested here; it is issued from the details callback, which
		// supplies the comment count it needs.
		mTaskDetailsBiz.request(mTaskId);
		mTaskStatusBiz = new OATaskStatusBiz(this);

		mCommentAddapter = new OATaskCommentListAdapter(this);
		mListComment.setAdapter(mCommentAddapter);
		mCommentDatas = new ArrayList<>();
		mCommentListBiz = new CommentListBiz(this);
		mCommentReleaseBiz = new CommentReleaseBiz(this);
		// Both branches start with the bars hidden; they differ only in whether comment rows
		// respond to taps.
		if (fromwhere == 1) {
			mReplyView.setVisibility(View.GONE);
			mControlView.setVisibility(View.GONE);
		} else {
			mReplyView.setVisibility(View.GONE);
			mControlView.setVisibility(View.GONE);
			// 点击他人评论进行回复，点击自己的评论提示删除
			mListComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					final OACommentListBean bean = (OACommentListBean) mCommentAddapter.getItem(position);
					String memberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
					// Tapping another member's comment opens CommentInputActivity in reply mode
					// (type 3 with that comment's id and author name); tapping one's own asks
					// whether to delete it.
					if (!bean.member_id.equals(memberId)) {
						Intent intent = new Intent(OATaskDetailsActivity.this, CommentInputActivity.class);
						intent.putExtra("log_id", Integer.valueOf(mTaskId));
						intent.putExtra("comment_id", Integer.valueOf(bean.id));
						intent.putExtra("comment_name", bean.member_name);
						intent.putExtra("type", 3);
						startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
					} else {
						new CustomDialog.Builder(OATaskDetailsActivity.this)
								.setCancelable(false)
								.setTitle("提示")
								.setMessage("是否删除")
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												App.getInstance().getCompanyCreater();
												// mTaskDeleteReplyBiz is assigned later in
												// initialize, but this dialog can only appear after
												// initialize has finished, so the field is set by
												// the time this runs.
												mTaskDeleteReplyBiz.request(bean.id);
												dialog.dismiss();
											}
								}).setNegativeButton("取消",	new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
								}).create().show();
					}
				}
			});
		}
		
		mTaskDeleteReplyBiz = new OATaskDeleteReplyBiz(new OATaskDeleteReplyBiz.OnDeleteCallbackListener() {//删除评论回调监听
			@Override
			public void onSuccess() {
				//刷新任务详情
				mTaskDetailsBiz.request(mTaskId);
			}

			@Override
			public void onFailure(String msg, int code) {
				ToastUtil.show(OATaskDetailsActivity.this, msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.left_tv:
			onBackPressed();
			break;
		case R.id.task_open_complete_btn:// 完成
			// Each status button stores its code in mTaskStatus before sending, so onModifySuccess
			// can tell which change succeeded.
			mTaskStatus = "2";
			mTaskStatusBiz.request(mTaskId, mTaskStatus);
			break;
		case R.id.task_open_pass_btn:// 通过
			mTaskStatus = "3";
			mTaskStatusBiz.request(mTaskId, mTaskStatus);
			break;
		case R.id.task_open_refuse_btn:// 未通过
			mTaskStatus = "6";
			mTaskStatusBiz.request(mTaskId, mTaskStatus);
			break;
		case R.id.task_open_delete_btn:// 删除
			// Deletion goes through a confirm dialog; code "4" is sent only if the user confirms.
			showDialog();
			break;
		case R.id.task_open_reply_btn://点击回复
				// The button bar is hidden while the reply screen is open; onActivityResult shows
				// it again only on RESULT_OK.
				mControlView.setVisibility(View.GONE);
				intent = new Intent(this, CommentInputActivity.class);
				intent.putExtra("log_id", Integer.valueOf(mTaskId));
				intent.putExtra("type", 3);
				startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
			break;
		case R.id.task_open_notity_btn://抄送
			intent = new Intent(this, SelectMembersNoticeListActivity.class);
			intent.putExtra("extra:notice_type", 3);
			intent.putExtra("extra:id",mTaskId);
			// Current copied members are passed as otherMemberList so the picker opens with them
			// selected; with none, the extra is left out.
			if (mDetailbean != null) {
				//初始化已选中的人员
				if(mDetailbean.noticer != null && mDetailbean.noticer.size() > 0){
					List<String> preSelectedList = new ArrayList<>();
					for (OAAvatarBean personBean : mDetailbean.noticer) {
						preSelectedList.add(personBean.member_id);
					}

					if (preSelectedList.size() > 0) {
						intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) preSelectedList);
					}
				}
			}
			// Request code 256 is matched in onActivityResult to reload the details.
			startActivityForResult(intent, 256);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == mGridPicture) {
			// The full URL list plus the tapped index let the pager open on the tapped image and
			// page through the rest.
			String[] urls = mPictureList.toArray(new String[mPictureList.size()]);
			Intent intent = new Intent(this, ImagePagerActivity.class);
			intent.putExtra("image_urls", urls);
			intent.putExtra("image_index", position);
			intent.putExtra("come_from" , true);
			startActivity(intent);
		}
		if (parent == mListAnnex) {
			OAAnnexBean item = (OAAnnexBean) parent.getItemAtPosition(position);
			// An attachment downloads only when both its name and url are non-empty; otherwise the
			// tap does nothing.
			if (!TextUtils.isEmpty(item.url) && !TextUtils.isEmpty(item.name))
				DownloadUtil.getInstance(this).start(item.name, item.url);
		}
	}

	@Override
	public void onSuccess(OATaskDetailsBean bean) {
		// Kept so the copy picker in onClick can preselect the current noticer list.
		mDetailbean = bean;
		( (ScrollView)findViewById(R.id.scroll_view)).smoothScrollTo(0, 0);
		mTvName.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
		// An empty status becomes "0", which falls to the default case and leaves the status label
		// unchanged; code 4 has no case either.
		String status = TextUtils.isEmpty(bean.status) ? "0" : bean.status;
		switch (Integer.valueOf(status)) {
		case 1:
			mTvStatus.setText("进行中");
			mTvStatusLeft.setBackgroundColor(getResources().getColor(R.color.oa_line));
			mTvStatus.setBackgroundColor( getResources().getColor(R.color.oa_line));
			break;
		case 2:
			mTvStatus.setText("已完成");
			mTvStatusLeft.setBackgroundColor(getResources().getColor(R.color.oa_blue_normal));
			mTvStatus.setBackgroundColor(getResources().getColor(R.color.oa_blue_normal));
			break;
		case 3:
			mTvStatus.setText("已通过");
			mTvStatusLeft.setBackgroundColor(getResources().getColor(R.color.oa_green_normal));
			mTvStatus.setBackgroundColor(getResources().getColor(R.color.oa_green_normal));
			break;
		case 5:
			mTvStatus.setText("已超时");
			mTvStatusLeft.setBackgroundColor(getResources().getColor(R.color.oa_orange_for_time_out));
			mTvStatus.setBackgroundColor(getResources().getColor(R.color.oa_orange_for_time_out));
			break;
		case 6:
			mTvStatus.setText("未通过");
			mTvStatusLeft.setBackgroundColor(getResources().getColor(R.color.oa_red_for_not_pass));
			mTvStatus.setBackgroundColor(getResources().getColor(R.color.oa_red_for_not_pass));
			break;
		default:
			break;
		}
		// Buttons update only when at least one role arrives and fromwhere is not 1; otherwise the
		// bar keeps its hidden state.
		if(bean.role!=null&&bean.role.size()>0&&fromwhere!=1){
			updataBottomUI(bean.role, status);
		}
		//抄送人
		if(bean.noticer !=null && bean.noticer.size()>0){
			mNotityLl.setVisibility(View.VISIBLE);
			StringBuilder reviewersBuilder = new StringBuilder();
			for (OAAvatarBean personBean : bean.noticer) {
				reviewersBuilder.append(personBean.name).append("、");
			}
			// Every name is followed by a separator, so cutting at the last one drops only the
			// trailing mark: names A and B give "A、B、", then "A、B".
			String reviewers = reviewersBuilder.substring(0, reviewersBuilder.lastIndexOf("、")).toString();
			mTvNotityReviewer.setText(reviewers);
		}else{
			mNotityLl.setVisibility(View.GONE);
		}

		mTvPrincipal.setText(TextUtils.isEmpty(bean.charger) ? "" : bean.charger);
		mTvReviewer.setText(TextUtils.isEmpty(bean.checker) ? "" : bean.checker);
		// Participants with empty names are skipped; if all are empty the builder stays empty and
		// the earlier participant text is kept.
		if (bean.partin != null && bean.partin.size() > 0) {	
			StringBuilder participantBuilder = new StringBuilder();
			for (OAAvatarBean b : bean.partin) {
				if (!TextUtils.isEmpty(b.name)) {
					participantBuilder.append(b.name).append("、");
				}
			}
			if(participantBuilder.length()>0) {
				// Drops the one-character trailing separator: "A、B、" of length 4 becomes "A、B".
				String participants = participantBuilder.substring(0, participantBuilder.length()-1);
				mTvParticipant.setText(TextUtils.isEmpty(participants) ? "" : participants);
			}
		} else {
			findViewById(R.id.task_participant_view).setVisibility(View.GONE);
			mTvParticipant.setVisibility(View.GONE);
		}
		mTvContent.setText(!TextUtils.isEmpty(bean.content) ? bean.content : "");
		if (!TextUtils.isEmpty(bean.start_time))
			mTvStart.setText(OATimeUtils.getTime(bean.start_time, "yyyy-MM-dd HH:mm"));
		if (!TextUtils.isEmpty(bean.end_time))
			mTvEnd.setText(OATimeUtils.getTime(bean.end_time, "yyyy-MM-dd HH:mm"));
		// Clearing before addAll makes a refresh replace the lists rather than append to them.
		if (mPictureList.size() > 0) {
			mPictureList.clear();
		}
		mPictureList.addAll(bean.pic);
		if (mAnnexList.size() > 0) {
			mAnnexList.clear();
		}
		mAnnexList.addAll(bean.attach);
		mPictureAdapter.setDataSource(mPictureList);
		mAnnexAdapter.setDataSource(mAnnexList);
		// Heading shows the count, e.g. 3 comments gives "事务追踪( 3 )".
		mTvComment.setText("事务追踪( " + bean.comment_count + " )");
		// The third argument is the comment count from these details; the reload after posting a
		// comment passes "1000" in the same place.
		mCommentListBiz.request("405", mTaskId, bean.comment_count, "1");
	}


	private TextView mTvStatusLeft;
	/**
	 * 根据角色及状态显示button
	 */
	private void updataBottomUI(ArrayList<String> role, String status) {
		// Roles are checked in the order 5, 4, 2, 1, 3, so the first matching role alone decides
		// the layout; a status outside "1" to "6", such as "0", may match no branch and leave
		// buttons as they were.
		if(!fromArchive){
			mControlView.setVisibility(View.VISIBLE);
		}
		// Role 5 is the only role that gets the pass and not-passed buttons, and only while status
		// is "2"; with role 1 also present, status "1" adds delete.
		if(role.contains("5")){
			if(role.contains("1")){
				if(status.equals("1")){
					mReplyTv.setVisibility(View.VISIBLE);
					mCompleteTv.setVisibility(View.GONE);
					mDeleteTv.setVisibility(View.VISIBLE);
					mPassTv.setVisibility(View.GONE);
					mRefuseTv.setVisibility(View.GONE);
					mNotityTv.setVisibility(View.VISIBLE);
				}else if(status.equals("1")||status.equals("3")||status.equals("4")
						||status.equals("5")||status.equals("6")){
					mReplyTv.setVisibility(View.VISIBLE);
					mCompleteTv.setVisibility(View.GONE);
					mDeleteTv.setVisibility(View.GONE);
					mPassTv.setVisibility(View.GONE);
					mRefuseTv.setVisibility(View.GONE);
					mNotityTv.setVisibility(View.VISIBLE);
				}else if(status.equals("2")){
					mReplyTv.setVisibility(View.VISIBLE);
					mCompleteTv.setVisibility(View.GONE);
					mDeleteTv.setVisibility(View.GONE);
					mPassTv.setVisibility(View.VISIBLE);
					mRefuseTv.setVisibility(View.VISIBLE);
					mNotityTv.setVisibility(View.VISIBLE);
				}
			}else{
				if(status.equals("1")||status.equals("3")||status.equals("4")
						||status.equals("5")||status.equals("6")){
					mReplyTv.setVisibility(View.VISIBLE);
					mCompleteTv.setVisibility(View.GONE);
					mDeleteTv.setVisibility(View.GONE);
					mPassTv.setVisibility(View.GONE);
					mRefuseTv.setVisibility(View.GONE);
					mNotityTv.setVisibility(View.VISIBLE);
				}else if(status.equals("2")){
					mReplyTv.setVisibility(View.VISIBLE);
					mCompleteTv.setVisibility(View.GONE);
					mDeleteTv.setVisibility(View.GONE);
					mPassTv.setVisibility(View.VISIBLE);
					mRefuseTv.setVisibility(View.VISIBLE);
					mNotityTv.setVisibility(View.VISIBLE);
				}
			}
		}else if(role.contains("4")){
			mReplyTv.setVisibility(View.VISIBLE);
			mCompleteTv.setVisibility(View.GONE);
			mDeleteTv.setVisibility(View.GONE);
			mPassTv.setVisibility(View.GONE);
			mRefuseTv.setVisibility(View.GONE);
			mNotityTv.setVisibility(View.VISIBLE);
	
		}else if(role.contains("2")){//完成按钮
			if(status.equals("1")){
				mReplyTv.setVisibility(View.VISIBLE);
				mCompleteTv.setVisibility(View.VISIBLE);
				mDeleteTv.setVisibility(View.GONE);
				mPassTv.setVisibility(View.GONE);
				mRefuseTv.setVisibility(View.GONE);
				mNotityTv.setVisibility(View.VISIBLE);
			}else if(status.equals("2")||(status.equals("3"))||(status.equals("4"))||(status.equals("5"))||(status.equals("6"))){
				mReplyTv.setVisibility(View.VISIBLE);
				mCompleteTv.setVisibility(View.GONE);
				mDeleteTv.setVisibility(View.GONE);
				mPassTv.setVisibility(View.GONE);
				mRefuseTv.setVisibility(View.GONE);
				mNotityTv.setVisibility(View.VISIBLE);
			}
		}else if(role.contains("1")){
			if(status.equals("1")){
				mReplyTv.setVisibility(View.VISIBLE);
				mCompleteTv.setVisibility(View.GONE);
				mDeleteTv.setVisibility(View.VISIBLE);
				mPassTv.setVisibility(View.GONE);
				mRefuseTv.setVisibility(View.GONE);
				mNotityTv.setVisibility(View.VISIBLE);
			}else{
				mReplyTv.setVisibility(View.VISIBLE);
				mCompleteTv.setVisibility(View.GONE);
				mDeleteTv.setVisibility(View.GONE);
				mPassTv.setVisibility(View.GONE);
				mRefuseTv.setVisibility(View.GONE);
				mNotityTv.setVisibility(View.VISIBLE);
			}
	
		}else if(role.contains("3")){
			mReplyTv.setVisibility(View.VISIBLE);
			mCompleteTv.setVisibility(View.GONE);
			mDeleteTv.setVisibility(View.GONE);
			mPassTv.setVisibility(View.GONE);
			mRefuseTv.setVisibility(View.GONE);
			mNotityTv.setVisibility(View.VISIBLE);
			
		}
	}

	@Override
	public void onSuccess(List<OACommentListBean> lists) {
		// Cleared and refilled in place, so an empty response empties the adapter and shows the
		// empty view instead.
		mCommentDatas.clear();
		mCommentDatas.addAll(lists);
		if (mCommentDatas != null && mCommentDatas.size() > 0) {
			mCommentAddapter.setDataSource(mCommentDatas);
			mListComment.setVisibility(View.VISIBLE);
			mOaEmptyView.setVisible(false);
		} else {
			mCommentAddapter.setDataSource(mCommentDatas);
			mListComment.setVisibility(View.GONE);
			mOaEmptyView.setVisible(true)
					.setImageVisible(false)
					.setFirstText("");
		}
	}
	


	@Override
	public void onSuccess() {
		// 评论成功重新获取评论列表
		mCommentListBiz.request("405", mTaskId, "1000", "1");
		mReplyView.setVisibility(View.GONE);
		if(fromArchive){
			return;
		}
		mControlView.setVisibility(View.VISIBLE);
	}


	@Override
	public void onFailure(String msg, int code) {
		// Failure callback; concatenating with "" turns a null msg into the text null rather than
		// handing null to the toast.
		ToastUtil.show(this, "" + msg);
	}

	@Override
	public void onModifySuccess() {
		// A successful delete ("4") returns RESULT_OK and closes without reloading; any other
		// change reloads the details, which redraws status and buttons.
		if("4".equals(mTaskStatus)){//删除任务
			setResult(RESULT_OK);
			finish();
			return ;
		}
		mTaskDetailsBiz.request(mTaskId);
	}

	@Override
	public void onModifyFailure(String msg, int code) {
		ToastUtil.show(this, "" + msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mStatus = false;
	}

	@Override
	public void onBackPressed() {
		if ("2".equals(mTaskStatus)
				|| "3".equals(mTaskStatus)
				|| ("4".equals(mTaskStatus) && mStatus)) {
			setResult(RESULT_OK);
		}
		
	
		
		// Set unconditionally, so the caller gets RESULT_OK on every back press whether or not the
		// status changed.
		setResult(RESULT_OK);
		finish();
	}

	private void showDialog() {
		new CustomDialog.Builder(this)
				.setTitle("提醒")
				.setMessage("是否删除?")
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,	int which) {
								dialog.dismiss();
								// "4" is recorded before the request so onModifySuccess recognises
								// the delete and finishes the screen.
								mTaskStatus = "4";
								mTaskStatusBiz.request(mTaskId, mTaskStatus);
							}
						}).setNegativeButton("取消",	new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 256: //修改抄送人
			// Reloads after the copy picker whatever its result code.
			mTaskDetailsBiz.request(mTaskId);
			break;
		case ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH://事务跟进新建评论
			// Details always reload after the comment screen; the button bar returns only on
			// RESULT_OK, outside archive mode and when fromwhere is not 1.
			mTaskDetailsBiz.request(mTaskId);
			if (fromwhere == 1) {
				mReplyView.setVisibility(View.GONE);
				mControlView.setVisibility(View.GONE);
			} else {
				mReplyView.setVisibility(View.GONE);
				if (resultCode == RESULT_OK&&!fromArchive) {
					mControlView.setVisibility(View.VISIBLE);
				}
			
			}
			break;
		}
	}
}

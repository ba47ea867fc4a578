/*
 * Shows one CRM business record, fetched by the "extra:id" extra, and keeps it in step with the
 * server. initialize builds three request objects: a detail loader whose success stores the bean
 * and passes it to updataview, and edit and delete-reply requests whose success loads the detail
 * again. updataview fills the header, the comment list and a one-item follow-up preview, and
 * changtxtcolor styles the amount and status lines. The comment, follow-up and reply screens are
 * all started with request code 304, and onActivityResult reloads on that code. mIsretryquest is
 * reset to false before each fresh load, so a long comment list can trigger one larger request.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.adapter.OACommentListAdapter;
import com.app.xmmj.oa.bean.CrmBusinessDetailBean;
import com.app.xmmj.oa.bean.OACommentListBean;
import com.app.xmmj.oa.biz.DeleteCrmReplyBiz;
import com.app.xmmj.oa.biz.EditCrmBusinessBiz;
import com.app.xmmj.oa.biz.GetCrmBusinessDetailBiz;
import com.app.xmmj.oa.newcrm.adapter.OANewCRMBusinessFollowAdapter;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class OANewCRMBusinessDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private LinearLayout mBottomll;
	private TextView mDetailPerson;
	private TextView mCommentcounttv;
	private TextView mfollowuprecordtv;
	private TextView mfollowemptytv;
	private TextView mChangeStatus;
	private UnScrollListView mListComment;
	private UnScrollListView mFollowupRecordLv;
	private OACommentListAdapter mCommentAddapter;
	private OANewCRMBusinessFollowAdapter mFollowupAdapter;
	private GetCrmBusinessDetailBiz mGetCrmBusinessDetailBiz;
	private EditCrmBusinessBiz mEditCrmBusinessBiz;
	private TextView mCompanynametv;
	private TextView mAmounttv;
	private TextView mStatustv;
	private TextView mDetailtv;
	private TextView tvRelatedCustomers;
	private String mCustomerid;
	private TextView mfollowupjumptv;
	/**
	 * Stays 1 in the shown code and goes as the page argument of every detail request.
	 */
	private int mpage = 1;
	private int mstatusid;
	/**
	 * Set once the detail has been requested again with the full comment count, so the next reply
	 * is drawn instead of requested again.
	 */
	private boolean mIsretryquest = false;
	private DeleteCrmReplyBiz mDeleteCrmReplyBiz;
	private ArrayList<String> itemlist = new ArrayList<String>();
	private boolean iscreatinit = false;
    private CrmBusinessDetailBean mCrmBusinessDetailBean;
    private boolean mPermission = false;
    private boolean mReadPermission = false;
    /**
     * Written only by updataview; it decides whether the follow-up link opens the add screen or
     * the list screen.
     */
    private boolean isemptyfollow = false;
	/**
	 * Read from the launching intent and only forwarded when the related customer screen is
	 * opened.
	 */
	private boolean fromArchive;
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_new_crm_business_detail);
		new TitleBuilder(this).setTitleText("业务详情")
				.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
				.build();
	}

	@Override
	protected void findView() {
		mCommentcounttv = (TextView) findViewById(R.id.bunisness_comment_count);
		mCompanynametv = (TextView) findViewById(R.id.crm_detail_title);
		mAmounttv = (TextView) findViewById(R.id.crm_detail_amount);
		mStatustv = (TextView) findViewById(R.id.crm_detail_status);
		mDetailPerson = (TextView) findViewById(R.id.crm_detail_person);
		tvRelatedCustomers = (TextView) findViewById(R.id.tvRelatedCustomers);
		findViewById(R.id.tvRelatedCustomersDetail).setOnClickListener(this);

		mDetailtv = (TextView) findViewById(R.id.business_detail_tv);
		mListComment = (UnScrollListView) findViewById(R.id.bunisness_list_comment);
		findViewById(R.id.business_comment).setOnClickListener(this);
		mfollowuprecordtv = (TextView) findViewById(R.id.crm_detail_followup_record_tips_tv);
		mfollowupjumptv = (TextView) findViewById(R.id.crm_detail_followup_record_jump_tv);
		mfollowemptytv = (TextView) findViewById(R.id.followup_record_log_empty);
		mFollowupRecordLv = (UnScrollListView) findViewById(R.id.followup_reportRecordLv);
		mFollowupAdapter = new OANewCRMBusinessFollowAdapter(this);
		mFollowupRecordLv.setAdapter(mFollowupAdapter);
		mfollowupjumptv.setOnClickListener(this);
		mCompanynametv.setFocusable(true);
		mCompanynametv.setFocusableInTouchMode(true);
		mCompanynametv.requestFocus();
	}

	@Override
	protected void initialize() {
		// Each flag is false when the extra is absent.
		fromArchive = getIntent().getBooleanExtra("extra:from_archive", false);
		mPermission = getIntent().getBooleanExtra("extra:permission",false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission",false);
        // This id goes into every detail and edit request made by this screen.
        mCustomerid = getIntent().getStringExtra("extra:id");
        mCommentAddapter = new OACommentListAdapter(this);
		mCommentAddapter.setshowtimeformat(true);
		mListComment.setAdapter(mCommentAddapter);
		// The order here fixes each status id: the first label is id 1 and the sixth is id 6.
		// Reordering changes the label each status shows and the id that showStatusDialog sends.
		itemlist.add("未处理");
		itemlist.add("有意向");
		itemlist.add("拜访约谈中");
		itemlist.add("签约成功");
		itemlist.add("洽谈失败");
		itemlist.add("汇款完成");
		mCommentAddapter.setmLongListener(new OACommentListAdapter.onLongListener() {
			@Override
			public void onCommentLongClick(final OACommentListBean bean) {
			}

			@Override
			public void onCommentClick(final OACommentListBean bean) {
				// Others' comments get a reply; the user's own comments can be deleted
				if (!bean.member_id.equals(DaoSharedPreferences.getInstance()
						.getUserInfo().member_id)) {
                Intent intent = new Intent(OANewCRMBusinessDetailActivity.this, CommentInputActivity.class);
                intent.putExtra("log_id", Integer.valueOf(mCrmBusinessDetailBean.getId()));
                intent.putExtra("comment_id", Integer.valueOf(bean.id));
                intent.putExtra("comment_name", bean.member_name);
                intent.putExtra("type", 10);
                startActivityForResult(intent, 304);
				} else {
					new CustomDialog.Builder(OANewCRMBusinessDetailActivity.this)
							.setCancelable(false).setTitle("提示")
							.setMessage("是否删除")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									App.getInstance().getCompanyCreater();
									// If the delete succeeds, the listener below clears the
									// comment adapter and reloads the detail.
									mDeleteCrmReplyBiz.request(bean.id);
									dialog.dismiss();
								}
							})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).create().show();
				}
			}
		});
		mGetCrmBusinessDetailBiz = new GetCrmBusinessDetailBiz(
				new GetCrmBusinessDetailBiz.OnListener() {
					@Override
					public void onSuccess(CrmBusinessDetailBean bean) {
						// Stored before drawing because onClick and showStatusDialog read ids,
						// names and amounts from this bean.
						mCrmBusinessDetailBean = bean;
						updataview(bean);
					}

					@Override
					public void onFail(String msg, int code) {
						ToastUtil.show(OANewCRMBusinessDetailActivity.this, msg);
					}
				});
		// First load, with page 1 and a limit of 50 comments.
		mGetCrmBusinessDetailBiz.request(mCustomerid, mpage,50);
		mEditCrmBusinessBiz = new EditCrmBusinessBiz(
				new EditCrmBusinessBiz.OnListener() {
					@Override
					public void onSuccess(String msg) {
						// Reset so that the reload may ask once more for a comment list longer
						// than 50.
						mIsretryquest = false;
						mGetCrmBusinessDetailBiz.request(mCustomerid, mpage,50);
					}

					@Override
					public void onFail(String msg, int code) {
						ToastUtil.show(OANewCRMBusinessDetailActivity.this, msg);

					}
				});
		mDeleteCrmReplyBiz = new DeleteCrmReplyBiz(
				new DeleteCrmReplyBiz.OnListener() {
					@Override
					public void onSuccess(String msg) {
						// updataview only replaces the adapter data when the list is non-empty, so
						// clearing it here keeps a deleted last comment from staying in the
						// adapter.
						mCommentAddapter.setDataSource(null);
						mIsretryquest = false;
						mGetCrmBusinessDetailBiz.request(mCustomerid, mpage,50);
					}

					@Override
					public void onFail(String msg, int code) {
						ToastUtil.show(OANewCRMBusinessDetailActivity.this, msg);

					}
				});
	}

	private void updataview(CrmBusinessDetailBean bean) {
		if (bean != null) {
			// More than 50 comments: request once more with the full comment count
			if (bean.getComment_count() > 50 && !mIsretryquest) {
				// The reply that reached this branch is not drawn. For example, a count of 73 asks
				// again with a limit of 73. With the flag now true, that second reply goes to the
				// else branch even if it still reports more than 50, which stops the requests from
				// repeating.
				mGetCrmBusinessDetailBiz.request(mCustomerid, mpage,bean.getComment_count());
				mIsretryquest = true;
			} else {
                mCommentcounttv.setText("事物追踪 (" + bean.getComment_count() + ")");
                tvRelatedCustomers.setText("相关客户：" + bean.getCustomer_name());
				mCompanynametv.setText(bean.getName());
				// When the amount is non-empty, changtxtcolor below replaces this plain text with
				// the styled "业务金额：" line.
				mAmounttv.setText(bean.getAmount() + "元");
				changtxtcolor(bean.getAmount(),bean.getStatus());
                mDetailtv.setText(bean.getDescription());
				mDetailPerson.setText("业务负责人:  "+bean.getTracker_name());
				// An empty or null list only hides the view and leaves the adapter's old rows in
				// place.
				if (bean.getComment_list() != null
						&& bean.getComment_list().size() > 0) {
					mCommentAddapter.setDataSource(bean.getComment_list());
					mListComment.setVisibility(View.VISIBLE);
				} else {
					mListComment.setVisibility(View.GONE);
				}
				// Branches on whether the signed-in member is this business's tracker, by
				// comparing ids as strings.
				if (bean.getBus_tracker_id()
						.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
					if (bean.getFollow_list() != null
							&& bean.getFollow_list().size() > 0) {
						List followuplist = new ArrayList();
						// Only the first follow-up record is previewed. The header shows the full
						// count, and the link opens the full list.
						followuplist.add(bean.getFollow_list().get(0));
						mFollowupAdapter.setDataSource(followuplist);
						mFollowupRecordLv.setVisibility(View.VISIBLE);
						mfollowemptytv.setVisibility(View.GONE);
						mfollowuprecordtv.setText("跟进记录("+bean.getFollow_count()+")");
						mfollowupjumptv.setText("查看更多");
						mfollowupjumptv.setVisibility(View.VISIBLE);
						isemptyfollow = false;
					}else{
						// The tracker with no records gets a link labelled for writing a
						// follow-up. isemptyfollow = true sends the click to
						// OANewCRMAddFollowupActivity.
						mfollowuprecordtv.setText("跟进记录(0)");
						mfollowupjumptv.setVisibility(View.VISIBLE);
						mfollowupjumptv.setText("写跟进");
						isemptyfollow = true;
					}
				}else{
					if (bean.getFollow_list() != null&& bean.getFollow_list().size() > 0)
					{
						List followuplist = new ArrayList();
						followuplist.add(bean.getFollow_list().get(0));
						mFollowupAdapter.setDataSource(followuplist);
						mFollowupRecordLv.setVisibility(View.VISIBLE);
						mfollowemptytv.setVisibility(View.GONE);
						mfollowuprecordtv.setText("跟进记录("+bean.getFollow_count()+")");
						mfollowupjumptv.setText("查看更多");
						mfollowupjumptv.setVisibility(View.VISIBLE);
						isemptyfollow = false;
					}else{
						// Anyone else with no records sees the empty-state text and no link, so
						// there is nothing to open.
						mFollowupRecordLv.setVisibility(View.GONE);
						mfollowemptytv.setVisibility(View.VISIBLE);
						mfollowuprecordtv.setText("跟进记录(0)");
						mfollowupjumptv.setVisibility(View.GONE);
						isemptyfollow = false;
					}
				}
			}
		}
	}
	/**
	 * Styles the amount line when the amount is non-empty, then always rebuilds the status line
	 * from the status id.
	 */
	private void changtxtcolor(String str,int type) {
		if(!TextUtils.isEmpty(str))
		{
			// The label "业务金额：" is 5 characters. With str "1200" the text is "业务金额：1200元", 10
			// characters long; the label span covers 0 to 5 and the value span covers 5 to 10,
			// which includes the unit.
			SpannableStringBuilder style = new SpannableStringBuilder("业务金额："+str+"元");
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5b5c")), 5,(str+"元").length()+5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mAmounttv.setText(style);
		}
		// type is a 1-based status id used to index itemlist. Outside 1 to 6, the size of itemlist,
		// the label is empty. showStatusDialog writes it back as postion+1 to keep the same mapping.
		String statusName = type >= 1 && type <= itemlist.size() ? itemlist.get(type-1) : "";
		SpannableStringBuilder statusStyle = new SpannableStringBuilder("跟踪状态："+statusName);
		// The label "跟踪状态：" is also 5 characters, so the status text starts at index 5. Each
		// status gets its own colour. A type outside 1 to 6 gets none.
		statusStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		if (type==1) {
			statusStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 5,itemlist.get(type-1).length()+5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}else if(type==2) {
			statusStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#ad5cf2")), 5, itemlist.get(type-1).length()+5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}else if(type==3) {
			statusStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#f2a65c")), 5, itemlist.get(type-1).length()+5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}else if(type==4) {
			statusStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), 5, itemlist.get(type-1).length()+5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}else if(type==5) {
			statusStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5b5c")), 5, itemlist.get(type-1).length()+5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}else if(type==6) {
			statusStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#50d76a")), 5, itemlist.get(type-1).length()+5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		mStatustv.setText(statusStyle);
	}


	@Override
	public void onClick(View v) {
		// Before any detail has loaded, only the back button responds.
		if (mCrmBusinessDetailBean == null && v.getId() != R.id.left_iv) {
			return;
		}
		switch (v.getId()) {
			case R.id.business_comment: {

				Intent intent = new Intent(this, CommentInputActivity.class);
				// mCrmBusinessDetailBean is only set once the first load succeeds. A tap before
				// that, or after a failed load, is ignored at the top of onClick.
				intent.putExtra("log_id", Integer.valueOf(mCrmBusinessDetailBean.getId()));
				intent.putExtra("type", 10);
				startActivityForResult(intent, 304);
			}
			break;
			case R.id.crm_detail_followup_record_jump_tv: {
				// Which screen opens depends on the state set by the last updataview call, not on
				// a fresh check.
				if (isemptyfollow) {
					Intent intent = new Intent(OANewCRMBusinessDetailActivity.this,
							OANewCRMAddFollowupActivity.class);
					intent.putExtra("extra:id", mCrmBusinessDetailBean.getId());
					startActivityForResult(intent, 304);
				} else {
					Intent intent = new Intent(OANewCRMBusinessDetailActivity.this,
							OANewCRMFollowupActivity.class);
					intent.putExtra("extra:id", mCrmBusinessDetailBean.getId());
				// Tells the list screen whether the signed-in member is the tracker, using the
				// same comparison as updataview.
				intent.putExtra("extra:info", mCrmBusinessDetailBean.getBus_tracker_id().
						equals(DaoSharedPreferences.getInstance().getUserInfo().member_id));
					startActivityForResult(intent, 304);
				}
			}
			break;
			case R.id.left_iv:
				this.finish();
				break;
			case R.id.tvRelatedCustomersDetail:
				Intent intent = new Intent(OANewCRMBusinessDetailActivity.this,
						OANewCRMDetailCustomerActivity.class);
				// Opens the related customer by the customer id from the loaded bean and passes
				// the archive flag through.
				intent.putExtra("extra:id", mCrmBusinessDetailBean.getCustomer_id());
				intent.putExtra("extra:from_archive",fromArchive);
				startActivity(intent);
				break;
		}
	}

	/**
	 * The wheel position is 0-based, so position 0 is sent as status 1. Name, amount and
	 * description are sent back unchanged from the loaded bean with the new status, so the bean
	 * must already be loaded. A successful edit reloads the detail.
	 */
	private void showStatusDialog() {
		AppUtil.hideSoftInput(this);
		Util.alertBottomWheelCustomOption(this, "请选择", itemlist,
				new Util.OnWheelViewClick() {
					@Override
					public void onClick(View view, int postion) {
						mstatusid = postion+1;
						mEditCrmBusinessBiz.request(mCustomerid,mCrmBusinessDetailBean.getName(),mCrmBusinessDetailBean.getAmount(),
								mstatusid,mCrmBusinessDetailBean.getDescription());
					}
				}, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every screen started from here uses 304. The reload ignores resultCode, so a cancelled
		// comment or follow-up screen still refreshes the detail.
		switch (requestCode) {
			case 304:
				mIsretryquest = false;
				mGetCrmBusinessDetailBiz.request(mCustomerid, mpage,50);
				break;
		}
	}
}

/*
 * Shows the detail screen for one purchase order and lets the user reply to or delete its comments
 * and open its follow-up records. initialize reads the order id from the intent, wires the comment
 * and follow-up adapters, and asks GetPurchaseOrderBusinessDetailBiz for the order with a page
 * size of 50. Each success stores the bean and passes it to updataview, which may ask once more
 * for all comments before filling the views. Deleting a comment, a successful edit, and every
 * return from a screen started with request code 304 clear mIsretryquest and reload the order the
 * same way.
 */
package com.app.xmmj.oa.purchase.activity;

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
import com.app.xmmj.oa.bean.OACommentListBean;
import com.app.xmmj.oa.biz.EditCrmBusinessBiz;
import com.app.xmmj.oa.purchase.adapter.OAPurchaseFollowAdapter;
import com.app.xmmj.oa.purchase.bean.PurchaseOrderDetailBean;
import com.app.xmmj.oa.purchase.biz.DeletePurchaseReplyBiz;
import com.app.xmmj.oa.purchase.biz.GetPurchaseOrderBusinessDetailBiz;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * crm 采购单详情
 */
public class OAPurchaseOrderDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private GetPurchaseOrderBusinessDetailBiz mPurchaseOrderBusinessDetailBiz;
    /**
     * Last order returned by the detail request; null until the first success, and the click
     * handlers read its id and tracker from it.
     */
    private PurchaseOrderDetailBean mPurchaseOrderDetailBean;
    private UnScrollListView mListComment;
    private TextView mCompanynametv;
    private TextView mAmounttv;
    private TextView mStatustv;
    private TextView mDetailtv;
    /**
     * Page number sent with every detail request; nothing in this class reassigns it, so it stays
     * 1.
     */
    private int mpage = 1;
    private String mCustomerid;
    private TextView mCommentcounttv;
    private OACommentListAdapter mCommentAddapter;
    /**
     * Guards the one extra fetch in updataview: false means a comment count above 50 may still
     * trigger a full refetch, true means the next response is drawn as is. Every reload path sets
     * it back to false first.
     */
    private boolean mIsretryquest = false;
    private LinearLayout mBottomll;
    /**
     * Status labels in server order; position i stands for status i + 1, which changtxtcolor
     * relies on for lookup and colouring.
     */
    private ArrayList<String> itemlist = new ArrayList<>();
    private boolean iscreatinit = false;
    private EditCrmBusinessBiz mEditCrmBusinessBiz;
    private TextView mOrdertypetv;
    private DeletePurchaseReplyBiz mDeletePurchaseReplyBiz;
    private boolean mPermission = false;
    private boolean mReadPermission = false;

    private TextView mfollowemptytv, mfollowupjumptv, mfollowuprecordtv;
    private UnScrollListView mFollowupRecordLv;
    private OAPurchaseFollowAdapter mFollowupAdapter;
    private TextView mChangeStatus;
    private int mstatusid;
    /**
     * True only when the current user is the tracker and there are no follow-up records, which
     * turns the jump link into a write-follow-up action in onClick.
     */
    private boolean isemptyfollow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_purchase_order_detail);
        new TitleBuilder(this).setTitleText("采购详情").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mCommentcounttv = (TextView) findViewById(R.id.bunisness_comment_count);
        mCompanynametv = (TextView) findViewById(R.id.crm_detail_title);
        mAmounttv = (TextView) findViewById(R.id.crm_detail_amount);
        mOrdertypetv = (TextView) findViewById(R.id.crm_detail_order_type);
        mStatustv = (TextView) findViewById(R.id.crm_detail_status);

        mDetailtv = (TextView) findViewById(R.id.business_detail_tv);

        mListComment = (UnScrollListView) findViewById(R.id.bunisness_list_comment);
        findViewById(R.id.business_comment).setOnClickListener(this);
        mfollowuprecordtv = (TextView) findViewById(R.id.crm_detail_followup_record_tips_tv);
        mfollowupjumptv = (TextView) findViewById(R.id.crm_detail_followup_record_jump_tv);
        mfollowemptytv = (TextView) findViewById(R.id.followup_record_log_empty);
        mFollowupRecordLv = (UnScrollListView) findViewById(R.id.followup_reportRecordLv);
        // The adapter is attached before any data arrives; updataview later gives it a list of at
        // most one record.
        mFollowupAdapter = new OAPurchaseFollowAdapter(this);
        //包含的跟进记录
        mFollowupRecordLv.setAdapter(mFollowupAdapter);
        mfollowupjumptv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        // Order id used for every detail request and for the edit request.
        mCustomerid = getIntent().getStringExtra("extra:id");
        //评论布局
        mCommentAddapter = new OACommentListAdapter(this);
        //评论时间显示类型
        mCommentAddapter.setshowtimeformat(true);
        mListComment.setAdapter(mCommentAddapter);

        // The order of these five labels must match the status numbers 1 to 5 coming from the
        // server.
        itemlist.add("未处理");
        itemlist.add("询价中");
        itemlist.add("送货中");
        itemlist.add("质检合格并确认付款");
        itemlist.add("质检不合格已退货");
        mCommentAddapter.setmLongListener(new OACommentListAdapter.onLongListener() {
            @Override
            public void onCommentClick(final OACommentListBean bean) {
                // A tap on someone else's comment opens the input screen as a reply to it; a tap
                // on the user's own comment asks to delete it instead.
                if (!bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    Intent intent = new Intent(OAPurchaseOrderDetailActivity.this, CommentInputActivity.class);
                    intent.putExtra("log_id", Integer.valueOf(mPurchaseOrderDetailBean.getId()));
                    intent.putExtra("comment_id", Integer.valueOf(bean.id));
                    intent.putExtra("comment_name", bean.member_name);
                    // Type 14 and request code 304 match the new-comment path in onClick, so any
                    // return reloads the order in onActivityResult.
                    intent.putExtra("type", 14);
                    startActivityForResult(intent, 304);
                } else {
                    new CustomDialog.Builder(OAPurchaseOrderDetailActivity.this).setCancelable(false).setTitle("提示").setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    App.getInstance().getCompanyCreater();
                                    // Sends the comment id to the delete request; the reload
                                    // happens in its onSuccess.
                                    mDeletePurchaseReplyBiz.request(bean.id);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }

            @Override
            public void onCommentLongClick(OACommentListBean bean) {

            }
        });
        //获取订单详情
        mPurchaseOrderBusinessDetailBiz = new GetPurchaseOrderBusinessDetailBiz(new GetPurchaseOrderBusinessDetailBiz.OnListener() {

            @Override
            public void onSuccess(PurchaseOrderDetailBean bean) {
                // The bean is kept before drawing so the click handlers can later use its id,
                // name, amount and description.
                mPurchaseOrderDetailBean = bean;
                updataview(bean);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(OAPurchaseOrderDetailActivity.this, message);
            }
        });

        //按ID获取商务基本信息
        mPurchaseOrderBusinessDetailBiz.request(mCustomerid, mpage, 50);
        // Edit success reloads the detail with the standard page size so the new status shows.
        mEditCrmBusinessBiz = new EditCrmBusinessBiz(new EditCrmBusinessBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                mIsretryquest = false;
                mPurchaseOrderBusinessDetailBiz.request(mCustomerid, mpage, 50);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(OAPurchaseOrderDetailActivity.this, message);
            }
        });
        mDeletePurchaseReplyBiz = new DeletePurchaseReplyBiz(new DeletePurchaseReplyBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                // Empties the comment adapter before reloading, because updataview replaces the
                // adapter's data only when the new comment list is non-empty.
                mCommentAddapter.setDataSource(null);
                mIsretryquest = false;
                mPurchaseOrderBusinessDetailBiz.request(mCustomerid, mpage, 50);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(OAPurchaseOrderDetailActivity.this, message);
            }
        });
    }

    private void updataview(PurchaseOrderDetailBean bean) {
        if (bean != null) {
            // A comment count above 50 means page 1 with 50 items is incomplete, so the same order
            // is requested again with the count as page size and nothing is drawn yet. For
            // example, 73 comments: first reply reports 73, the second request asks for 73, the
            // flag is now true, and that reply is drawn.
            if (bean.getComment_count() > 50 && !mIsretryquest) {
                // more comments than the first page holds: request again with the full count
                mPurchaseOrderBusinessDetailBiz.request(mCustomerid, mpage, bean.getComment_count());
                mIsretryquest = true;
            } else {
                // Header shows the total comment count from the bean, not the size of the list
                // actually received.
                mCommentcounttv.setText("事务追踪 (" + bean.getComment_count() + ")");
                mCompanynametv.setText(bean.getName());
                // Plain amount text that changtxtcolor replaces with a coloured version whenever
                // the amount is non-empty.
                mAmounttv.setText(bean.getAmount() + "元");
                // With an empty category name the category view keeps whatever text it already
                // had.
                if (!TextUtils.isEmpty(bean.getBusiness_category_name())) {
                    mOrdertypetv.setText("采购类别：" + bean.getBusiness_category_name());
                }
                changtxtcolor(bean.getAmount(), bean.getStatus());
                mDetailtv.setText(bean.getDescription());
                // An empty or missing comment list hides the list view but leaves the adapter's
                // old data in place.
                if (bean.getComment_list() != null && bean.getComment_list().size() > 0) {
                    mCommentAddapter.setDataSource(bean.getComment_list());
                    mListComment.setVisibility(View.VISIBLE);
                } else {
                    mListComment.setVisibility(View.GONE);
                }
                //跟进记录
                //客户详情跟进显示的状态
                if (bean.getTracker_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    if (bean.getFollow_list() != null && bean.getFollow_list().size() > 0) {
                        List list = new ArrayList<>();
                        // Only the newest entry, the first in the list, is shown here; the jump
                        // link leads to the full list.
                        list.add(bean.getFollow_list().get(0));
                        mFollowupAdapter.setDataSource(list);
                        mFollowupRecordLv.setVisibility(View.VISIBLE);
                        mfollowemptytv.setVisibility(View.GONE);
                        mfollowuprecordtv.setText("跟进记录(" + bean.getFollow_count() + ")");
                        mfollowupjumptv.setText("查看更多");
                        mfollowupjumptv.setVisibility(View.VISIBLE);
                        isemptyfollow = false;
                    } else {
                        // Tracker with no records: the link offers writing a follow-up, and the
                        // record list and empty hint keep their current visibility.
                        mfollowuprecordtv.setText("跟进记录(0)");
                        mfollowupjumptv.setVisibility(View.VISIBLE);
                        mfollowupjumptv.setText("写跟进");
                        isemptyfollow = true;
                    }
                } else {

                    if (bean.getFollow_list() != null && bean.getFollow_list().size() > 0) {
                        List list = new ArrayList<>();
                        list.add(bean.getFollow_list().get(0));
                        mFollowupAdapter.setDataSource(list);
                        mFollowupRecordLv.setVisibility(View.VISIBLE);
                        mfollowemptytv.setVisibility(View.GONE);
                        mfollowuprecordtv.setText("跟进记录(" + bean.getFollow_count() + ")");
                        mfollowupjumptv.setText("查看更多");
                        mfollowupjumptv.setVisibility(View.VISIBLE);
                        isemptyfollow = false;
                    } else {
                        //不是本人所创建 不能写跟进
                        mFollowupRecordLv.setVisibility(View.GONE);
                        // Non-tracker with no records sees the empty hint and no link, since they
                        // cannot add a follow-up.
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
     * Rebuilds the amount and status texts as two-colour spans: the fixed five-character prefix in
     * dark grey, the value after it in its own colour.
     */
    private void changtxtcolor(String amount, int status) {
        if (!TextUtils.isEmpty(amount)) {
            SpannableStringBuilder builder = new SpannableStringBuilder("采购金额：" + amount + "元");
            // The prefix "采购金额：" is five characters, so 0 to 5 covers it and the red span runs
            // from 5 to the end. For amount "120" the text is "采购金额：120元", length 9, red over 5 to
            // 9.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5b5c")), 5, (amount + "元").length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mAmounttv.setText(builder);
        }
        // status is 1-based and indexes the five-entry itemlist, so only 1 to 5 resolve; status 1
        // maps to itemlist[0], "未处理". Any other status, 6 included, shows an empty label.
        String statusName = status >= 1 && status <= itemlist.size() ? itemlist.get(status - 1) : "";
        SpannableStringBuilder builder = new SpannableStringBuilder("跟进状态：" + statusName);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Each status from 1 to 5 gives its label a different colour over 5 to the label's end;
        // for status 3 the text "跟进状态：送货中" has length 8, so the blue span covers 5 to 8.
        if (status == 1) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 5, (itemlist.get(status - 1)).length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (status == 2) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f2a65c")), 5, (itemlist.get(status - 1)).length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (status == 3) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), 5, (itemlist.get(status - 1)).length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (status == 4) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#50d76a")), 5, (itemlist.get(status - 1)).length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (status == 5) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5b5c")), 5, (itemlist.get(status - 1)).length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (status == 6) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#50d76a")), 5, statusName.length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        mStatustv.setText(builder);
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the title bar, the new-comment button and the follow-up jump
        // link.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.business_comment:
                Intent intent2 = new Intent(this, CommentInputActivity.class);
                // Starts a new top-level comment on this order; request code 304 makes the return
                // reload the detail.
                intent2.putExtra("log_id", Integer.valueOf(mPurchaseOrderDetailBean.getId()));
                intent2.putExtra("type", 14);
                startActivityForResult(intent2, 304);
                break;
            case R.id.crm_detail_followup_record_jump_tv:
                // isemptyfollow, set by updataview, picks between writing the first follow-up and
                // viewing the full follow-up list.
                if (isemptyfollow) {
                    Intent intent4 = new Intent(this, OAPurchaseAddFollowUpActivity.class);
                    intent4.putExtra("extra:id", mPurchaseOrderDetailBean.getId());
                    startActivityForResult(intent4, 304);
                } else {
                    Intent intent3 = new Intent(this, OAPurchaseFollowupActivity.class);
                    intent3.putExtra("extra:id", mPurchaseOrderDetailBean.getId());
                    // Tells the follow-up list whether the current user is this order's tracker,
                    // using the same comparison as updataview.
                    intent3.putExtra("extra:info", mPurchaseOrderDetailBean.getTracker_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id));
                    startActivityForResult(intent3, 304);
                }

                break;

            default:
                break;
        }
    }

    private void showStatusDialog() {
        AppUtil.hideSoftInput(this);
        Util.alertBottomWheelCustomOption(this, "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                //点击确定按钮回调
                mstatusid = postion + 1;
                mEditCrmBusinessBiz.request(mCustomerid,
                        mPurchaseOrderDetailBean.getName(),
                        mPurchaseOrderDetailBean.getAmount(),
                        mstatusid,
                        mPurchaseOrderDetailBean.getDescription());
            }
        }, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with code 304 reloads regardless of resultCode, resetting the retry flag so a
        // large comment count again triggers a full fetch.
        if (requestCode == 304) {
            mIsretryquest = false;
            mPurchaseOrderBusinessDetailBiz.request(mCustomerid, mpage, 50);
        }
    }

}

/*
 * Shows one CRM business record (name, amount, follow-up status, description and its comment
 * thread) and lets the user change the status, reply to other people's comments or delete their
 * own. initialize reads the intent extras and wires the comment adapter and three request objects.
 * The detail request normally asks for 50 comments, and updataview either re-requests once with
 * the full comment count or fills the views. A status edit, a comment deletion or a RESULT_OK
 * return from the comment input screen each reset mIsretryquest and reload the detail. itemlist
 * maps list index i to status code i+1 for both the wheel picker and the status colouring.
 */
package com.app.xmmj.oa.activity;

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

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OACommentListAdapter;
import com.app.xmmj.oa.bean.CrmBusinessDetailBean;
import com.app.xmmj.oa.bean.OACommentListBean;
import com.app.xmmj.oa.biz.DeleteCrmReplyBiz;
import com.app.xmmj.oa.biz.EditCrmBusinessBiz;
import com.app.xmmj.oa.biz.GetCrmBusinessDetailBiz;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;

/**
 * 企业客户跟进记录的详情界面.
 */

public class OACRMBussinessDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView mCommentcounttv;
    private TextView mCompanynametv;
    private TextView mAmounttv;
    private TextView mStatustv;
    private TextView mChangeStatus;

    private TextView mDetailtv;
    private OACommentListAdapter mCommentAddapter;
    private UnScrollListView mListComment;
    /**
     * Never changed in the shown code, so every detail request asks for page 1 and the reload size
     * alone decides how many comments arrive.
     */
    private int mpage = 1;                      //从第一页开始
    private GetCrmBusinessDetailBiz mGetCrmBusinessDetailBiz;
    private CrmBusinessDetailBean mCrmBusinessDetailBean;
    private String mCustomerid;
    private LinearLayout mBottomll;
    /**
     * Set to true once the full-count re-request is issued, so the second response renders instead
     * of re-requesting again; every reload resets it so a grown comment count triggers a fresh
     * full fetch.
     */
    private boolean mIsretryquest = false;    //判断是否重新请求数据
    private EditCrmBusinessBiz mEditCrmBusinessBiz;              //编辑业务状态
    private DeleteCrmReplyBiz mDeleteCrmReplyBiz;                //删除评论的接口

    /**
     * Filled in initialize; position k holds the label for server status k+1.
     */
    private ArrayList<String> itemlist = new ArrayList<String>();//记录跟进状态

    private boolean iscreatinit = false;                    //判断是否是第一次创建

    //权限问题
    private boolean mPermission = false;

    //查看权限。
    private boolean mReadPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_crm_business_detail);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("业务详情")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).setRightText("操作历史")
                .setRightOnClickListener(this).build();
    }


    @Override
    protected void findView() {
        mCommentcounttv = (TextView) findViewById(R.id.bunisness_comment_count);
        mCompanynametv = (TextView) findViewById(R.id.crm_detail_title);
        mAmounttv = (TextView) findViewById(R.id.crm_detail_amount);
        mStatustv = (TextView) findViewById(R.id.crm_detail_status);
        mChangeStatus = (TextView) findViewById(R.id.change_status_tv);
        mDetailtv = (TextView) findViewById(R.id.business_detail_tv);
        mListComment = (UnScrollListView) findViewById(R.id.bunisness_list_comment);
        mChangeStatus.setOnClickListener(this);
        findViewById(R.id.business_comment).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Both default to false when the extra is absent; only mReadPermission is consulted in
        // this class, where true blocks status changes.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);

        // Same id is sent with every detail request and with the status edit.
        mCustomerid = getIntent().getStringExtra("extra:id");
        mCommentAddapter = new OACommentListAdapter(this);
        mCommentAddapter.setshowtimeformat(true);
        mListComment.setAdapter(mCommentAddapter);      //设置评论列表的适配器
        // The order is the status code order: 未处理 is status 1 and 汇款完成 is status 6; reordering
        // would mislabel statuses and send the wrong code from the picker.
        itemlist.add("未处理");
        itemlist.add("有意向");
        itemlist.add("拜访约谈中");
        itemlist.add("签约成功");
        itemlist.add("洽谈失败");
        itemlist.add("汇款完成");
        mCommentAddapter.setmLongListener(new OACommentListAdapter.onLongListener() {
            @Override
            public void onCommentLongClick(OACommentListBean data) {

            }

            @Override
            public void onCommentClick(OACommentListBean data) {
                // Someone else's comment opens the reply input aimed at that comment; your own
                // comment offers deletion instead.
                if (!data.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    //判断是否是自己的评论
                    Intent intent = new Intent(
                            OACRMBussinessDetailActivity.this,
                            CommentInputActivity.class);
                    // Integer.valueOf throws NumberFormatException unless both the business id and
                    // the comment id are numeric strings; type 10 is the same value the plain
                    // comment button sends.
                    intent.putExtra("log_id", Integer.valueOf(mCrmBusinessDetailBean.getId()));
                    intent.putExtra("comment_id", Integer.valueOf(data.id));
                    intent.putExtra("comment_name", data.member_name);
                    intent.putExtra("type",
                            10);
                    startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);        //发表功能
                } else {
                    final OACommentListBean item = data;
                    //弹出删除
                    new CustomDialog.Builder(OACRMBussinessDetailActivity.this)
                            .setCancelable(false).setTitle("提示").setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    App.getInstance().getCompanyCreater();
                                    // The outcome arrives in mDeleteCrmReplyBiz's listener, which
                                    // reloads the detail on success.
                                    mDeleteCrmReplyBiz.request(item.id);
                                    dialog.dismiss();   //删除
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });

        mGetCrmBusinessDetailBiz = new GetCrmBusinessDetailBiz(new GetCrmBusinessDetailBiz.OnListener() {

            @Override
            public void onSuccess(CrmBusinessDetailBean crmBusinessDetailBean) {

                // Cached for the history button, the comment button and the status picker, which
                // all bail out while it is still null.
                mCrmBusinessDetailBean = crmBusinessDetailBean;
                updataview(crmBusinessDetailBean);
            }

            @Override
            public void onFail(String message, int error_no) {
                ToastUtil.show(OACRMBussinessDetailActivity.this, message);


            }
        });
        // First load: page 1 with room for 50 comments; updataview decides whether a larger second
        // request is needed.
        mGetCrmBusinessDetailBiz.request(mCustomerid, mpage, 50);


        mEditCrmBusinessBiz = new EditCrmBusinessBiz(new EditCrmBusinessBiz.OnListener() {
            @Override
            public void onSuccess(String s) {
                // The edit call resends every field with the new status, so the new status is read
                // back by reloading rather than patched locally.
                mIsretryquest = false;
                mGetCrmBusinessDetailBiz.request(mCustomerid, mpage, 50);
            }

            @Override
            public void onFail(String message, int error_no) {
                ToastUtil.show(OACRMBussinessDetailActivity.this, message);

            }
        });

        mDeleteCrmReplyBiz = new DeleteCrmReplyBiz(new DeleteCrmReplyBiz.OnListener() {
            @Override
            public void onSuccess(String s) {
                // Cleared first because updataview only hides an empty comment list and never
                // resets the adapter, so without this the deleted comment would stay in the
                // adapter.
                mCommentAddapter.setDataSource(null);
                mIsretryquest = false;
                mGetCrmBusinessDetailBiz.request(mCustomerid, mpage, 50);
            }

            @Override
            public void onFail(String message, int error_no) {
                ToastUtil.show(OACRMBussinessDetailActivity.this, message);
            }
        });
    }


    //更新业务笔记的详情
    private void updataview(CrmBusinessDetailBean crmBusinessDetailBean) {

        if (crmBusinessDetailBean != null) {
            // Example: comment_count 120 on the first response sends request(id, 1, 120) and sets
            // the flag; the second response again reports 120, but the flag is now set, so the
            // views are filled.
            if (crmBusinessDetailBean.getComment_count() > 50 && !mIsretryquest) {   //当评论的数量大于默认加载的50条时，重新获取数据。
                mGetCrmBusinessDetailBiz.request(mCustomerid, mpage, crmBusinessDetailBean.getComment_count());
                mIsretryquest = true;
            } else {
                mCommentcounttv.setText("事物追踪 (" + crmBusinessDetailBean.getComment_count() + ")");
                mCompanynametv.setText(crmBusinessDetailBean.getName());
                // Plain text placeholder; changtxtcolor overwrites it with coloured text whenever
                // the amount is non-empty.
                mAmounttv.setText(crmBusinessDetailBean.getAmount() + "元");
                changtxtcolor(crmBusinessDetailBean.getAmount(), crmBusinessDetailBean.getStatus());        //设置颜色
                mDetailtv.setText(crmBusinessDetailBean.getDescription());
                // A null or empty comment list hides the list view.
                if (crmBusinessDetailBean.getComment_list() != null && crmBusinessDetailBean.getComment_list().size() > 0) {
                    mCommentAddapter.setDataSource(crmBusinessDetailBean.getComment_list());
                    mListComment.setVisibility(View.VISIBLE);
                } else {
                    mListComment.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置金额和跟踪状态的文字颜色
     *
     * @param amount 金额
     * @param status 状态
     */
    private void changtxtcolor(String amount, int status) {
        // An empty amount keeps the plain text set by updataview and skips the colouring.
        if (!TextUtils.isEmpty(amount)) {
            SpannableStringBuilder amountcontent = new SpannableStringBuilder("总值：" + amount + "元");
            ForegroundColorSpan colorSpanone = new ForegroundColorSpan(Color.parseColor("#333333"));
            amountcontent.setSpan(colorSpanone, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan colorSpanForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ef5b5c"));
            // The label 总值： is 3 characters, so the red span starts at 3; for amount "1000" it
            // ends at 4 + 1 + 3 = 8, covering the number and 元.
            amountcontent.setSpan(colorSpanForegroundColorSpan, 3, amount.length() + "元".length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mAmounttv.setText(amountcontent);
        }
        // status must be 1..6, because itemlist.get(status - 1) throws IndexOutOfBoundsException
        // for any other value.
        int k = status - 1;
        SpannableStringBuilder str = new SpannableStringBuilder("跟踪状态：" + itemlist.get(k));
        ForegroundColorSpan span0 = new ForegroundColorSpan(Color.parseColor("#333333"));
        // 跟踪状态： is 5 characters, so the label stays dark and the status text starts at index 5.
        str.setSpan(span0, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // All branches colour the same range and differ only in colour; for status 3, k = 2, 拜访约谈中
        // has length 5, so the span is 5..10 in orange.
        if (status == 1) {
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#909090"));
            str.setSpan(span, 5, 5 + itemlist.get(k).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (status == 2) {
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ad5cf2"));
            str.setSpan(span, 5, 5 + itemlist.get(k).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (status == 3) {
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#f2a65c"));
            str.setSpan(span, 5, 5 + itemlist.get(k).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (status == 4) {
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
            str.setSpan(span, 5, 5 + itemlist.get(k).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (status == 5) {
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ef5b5c"));
            str.setSpan(span, 5, 5 + itemlist.get(k).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (status == 6) {
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#50d76a"));
            str.setSpan(span, 5, 5 + itemlist.get(k).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        mStatustv.setText(str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_status_tv:
                // Read-only viewers get a toast instead of the picker.
                if (mReadPermission) {
                    ToastUtil.show(OACRMBussinessDetailActivity.this, "您的权限不足");
                } else {
                    showStatusDialog();
                }
                break;
            case R.id.left_iv:
                finish();//返回
                break;
            case R.id.right_tv:
                if (mCrmBusinessDetailBean == null) break;
                //查看操作历史
                Intent intent = new Intent(OACRMBussinessDetailActivity.this, OACRMBusinessHistroyActivity.class);
                // This relies on the detail having loaded. Taps before the first successful
                // response are ignored.
                intent.putExtra("extra:id", mCrmBusinessDetailBean.getId());
                startActivity(intent);
                break;
            case R.id.business_comment:
                // Same guard as the history button, since the comment input needs the business id.
                if (mCrmBusinessDetailBean == null) break;
                Intent intent1 = new Intent(this, CommentInputActivity.class);
                intent1.putExtra("log_id", Integer.valueOf(mCrmBusinessDetailBean.getId()));                   //当前业务的id
                intent1.putExtra("type", 10);
                startActivityForResult(intent1, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);

                break;

        }
    }

    /**
     * Last status code picked in the wheel, kept as the 1-based code rather than the wheel
     * position.
     */
    private int mstatusid;

    /**
     * Show status dialog.
     */
    private void showStatusDialog() {

        // Hides the soft keyboard before the bottom wheel opens.
        AppUtil.hideSoftInput(OACRMBussinessDetailActivity.this);

        Util.alertBottomWheelCustomOption(OACRMBussinessDetailActivity.this, "请选择",
                itemlist, new Util.OnWheelViewClick() {

                    @Override
                    public void onClick(View view, int position) {
                        if (mCrmBusinessDetailBean == null) return;
                        // The wheel is 0-based and status codes are 1-based: position 0 sends
                        // status 1.
                        mstatusid = position + 1;
                        // Name, amount and description come from the cached bean, so only the
                        // status changes on the server.
                        mEditCrmBusinessBiz.request(mCustomerid, mCrmBusinessDetailBean.getName()
                                , mCrmBusinessDetailBean.getAmount(), mstatusid, mCrmBusinessDetailBean.getDescription());
                    }
                }, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH) {
            // Only a comment actually posted from the input screen (request 304) triggers a
            // reload.
            mIsretryquest = false;
            // Resets the flag and requests 50 again so the full-count re-request can run if
            // needed.
            mGetCrmBusinessDetailBiz.request(mCustomerid, mpage, 50);
        }
    }
}

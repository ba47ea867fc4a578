/*
 * Shows one month's finance report, chosen by year and month strings from the launching intent,
 * and lets the user edit it. GetFinanceReportDetailBiz loads the report into mDetialBean.
 * updataview then fills the read-only screen with the content, the attachment and picture
 * fragments, the newest log entry and the comment list. The isedit flag switches between that view
 * and showEditView. A successful edit, log upload or reply deletion, or a finished reply screen,
 * each request the detail again, so the screen is always redrawn from server data.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.FinanceReportRecordAdapter;
import com.app.xmmj.oa.adapter.OAFinanceCommentAdapter;
import com.app.xmmj.oa.bean.FinaceRecordLogBean;
import com.app.xmmj.oa.bean.FinaceReportDetailBean;
import com.app.xmmj.oa.biz.FinanceUpLogBiz;
import com.app.xmmj.oa.biz.GetFinanceReportDetailBiz;
import com.app.xmmj.oa.biz.GetFinanceReportDetialEditBiz;
import com.app.xmmj.oa.biz.OAFinanceReportDeleteReplyBiz;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollListView;
import com.app.xmmj.widget.WaterMarkView;

import java.util.ArrayList;
import java.util.List;

/**
 * 财务报表详情详细日志记录
 */
public class OAFinanceReportDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView mCommentcounttv;
    private TextView mRecordEmptyTv;
    private TextView mRecordTipsTv;
    private View footerView;
    private EditText mContentEt;
    private UnScrollListView reportRecordLv;
    private FinanceReportRecordAdapter financeReportRecordAdapter;
    private String mId;
    private UploadAnnexFragment mAnnexFragment;
    private UploadPictureFragment mPictureFragment;
    /**
     * Last report returned by the server; it stays null until the first successful load, which is
     * why the click handlers check it before use.
     */
    private FinaceReportDetailBean mDetialBean;
    private GetFinanceReportDetailBiz mGetFinanceReportDetailBiz;
    private FinanceUpLogBiz mFinanceUpLogBiz;
    /**
     * Starts false so the annex fragment is created without upload rights. Both load callbacks set
     * it to true before passing it on.
     */
    private boolean iscanupannex = false;
    /**
     * Year and month keys reused by every reload request. The report is never fetched by its id.
     */
    private String choicemonthid;
    private String choiceyearid;
    private TitleBuilder mTitleBuilder;
    /**
     * True while the edit layout is shown. A reload response and the back button both branch on
     * it.
     */
    private boolean isedit = false;
    private GetFinanceReportDetialEditBiz mGetFinanceReportDetialEditBiz;
    private TextView mSubmitTv;
    private WaterMarkView mMarkView;
    private TextView mReportDetialTipstv;
    private UnScrollListView mListComment;
    private OAFinanceCommentAdapter mCommentAddapter;
    private OAFinanceReportDeleteReplyBiz mDeleteReplyBiz;
    private TextView mReplytv;
    private boolean isPause=false;

    @Override
    protected void onCreate(Bundle arg0, String classTag) {
        setContentView(R.layout.activity_finance_report_detail);
    }

    @Override
    protected void findView() {
        mReportDetialTipstv = (TextView) findViewById(R.id.report_title_tips);
        mContentEt = (EditText) findViewById(R.id.finance_detial_content_tv);
        mMarkView = (WaterMarkView) findViewById(R.id.finance_report_detail_mark_view);
        // The footer is inflated with no parent because it is attached later with addFooterView.
        // Tapping it opens the full log list for the loaded report.
        footerView = LayoutInflater.from(this).inflate(R.layout.finance_report_record_footer, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetialBean != null && !TextUtils.isEmpty(mDetialBean.getId())) {
                    Intent intent = new Intent(OAFinanceReportDetailActivity.this, OAFinanceAllRecordActivity.class);
                    intent.putExtra("extra:id", mDetialBean.getId());
                    startActivity(intent);
                }
            }
        });
        financeReportRecordAdapter = new FinanceReportRecordAdapter(this);
        reportRecordLv = (UnScrollListView) findViewById(R.id.reportRecordLv);
        mRecordEmptyTv = (TextView) findViewById(R.id.report_log_empty);
        mRecordTipsTv = (TextView) findViewById(R.id.finance_detail_record_tips_tv);
        mSubmitTv = (TextView) findViewById(R.id.submit_tv);
        mSubmitTv.setOnClickListener(this);
        mReplytv = (TextView) findViewById(R.id.finance_et_comment);
        mReplytv.setOnClickListener(this);
        mCommentcounttv = (TextView) findViewById(R.id.finance_detail_comment_tips_tv);
        mListComment = (UnScrollListView) findViewById(R.id.finance_list_comment);
        mCommentAddapter = new OAFinanceCommentAdapter(this);
        // A tap on another member's comment opens the reply input. A tap on the user's own comment
        // offers deletion. A long press offers deletion of any comment, but only to users for whom
        // getCompanyCreater returns true.
        mCommentAddapter.setmLongListener(new OAFinanceCommentAdapter.onLongListener() {
            @Override
            public void onCommentClick(final FinaceReportDetailBean.CommentListBean data) {
                // Compares the comment author with the signed-in member to choose between replying
                // and deleting.
                if (!data.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    Intent intent = new Intent(OAFinanceReportDetailActivity.this, CommentInputActivity.class);
                    // The report and comment ids are stored as strings in the bean and passed to
                    // the input screen as Integer extras.
                    intent.putExtra("log_id", Integer.valueOf(mDetialBean.getId()));
                    intent.putExtra("comment_id", Integer.valueOf(data.getId()));
                    intent.putExtra("comment_name", data.getMember_name());
                    intent.putExtra("type", 11);
                    // The reply screen's RESULT_OK comes back through onActivityResult, which
                    // reloads the report.
                    startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                } else {
                    //本人评论，可删除
                    new CustomDialog.Builder(OAFinanceReportDetailActivity.this)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    App.getInstance().getCompanyCreater();
                                    // A successful delete triggers mDeleteReplyBiz's onSuccess,
                                    // which reloads the report so the list and count update.
                                    mDeleteReplyBiz.request(data.getId());
                                    dialog.dismiss();
                                }

                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
            }

            @Override
            public void onCommentLongClick(final FinaceReportDetailBean.CommentListBean data) {
                App app = App.getInstance();
                // When this returns false the long press does nothing.
                if (app.getCompanyCreater()) {
                    new CustomDialog.Builder(OAFinanceReportDetailActivity.this)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    App.getInstance().getCompanyCreater();
                                    mDeleteReplyBiz.request(data.getId());
                                    dialog.dismiss();
                                }

                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();

                }

            }
        });
        mListComment.setAdapter(mCommentAddapter);

    }

    @Override
    protected void initialize() {
        // The fragments are created before the request objects, so the fields exist by the time
        // any response callback calls setDetailData on them.
        addAnnexFragment();
        addPicturerFragment();
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText(com.app.xmmj.R.string.finance_txt).build();
        mId = getIntent().getStringExtra("extra:id");
        choiceyearid = getIntent().getStringExtra("extra:finace_year");
        choicemonthid = getIntent().getStringExtra("extra:finace_month");
        // onFail swaps the data layout for the empty layout and clears both fragments. onSuccess
        // with a null bean changes only the layouts and keeps the previous mDetialBean.
        mGetFinanceReportDetailBiz = new GetFinanceReportDetailBiz(new GetFinanceReportDetailBiz.OnListener() {

            @Override
            public void onFail(String msg, int code) {
                findViewById(R.id.data_view).setVisibility(View.GONE);
                findViewById(R.id.emptyLay).setVisibility(View.VISIBLE);
                iscanupannex = true;
                mAnnexFragment.setDetailData(null);
                mAnnexFragment.setcanUpAnnex(iscanupannex);
                mPictureFragment.setDetailData(null);
            }

            @Override
            public void onSuccess(FinaceReportDetailBean detialBean) {
                iscanupannex = true;
                findViewById(R.id.data_view).setVisibility(View.VISIBLE);
                findViewById(R.id.emptyLay).setVisibility(View.GONE);
                if (detialBean != null) {
                    mDetialBean = detialBean;
                    // If a reload arrives while editing, the edit layout is rebuilt instead of the
                    // read-only one.
                    if (isedit) {
                        showEditView();

                    } else {
                        updataview(detialBean);

                    }

                }

            }
        });
        // Initial load, keyed by the year and month from the intent.
        mGetFinanceReportDetailBiz.request(choiceyearid, choicemonthid);
        mGetFinanceReportDetialEditBiz = new GetFinanceReportDetialEditBiz(new GetFinanceReportDetialEditBiz.OnListener() {

            // Puts the read-only widgets back and clears isedit, then reloads. Because isedit is
            // already false, the response takes the updataview path.
            @Override
            public void onSuccess() {
                ToastUtil.show(OAFinanceReportDetailActivity.this, "编辑成功");
                // Until the reload answers, the annex fragment shows the files of the bean that
                // was loaded before the edit.
                mAnnexFragment.setDetailData(mDetialBean.getFiles());
                mRecordTipsTv.setVisibility(View.VISIBLE);
                reportRecordLv.setVisibility(View.VISIBLE);
                mSubmitTv.setVisibility(View.GONE);
                mReplytv.setVisibility(View.VISIBLE);
                mTitleBuilder.setTitleText("编辑报表");
                mTitleBuilder.setRightTVVisible(true);
                isedit = false;
                mMarkView.setVisibility(View.VISIBLE);
                mReportDetialTipstv.setText("报表详情");
                mGetFinanceReportDetailBiz.request(choiceyearid, choicemonthid);
            }

            @Override
            public void onFail(String msg, int code) {
                // A failed submit stays in edit mode. The edit layout, submit button and typed
                // content stay on screen.
                ToastUtil.show(OAFinanceReportDetailActivity.this, "编辑失败");

            }
        });
        // A successful log upload from downloadUpdata reloads the report so the new log entry
        // appears.
        mFinanceUpLogBiz = new FinanceUpLogBiz(new FinanceUpLogBiz.OnListener() {

            @Override
            public void onSuccess() {
                mGetFinanceReportDetailBiz.request(choiceyearid, choicemonthid);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(OAFinanceReportDetailActivity.this, msg);
            }
        });
        mDeleteReplyBiz = new OAFinanceReportDeleteReplyBiz(new OAFinanceReportDeleteReplyBiz.OnCallbackListener() {

            @Override
            public void onSuccess() {
                mGetFinanceReportDetailBiz.request(choiceyearid, choicemonthid);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OAFinanceReportDetailActivity.this, msg);
            }
        });

    }

    /**
     * Draws the read-only view from a loaded report. Fragment data, content text, the edit button,
     * the latest log entry and the comments are all set here. It is also how the back button
     * restores the view after an edit is cancelled.
     */
    private void updataview(FinaceReportDetailBean detialBean) {
        mAnnexFragment.setcanUpAnnex(iscanupannex);
        mAnnexFragment.setDetailData(detialBean.getFiles());
        mPictureFragment.setDetailData(detialBean.getPics());
        // The separator line shows only when the report has at least one file.
        if (detialBean.getFiles() != null && detialBean.getFiles().size() > 0) {
            findViewById(R.id.cut_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.cut_line).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detialBean.getContent())) {
            mContentEt.setText(detialBean.getContent());
        } else {
            // Placeholder for an empty report. showEditView recognises this exact text and clears
            // it.
            mContentEt.setText("本月无报表详情");
        }

        // Disabled so the content reads as plain text outside edit mode.
        mContentEt.setEnabled(false);
        // The edit button is attached only when operation is 1. The right_tv handler checks the
        // same value again.
        if (detialBean.getOperation() == 1) {
            mTitleBuilder.setRightText("编辑").setRightOnClickListener(this);
        }
        List<FinaceRecordLogBean> list = new ArrayList<FinaceRecordLogBean>();
        if (detialBean.getLog() != null && detialBean.getLog().size() > 0) {
            mRecordEmptyTv.setVisibility(View.GONE);
            // Works out how many log entries to show inline. With two or more entries size becomes
            // 1; with exactly one it is also 1, so the first entry is the only one shown. Example:
            // 3 entries give size 1, and the footer is added so the other two can be reached.
            int size = 0;
            if (detialBean.getLog().size() > 1) {
                size = 1;
            } else {
                size = detialBean.getLog().size();
            }
            // Reduces to having more than one log entry. The footer count check stops repeated
            // reloads from adding the footer a second time.
            if ((size > 1 || detialBean.getLog().size() > 1) && reportRecordLv.getFooterViewsCount() <= 0) {
                reportRecordLv.addFooterView(footerView);
            }
            // The adapter is set after addFooterView, which ListView versions that need footers
            // added before the adapter depend on.
            reportRecordLv.setAdapter(financeReportRecordAdapter);
            // Copies the leading entries into a new list, so the adapter does not hold a view into
            // the bean's log list.
            list.addAll(detialBean.getLog().subList(0, size));
            financeReportRecordAdapter.setDataSource(list);
            mRecordTipsTv.setVisibility(View.VISIBLE);
            reportRecordLv.setVisibility(View.VISIBLE);
        } else {
            // With no log entries the list is hidden and the empty text is shown instead.
            reportRecordLv.setVisibility(View.GONE);
            mRecordEmptyTv.setVisibility(View.VISIBLE);
        }
        // The header shows the server's comment_count, not the size of the comment list.
        mCommentcounttv.setText("事务追踪" + "(" + detialBean.getComment_count() + ")");
        mCommentcounttv.setVisibility(View.VISIBLE);
        mListComment.setVisibility(View.VISIBLE);
        // This runs on every reload, so added or deleted comments appear once the new response
        // arrives.
        mCommentAddapter.setDataSource(detialBean.getComment_list());
    }

    private void addAnnexFragment() {
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mAnnexFragment.setcanUpAnnex(iscanupannex);
        // The annex fragment goes into the log_header_container slot. Later calls reach it through
        // the mAnnexFragment field, not through the fragment manager.
        getSupportFragmentManager().beginTransaction().add(R.id.log_header_container, mAnnexFragment).commit();
    }

    private void addPicturerFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        mPictureFragment.setmIsToCrop(false);
        // The picture fragment goes into the separate log_header_picture slot.
        getSupportFragmentManager().beginTransaction().add(R.id.log_header_picture, mPictureFragment).commit();
    }

    /**
     * Handles the title bar's back and edit buttons, the submit button and the comment entry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // In edit mode, back asks for confirmation instead of closing the screen.
                if (isedit) {
                    new CustomDialog.Builder(OAFinanceReportDetailActivity.this).setMessage("是否确认取消编辑").setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mRecordTipsTv.setVisibility(View.VISIBLE);
                            reportRecordLv.setVisibility(View.VISIBLE);
                            mSubmitTv.setVisibility(View.GONE);
                            mReplytv.setVisibility(View.VISIBLE);
                            mTitleBuilder.setTitleText("编辑报表");
                            mTitleBuilder.setRightTVVisible(true);
                            isedit = false;
                            mMarkView.setVisibility(View.VISIBLE);
                            mReportDetialTipstv.setText("报表详情");
                            // Redraws from the cached mDetialBean without a reload. This
                            // overwrites the typed text and resets both fragments to the bean's
                            // files and pictures, so unsaved changes are dropped.
                            updataview(mDetialBean);

                        }
                    }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                } else {
                    // Outside edit mode, back closes the screen.
                    finish();
                }

                break;
            case R.id.right_tv:
                if (null != mDetialBean && mDetialBean.getOperation() == 1) {
                    showEditView();
                }
                break;
            case R.id.submit_tv:
                if (mDetialBean != null && !TextUtils.isEmpty(mDetialBean.getId())) {
                    // Sends the report id, the edited text and both fragments' current lists. The
                    // second and fourth arguments are passed as null. On success the read-only
                    // view returns and the report reloads; on failure edit mode stays.
                    mGetFinanceReportDetialEditBiz.request(mDetialBean.getId(), null, mContentEt.getText().toString(), null, mAnnexFragment.getList(), mPictureFragment.getList());
                }
                break;
            case R.id.finance_et_comment:
                // Opens the reply input for a new top-level comment on this report. A RESULT_OK
                // return reloads the report.
                Intent intent = new Intent(this, CommentInputActivity.class);
                intent.putExtra("log_id", Integer.valueOf(mDetialBean.getId()));
                intent.putExtra("type", 11);
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                break;
        }
    }

    /**
     * Switches to edit mode. It shows the submit button and lets both fragments edit, then hides
     * the log, reply entry and comments. It also sets isedit, which later reloads and the back
     * button read.
     */
    private void showEditView() {
        mRecordEmptyTv.setVisibility(View.GONE);
        mTitleBuilder.setTitleText("编辑报表");
        mTitleBuilder.setRightTVVisible(false);
        findViewById(R.id.cut_line).setVisibility(View.VISIBLE);
        // Builds a heading from the year and month ids. For example, year 2023 and month 5 give
        // "2023年5月报表详情".
        mReportDetialTipstv.setText(mDetialBean.getYear_id() + "年" + mDetialBean.getMouth_id() + "月报表详情");
        isedit = true;
        mMarkView.setVisibility(View.GONE);
        mContentEt.setEnabled(true);
        // The field is cleared and given a hint when it is empty or only holds the placeholder
        // from updataview. Existing content stays as editable text.
        String currentText = mContentEt.getText().toString();
        // Example: a report with empty content that shows the "本月无报表详情" placeholder is cleared and
        // given the hint. A report whose content is "abc" keeps "abc" to edit.
        if (TextUtils.isEmpty(currentText) || (TextUtils.isEmpty(mDetialBean.getContent()) && "本月无报表详情".equals(currentText))) {
            mContentEt.setText("");
            mContentEt.setHint("请输入你要编辑的内容");
        }
        // Both fragments switch to their editable state. updataview's setDetailData calls return
        // them to display data when edit mode ends.
        mAnnexFragment.setShowEdit();
        mPictureFragment.setShowEdit();
        mRecordTipsTv.setVisibility(View.GONE);
        reportRecordLv.setVisibility(View.GONE);
        mSubmitTv.setVisibility(View.VISIBLE);
        mReplytv.setVisibility(View.GONE);
        // The comment count and comment list are hidden here. updataview sets them visible again
        // when the read-only view returns.
        mCommentcounttv.setVisibility(View.GONE);
        mListComment.setVisibility(View.GONE);
    }


    /**
     * Public entry point that records a log entry carrying the given url for the loaded report. It
     * does nothing until a report with an id has loaded. A successful upload reloads the report.
     */
    public void downloadUpdata(String url) {
        if (mDetialBean != null && !TextUtils.isEmpty(mDetialBean.getId())) {
            mFinanceUpLogBiz.request(mDetialBean.getId(), "2", url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            isPause=false;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause=true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH) {
            mGetFinanceReportDetailBiz.request(choiceyearid, choicemonthid);
        }
    }
}

/*
 * Loads one month's finance report, using the year and month from the launching intent, and shows
 * its text in an editable field. Its file and picture lists go to two upload fragments, and the
 * edited text and both fragments' lists are sent back through an edit request. The fragments are
 * created before any request is made, so both load callbacks can reach them. A successful log
 * upload through downloadUpdata reloads the report, and a successful edit closes the screen.
 * Submitting and log uploads both need a loaded report with a non-empty id.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.FinaceReportDetailBean;
import com.app.xmmj.oa.biz.FinanceUpLogBiz;
import com.app.xmmj.oa.biz.GetFinanceReportDetailBiz;
import com.app.xmmj.oa.biz.GetFinanceReportDetialEditBiz;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 功能：编辑财经报表详情
 */
public class OAFinanceEditReportDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TitleBuilder mTitleBuilder;
    private String mId;
    private TextView mReportDetialTipstv;
    private EditText mContentEt;
    /**
     * Whether the annex fragment may add new entries. It is false while the report is loading and
     * becomes true once the load request returns, whether it succeeded or failed.
     */
    private boolean iscanupannex = false;

    private UploadAnnexFragment mAnnexFragment;
    private UploadPictureFragment mPictureFragment;
    private FinanceUpLogBiz mFinanceUpLogBiz;
    private String choicemonthid;
    private String choiceyearid;
    private GetFinanceReportDetailBiz mGetFinanceReportDetailBiz;
    private GetFinanceReportDetialEditBiz mGetFinanceReportDetialEditBiz;

    /**
     * The last successfully loaded report. It stays null after a failed load, and then submit and
     * downloadUpdata do nothing.
     */
    private FinaceReportDetailBean mDetialBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_finance_edit_report_detail);
    }

    @Override
    protected void findView() {
        mReportDetialTipstv = (TextView) findViewById(R.id.report_title_tips);
        mContentEt = (EditText) findViewById(R.id.finance_detial_content_tv);
    }

    @Override
    protected void initialize() {
        // Both fragments are created here, before the request below is made, because both outcomes
        // of the detail request call into them.
        addAnnexFragment();
        addPicturerFragment();
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.finance_txt)
                .build();

        mId = getIntent().getStringExtra("extra:id");
        choiceyearid = getIntent().getStringExtra("extra:finace_year");
        choicemonthid = getIntent().getStringExtra("extra:finace_month");

        mGetFinanceReportDetailBiz = new GetFinanceReportDetailBiz(new GetFinanceReportDetailBiz.OnListener() {
            @Override
            public void onSuccess(FinaceReportDetailBean bean) {
                // This is set before updataview so that the annex fragment receives true when
                // updataview configures it.
                iscanupannex = true;
                findViewById(R.id.data_view).setVisibility(View.VISIBLE);
                findViewById(R.id.emptyLay).setVisibility(View.GONE);
                // A null bean still switches to the data view, but the fields and mDetialBean keep
                // their previous values.
                if (bean != null) {
                    mDetialBean = bean;
                    updataview(bean);// 显示数据
                }
            }

            @Override
            public void onFail(String error, int error_code) {
                findViewById(R.id.data_view).setVisibility(View.GONE);
                findViewById(R.id.emptyLay).setVisibility(View.VISIBLE);
                iscanupannex = true;
                // On failure both fragments are cleared to no data, while annex adding is still
                // enabled.
                mAnnexFragment.setDetailData(null);
                mAnnexFragment.setcanUpAnnex(iscanupannex);// 更新是否可以新增条目
                mPictureFragment.setDetailData(null);
            }
        });
        // The report is looked up by year and month; editing later uses the id of the loaded bean,
        // not the extra:id value.
        mGetFinanceReportDetailBiz.request(choiceyearid, choicemonthid);

        mGetFinanceReportDetialEditBiz = new GetFinanceReportDetialEditBiz(new GetFinanceReportDetialEditBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(OAFinanceEditReportDetailActivity.this, "编辑成功");
                // A successful edit closes the screen; a failure only shows a toast and keeps the
                // entered content.
                finish();
            }

            @Override
            public void onFail(String error, int error_code) {
                ToastUtil.show(OAFinanceEditReportDetailActivity.this, "编辑失败");
            }
        });
        mFinanceUpLogBiz = new FinanceUpLogBiz(new FinanceUpLogBiz.OnListener() {
            // After a log upload succeeds the whole report is requested again, so updataview runs
            // again with the new file and picture lists.
            @Override
            public void onSuccess() {
                // 重新刷新数据
                mGetFinanceReportDetailBiz.request(choiceyearid, choicemonthid);
            }

            @Override
            public void onFail(String error, int error_code) {
                ToastUtil.show(OAFinanceEditReportDetailActivity.this, error);
            }
        });
    }

    /**
     * 更新界面
     *
     * @param bean
     */
    private void updataview(FinaceReportDetailBean bean) {

        // 设置线是否隐藏
        if (bean.getFiles() != null && bean.getFiles().size() > 0) {
            findViewById(R.id.cut_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.cut_line).setVisibility(View.GONE);
        }

        // Empty server content does not overwrite the field, so text already in it survives a
        // reload, and the hint below is set only when the field is still empty.
        if (!TextUtils.isEmpty(bean.getContent())) {
            mContentEt.setText(bean.getContent());
        }

        mTitleBuilder.setTitleText("编辑报表");
        mTitleBuilder.setRightTVVisible(false);
        findViewById(R.id.cut_line).setVisibility(View.VISIBLE);
        // Year and month are read from mDetialBean, which the success callback assigns just before
        // calling this method, so they match the bean passed in.
        mReportDetialTipstv.setText(mDetialBean.getYear_id() + "年" + mDetialBean.getMouth_id() + "月报表详情");

        mContentEt.setEnabled(true);
        if (TextUtils.isEmpty(mContentEt.getText().toString())) {
            mContentEt.setHint("请输入你要编辑的内容");
        }


        // iscanupannex is already true here, so the annex list accepts new entries; the bean's
        // files and pictures then fill both fragments, which are switched to edit mode.
        mAnnexFragment.setcanUpAnnex(iscanupannex);// 更新是否可以新增条目
        mAnnexFragment.setDetailData(bean.getFiles());
        mPictureFragment.setDetailData(bean.getPics());
        mAnnexFragment.setShowEdit();// 可以编辑
        mPictureFragment.setShowEdit();// 可以编辑
    }

    private void addAnnexFragment() {
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mAnnexFragment.setcanUpAnnex(iscanupannex);// 更新是否可以新增条目
        // Each fragment goes into its own container; these helpers are called once, from
        // initialize.
        getSupportFragmentManager().beginTransaction().add(R.id.log_header_container, mAnnexFragment).commit();
    }

    private void addPicturerFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        mPictureFragment.setmIsToCrop(false);
        getSupportFragmentManager().beginTransaction().add(R.id.log_header_picture, mPictureFragment).commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:// 取消

                // Leaving asks for confirmation first: only the positive button closes the screen,
                // and the negative one just dismisses the dialog.
                new CustomDialog.Builder(OAFinanceEditReportDetailActivity.this).setMessage("是否确认取消编辑").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.submit_tv:
                // Submit is ignored until a report with an id has loaded. It sends that id, the
                // current text and both fragments' lists, with the other two arguments passed as
                // null.
                if (mDetialBean != null && !TextUtils.isEmpty(mDetialBean.getId())) {
                    mGetFinanceReportDetialEditBiz.request(mDetialBean.getId(), null, mContentEt.getText().toString(), null,
                            mAnnexFragment.getList(), mPictureFragment.getList());
                }
                break;
        }
    }

    /**
     * Sends a log request for the loaded report with the given url and the fixed argument "2".
     * Without a loaded report that has an id, the call does nothing.
     */
    public void downloadUpdata(String url) {
        if (mDetialBean != null && !TextUtils.isEmpty(mDetialBean.getId())) {
            mFinanceUpLogBiz.request(mDetialBean.getId(), "2", url);
        }
    }

    private boolean isPause = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            isPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }
}

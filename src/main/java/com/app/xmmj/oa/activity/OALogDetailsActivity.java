/*
 * Displays a read-only log fetched by the id in the "extra:id" string extra. initialize sets up
 * the title bar and picture grid and starts the request through OALogDetailsBiz. onSuccess fills
 * in author, avatar, date, title, text sections, remark and pictures, then uses the log type to
 * pick which sections show and how they are labelled. A failure only toasts the message.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAPictureAdapter;
import com.app.xmmj.oa.bean.OALogDetailsBean;
import com.app.xmmj.oa.biz.OALogDetailsBiz;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollGridView;

import java.util.ArrayList;

public class OALogDetailsActivity extends BaseActivity implements View.OnClickListener,
        OALogDetailsBiz.OnCallbackListener {

    private ImageView mAvatar;
    private TextView mTvName;
    private TextView mTvDate;

    private TextView mTvTitle;

    private LinearLayout mLayoutContent;
    private TextView mTvContent;
    private TextView mEtContent;

    private LinearLayout mLayoutSummary;
    private TextView mTvSummary;
    private TextView mEtSummary;

    private LinearLayout mLayoutPlan;
    private TextView mTvPlan;
    private TextView mEtPlan;

    private LinearLayout mLayoutRemark;
    private TextView mEtRemark;

    private UnScrollGridView mGridView;
    private OAPictureAdapter mAdapter;

    private OALogDetailsBiz mLogDetailsBiz;
    private TitleBuilder mTitleBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_log_details);
    }

    @Override
    protected void findView() {
        mAvatar = (ImageView) findViewById(R.id.log_avatar);
        mTvName = (TextView) findViewById(R.id.log_tv_name);
        mTvDate = (TextView) findViewById(R.id.log_tv_date);

        mTvTitle = (TextView) findViewById(R.id.log_tv_title);

        mLayoutContent = (LinearLayout) findViewById(R.id.log_layout_content);
        mTvContent = (TextView) findViewById(R.id.log_tv_content);
        mEtContent = (TextView) findViewById(R.id.log_et_content);

        mLayoutSummary = (LinearLayout) findViewById(R.id.log_layout_summary);
        mTvSummary = (TextView) findViewById(R.id.log_tv_summary);
        mEtSummary = (TextView) findViewById(R.id.log_et_summary);

        mLayoutPlan = (LinearLayout) findViewById(R.id.log_layout_plan);
        mTvPlan = (TextView) findViewById(R.id.log_tv_plan);
        mEtPlan = (TextView) findViewById(R.id.log_et_plan);

        mLayoutRemark = (LinearLayout) findViewById(R.id.log_layout_remark);
        mEtRemark = (TextView) findViewById(R.id.log_et_remark);

        mGridView = (UnScrollGridView) findViewById(R.id.log_grid_picture);
    }

    @Override
    protected void initialize() {
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with the id extra.
        String id = extras.getString("extra:id");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .build();

        mAdapter = new OAPictureAdapter(this);
        mGridView.setAdapter(mAdapter);

        mLogDetailsBiz = new OALogDetailsBiz(this);
        mLogDetailsBiz.request(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's left text view is handled; other clicks fall through.
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(OALogDetailsBean bean) {
        if (bean == null) {
            return;
        }
        mTitleBuilder.setTitleText(bean.member + "的日志");

        // Null or empty text fields are shown as empty strings.
        mTvName.setText(TextUtils.isEmpty(bean.member) ? "" : bean.member);
        OAImageLoader.displayImage(bean.avatar, mAvatar);
        mTvDate.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
        mTvTitle.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
        mEtContent.setText(TextUtils.isEmpty(bean.description) ? "" : bean.description);
        mEtSummary.setText(TextUtils.isEmpty(bean.summary) ? "" : bean.summary);
        mEtPlan.setText(TextUtils.isEmpty(bean.plan) ? "" : bean.plan);
        String note = bean.note;
        // The remark section shows only for a non-empty note and is hidden otherwise.
        if (!TextUtils.isEmpty(note)) {
            mLayoutRemark.setVisibility(View.VISIBLE);
            mEtRemark.setText(note);
        } else {
            mLayoutRemark.setVisibility(View.GONE);
        }

        ArrayList<String> pics = bean.pics;
        // The picture grid is hidden when the list is null or empty.
        if (pics != null && pics.size() > 0) {
            mGridView.setVisibility(View.VISIBLE);
            mAdapter.setDataSource(pics);
        } else {
            mGridView.setVisibility(View.GONE);
        }
        // An empty type becomes 0, which matches no case, so the sections keep their layout
        // visibility; a non-numeric type throws NumberFormatException, and "2", for example,
        // selects the weekly labels.
        int type = TextUtils.isEmpty(bean.type) ? 0 : Integer.valueOf(bean.type);
        switch (type) {
            // Type 1 shows only the content section, with the plain content label.
            case 1:
                mLayoutContent.setVisibility(View.VISIBLE);
                mLayoutSummary.setVisibility(View.GONE);
                mLayoutPlan.setVisibility(View.GONE);
                mTvContent.setText(R.string.content);
                break;
            // Type 2 shows all three sections with weekly labels for work done, summary and plan.
            case 2:
                mLayoutContent.setVisibility(View.VISIBLE);
                mLayoutSummary.setVisibility(View.VISIBLE);
                mLayoutPlan.setVisibility(View.VISIBLE);
                mTvContent.setText(R.string.work_done_this_week);
                mTvSummary.setText(R.string.summary_of_the_work_week);
                mTvPlan.setText(R.string.this_week_work_plan);
                break;
            // Type 3 shows the same three sections with monthly labels.
            case 3:
                mLayoutContent.setVisibility(View.VISIBLE);
                mLayoutSummary.setVisibility(View.VISIBLE);
                mLayoutPlan.setVisibility(View.VISIBLE);
                mTvContent.setText(R.string.this_month_to_complete_the_work);
                mTvSummary.setText(R.string.summary_of_the_work_month);
                mTvPlan.setText(R.string.this_month_work_plan);
                break;
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg + "");
    }
}

/*
 * Shows one approver's opinion on an approval: name, avatar, time, status text, reason, and a
 * picture grid and attachment list. All data comes from the launching intent's extras: a
 * parcelable checker bean under "extra:approve_opinion_detail" and a separate time string.
 * initialize reads these and fills the views that findView looked up. The back text in the title
 * bar is routed to onClick, which closes the screen.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.UploadAnnexAdapter;
import com.app.xmmj.oa.adapter.UploadPictureAdapter;
import com.app.xmmj.oa.bean.OAApproveDetailsCheckerBean;
import com.app.xmmj.oa.util.FullyGridLayoutManager;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.FullyLinearLayoutManager;

/**
 * 审批意见详情
 */
public class ApproveOpinionDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView ivHead;
    private TextView tvTime;
    private TextView tvName;
    private TextView tvStatus;
    private TextView tvUserTime;
    private TextView tvContent;
    private RecyclerView picRecyclerView;
    private RecyclerView annexRecyclerView;
    private UploadPictureAdapter pictureAdapter;
    private UploadAnnexAdapter loadAnnexAdapter;
    private TitleBuilder mTitleBuilder;

    /**
     * Only inflates the layout here; the views are looked up in findView and filled in initialize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_approve_opinion_detail);
    }

    /**
     * Caches every view that initialize writes into, so it has to run before initialize or those
     * fields are still null.
     */
    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        ivHead = (ImageView) findViewById(R.id.ivHead);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvName = (TextView) findViewById(R.id.tvName);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvUserTime = (TextView) findViewById(R.id.tvUserTime);
        tvContent = (TextView) findViewById(R.id.tvContent);
        picRecyclerView = (RecyclerView) findViewById(R.id.picRecyclerView);
        annexRecyclerView = (RecyclerView) findViewById(R.id.annexRecyclerView);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("\u8be6\u60c5")
                .build();
        // Without extras the method stops here, leaving the layout's defaults and no adapters on
        // either RecyclerView.
        Bundle bundle = getIntent().getExtras();
        if(bundle == null) return;
        OAApproveDetailsCheckerBean oaApproveDetailsCheckerBean = bundle.getParcelable("extra:approve_opinion_detail");
        // This extra goes into tvUserTime exactly as passed, while the bean's own time is
        // formatted below with the pattern "yyyy-MM-dd HH:mm".
        String tvUserTimeStr = bundle.getString("extra:approve_opinion_detail_time");
        // A null or empty member name is shown as an empty string instead.
        tvName.setText(TextUtils.isEmpty(oaApproveDetailsCheckerBean.member_name)? "" : oaApproveDetailsCheckerBean.member_name);
        OAImageLoader.displayImage(oaApproveDetailsCheckerBean.avatar, ivHead);
        tvTime.setText(OATimeUtils.getTime(oaApproveDetailsCheckerBean.time, "yyyy-MM-dd HH:mm"));
        tvContent.setText(oaApproveDetailsCheckerBean.reason);
        tvUserTime.setText(tvUserTimeStr);
        tvStatus.setText(oaApproveDetailsCheckerBean.text);
        // The bean's color code picks the status text color: 1 and 2 use the same color, 4 and 6
        // use another, 3 and 5 each have their own, and any other value keeps the color from the
        // layout.
        if(oaApproveDetailsCheckerBean.color == 1) {
            tvStatus.setTextColor(getResources().getColor(R.color.initiate_application));
        } else if(oaApproveDetailsCheckerBean.color == 2) {
            tvStatus.setTextColor(getResources().getColor(R.color.initiate_application));
        } else if(oaApproveDetailsCheckerBean.color == 3) {
            tvStatus.setTextColor(getResources().getColor(R.color.oa_red_for_not_pass));
        } else if(oaApproveDetailsCheckerBean.color == 4) {
            tvStatus.setTextColor(getResources().getColor(R.color.approval));
        } else if(oaApproveDetailsCheckerBean.color == 5) {
            tvStatus.setTextColor(getResources().getColor(R.color.oa_gray_txt));
        } else if(oaApproveDetailsCheckerBean.color == 6) {
            tvStatus.setTextColor(getResources().getColor(R.color.approval));
        }

        //图片
        pictureAdapter = new UploadPictureAdapter();
        pictureAdapter.setDisplay(true);
        pictureAdapter.setShowDetail(true);
        // Lays pictures out four per row, and reports no vertical scrolling, so the grid does not
        // scroll on its own.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        picRecyclerView.setLayoutManager(fullyGridLayoutManager);
        picRecyclerView.setAdapter(pictureAdapter);
        // Pictures are handed over only after the layout manager and adapter are attached to the
        // RecyclerView.
        pictureAdapter.setData(oaApproveDetailsCheckerBean.pics);
        //附件
        loadAnnexAdapter = new UploadAnnexAdapter(this);
        loadAnnexAdapter.setShowDetail(true);
        FullyLinearLayoutManager fulLinearLayoutManager = new FullyLinearLayoutManager(this);
        annexRecyclerView.setLayoutManager(fulLinearLayoutManager);
        annexRecyclerView.setAdapter(loadAnnexAdapter);
        loadAnnexAdapter.setData(oaApproveDetailsCheckerBean.files);
    }

    @Override
    public void onClick(View v) {
        // Only the title's left text, registered with setLeftOnClickListener in initialize, is
        // handled; it finishes the activity, and any other view id does nothing.
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            default:
                break;
        }
    }

}

/*
 * initialize takes the approval id and title from the extras, builds the detail, urge and withdraw
 * request objects, and sends the first detail request. onSuccess is called back each time a load
 * finishes. It fills the header and form rows, builds the flow rows from the applicant plus each
 * checker, and shows only the buttons the logged-in member may use. Agree, refuse and transfer go
 * through the opinion screen. Urge and withdraw call the server directly. Every successful action
 * sets mChanged and reloads the details. onBackPressed turns mChanged into the result handed back
 * to the caller.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OAApprovalResultAdapter;
import com.app.xmmj.oa.adapter.OAApproveDetailsDataAdapter;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OAApproveDetailsBean;
import com.app.xmmj.oa.bean.OAApproveDetailsCheckerBean;
import com.app.xmmj.oa.bean.OAApproveListBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.ApprovalBackBiz;
import com.app.xmmj.oa.biz.OAApproveDetailsBiz;
import com.app.xmmj.oa.biz.OAApproveUrgentBiz;
import com.app.xmmj.oa.util.DownloadUtil;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;

/**
 * 审批详情：申请人、表单内容、抄送人、审批流程；当前审批人可同意、拒绝、转交，
 * 申请人在审批未完成时可催办、撤回，所有人可进入评论。
 * 审批id来自"extra:id"，或"extra:bean"（ApproveListBean / OAApproveListBean）。
 * 处理过审批后返回RESULT_OK。
 */
public class ApproveDetailsActivity extends BaseActivity implements View.OnClickListener,
        OAApproveDetailsBiz.OnCallbackListener {

    /**
     * These request codes let onActivityResult tell the opinion screen's result apart from the
     * member picker's.
     */
    private static final int REQUEST_OPINION = 0x101;
    private static final int REQUEST_TRANSFER = 0x102;

    private ImageView mAvatarIv;
    private TextView mNameTv, mDepartmentTv, mStatusTv, mTimeTv, mNoticeTv;
    private View mAgreeTv, mRefuseTv, mTransferTv, mUrgeTv, mBackTv;
    private OAApproveDetailsDataAdapter mDataAdapter;
    private OAApprovalResultAdapter mResultAdapter;

    private String mID;
    private OAApproveDetailsBean mDetailBean;
    private OAApproveDetailsBiz mDetailsBiz;
    private OAApproveUrgentBiz mUrgentBiz;
    private ApprovalBackBiz mBackBiz;
    /**
     * Set after a successful urge, a withdrawal or an opinion that returns OK. Because
     * onBackPressed checks it, the caller gets RESULT_OK only when something changed here.
     */
    private boolean mChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_approve_details_activity);
    }

    @Override
    protected void findView() {
        mAvatarIv = (ImageView) findViewById(R.id.approve_details_avatar_iv);
        mNameTv = (TextView) findViewById(R.id.approve_details_name_tv);
        mDepartmentTv = (TextView) findViewById(R.id.approve_details_department_tv);
        mStatusTv = (TextView) findViewById(R.id.approve_details_status_tv);
        mTimeTv = (TextView) findViewById(R.id.approve_details_time_tv);
        mNoticeTv = (TextView) findViewById(R.id.approve_details_notice_tv);
        mAgreeTv = findViewById(R.id.approve_details_agree_tv);
        mRefuseTv = findViewById(R.id.approve_details_refuse_tv);
        mTransferTv = findViewById(R.id.approve_details_transfer_tv);
        mUrgeTv = findViewById(R.id.approve_details_urge_tv);
        mBackTv = findViewById(R.id.approve_details_back_tv);
        // The track view is needed only for its click, so it is not kept in a field.
        for (View v : new View[]{mAgreeTv, mRefuseTv, mTransferTv, mUrgeTv, mBackTv,
                findViewById(R.id.approve_details_track_tv)}) {
            v.setOnClickListener(this);
        }
        mDataAdapter = new OAApproveDetailsDataAdapter(this);
        mDataAdapter.setOnDownloadListener(new OAApproveDetailsDataAdapter.OnDownloadListener() {
            @Override
            public void onDownload(OAAnnexBean item) {
                // A download starts only when the attachment has both a url and a name; otherwise
                // the tap does nothing.
                if (!TextUtils.isEmpty(item.url) && !TextUtils.isEmpty(item.name)) {
                    DownloadUtil.getInstance(ApproveDetailsActivity.this).start(item.name, item.url);
                }
            }
        });
        ((UnScrollListView) findViewById(R.id.approve_details_data_lv)).setAdapter(mDataAdapter);
        mResultAdapter = new OAApprovalResultAdapter(this);
        ((UnScrollListView) findViewById(R.id.approve_details_result_lv)).setAdapter(mResultAdapter);
    }

    @Override
    protected void initialize() {
        Bundle extras = getIntent().getExtras();
        String title = null;
        if (extras != null) {
            mID = extras.getString("extra:id");
            title = extras.getString("extra:title");
            // When extra:bean is one of the two list types, its id overrides extra:id. Its type or
            // title is used only when extra:title was empty. Any other bean type is ignored.
            Object bean = extras.get("extra:bean");
            if (bean instanceof ApproveListBean) {
                mID = ((ApproveListBean) bean).id;
                if (TextUtils.isEmpty(title)) {
                    title = ((ApproveListBean) bean).approve_type;
                }
            } else if (bean instanceof OAApproveListBean) {
                mID = ((OAApproveListBean) bean).id;
                if (TextUtils.isEmpty(title)) {
                    title = ((OAApproveListBean) bean).title;
                }
            }
        }
        // The adapter gets the raw title, which may be null. The title bar falls back to 审批详情 when
        // the title is empty.
        mDataAdapter.setApprovetype(title);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(TextUtils.isEmpty(title) ? "审批详情" : title).build();

        mDetailsBiz = new OAApproveDetailsBiz(this);
        mUrgentBiz = new OAApproveUrgentBiz(new OAApproveUrgentBiz.OnListener() {
            @Override
            public void onSuccess(String json) {
                ToastUtil.show(ApproveDetailsActivity.this, "催办成功");
                // Urging and withdrawing both mark the page as changed and reload it, so the
                // status, flow and buttons show the new state from the server.
                mChanged = true;
                mDetailsBiz.request(mID);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(ApproveDetailsActivity.this, msg);
            }
        });
        mBackBiz = new ApprovalBackBiz(new ApprovalBackBiz.Callback() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.show(ApproveDetailsActivity.this, "已撤回");
                mChanged = true;
                mDetailsBiz.request(mID);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(ApproveDetailsActivity.this, msg);
            }
        });
        // This is the first load; every later load goes through the same call from the action
        // callbacks and onActivityResult.
        mDetailsBiz.request(mID);
    }

    @Override
    public void onSuccess(OAApproveDetailsBean bean) {
        // Kept for the urge button, which needs the id and level_status of the last loaded detail.
        mDetailBean = bean;
        OAImageLoader.displayImage(bean.avatar, mAvatarIv);
        mNameTv.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
        mDepartmentTv.setText(TextUtils.isEmpty(bean.department) ? "" : bean.department);
        mTimeTv.setText("提交于 " + OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
        mStatusTv.setText(statusText(bean.status));
        mNoticeTv.setText("抄送人：" + (TextUtils.isEmpty(bean.notice) ? "无" : bean.notice));
        // The label is set before it is hidden, so it shows again correctly when a later load
        // brings a notice.
        mNoticeTv.setVisibility(TextUtils.isEmpty(bean.notice) ? View.GONE : View.VISIBLE);
        mDataAdapter.setDataSource(bean.data);

        // 流程：发起人在前，其后按审批人的先后；第一个未处理的审批人为当前审批人
        OAApproveDetailsCheckerBean current = currentChecker(bean);
        ArrayList<OAApproveDetailsCheckerBean> steps = new ArrayList<>();
        // The applicant's row is built from the detail's own fields, so it renders through the
        // same adapter as a checker row, with color 2.
        OAApproveDetailsCheckerBean start = new OAApproveDetailsCheckerBean();
        start.member_id = bean.member_id;
        start.member_name = bean.member_name;
        start.avatar = bean.avatar;
        start.friend = bean.friend;
        start.phone = bean.phone;
        start.time = bean.time;
        start.text = "发起申请";
        start.color = 2;
        steps.add(start);
        // text and color are written into the checker beans themselves, so bean.checker is changed
        // in place and its objects are the ones handed to the adapter.
        for (OAApproveDetailsCheckerBean checker : bean.checker) {
            switch (checker.status) {
                case 1:
                    checker.text = "已同意";
                    checker.color = 1;
                    break;
                case 2:
                    checker.text = "已拒绝";
                    checker.color = 3;
                    break;
                case 3:
                    checker.text = "已转交";
                    checker.color = 6;
                    break;
                default:
                    // Only the current checker shows 审批中 (color 4), and only while the whole
                    // approval is still at status 0. Example: two pending checkers at positions 1
                    // and 2 under status 0 read 审批中 and 等待审批. Once the status leaves 0, every
                    // pending checker reads 等待审批.
                    boolean waiting = checker != current || bean.status != 0;
                    checker.text = waiting ? "等待审批" : "审批中";
                    checker.color = waiting ? 5 : 4;
                    break;
            }
            steps.add(checker);
        }
        mResultAdapter.setDataSource(steps);

        // The buttons depend on the logged-in member id. If that id is null, every action button
        // stays hidden.
        String me = DaoSharedPreferences.getInstance().getUserInfo().member_id;
        // A member may agree, refuse or transfer only while the approval is at status 0 and they
        // are the first pending checker.
        boolean isChecker = bean.status == 0 && current != null && me != null && me.equals(current.member_id);
        boolean isApplicant = bean.status == 0 && me != null && me.equals(bean.member_id);
        mAgreeTv.setVisibility(isChecker ? View.VISIBLE : View.GONE);
        mRefuseTv.setVisibility(isChecker ? View.VISIBLE : View.GONE);
        mTransferTv.setVisibility(isChecker ? View.VISIBLE : View.GONE);
        // Urge is offered only while level_status is below 3. Withdraw is offered only while
        // is_back is not 1. Both need status 0 and the viewer to be the applicant.
        mUrgeTv.setVisibility(isApplicant && bean.level_status < 3 ? View.VISIBLE : View.GONE);
        mBackTv.setVisibility(isApplicant && bean.is_back != 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 未处理（status 0）的审批人中position最小的一个
     */
    private OAApproveDetailsCheckerBean currentChecker(OAApproveDetailsBean bean) {
        OAApproveDetailsCheckerBean current = null;
        for (OAApproveDetailsCheckerBean checker : bean.checker) {
            // The strict less-than keeps the first checker seen when two pending checkers share a
            // position. Example: statuses [1,0,0] at positions [1,2,3] give the checker at
            // position 2. When no checker is pending, the result is null.
            if (checker.status == 0 && (current == null || checker.position < current.position)) {
                current = checker;
            }
        }
        return current;
    }

    /**
     * Any status other than 0 to 3, negative values included, reads as 已撤回.
     */
    private String statusText(int status) {
        switch (status) {
            case 0:
                return "等待审批";
            case 1:
                return "审批完成(同意)";
            case 2:
                return "审批完成(拒绝)";
            case 3:
                return "审批完成(转交)";
            default:
                return "已撤回";
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_tv is the title bar's back text, wired in initialize. It goes through
            // onBackPressed so the changed flag is honoured.
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.approve_details_agree_tv:
                openOpinion(1, null);
                break;
            case R.id.approve_details_refuse_tv:
                openOpinion(2, null);
                break;
            case R.id.approve_details_transfer_tv:
                // Transfer takes two steps: pick a member here, then onActivityResult opens the
                // opinion screen with operate 3 and that member's id.
                startActivityForResult(new Intent(this, SelectOAMemberSingleActivity.class), REQUEST_TRANSFER);
                break;
            case R.id.approve_details_urge_tv:
                // Ignored until the first detail load has succeeded. The request is sent with the
                // next level, level_status + 1.
                if (mDetailBean != null) {
                    mUrgentBiz.request(mDetailBean.level_status + 1, mDetailBean.id);
                }
                break;
            case R.id.approve_details_back_tv:
                mBackBiz.request(mID);
                break;
            case R.id.approve_details_track_tv:
                Intent intent = new Intent(this, ApproveDetailTrackListActivity.class);
                intent.putExtra("approve_id", mID);
                startActivity(intent);
                break;
        }
    }

    /**
     * operate is 1 for agree, 2 for refuse and 3 for transfer, matching the callers above. The
     * opinion screen gets the approval id, plus the chosen member only for a transfer.
     */
    private void openOpinion(int operate, String passMemberId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", mID);
        bundle.putInt("extra:approve_opinion", operate);
        if (passMemberId != null) {
            bundle.putString("extra:pass_member_id", passMemberId);
        }
        startActivityForResult(ApproveOpinionActivity.class, bundle, REQUEST_OPINION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from either screen are ignored, and so is anything else that is not
        // OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A transfer pick alone changes nothing, so mChanged is set only when the opinion screen
        // returns OK.
        if (requestCode == REQUEST_TRANSFER && data != null) {
            OAMemberListBean member = data.getParcelableExtra("extra:bean");
            if (member != null) {
                openOpinion(3, member.id);
            }
        } else if (requestCode == REQUEST_OPINION) {
            mChanged = true;
            mDetailsBiz.request(mID);
        }
    }

    @Override
    public void onBackPressed() {
        // Without a change no result is set, and the caller sees the Activity default,
        // RESULT_CANCELED.
        if (mChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }
}

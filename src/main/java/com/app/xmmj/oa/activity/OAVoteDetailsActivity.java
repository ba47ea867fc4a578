/*
 * Shows one vote's details and lets the current user cast it. initialize reads the id from the
 * intent extras and requests the details. The details callback onSuccess(OAVoteDetailsBean) fills
 * the option list, the header and the status badge. It also decides which controls are visible and
 * whether option taps are handled, using the review flag, the vote status and whether the user has
 * already voted. Option taps toggle each option's select flag in mDatas; the confirm button joins
 * the selected ids with commas and sends them through mVoteSubmitBiz, whose no-argument onSuccess
 * closes the screen with RESULT_OK, while failures are shown by onFailure as a toast.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.OAVoteDetailsOptionsAdapter;
import com.app.xmmj.oa.adapter.OAVoteResultAdapter;
import com.app.xmmj.oa.bean.OAVoteDetailsBean;
import com.app.xmmj.oa.bean.OAVoteOptionsBean;
import com.app.xmmj.oa.bean.OAVoteResultBean;
import com.app.xmmj.oa.biz.OAVoteDetailsBiz;
import com.app.xmmj.oa.biz.OAVoteSubmitBiz;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.UnScrollListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 投票详情
 */
public class OAVoteDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView
        .OnItemClickListener, OAVoteDetailsBiz.OnCallbackListener, OAVoteSubmitBiz.OnCallbackListener {

    private TitleBuilder mTitleBuilder;
    private String mID;//id
    private boolean fromArchive;//是否从卷宗点击进入
    private BelowView mBelowView;//选择要通知的人的弹框
    private OAVoteDetailsBean mOaVoteDetailsBean;

    private ImageView mAvatar;//头像
    private TextView mTvName;//姓名
    private TextView mTvTime;//时间
    private TextView mTvStatus;//当前状态
    private TextView mTvSubject;//主题
    private UnScrollListView mListView;//投票选项
    private TextView mTvHas;//已投票
    private TextView mBtnConfirm;//确定
    private TextView mTvTips;//提示
    private TextView mTvResults;//统计投票结果
    private UnScrollListView mResultList;//统计投票结果
    private OAVoteDetailsOptionsAdapter mAdapter;
    private OAVoteResultAdapter mResultAdapter;
    private ArrayList<OAVoteOptionsBean> mDatas;
    /**
     * Set from the details result's id. It stays null until the details arrive, and confirm
     * refuses to submit while it is empty.
     */
    private String subject_id = null;
    /**
     * Only assigned when is_multi is "0" or "1". Any other value keeps the earlier value (false on
     * first load), so taps then act as single choice.
     */
    private boolean isMulti;//true:多选  false:单选
    private String mCheck;//服务判断OA服务是否被审核的标志字段 值 0表示未审核。1表示审核通过,2表示审核没有通过

    /**
     * Rows of the result table. onSuccess replaces it with a new list on each details load, so
     * rows from an earlier load are not added twice.
     */
    private ArrayList<OAVoteResultBean> mList = new ArrayList();
    private OAVoteSubmitBiz mVoteSubmitBiz;
    /**
     * Vote status: 0 not started, 1 in progress, 2 ended. It stays -1 until the details arrive or
     * when the status is empty, and onItemClick does nothing for values outside 0..2.
     */
    private int mStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_vote_details);
    }

    @Override
    protected void findView() {
        mAvatar = (ImageView) findViewById(R.id.vote_avatar);
        mTvName = (TextView) findViewById(R.id.vote_tv_name);
        mTvTime = (TextView) findViewById(R.id.vote_tv_time);
        mTvStatus = (TextView) findViewById(R.id.vote_tv_status);
        mTvSubject = (TextView) findViewById(R.id.vote_tv_subject);
        mListView = (UnScrollListView) findViewById(R.id.vote_list);
        mTvHas = (TextView) findViewById(R.id.vote_tv_has);
        mBtnConfirm = (TextView) findViewById(R.id.vote_btn_confirm);
        mTvTips = (TextView) findViewById(R.id.vote_tv_tips);
        mTvResults = (TextView) findViewById(R.id.vote_tv_result);
        mResultList = (UnScrollListView) findViewById(R.id.vote_result_list);

        mAvatar.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.vote).build();
        Bundle bundle = getIntent().getExtras();
        mID = bundle.getString("extra:id");
        fromArchive = bundle.getBoolean("extra:from_archive", false);
        mDatas = new ArrayList<>();
        mAdapter = new OAVoteDetailsOptionsAdapter(this);
        mListView.setAdapter(mAdapter);

        // The details are requested once here; the answer arrives in onSuccess(OAVoteDetailsBean)
        // or onFailure.
        OAVoteDetailsBiz biz = new OAVoteDetailsBiz(this);
        biz.request(mID);
        mVoteSubmitBiz = new OAVoteSubmitBiz(this);
        setBelowView();
    }

    /**
     * 设置弹框
     */
    private void setBelowView() {
        // Builds a full-screen popup whose single text reads 知会 and sends its clicks to onClick.
        // Any touch on the popup's root view dismisses it, and returning false leaves that touch
        // unconsumed.
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setOnClickListener(this);
        textView.setText("知会");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;

            // The right title text is only set for an ended vote whose member_in list holds the
            // current user's name. The already-notified names are passed under otherMembernameList
            // only when that list is non-empty.
            case R.id.right_tv:
                //知会
                Intent notice = new Intent(this, SelectMembersNoticeListActivity.class);
                notice.putExtra("extra:notice_type", 5);
                notice.putExtra("extra:id", mID);
                if (mOaVoteDetailsBean != null && mOaVoteDetailsBean.getMember_in() != null && mOaVoteDetailsBean
                        .getMember_in().size() > 0) {
                    // The cast requires getMember_in to return an ArrayList.
                    ArrayList<String> list = (ArrayList<String>) mOaVoteDetailsBean.getMember_in();//已知会
                    notice.putStringArrayListExtra("otherMembernameList", list);
                }
                startActivity(notice);
                break;

            case R.id.vote_avatar:
                //头像
                if (mOaVoteDetailsBean == null) {
                    break;
                }
                // A friend flag of "1" opens the contact page; any other value, null included,
                // opens the stranger page.
                if ("1".equals(mOaVoteDetailsBean.getFriend())) {
                    Intent intent3 = new Intent(this, RongPersonDetailActivity.class);
                    intent3.putExtra("extra:member_id", mOaVoteDetailsBean.getMember_id());
                    startActivity(intent3);
                } else {
                    Intent intent4 = new Intent(this, RongStrangerPersonDetailActivity.class);
                    intent4.putExtra("extra:member_id", mOaVoteDetailsBean.getMember_id());
                    startActivity(intent4);
                }
                break;

            case R.id.vote_btn_confirm:
                //确定
                StringBuilder builder = new StringBuilder();
                int count = 0;
                // Collects every option whose select is "1", each id followed by a comma; for
                // example, ids 7 and 9 give "7,9,".
                for (int i = 0; i < mDatas.size(); i++) {
                    if ("1".equals(mDatas.get(i).select)) {
                        count = count + 1;
                        builder.append(mDatas.get(i).id).append(",");
                    }
                }
                if (count < 1) {
                    ToastUtil.show(this, "请选择");
                    return;
                }
                if (TextUtils.isEmpty(subject_id)) {
                    ToastUtil.show(this, "投票id异常,无法提交");
                    return;
                }
                // Dropping the last character removes the trailing comma, so "7,9," becomes "7,9".
                // count >= 1 ensures the builder is not empty here.
                String option_ids = builder.toString().trim().substring(0, builder.length() - 1);//去掉末尾的逗号
                // On success the no-argument onSuccess closes the screen; on error onFailure shows
                // the message.
                mVoteSubmitBiz.request(subject_id, option_ids);
                break;

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only an in-progress vote (1) changes the selection. 0 and 2 only show a toast, and -1 or
        // any other value ignores the tap.
        switch (mStatus) {
            case 0:
                //未开始
                ToastUtil.show(this, "投票还未开始");
                break;

            case 1:
                //进行中
                OAVoteOptionsBean bean = (OAVoteOptionsBean) parent.getItemAtPosition(position);
                // Read before the single-choice reset so the tap can toggle. In single choice
                // every option is cleared first; the tapped one then becomes "1" only if it was
                // "0", so tapping the selected option leaves none selected.
                String select = bean.select;
                if (!isMulti) {
                    //单选
                    for (OAVoteOptionsBean voteOptionsBean : mDatas) {
                        voteOptionsBean.select = "0";
                    }
                }
                if ("0".equals(select)) {
                    //未被选择的
                    bean.select = "1";
                } else if ("1".equals(select)) {
                    //被选择的
                    bean.select = "0";
                }
                // Hands the same list back so the adapter redraws the changed flags.
                mAdapter.setDataSource(mDatas);
                break;

            case 2:
                //已结束
                ToastUtil.show(this, "投票已结束");
                break;
        }
    }

    @Override
    public void onSuccess(OAVoteDetailsBean result) {
        mOaVoteDetailsBean = result;
        subject_id = result.getId();
        // mDatas keeps its identity because onClick and onItemClick read it; only its contents are
        // replaced.
        mDatas.clear();
        mList = new ArrayList<>();
        // The cast requires getOptions to return an ArrayList. list is also used below to sum the
        // counts per option.
        ArrayList<OAVoteOptionsBean> list = (ArrayList<OAVoteOptionsBean>) result.getOptions();
        mDatas.addAll(list);
        mAdapter.setDataSource(mDatas);

        OAImageLoader.displayImage(result.getAvatar(), mAvatar);
        mTvName.setText(TextUtils.isEmpty(result.getMember_name()) ? "" : result.getMember_name());
        String start = OATimeUtils.getTime(result.getTime_start(), "MM/dd HH:mm");
        String end = OATimeUtils.getTime(result.getTime_end(), "MM/dd HH:mm");
        mTvTime.setText(start + " - " + end);

        // An empty status becomes -1, which matches no case in the switches below.
        mStatus = Integer.valueOf(TextUtils.isEmpty(result.getStatus()) ? "-1" : result.getStatus());//投票状态 0:未开始1:进行中2:已结束
        //0:单选,1:多选
        if ("0".equals(result.getIs_multi())) {
            //单选
            isMulti = false;
            mTvSubject.setText(result.getSubject() + "(单选)");
        } else if ("1".equals(result.getIs_multi())) {
            //多选
            isMulti = true;
            mTvSubject.setText(result.getSubject() + "(多选)");
        }

        // A check of "0" or "2" hides every action view, stops tap handling, shows a red badge and
        // returns early. Any other value, null included, goes on to the status handling.
        mCheck = result.getCheck();
        //服务判断OA服务是否被审核的标志字段 值 0表示未审核。1表示审核通过,2表示审核没有通过
        if ("0".equals(mCheck)) {
            //未审核
            mTvHas.setVisibility(View.GONE);
            mBtnConfirm.setVisibility(View.GONE);
            mTvTips.setVisibility(View.GONE);
            mTvResults.setVisibility(View.GONE);
            mResultList.setVisibility(View.GONE);
            mListView.setOnItemClickListener(null);
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_red);
            // While unreviewed, only a not-started vote shows 未审核; every other status shows 投票过期.
            if (mStatus != 0) {
                mTvStatus.setText("投票过期");
            } else {
                mTvStatus.setText("未审核");
            }
            return;
        } else if ("2".equals(mCheck)) {
            //审核没有通过
            mTvHas.setVisibility(View.GONE);
            mBtnConfirm.setVisibility(View.GONE);
            mTvTips.setVisibility(View.GONE);
            mTvResults.setVisibility(View.GONE);
            mResultList.setVisibility(View.GONE);
            mListView.setOnItemClickListener(null);
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText("审核拒绝");
            mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_red);
            return;
        } else {
            //审核通过才能刷新状态
            int vote_count = result.getVote_count();//当前所有投票的总数
            switch (mStatus) {
                case 0:
                    //未开始
                    mTvHas.setVisibility(View.GONE);
                    mBtnConfirm.setVisibility(View.GONE);
                    mTvTips.setVisibility(View.GONE);
                    mTvResults.setVisibility(View.GONE);
                    mResultList.setVisibility(View.GONE);
                    // Taps stay handled before the start so that onItemClick can show the
                    // not-started toast.
                    mListView.setOnItemClickListener(this);
                    break;

                case 1:
                    //进行中
                    mResultList.setVisibility(View.GONE);
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setText("进行中" + ",共" + vote_count + "票");
                    mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_blue);
                    // A vote of "0" means not yet voted: selection and tips are shown, and the
                    // confirm button only when not opened from the archive. "1" means already
                    // voted, so selection is disabled. Other values leave the visibility
                    // unchanged.
                    if ("0".equals(result.getVote())) {
                        mTvHas.setVisibility(View.GONE);
                        if (!fromArchive) {
                            mBtnConfirm.setVisibility(View.VISIBLE);
                        }
                        mTvTips.setVisibility(View.VISIBLE);
                        mListView.setOnItemClickListener(this);
                    } else if ("1".equals(result.getVote())) {
                        mTvHas.setVisibility(View.VISIBLE);
                        mBtnConfirm.setVisibility(View.GONE);
                        mTvTips.setVisibility(View.GONE);
                        mListView.setOnItemClickListener(null);
                    }
                    break;

                case 2:
                    //已结束
                    //已结束的投票，但是当前人在知会人列表里，可以继续对该投票进行知会
                    mListView.setOnItemClickListener(this);
                    String userName = DaoSharedPreferences.getInstance().getUserInfo().name;
                    if (!TextUtils.isEmpty(userName)) {
                        if (result.getMember_in() != null && result.getMember_in().size() > 0) {
                            //有人知会
                            int count = 0;
                            List<String> knownMembers = result.getMember_in();
                            for (String str : knownMembers) {
                                if (userName.equals(str)) {
                                    //有当前知会的人
                                    if (count == 0) {
                                        count = 1;
                                    }
                                }
                            }
                            if (count != 0) {
                                //有当前知会的人
                                if (!fromArchive) {
                                    mTitleBuilder.setRightText("知会").setRightOnClickListener(this).build();
                                }
                            }
                        }
                    }
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setText("已结束" + ",共" + vote_count + "票");
                    mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_gray);
                    // Without notified members no result table is shown. With them, memberCount is
                    // the expected number of ballots and vote_count the ballots cast.
                    if (result.getMember_in() == null || result.getMember_in().size() <= 0) {
                        mTvResults.setVisibility(View.GONE);
                        mResultList.setVisibility(View.GONE);
                    } else {
                        //有人知会(显示投票结果)
                        int memberCount = result.getMember_in().size();//总共应该有多少票
                        int voteSum = 0;
                        for (OAVoteOptionsBean oaVoteOptionsBean : list) {
                            voteSum = voteSum + oaVoteOptionsBean.count;
                        }
                        // voteSum is only a divisor; forcing it to 1 when no option has a vote gives
                        // 0% instead of a division by zero.
                        if (voteSum == 0) {
                            //避免被除数为0的情况
                            voteSum = 1;
                        }
                        //生成表格
                        for (int i = 0; i < list.size(); i++) {
                            OAVoteResultBean resultBean = new OAVoteResultBean();
                            // The share of the option among the votes cast is scaled by the
                            // turnout. Example: 3 of voteSum=5 votes, vote_count=5, memberCount=10
                            // gives 60 × 50 / 100 = 30.00%.
                            BigDecimal bdNum1 = new BigDecimal((list.get(i).count * 100.0 / voteSum) * (vote_count *
                                    100.0 / memberCount) / 100).setScale(2, BigDecimal.ROUND_HALF_UP);
                            resultBean.title = "选项" + (i + 1);
                            resultBean.result = list.get(i).count + "票" + "," + bdNum1 + "%";
                            mList.add(resultBean);
                        }
                        //弃权人数(总共知会的人数-投票人数)
                        int num = memberCount - vote_count;
                        if (num > 0) {
                            OAVoteResultBean resultBean = new OAVoteResultBean();
                            BigDecimal bdNum1 = new BigDecimal(num * 100.0 / memberCount).setScale(2, BigDecimal.ROUND_HALF_UP);
                            resultBean.title = "弃权";
                            resultBean.result = "　" + bdNum1 + "%";
                            mList.add(resultBean);
                        }
                        mTvHas.setVisibility(View.GONE);
                        mBtnConfirm.setVisibility(View.GONE);
                        mTvTips.setVisibility(View.GONE);
                        mTvResults.setVisibility(View.VISIBLE);
                        mListView.setOnItemClickListener(this);
                        mResultList.setVisibility(View.VISIBLE);
                        // A new adapter is attached on each load, showing the rebuilt mList.
                        mResultAdapter = new OAVoteResultAdapter(this);
                        mResultList.setAdapter(mResultAdapter);
                        mResultAdapter.setDataSource(mList);
                    }
                    break;
            }
        }
    }

    /**
     * Serves failures of the details request and the submit request alike, showing only the
     * message.
     */
    @Override
    public void onFailure(String eMsg, int errCode) {
        ToastUtil.show(this, "" + eMsg);
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "投票成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}

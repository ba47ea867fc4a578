/*
 * Shows task statistics: four headline counts, a top-three leaderboard, a stacked bar chart of
 * task totals by year, quarter or month, and a headline for one chosen period. initialize creates
 * the request object, selects monthly mode for the current year and sends the first request. Each
 * successful response is stored and drawn by updataview. The period-type picker and the year
 * picker change mSelecttype and mSelectyear, and both values go with every request, including the
 * one setrefresh sends. initialize writes to views looked up in findView, so findView must run
 * first.
 */
package com.app.xmmj.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OATaskCheckMemberPassAcitivity;
import com.app.xmmj.oa.activity.OATaskStatisticalIndexActivity;
import com.app.xmmj.oa.bean.OATaskStatisticalBean;
import com.app.xmmj.oa.biz.GetTaskStatisticalInfoBiz;
import com.app.xmmj.oa.newcrm.activity.OANewCRMLeaderboardListActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.xmmj.oa.newcrm.adapter.OANewCRMTotalLeaderboardAdapter;
import com.app.xmmj.oa.newcrm.xclchartview.OATaskStatisticalStackBarChartView;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.widget.UnScrollGridView;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务统计
 */
public class OATaskStatisticalFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Sends the statistics request and reports back through the listener built in initialize; it
     * stays null until initialize runs, which is why setrefresh checks it.
     */
    private GetTaskStatisticalInfoBiz mGetTaskStatisticalInfoBiz;
    private TextView mAllsumtv, mfailtv, mouttimetv, mComplietv;
    private UnScrollGridView lateGv;
    /**
     * After each update it holds exactly three rows, padded or cut by updataview.
     */
    private OANewCRMTotalLeaderboardAdapter mLeaderboardAdapter;
    private TextView mChoiceTypetv, mSecondChoiceTypetv, mChoiceTitletv, mChoiceResulttv;
    private OATaskStatisticalStackBarChartView mStackview;
    /**
     * Always equals the period picker position plus one; initialize sets it to 3 before the first
     * request, so the default of 1 never reaches a request.
     */
    private int mSelecttype = 1;//1年，2季，3月
    /**
     * Four-digit year string; while it is empty, choosing quarterly or monthly mode sends no
     * request.
     */
    private String mSelectyear = "";
    private LinearLayout mHorizonLL;

    private String ispermission;

    /**
     * Latest successful response, set before the screen is redrawn.
     */
    private OATaskStatisticalBean totalBean;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_task_statistical, container, false);
    }

    @Override
    protected void findView() {
        mAllsumtv = (TextView) findViewById(R.id.total_all_sum_tv);
        mComplietv = (TextView) findViewById(R.id.total_complie_sum_tips_tv);
        mfailtv = (TextView) findViewById(R.id.total_all_customer_num_tv);
        mouttimetv = (TextView) findViewById(R.id.total_business_all_sum_tv);
        lateGv = (UnScrollGridView) findViewById(R.id.leaderboard_gv);
        mLeaderboardAdapter = new OANewCRMTotalLeaderboardAdapter<>(getActivity());
        lateGv.setAdapter(mLeaderboardAdapter);
        mChoiceTypetv = (TextView) findViewById(R.id.total_choice_type_tv);
        mSecondChoiceTypetv = (TextView) findViewById(R.id.total_select_choice_type);
        mChoiceTitletv = (TextView) findViewById(R.id.total_select_choice_title_tv);
        mChoiceResulttv = (TextView) findViewById(R.id.total_select_choice_result_tv);
        mChoiceTypetv.setOnClickListener(this);
        mSecondChoiceTypetv.setOnClickListener(this);
        findViewById(R.id.leaderboard_rl).setOnClickListener(this);
        mStackview = (OATaskStatisticalStackBarChartView) findViewById(R.id.stack_barchart);
        // A tap opens the member detail screen only when the index activity's static owner flag is
        // set and the tapped row has a non-empty member id; rows whose id is null or empty do
        // nothing.
        lateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (OATaskStatisticalIndexActivity.isIsowner()) {
                    if (!TextUtils.isEmpty(((OATaskStatisticalBean.RankListBean) mLeaderboardAdapter.getItem(position)).getMember_id())) {
                        Intent intent = new Intent(getContext(), OATaskCheckMemberPassAcitivity.class);
                        // Institution type comes from a static field on the index activity, not
                        // from this fragment.
                        intent.putExtra("extra:type_id", OATaskStatisticalIndexActivity.institutiontype);//机构类型
                        intent.putExtra("extra:id", ((OATaskStatisticalBean.RankListBean) mLeaderboardAdapter.getItem(position)).getMember_id());//员工id
                        intent.putExtra("extra:info", ((OATaskStatisticalBean.RankListBean) mLeaderboardAdapter.getItem(position)).getMember_name());//员工昵称
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void initialize() {
        // On failure the server message is shown as a toast and the last drawn data stays on
        // screen.
        mGetTaskStatisticalInfoBiz = new GetTaskStatisticalInfoBiz(new GetTaskStatisticalInfoBiz.OnListener() {
            @Override
            public void onSuccess(OATaskStatisticalBean bean) {
                totalBean = bean;
                updataview(bean);
            }

            @Override
            public void onFail(String info, int error) {
                ToastUtil.show(getContext(), info);
            }
        });
        // The label is set by hand to match picker item 3 ("按月"), because the picker is not
        // involved in the first load.
        mSelecttype = 3;
        mChoiceTypetv.setText("按月");
        // The current year from the device clock becomes the default year for every later request
        // until the user picks another.
        mSelectyear = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        mGetTaskStatisticalInfoBiz.request(mSelecttype, mSelectyear);
    }

    //更新页面数据
    private void updataview(OATaskStatisticalBean bean) {
        // Concatenating with an empty string turns the total into text; only the checked total
        // gets the "个" suffix.
        mAllsumtv.setText("" + bean.getTask_total());
        mComplietv.setText("" + bean.getCheck_total() + "个");
        mfailtv.setText(bean.getUndone_total());
        mouttimetv.setText(bean.getTime_out_total());
        List<OATaskStatisticalBean.RankListBean> leaderboardbeen = new ArrayList<>();


        // Pads or trims the rank list to exactly three rows. Example: one rank gives one real row
        // plus two empty beans; five ranks give ranks 0, 1 and 2.
        if (bean.getRank_list().size() < 3) {
            leaderboardbeen.addAll(bean.getRank_list());
            // The bound reads the response's own list, which does not grow here because rows are
            // added to leaderboardbeen, so the loop adds exactly 3 minus size rows.
            for (int i = 0; i < 3 - bean.getRank_list().size(); i++) {
                OATaskStatisticalBean.RankListBean leaderboardbean = new OATaskStatisticalBean.RankListBean();
                leaderboardbeen.add(leaderboardbean);
            }

        } else {
            for (int i = 0; i < bean.getRank_list().size(); i++) {
                if (i < 3) {
                    leaderboardbeen.add(bean.getRank_list().get(i));
                }
            }
        }

        mLeaderboardAdapter.setDataSource(leaderboardbeen);
        // The clock is read again here, separately from mSelectyear, so the headline targets the
        // current period even when another year is selected.
        String year = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        String month = OATimeUtils.getTime(System.currentTimeMillis(), "MM");
        // Parsing removes the leading zero ("03" becomes 3), so month ids match only when the
        // server sends them unpadded.
        int monthAsInt = Integer.parseInt(month);
        // Month to quarter: 1–3 gives 1, 4–6 gives 2, 7–9 gives 3, 10–12 gives 4; month 8, for
        // example, gives quarter 3.
        int quater = 1;
        if (Integer.valueOf(month) <= 3) {

            quater = 1;
        } else if (Integer.valueOf(month) <= 6) {
            quater = 2;

        } else if (Integer.valueOf(month) <= 9) {

            quater = 3;
        } else if (Integer.valueOf(month) > 9) {
            quater = 4;
        }
        // Records whether any row for the current year exists; if none does, the first row is used
        // instead.
        boolean isopen = false;
        if (bean != null && bean.getTask_total_list() != null && bean.getTask_total_list().size() > 0) {
            // Each current-year row is tested against the current month, then the current quarter,
            // then as a year-only row. A later match overwrites an earlier one, so the last match
            // wins. A current-year row that matches nothing still sets isopen without changing the
            // headline.
            for (OATaskStatisticalBean.TaskTotalListBean taskTotalListBean : bean.getTask_total_list()) {
                if (taskTotalListBean.getYear_id().equals(year)) {
                    // The isEmpty check comes first so equals is never called on a null month id.
                    if (!TextUtils.isEmpty(taskTotalListBean.getMonth_id()) && taskTotalListBean.getMonth_id().equals(monthAsInt + "")) {
                        StringBuilder str = new StringBuilder();
                        str.append(taskTotalListBean.getYear_id()).append("年");
                        if (!TextUtils.isEmpty(taskTotalListBean.getMonth_id())) {
                            str.append(taskTotalListBean.getMonth_id()).append("月");
                        }
                        str.append(",总任务数");
                        mChoiceResulttv.setText(taskTotalListBean.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(taskTotalListBean.getYear_id());
                        mChoiceTitletv.setText(str.toString());

                    } else if (!TextUtils.isEmpty(taskTotalListBean.getQuarter_id()) && taskTotalListBean.getQuarter_id().equals(quater + "")) {
                        StringBuilder str = new StringBuilder();
                        str.append(taskTotalListBean.getYear_id()).append("年");
                        if (!TextUtils.isEmpty(taskTotalListBean.getQuarter_id())) {
                            str.append("第" + taskTotalListBean.getQuarter_id()).append("季度");
                        }
                        str.append(",总任务数");
                        mChoiceResulttv.setText(taskTotalListBean.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(taskTotalListBean.getYear_id());
                        mChoiceTitletv.setText(str.toString());
                    } else if (TextUtils.isEmpty(taskTotalListBean.getMonth_id()) && TextUtils.isEmpty(taskTotalListBean.getQuarter_id())) {
                        String year_id = taskTotalListBean.getYear_id();
                        mChoiceResulttv.setText(taskTotalListBean.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(taskTotalListBean.getYear_id());
                        mChoiceTitletv.setText(year_id + "年,总任务数");
                    }
                    isopen = true;
                }

            }
        }
        // The fallback runs the same three tests on the first row. It adds a last branch that
        // shows the count and year with an empty title. An empty or null list shows "0个" and
        // clears the year and title.
        if (!isopen) {
            if (bean != null && bean.getTask_total_list() != null && bean.getTask_total_list().size() > 0) {
                OATaskStatisticalBean.TaskTotalListBean taskTotalListBean = bean.getTask_total_list().get(0);

                if (!TextUtils.isEmpty(taskTotalListBean.getMonth_id()) && taskTotalListBean.getMonth_id().equals(monthAsInt + "")) {
                    StringBuilder str = new StringBuilder();
                    str.append(taskTotalListBean.getYear_id()).append("年");
                    if (!TextUtils.isEmpty(taskTotalListBean.getMonth_id())) {
                        str.append(taskTotalListBean.getMonth_id()).append("月");
                    }
                    str.append(",总任务数");
                    mChoiceResulttv.setText(taskTotalListBean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(taskTotalListBean.getYear_id());
                    mChoiceTitletv.setText(str.toString());

                } else if (!TextUtils.isEmpty(taskTotalListBean.getQuarter_id()) && taskTotalListBean.getQuarter_id().equals(quater + "")) {
                    StringBuilder str = new StringBuilder();
                    str.append(taskTotalListBean.getYear_id()).append("年");
                    if (!TextUtils.isEmpty(taskTotalListBean.getQuarter_id())) {
                        str.append("第" + taskTotalListBean.getQuarter_id()).append("季度");
                    }
                    str.append(",总任务数");
                    mChoiceResulttv.setText(taskTotalListBean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(taskTotalListBean.getYear_id());
                    mChoiceTitletv.setText(str.toString());
                } else if (TextUtils.isEmpty(taskTotalListBean.getMonth_id()) && TextUtils.isEmpty(taskTotalListBean.getQuarter_id())) {
                    String year_id = taskTotalListBean.getYear_id();
                    mChoiceResulttv.setText(taskTotalListBean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(taskTotalListBean.getYear_id());
                    mChoiceTitletv.setText(year_id + "年,总任务数");
                } else {
                    mChoiceResulttv.setText(taskTotalListBean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(taskTotalListBean.getYear_id());
                    mChoiceTitletv.setText("");
                }
            } else {
                mChoiceResulttv.setText("0个");
                mSecondChoiceTypetv.setText("");
                mChoiceTitletv.setText("");
            }

        }
        // The chart gets the full list and the current mSelecttype; the click callback is replaced
        // on every update.
        mStackview.setData(bean.getTask_total_list(), mSelecttype);
        mStackview.setmChartViewonClickCallback(new OATaskStatisticalStackBarChartView.ChartViewonClickCallback() {
            @Override
            public void onChartViewClick(int position) {
                // The callback captures this response's bean, so position indexes its
                // task_total_list. The title gets the quarter and month parts only if present, and
                // the year selector is left unchanged.
                OATaskStatisticalBean.TaskTotalListBean taskTotalListBean = bean.getTask_total_list().get(position);
                StringBuilder str = new StringBuilder();
                str.append(taskTotalListBean.getYear_id()).append("年");
                if (!TextUtils.isEmpty(taskTotalListBean.getQuarter_id())) {
                    str.append("第" + taskTotalListBean.getQuarter_id()).append("季度");
                }
                if (!TextUtils.isEmpty(taskTotalListBean.getMonth_id())) {
                    str.append(taskTotalListBean.getMonth_id()).append("月");
                }
                str.append(",总任务数");
                mChoiceResulttv.setText(taskTotalListBean.getCount_num() + "个");
                mChoiceTitletv.setText(str.toString());

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.total_choice_type_tv://选择柱状图展示方式
                showchoiceDialog();
                break;
            case R.id.total_select_choice_type://选择年份
                showBrithdayDialog();
                break;
            //排行榜
            case R.id.leaderboard_rl:
                // The leaderboard list is opened with permission values read from static fields of
                // the CRM index activity, with from_where set to 2.
                Intent intent = new Intent(getContext(), OANewCRMLeaderboardListActivity.class);
                intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                intent.putExtra("extra:from_where", 2);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 选择按年、季、月
     */
    private void showchoiceDialog() {
        // The item order defines the type: position 0 gives 1 (year), 1 gives 2 (quarter), 2 gives
        // 3 (month), so reordering these items changes what is requested.
        final ArrayList<String> itemlist = new ArrayList<>();
        itemlist.add("按年");
        itemlist.add("按季");
        itemlist.add("按月");

        // The keyboard is hidden first so it does not cover the bottom wheel.
        AppUtil.hideSoftInput(getActivity());
        Util.alertBottomWheelCustomOption(getContext(), "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mChoiceTypetv.setText(itemlist.get(postion));
                mSelecttype = postion + 1;
                // Yearly mode hides and clears the year selector but still sends mSelectyear,
                // which keeps the last chosen year.
                if (mSelecttype == 1) {//按年
                    mSecondChoiceTypetv.setVisibility(View.GONE);
                    mSecondChoiceTypetv.setText("");
                    mGetTaskStatisticalInfoBiz.request(mSelecttype, mSelectyear);
                } else {
                    mSecondChoiceTypetv.setVisibility(View.VISIBLE);
                    // Quarterly and monthly modes show the year selector and request only when a
                    // year is set; otherwise the label is just cleared.
                    if (!TextUtils.isEmpty(mSelectyear)) {
                        mGetTaskStatisticalInfoBiz.request(mSelecttype, mSelectyear);
                    } else {
                        mSecondChoiceTypetv.setText("");
                    }
                }
            }
        }, 0);
    }

    /**
     * 年份选择
     */
    private void showBrithdayDialog() {
        AppUtil.hideSoftInput(getActivity());
        // A year-only picker formatted as "yyyy"; the chosen year updates the label and
        // mSelectyear, then re-requests with the current type.
        Util.alertTimerPicker(getContext(), TimePickerView.Type.YEAR, "yyyy", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                mSecondChoiceTypetv.setText(time);
                mSelectyear = time;
                mGetTaskStatisticalInfoBiz.request(mSelecttype, mSelectyear);
            }
        });
    }

    /**
     * Re-sends the request with the current type and year; before initialize has run it does
     * nothing.
     */
    public void setrefresh() {
        if (mGetTaskStatisticalInfoBiz != null) {
            mGetTaskStatisticalInfoBiz.request(mSelecttype, mSelectyear);
        }
    }


}

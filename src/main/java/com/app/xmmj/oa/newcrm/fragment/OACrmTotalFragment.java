/*
 * Shows a CRM turnover dashboard: the overall total, the current year and month totals against
 * their targets, a line chart of monthly actual and target amounts for a chosen year, and a
 * ranking list for a chosen year and month. initialize fires three requests, and their callbacks
 * fill the views. The chart and ranking bizs are kept in fields so the year picker and the
 * year-month picker can request them again. chartYear, year_id and month_id hold the current
 * selections and feed the detail screens opened from chart month clicks and ranking rows. Every
 * navigation is allowed when either permission flag from the arguments is set; otherwise a toast
 * is shown.
 */
package com.app.xmmj.oa.newcrm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.newcrm.activity.OACRMDailyTurnoverActivity;
import com.app.xmmj.oa.newcrm.activity.OACRMTurnoverListActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMCompletedBussinessActivity;
import com.app.xmmj.oa.newcrm.adapter.RankingTurnoverAdapter;
import com.app.xmmj.oa.newcrm.bean.GetNewStatisticInfo;
import com.app.xmmj.oa.newcrm.bean.GetTrendChartInfo;
import com.app.xmmj.oa.newcrm.bean.GetTurnoverBankInfo;
import com.app.xmmj.oa.newcrm.biz.GetNewStatisticInfoBiz;
import com.app.xmmj.oa.newcrm.biz.GetTrendChartBiz;
import com.app.xmmj.oa.newcrm.biz.GetTurnoverBankBiz;
import com.app.xmmj.oa.newcrm.xclchartview.ChartView;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.widget.UnScrollListView;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OACrmTotalFragment extends BaseFragment implements View.OnClickListener, OnDateSetListener {

    private ImageView ivUpStandMonth;
    private ImageView ivUpStandYear;
    private UnScrollListView lvRankingTurnover;//排名
    private TextView tvYear;//折线图时间
    private TextView moneyTotal;//我的回款
    private TextView emptyTotal;
    private TextView moneyTotalMonth;//月回款
    private TextView moneyTotalYear;//年回款
    private LinearLayout chartLinearLayout;
    private CheckBox cbGoalMoney;
    private ChartView chartView;
    private TextView tvYearAndMonth;//排名时间
    private GetTrendChartBiz mGetTrendChartBiz;//折线图数据
    private GetTurnoverBankBiz mGetTurnoverBankBiz;//排行数据

    private RankingTurnoverAdapter mRankingTurnoverAdapter;

    /**
     * Year the chart currently shows; set from the clock in initialize and from the year picker,
     * and sent with chart month clicks.
     */
    private  String chartYear;


    /**
     * Either flag alone unlocks the same navigation everywhere in this fragment; with both false,
     * every detail tap only shows a toast.
     */
    private boolean mPermission;
    private boolean mReadPermission;
    private OATimePickerDialog mTimePickerDialog;

    /**
     * Year and month chosen for the ranking, stored without zero padding (month 3 is "3"), and
     * passed to the detail screen opened from a ranking row.
     */
    private  String  year_id;
    private  String  month_id;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_crm_total, parent, false);
    }

    @Override
    protected void findView() {
        chartLinearLayout = (LinearLayout) findViewById(R.id.chartLinearLayout);
        // getArguments() must be non-null here, because a missing bundle throws
        // NullPointerException; missing keys just default to false.
        mPermission = getArguments().getBoolean("extra:permission", false);
        mReadPermission = getArguments().getBoolean("extra:read_permission", false);

        findViewById(R.id.rlTotalMoney).setOnClickListener(this);
        findViewById(R.id.rlTotalMoneyYear).setOnClickListener(this);
        findViewById(R.id.rlTotalMoneyMonth).setOnClickListener(this);
        ivUpStandMonth = (ImageView) findViewById(R.id.ivUpStandMonth);
        ivUpStandYear = (ImageView) findViewById(R.id.ivUpStandYear);


        moneyTotal = (TextView) findViewById(R.id.moneyTotal);
        moneyTotal.setFocusable(true);
        moneyTotal.setFocusableInTouchMode(true);
        moneyTotal.requestFocus();
        emptyTotal = (TextView) findViewById(R.id.emptyTotal);
        moneyTotalYear = (TextView) findViewById(R.id.moneyTotalYear);
        moneyTotalMonth = (TextView) findViewById(R.id.moneyTotalMonth);
        tvYear = (TextView) findViewById(R.id.tvYear);
        tvYear.setOnClickListener(this);
        tvYearAndMonth = (TextView) findViewById(R.id.tvYearAndMonth);
        tvYearAndMonth.setOnClickListener(this);

        lvRankingTurnover = (UnScrollListView) findViewById(R.id.lvRankingTurnover);
        // Rows map to adapter items by position, so the position must match the data set last
        // passed to setDataSource.
        lvRankingTurnover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPermission) {
                    //点击跳转
                    GetTurnoverBankInfo item = mRankingTurnoverAdapter.getItem(position);

                    Intent intent = new Intent(getActivity(), OANewCRMCompletedBussinessActivity.class);
                    intent.putExtra("extra:user_id", item.getTracker_id());
                    intent.putExtra("extra:customername", item.getMember_name());
                    intent.putExtra("extra:year", year_id);
                    intent.putExtra("extra:month", month_id);
                    intent.putExtra("extra:date", "");
                    startActivity(intent);
                } else {
                    if (mReadPermission) {

                        GetTurnoverBankInfo item = mRankingTurnoverAdapter.getItem(position);

                        Intent intent = new Intent(getActivity(), OANewCRMCompletedBussinessActivity.class);
                        intent.putExtra("extra:user_id", item.getTracker_id());
                        intent.putExtra("extra:customername", item.getMember_name());
                        intent.putExtra("extra:year", year_id);
                        intent.putExtra("extra:month", month_id);
                        intent.putExtra("extra:date", "");
                        startActivity(intent);
                    } else {
                        ToastUtil.show(getActivity(), "您的权限不足");
                    }
                }
            }
        });
        cbGoalMoney = (CheckBox) findViewById(R.id.cbGoalMoney);
        cbGoalMoney.setOnClickListener(this);
        mRankingTurnoverAdapter = new RankingTurnoverAdapter(getActivity());
        lvRankingTurnover.setAdapter(mRankingTurnoverAdapter);
    }

    @Override
    protected void initialize() {

        //日期选择器
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH)
                .build();

        //获取总量和年月目标
        new GetNewStatisticInfoBiz(new GetNewStatisticInfoBiz.OnListener() {
            // The four total and target strings must parse as numbers, because Double.valueOf
            // throws on anything else; the raw strings are still what is displayed.
            @Override
            public void onSuccess(GetNewStatisticInfo result) {
                moneyTotal.setText(result.getTotal_amount());
                String year = result.getCurrent_year_total()+"/"+ result.getCurrent_year_target()+"(目标)";
                String month = result.getCurrent_month_total()+"/"+ result.getCurrent_month_target()+"(目标)";

                double current_year_total = Double.valueOf(result.getCurrent_year_total());
                double current_year_target = Double.valueOf(result.getCurrent_year_target());
                double current_month_total = Double.valueOf(result.getCurrent_month_total());
                double current_month_target = Double.valueOf(result.getCurrent_month_target());

                SpannableStringBuilder builderY = new SpannableStringBuilder(year);
                // Only the part after the slash, the target and its label, is colored red here;
                // for total "1200" and target "1000" the span runs from index 5 to the end, so the
                // "/" at index 4 keeps the default color.
                builderY.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.red_txt)), result.getCurrent_year_total().length() + 1, year.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // This is total >= target with neither value zero. Total 1200 against target 1000
                // shows the up icon and a red total. A total or target of 0 always gives a green
                // total with the icon hidden.
                if (current_year_total!=0&&current_year_target!=0&&(current_year_total>current_year_target||current_year_total==current_year_target)){
                    ivUpStandYear.setVisibility(View.VISIBLE);
                    builderY.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.red_txt)), 0, result.getCurrent_year_total().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    ivUpStandYear.setVisibility(View.GONE);
                    builderY.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.crm_green)), 0, result.getCurrent_year_total().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                moneyTotalYear.setText(builderY);

                SpannableStringBuilder builderM = new SpannableStringBuilder(month);
                builderM.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.red_txt)), result.getCurrent_month_total().length()+1, month.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The same rule applies to the month, so a total of 500 against a target of 500
                // counts as met.
                if (current_month_total!=0&&current_month_target!=0&&(current_month_total>current_month_target||current_month_total==current_month_target)){
                    ivUpStandMonth.setVisibility(View.VISIBLE);
                    builderM.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.red_txt)), 0, result.getCurrent_month_total().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }else{
                    ivUpStandMonth.setVisibility(View.GONE);
                    builderM.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.crm_green)), 0, result.getCurrent_month_total().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                moneyTotalMonth.setText(builderM);

            }

            // Failures leave every view as it was, either showing earlier values or the layout
            // defaults; the other two listeners do the same.
            @Override
            public void onFail(String error, int errorCode) {

            }
        }).request();

        // 获取当前年份折线图
        mGetTrendChartBiz = new GetTrendChartBiz(new GetTrendChartBiz.OnListener() {


            // A new ChartView, 600 px tall, is built on every response instead of updating the old
            // one.
            @Override
            public void onSuccess(GetTrendChartInfo result) {
                //挑出最大值，给纵坐标生成合适的数值
                chartView = new ChartView(getActivity());
                chartView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));

                List<String> xLabels = new ArrayList<>();
                List<Integer> yLabels = new ArrayList<>();
                Map<String, String> valueMapReal = new HashMap<>();
                Map<String, String> valueMapTarget = new HashMap<>();

                // Both series are pooled so the axis fits whichever is larger. An empty pool makes
                // Collections.max throw NoSuchElementException, and a non-numeric amount makes
                // Float.valueOf throw.
                List<Float> list = new ArrayList<>();
                for (int i = 0; i < result.getReal_arr().size(); i++) {
                    //取实际额中最大值
                    list.add(Float.valueOf(result.getReal_arr().get(i).getSum_amount()));
                }
                for (int i = 0; i < result.getTarget_arr().size(); i++) {
                    //取目标值中最大值
                    list.add(Float.valueOf(result.getTarget_arr().get(i).getSum_amount()));
                }

                // The max is truncated to an int, then its leading digit is rounded up. For 3450
                // there are 4 digits, so the magnitude is 1000, 3450/1000 = 3, plus 1 gives 4000.
                // An exact 3000 also becomes 4000, and a max of 0 gives 1.
                int maxNum = (int) Collections.max(list).floatValue();
                // 最大值的首位加一，再乘回原数量级
                int lenth = ((maxNum / (int) (Math.pow(10, ("" + maxNum).length() - 1))) + 1)
                        * (int) (Math.pow(10, ("" + maxNum).length() - 1));

                // Six labels run from 0 to lenth in fifths using integer division: 4000 gives 0,
                // 800, 1600, 2400, 3200, 4000, while a top of 1 gives six zeros.
                for (int j = 0; j < 6; j++) {
                    int yLabel = (lenth / 5) * j;
                    yLabels.add(yLabel);
                }
                // The target array's length sets the number of months, and real_arr is read at the
                // same index, so it must hold at least as many entries. The month labels start at
                // 1 and are used as keys in both value maps.
                for (int k = 0; k < result.getTarget_arr().size(); k++) {

                    xLabels.add((k + 1) + "月");
                    valueMapReal.put((k + 1) + "月", String.valueOf(result.getReal_arr().get(k).getSum_amount()));
                    valueMapTarget.put((k + 1) + "月", String.valueOf(result.getTarget_arr().get(k).getSum_amount()));
                }
                chartView.setValue(valueMapReal, xLabels, yLabels);
                chartView.setSeccondValue(valueMapTarget, xLabels, yLabels);

                // The target line's first visibility follows the checkbox; later toggles go
                // through onClick.
                chartView.setShowSeccond(cbGoalMoney.isChecked());

                // Clearing first replaces a chart from an earlier request instead of stacking a
                // second one under it.
                chartLinearLayout.removeAllViews();
                chartLinearLayout.addView(chartView);
                chartView.moveToRight();
            }

            @Override
            public void onFail(String error, int errorCode) {

            }
        });

        //回款排行
        mGetTurnoverBankBiz = new GetTurnoverBankBiz(new GetTurnoverBankBiz.OnListener() {

            @Override
            public void onSuccess(List<GetTurnoverBankInfo> result) {

                // A null or empty result hides the list and shows the empty label; otherwise the
                // adapter gets the list as delivered.
                if (result == null || result.size() == 0) {
                    emptyTotal.setVisibility(View.VISIBLE);
                    emptyTotal.setText("暂无数据");
                    lvRankingTurnover.setVisibility(View.GONE);
                } else {
                    emptyTotal.setVisibility(View.GONE);
                    lvRankingTurnover.setVisibility(View.VISIBLE);
                    mRankingTurnoverAdapter.setDataSource(result);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {

            }
        });
        // Calendar.MONTH is zero-based, hence the plus one; both requests and all three selection
        // fields start from the current year and month.
        Calendar calendar = Calendar.getInstance();
        int YEAR = calendar.get(Calendar.YEAR);
        int MONTH = calendar.get(Calendar.MONTH) + 1;

        mGetTurnoverBankBiz.request(YEAR + "", MONTH + "", 30, 0);
        mGetTrendChartBiz.request(YEAR + "");
        tvYear.setText(YEAR + "");
        chartYear = YEAR + "";
        // This label shows an unpadded month such as "-3", while onDateSet later writes the padded
        // "yyyy-MM" form such as "-03".
        tvYearAndMonth.setText(YEAR + "-" + MONTH);
        year_id = YEAR + "";
        month_id = MONTH + "";

        // The event carries a month number, and the daily screen opens for chartYear, the year
        // shown in the chart, not the clock's year.
        addSubscription(Event.MONTHCLICK.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {

                if (mPermission) {
                    Intent intent = new Intent(getActivity(), OACRMDailyTurnoverActivity.class);
                    intent.putExtra("extra:year", chartYear + "");
                    intent.putExtra("extra:month", integer + "");
                    startActivity(intent);

                } else {
                    if (mReadPermission) {
                        Intent intent = new Intent(getActivity(), OACRMDailyTurnoverActivity.class);
                        intent.putExtra("extra:year", chartYear + "");
                        intent.putExtra("extra:month", integer + "");
                        startActivity(intent);

                    } else {
                        ToastUtil.show(getActivity(), "您的权限不足");
                    }

                }

            }
        }));

    }

    @Override
    public void onClick(View v) {
        // Year and month are read from the clock on each click, so the year and month rows always
        // open the current periods whatever the pickers have selected.
        Calendar calendar = Calendar.getInstance();
        int YEAR = calendar.get(Calendar.YEAR);
        int MONTH = calendar.get(Calendar.MONTH) + 1;
        switch (v.getId()) {
            // The overall total sends turnover type 0 with no year; the year row below sends type
            // 1 with the current year.
            case R.id.rlTotalMoney:

                if (mPermission) {
                    Intent intent = new Intent(getContext(), OACRMTurnoverListActivity.class);
                    intent.putExtra("extra:turnover", 0);
                    startActivity(intent);
                } else {
                    if (mReadPermission) {
                        Intent intent = new Intent(getActivity(), OACRMTurnoverListActivity.class);
                        intent.putExtra("extra:turnover", 0);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(getActivity(), "您的权限不足");
                    }
                }

                break;
            case R.id.rlTotalMoneyYear:
                if (mPermission) {
                    Intent intent = new Intent(getActivity(), OACRMTurnoverListActivity.class);
                    intent.putExtra("extra:turnover", 1);
                    intent.putExtra("extra:year", YEAR + "");
                    startActivity(intent);
                } else {
                    if (mReadPermission) {
                        Intent intent = new Intent(getActivity(), OACRMTurnoverListActivity.class);
                        intent.putExtra("extra:turnover", 1);
                        intent.putExtra("extra:year", YEAR + "");
                        startActivity(intent);
                    } else {
                        ToastUtil.show(getActivity(), "您的权限不足");
                    }
                }

                break;
            // The month total opens the daily list for the current month, not the month chosen for
            // the ranking.
            case R.id.rlTotalMoneyMonth:
                if (mPermission) {
                    Intent intent = new Intent(getActivity(), OACRMDailyTurnoverActivity.class);
                    intent.putExtra("extra:year", YEAR + "");
                    intent.putExtra("extra:month", MONTH + "");
                    startActivity(intent);
                } else {
                    if (mReadPermission) {
                        Intent intent = new Intent(getContext(), OACRMDailyTurnoverActivity.class);
                        intent.putExtra("extra:year", YEAR + "");
                        intent.putExtra("extra:month", MONTH + "");
                        startActivity(intent);
                    } else {
                        ToastUtil.show(getActivity(), "您的权限不足");
                    }
                }

                break;
            case R.id.cbGoalMoney:
                // chartView stays null until the first chart response arrives, so early taps only
                // change the checkbox state.
                if (chartView != null) {
                    chartView.setShowSeccond(cbGoalMoney.isChecked());
                }
                break;
            case R.id.tvYear:
                showBrithdayDialog();
                break;
            case R.id.tvYearAndMonth:
                // The chosen year and month come back through onDateSet.
                mTimePickerDialog.show(getActivity().getSupportFragmentManager(), null);
                break;
        }
    }

    /**
     * Soft input is hidden first, then a year-only picker formatted "yyyy" opens. The selection
     * updates the label and chartYear and requests the chart again, and the chart callback then
     * replaces the old view.
     */
    private void showBrithdayDialog() {
        AppUtil.hideSoftInput(getActivity());
        Util.alertTimerPicker(getContext(), TimePickerView.Type.YEAR, "yyyy", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String date) {
                tvYear.setText(date);
                chartYear = date;
                mGetTrendChartBiz.request(date);
            }
        });
    }


    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        // Only the ranking is reloaded; the chart keeps its own year. Parsing the "MM" text
        // through Integer drops the leading zero, so "03" is stored as "3", the same form
        // initialize uses.
        tvYearAndMonth.setText(OATimeUtils.getTime(millseconds, "yyyy-MM"));
        int YEARM = Integer.parseInt(OATimeUtils.getTime(millseconds, "yyyy"));
        int MONTHM = Integer.parseInt(OATimeUtils.getTime(millseconds, "MM"));

        mGetTurnoverBankBiz.request(YEARM + "", MONTHM + "", 30, 0);
        year_id = YEARM + "";
        month_id = MONTHM + "";

    }
}

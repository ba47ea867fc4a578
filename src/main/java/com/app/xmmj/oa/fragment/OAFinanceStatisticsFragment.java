/*
 * Shows a finance statistics screen: a list of period totals under a large header that holds the
 * cash reserve, period tabs, a score arc, a pie chart of income or outcome categories for a chosen
 * date range, and a yearly six-series line chart. findView wires the header views and click
 * handlers, and initialize creates the request objects with their callbacks and fires the first
 * requests; it uses views that findView looks up. Each callback writes its result into shared
 * fields (totalMonthBean, mFinanceAnalysis, infoList, mChartView), and later clicks read those
 * fields instead of requesting again. The tab state (dateType, select_type) and the applied range
 * (mStartTime, mEndTime, in seconds) decide what each request and rebuild uses.
 */
package com.app.xmmj.oa.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.ChartView;
import com.app.xmmj.oa.activity.OAAnalysisFinaceCheckTypeActivity;
import com.app.xmmj.oa.activity.OAFinanceDetailActivity;
import com.app.xmmj.oa.activity.OAFinanceFeeActivity;
import com.app.xmmj.oa.adapter.FinanceMonthAdapter;
import com.app.xmmj.oa.bean.FinanceAnalysisBean;
import com.app.xmmj.oa.bean.FinancialTotalMonthBean;
import com.app.xmmj.oa.bean.FinancialTotalMonthInfo;
import com.app.xmmj.oa.bean.GetFinanceChartInfo;
import com.app.xmmj.oa.bean.GetYearListBean;
import com.app.xmmj.oa.biz.FinanceAnalysisBiz;
import com.app.xmmj.oa.biz.FinanceChartBiz;
import com.app.xmmj.oa.biz.FinanceGetYearListBiz;
import com.app.xmmj.oa.biz.OAFinancialTotalMonthListBiz;
import com.app.xmmj.oa.biz.OAFinancialTotalQuarterListBiz;
import com.app.xmmj.oa.newcrm.xclchartview.SectorView;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.oa.widget.ColorArcProgressBar;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 财务统计
 */
public class OAFinanceStatisticsFragment extends BaseFragment implements View.OnClickListener, OnDateSetListener {

    /**
     * Each checkbox controls one chart series by index, from 0 to 5, in the order the chart
     * callback builds them: cash, income, outcome, pre-income, pre-outcome and borrow.
     */
    private CheckBox ebEyeOne;
    private CheckBox ebEyeTwo;
    private CheckBox ebEyeThree;
    private CheckBox ebEyeFour;
    private CheckBox ebEyeFive;
    private CheckBox ebEyeSix;
    private LinearLayout chartLinearLayout;

    private ColorArcProgressBar arcProgressBar;
    private ListView financeLv;
    private FinanceMonthAdapter financeMonthAdapter;
    private TextView tvStartTime;//选择的开始时间
    private TextView tvEndTime;//选择的结束时间
    private OATimePickerDialog mTimePickerDialog;
    /**
     * The applied date range, in epoch seconds. The analysis requests and the fee screen opened
     * from a pie sector both read it. It changes only after onDateSet's checks pass.
     */
    private long mStartTime;
    private long mEndTime;
    private View headerView;
    private TextView tvCashReserve;
    private TextView tvYear;
    private TextView tvInCome;
    private TextView tvOutCome;
    private View lineOutCome;
    private View lineInCome;
    private SectorView pieView;

    /**
     * The month list request fills the adapter and the cash reserve. The quarter request serves
     * the season, half-year and year tabs, and is_year selects which.
     */
    private OAFinancialTotalMonthListBiz oaFinancialTotalMonthListBiz;
    private OAFinancialTotalQuarterListBiz oaFinancialTotalQuarterListBiz;
    /**
     * 合计类型1.收入 2.支出
     */
    private int select_type = 2;

    /**
     * Sent as the first argument to both list requests; nothing in this class changes it.
     */
    private int selectType = 3;
    /**
     * 统计分析
     */
    private FinanceAnalysisBiz mFinanceAnalysisBiz;
    /**
     * The last analysis result. It stays null until the first success, and until then clicks on
     * the income or outcome tab are ignored.
     */
    private FinanceAnalysisBean mFinanceAnalysis;

    private TextView month, season, halfYear, year, emptyTotal;
    /**
     * currentType is set to the tab just clicked and compared with dateType, so clicking the tab
     * that is already active sends no request.
     */
    private int currentType = 1;
    private int dateType = 1;

    //dateType 1 = 月份查询 2 = 季度查询 3 = 半年查询 4 = 年度查询; is_year 0 = 季度 1 = 年度 2 = 半年
    private String is_year;
    /**
     * Shared sector list for the pie chart. Both the analysis callback and the tab clicks clear
     * it, refill it and pass it to pieView.setData.
     */
    List<SectorView.Info> infoList = new ArrayList<>();
    /**
     * These hold the picked start and end in seconds before validation. The start is seeded in
     * initialize, so picking only an end date still has a start to compare against.
     */
    private long mDataSelectStartTime = 0L;
    private long mDataSelectEndTime = 0L;
    //饼图扇区颜色
    int[] outCome = {-4353537, -7881474, -7539758, -270000, -23228, -15605088, -8816143, -31612};
    int[] inCome = {-7085826, -10704966, -2910992, -24485, -9599245, -235673, -8197394, -7881474};

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String tag) {
        // Only the ListView lives in the fragment root; everything else is in the header inflated
        // in findView.
        return inflater.inflate(R.layout.fragment_oa_finance_statistics, container, false);
    }

    @Override
    protected void findView() {
        // The header is inflated with no parent and added as the ListView's first header, so
        // adapter rows are shifted down by one position.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_oa_finance_statistics, null);
        chartLinearLayout = headerView.findViewById(R.id.chartLinearLayout);
        tvCashReserve = (TextView) headerView.findViewById(R.id.tvCashReserve);
        tvStartTime = (TextView) headerView.findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) headerView.findViewById(R.id.tvEndTime);
        tvYear = (TextView) headerView.findViewById(R.id.tvYear);
        tvInCome = (TextView) headerView.findViewById(R.id.tvInCome);
        tvOutCome = (TextView) headerView.findViewById(R.id.tvOutCome);
        lineOutCome = headerView.findViewById(R.id.lineOutCome);
        lineInCome = headerView.findViewById(R.id.lineInCome);
        pieView = headerView.findViewById(R.id.pieView);
        ebEyeOne = headerView.findViewById(R.id.ebEyeOne);
        ebEyeTwo = headerView.findViewById(R.id.ebEyeTwo);
        ebEyeThree = headerView.findViewById(R.id.ebEyeThree);
        ebEyeFour = headerView.findViewById(R.id.ebEyeFour);
        ebEyeFive = headerView.findViewById(R.id.ebEyeFive);
        ebEyeSix = headerView.findViewById(R.id.ebEyeSix);
        ebEyeOne.setOnClickListener(this);
        ebEyeTwo.setOnClickListener(this);
        ebEyeThree.setOnClickListener(this);
        ebEyeFour.setOnClickListener(this);
        ebEyeFive.setOnClickListener(this);
        ebEyeSix.setOnClickListener(this);

        month = (TextView) headerView.findViewById(R.id.month);
        month.setOnClickListener(this);
        season = (TextView) headerView.findViewById(R.id.season);
        season.setOnClickListener(this);
        halfYear = (TextView) headerView.findViewById(R.id.halfYear);
        halfYear.setOnClickListener(this);
        year = (TextView) headerView.findViewById(R.id.year);
        year.setOnClickListener(this);
        emptyTotal = (TextView) headerView.findViewById(R.id.emptyTotal);
        TextView tvClassification = headerView.findViewById(R.id.tvClassification);
        tvClassification.setOnClickListener(this);
        tvClassification.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Opens the fee screen for the tapped category, passing the applied range in seconds so
        // the detail covers the same period as the pie.
        pieView.setOnSectorClickListener(new SectorView.OnSectorClickListener() {
            @Override
            public void onClicked(SectorView.Info info) {
                //进入详情界面
                Intent intent = new Intent(getActivity(), OAFinanceFeeActivity.class);
                intent.putExtra("extra:id", info.id);
                intent.putExtra("extra:name", info.name);
                intent.putExtra("extra:start_time", mStartTime);
                intent.putExtra("extra:end_time", mEndTime);
                startActivity(intent);
            }
        });

        arcProgressBar = (ColorArcProgressBar) headerView.findViewById(R.id.health_bar);
        financeLv = (ListView) findViewById(R.id.financeLv);
        // The score from the analysis result is drawn against a maximum of 100.
        arcProgressBar.setMaxValues(100);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvYear.setOnClickListener(this);
        headerView.findViewById(R.id.rlInCome).setOnClickListener(this);
        headerView.findViewById(R.id.rlOutCome).setOnClickListener(this);
        financeMonthAdapter = new FinanceMonthAdapter(getActivity());
        financeLv.addHeaderView(headerView);
        financeLv.setAdapter(financeMonthAdapter);
        financeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only month mode opens a detail screen; row clicks in the season, half-year and
                // year modes do nothing.
                if (dateType == 1) {
                    Log.e("---", "i=" + i);
                    if (totalMonthBean != null) {
                        // Position 0 is the header, so subtracting one maps rows onto
                        // totalMonthBean's data. For example, the first month row (i = 1) becomes
                        // index 0, and a header tap (i = 0) gives -1 and is skipped.
                        int position = i - 1;
                        if (position >= 0) {
                            Intent detailInent = new Intent(getActivity(), OAFinanceDetailActivity.class);
                            detailInent.putExtra("yearId", totalMonthBean.getData().get(position).getYear_id());
                            // The month id is padded to two digits: "3" becomes "03", while "11"
                            // stays as it is. parseInt requires the id to be numeric.
                            detailInent.putExtra("monthId", Integer.parseInt(totalMonthBean.getData().get(position).getMouth_id()) > 9 ? totalMonthBean.getData().get(position).getMouth_id() : "0" + totalMonthBean.getData().get(position).getMouth_id());
                            startActivity(detailInent);

                        }
                    }
                }
            }
        });
        // Month clicks posted on the Event.MONTHCLICK stream are handled on the main thread. They
        // open the detail screen for currentYear, the year the chart shows, with the month padded
        // the same way: 7 gives "07".
        addSubscription(Event.MONTHCLICK.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer i) {
                Intent detailInent = new Intent(getActivity(), OAFinanceDetailActivity.class);
                detailInent.putExtra("yearId", currentYear);
                detailInent.putExtra("monthId", i > 9 ? "" + i : "0" + i);
                startActivity(detailInent);
            }
        }));
    }

    private FinanceChartBiz mFinanceChartBiz;
    private FinanceGetYearListBiz mFinanceGetYearListBiz;
    private ChartView mChartView;
    private String currentYear;
    /**
     * Filled by the year list callback and shown in the year wheel. Each success appends, and
     * nothing clears it.
     */
    private ArrayList<String> yearList = new ArrayList<>();

    @Override
    protected void initialize() {
        // A single picker serves both start and end; the tag given to show() tells onDateSet which
        // one was picked.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH_DAY)
                .build();

        // dateType starts at 1, so the month tab is highlighted first, matching the month list
        // requested below.
        setDateView();
        // The default range runs from the first day of the current month ("yyyy-MM-01") to now.
        String startTime = TimeUtil.getSystemCurrentTime("yyyy-MM") + "-01";
        TimeUtil.getSystemCurrentTime("yyyy-MM-dd HH:mm:ss");
        String currentDay = TimeUtil.getSystemCurrentTime("yyyy-MM-dd");
        // Milliseconds are divided by 1000 because every range sent to the server and compared in
        // onDateSet is in seconds.
        mStartTime = OATimeUtils.getLongTime(startTime, "yyyy-MM-dd") / 1000;
        mDataSelectStartTime = mStartTime;
        mEndTime = System.currentTimeMillis() / 1000;
        tvStartTime.setText(startTime);
        tvEndTime.setText(currentDay);

        //chart
        currentYear = TimeUtil.getSystemCurrentTime("yyyy");
        tvYear.setText(currentYear);
        //月度列表
        oaFinancialTotalMonthListBiz = new OAFinancialTotalMonthListBiz(new OAFinancialTotalMonthListBiz.Callback() {
            @Override
            public void onSuccess(FinancialTotalMonthBean result) {
                //更新现金储备和列表
                totalMonthBean = result;
                tvCashReserve.setText("现金储备：" + result.getBalance() + "元");
                financeMonthAdapter.setType(dateType);
                financeMonthAdapter.setDataSource(result.getData());
            }

            @Override
            public void onFailure(String message, int status) {

            }
        });
        oaFinancialTotalMonthListBiz.getFinancialRecordList(selectType + "", "100", "1");

        // The quarter callback replaces the list rows but leaves totalMonthBean and the cash
        // reserve text from the last month load.
        oaFinancialTotalQuarterListBiz = new OAFinancialTotalQuarterListBiz(new OAFinancialTotalQuarterListBiz.Callback() {
            @Override
            public void onSuccess(FinancialTotalMonthBean result) {
                financeMonthAdapter.setType(dateType);
                financeMonthAdapter.setDataSource(result.getData());
            }

            @Override
            public void onFailure(String message, int status) {
                ToastUtil.show(getActivity(), message);
            }
        });

        //统计分析
        mFinanceAnalysisBiz = new FinanceAnalysisBiz(new FinanceAnalysisBiz.OnListener() {
            // Runs on each analysis result, whether it comes from initialize, a date change or a
            // return from the classification screen.
            @Override
            public void onSuccess(FinanceAnalysisBean mFinanceAnalysisBean) {
                // The shared sector list is refilled on each analysis result for the selected
                // income or outcome tab.
                infoList.clear();
                mFinanceAnalysis = mFinanceAnalysisBean;
                arcProgressBar.setCurrentValues(mFinanceAnalysisBean.getScore());
                arcProgressBar.setUnit(mFinanceAnalysisBean.getScore_status());
                // When the income tab is active, the result is rebuilt by running the income tab's
                // click path. mFinanceAnalysis is assigned above first; otherwise that path's null
                // guard would drop the result.
                if (select_type == 1) {
                    onClick(headerView.findViewById(R.id.rlInCome));
                    return;
                }
                boolean isEmpty = true;
                for (int i = 0; i < mFinanceAnalysisBean.getOutcome().size(); i++) {
                    // A category is left out of the pie when its rate is "0%" or its amount is
                    // zero, so zero-value slices never appear.
                    if (!mFinanceAnalysisBean.getOutcome().get(i).getRate().equals("0%") && mFinanceAnalysisBean.getOutcome().get(i).getOut_amount() != 0) {
                        // The sector colour is picked by the category's index in the server list,
                        // so colours repeat after eight outcome categories.
                        infoList.add(new SectorView.Info(mFinanceAnalysisBean.getOutcome().get(i).getId(),
                                outCome[i % outCome.length],
                                mFinanceAnalysisBean.getOutcome().get(i).getOut_amount(), mFinanceAnalysisBean.getOutcome().get(i).getTotal_name(), mFinanceAnalysisBean.getOutcome().get(i).getRate(),
                                "" + mFinanceAnalysisBean.getOutcome().get(i).getOut_amount()));
                        isEmpty = false;
                    }
                }
                // If no category qualifies, the pie is hidden and the empty text is shown instead.
                if (isEmpty) {
                    pieView.setVisibility(View.GONE);
                    emptyTotal.setVisibility(View.VISIBLE);
                } else {
                    pieView.setVisibility(View.VISIBLE);
                    emptyTotal.setVisibility(View.GONE);
                }
                // setData runs even for an empty list, so the pie never keeps slices from an
                // earlier result.
                pieView.setData(infoList);
            }

            @Override
            public void onFail(String msg, int code) {

            }

        });
        mFinanceAnalysisBiz.request(mStartTime + "", mEndTime + "");
        //chart
        mFinanceChartBiz = new FinanceChartBiz(new FinanceChartBiz.OnListener() {
            @Override
            public void onSuccess(GetFinanceChartInfo getFinanceChartInfo) {
                // value list
                mChartView = new ChartView(getActivity());
                // The chart fills the width and has a fixed height of 600 pixels.
                mChartView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
                List<Map<String, Float>> valueList = new ArrayList<>();
                List<String> colorList = new ArrayList<>();
                List<String> mothList = new ArrayList<>();
                List<Integer> levelList = new ArrayList<>();
                Map<String, Float> value1 = new HashMap<>();
                Map<String, Float> value2 = new HashMap<>();
                Map<String, Float> value3 = new HashMap<>();
                Map<String, Float> value4 = new HashMap<>();
                Map<String, Float> value5 = new HashMap<>();
                Map<String, Float> value6 = new HashMap<>();
                List<Float> floatList = new ArrayList<>();
                // Months are labelled "1月", "2月" and so on by position. The other five series are
                // read at the same index, so each must have at least as many entries as the cash
                // series.
                for (int i = 0; i < getFinanceChartInfo.getCash().size(); i++) {
                    mothList.add((i + 1) + "月");
                    //设置现金数据
                    value1.put((i + 1) + "月", getFinanceChartInfo.getCash().get(i).getSum_amount());
                    //设置收入数据
                    value2.put((i + 1) + "月", getFinanceChartInfo.getIncome().get(i).getSum_amount());
                    //设置支出数据
                    value3.put((i + 1) + "月", getFinanceChartInfo.getOutcome().get(i).getSum_amount());
                    //设置预收汇总数据
                    value4.put((i + 1) + "月", getFinanceChartInfo.getPre_income().get(i).getSum_amount());
                    //设置预支汇总
                    value5.put((i + 1) + "月", getFinanceChartInfo.getPre_outcome().get(i).getSum_amount());
                    //设置借款数据
                    value6.put((i + 1) + "月", getFinanceChartInfo.getBorrow().get(i).getSum_amount());
                    // floatList gathers every value from all six series so one maximum can scale
                    // the vertical axis. Cash is added here and the rest in the loops below.
                    floatList.add(getFinanceChartInfo.getCash().get(i).getSum_amount());
                }
                for (int i = 0; i < getFinanceChartInfo.getIncome().size(); i++) {
                    floatList.add(getFinanceChartInfo.getIncome().get(i).getSum_amount());
                }
                for (int i = 0; i < getFinanceChartInfo.getOutcome().size(); i++) {
                    floatList.add(getFinanceChartInfo.getOutcome().get(i).getSum_amount());
                }
                for (int i = 0; i < getFinanceChartInfo.getPre_income().size(); i++) {
                    floatList.add(getFinanceChartInfo.getPre_income().get(i).getSum_amount());
                }
                for (int i = 0; i < getFinanceChartInfo.getPre_outcome().size(); i++) {
                    floatList.add(getFinanceChartInfo.getPre_outcome().get(i).getSum_amount());
                }
                for (int i = 0; i < getFinanceChartInfo.getBorrow().size(); i++) {
                    floatList.add(getFinanceChartInfo.getBorrow().get(i).getSum_amount());
                }
                // The maximum is truncated to an int. If every series is empty, floatList is empty
                // and Collections.max throws NoSuchElementException.
                int max = (int) Collections.max(floatList).floatValue();
                // level list：最高位进一作为纵轴上限，分成5段
                int target = (int) ((max / (int) Math.pow(10, ("" + max).length() - 1)) + 1) * (int) Math.pow(10, ("" + max).length() - 1);
                for (int i = 0; i < 6; i++) {
                    // Builds six axis marks from 0 to target in five equal steps, using integer
                    // division: 4000 gives 0, 800, 1600, 2400, 3200 and 4000. A target below 5,
                    // such as 1, gives every mark as 0.
                    levelList.add(target / 5 * i);
                }


                // The order of valueList must match colorList and the checkbox indices 0 to 5.
                valueList.add(value1);
                valueList.add(value2);
                valueList.add(value3);
                valueList.add(value4);
                valueList.add(value5);
                valueList.add(value6);
                //手动设置颜色
                colorList.add("#5cb5f2");
                colorList.add("#50d76a");
                colorList.add("#ef5b5c");
                colorList.add("#ff9e73");
                colorList.add("#2deaf1");
                colorList.add("#6037f8");

                // The chart view is new on every result, so the current checkbox states are
                // applied to it here. Toggles made before any chart existed still take effect.
                if (ebEyeOne.isChecked()) {
                    mChartView.setShow(0);
                } else {
                    mChartView.setHide(0);
                }
                if (ebEyeTwo.isChecked()) {
                    mChartView.setShow(1);
                } else {
                    mChartView.setHide(1);
                }
                if (ebEyeThree.isChecked()) {
                    mChartView.setShow(2);
                } else {
                    mChartView.setHide(2);
                }
                if (ebEyeFour.isChecked()) {
                    mChartView.setShow(3);
                } else {
                    mChartView.setHide(3);
                }
                if (ebEyeFive.isChecked()) {
                    mChartView.setShow(4);
                } else {
                    mChartView.setHide(4);
                }
                if (ebEyeSix.isChecked()) {
                    mChartView.setShow(5);
                } else {
                    mChartView.setHide(5);
                }
                // Clears the previous chart before adding the new one, so only one chart is ever
                // shown.
                chartLinearLayout.removeAllViews();
                chartLinearLayout.addView(mChartView);
                mChartView.setValue(valueList, mothList, levelList, colorList);
                mChartView.moveToRight();
            }

            @Override
            public void onFail(String msg, int code) {
            }
        });
        // The first chart request uses the current year; the year wheel sends the later ones.
        mFinanceChartBiz.request(currentYear);


        //年度列表
        mFinanceGetYearListBiz = new FinanceGetYearListBiz(new FinanceGetYearListBiz.OnListener() {
            @Override
            public void onSuccess(List<GetYearListBean> yearBeans) {
                for (int i = 0; i < yearBeans.size(); i++) {
                    yearList.add(yearBeans.get(i).getYear_id());
                }
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });
        mFinanceGetYearListBiz.request();
    }

    private FinancialTotalMonthBean totalMonthBean;

    /**
     * Highlights exactly one period tab. Any dateType other than 1, 2 or 3 highlights the year
     * tab.
     */
    private void setDateView() {
        //1 = 月份查询 2 = 季度查询 3 = 半年查询 其他 = 年度查询
        if (dateType == 1) {
            month.setSelected(true);
            season.setSelected(false);
            halfYear.setSelected(false);
            year.setSelected(false);
        } else if (dateType == 2) {
            month.setSelected(false);
            season.setSelected(true);
            halfYear.setSelected(false);
            year.setSelected(false);
        } else if (dateType == 3) {

            month.setSelected(false);
            season.setSelected(false);
            halfYear.setSelected(true);
            year.setSelected(false);
        } else {

            month.setSelected(false);
            season.setSelected(false);
            halfYear.setSelected(false);
            year.setSelected(true);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.month:
                currentType = 1;
                if (currentType == dateType) {
                    return;
                }
                dateType = 1;
                setDateView();
                oaFinancialTotalMonthListBiz.getFinancialRecordList(selectType + "", "100", "1");
                break;
            // Season, half-year and year share the quarter request and differ only in is_year, as
            // mapped in the comment above the is_year field.
            case R.id.season:
                currentType = 2;
                if (currentType == dateType) {
                    return;
                }
                dateType = 2;
                is_year = "0";
                setDateView();
                oaFinancialTotalQuarterListBiz.getTotalByQuarter(selectType + "", is_year, "100", "1");
                break;
            case R.id.halfYear:
                currentType = 3;
                if (currentType == dateType) {
                    return;
                }
                dateType = 3;
                is_year = "2";
                setDateView();
                oaFinancialTotalQuarterListBiz.getTotalByQuarter(selectType + "", is_year, "100", "1");
                break;
            case R.id.year:
                currentType = 4;
                if (currentType == dateType) {
                    return;
                }
                dateType = 4;
                is_year = "1";
                setDateView();
                oaFinancialTotalQuarterListBiz.getTotalByQuarter(selectType + "", is_year, "100", "1");
                break;
            // By the time the listener runs, the CheckBox has already toggled, so isChecked is the
            // new state. If the chart has not loaded yet, nothing is done here, and the chart
            // callback reads the state later.
            case R.id.ebEyeOne:
                if (mChartView == null) break;
                if (ebEyeOne.isChecked()) {
                    mChartView.setShow(0);
                } else {
                    mChartView.setHide(0);
                }
                break;
            case R.id.ebEyeTwo:
                if (mChartView == null) break;
                if (ebEyeTwo.isChecked()) {
                    mChartView.setShow(1);
                } else {
                    mChartView.setHide(1);
                }
                break;
            case R.id.ebEyeThree:
                if (mChartView == null) break;
                if (ebEyeThree.isChecked()) {
                    mChartView.setShow(2);
                } else {
                    mChartView.setHide(2);
                }
                break;
            case R.id.ebEyeFour:
                if (mChartView == null) break;
                if (ebEyeFour.isChecked()) {
                    mChartView.setShow(3);
                } else {
                    mChartView.setHide(3);
                }
                break;
            case R.id.ebEyeFive:
                if (mChartView == null) break;
                if (ebEyeFive.isChecked()) {
                    mChartView.setShow(4);
                } else {
                    mChartView.setHide(4);
                }
                break;
            case R.id.ebEyeSix:
                if (mChartView == null) break;
                if (ebEyeSix.isChecked()) {
                    mChartView.setShow(5);
                } else {
                    mChartView.setHide(5);
                }
                break;
            // Opens a wheel of the years loaded into yearList.
            case R.id.tvYear:
                showBottomDialog();
                break;
            case R.id.tvClassification:
                Intent intent = new Intent(getActivity(), OAAnalysisFinaceCheckTypeActivity.class);
                intent.putExtra("extra:selectType", select_type);
                // Request code 256 is matched in onActivityResult, which reloads the analysis when
                // this screen returns.
                startActivityForResult(intent, 256);
                break;
            case R.id.rlInCome:
                // Switches the pie to income categories and sets select_type to 1, so later
                // analysis results also rebuild the income view.
                if (mFinanceAnalysis == null) break;
                select_type = 1;
                infoList.clear();
                boolean isEmpty = true;
                for (int i = 0; i < mFinanceAnalysis.getIncome().size(); i++) {
                    if (mFinanceAnalysis.getIncome().get(i).getIncome_amount() != 0 && !mFinanceAnalysis.getIncome().get(i).getRate().equals("0%")) {
                        // Income colours are also indexed by server position and repeat after
                        // eight.
                        infoList.add(new SectorView.Info(mFinanceAnalysis.getIncome().get(i).getId(),
                                inCome[i % inCome.length],
                                mFinanceAnalysis.getIncome().get(i).getIncome_amount(),
                                mFinanceAnalysis.getIncome().get(i).getTotal_name(),
                                mFinanceAnalysis.getIncome().get(i).getRate(),
                                "" + mFinanceAnalysis.getIncome().get(i).getIncome_amount()));
                        isEmpty = false;
                    }
                }
                if (isEmpty) {
                    pieView.setVisibility(View.GONE);
                    emptyTotal.setVisibility(View.VISIBLE);
                } else {
                    pieView.setVisibility(View.VISIBLE);
                    emptyTotal.setVisibility(View.GONE);
                }
                pieView.setData(infoList);
                // The enabled text and the visible underline mark the active tab.
                tvInCome.setEnabled(true);
                tvOutCome.setEnabled(false);
                lineInCome.setVisibility(View.VISIBLE);
                lineOutCome.setVisibility(View.GONE);
                break;
            case R.id.rlOutCome:
                if (mFinanceAnalysis == null) break;
                // Mirrors the income branch for outcome categories, using the outcome colour
                // table.
                select_type = 2;
                infoList.clear();
                boolean isEmpty1 = true;
                for (int i = 0; i < mFinanceAnalysis.getOutcome().size(); i++) {
                    if (!mFinanceAnalysis.getOutcome().get(i).getRate().equals("0%") && mFinanceAnalysis.getOutcome().get(i).getOut_amount() != 0) {
                        infoList.add(new SectorView.Info(mFinanceAnalysis.getOutcome().get(i).getId(),
                                outCome[i % outCome.length],
                                mFinanceAnalysis.getOutcome().get(i).getOut_amount(),
                                mFinanceAnalysis.getOutcome().get(i).getTotal_name(),
                                mFinanceAnalysis.getOutcome().get(i).getRate(),
                                "" + mFinanceAnalysis.getOutcome().get(i).getOut_amount()));
                        isEmpty1 = false;
                    }
                }
                if (isEmpty1) {
                    pieView.setVisibility(View.GONE);
                    emptyTotal.setVisibility(View.VISIBLE);
                } else {
                    pieView.setVisibility(View.VISIBLE);
                    emptyTotal.setVisibility(View.GONE);
                }

                pieView.setData(infoList);
                tvInCome.setEnabled(false);
                tvOutCome.setEnabled(true);
                lineInCome.setVisibility(View.GONE);
                lineOutCome.setVisibility(View.VISIBLE);
                break;
            // The tags "start" and "end" are read back in onDateSet to decide which bound was
            // picked.
            case R.id.tvStartTime:
                mTimePickerDialog.show(getActivity().getSupportFragmentManager(), "start");
                break;
            case R.id.tvEndTime:
                mTimePickerDialog.show(getActivity().getSupportFragmentManager(), "end");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millis) {
        String tag = timePickerView.getTag();
        String time = OATimeUtils.getTime(millis, "yyyy-MM-dd");
        if ("start".equals(tag)) {//开始时间
            mDataSelectStartTime = millis / 1000;
            tvStartTime.setText(time);
        } else if ("end".equals(tag)) {//结束时间
            // The end is rebuilt as 23:59:59 of the chosen day in the default time zone, so the
            // range includes that whole day.
            int endYear = Integer.parseInt(OATimeUtils.getTime(millis, "yyyy"));
            int endMonth = Integer.parseInt(OATimeUtils.getTime(millis, "MM"));
            int endDay = Integer.parseInt(OATimeUtils.getTime(millis, "dd"));
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(Calendar.YEAR, endYear);
            calendar.set(Calendar.MONTH, endMonth - 1);
            calendar.set(Calendar.DAY_OF_MONTH, endDay);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            mDataSelectEndTime = calendar.getTimeInMillis() / 1000;
            tvEndTime.setText(time);
            // A failed check returns before mStartTime and mEndTime change, so the previous range
            // stays applied. tvEndTime has already been updated to the new date by then.
            if (mDataSelectStartTime > mDataSelectEndTime) {
                ToastUtil.show(getActivity(), "开始时间不能大于结束时间");
                return;
            }
            if (mDataSelectStartTime > System.currentTimeMillis()) {
                ToastUtil.show(getActivity(), "开始时间不能大于当前时间");
                return;
            }

            if (mDataSelectEndTime > System.currentTimeMillis()) {
                ToastUtil.show(getActivity(), "结束时间不能大于当前时间");
                return;
            }
            if (mDataSelectStartTime == mDataSelectEndTime) {
                ToastUtil.show(getActivity(), "开始时间不能等于结束时间");
                return;
            }
            // The picked bounds are copied into the applied range only here, after every check has
            // passed.
            mStartTime = mDataSelectStartTime;
            mEndTime = mDataSelectEndTime;

            mFinanceAnalysisBiz.request(mStartTime + "", mEndTime + "");
        }
    }

    /**
     * Picks a year from yearList, which stays empty until the year list request succeeds.
     */
    private void showBottomDialog() {
        AppUtil.hideSoftInput(getActivity());
        Util.alertBottomWheelCustomOption(getActivity(), "请选择",
                yearList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // The chosen year updates the label and currentYear, which MONTHCLICK also
                        // uses, and reloads the chart for that year.
                        String s = yearList.get(postion);
                        tvYear.setText(s);
                        currentYear = s;
                        mFinanceChartBiz.request(s);
                    }
                }, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked: any return from the classification screen reloads the
        // analysis with the current range, and the callback redraws whichever tab select_type
        // names.
        if (requestCode == 256) {
            mFinanceAnalysisBiz.request(mStartTime + "", mEndTime + "");
        }
    }
}

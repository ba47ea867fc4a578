/*
 * Shows a finance workbench: a list header with the current month's result circle, the account
 * balance, the receivable, payable and loan totals and four period tabs, above a list of period
 * statistics. initialize builds the network helpers, whose callbacks fill the header and the
 * shared adapter, and sends the first month-statistics request. onResume repeats that request and,
 * when a non-month tab is active, the period request too. The dateType field decides which tab is
 * highlighted, which response may replace the list rows, and whether a row click opens a month's
 * detail. Tapping a tab sets dateType and is_year before refresh and the new request, so the
 * response that arrives later reads the new tab.
 */
package com.app.xmmj.oa.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OAFinanceDetailActivity;
import com.app.xmmj.oa.activity.OAFinancePayOrReceiverActivity;
import com.app.xmmj.oa.activity.OAFinancePrePayActivity;
import com.app.xmmj.oa.activity.OAFinanceReportActivity;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.oa.adapter.FinanceMonthAdapter;
import com.app.xmmj.oa.bean.FinancialRecordBean;
import com.app.xmmj.oa.bean.FinancialTotalMonthBean;
import com.app.xmmj.oa.biz.OAFinancialRecordListBiz;
import com.app.xmmj.oa.biz.OAFinancialTotalMonthListBiz;
import com.app.xmmj.oa.biz.OAFinancialTotalQuarterListBiz;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * Serves as the click listener for every header view and the title bar, so onClick tells them
 * apart by view id.
 */
public class OAFinanceWorkBenchFragment extends BaseFragment implements View.OnClickListener {

    private View headerView;
    private TextView mAllAmount;
    private FrameLayout headCicyeview;
    private TextView financeContent;
    private TextView addFinanceBtn, beforeTxt, month, season, halfYear, year;
    private View emptyLay;
    private TextView emptyTxt;
    private TextView tvReceiverMoney;
    private TextView tvPayMoney;
    private TextView tvLoanMoney;

    private ListView financeMonthLv;
    private OAFinancialRecordListBiz oaFinancialRecordListBiz;

    private FinanceMonthAdapter financeMonthAdapter;

    private String yearId;
    private String monthId;

    private OAFinancialTotalMonthListBiz oaFinancialTotalMonthListBiz;
    private OAFinancialTotalQuarterListBiz oaFinancialTotalQuarterListBiz;

    private FinancialRecordBean bean;
    /**
     * Keeps the last month-statistics response so row clicks can read year and month ids by row
     * index. It stays null until the first successful response, which the click guard checks.
     */
    private FinancialTotalMonthBean totalMonthBean;

    /**
     * Read from the hosting activity's intent with a default of 0. Only the result-circle click
     * forwards it; the three total rows send their own fixed values.
     */
    private int fromtype;
    /**
     * Null until a period tab is tapped. onResume sends it only when dateType is not 1, and
     * dateType leaves 1 only through a tab click that also sets this field.
     */
    private String is_year;
    /**
     * Tags both launches of the detail screen, the result-circle click and the month-row click.
     */
    private final int Refresh_REQUEST_CODE = 1001;

    /**
     * Never reassigned in this class, so every request here sends "3".
     */
    private int selectType = 3;
    private int dateType = 1;  //1 月份 2季度 3半年 4年
    /**
     * Holds the tapped tab only long enough to compare it with dateType. When they match, onClick
     * returns early and nothing is reloaded.
     */
    private int currentType = 1;//和刚进来时的类型一样


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_finance, container, false);
    }

    @Override
    protected void findView() {
        // The header is inflated on its own and later attached to the list, so all its views are
        // looked up through headerView rather than the fragment root.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_finance_header, null);
        mAllAmount = (TextView) headerView.findViewById(R.id.company_all_amount);
        headCicyeview = (FrameLayout) headerView.findViewById(R.id.financeAdd);
        financeContent = (TextView) headerView.findViewById(R.id.financeContent);
        addFinanceBtn = (TextView) headerView.findViewById(R.id.addFinanceBtn);
        addFinanceBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        beforeTxt = (TextView) headerView.findViewById(R.id.beforeTxt);

        month = (TextView) headerView.findViewById(R.id.month);
        month.setOnClickListener(this);

        season = (TextView) headerView.findViewById(R.id.season);
        season.setOnClickListener(this);

        halfYear = (TextView) headerView.findViewById(R.id.halfYear);
        halfYear.setOnClickListener(this);

        year = (TextView) headerView.findViewById(R.id.year);
        year.setOnClickListener(this);


        // This is the same view as headCicyeview, so tapping the result circle opens the current
        // month's detail.
        headerView.findViewById(R.id.financeAdd).setOnClickListener(this);
        emptyLay = headerView.findViewById(R.id.emptyLay);
        emptyTxt = (TextView) headerView.findViewById(R.id.emptyTxt);
        tvReceiverMoney = (TextView) headerView.findViewById(R.id.tvReceiverMoney);
        tvPayMoney = (TextView) headerView.findViewById(R.id.tvPayMoney);
        tvLoanMoney = (TextView) headerView.findViewById(R.id.tvLoanMoney);

        headerView.findViewById(R.id.rlAccountsReceivable).setOnClickListener(this);
        headerView.findViewById(R.id.rlAccountsPayable).setOnClickListener(this);
        headerView.findViewById(R.id.rlTotalLoan).setOnClickListener(this);
        // The workbench's reports open from the title bar (the click is handled below).
        new TitleBuilder(getActivity()).setRightText("报表").setRightOnClickListener(this);

        financeMonthAdapter = new FinanceMonthAdapter(getActivity());
        financeMonthLv = (ListView) findViewById(R.id.financeMonthLv);
        // The header is added before setAdapter, which older ListView versions require. It becomes
        // adapter position 0, so each row index is shifted by one.
        financeMonthLv.addHeaderView(headerView);
        financeMonthLv.setAdapter(financeMonthAdapter);
        financeMonthLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Only month rows open a detail screen. Rows shown for a season, half year or year
                // ignore clicks.
                if (dateType == 1) {
                    Log.e("---", "i=" + position);
                    // position 0 is the list header
                    if (totalMonthBean != null && position - 1 >= 0) {
                        Intent inIntent = new Intent(getActivity(),
                                OAFinanceDetailActivity.class);
                        inIntent.putExtra("yearId", totalMonthBean.getData().get(position - 1).getYear_id());
                        // The month id is padded to two digits: "3" becomes "03", and "12" stays
                        // "12". A month id that is not numeric makes parseInt throw
                        // NumberFormatException.
                        inIntent.putExtra(
                                "monthId",
                                Integer.parseInt((totalMonthBean.getData().get(position - 1).getMouth_id())) > 9 ? totalMonthBean
                                        .getData().get(position - 1).getMouth_id()
                                        : "0"
                                + totalMonthBean.getData().get(position - 1).getMouth_id());
                        startActivityForResult(inIntent, Refresh_REQUEST_CODE);
                    }
                }
            }
        });

    }

    @Override
    protected void initialize() {

        // Must run after findView has bound the tab views. Because dateType starts at 1, the month
        // tab is highlighted first.
        setDateView();

        fromtype = getActivity().getIntent().getIntExtra("extra:from_where", 0);

        /**
         * 获取本月财务数据
         */
        oaFinancialRecordListBiz = new OAFinancialRecordListBiz(new OAFinancialRecordListBiz.Callback() {
            @Override
            public void onSuccess(FinancialRecordBean dataSource) {
                bean = dataSource;
                if (bean.getData() != null) {
                    if (!TextUtils.isEmpty(bean.getTotal_amount())) {
                        double balence = Double.valueOf(bean.getTotal_amount());
                        if (balence > 0) {
                            headCicyeview.setVisibility(View.VISIBLE);
                            headCicyeview.setBackgroundResource(R.drawable.caiwu_circle_btn03);
                            financeContent.setText("本月盈\n" + "+" + bean.getTotal_amount());
                        } else if (balence < 0) {
                            headCicyeview.setVisibility(View.VISIBLE);
                            headCicyeview.setBackgroundResource(R.drawable.caiwu_circle_btn02);
                            financeContent.setText("本月亏\n" + bean.getTotal_amount());
                        } else if (balence == 0) {
                            headCicyeview.setVisibility(View.VISIBLE);
                            headCicyeview.setBackgroundResource(R.drawable.caiwu_circle_btn01);
                            financeContent.setText("本月持平\n" + "+" + bean.getTotal_amount());
                        }
                    } else {
                        headCicyeview.setVisibility(View.VISIBLE);
                        headCicyeview.setBackgroundResource(R.drawable.caiwu_circle_btn01);
                        financeContent.setText("当月暂无收支");
                    }
                    addFinanceBtn.setText("继续添加收支详情");
                }
            }

            @Override
            public void onFailure(String Message, int ErrorCode) {

            }
        });

        // Both values are formatted from the current time and are only used when the result circle
        // is tapped to open this month's detail.
        yearId = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        monthId = OATimeUtils.getTime(System.currentTimeMillis(), "MM");

        /**
         * 获取当月统计以及跨月统计
         */
        oaFinancialTotalMonthListBiz = new OAFinancialTotalMonthListBiz(new OAFinancialTotalMonthListBiz.Callback() {
            @Override
            public void onSuccess(FinancialTotalMonthBean dataSource) {
                // Stored before the list update so that row clicks and the adapter read the same
                // response.
                totalMonthBean = dataSource;
                // The three totals are refreshed from every month response, whichever tab is
                // active.
                tvReceiverMoney.setText(dataSource.getPre_amount_total() + "元");
                tvPayMoney.setText(dataSource.getPre_pay_amount_total() + "元");
                tvLoanMoney.setText(dataSource.getBorrow_total() + "元");

                if (!TextUtils.isEmpty(dataSource.getCurrent_total())) {
                    // The text's sign picks the branch. "120" gives the profit drawable with
                    // "+120", "-250.5" gives the loss drawable with the number as sent, and "0.00"
                    // gives the flat drawable with "+0.00". NaN matches no branch, so the circle
                    // is left as it was. Text that is not a number makes Double.valueOf throw.
                    double balence = Double.valueOf(dataSource.getCurrent_total());
                    if (balence > 0) {
                        headCicyeview.setVisibility(View.VISIBLE);
                        headCicyeview.setBackgroundResource(R.drawable.caiwu_circle_btn03);
                        financeContent.setText("本月盈\n" + "+" + dataSource.getCurrent_total());
                    } else if (balence < 0) {
                        headCicyeview.setVisibility(View.VISIBLE);
                        headCicyeview.setBackgroundResource(R.drawable.caiwu_circle_btn02);
                        financeContent.setText("本月亏\n" + dataSource.getCurrent_total());
                    } else if (balence == 0) {
                        headCicyeview.setVisibility(View.VISIBLE);
                        headCicyeview.setBackgroundResource(R.drawable.caiwu_circle_btn01);
                        financeContent.setText("本月持平\n" + "+" + dataSource.getCurrent_total());
                    }
                    addFinanceBtn.setText("继续添加收支详情");
                } else {
                    headCicyeview.setVisibility(View.VISIBLE);
                    headCicyeview.setBackgroundResource(R.drawable.caiwu_circle_btn01);
                    financeContent.setText("当月暂无收支");
                    // The empty case switches the add link to its own text, while any non-empty
                    // total uses the continue-adding text.
                    addFinanceBtn.setText("立即添加收支详情");
                }
                // An empty or null balance is shown as 0 rather than left blank.
                if (!TextUtils.isEmpty(dataSource.getBalance())) {
                    mAllAmount.setText("当前账户总余额：" + dataSource.getBalance() + "元");
                } else {
                    mAllAmount.setText("当前账户总余额：0元");
                }

                // The rows are replaced only while the month tab is shown at the time the response
                // arrives. Other tabs keep their own period rows.
                if (dateType == 1) {
                    // The type is set before the rows so the adapter lays out the new rows for the
                    // month tab.
                    financeMonthAdapter.setType(dateType);
                    financeMonthAdapter.setDataSource(totalMonthBean.getData());
                    if (financeMonthAdapter.getCount() > 0) {
                        emptyLay.setVisibility(View.GONE);
                    } else {
                        emptyLay.setVisibility(View.VISIBLE);
                        emptyTxt.setText("暂无过往收支");
                    }
                }
            }

            @Override
            public void onFailure(String Message, int ErrorCode) {

            }
        });
        // This is the first request. The quarter helper built below is used only after a tab click
        // or, for a non-month tab, on resume.
        oaFinancialTotalMonthListBiz.getFinancialRecordList(selectType + "", "100", "1");

        /**
         * 获取季度统计
         */
        oaFinancialTotalQuarterListBiz = new OAFinancialTotalQuarterListBiz(new OAFinancialTotalQuarterListBiz.Callback() {
            @Override
            public void onSuccess(FinancialTotalMonthBean dataSource) {

                // Uses dateType as it is when the response arrives, which is the tab the user last
                // chose.
                financeMonthAdapter.setType(dateType);
                financeMonthAdapter.setDataSource(dataSource.getData());
                if (financeMonthAdapter.getCount() > 0) {
                    // The balance is updated only when rows came back. With no rows, the header
                    // keeps the balance from the last month response.
                    mAllAmount.setText("当前账户总余额：" + dataSource.getBalance() + "元");
                    emptyLay.setVisibility(View.GONE);
                } else {
                    emptyLay.setVisibility(View.VISIBLE);
                    emptyTxt.setText("暂无过往数据");
                }
            }

            @Override
            public void onFailure(String Message, int ErrorCode) {
                // Only this helper shows its failure message. The month helper's failure is
                // ignored.
                ToastUtil.show(getActivity(), Message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.financeAdd:
                Intent inIntent = new Intent(getActivity(),
                        OAFinanceDetailActivity.class);
                inIntent.putExtra("yearId", yearId);
                inIntent.putExtra("monthId", monthId);
                inIntent.putExtra("extra:from_where", fromtype);
                startActivityForResult(inIntent, Refresh_REQUEST_CODE);
                break;
            case R.id.right_tv:
                startActivity(new Intent(getActivity(), OAFinanceReportActivity.class));
                break;
            // The month tab needs no is_year. Its request also refreshes the header, and its
            // callback refills the rows because dateType is already 1.
            case R.id.month:
                currentType = 1;
                if (currentType == dateType) {
                    return;
                }
                dateType = 1;
                setDateView();
                refresh();
                oaFinancialTotalMonthListBiz.getFinancialRecordList(selectType + "", "100", "1");

                break;
            case R.id.season:
                currentType = 2;
                if (currentType == dateType) {
                    return;
                }
                dateType = 2;
                // Each period tab sends its own is_year: season "0", half year "2" and year "1".
                // onResume reuses the stored value.
                is_year = "0";
                setDateView();
                refresh();
                // The request runs after dateType is set, so the quarter callback tags the rows
                // with this tab's type.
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
                refresh();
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
                refresh();
                oaFinancialTotalQuarterListBiz.getTotalByQuarter(selectType + "", is_year, "100", "1");
                break;

            // Receivable and payable open the same screen, told apart by from_where 0 and 1.
            case R.id.rlAccountsReceivable://应收款
            {
                Intent i = new Intent(getActivity(), OAFinancePrePayActivity.class);
                i.putExtra("extra:from_where", 0);
                startActivity(i);
            }
            break;
            case R.id.rlAccountsPayable://应付款
            {
                Intent i = new Intent(getActivity(), OAFinancePrePayActivity.class);
                i.putExtra("extra:from_where", 1);
                startActivity(i);
            }
            break;
            case R.id.rlTotalLoan://借款总额
            {
                // The loan total opens a different screen with from_where 2.
                Intent i = new Intent(getActivity(), OAFinancePayOrReceiverActivity.class);
                i.putExtra("extra:from_where", 2);
                startActivity(i);
            }
            break;
        }
    }

    /**
     * Exactly one tab is selected in every branch. Any dateType other than 1, 2 or 3 falls to the
     * year tab.
     */
    private void setDateView() {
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

    /**
     * Calls the fragment's onCreate with a null Bundle. The tab handlers call it after updating
     * dateType and the highlight, and before sending the new request.
     */
    public void refresh() {
        onCreate(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // This reloads the month statistics on every resume, including returns from the detail
        // screen. In a non-month tab it also reloads that tab's period rows.
        oaFinancialTotalMonthListBiz.getFinancialRecordList(selectType + "", "100", "1");
        // is_year is non-null here, since only a tab click makes dateType differ from 1.
        if (dateType != 1) {
            oaFinancialTotalQuarterListBiz.getTotalByQuarter(selectType + "", is_year, "100", "1");
        }
    }


}

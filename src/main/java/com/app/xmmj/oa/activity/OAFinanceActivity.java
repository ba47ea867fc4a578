/*
 * Shows a finance screen with one header: a colored circle summarising this month's income minus
 * spending, the account balance, and month, season and year tabs over three stacked ListViews.
 * findView builds the header and lists, and initialize sets up three request objects whose
 * callbacks fill those views and immediately requests the monthly totals. Tab clicks set dateType
 * (and is_year for season or year), rebuild the adapters through setDateView and request the
 * matching data. Returning with RESULT_OK from the detail screen reloads this month's record and
 * the list for the current tab.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.FinanceMonthAdapter;
import com.app.xmmj.oa.adapter.FinanceSeasonAdapter;
import com.app.xmmj.oa.adapter.FinanceYearAdapter;
import com.app.xmmj.oa.bean.FinancialRecordBean;
import com.app.xmmj.oa.bean.FinancialTotalMonthBean;
import com.app.xmmj.oa.bean.FinancialTotalQuarterBean;
import com.app.xmmj.oa.biz.OAFinancialRecordListBiz;
import com.app.xmmj.oa.biz.OAFinancialTotalMonthListBiz;
import com.app.xmmj.oa.biz.OAFinancialTotalQuarterListHomeBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 财务
 */
public class OAFinanceActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mAllAmount;
	private FrameLayout headCicyeview;
	private TextView financeContent;
	private TextView addFinanceBtn;

	private TextView beforeTxt;
	private TextView month;
	private TextView season;
	private TextView year;

	private ListView financeMonthLv;
	private ListView financeSeasonLv;
	private ListView financeYearLv;

	private FinanceMonthAdapter financeMonthAdapter;
	private FinanceSeasonAdapter financeSeasonAdapter;
	private FinanceYearAdapter financeYearAdapter;

	private View headerView;

	private View emptyLay;
	private TextView emptyTxt;

	/**
	 * Last response of the current-month record request; only written, since the header is redrawn
	 * straight from the response.
	 */
	private FinancialRecordBean bean;// 财务本月EN
	/**
	 * Last monthly totals response; the month list click handler reads its data list to find the
	 * tapped row, so taps do nothing until the first success.
	 */
	private FinancialTotalMonthBean totalMonthBean;

	/**
	 * Used for both launches of the detail screen so onActivityResult can tell a return from
	 * either one.
	 */
	private final int Refresh_REQUEST_CODE = 1001;

	private OAFinancialRecordListBiz oaFinancialRecordListBiz;
	private OAFinancialTotalMonthListBiz oaFinancialTotalMonthListBiz;
	private OAFinancialTotalQuarterListHomeBiz oaFinancialTotalQuarterListBiz;// 按季度

	/**
	 * Current year and two-digit month, formatted when initialize runs; sent when adding a record
	 * and when reloading the current month.
	 */
	private String yearId;
	private String monthId;
	/**
	 * Stays null until the season or year tab is clicked; every use that reads it happens only
	 * after one of those clicks has set it.
	 */
	private String is_year;// 0：季度来源 1：年
	private int fromtype;
	/**
	 * Sent as the string "3" in every request made here.
	 */
	private int selectType = 3;// 财务记录类型
	private int dateType = 1;// 获取日期类型，1：月份，2：季度，3：年份

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_finance);
		new TitleBuilder(this).setLeftText(R.string.back)
				.setTitleText(R.string.finance_txt)
				.build();
	}

	@Override
	protected void findView() {
		// One header instance is attached to all three lists, so every tab shows the same summary
		// and balance views.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.acitivity_finance_header_home, null);

		mAllAmount = (TextView) headerView
				.findViewById(R.id.company_all_amount);
		headCicyeview = (FrameLayout) headerView.findViewById(R.id.financeAdd);
		financeContent = (TextView) headerView
				.findViewById(R.id.financeContent);
		addFinanceBtn = (TextView) headerView.findViewById(R.id.addFinanceBtn);
		// This replaces any other paint flags rather than adding to them.
		addFinanceBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); /* 设置下划线 */
		beforeTxt = (TextView) headerView.findViewById(R.id.beforeTxt);

		month = (TextView) headerView.findViewById(R.id.month);
		month.setOnClickListener(this);
		season = (TextView) headerView.findViewById(R.id.season);
		season.setOnClickListener(this);
		year = (TextView) headerView.findViewById(R.id.year);
		year.setOnClickListener(this);

		headerView.findViewById(R.id.financeAdd).setOnClickListener(this);

		emptyLay = headerView.findViewById(R.id.emptyLay);
		emptyTxt = (TextView) headerView.findViewById(R.id.emptyTxt);

		financeMonthAdapter = new FinanceMonthAdapter(this);
		financeSeasonAdapter = new FinanceSeasonAdapter(this);
		financeYearAdapter = new FinanceYearAdapter(this);

		financeMonthLv = (ListView) findViewById(R.id.financeMonthLv);// 月列表
		financeMonthLv.addHeaderView(headerView);
		financeMonthLv.setAdapter(financeMonthAdapter);
		// Only the month list gets a click handler; season and year rows do nothing when tapped.
		financeMonthLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				// 添加过往收支详情
				Log.e("---", "i=" + i);
				// Position i counts the header as row 0, so data index is i-1; tapping the header
				// (i=0) is ignored.
				if (totalMonthBean != null && i-1 >=0) {
					Intent intent = new Intent(OAFinanceActivity.this,
							OAFinanceDetailActivity.class);
					intent.putExtra("yearId", totalMonthBean.getData().get(i-1)
							.getYear_id());
					// Pads the month to two digits: "3" parses to 3, not above 9, so "03" is sent;
					// "11" is sent as is. A non-numeric month_id makes parseInt throw.
					intent.putExtra("monthId", Integer.parseInt(totalMonthBean
							.getData().get(i-1).getMouth_id()) > 9 ? totalMonthBean
							.getData().get(i-1).getMouth_id() : "0"
							+ totalMonthBean.getData().get(i-1).getMouth_id());
					startActivityForResult(intent, Refresh_REQUEST_CODE);
				}
			}
		});

		financeSeasonLv = (ListView) findViewById(R.id.financeSeasonLv);// 季列表
		financeSeasonLv.addHeaderView(headerView);
		financeSeasonLv.setAdapter(financeSeasonAdapter);
		financeYearLv = (ListView) findViewById(R.id.financeYearLv);// 年列表
		financeYearLv.addHeaderView(headerView);
		financeYearLv.setAdapter(financeYearAdapter);
	}

	@Override
	protected void initialize() {
		// dateType starts at 1, so this shows the month list and gives all three lists fresh empty
		// adapters before any data arrives.
		setDateView();

		fromtype = getIntent().getIntExtra("extra:from_where", 0);
		// 本月收支回调
		oaFinancialRecordListBiz = new OAFinancialRecordListBiz(
				new OAFinancialRecordListBiz.Callback() {

					@Override
					public void onSuccess(FinancialRecordBean responseBody) {
						bean = responseBody;
						if (bean.getData() != null) {
							// Picks circle color and text from the sign: "120.5" gives
							// "本月盈\n+120.5", "-30" gives "本月亏\n-30" with the sign taken from the
							// string, "0" gives "本月持平\n+0". A non-numeric total makes
							// Double.valueOf throw.
							if (!TextUtils.isEmpty(bean.getTotal_amount())) {
								double inAndOutAmount = Double.valueOf(bean
										.getTotal_amount());
								if (inAndOutAmount > 0) {// 本月有盈余
									headCicyeview.setVisibility(View.VISIBLE);
									headCicyeview
											.setBackgroundResource(R.drawable.caiwu_circle_btn03);
									financeContent.setText("本月盈\n+"
											+ bean.getTotal_amount());
								} else if (inAndOutAmount < 0) {// 本月有亏损
									headCicyeview.setVisibility(View.VISIBLE);
									headCicyeview
											.setBackgroundResource(R.drawable.caiwu_circle_btn02);
									financeContent.setText("本月亏\n"
											+ bean.getTotal_amount());
								} else if (inAndOutAmount == 0) {
									headCicyeview.setVisibility(View.VISIBLE);
									headCicyeview
											.setBackgroundResource(R.drawable.caiwu_circle_btn01);
									financeContent.setText("本月持平\n+"
											+ bean.getTotal_amount());
								}
							} else {// 本月暂无收支
								headCicyeview.setVisibility(View.VISIBLE);
								headCicyeview
										.setBackgroundResource(R.drawable.caiwu_circle_btn01);
								financeContent.setText("当月暂无收支");
							}
							// Set whenever data is non-null, even when the total is empty.
							addFinanceBtn.setText("继续添加收支详情");
						}
					}

					@Override
					public void onFailure(String error, int errorCode) {

					}
				});
		// 每月收支总额回调
		yearId = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
		monthId = OATimeUtils.getTime(System.currentTimeMillis(), "MM");

		oaFinancialTotalMonthListBiz = new OAFinancialTotalMonthListBiz(
				new OAFinancialTotalMonthListBiz.Callback() {
					@Override
					public void onSuccess(FinancialTotalMonthBean responseBody) {
						totalMonthBean = responseBody;
						if (!TextUtils.isEmpty(totalMonthBean.getCurrent_total())) {
							double inAndOutAmount = Double
									.valueOf(totalMonthBean.getCurrent_total());
							if (inAndOutAmount > 0) {// 本月有盈余
								headCicyeview.setVisibility(View.VISIBLE);
								headCicyeview
										.setBackgroundResource(R.drawable.caiwu_circle_btn03);
								financeContent.setText("本月盈\n+"
										+ totalMonthBean.getCurrent_total());
							} else if (inAndOutAmount < 0) {// 本月有亏损
								headCicyeview.setVisibility(View.VISIBLE);
								headCicyeview
										.setBackgroundResource(R.drawable.caiwu_circle_btn02);
								financeContent.setText("本月亏\n"
										+ totalMonthBean.getCurrent_total());
							} else if (inAndOutAmount == 0) {
								headCicyeview.setVisibility(View.VISIBLE);
								headCicyeview
										.setBackgroundResource(R.drawable.caiwu_circle_btn01);
								financeContent.setText("本月持平\n+"
										+ totalMonthBean.getCurrent_total());
							}
							addFinanceBtn.setText("继续添加收支详情");
						} else {// 本月暂无收支
							headCicyeview.setVisibility(View.VISIBLE);
							headCicyeview
									.setBackgroundResource(R.drawable.caiwu_circle_btn01);
							financeContent.setText("当月暂无收支");
							// Only this branch offers the "add now" wording; any numeric total
							// switches to "continue adding".
							addFinanceBtn.setText("立即添加收支详情");
						}
						if (!TextUtils.isEmpty(totalMonthBean.getBalance())) {
							mAllAmount.setText("当前账户总余额："
									+ totalMonthBean.getBalance() + "元");
						} else {
							mAllAmount.setText("当前账户总余额：0元");
						}

						// Reads the adapter field when the response arrives, so data goes to the
						// adapter setDateView most recently attached.
						financeMonthAdapter
								.setDataSource(totalMonthBean.getData());
						if (financeMonthAdapter.getCount() > 0) {
							emptyLay.setVisibility(View.GONE);
						} else {
							emptyLay.setVisibility(View.VISIBLE);
							emptyTxt.setText("暂无过往收支");
						}
					}

					@Override
					public void onFailure(String error, int errorCode) {

					}
				});

		// First load of the month tab; the quarter object is built below but sends nothing until
		// the season or year tab is clicked.
		oaFinancialTotalMonthListBiz.getFinancialRecordList("" + selectType,
				"100", "1");
		// 季，年回调
		oaFinancialTotalQuarterListBiz = new OAFinancialTotalQuarterListHomeBiz(
				new OAFinancialTotalQuarterListHomeBiz.Callback() {
					@Override
					public void onSuccess(FinancialTotalQuarterBean responseBody) {
						if (is_year.equals("0")) {
							financeSeasonAdapter.setDataSource(responseBody
									.getData());
							// For seasons the balance is updated only when rows exist, while the
							// year branch below always updates it.
							if (financeSeasonAdapter.getCount() > 0) {
								mAllAmount.setText("当前账户总余额："
										+ responseBody.getBalance() + "元");
								emptyLay.setVisibility(View.GONE);
							} else {
								emptyLay.setVisibility(View.VISIBLE);
								emptyTxt.setText("暂无过往数据");
							}
						} else if (is_year.equals("1")) {
							mAllAmount.setText("当前账户总余额："
									+ responseBody.getBalance() + "元");
							financeYearAdapter.setDataSource(responseBody
									.getData());
							if (financeYearAdapter.getCount() > 0) {
								emptyLay.setVisibility(View.GONE);
							} else {
								emptyLay.setVisibility(View.VISIBLE);
								emptyTxt.setText("暂无过往数据");
							}
						}
					}

					@Override
					public void onFailure(String error, int errorCode) {

					}
				});
	}

	@Override
	public void onClick(View view) {
		// The right_tv case needs a view with that id wired to this listener; findView registers
		// only the three tabs and the circle.
		switch (view.getId()) {
		case R.id.right_tv:
			startActivity(new Intent(this,OAFinanceReportActivity.class));
			break;
		case R.id.month:
			dateType = 1;
			setDateView();
			// Runs after setDateView, so the freshly built adapters and selected tab exist before
			// the new request is sent.
			refresh();
			oaFinancialTotalMonthListBiz.getFinancialRecordList(
					"" + selectType, "100", "1");
			break;
		case R.id.season:
			dateType = 2;
			is_year = "0";
			setDateView();
			refresh();
			oaFinancialTotalQuarterListBiz.getTotalByQuarter("" + selectType,
					is_year, "100", "1");
			break;
		case R.id.year:
			dateType = 3;
			is_year = "1";
			setDateView();
			refresh();
			oaFinancialTotalQuarterListBiz.getTotalByQuarter("" + selectType,
					is_year, "100", "1");
			break;
		// Adds a record for the current month; passes the from_where value this screen was opened
		// with.
		case R.id.financeAdd:
			Intent intent = new Intent(this, OAFinanceDetailActivity.class);
			intent.putExtra("yearId", yearId);
			intent.putExtra("monthId", monthId);
			intent.putExtra("extra:from_where", fromtype);
			startActivityForResult(intent, Refresh_REQUEST_CODE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled returns and other request codes are ignored, so nothing reloads unless the
		// detail screen reports RESULT_OK.
		if (resultCode == RESULT_OK && requestCode == Refresh_REQUEST_CODE) {
			oaFinancialRecordListBiz.getFinancialRecordList(yearId, monthId,
					"" + selectType, "0", "30", "1");
			// Reloads only the visible tab; for season or year the is_year value set by the last
			// tab click picks which total is fetched.
			if (dateType == 1) {
				oaFinancialTotalMonthListBiz.getFinancialRecordList(""
						+ selectType, "100", "1");
			} else {
				oaFinancialTotalQuarterListBiz.getTotalByQuarter("" + selectType,
						is_year, "100", "1");
			}
		}
	}

	/**
	 * 切月，季，年listview
	 */
	private void setDateView() {
		// Only the list matching dateType (1 month, 2 season, anything else year) is visible; the
		// selected state of the tab views follows the same choice.
		if (dateType == 1) {
			month.setSelected(true);
			season.setSelected(false);
			year.setSelected(false);
			financeMonthAdapter = new FinanceMonthAdapter(this);
			financeSeasonAdapter = new FinanceSeasonAdapter(this);
			financeYearAdapter = new FinanceYearAdapter(this);
			financeMonthLv.setAdapter(financeMonthAdapter);
			financeSeasonLv.setAdapter(financeSeasonAdapter);
			financeYearLv.setAdapter(financeYearAdapter);
			financeMonthLv.setVisibility(View.VISIBLE);
			financeSeasonLv.setVisibility(View.GONE);
			financeYearLv.setVisibility(View.GONE);
		} else if (dateType == 2) {
			month.setSelected(false);
			season.setSelected(true);
			year.setSelected(false);
			financeMonthAdapter = new FinanceMonthAdapter(this);
			financeSeasonAdapter = new FinanceSeasonAdapter(this);
			financeYearAdapter = new FinanceYearAdapter(this);
			financeMonthLv.setAdapter(financeMonthAdapter);
			financeSeasonLv.setAdapter(financeSeasonAdapter);
			financeYearLv.setAdapter(financeYearAdapter);
			financeMonthLv.setVisibility(View.GONE);
			financeSeasonLv.setVisibility(View.VISIBLE);
			financeYearLv.setVisibility(View.GONE);
		} else {
			month.setSelected(false);
			season.setSelected(false);
			year.setSelected(true);
			financeMonthAdapter = new FinanceMonthAdapter(this);
			financeSeasonAdapter = new FinanceSeasonAdapter(this);
			financeYearAdapter = new FinanceYearAdapter(this);
			financeMonthLv.setAdapter(financeMonthAdapter);
			financeSeasonLv.setAdapter(financeSeasonAdapter);
			financeYearLv.setAdapter(financeYearAdapter);
			financeMonthLv.setVisibility(View.GONE);
			financeSeasonLv.setVisibility(View.GONE);
			financeYearLv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Re-enters the single-argument onCreate with a null Bundle, so no saved state is passed;
	 * onClick calls it after setDateView and before each new request.
	 */
	public void refresh() {
        onCreate(null);
    }
}

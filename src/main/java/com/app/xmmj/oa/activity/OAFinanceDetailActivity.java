/*
 * Shows one month's finance records in a paged pull-to-refresh list with a summary header, and
 * lets the user filter by type and category, change month, add, edit or delete records, and open a
 * report. Every load goes through oaFinancialRecordListBiz.getFinancialRecordList using the shared
 * fields yearId, monthId, selectType, selectsecondbean, mPagesize and mCurrentPage. Its callback
 * in initialize redraws the rows, the header for the current mode and the add bar. initialize uses
 * views that findView looks up, so it relies on findView having run first. Adding, editing or
 * deleting a record sets isEdit, which makes leaving the screen return RESULT_OK.
 */
package com.app.xmmj.oa.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.FinanceDetailAdapter;
import com.app.xmmj.oa.adapter.OAFinacePopAdapter;
import com.app.xmmj.oa.bean.FinancialRecordBean;
import com.app.xmmj.oa.bean.FinancialRecordInfo;
import com.app.xmmj.oa.bean.OAFinanceTypeListBean;
import com.app.xmmj.oa.biz.GetFinanceTypeListBiz;
import com.app.xmmj.oa.biz.OAFinancialBiz;
import com.app.xmmj.oa.biz.OAFinancialRecordListBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OAFinanceDetailActivity extends BaseActivity implements View.OnClickListener {

	private final int ADD_REQUEST_CODE = 1001; // 添加请求码
	private final int EDIT_REQUEST_CODE = 1002; //编辑请求码
	private OAFinancialBiz oaFinancialBiz;

	private TextView mIncomeTv, mDefrayTv, mTimeSelectTv, mAllNumTv, mAllNumTipTv, maddIncometv, maddOutlaytv;
	private TextView mHeadtipstv, finance_overall_balance_money;
	private LinearLayout mheadview, mdefaultHeadview, mBottomLL; // 加入底部view
	private TextView emptyTxt, mOpenReportTv;
	private View emptyLay;
	private View mlistheadview;
	/**
	 * Becomes true once a record is added, edited or deleted; both the title back button and
	 * system back then finish with RESULT_OK instead of a plain close.
	 */
	private boolean isEdit;
	private PullToRefreshListView financeLv;
	private FinanceDetailAdapter financeDetailAdapter;
	/**
	 * Number of the next page to request. It is reset to 1 before each fresh load and increased
	 * after each non-empty page, so after page 1 loads it is 2; if page 2 comes back empty it
	 * stays 2.
	 */
	private int mCurrentPage = 1;
	private int mPagesize = 50;
	/**
	 * Last list response; its is_add flag decides whether the bottom add bar shows.
	 */
	private FinancialRecordBean mRecordBean;
	private ImageView mtitleleftiv;
	private RelativeLayout mTitleView;
	private TextView mtitletv;
	private TextView monthDate;

	/**
	 * Year and month of the records shown, kept as strings. They are sent with every list request
	 * and passed to the add, edit and report screens. They start from the intent extras and are
	 * replaced by the month picker.
	 */
	private String yearId;
	private String monthId;
	private OAFinancialRecordListBiz oaFinancialRecordListBiz;

	/**
	 * Request code checked in onActivityResult; a result for it carries a type label and a
	 * category that replace the current filter.
	 */
	private int mRequestCode = 4097;

	private BelowView mBelowView;
	private ListView mBelowList;
	/**
	 * Read from the extra:from_where extra; the value 6 hides both report links.
	 */
	private int fromtype;

	/**
	 * Only sets the layout; views are looked up in findView and data is loaded in initialize.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {

		setContentView(R.layout.activity_finance_detail);
	}

	/**
	 * Calls initheadview before anything else, because mlistheadview and mOpenReportTv, which it
	 * creates, are added to the list and given a click listener further down.
	 */
	@Override
	protected void findView() {
		// 加载头部
		initheadview();

		mHeadtipstv = (TextView) findViewById(R.id.finance_tips_tv);
		mdefaultHeadview = (LinearLayout) findViewById(R.id.default_head_view);
		findViewById(R.id.default_show_finace_report_tv).setOnClickListener(this);

		// Defaults to 3, the all-records mode whose header shows income, outlay, balance and the
		// month total.
		selectType = getIntent().getIntExtra("selectType", 3);
		yearId = getIntent().getStringExtra("yearId");
		monthId = getIntent().getStringExtra("monthId");
		Log.e("---", yearId + "," + monthId);

		OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
		OATimeUtils.getTime(System.currentTimeMillis(), "MM");

		mBottomLL = (LinearLayout) findViewById(R.id.finace_bottom_ll);
		maddOutlaytv = (TextView) findViewById(R.id.finace_add_outlay_tv);
		maddIncometv = (TextView) findViewById(R.id.finace_add_income_tv);
		maddIncometv.setOnClickListener(this);
		maddOutlaytv.setOnClickListener(this);

		mTitleView = (RelativeLayout) findViewById(R.id.title_view);
		mtitletv = (TextView) findViewById(R.id.title_tv);
		mtitleleftiv = (ImageView) findViewById(R.id.title_back);
		monthDate = (TextView) findViewById(R.id.monthDate);
		monthDate.setText("当前月份" + yearId + "年" + monthId + "月份");
		emptyLay = findViewById(R.id.emptyLay);
		emptyTxt = (TextView) findViewById(R.id.emptyTxt);

		financeDetailAdapter = new FinanceDetailAdapter(OAFinanceDetailActivity.this);
		financeLv = (PullToRefreshListView) findViewById(R.id.financeLv);
		// BOTH lets pull-down reload page 1 and pull-up fetch the next page.
		financeLv.setMode(PullToRefreshBase.Mode.BOTH);
		financeLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
				// Pull-down restarts at page 1, so the success callback replaces the rows instead
				// of appending.
				mCurrentPage = 1;
				oaFinancialRecordListBiz.getFinancialRecordList(yearId, monthId, selectType + "",
						selectsecondbean != null ? selectsecondbean.getId() : "0", mPagesize + "", mCurrentPage + "");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
				// Pull-up sends mCurrentPage unchanged, because it already names the next page. A
				// null selectsecondbean is sent as category "0", the same id the 全部 entry carries.
				oaFinancialRecordListBiz.getFinancialRecordList(yearId, monthId, selectType + "",
						selectsecondbean != null ? selectsecondbean.getId() : "0", mPagesize + "", mCurrentPage + "");
			}
		});
		financeLv.addHeader(mlistheadview);
		financeLv.setAdapter(financeDetailAdapter);

		mTimeSelectTv = (TextView) findViewById(R.id.time_select_tv);
		mTimeSelectTv.setOnClickListener(this);
		mtitletv.setOnClickListener(this);
		findViewById(R.id.select_area_rl).setOnClickListener(this);
		mtitleleftiv.setOnClickListener(this);
		mOpenReportTv.setOnClickListener(this);
	}

	/**
	 * Inflates the list header holding the income, outlay, month total and overall balance views
	 * and the underlined report link; it scrolls with the list because findView adds it as a
	 * header.
	 */
	private void initheadview() {
		mlistheadview = LayoutInflater.from(this).inflate(R.layout.activity_finance_detail_headview, null);
		mheadview = (LinearLayout) mlistheadview.findViewById(R.id.finance_head_view);
		mIncomeTv = (TextView) mlistheadview.findViewById(R.id.finance_income_num_tv);
		mDefrayTv = (TextView) mlistheadview.findViewById(R.id.finance_defary_num_tv);
		mAllNumTv = (TextView) mlistheadview.findViewById(R.id.finance_all_num_tv);
		mAllNumTipTv = (TextView) mlistheadview.findViewById(R.id.finance_all_num_tips_tv);
		finance_overall_balance_money = (TextView) mlistheadview
				.findViewById(R.id.finance_overall_balance_money);
		mOpenReportTv = (TextView) mlistheadview.findViewById(R.id.show_finace_report_tv);
		mOpenReportTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	private GetFinanceTypeListBiz mGetTypeBiz;

	@Override
	protected void initialize() {
		// The value 6 hides both the header report link and the fallback one.
		fromtype = getIntent().getIntExtra("extra:from_where", 0);
		if (fromtype == 6) {
			mOpenReportTv.setVisibility(View.GONE);
			findViewById(R.id.default_show_finace_report_tv).setVisibility(View.GONE);
		}
		setBelowView();
		// Every list load, whatever triggers it, ends in this callback.
		oaFinancialRecordListBiz = new OAFinancialRecordListBiz(new OAFinancialRecordListBiz.Callback() {

			@Override
			public void onSuccess(FinancialRecordBean mData) {
				// Page 1 replaces the adapter's data; a later page is appended to the rows already
				// shown.
				financeLv.onRefreshComplete();
				mRecordBean = mData;
				// A null data list leaves the rows, header and add bar untouched; only the refresh
				// spinner is stopped.
				if (mData.getData() != null) {
					if (mData.getData().size() > 0) {
						if (mCurrentPage > 1) {
							// For page 2 onward, the rows already in the adapter are inserted at
							// index 0 of the new page, so 50 shown rows plus a page of 20 give 70
							// rows with the old ones first.
							mData.getData().addAll(0, financeDetailAdapter.getDataSource());
						}
						// Only a non-empty page advances the page number.
						mCurrentPage++;
						financeLv.setVisibility(View.VISIBLE);
						emptyLay.setVisibility(View.GONE);
						financeDetailAdapter.setDataSource(mData.getData());
						mdefaultHeadview.setVisibility(View.GONE);

					} else if (mCurrentPage == 1) {
						// An empty first page hides the list and shows the empty view; the
						// fallback header default_head_view appears only in mode 3.
						financeLv.setVisibility(View.GONE);
						emptyLay.setVisibility(View.VISIBLE);
						emptyTxt.setText("暂无数据");
						financeDetailAdapter.setDataSource(mData.getData());
						if (selectType == 3) {
							mdefaultHeadview.setVisibility(View.VISIBLE);
						}

					} else {
						// An empty later page keeps the rows already shown and the page number,
						// and only shows a toast.
						ToastUtil.show(OAFinanceDetailActivity.this, "暂无更多数据");
					}

					monthDate.setText("当前月份: " + yearId + "年" + monthId + "月");
					// Mode 3 shows the full summary block; empty income or outlay strings show as
					// 0.00元.
					if (selectType == 3) {
						mheadview.setVisibility(View.VISIBLE);
						mHeadtipstv.setVisibility(View.GONE);
						mIncomeTv.setText(
								TextUtils.isEmpty(mData.getIncome_amount()) ? "0.00元" : mData.getIncome_amount() + "元");
						mDefrayTv.setText(
								TextUtils.isEmpty(mData.getPay_amount()) ? "0.00元" : mData.getPay_amount() + "元");
						finance_overall_balance_money.setText(mData.getOverall_balance());

						// The total's sign picks wording and colour. Positive is green with a plus
						// added, negative is red and keeps the sign already in the string, and
						// zero is blue; for example "-12.5" shows as -12.5元 in red.
						if (!TextUtils.isEmpty(mData.getTotal_amount())) {
							if (Double.valueOf(mData.getTotal_amount()) > 0) {
								mAllNumTipTv.setText("本月盈");
								mAllNumTipTv.setTextColor(getResources().getColor(R.color.finace_green));
								mAllNumTv.setTextColor(getResources().getColor(R.color.finace_green));
								mAllNumTv.setText("+" + mData.getTotal_amount() + "元");
							} else if (Double.valueOf(mData.getTotal_amount()) < 0) {
								mAllNumTipTv.setText("本月亏");
								mAllNumTipTv.setTextColor(getResources().getColor(R.color.red_txt));
								mAllNumTv.setTextColor(getResources().getColor(R.color.red_txt));
								mAllNumTv.setText(mData.getTotal_amount() + "元");

							} else if (Double.valueOf(mData.getTotal_amount()) == 0) {
								// A zero total reads as break-even when the month has rows, and as
								// no entries when it has none; an empty total string is handled
								// the same way below.
								if (mData.getData() != null && mData.getData().size() > 0) {
									mAllNumTipTv.setText("本月持平");
									mAllNumTv.setText("+0.00元");

								} else {
									mAllNumTipTv.setText("本月暂无收支");
									mAllNumTv.setText("0.00元");
								}

								mAllNumTipTv.setTextColor(getResources().getColor(R.color.blue_txt));
								mAllNumTv.setTextColor(getResources().getColor(R.color.blue_txt));

							}
						} else {
							if (mData.getData() != null && mData.getData().size() > 0) {
								mAllNumTipTv.setText("本月持平");
								mAllNumTv.setText("+0.00元");

							} else {
								mAllNumTipTv.setText("本月暂无收支");
								mAllNumTv.setText("0.00元");
							}

							mAllNumTipTv.setTextColor(getResources().getColor(R.color.blue_txt));
							mAllNumTv.setTextColor(getResources().getColor(R.color.blue_txt));
						}

					} else if (selectType == 1) {
						// Modes 1 and 2 hide the summary block and show only the single total
						// line.
						mheadview.setVisibility(View.GONE);
						mHeadtipstv.setVisibility(View.VISIBLE);
						mHeadtipstv.setText(TextUtils.isEmpty(mData.getTotal_amount()) ? "总金额：0.00元"
								: "总金额：" + mData.getTotal_amount() + "元");
					} else if (selectType == 2) {
						mHeadtipstv.setText(TextUtils.isEmpty(mData.getTotal_amount()) ? "总金额：0.00元"
								: "总金额：" + mData.getTotal_amount() + "元");
						mheadview.setVisibility(View.GONE);
						mHeadtipstv.setVisibility(View.VISIBLE);
					}

					// 判断财务记录增加
					if (mRecordBean.getIs_add().equals("0")) {
						// is_add "0" hides the bottom add bar and "1" shows it; any other value
						// leaves it as it was.
						mBottomLL.setVisibility(View.GONE);
					} else if (mRecordBean.getIs_add().equals("1")) {
						mBottomLL.setVisibility(View.VISIBLE);
					}

				}

			}

			@Override
			public void onFailure(String mMessage, int mStateCode) {
				// Failure only stops the spinner; the rows and page number are unchanged.
				financeLv.onRefreshComplete();
			}
		});

		// First load of the screen: page 1 with the filter read from the intent.
		mCurrentPage = 1;
		oaFinancialRecordListBiz.getFinancialRecordList(yearId, monthId, selectType + "",
				selectsecondbean != null ? selectsecondbean.getId() : "0", mPagesize + "", mCurrentPage + "");

		// Used by showDelDialog. A successful delete marks the data as changed and reloads page 1
		// so the removed row disappears; a failure leaves the list as it is.
		oaFinancialBiz = new OAFinancialBiz(new OAFinancialBiz.Callback() {

			@Override
			public void onSuccess(Object mData) {
				isEdit = true;
				mCurrentPage = 1;
				oaFinancialRecordListBiz.getFinancialRecordList(yearId, monthId, selectType + "",
						selectsecondbean != null ? selectsecondbean.getId() : "0", mPagesize + "", mCurrentPage + "");
			}

			@Override
			public void onFailure(String mMessage, int mStateCode) {

			}
		});
		initPopupWindow();
	}

	/**
	 * Type label for the title; the month picker resets it to 全部.
	 */
	private String selectlabel = "全部";
	/**
	 * Chosen category. Null means none is chosen, and requests then send category id "0".
	 */
	private OAFinanceTypeListBean selectsecondbean;
	private PopupWindow mPopupWindow;
	private ListView groupTypeLv, groupSecondTypeLv;

	private OAFinaceLabelAdapter adapter;

	private OAFinaceLabelSecondAdapter mSecondAdapter;
	/**
	 * Type filter sent with each request: 3 for all, 1 for income, 2 for outlay. These values
	 * match the popup's first-level rows and the selectType given to the add screen.
	 */
	private int selectType = 3;

	/**
	 * Builds the full-screen two-column filter popup. The left list holds the three type labels;
	 * the right list holds the categories of the chosen type and is always headed by a 全部 entry
	 * with id "0". Tapping a type only changes selectType and loads its categories; records reload
	 * when a category is tapped.
	 */
	private void initPopupWindow() {
		View viewPopup = LayoutInflater.from(this).inflate(R.layout.finance_choice_group_type_activity, null);
		mPopupWindow = new PopupWindow(viewPopup, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		// Tapping the popup's container closes it without changing the filter.
		viewPopup.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		List<String> strList = new ArrayList<String>();
		strList.add("全部");
		strList.add("收入");
		strList.add("支出");

		groupTypeLv = (ListView) viewPopup.findViewById(R.id.group_type_lv);
		adapter = new OAFinaceLabelAdapter(this);
		groupTypeLv.setAdapter(adapter);
		// The label must be set before rows are drawn, because getView calls equals on it.
		adapter.setLable("全部");
		adapter.setDataSource(strList);

		groupSecondTypeLv = (ListView) viewPopup.findViewById(R.id.group_second_type_lv);
		mSecondAdapter = new OAFinaceLabelSecondAdapter(this);
		groupSecondTypeLv.setAdapter(mSecondAdapter);
		mSecondList = new ArrayList<OAFinanceTypeListBean>();
		OAFinanceTypeListBean qunbu = new OAFinanceTypeListBean();
		qunbu.setId("0");
		qunbu.setCategory_name("全部");
		mSecondList.add(qunbu);
		mSecondAdapter.setSecondLable("全部");
		mSecondAdapter.setDataSource(mSecondList);

		groupSecondTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Highlights the tapped category, and the title shows type and category joined by
				// a dash.
				mSecondAdapter.setSecondLable(mSecondAdapter.getDataSource().get(position).getCategory_name());

				((TextView) findViewById(R.id.title_tv)).setText(
						adapter.getLable() + "-" + mSecondAdapter.getDataSource().get(position).getCategory_name());
				mCurrentPage = 1;
				// The tapped category is kept in selectsecondbean, so later reloads such as
				// pull-to-refresh use the same category.
				selectsecondbean = mSecondAdapter.getDataSource().get(position);
				oaFinancialRecordListBiz.getFinancialRecordList(yearId, monthId, selectType + "",
						selectsecondbean.getId(), mPagesize + "", mCurrentPage + "");
				mPopupWindow.dismiss();

			}
		});

		groupTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setLable(adapter.getDataSource().get(position));
				// Position 0 resets the right list to the single 全部 entry. Positions 1 and 2 ask
				// mGetTypeBiz for income or outlay categories, which replace the right list when
				// they arrive.
				switch (position) {
				case 0:
					mSecondList = new ArrayList<OAFinanceTypeListBean>();
					OAFinanceTypeListBean qunbu = new OAFinanceTypeListBean();
					qunbu.setId("0");
					qunbu.setCategory_name("全部");
					mSecondList.add(qunbu);
					mSecondAdapter.setSecondLable("全部");
					mSecondAdapter.setDataSource(mSecondList);
					selectType = 3;
					break;

				case 1:
					selectType = 1;
					// mGetTypeBiz is assigned at the end of initPopupWindow, after this listener
					// is set. It is read only when a row is tapped, after that method has
					// returned.
					mGetTypeBiz.request(1, 1000, 1, 1);
					break;

				case 2:
					selectType = 2;
					mGetTypeBiz.request(1, 1000, 1, 2);
					break;
				default:
					break;
				}

				// Redraws the left list so the newly chosen label's row is highlighted.
				adapter.notifyDataSetChanged();
			}
		});

		mGetTypeBiz = new GetFinanceTypeListBiz(new GetFinanceTypeListBiz.OnListener() {
			@Override
			public void onSuccess(List<OAFinanceTypeListBean> list) {

				// The 全部 entry always sits at index 0, ahead of the returned categories, so three
				// categories give four rows; a null or empty answer leaves it as the only row.
				mSecondList = new ArrayList<OAFinanceTypeListBean>();
				OAFinanceTypeListBean qunbu = new OAFinanceTypeListBean();
				qunbu.setId("0");
				qunbu.setCategory_name("全部");
				if (list != null && list.size() > 0) {
					mSecondList.addAll(list);
					mSecondList.add(0, qunbu);
				} else {
					mSecondList.add(qunbu);
				}

				// Keeps the current category label, so a category with the same name stays
				// highlighted after the list is replaced.
				mSecondAdapter.setSecondLable(mSecondAdapter.getMsecondable());
				mSecondAdapter.setDataSource(mSecondList);
			}

			// A failed category request leaves the previous right-hand list in place.
			@Override
			public void onFail(String message, int stateCode) {
			}
		});
	}

	/**
	 * Right-hand category rows; a new list is built on each type change and each category
	 * response.
	 */
	private List<OAFinanceTypeListBean> mSecondList = new ArrayList<OAFinanceTypeListBean>();

	/**
	 * Asks for confirmation before deleting the record with this id; the reload after a successful
	 * delete happens in the oaFinancialBiz callback.
	 */
	public void showDelDialog(String id) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("是否确认删除?").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				oaFinancialBiz.deleteFinancialRecord(id);
				dialog.dismiss();
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
	}

	/**
	 * Opens OAFinanceAddActivity with the record, its type and the current month. getType must be
	 * a numeric string, because it is parsed into the selectType extra. The result comes back
	 * under EDIT_REQUEST_CODE and reloads page 1.
	 */
	public void showEdit(FinancialRecordInfo financialListInfo) {
		Intent intent = new Intent(this, OAFinanceAddActivity.class);
		intent.putExtra("selectType", Integer.parseInt(financialListInfo.getType()));
		intent.putExtra("financialRecordInfo", financialListInfo);
		intent.putExtra("extra:finace_year", yearId);
		intent.putExtra("extra:finace_month", monthId);
		startActivityForResult(intent, EDIT_REQUEST_CODE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both report links open the report for the month currently shown.
		case R.id.default_show_finace_report_tv:
		case R.id.show_finace_report_tv:
			Intent intent = new Intent(this, OAFinanceReportDetailActivity.class);
			intent.putExtra("extra:finace_year", yearId);
			intent.putExtra("extra:finace_month", monthId);
			startActivity(intent);

			break;

		// 加入跳转到添加页面
		case R.id.finace_add_income_tv:
			// Income passes selectType 1 and outlay passes 2. A RESULT_OK reply under
			// ADD_REQUEST_CODE reloads page 1 in onActivityResult.
			Intent intentAdd = new Intent(this, OAFinanceAddActivity.class);
			intentAdd.putExtra("extra:finace_year", yearId);
			intentAdd.putExtra("extra:finace_month", monthId);
			intentAdd.putExtra("selectType", 1);
			startActivityForResult(intentAdd, ADD_REQUEST_CODE);
			break;

		case R.id.finace_add_outlay_tv:
			Intent intentOutlayAdd = new Intent(this, OAFinanceAddActivity.class);
			intentOutlayAdd.putExtra("extra:finace_year", yearId);
			intentOutlayAdd.putExtra("extra:finace_month", monthId);
			intentOutlayAdd.putExtra("selectType", 2);
			startActivityForResult(intentOutlayAdd, ADD_REQUEST_CODE);
			break;

		case R.id.title_tv:
		case R.id.select_area_rl:
			// The popup drops below the title with a 150 dp vertical offset, converted to pixels
			// by dp2px.
			mPopupWindow.showAsDropDown(mtitletv, 0, dp2px(this, 150));
			break;

		case R.id.time_select_tv:
			// Builds labels of the form year年month月, without zero padding and newest first, for
			// the current year and the nine before it.
			Date dateTemp = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(dateTemp);
			String year = OATimeUtils.getTime(cal.getTimeInMillis(), "yyyy");
			String month = OATimeUtils.getTime(cal.getTimeInMillis(), "MM");
			int yearInt = Integer.valueOf(year);
			int monthInt = Integer.valueOf(month);
			final List<String> timelist = new ArrayList<String>();
			// 最近十年的月份，从当前月份倒序排列
			for (int i = yearInt; i > yearInt - 10; i--) {
				// With current month 3, the first year gives 3月, 2月 and 1月. At j == 1 monthInt
				// becomes 12 and the inner loop breaks, so j never reaches 0 and each earlier year
				// gives 12月 down to 1月. That makes 3 + 9 × 12 = 111 entries.
				String year1 = i + "年";
				for (int j = monthInt; j >= 0; j--) {
					String month1 = j + "月";
					timelist.add(year1 + month1);
					if (j == 1) {
						monthInt = 12;
						break;
					}
				}
			}
			Util.alertBottomWheelOption(this, timelist, new Util.OnWheelViewClick() {
				@Override
				public void onClick(View view, int postion) {
					// The year is the first four characters. The month lies between 年 at index 4
					// and the trailing 月, so a label ending in 11月 gives "11" and one ending in 7月
					// gives "7".
					yearId = timelist.get(postion).substring(0, 4);
					monthId = timelist.get(postion).substring(5, timelist.get(postion).length() - 1);

					// A new month resets the filter to all types and no category before reloading
					// page 1.
					selectType = 3;
					selectlabel = "全部";
					selectsecondbean = null;
					mheadview.setVisibility(View.VISIBLE);
					mHeadtipstv.setVisibility(View.GONE);
					mtitletv.setText(selectlabel);

					mCurrentPage = 1;
					oaFinancialRecordListBiz.getFinancialRecordList(yearId, monthId, selectType + "",
							selectsecondbean != null ? selectsecondbean.getId() : "0", mPagesize + "", mCurrentPage + "");
				}

			}, 0);

			break;

		case R.id.title_back:
			// Same rule as onBackPressed: after a change, the caller gets RESULT_OK.
			if (isEdit) {
				setResult(RESULT_OK, new Intent());
			}
			finish();
			break;
		}
	}

	/**
	 * Builds a full-screen drop panel listing R.array.my_finance_selecttype. Row 0 opens the add
	 * screen for income (selectType 1) and row 1 for outlay (2); a tap on any row closes the
	 * panel.
	 */
	private void setBelowView() {
		View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
		mBelowView = new BelowView(this, view);
		mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		mBelowList = (ListView) view.findViewById(R.id.popup_list);
		mBelowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				if (position == 0) {
					Intent intent = new Intent(OAFinanceDetailActivity.this, OAFinanceAddActivity.class);
					intent.putExtra("extra:finace_year", yearId);
					intent.putExtra("extra:finace_month", monthId);
					intent.putExtra("selectType", 1);
					startActivityForResult(intent, ADD_REQUEST_CODE);

				} else if (position == 1) {
					Intent intent = new Intent(OAFinanceDetailActivity.this, OAFinanceAddActivity.class);
					intent.putExtra("extra:finace_year", yearId);
					intent.putExtra("extra:finace_month", monthId);
					intent.putExtra("selectType", 2);
					startActivityForResult(intent, ADD_REQUEST_CODE);

				}
				mBelowView.dismissBelowView();
			}
		});
		OAFinacePopAdapter adapter = new OAFinacePopAdapter(this);
		mBelowList.setAdapter(adapter);
		String[] strings = getResources().getStringArray(R.array.my_finance_selecttype);
		ArrayList<String> temp = new ArrayList<String>();
		for (int i = 0; i < strings.length; i++) {
			temp.add(strings[i]);
		}
		adapter.setDataSource(temp);
		// A touch on the panel's root closes it; returning false lets the touch continue to other
		// handlers.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mBelowView.dismissBelowView();
				return false;
			}
		});
	}

	/**
	 * Converts dp to pixels, rounded to nearest: adding 0.5 before truncation turns 150 dp at
	 * density 2.75 (412.5) into 413 rather than 412.
	 */
	public int dp2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	@Override
	public void onBackPressed() {
		// After a change, finishes with RESULT_OK; otherwise back behaves as usual.
		if (isEdit) {
			setResult(RESULT_OK, new Intent());
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Draws the first-level type rows. The row whose text equals lable is blue on white and the
	 * others are grey on the app background; rows reuse convertView through a Holder tag.
	 */
	public class OAFinaceLabelAdapter extends BaseAbsAdapter<String> {

		final class Holder {
			public TextView warehouseTypeNameTv;
		}

		public OAFinaceLabelAdapter(Context context) {
			super(context);
		}

		private String lable;

		public void setLable(String lable) {
			this.lable = lable;
		}

		public String getLable() {
			return lable;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			Holder holder;
			View v;
			String data = (String) getItem(position);
			if (convertView == null) {
				holder = new Holder();
				v = mInflater.inflate(R.layout.item_choice_finance_type, null);
				holder.warehouseTypeNameTv = (TextView) v.findViewById(R.id.warehouse_type_name_tv);
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (Holder) convertView.getTag();
			}

			holder.warehouseTypeNameTv.setText(data);
			if (lable.equals(data)) {
				holder.warehouseTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
				v.setBackgroundResource(R.color.white);
			} else {
				holder.warehouseTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
				v.setBackgroundResource(R.color.app_background);
			}

			return v;
		}

	}

	/**
	 * Draws category rows, matching by category name against msecondable, so two categories with
	 * the same name would both be highlighted. Rows reuse convertView through a Holder tag.
	 */
	public class OAFinaceLabelSecondAdapter extends BaseAbsAdapter<OAFinanceTypeListBean> {

		final class Holder {
			public TextView finaceSecondTipstv;
			public TextView financeSecondTypeNameTv;
		}

		public OAFinaceLabelSecondAdapter(Context context) {
			super(context);
		}

		private String msecondable;

		public void setSecondLable(String msecondable) {
			this.msecondable = msecondable;
		}

		public String getMsecondable() {
			return msecondable;
		}

		public void setMsecondable(String msecondable) {
			this.msecondable = msecondable;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			Holder holder;
			View v;
			OAFinanceTypeListBean data = (OAFinanceTypeListBean) getItem(position);
			if (convertView == null) {
				holder = new Holder();
				v = mInflater.inflate(R.layout.item_choice_finance_second_type, null);
				holder.financeSecondTypeNameTv = (TextView) v.findViewById(R.id.finance_second_type_name_tv);
				holder.finaceSecondTipstv = (TextView) v.findViewById(R.id.check_tips_tv);
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (Holder) convertView.getTag();
			}

			holder.financeSecondTypeNameTv.setText(data.getCategory_name());
			if (msecondable.equals(data.getCategory_name())) {
				holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
				holder.finaceSecondTipstv.setVisibility(View.VISIBLE);
			} else {
				holder.financeSecondTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
				// INVISIBLE rather than GONE keeps the check mark's space, so every row lines up
				// the same.
				holder.finaceSecondTipstv.setVisibility(View.INVISIBLE);
			}

			return v;
		}

	}

	/**
	 * Only RESULT_OK results take effect. Add and edit results mark the data as changed and reload
	 * page 1 with the current filter.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == ADD_REQUEST_CODE || requestCode == EDIT_REQUEST_CODE) {
				isEdit = true;
				mCurrentPage = 1;
				oaFinancialRecordListBiz.getFinancialRecordList(yearId, monthId, selectType + "",
						selectsecondbean != null ? selectsecondbean.getId() : "0", mPagesize + "", mCurrentPage + "");
			} else if (requestCode == mRequestCode) {
				// The returned label 全部, 收入 or 支出 maps to selectType 3, 1 or 2. Any other label,
				// or an empty one, keeps the previous selectType; a missing category means id "0"
				// is sent.
				selectlabel = data.getStringExtra("extra:finance_choice_type");
				selectsecondbean = data.getParcelableExtra("extra:finance_choice_second_type");

				mtitletv.setText(selectlabel);
				if (selectsecondbean != null) {
					mtitletv.setText(selectlabel + "-" + selectsecondbean.getCategory_name());
				} else {
					mtitletv.setText(selectlabel);
				}

				if (!TextUtils.isEmpty(selectlabel)) {
					if (selectlabel.equals("全部")) {
						selectType = 3;
					} else if (selectlabel.equals("收入")) {
						selectType = 1;
					} else if (selectlabel.equals("支出")) {
						selectType = 2;
					}
				}

				mCurrentPage = 1;
				oaFinancialRecordListBiz.getFinancialRecordList(yearId, monthId, selectType + "",
						selectsecondbean != null ? selectsecondbean.getId() : "0", mPagesize + "", mCurrentPage + "");
			}
		}

	}

}

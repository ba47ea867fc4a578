/*
 * Shows an operating-status dashboard whose sections (finance, customers, education, daily
 * management, daily office, purchasing) are filled from separate request objects for a chosen year
 * or month. A settings request runs first. Its success handler stores the setting bean, shows or
 * hides each section container by its "1" flag, and fires the section requests whose flags are
 * "1". Each request gets the period type plus a year and optional month split from mSelectdate,
 * and each section's success callback hands its bean to one up* method that writes values into the
 * bound text views. mSelecttype and mSelectdate are shared state: the type dialog reshapes both
 * without refetching, the time picker sets the date and refetches enabled sections, and onResume
 * repeats the settings request so changed flags and data reload.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.AnalysisCustomerInfoBean;
import com.app.xmmj.oa.bean.AnalysisEducationInfoBean;
import com.app.xmmj.oa.bean.AnalysisFinaceInfoBean;
import com.app.xmmj.oa.bean.AnalysisManageInfoBean;
import com.app.xmmj.oa.bean.AnalysisNormalInfoBean;
import com.app.xmmj.oa.bean.AnalysisPurchaseInfoBiz;
import com.app.xmmj.oa.bean.AnalysisSettingBean;
import com.app.xmmj.oa.biz.GetAnalysisCustomerInfoBiz;
import com.app.xmmj.oa.biz.GetAnalysisEducationBiz;
import com.app.xmmj.oa.biz.GetAnalysisFinaanceInfoBiz;
import com.app.xmmj.oa.biz.GetAnalysisManageInfoBiz;
import com.app.xmmj.oa.biz.GetAnalysisNormalInfoBiz;
import com.app.xmmj.oa.biz.GetAnalysisPurchaseInfoBiz;
import com.app.xmmj.oa.biz.GetAnalysisSettingBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.oa.widget.ColorArcProgressBar;
import com.app.xmmj.utils.TitleBuilder;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 数据统计
 */
public class OADataAnalysisActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Title bar helper kept as a field; initialize builds it with the back icon and title, then
     * sets the settings icon and this activity as the right-side click listener after build() has
     * run.
     */
    private TitleBuilder mTitleBuilder;
    //财务健康评分
    private ColorArcProgressBar arcProgressBar;
    //财务健康评分文字
    private TextView mFinaceNumTv;
    //财务开支
    private TextView mfinancespendtv;
    //营业收入
    private TextView mfinaceincometv;
    //编辑收入、开支
    private ImageView mfinaceincomeditiv, mfinacespendeditiv;
    //选择日期类型，按年、按月
    private TextView mChoiceTypetv, mSecondChoiceTypetv;
    //财务情况展开
    private LinearLayout mfinacecontentll;
    //财务情况展开图标
    private ImageView mfinaceexpandiv;
    //客户信息
    private LinearLayout mcustomecontentll;
    //客户信息展开图标
    private ImageView mcustomeexpandiv;
    //人力资源
    private LinearLayout mHRcontentll;
    //人力资源展开图标
    private ImageView mHRexpandiv;
    //日常管理
    private LinearLayout mManagecontentll;
    //日常管理展开图标
    private ImageView mManageexpandiv;
    //日常办公
    private LinearLayout mNormalcontentll;
    //日常办公展开图标
    private ImageView mNormalexpandiv;
    //采购汇总
    private LinearLayout mBuycontentll;
    //采购汇总展开图标
    private ImageView mBuyexpandiv;
    //选择的日期类型，默认按月
    private int mSelecttype = 2;
    //选择的时间
    private String mSelectdate;
    //客户开拓新增人数
    private TextView mcustomeaddtv;
    //新增业务
    private TextView mcustomeincometv;
    //完成业务
    private TextView mcustomecompletetv;
    //成交金额
    private TextView mcustomemoneytv;
    //迟到次数
    private TextView mnormallatenumtv;
    //缺勤次数
    private TextView mnormalchidaonumtv;
    //请假次数
    private TextView mnormalleavenumtv;
    //工作汇报-日报
    private TextView mnormaldaynumtv;
    //工作汇报-周报
    private TextView mnormalweeknumtv;
    //工作汇报-月报
    private TextView mnormalmonthnumtv;
    //任务完成数
    private TextView mnormalcompletetasknumtv;
    //任务失败数
    private TextView mnormaltaskfailnumtv;
    //汇报总数、任务总数
    private TextView mnormaltotalnumtv, mnormaltasktotalnumtv;
    //会议
    private TextView mmanagemeetingnumtv;
    //审批
    private TextView mmanageapprovenumtv;
    //考核
    private TextView mmanagepersonnumtv, mmanagecommentnumtv;
    //采购统计-采购人数
    private TextView mpurchasepeopletv;
    //采购统计-采购金额
    private TextView mpurchaseamounttv;
    private TextView mofficenumtv, mbackupnumtv, mgudingnumtv, moternumtv;
    //学历统计-专科
    private TextView mhrcollegetv;
    //学历统计-本科
    private TextView mhrbachelortv;
    //学历统计-硕士
    private TextView mhrmastertv;
    //学历统计-博士
    private TextView mhrdoctortv;
    //学历统计-其他
    private TextView mhrothertv;
    //租售业务
    private TextView mTvFinancesIncomeRentNum;
    //代理业务
    private TextView mTvFinancesIncomeAgentNum;
    //工商业务
    private TextView mTvFinancesIncomeBusinessNum;
    //物业销售
    private TextView mTvFinancesIncomeSaleNum;
    //政策评估
    private TextView mTvFinancesIncomePolicyNum;
    //金融服务
    private TextView mTvFinancesIncomeFinanceNum;
    //产业投资
    private TextView mTvFinancesIncomeIndustryNum;
    //其他 收入
    private TextView mTvFinancesIncomeOtherNum;

    //管理成本
    private TextView mTvFinancesSpendManageNum;
    //税务缴费
    private TextView mTvFinancesSpendTaxNum;
    //市场营销
    private TextView mTvFinancesSpendMarketNum;
    //人力/公关
    private TextView mTvFinancesSpendPrNum;
    //办公费用
    private TextView mTvFinancesSpendOfficeNum;
    //月薪
    private TextView mTvFinancesSpendSalaryNum;
    //硬件购买
    private TextView mTvFinancesSpendPurchaseNum;
    //其他
    private TextView mTvFinancesSpendOtherNum;


    //判断是否有权限编辑
    private boolean mPermisson;

    //判断是否有读取权限
    private boolean mReadPermisson;
    //分析统计设置信息
    private AnalysisSettingBean mSettingBean;
    //数据分析设置获取的接口
    private GetAnalysisSettingBiz mGetAnalysisSettingBiz;
    //获取财务开支和收入的接口
    private GetAnalysisFinaanceInfoBiz mGetAnalysisFinaanceInfoBiz;
    //客户信息
    private GetAnalysisCustomerInfoBiz mGetAnalysisCustomerInfoBiz;
    //学历统计
    private GetAnalysisEducationBiz mGetAnalysisEducationBiz;
    //日常管理
    private GetAnalysisManageInfoBiz mGetAnalysisManageInfoBiz;
    //值班办公
    private GetAnalysisNormalInfoBiz mGetAnalysisNormalInfoBiz;
    //采购汇总
    private GetAnalysisPurchaseInfoBiz mGetAnalysisPurchaseInfoBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Only inflates the layout; findView looks up views in it and initialize starts the data
        // loading, so both depend on this layout having been set first.
        setContentView(R.layout.acitivity_oa_data_ananlysis);
    }

    @Override
    protected void findView() {
        arcProgressBar = findViewById(R.id.health_bar);
        // The arc's maximum is fixed at 100 here, and upfinace later feeds the health score in as
        // the current value against this maximum.
        arcProgressBar.setMaxValues(100);
        mChoiceTypetv = findViewById(R.id.analysis_select_type_tv);
        mSecondChoiceTypetv = findViewById(R.id.analysis_select_time_tv);
        // Both period labels route to onClick: the type label opens the year/month chooser, and
        // the date label opens the time picker matching the current mSelecttype.
        mChoiceTypetv.setOnClickListener(this);
        mSecondChoiceTypetv.setOnClickListener(this);
        //财务健康
        mfinancespendtv = findViewById(R.id.finace_spending_tv);
        mfinaceincometv = findViewById(R.id.finace_income_tv);
        mFinaceNumTv = findViewById(R.id.finace_health_num_tv);
        mfinaceexpandiv = findViewById(R.id.finace_expand_tv);
        mfinacecontentll = findViewById(R.id.finace_health_content_ll);
        mfinacespendeditiv = findViewById(R.id.finace_spending_edit);
        mfinaceincomeditiv = findViewById(R.id.finace_incom_edit);
        // The income and spending breakdown rows below are written only by upfinace, each from one
        // field of the income or pay object in the finance bean.
        mTvFinancesIncomeRentNum = findViewById(R.id.finace_income_rent_num);
        mTvFinancesIncomeAgentNum = findViewById(R.id.finace_income_agent_num);
        mTvFinancesIncomeBusinessNum = findViewById(R.id.finace_income_business_num);
        mTvFinancesIncomeSaleNum = findViewById(R.id.finace_income_sale_num);
        mTvFinancesIncomePolicyNum = findViewById(R.id.finace_income_policy_num);
        mTvFinancesIncomeFinanceNum = findViewById(R.id.finace_income_finance_num);
        mTvFinancesIncomeIndustryNum = findViewById(R.id.finace_income_industry_num);
        mTvFinancesIncomeOtherNum = findViewById(R.id.finace_income_other_num);
        mTvFinancesSpendManageNum = findViewById(R.id.finace_manage_num);
        mTvFinancesSpendTaxNum = findViewById(R.id.finace_tax_num);
        mTvFinancesSpendMarketNum = findViewById(R.id.finace_market_num);
        mTvFinancesSpendPrNum = findViewById(R.id.finace_pr_num);
        mTvFinancesSpendOfficeNum = findViewById(R.id.finace_office_num);
        mTvFinancesSpendSalaryNum = findViewById(R.id.finace_salary_num);
        mTvFinancesSpendPurchaseNum = findViewById(R.id.finace_purchase_num);
        mTvFinancesSpendOtherNum = findViewById(R.id.finace_other_num);


        // The expand icon toggles the finance content block; the two edit icons open the finance
        // type screen with selectType 1 for income or 2 for spending, each gated by mPermisson in
        // onClick.
        mfinaceexpandiv.setOnClickListener(this);
        mfinacespendeditiv.setOnClickListener(this);
        mfinaceincomeditiv.setOnClickListener(this);
        //客户开拓
        mCustomeview = findViewById(R.id.analysis_custome_view);
        // mCustomeview, assigned just above, is the outer section that the settings flag hides;
        // the expand icon only toggles the inner content layout, so the two visibilities are
        // independent.
        mcustomeexpandiv = findViewById(R.id.custome_expand_tv);
        mcustomecontentll = findViewById(R.id.custome_content_ll);
        mcustomeaddtv = findViewById(R.id.customer_new_add_tv);
        mcustomeincometv = findViewById(R.id.customer_income_tv);
        mcustomecompletetv = findViewById(R.id.custom_complete_income_tv);
        mcustomemoneytv = findViewById(R.id.custome_money_tv);
        mcustomeexpandiv.setOnClickListener(this);

        //采购汇总
        mBuyview = findViewById(R.id.analysis_buy_view);
        mBuyexpandiv = findViewById(R.id.buy_expand_tv);
        mBuycontentll = findViewById(R.id.buy_content_ll);
        mBuyexpandiv.setOnClickListener(this);
        // Purchase count and amount get unit suffixes in uppurchase; the four ratio views bound
        // after them receive the raw ratio values.
        mpurchasepeopletv = findViewById(R.id.buy_spending_tv);
        mpurchaseamounttv = findViewById(R.id.buy_income_tv);
        mofficenumtv = findViewById(R.id.buy_manage_num);
        mbackupnumtv = findViewById(R.id.buy_shopping_num);
        mgudingnumtv = findViewById(R.id.buy_buypay_num);
        moternumtv = findViewById(R.id.buy_other_num);

        //学历统计
        mHRview = findViewById(R.id.analysis_hr_view);
        // The HR expand icon toggles the education block; the five count views below are written
        // only by upEducation.
        mHRexpandiv = findViewById(R.id.hr_expand_tv);
        mHRcontentll = findViewById(R.id.hr_content_ll);
        mHRexpandiv.setOnClickListener(this);
        mhrcollegetv = findViewById(R.id.hr_zhuanke_num);
        mhrbachelortv = findViewById(R.id.hr_benke_num);
        mhrmastertv = findViewById(R.id.hr_shuoshi_num);
        mhrdoctortv = findViewById(R.id.hr_boshi_num);
        mhrothertv = findViewById(R.id.hr_other_num);
        //日常管理
        mManageview = findViewById(R.id.analysis_manage_view);
        mManageexpandiv = findViewById(R.id.manage_expand_tv);
        mManagecontentll = findViewById(R.id.manage_content_ll);
        mManageexpandiv.setOnClickListener(this);
        // The management ids reuse generic names: manage_spending_tv holds the meeting count,
        // manage_income_tv the approval count, and the manage and shopping num views hold the
        // person and work rates.
        mmanagemeetingnumtv = findViewById(R.id.manage_spending_tv);
        mmanageapprovenumtv = findViewById(R.id.manage_income_tv);
        mmanagepersonnumtv = findViewById(R.id.manage_manage_num);
        mmanagecommentnumtv = findViewById(R.id.manage_shopping_num);
        //日常办公
        mNormalview = findViewById(R.id.analysis_normal_view);
        mNormalexpandiv = findViewById(R.id.normal_expand_tv);
        mNormalcontentll = findViewById(R.id.normal_content_ll);
        mNormalexpandiv.setOnClickListener(this);
        // Generic ids are reused here too: the spending and income views hold late and absence
        // counts, normal_shopping_num holds the monthly report count and normal_normalpay_num the
        // weekly one.
        mnormallatenumtv = findViewById(R.id.normal_spending_tv);
        mnormalchidaonumtv = findViewById(R.id.normal_income_tv);
        mnormalleavenumtv = findViewById(R.id.normal_leave_tv);
        mnormaldaynumtv = findViewById(R.id.normal_manage_num);
        mnormalmonthnumtv = findViewById(R.id.normal_shopping_num);
        mnormalweeknumtv = findViewById(R.id.normal_normalpay_num);
        mnormalcompletetasknumtv = findViewById(R.id.task_compliete_num);
        mnormaltaskfailnumtv = findViewById(R.id.task_fail_num);
        // normal_spending_edit is bound as a plain text view and shows the report total; it gets
        // no click listener.
        mnormaltotalnumtv = findViewById(R.id.normal_spending_edit);
        mnormaltasktotalnumtv = findViewById(R.id.normal_task_total_num);
        // The purchase edit button has no field; onClick handles its id and uses mPermisson to
        // choose between opening the purchase type screen and showing a toast.
        findViewById(R.id.buy_spending_edit).setOnClickListener(this);
    }

    /**
     * Outer section containers; the settings callback sets each to VISIBLE when its flag is "1"
     * and GONE otherwise. No container field exists for the finance section, so a finance flag
     * other than "1" only skips its request.
     */
    private View mCustomeview;
    private View mBuyview;
    private View mHRview;
    private View mManageview;
    private View mNormalview;

    @Override
    protected void initialize() {
        // Matches the default mSelecttype of 2 (month). The label and the type must stay in step,
        // because onClick chooses the picker from mSelecttype, not from this text.
        mChoiceTypetv.setText("按月");
        // Both flags default to false when the launching intent omits them; mPermisson gates the
        // income, spending and purchase edit screens in onClick.
        mPermisson = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermisson = getIntent().getBooleanExtra("extra:read_permission", false);
        // The back and settings icons send clicks to this activity; onClick finishes on left_iv
        // and opens the settings screen on right_iv.
        TitleBuilder builder = new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("经营状况")
                .setRightImage(R.drawable.analysis_shezhi).setRightOnClickListener(this);
        builder.build();
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("经营状况")
                .build();
        mTitleBuilder.setRightImage(R.drawable.analysis_shezhi).setRightOnClickListener(this);
        // Starts as the current month in yyyy-MM form. Month mode reads characters 0 to 3 as the
        // year and everything from index 5 on as the month, so the value must keep that shape
        // while mSelecttype is 2.
        mSelectdate = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        // Runs on each settings response, including repeats from onResume. It stores the bean for
        // later refetches from the time picker, then applies section visibility and requests data
        // for each flagged section.
        mGetAnalysisSettingBiz = new GetAnalysisSettingBiz(new GetAnalysisSettingBiz.OnListener() {
            @Override
            public void onSuccess(AnalysisSettingBean analysisSettingBean) {
                // Until this first success, mSettingBean stays null, and the time picker callbacks
                // update only the date without refetching.
                mSettingBean = analysisSettingBean;
                // Each flag is compared with the string "1"; any other value sets GONE, which also
                // removes the section's space from the layout.
                mCustomeview.setVisibility(analysisSettingBean.getCustomer().equals("1") ? View.VISIBLE : View.GONE);
                mBuyview.setVisibility(analysisSettingBean.getPurchase().equals("1") ? View.VISIBLE : View.GONE);
                mHRview.setVisibility(analysisSettingBean.getEducation().equals("1") ? View.VISIBLE : View.GONE);
                mManageview.setVisibility(analysisSettingBean.getManage_daily().equals("1") ? View.VISIBLE : View.GONE);
                mNormalview.setVisibility(analysisSettingBean.getBase_daily().equals("1") ? View.VISIBLE : View.GONE);
                if (analysisSettingBean.getCustomer().equals("1")) {
                    String year = null;
                    String month = null;
                    // Type 1 (year) sends the whole date as the year with a null month. Type 2
                    // splits a seven-character yyyy-MM value into year = characters 0 to 3 and
                    // month = characters 5 to 6, skipping the dash at index 4.
                    if (mSelecttype == 1) {
                        year = mSelectdate;
                    } else {
                        year = mSelectdate.substring(0, 4);
                        month = mSelectdate.substring(5, mSelectdate.length());
                    }
                    //客户
                    mGetAnalysisCustomerInfoBiz.request(mSelecttype + "", year, month);

                }
                // Education is requested only from this settings callback; the time picker
                // callbacks do not include it, so its numbers follow the date only when settings
                // are next loaded.
                if (analysisSettingBean.getEducation().equals("1")) {
                    //学历
                    String year = null;
                    String month = null;
                    if (mSelecttype == 1) {
                        year = mSelectdate;
                    } else {
                        year = mSelectdate.substring(0, 4);
                        month = mSelectdate.substring(5, mSelectdate.length());
                    }
                    // Every section request receives the type as the string "1" or "2", followed
                    // by the split year and month.
                    mGetAnalysisEducationBiz.request(mSelecttype + "", year, month);
                }

                // A finance response drives upfinace, which fills both the health arc and the
                // income and spending breakdown.
                if (analysisSettingBean.getFinancial().equals("1")) {
                    //财务情况
                    String year = null;
                    String month = null;
                    if (mSelecttype == 1) {
                        year = mSelectdate;
                    } else {
                        year = mSelectdate.substring(0, 4);
                        month = mSelectdate.substring(5, mSelectdate.length());
                    }
                    mGetAnalysisFinaanceInfoBiz.request(mSelecttype + "", year, month);
                }
                if (analysisSettingBean.getManage_daily().equals("1")) {
                    //日常管理
                    String year = null;
                    String month = null;
                    if (mSelecttype == 1) {
                        year = mSelectdate;
                    } else {
                        year = mSelectdate.substring(0, 4);
                        month = mSelectdate.substring(5, mSelectdate.length());
                    }

                    // Daily-management results reach upmanage through the listener assigned
                    // further down in initialize.
                    mGetAnalysisManageInfoBiz.request(mSelecttype + "", year, month);
                }
                if (analysisSettingBean.getBase_daily().equals("1")) {
                    //值班办公
                    String year = null;
                    String month = null;
                    if (mSelecttype == 1) {
                        year = mSelectdate;
                    } else {
                        year = mSelectdate.substring(0, 4);
                        month = mSelectdate.substring(5, mSelectdate.length());
                    }

                    // Daily-office results reach upnormal, which writes ten counters at once.
                    mGetAnalysisNormalInfoBiz.request(mSelecttype + "", year, month);
                }

                if (analysisSettingBean.getPurchase().equals("1")) {
                    //采购汇总
                    String year = null;
                    String month = null;
                    if (mSelecttype == 1) {
                        year = mSelectdate;
                    } else {
                        year = mSelectdate.substring(0, 4);
                        month = mSelectdate.substring(5, mSelectdate.length());
                    }
                    // Purchase results reach uppurchase, which needs the ratio object in the
                    // response.
                    mGetAnalysisPurchaseInfoBiz.request(mSelecttype + "", year, month);
                }
            }

            // Settings failures are ignored: section visibility keeps its previous state and no
            // section request is sent.
            @Override
            public void onFail(String msg, int code) {

            }
        });

        // The section request objects are assigned after this call, yet the success callback above
        // calls them, so the callback relies on the response being delivered after initialize has
        // returned.
        mGetAnalysisSettingBiz.request();
        // Each section fetcher below is built once and reused; every later request, from the
        // settings callback or the time picker, goes through the same listener into its up*
        // method.
        mGetAnalysisFinaanceInfoBiz = new GetAnalysisFinaanceInfoBiz(new GetAnalysisFinaanceInfoBiz.OnListener() {
            @Override
            public void onSuccess(AnalysisFinaceInfoBean analysisFinaceInfoBean) {
                upfinace(analysisFinaceInfoBean);
            }

            // On failure the finance views keep whatever the previous successful response wrote.
            @Override
            public void onFail(String msg, int code) {

            }
        });

        // Customer results are written by upcustomer; failures leave the old values shown.
        mGetAnalysisCustomerInfoBiz = new GetAnalysisCustomerInfoBiz(new GetAnalysisCustomerInfoBiz.OnListener() {
            @Override
            public void onSuccess(AnalysisCustomerInfoBean analysisCustomerInfoBean) {
                upcustomer(analysisCustomerInfoBean);
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });

        // Education results are written by upEducation; like the others, failures are silent.
        mGetAnalysisEducationBiz = new GetAnalysisEducationBiz(new GetAnalysisEducationBiz.OnListener() {
            @Override
            public void onSuccess(AnalysisEducationInfoBean analysisEducationInfoBean) {
                upEducation(analysisEducationInfoBean);
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });
        mGetAnalysisManageInfoBiz = new GetAnalysisManageInfoBiz(new GetAnalysisManageInfoBiz.OnListener() {
            @Override
            public void onSuccess(AnalysisManageInfoBean analysisManageInfoBean) {
                upmanage(analysisManageInfoBean);
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });

        mGetAnalysisNormalInfoBiz = new GetAnalysisNormalInfoBiz(new GetAnalysisNormalInfoBiz.OnListener() {
            @Override
            public void onSuccess(AnalysisNormalInfoBean analysisNormalInfoBean) {
                upnormal(analysisNormalInfoBean);
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });

        // The purchase listener's success type is AnalysisPurchaseInfoBiz, the same class
        // uppurchase takes as its parameter.
        mGetAnalysisPurchaseInfoBiz = new GetAnalysisPurchaseInfoBiz(new GetAnalysisPurchaseInfoBiz.OnListener() {
            @Override
            public void onSuccess(AnalysisPurchaseInfoBiz analysisPurchaseInfoBiz) {
                uppurchase(analysisPurchaseInfoBiz);
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });

        // Calendar.MONTH is zero-based, so one is added. The month is not zero-padded, so a
        // single-digit month appears here as one digit while mSelectdate holds the padded MM form.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        mSecondChoiceTypetv.setText(year + "-" + month);
    }

    //更新采购信息
    private void uppurchase(AnalysisPurchaseInfoBiz analysisPurchaseInfoBiz) {
        // The count gets the 个 suffix and the amount 元. getRatio() is dereferenced four times, so
        // the bean must carry a ratio object, and its values are written with no unit.
        mpurchasepeopletv.setText(analysisPurchaseInfoBiz.getNum() + "个");
        mpurchaseamounttv.setText(analysisPurchaseInfoBiz.getAmount() + "元");
        mofficenumtv.setText(analysisPurchaseInfoBiz.getRatio().getOffice());
        mbackupnumtv.setText(analysisPurchaseInfoBiz.getRatio().getLogistics());
        mgudingnumtv.setText(analysisPurchaseInfoBiz.getRatio().getFixed());
        moternumtv.setText(analysisPurchaseInfoBiz.getRatio().getOther());
    }

    //日常办公
    private void upnormal(AnalysisNormalInfoBean analysisNormalInfoBean) {
        // Event counts get 次 and report counts get 篇. Weekly and monthly counts go to the views
        // bound to normal_normalpay_num and normal_shopping_num respectively.
        mnormallatenumtv.setText(analysisNormalInfoBean.getLate_count() + "次");
        mnormalchidaonumtv.setText(analysisNormalInfoBean.getAbsenteeism_count() + "次");
        mnormalleavenumtv.setText(analysisNormalInfoBean.getLeave_count() + "次");
        mnormaldaynumtv.setText(analysisNormalInfoBean.getLog_count() + "篇");
        mnormalweeknumtv.setText(analysisNormalInfoBean.getWeek_count() + "篇");
        mnormalmonthnumtv.setText(analysisNormalInfoBean.getMonth_count() + "篇");
        mnormalcompletetasknumtv.setText(analysisNormalInfoBean.getDone_task_count() + "次");
        mnormaltaskfailnumtv.setText(analysisNormalInfoBean.getFail_task_count() + "次");
        // The report total is shown in the view bound to normal_spending_edit, and the task total
        // in normal_task_total_num.
        mnormaltotalnumtv.setText(analysisNormalInfoBean.getLog_total() + "篇");
        mnormaltasktotalnumtv.setText(analysisNormalInfoBean.getAll_task_count() + "次");
    }

    //日常管理
    private void upmanage(AnalysisManageInfoBean analysisManageInfoBean) {
        // Meeting and approval counts get 次; the person and work rates are written as returned,
        // with no suffix.
        mmanagemeetingnumtv.setText(analysisManageInfoBean.getMeeting_count() + "次");
        mmanageapprovenumtv.setText(analysisManageInfoBean.getApprove_count() + "次");
        mmanagepersonnumtv.setText(analysisManageInfoBean.getPerson_rate());
        mmanagecommentnumtv.setText(analysisManageInfoBean.getWork_rate());
    }

    //更新财务信息
    private void upfinace(AnalysisFinaceInfoBean analysisFinaceInfoBean) {
        // The score reaches the arc through Integer.valueOf, so it must be a whole number. A score
        // of 75 is drawn against the maximum of 100 set in findView, and the text view shows it as
        // 75分.
        arcProgressBar.setCurrentValues(Integer.valueOf(analysisFinaceInfoBean.getScore()));
        // The status text returned with the score becomes the arc's unit label.
        arcProgressBar.setUnit(analysisFinaceInfoBean.getScore_status());
        mFinaceNumTv.setText(analysisFinaceInfoBean.getScore() + "分");
        mfinancespendtv.setText(analysisFinaceInfoBean.getPay_amount() + "元");
        mfinaceincometv.setText(analysisFinaceInfoBean.getIncome_amount() + "元");
        // Income rows are not matched one-to-one by name: the sale row shows getManage() and the
        // business row getE_business().
        mTvFinancesIncomeRentNum.setText(analysisFinaceInfoBean.getIncome().getRent());
        mTvFinancesIncomeAgentNum.setText(analysisFinaceInfoBean.getIncome().getAgent());
        mTvFinancesIncomeBusinessNum.setText(analysisFinaceInfoBean.getIncome().getE_business());
        mTvFinancesIncomeSaleNum.setText(analysisFinaceInfoBean.getIncome().getManage());
        mTvFinancesIncomePolicyNum.setText(analysisFinaceInfoBean.getIncome().getPolicy());
        mTvFinancesIncomeFinanceNum.setText(analysisFinaceInfoBean.getIncome().getFinance());
        mTvFinancesIncomeIndustryNum.setText(analysisFinaceInfoBean.getIncome().getIndustry());
        mTvFinancesIncomeOtherNum.setText(analysisFinaceInfoBean.getIncome().getOther());
        // Spending rows follow the same pattern: market shows getOperate(), pr shows
        // getRelation(), salary shows getFinancial(), and purchase shows getBuying().
        mTvFinancesSpendTaxNum.setText(analysisFinaceInfoBean.getPay().getTax());
        mTvFinancesSpendManageNum.setText(analysisFinaceInfoBean.getPay().getManage());
        mTvFinancesSpendMarketNum.setText(analysisFinaceInfoBean.getPay().getOperate());
        mTvFinancesSpendPrNum.setText(analysisFinaceInfoBean.getPay().getRelation());
        mTvFinancesSpendOfficeNum.setText(analysisFinaceInfoBean.getPay().getOffice());
        mTvFinancesSpendSalaryNum.setText(analysisFinaceInfoBean.getPay().getFinancial());
        mTvFinancesSpendPurchaseNum.setText(analysisFinaceInfoBean.getPay().getBuying());
        mTvFinancesSpendOtherNum.setText(analysisFinaceInfoBean.getPay().getOther());
    }

    //更新客户信息
    private void upcustomer(AnalysisCustomerInfoBean analysisCustomerInfoBean) {
        // Units appended: 人 for new customers, 单 for new and completed business, and 元 for the
        // deal amount.
        mcustomeaddtv.setText(analysisCustomerInfoBean.getNew_customer() + "人");
        mcustomeincometv.setText(analysisCustomerInfoBean.getNew_business() + "单");
        mcustomecompletetv.setText(analysisCustomerInfoBean.getDone_business() + "单");
        mcustomemoneytv.setText(analysisCustomerInfoBean.getDone_amount() + "元");
    }

    //更新学历统计信息
    private void upEducation(AnalysisEducationInfoBean analysisEducationInfoBean) {
        // Education counts are set exactly as returned, with no unit suffix.
        mhrcollegetv.setText(analysisEducationInfoBean.getCollege());
        mhrbachelortv.setText(analysisEducationInfoBean.getBachelor());
        mhrmastertv.setText(analysisEducationInfoBean.getMaster());
        mhrdoctortv.setText(analysisEducationInfoBean.getDoctor());
        mhrothertv.setText(analysisEducationInfoBean.getOther());
    }


    /**
     * Switching the type only relabels and reshapes mSelectdate. No section is refetched until a
     * date is picked in showBrithdayDialog or settings reload in onResume.
     */
    private void showchoiceDialog() {
        // List order defines the type codes: position 0 is year and position 1 is month, and
        // adding one turns them into 1 and 2.
        final ArrayList<String> itemlist = new ArrayList<>();
        itemlist.add("按年");
        itemlist.add("按月");

        // The keyboard is hidden first so it does not cover the bottom wheel.
        AppUtil.hideSoftInput(OADataAnalysisActivity.this);
        Util.alertBottomWheelCustomOption(this, "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mChoiceTypetv.setText(itemlist.get(postion));
                // Worked case: picking position 1 ("按月") sets mSelecttype to 2, and picking
                // position 0 sets it to 1.
                mSelecttype = postion + 1;
                if (mSelecttype != 1) {
                    // Going to month mode from a four-character year appends "-" and the current
                    // MM, giving the seven characters the month split needs. A value already in
                    // month form is left unchanged.
                    if (!TextUtils.isEmpty(mSelectdate) && mSelectdate.length() == 4) {
                        mSelectdate = mSelectdate + "-" + OATimeUtils.getTime(System.currentTimeMillis(), "MM");
                    }
                } else if (mSelectdate != null && mSelectdate.length() > 4) {
                    // Going to year mode keeps only the first four characters, dropping "-MM"; a
                    // null date stays null.
                    mSelectdate = mSelectdate.substring(0, 4);
                }
                // The date label now shows mSelectdate in its reshaped, padded form, replacing the
                // unpadded text set in initialize.
                mSecondChoiceTypetv.setText(mSelectdate);
            }
        }, 0);
    }

    /**
     * 选择时间
     *
     * @param timertype 类型，是按月，还是按年筛选
     */
    private void showBrithdayDialog(String timertype) {
        // timertype comes from onClick as "yyyy" in year mode or "yyyy-MM" in month mode, and is
        // passed to the picker together with the matching YEAR or YEAR_MONTH type.
        AppUtil.hideSoftInput(this);
        if (mSelecttype == 1) {
            Util.alertTimerPicker(OADataAnalysisActivity.this, TimePickerView.Type.YEAR, timertype, new Util.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String date) {
                    // The date is stored before the null check. A pick made before settings arrive
                    // therefore still takes effect on the next settings response, which reads
                    // mSelectdate.
                    mSecondChoiceTypetv.setText(date);
                    mSelectdate = date;
                    if (mSettingBean == null) {
                        return;
                    }
                    // Only customer, finance, daily management, daily office and purchase are
                    // refetched here, each only when its flag is "1"; education is not part of
                    // this list.
                    if (mSettingBean.getCustomer().equals("1")) {
                        String year = null;
                        String month = null;
                        // mSelecttype is read again at pick time rather than assumed from the
                        // branch chosen when the dialog opened.
                        if (mSelecttype == 1) {
                            year = mSelectdate;
                        } else {
                            year = mSelectdate.substring(0, 4);
                            month = mSelectdate.substring(5, mSelectdate.length());
                        }
                        //客户
                        mGetAnalysisCustomerInfoBiz.request(mSelecttype + "", year, month);
                    }
                    if (mSettingBean.getFinancial().equals("1")) {
                        //财务情况
                        String year = null;
                        String month = null;
                        if (mSelecttype == 1) {
                            year = mSelectdate;
                        } else {
                            year = mSelectdate.substring(0, 4);
                            month = mSelectdate.substring(5, mSelectdate.length());
                        }
                        mGetAnalysisFinaanceInfoBiz.request(mSelecttype + "", year, month);
                    }
                    if (mSettingBean.getManage_daily().equals("1")) {
                        //日常管理
                        String year = null;
                        String month = null;
                        if (mSelecttype == 1) {
                            year = mSelectdate;
                        } else {
                            year = mSelectdate.substring(0, 4);
                            month = mSelectdate.substring(5, mSelectdate.length());
                        }
                        mGetAnalysisManageInfoBiz.request(mSelecttype + "", year, month);
                    }
                    if (mSettingBean.getBase_daily().equals("1")) {
                        //值班办公
                        String year = null;
                        String month = null;
                        if (mSelecttype == 1) {
                            year = mSelectdate;
                        } else {
                            year = mSelectdate.substring(0, 4);
                            month = mSelectdate.substring(5, mSelectdate.length());
                        }

                        mGetAnalysisNormalInfoBiz.request(mSelecttype + "", year, month);
                    }
                    if (mSettingBean.getPurchase().equals("1")) {
                        //采购汇总
                        String year = null;
                        String month = null;
                        if (mSelecttype == 1) {
                            year = mSelectdate;
                        } else {
                            year = mSelectdate.substring(0, 4);
                            month = mSelectdate.substring(5, mSelectdate.length());
                        }
                        mGetAnalysisPurchaseInfoBiz.request(mSelecttype + "", year, month);
                    }

                }
            });
        } else
            Util.alertTimerPicker(OADataAnalysisActivity.this, TimePickerView.Type.YEAR_MONTH, timertype, new Util.TimerPickerCallBack() {
                // Month-mode picker; the same refetch steps run, with the month split from the
                // picked string.
                @Override
                public void onTimeSelect(String date) {
                    mSecondChoiceTypetv.setText(date);
                    mSelectdate = date;
                    // With no settings bean yet, only the label and mSelectdate change; the next
                    // settings success requests data for this date.
                    if (mSettingBean == null) {
                        return;
                    }
                    if (mSettingBean.getCustomer().equals("1")) {
                        //客户
                        String year = null;
                        String month = null;
                        if (mSelecttype == 1) {
                            year = mSelectdate;
                        } else {
                            year = mSelectdate.substring(0, 4);
                            // If the picked string were shorter than five characters, substring(5,
                            // ...) would throw, so this path depends on the picker returning the
                            // yyyy-MM form it was given.
                            month = mSelectdate.substring(5, mSelectdate.length());
                        }
                        mGetAnalysisCustomerInfoBiz.request(mSelecttype + "", year, month);
                    }
                    if (mSettingBean.getFinancial().equals("1")) {
                        //财务情况
                        String year = null;
                        String month = null;
                        if (mSelecttype == 1) {
                            year = mSelectdate;
                        } else {
                            year = mSelectdate.substring(0, 4);
                            month = mSelectdate.substring(5, mSelectdate.length());
                        }
                        mGetAnalysisFinaanceInfoBiz.request(mSelecttype + "", year, month);
                    }
                    if (mSettingBean.getManage_daily().equals("1")) {
                        //日常管理
                        String year = null;
                        String month = null;
                        if (mSelecttype == 1) {
                            year = mSelectdate;
                        } else {
                            year = mSelectdate.substring(0, 4);
                            month = mSelectdate.substring(5, mSelectdate.length());
                        }

                        mGetAnalysisManageInfoBiz.request(mSelecttype + "", year, month);
                    }
                    if (mSettingBean.getBase_daily().equals("1")) {
                        //值班办公
                        String year = null;
                        String month = null;
                        if (mSelecttype == 1) {
                            year = mSelectdate;
                        } else {
                            year = mSelectdate.substring(0, 4);
                            month = mSelectdate.substring(5, mSelectdate.length());
                        }

                        mGetAnalysisNormalInfoBiz.request(mSelecttype + "", year, month);
                    }
                    if (mSettingBean.getPurchase().equals("1")) {
                        //采购汇总
                        String year = null;
                        String month = null;
                        if (mSelecttype == 1) {
                            year = mSelectdate;
                        } else {
                            year = mSelectdate.substring(0, 4);
                            month = mSelectdate.substring(5, mSelectdate.length());
                        }
                        mGetAnalysisPurchaseInfoBiz.request(mSelecttype + "", year, month);
                    }

                }
            });
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.analysis_select_time_tv:
                //选择时间
                if (mSelecttype == 1) {
                    // The format chosen here must agree with mSelecttype, because the picker
                    // callback splits the result by that same type.
                    showBrithdayDialog("yyyy");
                } else
                    showBrithdayDialog("yyyy-MM");
                break;
            case R.id.analysis_select_type_tv:
                // Opens the year/month chooser; choosing there changes which picker this handler
                // opens next time.
                showchoiceDialog();
                break;
            case R.id.buy_expand_tv:
                // Each expand case flips only the inner content layout and swaps the arrow: hiding
                // shows analysis_shang, showing shows analysis_xia.
                if (mBuycontentll.getVisibility() == View.VISIBLE) {
                    mBuycontentll.setVisibility(View.GONE);
                    mBuyexpandiv.setImageResource(R.drawable.analysis_shang);
                } else {
                    mBuycontentll.setVisibility(View.VISIBLE);
                    mBuyexpandiv.setImageResource(R.drawable.analysis_xia);
                }
                break;
            case R.id.buy_spending_edit:
                // Without mPermisson the purchase type screen is not opened, and a toast reports
                // insufficient permission instead.
                if (mPermisson) {
                    Intent intentedit = new Intent(OADataAnalysisActivity.this, OAAnalysisPurchaseCheckTypeActivity.class);
                    startActivity(intentedit);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case R.id.custome_expand_tv:
                //客户开拓情况
                if (mcustomecontentll.getVisibility() == View.VISIBLE) {
                    mcustomecontentll.setVisibility(View.GONE);
                    mcustomeexpandiv.setImageResource(R.drawable.analysis_shang);
                } else {
                    mcustomecontentll.setVisibility(View.VISIBLE);
                    mcustomeexpandiv.setImageResource(R.drawable.analysis_xia);
                }
                break;
            case R.id.finace_expand_tv:
                //财务情况
                if (mfinacecontentll.getVisibility() == View.VISIBLE) {
                    mfinacecontentll.setVisibility(View.GONE);
                    mfinaceexpandiv.setImageResource(R.drawable.analysis_shang);
                } else {
                    mfinacecontentll.setVisibility(View.VISIBLE);
                    mfinaceexpandiv.setImageResource(R.drawable.analysis_xia);
                }
                break;
            case R.id.finace_incom_edit:
                //编辑营业收入
                if (mPermisson) {
                    intent = new Intent(OADataAnalysisActivity.this, OAAnalysisFinaceCheckTypeActivity.class);
                    // selectType 1 marks income for OAAnalysisFinaceCheckTypeActivity; the
                    // spending case below sends 2 to the same screen.
                    intent.putExtra("extra:selectType", 1);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }

                break;
            case R.id.finace_spending_edit:
                //编辑开支
                if (mPermisson) {
                    intent = new Intent(OADataAnalysisActivity.this, OAAnalysisFinaceCheckTypeActivity.class);
                    // Spending uses the same permission check and target as income, differing only
                    // in this extra.
                    intent.putExtra("extra:selectType", 2);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }

                break;
            case R.id.hr_expand_tv:
                //人力资源
                if (mHRcontentll.getVisibility() == View.VISIBLE) {
                    mHRcontentll.setVisibility(View.GONE);
                    mHRexpandiv.setImageResource(R.drawable.analysis_shang);
                } else {
                    mHRcontentll.setVisibility(View.VISIBLE);
                    mHRexpandiv.setImageResource(R.drawable.analysis_xia);
                }
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.manage_expand_tv:
                //日常管理
                if (mManagecontentll.getVisibility() == View.VISIBLE) {
                    mManagecontentll.setVisibility(View.GONE);
                    mManageexpandiv.setImageResource(R.drawable.analysis_shang);
                } else {
                    mManagecontentll.setVisibility(View.VISIBLE);
                    mManageexpandiv.setImageResource(R.drawable.analysis_xia);
                }
                break;
            case R.id.normal_expand_tv:
                //值班办公
                if (mNormalcontentll.getVisibility() == View.VISIBLE) {
                    mNormalcontentll.setVisibility(View.GONE);
                    mNormalexpandiv.setImageResource(R.drawable.analysis_shang);
                } else {
                    mNormalcontentll.setVisibility(View.VISIBLE);
                    mNormalexpandiv.setImageResource(R.drawable.analysis_xia);
                }
                break;
            case R.id.right_iv:
                //设置
                intent = new Intent(OADataAnalysisActivity.this, OADataAnalysisSettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check guards against a resume before initialize has created the fetcher. After
        // that, each resume reloads visibility and every flagged section for the current
        // mSelectdate.
        if (mGetAnalysisSettingBiz != null) {
            mGetAnalysisSettingBiz.request();
        }
    }
}

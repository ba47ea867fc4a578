/*
 * Shows announcement counts by year, quarter or month in a stacked bar chart, with a headline for
 * one period above it. initialize wires the request object's callback and sends the first request
 * for the current year by month. Every later request, from the type wheel, the year picker or
 * setrefresh, reuses mSelecttype and mSelectyear, so both must hold the wanted selection before
 * request is called. Each successful reply goes through updataview, which fills the total, the
 * headline and the chart, and binds a bar-click handler to that reply's list.
 */
package com.app.xmmj.oa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.newcrm.bean.OAAnnoucementStatisticalBean;
import com.app.xmmj.oa.newcrm.biz.GetAnnoucementStatisticalInfoBiz;
import com.app.xmmj.oa.newcrm.xclchartview.OAAnnoucementStatisticalStackBarChartView;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;

/**
 * @desc 公告统计
 */
public class OAAnnoucementStatisticalFragment extends BaseFragment implements View.OnClickListener {

    private String ispermission;

    private GetAnnoucementStatisticalInfoBiz mAnnoucementStatisticalInfoBiz;

    private TextView mAllsumtv;//全部公告数
    private TextView mChoiceTypetv;//选择按年，按季，按月
    private TextView mSecondChoiceTypetv;//选择日期；
    // 所要显示的内容的title.例如：2017年,总公告数
    private TextView mChoiceTitletv;

    private TextView mChoiceResulttv;//所要显示的选中内容。例如：11个
    private OAAnnoucementStatisticalStackBarChartView mStackview;//图表。
    /**
     * The wheel position in showchoiceDialog plus one becomes this value, which is passed both to
     * the request and to the chart.
     */
    private int mSelecttype = 1;//选择的类型1按年，2：按季，3按月
    /**
     * Holds a year string from the "yyyy" pattern; an empty value is treated by showchoiceDialog
     * as no year chosen yet.
     */
    private String mSelectyear = "";//选择的year
    private LinearLayout mHorizonLL;
    private TextView mComplietv;

    private OAAnnoucementStatisticalBean totalBean;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.fragment_annoucement_statistical, container, false);
    }

    @Override
    protected void findView() {
        mAllsumtv = (TextView) findViewById(R.id.total_all_sum_tv);
        mChoiceTypetv = (TextView) findViewById(R.id.total_choice_type_tv);
        mSecondChoiceTypetv = (TextView) findViewById(R.id.total_select_choice_type);
        mChoiceTitletv = (TextView) findViewById(R.id.total_select_choice_title_tv);
        mChoiceResulttv = (TextView) findViewById(R.id.total_select_choice_result_tv);
        mChoiceTypetv.setOnClickListener(this);
        mSecondChoiceTypetv.setOnClickListener(this);
        mStackview = (OAAnnoucementStatisticalStackBarChartView) findViewById(R.id.stack_barchart);
    }

    @Override
    protected void initialize() {
        mAnnoucementStatisticalInfoBiz = new GetAnnoucementStatisticalInfoBiz(new GetAnnoucementStatisticalInfoBiz.OnListener() {
            @Override
            public void onSuccess(OAAnnoucementStatisticalBean bean) {
                totalBean = bean;
                updataview(bean);
            }

            @Override
            public void onFail(String msg, int status) {
                // A failure only shows the message; the views keep whatever the previous reply put
                // there.
                ToastUtil.show(getContext(), msg);
            }


        });
        // The fragment opens in monthly mode for the current year. The label is set by hand here
        // because the wheel callback that normally keeps it in step with mSelecttype has not run.
        mSelecttype = 3;
        mChoiceTypetv.setText("按月");
        mSelectyear = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        mAnnoucementStatisticalInfoBiz.request(mSelecttype, mSelectyear);

    }

    /**
     * Fills the total label, then picks a list entry for the headline. Entries of the current year
     * are scanned, and any of them may write it. If none belongs to the current year, the first
     * entry is used instead. A null or empty list shows "0个". The chart then gets the whole list
     * with the current selection type.
     */
    private void updataview(OAAnnoucementStatisticalBean bean) {
        mAllsumtv.setText(bean.getNotice_count());
        String currentYear = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        //当前月
        String currentMonthStr = OATimeUtils.getTime(System.currentTimeMillis(), "MM");
        // Parsing drops leading zeros, so the month is compared with month_id as text without
        // them: "03" becomes 3, which matches the id "3" but not "03".
        int currentMonth = Integer.parseInt(currentMonthStr);
        //当前季度
        int currentSeason;
        // Maps the month to a quarter by upper bounds. For example, month 8 passes the checks
        // against 3 and 6 and stops at 9, giving quarter 3.
        if (Integer.valueOf(currentMonthStr) <= 3) {
            currentSeason = 1;
        } else if (Integer.valueOf(currentMonthStr) <= 6) {
            currentSeason = 2;
        } else if (Integer.valueOf(currentMonthStr) <= 9) {
            currentSeason = 3;
        } else {
            currentSeason = 4;
        }

        // Set by any entry of the current year, even one that matches none of the branches below,
        // and that alone suppresses the first-entry fallback.
        boolean b = false;
        if (bean != null && bean.getNotice_total_list() != null && bean.getNotice_total_list().size() > 0) {
            for (OAAnnoucementStatisticalBean.NoticeTotalListBean noticeTotalListBean : bean.getNotice_total_list()) {
                // The loop does not stop at a match, so when several current-year entries qualify,
                // the last one in list order decides the headline.
                if (noticeTotalListBean.getYear_id().equals(currentYear)) {
                    //本月要显示的标题
                    if (!TextUtils.isEmpty(noticeTotalListBean.getMonth_id()) && noticeTotalListBean.getMonth_id().equals(currentMonth + "")) {

                        StringBuilder monthtitlse = new StringBuilder();
                        monthtitlse.append(noticeTotalListBean.getYear_id());
                        monthtitlse.append("年");
                        if (!TextUtils.isEmpty(noticeTotalListBean.getMonth_id())) {
                            monthtitlse.append(noticeTotalListBean.getMonth_id());
                            monthtitlse.append("月");
                        }
                        monthtitlse.append(",总公告数");
                        mChoiceResulttv.setText(noticeTotalListBean.getCount_num() + "个");

                        mSecondChoiceTypetv.setText(noticeTotalListBean.getYear_id());
                        mChoiceTitletv.setText(monthtitlse.toString());

                    } else if (!TextUtils.isEmpty(noticeTotalListBean.getQuarter_id()) && noticeTotalListBean.getQuarter_id().equals(currentSeason + "")) //本季度要显示的标题
                    {

                        // Reached when the entry is not the current month but carries the current
                        // quarter, giving a headline of year, "年第", quarter, "季度".
                        StringBuilder seasontitlse = new StringBuilder();
                        seasontitlse.append(noticeTotalListBean.getYear_id());
                        seasontitlse.append("年");
                        if (!TextUtils.isEmpty(noticeTotalListBean.getQuarter_id())) {
                            seasontitlse.append("第" + noticeTotalListBean.getQuarter_id());
                            seasontitlse.append("季度");
                        }
                        seasontitlse.append(",总公告数");
                        mChoiceResulttv.setText(noticeTotalListBean.getCount_num() + "个");

                        mSecondChoiceTypetv.setText(noticeTotalListBean.getYear_id());
                        mChoiceTitletv.setText(seasontitlse.toString());
                    } else if (TextUtils.isEmpty(noticeTotalListBean.getMonth_id()) && TextUtils.isEmpty(noticeTotalListBean.getQuarter_id())) {

                        // An entry with neither a month id nor a quarter id is a whole-year total
                        // and always qualifies here.
                        String Year = noticeTotalListBean.getYear_id();
                        mChoiceResulttv.setText(noticeTotalListBean.getCount_num() + "个");

                        mSecondChoiceTypetv.setText(noticeTotalListBean.getYear_id());
                        mChoiceTitletv.setText(Year + "年,总公告数");
                    }
                    b = true;
                }
            }
        }

        if (b == false)//本年无数据，则显示集合第一条的数据
        {
            if (bean != null && bean.getNotice_total_list() != null && bean.getNotice_total_list().size() > 0) {
                // Only the first entry is inspected, and it is used whatever its year. When it
                // matches none of the branches, the final else still shows its count and year,
                // with an empty title.
                OAAnnoucementStatisticalBean.NoticeTotalListBean noticeTotalListBean = bean.getNotice_total_list().get(0);
                //本月要显示的标题
                if (!TextUtils.isEmpty(noticeTotalListBean.getMonth_id()) && noticeTotalListBean.getMonth_id().equals(currentMonth + "")) {

                    StringBuilder monthtitlse = new StringBuilder();
                    monthtitlse.append(noticeTotalListBean.getYear_id());
                    monthtitlse.append("年");
                    if (!TextUtils.isEmpty(noticeTotalListBean.getMonth_id())) {
                        monthtitlse.append(noticeTotalListBean.getMonth_id());
                        monthtitlse.append("月");
                    }
                    monthtitlse.append(",总公告数");
                    mChoiceResulttv.setText(noticeTotalListBean.getCount_num() + "个");

                    mSecondChoiceTypetv.setText(noticeTotalListBean.getYear_id());
                    mChoiceTitletv.setText(monthtitlse.toString());

                } else if (!TextUtils.isEmpty(noticeTotalListBean.getQuarter_id()) && noticeTotalListBean.getQuarter_id().equals(currentSeason + "")) //本季度要显示的标题
                {

                    StringBuilder seasontitlse = new StringBuilder();
                    seasontitlse.append(noticeTotalListBean.getYear_id());
                    seasontitlse.append("年");
                    if (!TextUtils.isEmpty(noticeTotalListBean.getQuarter_id())) {
                        seasontitlse.append("第" + noticeTotalListBean.getQuarter_id());
                        seasontitlse.append("季度");
                    }
                    seasontitlse.append(",总公告数");
                    mChoiceResulttv.setText(noticeTotalListBean.getCount_num() + "个");

                    mSecondChoiceTypetv.setText(noticeTotalListBean.getYear_id());
                    mChoiceTitletv.setText(seasontitlse.toString());
                } else if (TextUtils.isEmpty(noticeTotalListBean.getMonth_id()) && TextUtils.isEmpty(noticeTotalListBean.getQuarter_id())) {

                    String Year = noticeTotalListBean.getYear_id();
                    mChoiceResulttv.setText(noticeTotalListBean.getCount_num() + "个");

                    mSecondChoiceTypetv.setText(noticeTotalListBean.getYear_id());
                    mChoiceTitletv.setText(Year + "年,总公告数");
                } else {
                    mChoiceResulttv.setText(noticeTotalListBean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(noticeTotalListBean.getYear_id());
                    mChoiceTitletv.setText("");
                }
            } else {
                // With no entries at all, the count shows zero and both the year label and the
                // title are cleared.
                mChoiceResulttv.setText("0个");
                mSecondChoiceTypetv.setText("");
                mChoiceTitletv.setText("");
            }
        }


        // The chart gets the whole list whichever entry supplied the headline, and the type
        // decides how the chart lays it out.
        mStackview.setData(bean.getNotice_total_list(), mSelecttype);

        // The handler captures this reply's bean, so a tapped index is looked up in the same list
        // that was just given to the chart.
        mStackview.setmChartViewonClickCallback(new OAAnnoucementStatisticalStackBarChartView.ChartViewonClickCallback() {
            @Override
            public void onChartViewClick(int index) {

                OAAnnoucementStatisticalBean.NoticeTotalListBean noticeTotalListBean = bean.getNotice_total_list().get(index);
                StringBuilder seasontitlse = new StringBuilder();
                seasontitlse.append(noticeTotalListBean.getYear_id());
                seasontitlse.append("年");
                // The tapped title appends a quarter part and a month part when present. For
                // example, a year id Y with only month id 5 gives "Y年5月,总公告数". Unlike the headline
                // code, it leaves the year label unchanged.
                if (!TextUtils.isEmpty(noticeTotalListBean.getQuarter_id())) {
                    seasontitlse.append("第" + noticeTotalListBean.getQuarter_id());
                    seasontitlse.append("季度");
                }

                if (!TextUtils.isEmpty(noticeTotalListBean.getMonth_id())) {
                    seasontitlse.append(noticeTotalListBean.getMonth_id());
                    seasontitlse.append("月");
                }
                seasontitlse.append(",总公告数");
                mChoiceResulttv.setText(noticeTotalListBean.getCount_num() + "个");
                mChoiceTitletv.setText(seasontitlse.toString());
            }

        });

    }


    @Override
    public void onClick(View view) {
        // Only the type label and the year label are given this listener in findView.
        switch (view.getId()) {
            case R.id.total_choice_type_tv://选择类型
                showchoiceDialog();

                break;

            case R.id.total_select_choice_type://选择year
                showBrithdayDialog();
                break;
        }
    }

    private void showchoiceDialog() {


        // The order of these labels defines the type codes: positions 0, 1 and 2 become 1 (year),
        // 2 (quarter) and 3 (month).
        final ArrayList<String> itemlist = new ArrayList<>();
        itemlist.add("按年");
        itemlist.add("按季");
        itemlist.add("按月");

        AppUtil.hideSoftInput(getActivity());

        Util.alertBottomWheelCustomOption(getContext(), "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mChoiceTypetv.setText(itemlist.get(postion));
                mSelecttype = postion + 1;
                // In yearly mode the year field is hidden and cleared, yet the request still
                // carries mSelectyear.
                if (mSelecttype == 1)  //按年
                {
                    mSecondChoiceTypetv.setVisibility(View.GONE);//隐藏年的选择工具
                    mSecondChoiceTypetv.setText("");

                    mAnnoucementStatisticalInfoBiz.request(mSelecttype, mSelectyear);

                } else {
                    mSecondChoiceTypetv.setVisibility(View.VISIBLE);//显示年的选择工具

                    // In quarter or month mode a request goes out only once a year exists;
                    // otherwise the field stays blank until the year picker sends one.
                    if (!TextUtils.isEmpty(mSelectyear)) {
                        mAnnoucementStatisticalInfoBiz.request(mSelecttype, mSelectyear);
                    } else {
                        mSecondChoiceTypetv.setText("");
                    }


                }
            }
        }, 0);


    }

    private void showBrithdayDialog() {
        AppUtil.hideSoftInput(getActivity());

        Util.alertTimerPicker(getContext(), TimePickerView.Type.YEAR, "yyyy", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                // The picked year is stored before the request, so this request and any later type
                // change use it.
                mSecondChoiceTypetv.setText(time);
                mSelectyear = time;
                mAnnoucementStatisticalInfoBiz.request(mSelecttype, mSelectyear);
            }
        });
    }

    /**
     * Re-sends the current selection. The null check covers calls made before initialize has
     * created the request object.
     */
    public void setrefresh() {
        if (mAnnoucementStatisticalInfoBiz != null) {
            mAnnoucementStatisticalInfoBiz.request(mSelecttype, mSelectyear);
        }
    }


}

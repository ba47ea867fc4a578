/*
 * Shows recruitment statistics for one year: the total and passed counts, an induction rate, a
 * top-three ranking grid, a stacked bar chart and a headline figure for the current period.
 * initialize builds the request object with a listener, then asks for monthly data for the current
 * year. Each success passes the returned bean to updataview, which fills every view. The
 * period-type dialog, the year picker and setrefresh all re-request with the shared mSelecttype
 * and mSelectyear. initialize writes to mChoiceTypetv, so findView must have run before it.
 */
package com.app.xmmj.oa.hr.fragment;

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
import com.app.xmmj.oa.hr.activity.OAHRCheckPassListActivity;
import com.app.xmmj.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.xmmj.oa.hr.bean.OAResumeStatisticalBean;
import com.app.xmmj.oa.hr.biz.GetResumeStatisticalInfoBiz;
import com.app.xmmj.oa.newcrm.activity.OANewCRMLeaderboardListActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.xmmj.oa.newcrm.adapter.OANewCRMTotalLeaderboardAdapter;
import com.app.xmmj.oa.newcrm.xclchartview.OAHrStatisticalStackBarChartView;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.widget.UnScrollGridView;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

public class OAHRStaticsticalFragment extends BaseFragment implements View.OnClickListener {

    private TextView mAllsumtv;
    private TextView mComplietv;
    private TextView mincometv;
    private TextView mouttv;
    private UnScrollGridView lateGv;
    private GetResumeStatisticalInfoBiz mGetApproverStatisticalInfoBiz;
    private OANewCRMTotalLeaderboardAdapter mLeaderboardAdapter;
    private OAHrStatisticalStackBarChartView mStackview;
    /**
     * Period granularity sent with each request: 1 by year, 2 by quarter, 3 by month, matching
     * dialog position plus one; initialize replaces this default with 3.
     */
    private int mSelecttype = 1;
    /**
     * Four-digit year string sent with each request; it stays empty only until initialize fills in
     * the current year.
     */
    private String mSelectyear = "";
    private TextView mChoiceTypetv;
    private TextView mSecondChoiceTypetv;
    private TextView mChoiceTitletv;
    private TextView mChoiceResulttv;

    private LinearLayout mHorizonLL;

    private OAResumeStatisticalBean totalBean;

    private String ispermission;

    /**
     * Android needs a public no-argument constructor to recreate the fragment after a
     * configuration change.
     */
    public OAHRStaticsticalFragment() {

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View mView = inflater.inflate(R.layout.fragment_hr_statistical, container, false);
        return mView;
    }

    @Override
    protected void findView() {
        mAllsumtv = (TextView) findViewById(R.id.total_all_sum_tv);
        mComplietv = (TextView) findViewById(R.id.total_complie_sum_tips_tv);
        mincometv = (TextView) findViewById(R.id.total_all_customer_num_tv);
        mouttv = (TextView) findViewById(R.id.total_business_all_sum_tv);
        lateGv = (UnScrollGridView) findViewById(R.id.leaderboard_gv);
        mLeaderboardAdapter = new OANewCRMTotalLeaderboardAdapter(getActivity());
        lateGv.setAdapter(mLeaderboardAdapter);
        mChoiceTypetv = (TextView) findViewById(R.id.total_choice_type_tv);
        mSecondChoiceTypetv = (TextView) findViewById(R.id.total_select_choice_type);
        mChoiceTitletv = (TextView) findViewById(R.id.total_select_choice_title_tv);
        mChoiceResulttv = (TextView) findViewById(R.id.total_select_choice_result_tv);
        mChoiceTypetv.setOnClickListener(this);
        mSecondChoiceTypetv.setOnClickListener(this);
        findViewById(R.id.leaderboard_rl).setOnClickListener(this);
        mStackview = (OAHrStatisticalStackBarChartView) findViewById(R.id.stack_barchart);


        //排行榜点击事件，判断是否是负责人进入。
        lateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only owners can drill into a ranking row, and rows without an invite member id
                // are skipped; this includes the empty placeholder rows that updataview pads in.
                if (OAHRStatisticalIndexActivity.isIsowner()) {
                    if (!TextUtils.isEmpty(((OAResumeStatisticalBean.RankBean)mLeaderboardAdapter.getItem(position)).getInvite_member_id())) {
                        Intent intent = new Intent(getContext(), OAHRCheckPassListActivity.class);
                        intent.putExtra("extra:type_id",OAHRStatisticalIndexActivity.institutiontype);
                        intent.putExtra("extra:id", ((OAResumeStatisticalBean.RankBean)mLeaderboardAdapter.getItem(position)).getInvite_member_id());
                        intent.putExtra("extra:info", ((OAResumeStatisticalBean.RankBean)mLeaderboardAdapter.getItem(position)).getMember_name());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void initialize() {
        // Both callbacks go through this single request object, so every request path ends in
        // updataview or a toast.
        mGetApproverStatisticalInfoBiz = new GetResumeStatisticalInfoBiz(new GetResumeStatisticalInfoBiz.OnListener() {
            @Override
            public void onSuccess(OAResumeStatisticalBean bean) {
                totalBean = bean;
                updataview(bean);
            }

            @Override
            public void onFail(String msg, int errorCode) {
                // On failure the message is shown and the views keep whatever the last successful
                // response put there.
                ToastUtil.show(getContext(), msg);
            }
        });
        // The screen starts in month mode, and the button text is set to the label at dialog
        // position 2 so it matches the type.
        mSelecttype = 3;
        mChoiceTypetv.setText("按月");
        mSelectyear = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        mGetApproverStatisticalInfoBiz.request(mSelecttype,mSelectyear);


    }



    private void updataview(OAResumeStatisticalBean bean) {
        // Numbers are concatenated with "" so setText gets a string; passing an int would make it
        // look up a string resource id instead.
        mAllsumtv.setText(bean.getTotal_count() + "");
        mComplietv.setText(bean.getPass_count() + "个");
        mincometv.setText(bean.getInduction_rate());


        /**
         * 添加总排行榜。
         */
        List<OAResumeStatisticalBean.RankBean> resource = new ArrayList<>();
        // The grid always gets exactly three items: with one ranked member it gets that member
        // plus two empty RankBeans, and with five it gets only the first three.
        if (bean.getRank_list().size() < 3) {
            resource.addAll(bean.getRank_list());
            for (int i = 0; i < 3 - bean.getRank_list().size(); i++) {
                resource.add(new OAResumeStatisticalBean.RankBean());
            }
        } else {
            for (int i = 0; i < bean.getRank_list().size(); i++) {
                if (i < 3) {
                    resource.add(bean.getRank_list().get(i));
                }
            }
        }

        mLeaderboardAdapter.setDataSource(resource);

        // The headline is chosen from the real current date, not from mSelectyear, so it only
        // finds a period match when the data covers today's year.
        String mnowyear = OATimeUtils.getTime(System.currentTimeMillis(),"yyyy");
        String mnowmonth = OATimeUtils.getTime(System.currentTimeMillis(),"MM");
        // Parsing drops any leading zero, so August becomes 8 and is compared against month_id as
        // "8" rather than "08".
        int mchoosemonth = Integer.parseInt(mnowmonth);
        // Quarter starts at 3 and only the other ranges change it: month 8 fails the <=3, <=6 and
        // >9 tests and stays in quarter 3, while month 11 becomes quarter 4.
        int quarter = 3;
        if (Integer.valueOf(mnowmonth) <= 3) quarter = 1;
        else if (Integer.valueOf(mnowmonth) <= 6)quarter = 2;
        else if (Integer.valueOf(mnowmonth) > 9)quarter = 4;
        boolean isfind = false;
        // Every entry for the current year is checked and each match overwrites the headline, so
        // the last matching entry wins. The month test runs before the quarter test, and an entry
        // with neither id is treated as a whole-year total.
        if (bean != null && bean.getTotal_list() != null && bean.getTotal_list().size() > 0){
            for (OAResumeStatisticalBean.TotalListBean totalListBean : bean.getTotal_list()){
                if (totalListBean.getYear_id().equals(mnowyear)){
                    if (!TextUtils.isEmpty(totalListBean.getMonth_id()) && totalListBean.getMonth_id().equals(mchoosemonth + "")){
                        StringBuilder builder = new StringBuilder();
                        builder.append(totalListBean.getYear_id()).append("年");
                        if (!TextUtils.isEmpty(totalListBean.getMonth_id())){
                            builder.append(totalListBean.getMonth_id()).append("月");
                        }
                        builder.append(",总招聘数");
                        mChoiceResulttv.setText(totalListBean.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(totalListBean.getYear_id());
                        mChoiceTitletv.setText(builder.toString());
                    }
                    else if (!TextUtils.isEmpty(totalListBean.getQuarter_id()) && totalListBean.getQuarter_id().equals(quarter + "")){
                        StringBuilder builder = new StringBuilder();
                        builder.append(totalListBean.getYear_id()).append("年");
                        if (!TextUtils.isEmpty(totalListBean.getQuarter_id())) {
                            builder.append("第"+totalListBean.getQuarter_id()).append("季度");
                        }
                        builder.append(",总招聘数");
                        mChoiceResulttv.setText(totalListBean.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(totalListBean.getYear_id());
                        mChoiceTitletv.setText(builder.toString());
                    }else if (TextUtils.isEmpty(totalListBean.getMonth_id()) && TextUtils.isEmpty(totalListBean.getQuarter_id())) {
                        String builder = totalListBean.getYear_id() + "年,总招聘数";
                        mChoiceResulttv.setText(totalListBean.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(totalListBean.getYear_id());
                        mChoiceTitletv.setText(builder);
                    }
                    // isfind is set for any current-year entry, even one that matches no branch;
                    // that skips the fallback below and can leave the headline from a previous
                    // response.
                    isfind = true;
                }
            }
        }
        // With no entry for the current year, for example when a past year was picked, the
        // headline falls back to the first list entry using the same three tests.
        if (!isfind){
            if (bean != null && bean.getTotal_list() != null && bean.getTotal_list().size() > 0){
                OAResumeStatisticalBean.TotalListBean totalListBean = bean.getTotal_list().get(0);
                if (!TextUtils.isEmpty(totalListBean.getMonth_id()) && totalListBean.getMonth_id().equals(mchoosemonth + "")){
                    StringBuilder builder = new StringBuilder();
                    builder.append(totalListBean.getYear_id()).append("年");
                    if (!TextUtils.isEmpty(totalListBean.getMonth_id())){
                        builder.append(totalListBean.getMonth_id()).append("月");
                    }
                    builder.append(",总招聘数");
                    mChoiceResulttv.setText(totalListBean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(totalListBean.getYear_id());
                    mChoiceTitletv.setText(builder.toString());
                }
                else if (!TextUtils.isEmpty(totalListBean.getQuarter_id()) && totalListBean.getQuarter_id().equals(quarter + "")){
                    StringBuilder builder = new StringBuilder();
                    builder.append(totalListBean.getYear_id()).append("年");
                    if (!TextUtils.isEmpty(totalListBean.getQuarter_id())) {
                        builder.append("第"+totalListBean.getQuarter_id()).append("季度");
                    }
                    builder.append(",总招聘数");
                    mChoiceResulttv.setText(totalListBean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(totalListBean.getYear_id());
                    mChoiceTitletv.setText(builder.toString());
                }else if (TextUtils.isEmpty(totalListBean.getMonth_id()) && TextUtils.isEmpty(totalListBean.getQuarter_id())) {
                    String builder = totalListBean.getYear_id() + "年,总招聘数";
                    mChoiceResulttv.setText(totalListBean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(totalListBean.getYear_id());
                    mChoiceTitletv.setText(builder);
                }
                else {
                    mChoiceResulttv.setText(totalListBean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(totalListBean.getYear_id());
                    mChoiceTitletv.setText("");
                }
            }
            else {
                // An empty or missing list resets the headline to zero with blank labels.
                mChoiceResulttv.setText("0个");
                mSecondChoiceTypetv.setText("");
                mChoiceTitletv.setText("");
            }
        }


        // The chart gets the whole list together with the current type. The click callback reads
        // the bean captured here, so a bar position indexes that response's total_list, and the
        // next update replaces the callback.
        mStackview.setData(bean.getTotal_list(), mSelecttype);
        mStackview.setmChartViewonClickCallback(new OAHrStatisticalStackBarChartView.ChartViewonClickCallback() {
            @Override
            public void onChartViewClick(int position) {
                OAResumeStatisticalBean.TotalListBean msum = bean.getTotal_list().get(position);
                StringBuilder builder = new StringBuilder();
                builder.append(msum.getYear_id()).append("年");
                // Quarter and month are each appended only when present, so one label handles all
                // three modes, for example "2023年第2季度,总招聘数". The year button is not changed by a
                // bar click.
                if (!TextUtils.isEmpty(msum.getQuarter_id())) {
                    builder.append("第"+msum.getQuarter_id()).append("季度");
                }
                if (!TextUtils.isEmpty(msum.getMonth_id())){
                    builder.append(msum.getMonth_id()).append("月");
                }
                builder.append(",总招聘数");
                mChoiceResulttv.setText(msum.getCount_num() + "个");
                mChoiceTitletv.setText(builder.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the full leaderboard, forwarding the permission values held in
            // OANewCrmIndexListActivity's static fields along with a from_where code.
            case R.id.leaderboard_rl:
                Intent intent = new Intent(getContext(), OANewCRMLeaderboardListActivity.class);
                intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                intent.putExtra("extra:from_where",4);
                startActivity(intent);
                break;
            case R.id.total_choice_type_tv:
                showchoiceDialog();
                break;
            case R.id.total_select_choice_type:
                showBrithdayDialog();
                break;
        }
    }

    private void showchoiceDialog() {
        final ArrayList<String> itemlist = new ArrayList<>();
        itemlist.add("按年");
        itemlist.add("按季");
        itemlist.add("按月");
        AppUtil.hideSoftInput(getActivity());
        Util.alertBottomWheelCustomOption(getContext(), "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mChoiceTypetv.setText(itemlist.get(postion));
                // Dialog positions 0, 1 and 2 map to types 1 (year), 2 (quarter) and 3 (month).
                mSelecttype = postion + 1;
                if (mSelecttype == 1) {
                    // Year mode hides and clears the year selector but still requests with the
                    // stored mSelectyear, which is left unchanged.
                    mSecondChoiceTypetv.setVisibility(View.GONE);
                    mSecondChoiceTypetv.setText("");
                    mGetApproverStatisticalInfoBiz.request(mSelecttype,mSelectyear);
                } else {
                    mSecondChoiceTypetv.setVisibility(View.VISIBLE);
                    // In quarter and month modes, no request is sent until a year has been chosen;
                    // the year label is just cleared.
                    if (!TextUtils.isEmpty(mSelectyear)){
                        mGetApproverStatisticalInfoBiz.request(mSelecttype,mSelectyear);
                    }else {
                        mSecondChoiceTypetv.setText("");
                    }

                }
            }
        }, 0);
    }

    private void showBrithdayDialog() {


        AppUtil.hideSoftInput(getActivity());
        // The picker returns the year formatted as "yyyy", the same form initialize stores, so
        // requests see a consistent year string.
        Util.alertTimerPicker(getContext(), TimePickerView.Type.YEAR, "yyyy", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(final String time) {
                mSecondChoiceTypetv.setText(time);
                // The year is stored before the request so that later type changes and refreshes
                // reuse it.
                mSelectyear = time;
                mGetApproverStatisticalInfoBiz.request(mSelecttype,mSelectyear);
            }
        });

    }


    /**
     * 刷新
     */
    public void setrefresh() {
        // The request object exists only after initialize, so calling this earlier does nothing.
        if (mGetApproverStatisticalInfoBiz != null) {
            mGetApproverStatisticalInfoBiz.request(mSelecttype,mSelectyear);
        }
    }

}

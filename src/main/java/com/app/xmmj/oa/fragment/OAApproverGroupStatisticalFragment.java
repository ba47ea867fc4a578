/*
 * Shows approval statistics for a group: total and completed counts, a top-three leaderboard, a
 * stacked bar chart and a highlighted period total. initialize sets up the request object and
 * first asks for monthly data for the current year. Each successful response goes through
 * updataview, which fills every view from the bean. The period type (mSelecttype) and year
 * (mSelectyear) are shared state: the type dialog, the year picker and setrefresh all reissue the
 * request with them. Taps on the leaderboard open either a member's detail screen or the full
 * leaderboard list.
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
import com.app.xmmj.oa.activity.OAApproveLeaderActivity;
import com.app.xmmj.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.xmmj.oa.bean.OAApproverStatisticalBean;
import com.app.xmmj.oa.biz.GetApproverGroupStatisticalInfoBiz;
import com.app.xmmj.oa.newcrm.activity.OANewCRMLeaderboardListActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.xmmj.oa.newcrm.adapter.OANewCRMTotalLeaderboardAdapter;
import com.app.xmmj.oa.newcrm.xclchartview.OAApprovestatisticalStackBarChartView;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.widget.UnScrollGridView;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

public class OAApproverGroupStatisticalFragment extends BaseFragment implements View.OnClickListener {
    private TextView mAllsumtv, mComplietv,  mChoiceTitletv, mChoiceResulttv;
    private TextView mChoiceTypetv,mSecondChoiceTypetv;
    /**
     * Period type sent with each request: 1 year, 2 quarter, 3 month, following the order of the
     * options in showchoiceDialog.
     */
    private int mSelecttype = 1;
    private UnScrollGridView lateGv;
    private OANewCRMTotalLeaderboardAdapter mLeaderboardAdapter;
    private OAApprovestatisticalStackBarChartView mStackview;
    private GetApproverGroupStatisticalInfoBiz mGetApproverStatisticalInfoBiz;
    /**
     * Year string sent with each request; initialize sets it to the current year and the year
     * picker replaces it.
     */
    private String mSelectyear ="";
    private OAApproverStatisticalBean totalBean;
    private LinearLayout mHorizonLL;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.fragment_group_approver_statistical, container, false);
    }

    @Override
    protected void findView() {
        mAllsumtv = (TextView) findViewById(R.id.total_all_sum_tv);
        mComplietv = (TextView) findViewById(R.id.total_complie_sum_tips_tv);
        lateGv = (UnScrollGridView) findViewById(R.id.leaderboard_gv);
        mLeaderboardAdapter = new OANewCRMTotalLeaderboardAdapter<OAApproverStatisticalBean.RankListBean>(getActivity());
        lateGv.setAdapter(mLeaderboardAdapter);
        mChoiceTypetv = (TextView) findViewById(R.id.total_choice_type_tv);
        mSecondChoiceTypetv = (TextView) findViewById(R.id.total_select_choice_type);
        mChoiceTitletv = (TextView) findViewById(R.id.total_select_choice_title_tv);
        mChoiceResulttv = (TextView) findViewById(R.id.total_select_choice_result_tv);
        mChoiceTypetv.setOnClickListener(this);
        mSecondChoiceTypetv.setOnClickListener(this);
        // Tapping the leaderboard header opens the full list screen, separately from taps on
        // single rows.
        findViewById(R.id.leaderboard_rl).setOnClickListener(this);
        mStackview = (OAApprovestatisticalStackBarChartView) findViewById(R.id.stack_barchart);
        lateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a member's detail only when OAApproverStatisticalIndexActivity.isIsowner()
                // is true and the tapped row has a non-empty member id; otherwise the tap does
                // nothing.
                if (OAApproverStatisticalIndexActivity.isIsowner() && !TextUtils.isEmpty(((OAApproverStatisticalBean.RankListBean) mLeaderboardAdapter.getItem(position)).getMember_id())) {
                    Intent intent = new Intent(getContext(), OAApproveLeaderActivity.class);
                    intent.putExtra("extra:type_id", OAApproverStatisticalIndexActivity.institutiontype);
                    intent.putExtra("extra:id", ((OAApproverStatisticalBean.RankListBean) mLeaderboardAdapter.getItem(position)).getMember_id());
                    intent.putExtra("extra:info", ((OAApproverStatisticalBean.RankListBean) mLeaderboardAdapter.getItem(position)).getMember_name());
                    startActivity(intent);
                }

            }
        });
    }
    @Override
    protected void initialize() {
        // Results arrive through this listener: a success stores the bean and redraws all views,
        // while a failure only shows the message and leaves the previous data on screen.
        mGetApproverStatisticalInfoBiz = new GetApproverGroupStatisticalInfoBiz(new GetApproverGroupStatisticalInfoBiz.OnListener() {
            @Override
            public void onSuccess(OAApproverStatisticalBean bean) {
                totalBean = bean;
                updataview(bean);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });
        // Starts in monthly mode (type 3, matching the third option label set here) for the
        // current year.
        mSelecttype = 3;
        mChoiceTypetv.setText("按月");
        mSelectyear = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        mGetApproverStatisticalInfoBiz.request(mSelecttype, mSelectyear);
    }

    private void updataview(OAApproverStatisticalBean bean) {
        mAllsumtv.setText(bean.getAll_total());
        mComplietv.setText(bean.getDone_total() + "个");
        List<OAApproverStatisticalBean.RankListBean> leaderbeans = new ArrayList<>();
        // The leaderboard always gets exactly three rows. Fewer ranks are padded with blank
        // RankListBean entries, for example one rank plus two blanks. With three or more, only
        // indices 0 to 2 are kept.
        if(bean.getRank_list().size()<3) {
            leaderbeans.addAll(bean.getRank_list());
            for (int i = 0; i < 3-bean.getRank_list().size(); i++) {
                OAApproverStatisticalBean.RankListBean bean1 = new OAApproverStatisticalBean.RankListBean();
                leaderbeans.add(bean1);
            }
        }else{
            for (int i = 0; i < bean.getRank_list().size(); i++) {
                if(i<3){
                    leaderbeans.add(bean.getRank_list().get(i));
                }
            }
        }
        mLeaderboardAdapter.setDataSource(leaderbeans);

        // The current year, month and quarter decide which entry of approve_total_list is shown in
        // the highlighted total.
        String selectyear = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        String selectOriginmonth = OATimeUtils.getTime(System.currentTimeMillis(), "MM");
        int selectmonth = Integer.parseInt(selectOriginmonth);
        // Quarter from month: 1-3 gives 1, 4-6 gives 2, 10-12 gives 4, and 7-9 keep the default 3.
        // For example, "08" parses to 8, fails all three tests and stays 3.
        int selectquarter = 3;
        if(Integer.valueOf(selectOriginmonth)<=3){
            selectquarter = 1;
        }else if(Integer.valueOf(selectOriginmonth)<=6){
            selectquarter = 2;
        }else if(Integer.valueOf(selectOriginmonth)>9){
            selectquarter = 4;
        }
        boolean mlast =false;
        if(bean!=null  && bean.getApprove_total_list()!=null && bean.getApprove_total_list().size()>0) {
            for (OAApproverStatisticalBean.ApproveTotalListBean bean1 : bean.getApprove_total_list()) {
                if (bean1.getYear_id().equals(selectyear)) {//年
                    // selectmonth+"" has no leading zero, so a month_id of "08" would not match
                    // "8". A month match is checked before a quarter match, and an entry with
                    // neither is treated as a whole-year total.
                    if (!TextUtils.isEmpty(bean1.getMonth_id()) &&  bean1.getMonth_id().equals(selectmonth+"")){//月
                        StringBuilder builder = new StringBuilder();
                        builder.append(bean1.getYear_id()).append("年");
                        if(!TextUtils.isEmpty(bean1.getMonth_id())) builder.append(bean1.getMonth_id()).append("月");
                        builder.append(",总数");
                        mChoiceResulttv.setText(bean1.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(bean1.getYear_id());
                        mChoiceTitletv.setText(builder.toString());
                    }else if(!TextUtils.isEmpty(bean1.getQuarter_id()) && bean1.getQuarter_id().equals(selectquarter+"")){//季

                        StringBuilder builder = new StringBuilder();
                        builder.append(bean1.getYear_id()).append("年");
                        if(!TextUtils.isEmpty(bean1.getQuarter_id())) builder.append("第"+bean1.getQuarter_id()).append("季度");
                        builder.append(",总数");
                        mChoiceResulttv.setText(bean1.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(bean1.getYear_id());
                        mChoiceTitletv.setText(builder.toString());
                    }else if(TextUtils.isEmpty(bean1.getMonth_id()) && TextUtils.isEmpty(bean1.getQuarter_id())){//没有月 季
                        String time = bean1.getYear_id();
                        mChoiceResulttv.setText(bean1.getCount_num() + "个");
                        mSecondChoiceTypetv.setText(bean1.getYear_id());
                        mChoiceTitletv.setText(time + "年,总数");
                    }
                    // Set for every current-year entry even if no branch matched. Later matches
                    // overwrite the text from earlier ones, so the last match in list order is
                    // shown.
                    mlast = true;
                }
            }
        }

        // With no entry for the current year, the first entry of the list is used with the same
        // rules, plus a final case that shows its count with an empty title.
        if(!mlast){
            if(bean!=null  && bean.getApprove_total_list()!=null && bean.getApprove_total_list().size()>0){
                OAApproverStatisticalBean.ApproveTotalListBean lastBean =  bean.getApprove_total_list().get(0);

                if (!TextUtils.isEmpty(lastBean.getMonth_id()) &&  lastBean.getMonth_id().equals(selectmonth+"")){//月
                    StringBuilder builder = new StringBuilder();
                    builder.append(lastBean.getYear_id()).append("年");
                    if(!TextUtils.isEmpty(lastBean.getMonth_id())) builder.append(lastBean.getMonth_id()).append("月");
                    builder.append(",总数");
                    mChoiceResulttv.setText(lastBean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(lastBean.getYear_id());
                    mChoiceTitletv.setText(builder.toString());
                }else if(!TextUtils.isEmpty(lastBean.getQuarter_id()) && lastBean.getQuarter_id().equals(selectquarter+"")){//季

                    StringBuilder builder = new StringBuilder();
                    builder.append(lastBean.getYear_id()).append("年");
                    if(!TextUtils.isEmpty(lastBean.getQuarter_id())) builder.append("第"+lastBean.getQuarter_id()).append("季度");
                    builder.append(",总数");
                    mChoiceResulttv.setText(lastBean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(lastBean.getYear_id());
                    mChoiceTitletv.setText(builder.toString());

                }else if(TextUtils.isEmpty(lastBean.getMonth_id()) && TextUtils.isEmpty(lastBean.getQuarter_id())){//没有月 季
                    String time = lastBean.getYear_id();
                    mChoiceResulttv.setText(lastBean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(lastBean.getYear_id());
                    mChoiceTitletv.setText(time + "年,总数");
                }else{
                    mChoiceResulttv.setText(lastBean.getCount_num() + "个");
                    mSecondChoiceTypetv.setText(lastBean.getYear_id());
                    mChoiceTitletv.setText("");
                }

            }else {
                // A missing or empty list shows a zero count and clears the year and title.
                mChoiceResulttv.setText("0个");
                mSecondChoiceTypetv.setText("");
                mChoiceTitletv.setText("");
            }
        }
        // The chart is drawn from the full list with the current period type; tapping a bar shows
        // that entry's count and title.
        mStackview.setData( bean.getApprove_total_list(),mSelecttype);
        mStackview.setmChartViewonClickCallback(new OAApprovestatisticalStackBarChartView.ChartViewonClickCallback() {
            @Override
            public void onChartViewClick(int position) {
                // position indexes approve_total_list of the bean passed to this updataview call;
                // this callback leaves the year text unchanged.
                OAApproverStatisticalBean.ApproveTotalListBean bean1 = bean.getApprove_total_list().get(position);
                StringBuilder builder = new StringBuilder();
                builder.append(bean1.getYear_id()).append("年");
                if(!TextUtils.isEmpty(bean1.getQuarter_id())) builder.append("第"+bean1.getQuarter_id()).append("季度");
                if(!TextUtils.isEmpty(bean1.getMonth_id())) builder.append(bean1.getMonth_id()).append("月");
                builder.append(",总数");
                mChoiceResulttv.setText(bean1.getCount_num() + "个");
                mChoiceTitletv.setText(builder.toString());
            }
        });


    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.total_choice_type_tv:
                showchoiceDialog();
                break;
            case R.id.total_select_choice_type:
                showBrithdayDialog();
                break;
            case R.id.leaderboard_rl:
                Intent intent = new Intent(getContext(), OANewCRMLeaderboardListActivity.class);
                intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                intent.putExtra("extra:from_where", 1);
                startActivity(intent);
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
                // The option index maps to the type as index+1. The first option (index 0) gives
                // type 1, hides and clears the year selector, but still requests with the kept
                // mSelectyear. Quarter and month show the selector and request only when a year is
                // set.
                mSelecttype = postion+1;
                if( mSelecttype==1){
                    mSecondChoiceTypetv.setVisibility(View.GONE);
                    mSecondChoiceTypetv.setText("");
                    mGetApproverStatisticalInfoBiz.request(mSelecttype, mSelectyear);

                }else {
                    mSecondChoiceTypetv.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(mSelectyear)) {
                        mGetApproverStatisticalInfoBiz.request(mSelecttype, mSelectyear);
                    }else {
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
            public void onTimeSelect(String date) {
                // The picked year updates both the selector text and mSelectyear, then the current
                // type is requested again.
                mSecondChoiceTypetv.setText(date);
                mSelectyear = date;
                mGetApproverStatisticalInfoBiz.request(mSelecttype, mSelectyear);
            }
        });
    }
    public void setrefresh(){
        // The request object exists only after initialize, so an earlier call does nothing.
        if(mGetApproverStatisticalInfoBiz!=null)  mGetApproverStatisticalInfoBiz.request(mSelecttype, mSelectyear);
    }
}

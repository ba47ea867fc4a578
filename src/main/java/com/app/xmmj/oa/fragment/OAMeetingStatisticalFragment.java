/*
 * Shows meeting statistics for a chosen period type (year, quarter or month) and year: a total
 * count, a completed count, a three-slot member leaderboard and a stacked bar chart. initialize
 * sets up the request object and fires the first request for monthly buckets of the current year.
 * Each later change of type or year, and setrefresh, reissues the request with the two shared
 * fields mSelecttype and mSelectyear. Every successful reply goes to updataview, which rebuilds
 * the leaderboard, picks the bucket for the current month, quarter or year for the summary text,
 * and feeds the chart, whose bar taps rewrite that summary.
 */
package com.app.xmmj.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.MeetingCheckAcitivity;
import com.app.xmmj.oa.activity.OAMeetingStatisticalIndexActivity;
import com.app.xmmj.oa.bean.OAMeetingStatisticalBean;
import com.app.xmmj.oa.biz.GetMeetingStatisticalInfoBiz;
import com.app.xmmj.oa.newcrm.activity.OANewCRMLeaderboardListActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.xmmj.oa.newcrm.adapter.OANewCRMTotalLeaderboardAdapter;
import com.app.xmmj.oa.newcrm.xclchartview.OAMeetingStatisticalStackBarView;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.widget.UnScrollGridView;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

public class OAMeetingStatisticalFragment extends BaseFragment implements View.OnClickListener {


    private TextView mAllsumtv, mComplietv;// 会议总数
    private OAMeetingStatisticalBean totalBean;
    private OANewCRMTotalLeaderboardAdapter mLeaderboardAdapter;
    private UnScrollGridView lateGv;
    private String ispermission;
    private TextView mChoiceTypetv,mSecondChoiceTypetv,mChoiceTitletv,mChoiceResulttv;
    /**
     * Period granularity sent with each request: the picker maps its three options to 1 for year,
     * 2 for quarter and 3 for month (position plus one), and initialize replaces the initial 1
     * with 3.
     */
    private int mSelecttype=1;
    /**
     * Four-digit year sent with each request; initialize sets it to the current year and the year
     * picker replaces it.
     */
    private String mSelectyear="";//时间
    private OAMeetingStatisticalStackBarView mStackview;


    private GetMeetingStatisticalInfoBiz mGetMeetingInfoBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.fragment_new_meeting_statistical, container, false);
    }


    @Override
    protected void findView() {
        mAllsumtv = (TextView) findViewById(R.id.total_all_sum_tv);
        mComplietv = (TextView) findViewById(R.id.total_complie_sum_tips_tv);
        lateGv = (UnScrollGridView) findViewById(R.id.leaderboard_gv);
        // The adapter gets its rows only in updataview, as a list of exactly three entries.
        mLeaderboardAdapter=new OANewCRMTotalLeaderboardAdapter<>(getActivity());
        lateGv .setAdapter(mLeaderboardAdapter);
        mChoiceTypetv=(TextView) findViewById(R.id.total_choice_type_tv);
        mSecondChoiceTypetv=(TextView) findViewById(R.id.total_select_choice_type);
        mChoiceTitletv=(TextView) findViewById(R.id.total_select_choice_title_tv);
        mChoiceResulttv=(TextView) findViewById(R.id.total_select_choice_result_tv);
        mChoiceTypetv.setOnClickListener(this);
        mSecondChoiceTypetv.setOnClickListener(this);
        findViewById(R.id.leaderboard_rl).setOnClickListener(this);
        mStackview = (OAMeetingStatisticalStackBarView) findViewById(R.id.stack_barchart);
        lateGv .setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap opens a member's meeting check page only when the statistics screen
                // reports owner rights and the tapped entry has a non-empty member id; otherwise
                // the tap does nothing.
                if(OAMeetingStatisticalIndexActivity.isIsowner()){
                    if(!TextUtils.isEmpty(((OAMeetingStatisticalBean.RankListBean) mLeaderboardAdapter.getItem(position)).getMember_id())) {
                        Intent intent = new Intent(getContext(), MeetingCheckAcitivity.class);
                        // The extras carry the screen-wide institution type plus the tapped
                        // member's id and name.
                        intent.putExtra("extra:type_id", OAMeetingStatisticalIndexActivity.institutiontype);
                        intent.putExtra("extra:id", ((OAMeetingStatisticalBean.RankListBean) mLeaderboardAdapter.getItem(position)).getMember_id());
                        intent.putExtra("extra:info", ((OAMeetingStatisticalBean.RankListBean) mLeaderboardAdapter.getItem(position)).getMember_name());
                        startActivity(intent);
                    }
                }

            }
        });
    }

    @Override
    protected void initialize() {
        // Success stores the bean and redraws every widget through updataview; failure only shows
        // the message as a toast and leaves the current display as it was.
        mGetMeetingInfoBiz=new GetMeetingStatisticalInfoBiz(new GetMeetingStatisticalInfoBiz.OnListener() {
            @Override
            public void onSuccess(OAMeetingStatisticalBean bean) {
                totalBean=bean;
                updataview(bean);
            }

            @Override
            public void onFail(String msg, int stateCode) {
                ToastUtil.show(getContext(),msg);
            }
        });
        // The first load asks for monthly buckets of the current year, and the type label is set
        // to match so the label and the request agree.
        mSelecttype=3;
        mChoiceTypetv.setText("按月");
        mSelectyear=OATimeUtils.getTime(System.currentTimeMillis(),"yyyy");
        mGetMeetingInfoBiz.request(mSelecttype,mSelectyear);
    }

    /**
     * 更新view
     *
     * @param bean
     */
    private void updataview(OAMeetingStatisticalBean bean) {
        mAllsumtv.setText(bean.getMeeting_count());
        mComplietv.setText(bean.getDone_count()+"次");
        List<OAMeetingStatisticalBean.RankListBean> list = new ArrayList<>();
        // The leaderboard always gets three slots: a shorter rank list is padded with empty
        // RankListBean entries and a longer one is cut to its first three. For example, two ranked
        // members give those two plus one blank slot, and five give the first three.
        if (bean.getRank_list().size() < 3) {
            list.addAll(bean.getRank_list());
            for (int i = 0; i < 3 - bean.getRank_list().size(); i++) {
                list.add(new OAMeetingStatisticalBean.RankListBean());
            }
        } else {
            for (int i = 0; i < bean.getRank_list().size(); i++) {
                if (i < 3) {
                    list.add(bean.getRank_list().get(i));
                }
            }

        }

        mLeaderboardAdapter.setDataSource(list);

        //当前年、月及季度，用于默认显示
        String mChoosetime = OATimeUtils.getTime(System.currentTimeMillis(),"yyyy");
        String mCurrentMoth = OATimeUtils.getTime(System.currentTimeMillis(),"MM");
        // res is the month as a number, so "03" becomes 3 and is compared with month ids as "3",
        // not "03".
        int res = Integer.parseInt(mCurrentMoth);
        // The quarter starts at 3, so only months 7 to 9 keep it; months 1-3 give 1, 4-6 give 2
        // and 10-12 give 4. For example, month 8 fails every branch and stays 3.
        int mCurrentQuarter=3;
        if (Integer.valueOf(mCurrentMoth) <= 3) {
            mCurrentQuarter = 1;
        } else if (Integer.valueOf(mCurrentMoth) > 3 && Integer.valueOf(mCurrentMoth) <= 6) {
            mCurrentQuarter = 2;
        } else if (Integer.valueOf(mCurrentMoth) > 9) {
            mCurrentQuarter = 4;
        }

        // Records whether any bucket belongs to the current year; if none does, the first bucket
        // is shown instead below.
        boolean isTotal=false;
        if(bean!=null && bean.getMeeting_total_list()!=null && bean.getMeeting_total_list().size()>0){
            for(OAMeetingStatisticalBean.MeetingTotalListBean mbean:bean.getMeeting_total_list()){
                // Each current-year bucket is visited and each that matches overwrites the summary
                // texts, so the last match in list order wins. A month bucket is shown only for
                // the current month, a quarter bucket only for the current quarter, and a bucket
                // with neither id counts as a whole-year total.
                if(mbean.getYear_id().equals(mChoosetime)){
                    //年月
                    if(!TextUtils.isEmpty(mbean.getMonth_id()) && mbean.getMonth_id().equals(""+res)){
                        StringBuilder builder=new StringBuilder();
                        builder.append(mbean.getYear_id()).append("年");
                        if(!TextUtils.isEmpty(mbean.getMonth_id())){
                            builder.append(mbean.getMonth_id()).append("月");
                        }
                        builder.append(",总会议数");
                        mChoiceResulttv.setText(mbean.getCount_num()+"次");
                        mSecondChoiceTypetv.setText(mbean.getYear_id());
                        mChoiceTitletv.setText(builder.toString());
                    }else if(!TextUtils.isEmpty(mbean.getQuarter_id()) && mbean.getQuarter_id().equals(""+mCurrentQuarter)){
                        //年季度
                        StringBuilder builder=new StringBuilder();
                        builder.append(mbean.getYear_id()).append("年");
                        if(!TextUtils.isEmpty(mbean.getQuarter_id())){
                            builder.append("第"+mbean.getQuarter_id()).append("季度");
                        }
                        builder.append(",总会议数");
                        mChoiceResulttv.setText(mbean.getCount_num()+"个");
                        mSecondChoiceTypetv.setText(mbean.getYear_id());
                        mChoiceTitletv.setText(builder.toString());

                    }else if(TextUtils.isEmpty(mbean.getMonth_id()) && TextUtils.isEmpty(mbean.getQuarter_id())){
                        String s=mbean.getYear_id();
                        mChoiceResulttv.setText(mbean.getCount_num()+"次");
                        mSecondChoiceTypetv.setText(mbean.getYear_id());
                        mChoiceTitletv.setText(s+"年,总会议数");
                    }
                    // The flag is set for any bucket of the current year, even one whose month or
                    // quarter differs and changed no text, which then blocks the fallback below.
                    isTotal=true;
                }
            }
        }

        // With no current-year bucket the first bucket is used; unlike the loop, a first bucket
        // for another month or quarter still sets the count and year, with the title left blank.
        if(!isTotal){
            if(bean!=null && bean.getMeeting_total_list()!=null && bean.getMeeting_total_list().size()>0){
                OAMeetingStatisticalBean.MeetingTotalListBean mbean=null;
                mbean=bean.getMeeting_total_list().get(0);
                if(!TextUtils.isEmpty(mbean.getMonth_id()) && mbean.getMonth_id().equals(""+res)){
                    StringBuilder builder=new StringBuilder();
                    builder.append(mbean.getYear_id()).append("年");
                    if(!TextUtils.isEmpty(mbean.getMonth_id())){
                        builder.append(mbean.getMonth_id()).append("月");
                    }
                    builder.append(",总会议数");
                    mChoiceResulttv.setText(mbean.getCount_num()+"次");
                    mSecondChoiceTypetv.setText(mbean.getYear_id());
                    mChoiceTitletv.setText(builder.toString());
                }else if(!TextUtils.isEmpty(mbean.getQuarter_id()) && mbean.getQuarter_id().equals(""+mCurrentQuarter)){
                    //年季度
                    StringBuilder builder=new StringBuilder();
                    builder.append(mbean.getYear_id()).append("年");
                    if(!TextUtils.isEmpty(mbean.getQuarter_id())){
                        builder.append("第"+mbean.getQuarter_id()).append("季度");
                    }
                    builder.append(",总会议数");
                    mChoiceResulttv.setText(mbean.getCount_num()+"次");
                    mSecondChoiceTypetv.setText(mbean.getYear_id());
                    mChoiceTitletv.setText(builder.toString());
                }else if(TextUtils.isEmpty(mbean.getMonth_id()) && TextUtils.isEmpty(mbean.getQuarter_id())){
                    String s=mbean.getYear_id();
                    mChoiceResulttv.setText(mbean.getCount_num()+"次");
                    mSecondChoiceTypetv.setText(mbean.getYear_id());
                    mChoiceTitletv.setText(s+"年,总会议数");
                }else{
                    mChoiceResulttv.setText(mbean.getCount_num()+"次");
                    mSecondChoiceTypetv.setText(mbean.getYear_id());
                    mChoiceTitletv.setText("");
                }

            }else{
                // An empty or missing bucket list shows a zero count and blank labels.
                mChoiceResulttv.setText("0次");
                mSecondChoiceTypetv.setText("");
                mChoiceTitletv.setText("");
            }
        }

        // The chart draws the same bucket list, grouped by the granularity currently selected.
        mStackview.setData(bean.getMeeting_total_list(),mSelecttype);

        // The tap callback is replaced on each reply and keeps that reply's bean, so index is a
        // position in that bean's bucket list. The title includes whichever of quarter and month
        // id is non-empty, and the year label is left unchanged.
        mStackview.setmChartViewonClickCallback(new OAMeetingStatisticalStackBarView.ChartViewonClickCallback() {
            @Override
            public void onChartViewClick(int index) {
                OAMeetingStatisticalBean.MeetingTotalListBean mbean=null;
                mbean=bean.getMeeting_total_list().get(index);
                StringBuilder builder=new StringBuilder();
                builder.append(mbean.getYear_id()).append("年");
                if(!TextUtils.isEmpty(mbean.getQuarter_id())){
                    builder.append("第"+mbean.getQuarter_id()).append("季度");
                }
                if(!TextUtils.isEmpty(mbean.getMonth_id())){
                    builder.append(mbean.getMonth_id()).append("月");
                }
                builder.append(",总会议数");
                mChoiceResulttv.setText(mbean.getCount_num()+"次");
                mChoiceTitletv.setText(builder.toString());
            }
        });

    }


    /**
     * The leaderboard header opens the full leaderboard list, passing permission values held as
     * static fields on another activity; the type label opens the granularity picker and the year
     * label opens the year picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leaderboard_rl:
                Intent intent = new Intent(getContext(), OANewCRMLeaderboardListActivity.class);
                intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                intent.putExtra("extra:from_where",5);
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

    /**
     * 显示统计方式选择（按年、按季、按月）
     */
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
                // The option position maps straight to the request type, so the three items above
                // must stay in the order year, quarter, month.
                mSelecttype = postion + 1;
                // Year granularity hides the year selector, clears its text and requests at once;
                // quarter and month show the selector and request only when a year is already
                // chosen.
                if(mSelecttype==1){
                    mSecondChoiceTypetv.setVisibility(View.GONE);
                    mSecondChoiceTypetv.setText("");
                    mGetMeetingInfoBiz.request(mSelecttype,mSelectyear);
                }else{
                    mSecondChoiceTypetv.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(mSelectyear)){
                        mGetMeetingInfoBiz.request(mSelecttype,mSelectyear);
                    }else{
                        mSecondChoiceTypetv.setText("");
                    }
                }
            }
        }, 0);
    }


    /**
     * 选择年份
     */
    private void showBrithdayDialog() {
        AppUtil.hideSoftInput(getActivity());
        //选择年
        Util.alertTimerPicker(getContext(), TimePickerView.Type.YEAR, "yyyy", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                mSecondChoiceTypetv.setText(time);
                mSelectyear=time;
                mGetMeetingInfoBiz.request(mSelecttype,mSelectyear);
            }
        });
    }


    /**
     * 设置刷新
     */
    public void setrefresh(){
        if(mGetMeetingInfoBiz!=null)
            mGetMeetingInfoBiz.request(mSelecttype,mSelectyear);
    }


}

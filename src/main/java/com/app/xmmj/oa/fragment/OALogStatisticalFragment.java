/*
 * Shows log statistics: summary counts, a three-slot leaderboard, and a stacked bar chart with a
 * headline for the selected period. initialize builds GetLogStatisticalInfoBiz and sends the first
 * request for the current year in monthly mode. Every later request (type picker, year picker,
 * setrefresh) reuses the same biz with the shared fields mSelecttype and mSelectyear. Each
 * successful response is kept in totalBean and passed to updataview, which redraws every section
 * and rebinds the chart tap callback to that response; failures only show a toast.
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
import com.app.xmmj.oa.activity.OALogDetailActivity;
import com.app.xmmj.oa.activity.OALogStatisticalIndexActivity;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.bean.OALogStatisticalBean;
import com.app.xmmj.oa.biz.GetLogStatisticalInfoBiz;
import com.app.xmmj.oa.newcrm.activity.OANewCRMLeaderboardListActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.xmmj.oa.newcrm.adapter.OANewCRMTotalLeaderboardAdapter;
import com.app.xmmj.oa.newcrm.xclchartview.OALogStatisticalStackBarChartView;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.widget.UnScrollGridView;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志统计
 **/

public class OALogStatisticalFragment extends BaseFragment implements View.OnClickListener {
    /**汇总***/
    private TextView  mAllsumtv,mComplietv,mfailtv,mouttimetv;
    /**排行榜***/
    private UnScrollGridView lateGv;
    /**
     * Backs the leaderboard grid; its data source is replaced on every response with exactly three
     * rows.
     */
    private OANewCRMTotalLeaderboardAdapter mLeaderboardAdapter;
    /**ChoicChart**/
    private TextView mChoiceTypetv,mSecondChoiceTypetv;//选择显示数据对应的时间
    private TextView mChoiceTitletv,mChoiceResulttv;
    private OALogStatisticalStackBarChartView mStackview;
    private GetLogStatisticalInfoBiz mLogStatisticalInfoBiz;
    /**
     * Last successful response; it is written on each success but not read elsewhere in this
     * class.
     */
    private OALogStatisticalBean totalBean;
    private LinearLayout mHorizonLL;

    private int mSelecttype=1;//1代表按年，2代表安季度，3代表安月
    /**
     * Four-digit year in "yyyy" form; it is sent with every request and replaced by the year
     * picker.
     */
    private String mSelectyear="";//选择的年

    private String ispermission;



    /**
     * Inflates the layout fresh on each call; the views are looked up afterwards in findView.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        View view = inflater.inflate(R.layout.fragment_log_statistical, container, false);

        return view;
    }

    /**
     * Binds the summary, leaderboard, selector and chart views, and registers this fragment as the
     * click listener for the type selector, the year selector and the leaderboard header.
     */
    @Override
    protected void findView() {
        mAllsumtv=(TextView)findViewById(R.id.total_all_sum_tv);//总数量
        mComplietv=(TextView)findViewById(R.id.total_complie_sum_tips_tv);//已完成数量
        mfailtv=(TextView) findViewById(R.id.total_all_customer_num_tv);//周数量
        mouttimetv=(TextView) findViewById(R.id.total_business_all_sum_tv);//月数量
        /**排行榜**/
        lateGv=(UnScrollGridView)findViewById(R.id.leaderboard_gv);
        mLeaderboardAdapter=new OANewCRMTotalLeaderboardAdapter<>(getActivity());
        lateGv.setAdapter(mLeaderboardAdapter);
        /**ChoicChart**/
        mChoiceTypetv=(TextView) findViewById(R.id.total_choice_type_tv);//选择按年，季度，月
        mSecondChoiceTypetv=(TextView) findViewById(R.id.total_select_choice_type);//选择对应的年或是季度或是月
        mChoiceTitletv=(TextView) findViewById(R.id.total_select_choice_title_tv);
        mChoiceResulttv=(TextView) findViewById(R.id.total_select_choice_result_tv);
        /**点击事件**/
        mChoiceTypetv.setOnClickListener(this);
        mSecondChoiceTypetv.setOnClickListener(this);

        findViewById(R.id.leaderboard_rl).setOnClickListener(this);

        mStackview=(OALogStatisticalStackBarChartView)findViewById(R.id.stack_barchart);
        lateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a member's log detail only when the static owner flag is set and the row
                // has a member id; padding rows added by updataview are plain new RankListBean
                // instances and are skipped when their member id is null or empty.
                if(OALogStatisticalIndexActivity.isIsowner()&&!TextUtils.isEmpty(((OALogStatisticalBean.RankListBean) mLeaderboardAdapter.getItem(position)).getMember_id())) {

                    OALogIndexBean detailsBean = new OALogIndexBean();
                    detailsBean.avatar = ((OALogStatisticalBean.RankListBean) mLeaderboardAdapter.getItem(position)).getMember_avatar();
                    // The member id string is parsed to an integer for the detail bean.
                    detailsBean.member_id = Integer.valueOf(((OALogStatisticalBean.RankListBean) mLeaderboardAdapter.getItem(position)).getMember_id());
                    detailsBean.member_name = ((OALogStatisticalBean.RankListBean) mLeaderboardAdapter.getItem(position)).getMember_name();
                    Intent intent = new Intent(getContext(), OALogDetailActivity.class);
                    // The detail activity reads the member's avatar, id and name from this extra.
                    intent.putExtra("extra:log_people_info", detailsBean);
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    protected void initialize() {

        // Success stores the response and redraws; failure only shows the message and leaves the
        // previous content on screen.
        mLogStatisticalInfoBiz=new GetLogStatisticalInfoBiz(new GetLogStatisticalInfoBiz.OnListener() {
            @Override
            public void onSuccess(OALogStatisticalBean logStatisticalBean) {
                totalBean = logStatisticalBean;
                updataview(logStatisticalBean);

            }

            @Override
            public void onFail(String msg, int category) {
                ToastUtil.show(getContext(),msg);

            }
        });
        //默认按月显示
        mSelecttype=3;
        // Monthly mode (type 3) is the default, so the label and the first request agree.
        mChoiceTypetv.setText("按月");
        long    curTime =   System.currentTimeMillis();
        mSelectyear=OATimeUtils.getTime(curTime,"yyyy");
        // First request; later ones come from the pickers and setrefresh.
        mLogStatisticalInfoBiz.request(mSelecttype,mSelectyear);

    }
    /**更新视图**/
    private void updataview(OALogStatisticalBean bean) {
        /**汇总**/
        mAllsumtv.setText(bean.getLog_count());
        // Only the total, weekly and monthly counts are written here; the completed-count view
        // keeps its layout text.
        mfailtv.setText(bean.getWeek_count());
        mouttimetv.setText(bean.getMonth_count());
        /**排行榜**/
        List<OALogStatisticalBean.RankListBean> temp=new ArrayList<>();

        // The leaderboard always gets exactly three rows: one ranked member becomes that member
        // plus two empty RankListBean rows, and with five members only the first three are kept.
        if(bean.getRank_list().size()<3){
            temp.addAll(bean.getRank_list());
            for(int i=0;i<3-bean.getRank_list().size();i++){
                OALogStatisticalBean.RankListBean rankListBean=new OALogStatisticalBean.RankListBean();
                temp.add(rankListBean);
            }
        }else{
            for(int i=0;i<bean.getRank_list().size();i++){
                if(i<3){
                    temp.add(bean.getRank_list().get(i));
                }

            }
        }
        mLeaderboardAdapter.setDataSource(temp);
       //选择模式
        boolean isaddchoic=false;
        long    curTime =   System.currentTimeMillis();
        String curYear=OATimeUtils.getTime(curTime,"yyyy");
        // Current month as a number, e.g. "05" parses to 5, so it can be compared with a server
        // month id written as "5".
        int curMonth=Integer.parseInt(OATimeUtils.getTime(curTime,"MM"));
        int curQuarter;
        // Months 1–3 map to quarter 1, 4–6 to quarter 2 and 7–9 to quarter 3; anything else is
        // quarter 4. Month 5 gives quarter 2.
        if(Integer.valueOf(OATimeUtils.getTime(curTime,"MM"))<=3){
            curQuarter=1;
        }else if(Integer.valueOf(OATimeUtils.getTime(curTime,"MM"))<=6){
            curQuarter=2;
        }else if(Integer.valueOf(OATimeUtils.getTime(curTime,"MM"))<=9){
            curQuarter=3;
        }else{
            curQuarter=4;
        }

        // Scans every period entry of the current year to fill the headline; the loop does not
        // break, so when several entries match, the last one processed sets the labels.
        if(bean!=null&&bean.getLog_total_list()!=null&&bean.getLog_total_list().size()>0){
            for (OALogStatisticalBean.LogTotalListBean listBean :bean.getLog_total_list()) {
               if (listBean.getYear_id().equals(curYear)){//判断年份是否和当前年份一致
                   // A month entry matching this month gives a title like "<year>年5月,总篇数" and a
                   // result like "12篇"; the year selector shows the entry's year.
                   if(!TextUtils.isEmpty(listBean.getMonth_id())&&listBean.getMonth_id().equals(curMonth+"")){//如果当前月有数据
                       StringBuilder choic_month_title=new StringBuilder();
                       choic_month_title.append(listBean.getYear_id()).append("年");
                       if(!TextUtils.isEmpty(listBean.getMonth_id())){
                           choic_month_title.append(listBean.getMonth_id()).append("月");
                       }
                       choic_month_title.append(",总篇数");
                       String title=choic_month_title.toString();
                       mChoiceResulttv.setText(listBean.getCount_num()+"篇");
                       mSecondChoiceTypetv.setText(listBean.getYear_id());
                       mChoiceTitletv.setText(title);
                   }else if(!TextUtils.isEmpty(listBean.getQuarter_id())&&listBean.getQuarter_id().equals(curQuarter+"")){//如果当前季度有数据
                       StringBuilder choic_quarter_title=new StringBuilder();
                       choic_quarter_title.append(listBean.getYear_id()).append("年");
                       if(!TextUtils.isEmpty(listBean.getQuarter_id())){
                           choic_quarter_title.append("第"+listBean.getQuarter_id()).append("季度");
                       }
                       choic_quarter_title.append(",总篇数");
                       String title=choic_quarter_title.toString();
                       mChoiceResulttv.setText(listBean.getCount_num()+"篇");
                       mSecondChoiceTypetv.setText(listBean.getYear_id());
                       mChoiceTitletv.setText(title);

                   }else if(TextUtils.isEmpty(listBean.getMonth_id())&&TextUtils.isEmpty(listBean.getQuarter_id())){//如果当期年有数据
                       String title =listBean.getYear_id();
                       mChoiceResulttv.setText(listBean.getCount_num()+"篇");
                       mSecondChoiceTypetv.setText(listBean.getYear_id());
                       mChoiceTitletv.setText(title+"年,总篇数");
                   }
                   // Set for every entry of the current year, including ones that matched none of
                   // the branches above, and that suppresses the fallback below.
                   isaddchoic=true;
               }
            }
        }
        if(isaddchoic==false){//如果当前年份在服务器上没有数据则取第一条数据
            if(bean != null&&bean.getLog_total_list()!=null&&bean.getLog_total_list().size()>0){
                // The fallback uses only the first entry, whose year differs from the current one
                // here, but it is still compared against the current month and quarter.
                OALogStatisticalBean.LogTotalListBean  listBean=bean.getLog_total_list().get(0);
                if(!TextUtils.isEmpty(listBean.getMonth_id())&&listBean.getMonth_id().equals(curMonth+"")){
                    StringBuilder choic_month_title=new StringBuilder();
                    choic_month_title.append(listBean.getYear_id()).append("年");
                    if(!TextUtils.isEmpty(listBean.getMonth_id())){
                        choic_month_title.append(listBean.getMonth_id()).append("月");
                    }
                    choic_month_title.append(",总篇数");
                    String title=choic_month_title.toString();
                    mChoiceResulttv.setText(listBean.getCount_num()+"篇");
                    mSecondChoiceTypetv.setText(listBean.getYear_id());
                    mChoiceTitletv.setText(title);
                }else if(!TextUtils.isEmpty(listBean.getQuarter_id())&&listBean.getQuarter_id().equals(curQuarter+"")){
                    StringBuilder choic_quarter_title=new StringBuilder();
                    choic_quarter_title.append(listBean.getYear_id()).append("年");
                    if(!TextUtils.isEmpty(listBean.getQuarter_id())){
                        choic_quarter_title.append("第"+listBean.getQuarter_id()).append("季度");
                    }
                    choic_quarter_title.append(",总篇数");
                    String title=choic_quarter_title.toString();
                    mChoiceResulttv.setText(listBean.getCount_num()+"篇");
                    mSecondChoiceTypetv.setText(listBean.getYear_id());
                    mChoiceTitletv.setText(title);
                }else if(TextUtils.isEmpty(listBean.getMonth_id())&&TextUtils.isEmpty(listBean.getQuarter_id())) {
                    String title = listBean.getYear_id();
                    mChoiceResulttv.setText(listBean.getCount_num()+"篇");
                    mSecondChoiceTypetv.setText(listBean.getYear_id());
                    mChoiceTitletv.setText(title + "年,总篇数");
                }else{
                    // An entry for another month or quarter shows its count and year but leaves
                    // the title blank.
                    mChoiceResulttv.setText(listBean.getCount_num()+"篇");
                    mSecondChoiceTypetv.setText(listBean.getYear_id());
                    mChoiceTitletv.setText("");
                }
            }else{
                // With no period data at all, the headline shows zero articles and a blank year
                // and title.
                mChoiceResulttv.setText("0篇");
                mSecondChoiceTypetv.setText("");
                mChoiceTitletv.setText("");
            }
        }

        // The chart draws the full period list in the current display mode.
        mStackview.setData(bean.getLog_total_list(),mSelecttype);

        // Rebound on each response so taps index into this response's list; the chart position is
        // used directly as the list index.
        mStackview.setmChartViewonClickCallback(new OALogStatisticalStackBarChartView.ChartViewonClickCallback() {
            @Override
            public void onChartViewClick(int position) {
                OALogStatisticalBean.LogTotalListBean listBean =bean.getLog_total_list().get(position);
                //自定义标题栏
                StringBuilder dataTips=new StringBuilder();
                // The title puts the quarter before the month, e.g. quarter 3 gives
                // "<year>年第3季度,总篇数"; the year selector is left unchanged on a tap.
                dataTips.append(listBean.getYear_id()).append("年");
                if(!TextUtils.isEmpty(listBean.getQuarter_id())){
                    dataTips.append("第"+listBean.getQuarter_id()).append("季度");
                }
                if(!TextUtils.isEmpty(listBean.getMonth_id())){
                    dataTips.append(listBean.getMonth_id()).append("月");
                }
                dataTips.append(",总篇数");
                String s=dataTips.toString();
                mChoiceResulttv.setText(listBean.getCount_num()+"篇");
                mChoiceTitletv.setText(s);
            }
        });

    }
    @Override
    public void onClick(View v) {
        // Dispatches on the view ids registered in findView.
        switch (v.getId()) {
            case R.id.total_choice_type_tv:
                showchoiceDialog();
                break;
            case R.id.total_select_choice_type:
                showBrithdayDialog();
                break;
            case R.id.leaderboard_rl:
                Intent intent = new Intent(getContext(), OANewCRMLeaderboardListActivity.class);
                // The permissions come from static fields of OANewCrmIndexListActivity, so they
                // hold whatever that activity last stored.
                intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
                intent.putExtra("extra:from_where", 3);//日志统计跳过来的
                startActivity(intent);
                break;
        }
    }

    /**
     * Offers the three display modes; the list order must stay year, quarter, month because the
     * chosen index plus one becomes mSelecttype.
     */
    private void showchoiceDialog(){
        final ArrayList<String> itemlist=new ArrayList<>();
        itemlist.add("按年");
        itemlist.add("按季");
        itemlist.add("按月");
        AppUtil.hideSoftInput(getActivity());
        Util.alertBottomWheelCustomOption(getContext(), "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mChoiceTypetv.setText(itemlist.get(postion));
                // Index 0 becomes 1 (year), 1 becomes 2 (quarter) and 2 becomes 3 (month).
                mSelecttype=postion+1;
                // Yearly mode hides and clears the year selector but still sends the stored year
                // with the request.
                if(mSelecttype==1){
                    mSecondChoiceTypetv.setVisibility(View.GONE);
                    mSecondChoiceTypetv.setText("");
                    mLogStatisticalInfoBiz.request(mSelecttype,mSelectyear);
                }else{
                    mSecondChoiceTypetv.setVisibility(View.VISIBLE);
                    // The other modes need a year; with none stored, no request is sent and the
                    // selector is left blank.
                    if(!TextUtils.isEmpty(mSelectyear)){
                        mLogStatisticalInfoBiz.request(mSelecttype,mSelectyear);
                    }else{
                        mSecondChoiceTypetv.setText("");
                    }

                }
            }
        },0);
    }

    /**
     * Picks a year only, formatted "yyyy", and reloads with the current display mode.
     */
    private void showBrithdayDialog() {
        AppUtil.hideSoftInput(getActivity());
        Util.alertTimerPicker(getContext(), TimePickerView.Type.YEAR, "yyyy", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                mSecondChoiceTypetv.setText(time);
                // The year is stored before the request so later mode changes and refreshes reuse
                // it.
                mSelectyear=time;
                mLogStatisticalInfoBiz.request(mSelecttype,mSelectyear);
            }
        });
    }

    /**刷新**/
    public void setrefresh(){
        // The biz exists only after initialize, so a refresh before that does nothing.
        if(mLogStatisticalInfoBiz!=null){
            mLogStatisticalInfoBiz.request(mSelecttype,mSelectyear);
        }
    }

}

/*
 * Shows the fortune details of one constellation, taken from the HomeStarBean passed in
 * "extra:info", under three tabs: today, tomorrow and this week. selectpos records the active tab,
 * and updataview redraws from it. It switches between the daily panel and the weekly panel,
 * colours the active tab title blue, and fills the visible panel. Today and tomorrow share one set
 * of daily views, so each switch between them overwrites the previous values. The empty view
 * appears only on the week tab, when weekly data is missing or its resultcode is not "200".
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.HomeStarBean;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

public class HomeStarDetailActivity extends BaseActivity implements View.OnClickListener {
    private HomeStarBean mcurrentStarBean;
    private LinearLayout mdayll, mweekll;//日、周
    private TextView mtodaytv, mtomorrowtv, mweektv;//今日、明日、本周
    private ProgressBar mzonghepb, mhealthpb, mlovepb, mworkpb, mwealthpb;//运势数据
    private TextView mzonghenumtv, mhealthnumtv, mlovenumtv, mworknumtv, mwealthnumtv;//运势数据
    private TextView mcolortv, mnumbertv, mstarstv, mdescriptiontv;//运势星象数据
    private ImageView mstarsiv;
    private TextView mstarnametv, mstartimetv, mweeknumtv;//周运名称，时间
    private TextView mhealthdesctv, mjobdesctv, mlovedesctv, mwealthdesctv, mworkdesctv;//周运描述
    /**
     * 0 selects today, 1 selects tomorrow, and any other value selects the week tab.
     */
    private int selectpos = 0; //选择项位置
    private OAEmptyView mEmptyView;

    /**
     * Indexed by the constellation id minus one, so id 1 maps to entry 0 and id 12 to entry 11. An
     * id outside 1..12 throws ArrayIndexOutOfBoundsException in showweekview.
     */
    public int[] imgres = {
            R.drawable.home_yang_1,
            R.drawable.home_niu_3,
            R.drawable.home_zi_9,
            R.drawable.home_ju_4,
            R.drawable.home_shi_7,
            R.drawable.home_chu_2,
            R.drawable.home_ping_11,
            R.drawable.home_xie_12,
            R.drawable.home_she_6,
            R.drawable.home_mo_5,
            R.drawable.home_shui_10,
            R.drawable.home_shuang_8};

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_home_star_detail);
        new TitleBuilder(HomeStarDetailActivity.this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("运势详情").build();
    }

    @Override
    protected void findView() {
        mdayll = (LinearLayout) findViewById(R.id.today_or_tomorrow_ll);
        mweekll = (LinearLayout) findViewById(R.id.week_ll);

        mtodaytv = (TextView) findViewById(R.id.today_title_tv);
        mtomorrowtv = (TextView) findViewById(R.id.tomorrow_title_tv);
        mweektv = (TextView) findViewById(R.id.week_title_tv);

        mzonghepb = (ProgressBar) findViewById(R.id.zonghe_progress);
        mhealthpb = (ProgressBar) findViewById(R.id.health_progress);
        mlovepb = (ProgressBar) findViewById(R.id.love_progress);
        mworkpb = (ProgressBar) findViewById(R.id.work_progress);
        mwealthpb = (ProgressBar) findViewById(R.id.caifu_progress);

        mzonghenumtv = (TextView) findViewById(R.id.zonghe_nums_tv);
        mhealthnumtv = (TextView) findViewById(R.id.health_nums_tv);
        mlovenumtv = (TextView) findViewById(R.id.love_nums_tv);
        mworknumtv = (TextView) findViewById(R.id.work_nums_tv);
        mwealthnumtv = (TextView) findViewById(R.id.wealth_nums_tv);

        mcolortv = (TextView) findViewById(R.id.color_tv);
        mnumbertv = (TextView) findViewById(R.id.number_tv);
        mstarstv = (TextView) findViewById(R.id.stars_tv);
        mdescriptiontv = (TextView) findViewById(R.id.description_tv);

        mstarsiv = (ImageView) findViewById(R.id.week_stars_icon_iv);
        mstarnametv = (TextView) findViewById(R.id.week_stars_name_tv);
        mstartimetv = (TextView) findViewById(R.id.week_stars_time_tv);
        mweeknumtv = (TextView) findViewById(R.id.week_nums_tv);
        mhealthdesctv = (TextView) findViewById(R.id.week_health_desc_tv);
        mjobdesctv = (TextView) findViewById(R.id.week_job_desc_tv);
        mlovedesctv = (TextView) findViewById(R.id.week_love_desc_tv);
        mwealthdesctv = (TextView) findViewById(R.id.week_wealth_desc_tv);
        mworkdesctv = (TextView) findViewById(R.id.week_work_desc_tv);

        mtodaytv.setOnClickListener(this);
        mtomorrowtv.setOnClickListener(this);
        mweektv.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(this);
        // The screen starts on the today tab, because selectpos is still 0 when updataview first
        // runs.
        mcurrentStarBean = (HomeStarBean) getIntent().getParcelableExtra("extra:info");
        updataview(mcurrentStarBean);
    }

    private void updataview(HomeStarBean mcurrentStarBean) {
        // Both daily branches hide the empty view, since it is only ever shown for missing weekly
        // data.
        if (selectpos == 0) {
            mEmptyView.setVisible(false);
            mdayll.setVisibility(View.VISIBLE);
            mweekll.setVisibility(View.GONE);
            mtodaytv.setTextColor(getResources().getColor(R.color.blue_txt));
            mtomorrowtv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mweektv.setTextColor(getResources().getColor(R.color.commo_text_color));
            showTodayview(mcurrentStarBean.getToday());

        } else if (selectpos == 1) {

            mEmptyView.setVisible(false);
            mdayll.setVisibility(View.VISIBLE);
            mweekll.setVisibility(View.GONE);
            mtomorrowtv.setTextColor(getResources().getColor(R.color.blue_txt));
            mtodaytv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mweektv.setTextColor(getResources().getColor(R.color.commo_text_color));
            showTomorrowview(mcurrentStarBean.getTomorrow());
        } else {
            mweekll.setVisibility(View.VISIBLE);
            mdayll.setVisibility(View.GONE);
            mweektv.setTextColor(getResources().getColor(R.color.blue_txt));
            mtomorrowtv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mtodaytv.setTextColor(getResources().getColor(R.color.commo_text_color));

            // getWeek is checked for null before its resultcode is read. The code is compared as
            // the text "200", so any other value falls through to the empty view with the
            // no-weekly-fortune message.
            if(null!=mcurrentStarBean.getWeek() && mcurrentStarBean.getWeek().getResultcode().equals("200")){
                showweekview(mcurrentStarBean.getWeek());
                mEmptyView.setVisible(false);
            }else{
                mEmptyView.setVisible(true).setFirstText("暂无本周运势").setImage(R.drawable.home_zanwuxiangqing);
            }

        }
    }

    private void showweekview(HomeStarBean.WeekBean weekBean) {
        // The icon index comes from cons_info, not from weekBean. For example, cons_info id 3
        // selects imgres[2].
        mstarsiv.setImageResource(imgres[mcurrentStarBean.getCons_info().getId() - 1]);
        mstarnametv.setText("本周" + weekBean.getName() + "运势");
        mstartimetv.setText(weekBean.getDate());
        mweeknumtv.setText("第" + weekBean.getWeekth() + "周");
        // Each weekly description falls back to the placeholder "暂无" when it is null or empty.
        mhealthdesctv.setText(TextUtils.isEmpty(weekBean.getHealth()) ? "暂无" : weekBean.getHealth());
        mjobdesctv.setText(TextUtils.isEmpty(weekBean.getJob()) ? "暂无" : weekBean.getJob());
        mlovedesctv.setText(TextUtils.isEmpty(weekBean.getLove()) ? "暂无" : weekBean.getLove());
        mwealthdesctv.setText(TextUtils.isEmpty(weekBean.getMoney()) ? "暂无" : weekBean.getMoney());
        mworkdesctv.setText(TextUtils.isEmpty(weekBean.getWork()) ? "暂无" : weekBean.getWork());
    }

    private void showTomorrowview(HomeStarBean.TomorrowBean tomorrowBean) {
        // Scores arrive as percentage text. For example, "80%" becomes "80" and then 80, which is
        // set as the bar's progress. Text that is not a whole number after removing "%" (such as
        // "" or "80.5") makes Integer.valueOf throw NumberFormatException.
        String zhzsstr = tomorrowBean.getAll().replace("%", "");
        int zhzs = Integer.valueOf(zhzsstr);
        mzonghepb.setProgress(zhzs);

        String jkzsstr = tomorrowBean.getHealth().replace("%", "");
        int jkzs = Integer.valueOf(jkzsstr);
        mhealthpb.setProgress(jkzs);

        String ganqingstr = tomorrowBean.getLove().replace("%", "");
        int ganqing = Integer.valueOf(ganqingstr);
        mlovepb.setProgress(ganqing);


        String gongzuostr = tomorrowBean.getWork().replace("%", "");
        int gongzuo = Integer.valueOf(gongzuostr);
        mworkpb.setProgress(gongzuo);

        String caifustr = tomorrowBean.getMoney().replace("%", "");
        int caifu = Integer.valueOf(caifustr);
        mwealthpb.setProgress(caifu);

        // The labels show the original strings, percent sign included, while the bars use the
        // parsed numbers.
        mzonghenumtv.setText(tomorrowBean.getAll());
        mhealthnumtv.setText(tomorrowBean.getHealth());
        mlovenumtv.setText(tomorrowBean.getLove());
        mworknumtv.setText(tomorrowBean.getWork());
        mwealthnumtv.setText(tomorrowBean.getMoney());

        mcolortv.setText(tomorrowBean.getColor());
        // Appending "" turns the number into a String, so setText treats it as text. If getNumber
        // returns an int, passing it bare would select the setText overload that reads its
        // argument as a string resource id.
        mnumbertv.setText(tomorrowBean.getNumber() + "");
        mstarstv.setText(tomorrowBean.getQFriend());
        mdescriptiontv.setText(tomorrowBean.getSummary());
    }

    /**
     * Same parsing and filling as showTomorrowview, applied to today's data and written into the
     * same daily views.
     */
    private void showTodayview(HomeStarBean.TodayBean todayBean) {
        String zhzsstr = todayBean.getAll().replace("%", "");
        int zhzs = Integer.valueOf(zhzsstr);
        mzonghepb.setProgress(zhzs);

        String jkzsstr = todayBean.getHealth().replace("%", "");
        int jkzs = Integer.valueOf(jkzsstr);
        mhealthpb.setProgress(jkzs);

        String ganqingstr = todayBean.getLove().replace("%", "");
        int ganqing = Integer.valueOf(ganqingstr);
        mlovepb.setProgress(ganqing);


        String gongzuostr = todayBean.getWork().replace("%", "");
        int gongzuo = Integer.valueOf(gongzuostr);
        mworkpb.setProgress(gongzuo);

        String caifustr = todayBean.getMoney().replace("%", "");
        int caifu = Integer.valueOf(caifustr);
        mwealthpb.setProgress(caifu);

        mzonghenumtv.setText(todayBean.getAll());
        mhealthnumtv.setText(todayBean.getHealth());
        mlovenumtv.setText(todayBean.getLove());
        mworknumtv.setText(todayBean.getWork());
        mwealthnumtv.setText(todayBean.getMoney());

        mcolortv.setText(todayBean.getColor());
        mnumbertv.setText(todayBean.getNumber() + "");
        mstarstv.setText(todayBean.getQFriend());
        mdescriptiontv.setText(todayBean.getSummary());
    }

    @Override
    public void onClick(View v) {
        // Each tab click stores its position before redrawing. The redraw is skipped when no bean
        // was passed in. left_iv is the back arrow added by TitleBuilder.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.today_title_tv:
                selectpos = 0;
                if (null != mcurrentStarBean) {
                    updataview(mcurrentStarBean);
                }
                break;
            case R.id.tomorrow_title_tv:
                selectpos = 1;
                if (null != mcurrentStarBean) {
                    updataview(mcurrentStarBean);
                }
                break;
            case R.id.week_title_tv:
                selectpos = 2;
                if (null != mcurrentStarBean) {
                    updataview(mcurrentStarBean);
                }
                break;
        }
    }
}

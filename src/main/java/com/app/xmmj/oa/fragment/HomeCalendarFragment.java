/*
 * Shows one day's calendar details for the current home on a single page. findView binds eight
 * text views. initialize builds a GetHomeCalendarBiz whose success callback passes a non-null
 * HomeCalendarBean to updataview. The request is keyed by the home id read from
 * DaoSharedPreferences, so it uses whatever id was stored before initialize runs. Failures are
 * ignored, which leaves the text from the inflated layout in place.
 */
package com.app.xmmj.oa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.HomeCalendarBean;
import com.app.xmmj.oa.biz.GetHomeCalendarBiz;

public class HomeCalendarFragment extends BaseFragment {
    /**
     * Each newInstance call overwrites this with the newest instance; no code shown here reads it.
     */
    private static HomeCalendarFragment newFragment;
    private TextView mtimetv;
    private TextView myeartv;
    private TextView mweektv;
    private TextView mnonglitv;
    private TextView myitv;
    private TextView mjitv;
    private TextView mshutv;
    private TextView mspctv;
    public static HomeCalendarFragment newInstance() {
        newFragment = new HomeCalendarFragment();
        return newFragment;
    }

    private GetHomeCalendarBiz mGetHomeCalendarBiz;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_home_calendar, parent, false);
    }

    @Override
    protected void findView() {
        mtimetv = (TextView) findViewById(R.id.calendar_time_tv);
        myeartv = (TextView) findViewById(R.id.calendar_year_tv);
        mweektv = (TextView) findViewById(R.id.calendar_week_tv);
        mnonglitv = (TextView) findViewById(R.id.calendar_nongli_tv);
        myitv = (TextView) findViewById(R.id.calendar_batter_tv);
        mjitv = (TextView) findViewById(R.id.calendar_bad_tv);
        mshutv = (TextView) findViewById(R.id.calendar_shu_tv);
        mspctv = (TextView) findViewById(R.id.calendar_special_tv);
    }

    @Override
    protected void initialize() {
        // The callback writes to views bound in findView, so those fields must be set before a
        // response arrives.
        mGetHomeCalendarBiz = new GetHomeCalendarBiz(new GetHomeCalendarBiz.OnListener() {
            @Override
            public void onSuccess(HomeCalendarBean bean) {
                if (bean!=null){
                    updataview(bean);
                }
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });
        mGetHomeCalendarBiz.request(DaoSharedPreferences.getInstance().getHomeId());
    }

    private void updataview(HomeCalendarBean bean) {
        mtimetv.setText(bean.getDay());
        myeartv.setText(bean.getYear_month());
        // The lunar text and the weekday share one view, joined by a single space.
        mweektv.setText(bean.getLunar()+" "+bean.getWeekday());
        mnonglitv.setText(bean.getLunarYear());
        myitv.setText(bean.getSuit());
        mjitv.setText(bean.getAvoid());
        mshutv.setText(bean.getAnimalsYear());
        // The holiday view is made visible only when holiday text is present. An empty or null
        // holiday leaves the view as the layout defines it, and nothing here hides it again once
        // it has been shown.
        if(!TextUtils.isEmpty(bean.getHoliday())){
            mspctv.setText(bean.getHoliday());
            mspctv.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows today's weather for the current home. initialize sends GetHomeWeatherBiz a request keyed
 * by the home id in DaoSharedPreferences. updataview draws a non-null response from its
 * today_weather section. A failure shows the message as a toast and leaves the views unchanged.
 */
package com.app.xmmj.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.HomeWeatherBean;
import com.app.xmmj.oa.biz.GetHomeWeatherBiz;
import com.app.xmmj.utils.GlideLoadUtils;

public class HomeWeatherFragment extends BaseFragment {
    /**
     * Every newInstance call reassigns this; no code shown reads it.
     */
    private static HomeWeatherFragment newFragment;
    private ImageView mWeatheriv;
    private TextView mcitytv;
    private TextView mstatustv;
    private TextView mtemptv;
    private TextView mtempalltv;
    private TextView mhumiditytv;
    private TextView mdirectiontv;
    private TextView mpowertv;
    private GetHomeWeatherBiz mGetHomeWeatherBiz;
    public static HomeWeatherFragment newInstance() {
        newFragment = new HomeWeatherFragment();
        return newFragment;
    }
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_home_weather, parent, false);
    }

    @Override
    protected void findView() {
        mWeatheriv = (ImageView) findViewById(R.id.weather_icon);
        mcitytv = (TextView) findViewById(R.id.weather_city_tv);
        mstatustv = (TextView) findViewById(R.id.weather_status_tv);
        mtemptv = (TextView) findViewById(R.id.weather_temp_tv);
        mtempalltv = (TextView) findViewById(R.id.weather_temp_all_tv);
        mhumiditytv = (TextView) findViewById(R.id.humidity_num_tv);
        mdirectiontv = (TextView) findViewById(R.id.wind_direction_tv);
        mpowertv = (TextView) findViewById(R.id.wind_power_tv);
    }

    @Override
    protected void initialize() {
        mGetHomeWeatherBiz = new GetHomeWeatherBiz(new GetHomeWeatherBiz.OnListener() {
            @Override
            public void onSuccess(HomeWeatherBean bean) {
                if(bean!=null){
                    updataview(bean);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(),msg);
            }
        });
        // The home id is read once, when initialize runs, so a later change of home in the
        // preferences does not refresh this page by itself.
        mGetHomeWeatherBiz.request(DaoSharedPreferences.getInstance().getHomeId());
    }
    private void updataview(HomeWeatherBean bean) {
        // The icon is loaded from the response's weather picture through GlideLoadUtils, with
        // home_weather_sun passed as its default drawable.
        GlideLoadUtils.getInstance().glideLoad(this,bean.getToday_weather().getWeather_pic(),mWeatheriv,R.drawable.home_weather_sun);
        mcitytv.setText(bean.getToday_weather().getCity());
        mstatustv.setText(bean.getToday_weather().getWeather());
        // Values are shown with units appended: a temperature of 22 gives "22°". The range puts
        // the day value first, so 25 and 18 give "25°-18°".
        mtemptv.setText(bean.getToday_weather().getTemperature()+"°");
        mtempalltv.setText(bean.getToday_weather().getDaytemp()+"°"+"-"+bean.getToday_weather().getNighttemp()+"°");
        // Humidity gets a percent sign appended, so 60 is shown as "60%".
        mhumiditytv.setText(bean.getToday_weather().getHumidity()+"%");
        mdirectiontv.setText(bean.getToday_weather().getWinddirection());
        mpowertv.setText(bean.getToday_weather().getpower());

    }
}

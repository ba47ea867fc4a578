/*
 * Shows the user's current star sign and today's fortune, and lets the user switch signs.
 * initialize fetches the sign with GetHomeStarBiz; on success it stores the bean and fills the
 * views through updataview. Picking another sign in HomeOtherStarsListActivity returns an id to
 * onActivityResult, which sends it through SetConstellationBiz. That request's success triggers a
 * new GetHomeStarBiz fetch, so the display refreshes only after the server accepts the change. A
 * failure of either request shows the server message as a toast.
 */
package com.app.xmmj.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.HomeOtherStarsListActivity;
import com.app.xmmj.oa.activity.HomeStarDetailActivity;
import com.app.xmmj.oa.bean.HomeStarBean;
import com.app.xmmj.oa.biz.GetHomeStarBiz;
import com.app.xmmj.oa.biz.SetConstellationBiz;

public class HomeStartsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Twelve icons indexed by constellation id minus one, so ids 1 to 12 map to positions 0 to 11.
     */
    public int[] imgres = {R.drawable.home_yang_1, R.drawable.home_niu_3, R.drawable.home_zi_9, R.drawable.home_ju_4, R.drawable.home_shi_7, R.drawable.home_chu_2, R.drawable.home_ping_11, R.drawable.home_xie_12, R.drawable.home_she_6, R.drawable.home_mo_5, R.drawable.home_shui_10, R.drawable.home_shuang_8};
    private static HomeStartsFragment newFragment;
    private ImageView mstarsiv;
    private TextView mstartsnametv;
    private TextView timestv;
    private RelativeLayout openrl;
    private TextView colorstv;
    private TextView numstv;
    private TextView fitstarstv;
    private TextView lovetv;
    private TextView mlovenumtv;
    private ProgressBar mlovepb;
    private RelativeLayout otherrl;

    public static HomeStartsFragment newInstance() {
        newFragment = new HomeStartsFragment();
        return newFragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_home_stars, parent, false);
    }

    @Override
    protected void findView() {
        mstarsiv = (ImageView) findViewById(R.id.stars_icon);
        mstartsnametv = (TextView) findViewById(R.id.stars_name_tv);
        timestv = (TextView) findViewById(R.id.stars_time_tv);
        colorstv = (TextView) findViewById(R.id.color_tv);
        numstv = (TextView) findViewById(R.id.num_tv);
        fitstarstv = (TextView) findViewById(R.id.stars_tv);
        lovetv = (TextView) findViewById(R.id.love_tv);
        mlovenumtv = (TextView) findViewById(R.id.love_nums_tv);
        mlovepb = (ProgressBar) findViewById(R.id.love_progress);
        findViewById(R.id.star_open_detail_ll).setOnClickListener(this);
        findViewById(R.id.star_other_ll).setOnClickListener(this);

    }

    private GetHomeStarBiz mGetHomeStarBiz;
    private SetConstellationBiz mSetConstellationBiz;
    /**
     * Null until the first successful fetch; the detail screen receives whatever value this holds
     * at the moment of the click.
     */
    private HomeStarBean mcurrentStarBean;

    @Override
    protected void initialize() {
        mGetHomeStarBiz = new GetHomeStarBiz(new GetHomeStarBiz.OnListener() {
            @Override
            public void onSuccess(HomeStarBean bean) {
                if (bean != null) {
                    mcurrentStarBean = bean;
                    updataview(bean);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });
        mGetHomeStarBiz.request();

        // Its success callback reuses mGetHomeStarBiz, which must be assigned before this point in
        // the method.
        mSetConstellationBiz = new SetConstellationBiz(new SetConstellationBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                mGetHomeStarBiz.request();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });
    }

    private void updataview(HomeStarBean bean) {
        // The id must lie in the range 1 to 12; for example, id 3 selects imgres[2].
        mstarsiv.setImageResource(imgres[bean.getCons_info().getId() - 1]);
        mstartsnametv.setText(bean.getCons_info().getName());
        timestv.setText(bean.getCons_info().getDate());
        colorstv.setText("幸运颜色:   " + bean.getToday().getColor());
        numstv.setText("幸运数字:   " + bean.getToday().getNumber());
        fitstarstv.setText("契合星座:   " + bean.getToday().getQFriend());
        lovetv.setText("爱情运势");
        mlovenumtv.setText(bean.getToday().getLove());
        // The love value is shown as received. Its percent signs are then removed and the rest is
        // parsed as an integer for the bar, so "80%" becomes 80. Text that is not a plain integer
        // after this makes Integer.valueOf throw NumberFormatException.
        String love = bean.getToday().getLove().replace("%", "");
        mlovepb.setProgress(Integer.valueOf(love));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.star_open_detail_ll:
                Intent intentstars = new Intent(getContext(), HomeStarDetailActivity.class);
                intentstars.putExtra("extra:info", mcurrentStarBean);
                startActivity(intentstars);
                break;
            case R.id.star_other_ll:
                Intent intent = new Intent(getContext(), HomeOtherStarsListActivity.class);
                // Request code 256 is sent, but onActivityResult checks neither it nor the result
                // code; only the returned data matters.
                startActivityForResult(intent, 256);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // An id of 0 or less, including a missing extra, which defaults to 0, sends nothing. A
            // positive id is submitted, and a successful update reloads the star data.
            int intExtra = data.getIntExtra("extra:id", 0);
            if (intExtra > 0) {
                mSetConstellationBiz.request(intExtra);
            }
        }
    }
}

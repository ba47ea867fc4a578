package com.app.xmmj.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.ViewPagerAdapter;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 引导页
 * Shown by SplashActivity while DaoSharedPreferences.isFirstLogin() is true. The start button on
 * the last page clears that flag and goes on as the splash would: to the main screen when logged
 * in, else to login.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pages in display order. The start button belongs to whichever page is last, so adding or
     * reordering pages moves it.
     */
    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    private ViewPager mGuideVp;
    private View mStartTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.guide_activity);
    }

    @Override
    protected void findView() {
        mGuideVp = (ViewPager) findViewById(R.id.guide_vp);
        mStartTv = findViewById(R.id.guide_start_tv);
        mStartTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        List<View> pages = new ArrayList<>();
        for (int page : PAGES) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(page);
            pages.add(imageView);
        }
        mGuideVp.setAdapter(new ViewPagerAdapter(pages));
        // Only page changes reach this listener. Before the first swipe, the start button shows
        // whatever visibility the layout gives it.
        mGuideVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The start button shows on the last page only.
                mStartTv.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_start_tv) {
            // The flag is cleared before leaving, so the splash sends the user straight on next
            // time instead of back to this guide.
            DaoSharedPreferences.getInstance().setIsFirstLogin(false);
            startIntent(App.getInstance().isLogined() ? MainActivity.class : LoginActivity.class);
            finish();
        }
    }
}

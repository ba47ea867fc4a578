/*
 * Builds the home detail screen: a header with the home's name, logo and member count, a grid of
 * tool shortcuts, and a three-page ViewPager holding the weather, calendar and star fragments. The
 * "extra:shop_item" argument only decides mIsAdmin. The home id itself is set only by
 * setmMyShopsBean, which also writes it to DaoSharedPreferences, where the weather and calendar
 * pages read it. initialize creates GetHomeIndexBiz and requests the header data; on success it
 * fills the header and keeps the bean for the detail tool. The radio group, the title taps and
 * changetabview all use the same page indexes 0, 1 and 2.
 */
package com.app.xmmj.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.activity.CommentNotOpenActivity;
import com.app.xmmj.adapter.MyDiscoverAdapter;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.ezopen.activity.EZCameraListActivity;
import com.app.xmmj.myhome.activity.MineHomeInitActivity;
import com.app.xmmj.myhome.activity.MineHomePeopleActivity;
import com.app.xmmj.myhome.activity.MineHomeReplyActivity;
import com.app.xmmj.oa.activity.OAFinanceActivity;
import com.app.xmmj.oa.bean.HomeIndexBean;
import com.app.xmmj.oa.biz.GetHomeIndexBiz;
import com.app.xmmj.oa.biz.GetRecordListBiz;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.GlideRoundTransform;
import com.app.xmmj.widget.CommunicationGridView;
import com.bumptech.glide.Glide;

public class HomeIndexFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

    private String homename;
    private String homeid;
    private String homecompanyid;
    private String unreadnum;
    private MyShopsBean mMyShopsBean;
    private CommunicationGridView mToolGridView;
    private MyDiscoverAdapter mToolsAdapter;
    /**
     * Each label's index is the grid position that onItemClick branches on; positions 6 and 7 have
     * no branch.
     */
    public String[] mToolsNames = {"视野", "记账", "智能门禁", "名册", "留言", "详情", "空白", "空白"};
    /**
     * Eight icons in the same order as mToolsNames; the last three reuse one drawable.
     */
    public int[] mToolsRes = {R.drawable.home_shiye_icon, R.drawable.home_jizhang_icon, R.drawable.home_menjin_icon,
            R.drawable.home_mingce_icon, R.drawable.home_liuyanban_icon, R.drawable.home_xiangqing_icon, R.drawable.home_xiangqing_icon, R.drawable.home_xiangqing_icon};
    /**
     * 首页内容
     **/
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private HomeWeatherFragment mWeatherFragment;
    private HomeCalendarFragment mCalendarFragment;
    private HomeStartsFragment mStartsFragment;
    private HomeGalleryFragment mGalleryFragment;

    private TextView mweathertv;
    private TextView mcalendartv;
    private TextView mstartstv;

    public static HomeIndexFragment newInstance() {
        HomeIndexFragment fragment = new HomeIndexFragment();
        return fragment;
    }

    /**
     * A null bean only clears mMyShopsBean. A non-null bean's id, name and company id are written
     * to DaoSharedPreferences, and its name is stored as the company name as well. The calendar
     * and weather pages read the home id from there when they initialize, so this should run
     * before they do.
     */
    public void setmMyShopsBean(MyShopsBean bean) {
        this.mMyShopsBean = bean;
        if (bean != null) {
            homename = bean.name;
            homeid = bean.id;
            homecompanyid = bean.company_id;
            unreadnum = String.valueOf(bean.unread);
            DaoSharedPreferences.getInstance().setHomeId(homeid);
            DaoSharedPreferences.getInstance().setHomeName(homename);
            DaoSharedPreferences.getInstance().setCompanyId(homecompanyid);
            DaoSharedPreferences.getInstance().setCompanyName(homename);
            // This is null until initialize has created the biz, so no request is sent then;
            // initialize later requests with the homeid stored here.
            if (mGetHomeIndexBiz != null) {
                mGetHomeIndexBiz.request(homeid, "1");
            }
        }

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState, String tag) {
        // Only the admin flag comes from the argument; homeid stays unset until setmMyShopsBean
        // runs.
        Bundle args = getArguments();
        if (args != null) {
            mMyShopsBean = args.getParcelable("extra:shop_item");
            // mIsAdmin becomes true only when the shop's member_id equals the logged-in user's
            // member_id. A missing bean or an empty member_id keeps the field's initial value of
            // true.
            if (mMyShopsBean != null && !TextUtils.isEmpty(mMyShopsBean.member_id)) {
                if (mMyShopsBean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    mIsAdmin = true;
                } else {
                    mIsAdmin = false;
                }
            }
        }
        return inflater.inflate(R.layout.activity_mine_home_detail, parent, false);
    }

    @Override
    protected void findView() {

        /**
         * 添加顶部
         */
        homenametv = (TextView) findViewById(R.id.home_name_tv);
        homepeopletv = (TextView) findViewById(R.id.current_people_num_tv);
        homelogiv = (ImageView) findViewById(R.id.logo_iv);
        /**
         * 添加工具栏
         */
        mToolGridView = ((CommunicationGridView) findViewById(R.id.tools_grid_view));
        mToolsAdapter = new MyDiscoverAdapter(getContext(), mToolsNames, mToolsRes);
        mToolGridView.setAdapter(mToolsAdapter);
        mToolGridView.setOnItemClickListener(this);


        /**
         * 头部信息
         **/
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        // The three page fragments are created anew on every findView and passed to the pager in
        // the order weather, calendar, stars, which gives them page indexes 0, 1 and 2.
        mWeatherFragment = HomeWeatherFragment.newInstance();
        mCalendarFragment = HomeCalendarFragment.newInstance();
        mStartsFragment = HomeStartsFragment.newInstance();
        mweathertv = (TextView) findViewById(R.id.weather_title_tv);
        mcalendartv = (TextView) findViewById(R.id.calendar_title_tv);
        mstartstv = (TextView) findViewById(R.id.stars_title_tv);
        mweathertv.setOnClickListener(this);
        mcalendartv.setOnClickListener(this);
        mstartstv.setOnClickListener(this);
        mSlidePagerCommon = new SlidePagerCommon(getActivity());
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        // The radio buttons are listed in the same order as the fragments passed to
        // buildViewPager, so button i matches page i.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.weather_rb, R.id.calendar_rb, R.id.stars_rb);
        mSlidePagerCommon.buildViewPager(getChildFragmentManager(), mViewPage, mWeatherFragment, mCalendarFragment, mStartsFragment);
        // This fragment is registered as the page listener before the helper is told that page 0
        // is selected.
        mSlidePagerCommon.setOnPageChangeListener(this);
        mSlidePagerCommon.onPageSelected(0);
    }


    /**
     * 头部信息
     **/
    private TextView homenametv;
    private ImageView homelogiv;
    private TextView homepeopletv;
    /***接口定义**/
    private GetRecordListBiz mGetRecordListBiz;
    private GetHomeIndexBiz mGetHomeIndexBiz;
    private HomeIndexBean mHomeIndexBean;

    @Override
    protected void initialize() {
        // The callback fills the header views bound in findView and keeps the bean so that the
        // detail tool at position 5 can pass it on.
        mGetHomeIndexBiz = new GetHomeIndexBiz(new GetHomeIndexBiz.OnListener() {
            @Override
            public void onSuccess(HomeIndexBean bean) {
                mHomeIndexBean = bean;
                homenametv.setText(bean.getHome_name());
                if (getContext() != null) {
                    // Loading is skipped when there is no context. The default head drawable is
                    // shown while the image loads and if it fails, and GlideRoundTransform is
                    // applied to the loaded image.
                    Glide.with(getContext()).load(bean.getPic_url()).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(homelogiv);
                }
                homepeopletv.setText(bean.getMember_num());
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });
        // homeid is whatever setmMyShopsBean stored earlier, or null if it has not been called
        // yet; a later setmMyShopsBean call sends a new request.
        mGetHomeIndexBiz.request(homeid, "1");
    }


    @Override
    public void onClick(View v) {
        // A tap on a title moves the pager to the page with the index that changetabview uses for
        // that title.
        switch (v.getId()) {
            case R.id.weather_title_tv:
                mViewPage.setCurrentItem(0);
                break;
            case R.id.calendar_title_tv:
                mViewPage.setCurrentItem(1);
                break;
            case R.id.stars_title_tv:
                mViewPage.setCurrentItem(2);
                break;
        }
    }

    /**
     * Starts as true and is changed only in onCreateView; onItemClick passes it as
     * "extra:permission" to the camera list and roster screens.
     */
    private boolean mIsAdmin = true;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // Only clicks from the tool grid are handled. A position without a branch leaves intent
        // null, so no activity starts.
        if (parent == mToolGridView) {
            if (position == 0) {//视野
                intent = new Intent(getContext(), EZCameraListActivity.class);
                intent.putExtra("extra:from_where", "6");
                intent.putExtra("home_id", homeid);
                intent.putExtra("extra:permission", mIsAdmin);//添加权限限制
            } else if (position == 1) {//财务系统
                intent = new Intent(getContext(), OAFinanceActivity.class);
                intent.putExtra("extra:from_where", 6);
            } else if (position == 2) {//智能门禁
                intent = new Intent(getContext(), CommentNotOpenActivity.class);
                intent.putExtra("extra:title", "智能门禁");
            } else if (position == 3) {//名册
                intent = new Intent(getContext(), MineHomePeopleActivity.class);
                intent.putExtra("home_id", homeid);
                intent.putExtra("extra:permission", mIsAdmin);//添加权限限制
            } else if (position == 4) {//留言
                intent = new Intent(getContext(), MineHomeReplyActivity.class);
                intent.putExtra("home_id", homeid);
            } else if (position == 5) {//详情
                intent = new Intent(getContext(), MineHomeInitActivity.class);
                // mHomeIndexBean stays null until the header request succeeds, so before then the
                // detail screen receives null.
                intent.putExtra("extra:info", mHomeIndexBean);
            }
        }
        if (intent != null) {
            startActivity(intent);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        changetabview(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The selected page's title turns blue_txt and the other two use commo_text_color. Position 3
     * sets all three to commo_text_color, and any other value changes nothing.
     */
    private void changetabview(int positon) {
        if (positon == 0) {
            mweathertv.setTextColor(getResources().getColor(R.color.blue_txt));
            mcalendartv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mstartstv.setTextColor(getResources().getColor(R.color.commo_text_color));
        } else if (positon == 1) {
            mcalendartv.setTextColor(getResources().getColor(R.color.blue_txt));
            mweathertv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mstartstv.setTextColor(getResources().getColor(R.color.commo_text_color));
        } else if (positon == 2) {
            mstartstv.setTextColor(getResources().getColor(R.color.blue_txt));
            mcalendartv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mweathertv.setTextColor(getResources().getColor(R.color.commo_text_color));
        } else if (positon == 3) {
            mstartstv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mcalendartv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mweathertv.setTextColor(getResources().getColor(R.color.commo_text_color));
        }
    }
}

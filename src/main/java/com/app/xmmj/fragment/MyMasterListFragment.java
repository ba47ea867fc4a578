/*
 * Builds the 工作 home screen: a title bar with a 新建 action, and a ViewPager holding the created-OA
 * list as page 0 and the joined-OA list as page 1. SlidePagerCommon links the pager to a radio
 * group and a sliding cursor. Switching pages recolors the tab titles and tells the newly shown
 * child to reload; onResume reloads both children, and the ADD_MY_HOME_SUCESS broadcast reloads
 * the created list. A below-view popup lists entry types from R.array.my_open_shop_array and
 * starts the matching setup activity, while some positions show a "not open" popup instead. Both
 * popups are built in initialize, before their click handlers can use them.
 */
package com.app.xmmj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.common.SlidePagerCommon;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.CreateOAListActivity;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.activity.CreateGroupActivity;
import com.app.xmmj.shop.activity.CompanyInitActivity;
import com.app.xmmj.shop.activity.MyShopInitActivity;
import com.app.xmmj.shop.activity.NewsInitActivity;
import com.app.xmmj.shop.activity.OfficeInitActivity;
import com.app.xmmj.shop.adapter.MyShopSelectTypeAdapter;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主页OA
 */

public class MyMasterListFragment extends BaseFragment implements ViewPager.OnPageChangeListener,AdapterView.OnItemClickListener,View.OnClickListener {
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private int selectPs=0;
    private TextView mCreateTv;
    private TextView mJoinTv;
    private MyCreateOAListFragment mMyCreateOAListFragment;
    private MyJoinOAListFragment mMyJoinOAListFragment;
    private TitleBuilder mTitleBuilder;
    private BelowView mBelowView;
    private ListView mBelowList;
    private PopupView mNoOpenFunctionView;
    private TextView mSureTv;
    private ImageView mCreateTag;
    private ImageView mJoinTag;
    private boolean isFirst=true;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.fragment_my_master_list, container, false);
    }

    @Override
    protected void findView() {
        mCreateTv = (TextView) findViewById(R.id.mine_create_type_title_tv);
        mJoinTv = (TextView) findViewById(R.id.mine_join_type_title_tv);
        mCreateTag= (ImageView) findViewById(R.id.my_create_new_message_tag);
        mJoinTag= (ImageView) findViewById(R.id.my_join_type_new_message_tag);
    }

    @Override
    protected void initialize() {
        // The title's right text is routed to onClick, and the left icon and text are hidden.
        mTitleBuilder=new TitleBuilder(getActivity());
        mTitleBuilder.setTitleText("工作");
        mTitleBuilder.setRightText("新建").setRightOnClickListener(this);
        mTitleBuilder.setLeftIVVisible(false);
        mTitleBuilder.setLeftTVVisibe(false);
        mTitleBuilder.build();
        // Both children are created before buildViewPager, which fixes their order: setRefresh and
        // onPageSelected treat index 0 as the created list and any other index as the joined list.
        mMyCreateOAListFragment =new MyCreateOAListFragment();
        mMyJoinOAListFragment=new MyJoinOAListFragment();
        mSlidePagerCommon=new SlidePagerCommon(getActivity());
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),R.id.mine_create_rb,R.id.mine_join_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),findViewById(R.id.mine_create_rl),findViewById(R.id.mine_join_rl));
        mViewPage= (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getChildFragmentManager(),mViewPage,mMyCreateOAListFragment,mMyJoinOAListFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
        // Starts on the created tab.
        mSlidePagerCommon.onPageSelected(0);
        // Both popups are built here because onItemClick and onClick show and dismiss them.
        setBelowView();
        noOpenFounction();
    }
    /**
     * Lets outside code switch to a tab and force it to reload. It selects the radio button, moves
     * the cursor and the pager, then refreshes only that child; any position other than 0 counts
     * as the join tab.
     */
    public void setRefresh(int position){
        mSlidePagerCommon.onPageSelected(position);
        mSlidePagerCommon.slideCursor(position);
        mViewPage.setCurrentItem(position);
        if (position == 0) {
            mMyCreateOAListFragment.setRefresh();
        }else {
            mMyJoinOAListFragment.setRefresh();
        }
    }
    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    /**
     * Unlike setRefresh, this method does nothing for positions other than 0 and 1.
     */
    @Override
    public void onPageSelected(int position) {
        changetabview(position);
        if (position == 0) {
            mMyCreateOAListFragment.setRefresh();
        }else if(position==1){
            mMyJoinOAListFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
    /**
     * The selected tab title gets the highlight color and the other gets the normal text color;
     * other positions change neither.
     */
    private void changetabview(int position) {
        if (position == 0) {
            mCreateTv.setTextColor(getResources().getColor(R.color.comunication_sib_color));
            mJoinTv.setTextColor(getResources().getColor(R.color.commo_text_color));
        }else if(position==1){
            mJoinTv.setTextColor(getResources().getColor(R.color.comunication_sib_color));
            mCreateTv.setTextColor(getResources().getColor(R.color.commo_text_color));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Both lists reload on every resume, so returning from a create screen shows current data.
        mMyCreateOAListFragment.setRefresh();
        mMyJoinOAListFragment.setRefresh();
    }

    /**
     * Shows or hides the new-message markers beside the tab titles. GONE removes a marker from the
     * layout rather than just hiding it.
     */
    public void setJoinTag(boolean isVisible){
        if(isVisible){
            mJoinTag.setVisibility(View.VISIBLE);
        }else {
            mJoinTag.setVisibility(View.GONE);
        }
    }
    public void setCreateTag(boolean isVisible){
        if(isVisible){
            mCreateTag.setVisibility(View.VISIBLE);
        }else {
            mCreateTag.setVisibility(View.GONE);
        }
    }
    private void setBelowView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_item_picture_word, null);
        mBelowView = new BelowView(getActivity(), view);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowList = (ListView) view.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);
            MyShopSelectTypeAdapter myShopSelectTypeAdapter=new MyShopSelectTypeAdapter(getActivity());
        mBelowList.setAdapter(myShopSelectTypeAdapter);
        // The adapter rows follow the array order, and onItemClick maps positions 0 to 7 by that
        // order, so the array entries and the switch cases must stay aligned.
        String[] titles=getResources().getStringArray(R.array.my_open_shop_array);
        List<String> data=new ArrayList<>();
        data.addAll(Arrays.asList(titles));
        myShopSelectTypeAdapter.setType(1);
        myShopSelectTypeAdapter.setDataSource(data);
        // A touch that reaches the popup's root view without a child handling it, such as one
        // outside the list, dismisses the popup. Returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mine_create_type_title_tv:
                mSlidePagerCommon.onPageSelected(0);
                break;
            case R.id.mine_join_type_title_tv:
                mSlidePagerCommon.onPageSelected(1);
                break;
            case R.id.right_tv:
                // Creating requires getAuth() to equal 1; any other value shows a toast asking for
                // real-name verification first.
                if (DaoSharedPreferences.getInstance().getAuth()==1){
                    startActivity(new Intent(getActivity(),CreateOAListActivity.class));
                }else {
                    ToastUtil.show(getActivity(),"请先实名认证");
                }
                break;
            // The confirm button inside the not-open popup closes that popup.
            case R.id.sure:
                mNoOpenFunctionView.dismissView();
                break;
        }
    }
    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // Only the created list reacts to this broadcast.
        if (type==BroadCastCode.ADD_MY_HOME_SUCESS){
            mMyCreateOAListFragment.setRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the below-view list are handled.
        if (parent == mBelowList) {
            switch (position){
                case 0:
                    startActivity(new Intent(getActivity(),MyShopInitActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(getActivity(),CompanyInitActivity.class));
                    break;
                case 2:
                    // Positions 2, 6 and 7 open no screen; they show the not-open popup, anchored
                    // on the pager's focused child.
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;
                case 3:
                    startActivity(new Intent(getActivity(),OfficeInitActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(getActivity(),NewsInitActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(getActivity(),CreateGroupActivity.class));
                    break;
                case 6:
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;
                case 7:
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;

            }

            // The popup is dismissed after every position, including ones no case matches.
            mBelowView.dismissBelowView();
           }
    }
    /**
     * Builds the not-open popup once. Its confirm button shares onClick with the title action.
     */
    private void noOpenFounction() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_no_open_function, null);
        mNoOpenFunctionView = new PopupView(getActivity(), view);
        mSureTv = (TextView) view.findViewById(R.id.sure);
        mSureTv.setOnClickListener(this);

    }

}

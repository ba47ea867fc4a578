package com.app.xmmj.oa.hr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.activity.OAHRNewMessageListActivity;

/**
 * Hosts five resume-list tabs in a ViewPager. It shows a shared new-message count and a per-tab
 * "new" tag that the child lists report.
 */
public class OAHRResumeListFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private TextView mreceivertv,minvitetv, mpasstv,memploymenttv,mrefusetv;
    /**
     * Static, so the value is shared by every instance.
     */
    public static int institutiontype = 3;
    private ViewPager mViewPage;
    private SlidePagerCommon mSlidePagerCommon;
    /**
     * Children report: ismessage as the count shown in the tips bar, newmsg above 0 to show their
     * tag, and msgtype to say which tag (1 to 5).
     */
    public  interface OnMsgListener{
        public void setmsg(int ismessage,int newmsg,int msgtype);
    }
    private OAHRReciverResumeListFragment mReceiverFragment;
    private OAHRInviteResumeListFragment mInviteFragment;
    private OAHRPassResumeListFragment mPassFragment;
    private OAHREmploymentResumeListFragment mEmploymentFragment;
    private OAHRRefuseResumeListFragment mRefuseFragment;
    private TextView msgtipstv;
    /**
     * Static and shared across instances. findView resets it to the current arguments, so a value
     * from an earlier screen does not carry over.
     */
    public static String member_id = "";

    /**
     * One listener is shared by all five children, so the tips bar shows whichever child reported
     * last. A msgtype outside 1 to 5 still updates the tips bar but changes no tag.
     */
    private  OnMsgListener msgListener = new OnMsgListener() {
        @Override
        public void setmsg(int ismessage,int newmsg,int msgtype) {
            if (ismessage > 0) {
                // The string resource formats the count. For example, ismessage 3 fills its
                // placeholder with 3.
                String content = String.format(getResources().getString(R.string.oa_message_tips_tv), ismessage);
                msgtipstv.setText(content);
                msgtipstv.setVisibility(View.VISIBLE);
            } else {
                msgtipstv.setVisibility(View.GONE);
            }

            if (newmsg > 0) {
                 if (msgtype == 1) {
                    mnewmessageiv1.setVisibility(View.VISIBLE);
                } else if (msgtype == 2) {
                    mnewmessageiv2.setVisibility(View.VISIBLE);
                } else if (msgtype == 3) {
                     mnewmessageiv3.setVisibility(View.VISIBLE);
                } else if (msgtype == 4) {
                     mnewmessageiv4.setVisibility(View.VISIBLE);
                } else if (msgtype == 5) {
                     mnewmessageiv5.setVisibility(View.VISIBLE);
                }
            } else {
                if (msgtype == 1) {
                    mnewmessageiv1.setVisibility(View.GONE);
                } else if (msgtype == 2) {
                    mnewmessageiv2.setVisibility(View.GONE);
                } else if (msgtype == 3) {
                    mnewmessageiv3.setVisibility(View.GONE);
                } else if (msgtype == 4) {
                    mnewmessageiv4.setVisibility(View.GONE);
                } else if (msgtype == 5) {
                    mnewmessageiv5.setVisibility(View.GONE);
                }
            }
        }
    };
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_hr_resume_list, container, false);
    }


    private ImageView mnewmessageiv1, mnewmessageiv2, mnewmessageiv3, mnewmessageiv4, mnewmessageiv5;

    @Override
    protected void findView() {
        // Cleared first so that missing arguments yield "" rather than a stale id.
        member_id = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            member_id = bundle.getString("extra:member_id", "");
        }

        msgtipstv = (TextView) findViewById(R.id.resume_new_tips_tv);
        msgtipstv.setOnClickListener(this);
        mreceivertv = (TextView) findViewById(R.id.resume_type1_title_tv);
        minvitetv = (TextView) findViewById(R.id.resume_type2_title_tv);
        mpasstv = (TextView) findViewById(R.id.resume_type3_title_tv);
        // Pager position 3 uses the "type5" views and position 4 uses the "type4" views. The radio
        // ids, cursor targets and fragment order below all follow this same order.
        memploymenttv = (TextView) findViewById(R.id.resume_type5_title_tv);
        mrefusetv = (TextView) findViewById(R.id.resume_type4_title_tv);
        mnewmessageiv1 = (ImageView) findViewById(R.id.resume_type1_new_message_tag);
        mnewmessageiv2 = (ImageView) findViewById(R.id.resume_type2_new_message_tag);
        mnewmessageiv3 = (ImageView) findViewById(R.id.resume_type3_new_message_tag);
        mnewmessageiv4 = (ImageView) findViewById(R.id.resume_type4_new_message_tag);
        mnewmessageiv5 = (ImageView) findViewById(R.id.resume_type5_new_message_tag);
    }



    @Override
    protected void initialize() {
        mReceiverFragment = OAHRReciverResumeListFragment.newInstance();
        mReceiverFragment.setMsgListener(msgListener);
        mInviteFragment = OAHRInviteResumeListFragment.newInstance();
        mInviteFragment.setMsgListener(msgListener);
        mPassFragment = OAHRPassResumeListFragment.newInstance();
        mPassFragment.setMsgListener(msgListener);
        mEmploymentFragment = OAHREmploymentResumeListFragment.newInstance();
        mEmploymentFragment.setMsgListener(msgListener);
        mRefuseFragment = OAHRRefuseResumeListFragment.newInstance();
        mRefuseFragment.setMsgListener(msgListener);
        mSlidePagerCommon = new SlidePagerCommon(getActivity());
        // The radio ids, cursor views and fragments are matched by position, so all three lists
        // must keep the same order.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group)
                , R.id.resume_type1_rb
                , R.id.resume_type2_rb
                , R.id.resume_type3_rb
                , R.id.resume_type5_rb
                , R.id.resume_type4_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv)
                , findViewById(R.id.resume_type1_rl)
                , findViewById(R.id.resume_type2_rl)
                , findViewById(R.id.resume_type3_rl)
                , findViewById(R.id.resume_type5_rl)
                , findViewById(R.id.resume_type4_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getChildFragmentManager(), mViewPage
                , mReceiverFragment
                , mInviteFragment
                , mPassFragment
                , mEmploymentFragment
                , mRefuseFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Selecting a tab always reloads its first page. If a load is already running, the child
        // skips the reload.
        changetitlecolor(i);
       if(i==0){
           mReceiverFragment.setRefresh();
       }else if(i==1){
           mInviteFragment.setRefresh();
       }else if(i==2){
           mPassFragment.setRefresh();
       }else if(i==3){
           mEmploymentFragment.setRefresh();
       }else if(i==4){
           mRefuseFragment.setRefresh();
       }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    //刷新
    public void setrefresh() {
        // Same mapping from position to fragment as onPageSelected, indexes 0 to 4.
        changetitlecolor(mViewPage.getCurrentItem());
        if(mViewPage.getCurrentItem()==0){
            mReceiverFragment.setRefresh();
        }else if(mViewPage.getCurrentItem() ==1){
            mInviteFragment.setRefresh();
        }else if(mViewPage.getCurrentItem() ==2){
            mPassFragment.setRefresh();
        }else if(mViewPage.getCurrentItem() ==3){
            mEmploymentFragment.setRefresh();
        }else if(mViewPage.getCurrentItem() ==4){
            mRefuseFragment.setRefresh();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the visible tab every time the fragment resumes, including the first time. A
        // child that has not initialized yet ignores the call.
        changetitlecolor(mViewPage.getCurrentItem());
            if(mViewPage.getCurrentItem()==0){
                mReceiverFragment.setRefresh();
            }else if(mViewPage.getCurrentItem() ==1){
                mInviteFragment.setRefresh();
            }else if(mViewPage.getCurrentItem() ==2){
                mPassFragment.setRefresh();
            }else if(mViewPage.getCurrentItem() ==3){
                mEmploymentFragment.setRefresh();
            }else if(mViewPage.getCurrentItem() ==4){
                mRefuseFragment.setRefresh();
            }
    }

    /**
     * Highlights the title at index and resets the other four. Indexes outside 0 to 4 leave all
     * colours unchanged.
     */
    private void changetitlecolor(int index) {
        if (index == 0) {
            mreceivertv.setTextColor(getContext().getResources().getColor(R.color.blue_txt));
            minvitetv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
            mpasstv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
            memploymenttv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
            mrefusetv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
        } else if (index == 1) {
            minvitetv.setTextColor(getContext().getResources().getColor(R.color.blue_txt));
            mreceivertv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
            mpasstv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
            memploymenttv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
            mrefusetv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
        } else if (index == 2) {
            mpasstv.setTextColor(getContext().getResources().getColor(R.color.blue_txt));
            mreceivertv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
            minvitetv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
            memploymenttv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
            mrefusetv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
        } else if (index == 3) {
            memploymenttv.setTextColor(getContext().getResources().getColor(R.color.blue_txt));
            mrefusetv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
            mreceivertv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
            minvitetv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
            mpasstv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
        } else if (index == 4) {
            mrefusetv.setTextColor(getContext().getResources().getColor(R.color.blue_txt));
            memploymenttv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
            mreceivertv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
            minvitetv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
            mpasstv.setTextColor(getContext().getResources().getColor(R.color.commo_text_color));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the new-message list from the tips bar. That bar is only visible while the
            // reported count is above 0.
            case R.id.resume_new_tips_tv:
                startActivity(new Intent(getContext(), OAHRNewMessageListActivity.class));
                break;
        }
    }
}

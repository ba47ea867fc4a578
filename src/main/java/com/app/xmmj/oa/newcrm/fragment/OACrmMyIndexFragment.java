/*
 * Shows two child fragment pages in a pager that cannot be swiped, switched by a radio group with
 * a sliding cursor, and passes the member id it receives on to both pages. Two event-bus
 * subscriptions set up in initialize show or hide a new-message marker on each tab. setrefresh
 * asks both pages to reload. The page-change callbacks and click handler do nothing, so tab
 * switching runs only through SlidePagerCommon.
 */
package com.app.xmmj.oa.newcrm.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.common.SlidePagerCommon;
import com.app.library.rxjava.Event;
import com.app.xmmj.R;
import com.app.xmmj.widget.NoScrollViewPager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OACrmMyIndexFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {


    private SlidePagerCommon mSlidePagerCommon;
    private NoScrollViewPager mViewPage;

    private OACrmCustomIndexFragment mOACrmCustomIndexFragment;
    private OACrmMyBussinessFragment mOACrmMyBussinessFragment;

    /**
     * Member whose CRM data the child pages show; read in onCreateView and copied to the children
     * in initialize, so it must be set before initialize runs.
     */
    private String member_id = "";

    private ImageView detail_business_new_message_tag;
    private ImageView detail_customer_new_message_tag;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState, String tag) {
        Bundle arguments = getArguments();
        // The empty default survives only when no arguments bundle is supplied; a bundle without
        // the key replaces it with null, and that null is then passed to both children.
        if (arguments != null) {
            member_id = arguments.getString("extra:member_id");
        }

        return inflater.inflate(R.layout.fragment_oa_crm_index_my, parent, false);
    }

    @Override
    protected void findView() {

        detail_business_new_message_tag = (ImageView) findViewById(R.id.detail_business_new_message_tag);
        detail_customer_new_message_tag = (ImageView) findViewById(R.id.detail_customer_new_message_tag);
    }

    @Override
    protected void initialize() {

        mOACrmCustomIndexFragment = new OACrmCustomIndexFragment();
        mOACrmMyBussinessFragment = new OACrmMyBussinessFragment();

        // Both children receive this same Bundle instance, so both read an identical member_id.
        Bundle bundle = new Bundle();
        bundle.putString("extra:member_id", member_id);

        mOACrmMyBussinessFragment.setArguments(bundle);
        mOACrmCustomIndexFragment.setArguments(bundle);

        mSlidePagerCommon = new SlidePagerCommon(getActivity());
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                R.id.detail_business_rb, R.id.detail_customer_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.detail_business_rl), findViewById(R.id.detail_customer_rl));

        mViewPage = (NoScrollViewPager) findViewById(R.id.pager_view);
        // The child fragment manager is used because the pages are nested inside this fragment and
        // their lifecycle follows it.
        mSlidePagerCommon.buildViewPager(getChildFragmentManager(), mViewPage,
                mOACrmCustomIndexFragment, mOACrmMyBussinessFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);

        // observeOn main thread because setVisibility must run on the UI thread; a true value
        // shows the marker on the customer tab and false hides it.
        addSubscription(Event.CRMMYBUSSINESS.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

                if (aBoolean) {

                    detail_customer_new_message_tag.setVisibility(View.VISIBLE);

                } else {

                    detail_customer_new_message_tag.setVisibility(View.GONE);
                }
            }
        }));

        // A true value shows the marker on the business tab and false hides it.
        addSubscription(Event.CRMMYCUSTOMER.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {

                    detail_business_new_message_tag.setVisibility(View.VISIBLE);
                } else {

                    detail_business_new_message_tag.setVisibility(View.GONE);
                }
            }
        }));


    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Both children are created in initialize, so calling this before initialize throws
     * NullPointerException.
     */
    public void setrefresh() {

        mOACrmCustomIndexFragment.setRefresh();
        mOACrmMyBussinessFragment.setRefresh();
    }
}

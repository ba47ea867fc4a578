/*
 * Hosts two child fragments in a paging view that switches through a radio group with a sliding
 * cursor under the selected tab. It reads two permission flags from its own arguments and hands
 * them on to both children. The first tab holds the business totals page and the second holds the
 * customer totals page.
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
import com.app.xmmj.R;
import com.app.xmmj.widget.NoScrollViewPager;

public class OACrmTotalIndexFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private SlidePagerCommon mSlidePagerCommon;
    private NoScrollViewPager mViewPage;
    private OACrmTotalFragment mOACrmTotalFragment;
    private OACrmCustomerTotalFragment mOACrmCustomerTotalFragment;
    /**
     * Both flags default to false and are set once in initialize from "extra:permission" and
     * "extra:read_permission".
     */
    private boolean mPermission = false;
    private boolean mReadPermission = false;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View view = inflater.inflate(R.layout.fragment_oa_crm_index_total, container, false);
        return view;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initialize() {
        // Arguments must be set before initialize runs, because getArguments() is used here
        // without a null check.
        mPermission = getArguments().getBoolean("extra:permission", false);
        mReadPermission = getArguments().getBoolean("extra:read_permission", false);

        mOACrmTotalFragment = new OACrmTotalFragment();
        mOACrmCustomerTotalFragment = new OACrmCustomerTotalFragment();
        // A single Bundle is shared by both children, so both pages see the same pair of
        // permission flags.
        Bundle bd = new Bundle();
        bd.putBoolean("extra:permission", mPermission);
        bd.putBoolean("extra:read_permission", mReadPermission);
        mOACrmTotalFragment.setArguments(bd);
        mOACrmCustomerTotalFragment.setArguments(bd);
        mSlidePagerCommon = new SlidePagerCommon(getActivity());
        // The radio ids are in the same order as the pages passed to buildViewPager, so the first
        // button selects the business totals page and the second selects the customer totals page.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.detail_business_rb, R.id.detail_customer_rb);
        // The cursor image slides under whichever of the two layouts matches the selected tab, and
        // the layouts follow the same order as the radio ids.
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.detail_business_rl), findViewById(R.id.detail_customer_rl));
        mViewPage = (NoScrollViewPager) findViewById(R.id.pager_view);
        // Uses the child fragment manager, so the pages are attached to this fragment and go
        // with it.
        mSlidePagerCommon.buildViewPager(getChildFragmentManager(), mViewPage, mOACrmTotalFragment, mOACrmCustomerTotalFragment);
        // This fragment is the page change listener, but its callbacks below have empty bodies, so
        // changing pages does no extra work here.
        mSlidePagerCommon.setOnPageChangeListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void setrefresh() {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

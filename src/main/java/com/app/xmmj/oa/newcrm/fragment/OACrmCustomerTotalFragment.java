/*
 * Shows three customer totals (all-time, this year, this month) and a ranking list that can switch
 * among three kinds. initialize reads two permission flags from the arguments and stores the
 * current year and month as strings. It then fetches the totals once and asks for the type 1
 * ranking. Tab clicks change the type, update the tab styling and reuse the same CustomerRankBiz
 * to fetch again; its success callback rebuilds the list for the new type. Clicking the total
 * tiles or list rows opens other screens only when either permission flag is true, and shows a
 * toast otherwise.
 */
package com.app.xmmj.oa.newcrm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.newcrm.activity.OACrmCustomIndexActivity;
import com.app.xmmj.oa.newcrm.activity.OACrmCustomRankingActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMDetailActivity;
import com.app.xmmj.oa.newcrm.adapter.CustomerRankingAdapter;
import com.app.xmmj.oa.newcrm.bean.CustomerRankInfo;
import com.app.xmmj.oa.newcrm.bean.GetNewStatisticInfo;
import com.app.xmmj.oa.newcrm.biz.CustomerRankBiz;
import com.app.xmmj.oa.newcrm.biz.GetNewStatisticInfoBiz;
import com.app.xmmj.widget.UnScrollListView;

import java.util.Calendar;
import java.util.List;

/**
 * 客户总量统计+客户排行
 */
public class OACrmCustomerTotalFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Shows "暂无数据" when a ranking comes back null or empty, and is hidden when it has rows.
     */
    private TextView emptyTotal;
    private TextView customTotal;
    private TextView customTotalYear;
    private TextView customTotalMonth;
    /**
     * 数据列表
     */
    private UnScrollListView lvCustomerRanking;

    /**
     * 客户排行 type=1
     * 新客户排行 type=2
     * 大客户排行 type=3
     */
    private int type = 1;

    /**
     * 大客户
     */
    private TextView tvBigCustom;
    /**
     * Underline for the selected tab; after any tab click exactly one of the three lines is
     * visible.
     */
    private View lineBigCustom;
    /**
     * 客户
     */
    private TextView tvCustom;
    private View lineCustom;

    /**
     * 新增客户
     */
    private TextView tvNewCustom;
    private View lineNewCustom;

    /**
     * Read from argument "extra:permission"; mReadPermission leads to exactly the same navigation,
     * so either flag being true is enough.
     */
    private boolean mPermission = false;
    /**
     * 客户排行列表
     */
    private CustomerRankBiz mCustomerRankBiz;
    /**
     * 数据适配器
     */
    private CustomerRankingAdapter mCustomerRankingAdapter;

    /**
     * 年份
     */
    private String year_id;
    /**
     * 月份
     */
    private String month_id;
    /**
     * 查看权限
     */
    private boolean mReadPermission = false;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // The view is inflated with attachToRoot false, so the base class attaches it; the tag
        // argument is not used.
        return inflater.inflate(R.layout.fragment_oa_new_crm_custom_total, container, false);
    }

    @Override
    protected void findView() {
        // The total tile is made focusable and requests focus, so it holds focus when the screen
        // first appears.
        RelativeLayout rlTotalCustom = (RelativeLayout) findViewById(R.id.rlTotalCustom);
        rlTotalCustom.setOnClickListener(this);
        rlTotalCustom.setFocusable(true);
        rlTotalCustom.setFocusableInTouchMode(true);
        rlTotalCustom.requestFocus();
        findViewById(R.id.rlTotalCustomYear).setOnClickListener(this);
        findViewById(R.id.rlTotalCustomMonth).setOnClickListener(this);

        findViewById(R.id.rlBigCustom).setOnClickListener(this);
        findViewById(R.id.rlCustom).setOnClickListener(this);
        findViewById(R.id.rlNewCustom).setOnClickListener(this);
        tvBigCustom = (TextView)findViewById(R.id.tvBigCustom);
        tvCustom = (TextView)findViewById(R.id.tvCustom);
        tvNewCustom = (TextView)findViewById(R.id.tvNewCustom);
        emptyTotal = (TextView) findViewById(R.id.emptyTotal);

        customTotal = (TextView) findViewById(R.id.customTotal);
        customTotalYear = (TextView) findViewById(R.id.customTotalYear);
        customTotalMonth = (TextView) findViewById(R.id.customTotalMonth);
        lineCustom = findViewById(R.id.lineCustom);
        lineNewCustom = findViewById(R.id.lineNewCustom);
        lineBigCustom = findViewById(R.id.lineBigCustom);
        lvCustomerRanking = (UnScrollListView) findViewById(R.id.lvCustomerRanking);
        // The meaning of a row depends on the type at click time, not the type that was set when
        // the list loaded.
        lvCustomerRanking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPermission){
                    CustomerRankInfo item = mCustomerRankingAdapter.getItem(position);
                    // For types 1 and 2 a row is a member, so the member ranking screen opens with
                    // the type and the member's id and name; type 3 rows are customers and open
                    // the customer detail.
                    if (type==1||type==2){
                        Intent intent = new Intent(getActivity(), OACrmCustomRankingActivity.class);
                        intent.putExtra("extra:type_id",type);
                        intent.putExtra("extra:member_id", item.getMember_id());
                        intent.putExtra("extra:member_name",item.getMember_name());
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(getActivity(), OANewCRMDetailActivity.class);
                        intent.putExtra("extra:user_id", item.getCustomer_id());
                        intent.putExtra("extra:customername",item.getCustomer_name());
                        startActivity(intent);
                    }
                }else if (mReadPermission){
                    CustomerRankInfo item = mCustomerRankingAdapter.getItem(position);
                    if (type==1||type==2){
                        Intent intent = new Intent(getActivity(), OACrmCustomRankingActivity.class);
                        intent.putExtra("extra:type_id",type);
                        intent.putExtra("extra:member_id", item.getMember_id());
                        intent.putExtra("extra:member_name",item.getMember_name());
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(getActivity(), OANewCRMDetailActivity.class);
                        intent.putExtra("extra:user_id", item.getCustomer_id());
                        intent.putExtra("extra:customername",item.getCustomer_name());
                        startActivity(intent);
                    }
                }else{
                    // With neither flag set, only the toast appears and no screen opens.
                    ToastUtil.show(getActivity(), "您的权限不足");
                }

            }
        });
    }

    @Override
    protected void initialize() {
        // The fragment must be given an arguments bundle; getArguments() returning null would
        // throw here.
        mPermission = getArguments().getBoolean("extra:permission", false);
        mReadPermission = getArguments().getBoolean("extra:read_permission", false);
        Calendar calendar = Calendar.getInstance();
        year_id = calendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH is zero-based, so March (2) is stored as "3"; the value is not
        // zero-padded.
        month_id = (calendar.get(Calendar.MONTH) + 1) + "";//获取月份
        // Totals are fetched once per initialize; a failure is ignored and the three views keep
        // whatever text the layout gave them.
        new GetNewStatisticInfoBiz(new GetNewStatisticInfoBiz.OnListener() {
            @Override
            public void onSuccess(GetNewStatisticInfo data) {
                customTotal.setText(data.getCustomer_total_num());
                customTotalYear.setText(data.getCurrent_year_num());
                customTotalMonth.setText(data.getCurrent_month_num());
            }

            @Override
            public void onFail(String message, int code) {

            }
        }).request();
        // A single biz instance serves all three tabs; each request(type) result arrives in this
        // one callback.
        mCustomerRankBiz = new CustomerRankBiz(new CustomerRankBiz.OnListener() {
            @Override
            public void onSuccess(List<CustomerRankInfo> data) {
                // Both null and an empty list take the else branch, which hides the list and shows
                // the empty message.
                if (data != null && data.size() != 0) {
                    emptyTotal.setVisibility(View.GONE);
                    lvCustomerRanking.setVisibility(View.VISIBLE);
                    // Each success builds a new adapter and passes it the type field's value at
                    // the moment the response arrives.
                    mCustomerRankingAdapter = new CustomerRankingAdapter(getActivity());
                    lvCustomerRanking.setAdapter(mCustomerRankingAdapter);
                    mCustomerRankingAdapter.setType(type);
                    mCustomerRankingAdapter.setDataSource(data);
                } else {
                    emptyTotal.setText("暂无数据");
                    emptyTotal.setVisibility(View.VISIBLE);
                    lvCustomerRanking.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message, int code) {

            }
        });
        // The first ranking loaded is type 1, which matches the field's initial value.
        mCustomerRankBiz.request(type);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab case enables only its own label, shows only its own underline, sets type
            // (big customers 3, customers 1, new customers 2) and requests again.
            case R.id.rlBigCustom:
                tvCustom.setEnabled(false);
                tvBigCustom.setEnabled(true);
                tvNewCustom.setEnabled(false);
                lineCustom.setVisibility(View.GONE);
                lineBigCustom.setVisibility(View.VISIBLE);
                lineNewCustom.setVisibility(View.GONE);
                type = 3;
                mCustomerRankBiz.request(type);
                break;
            case R.id.rlCustom:
                tvCustom.setEnabled(true);
                tvBigCustom.setEnabled(false);
                tvNewCustom.setEnabled(false);
                lineCustom.setVisibility(View.VISIBLE);
                lineBigCustom.setVisibility(View.GONE);
                lineNewCustom.setVisibility(View.GONE);
                type = 1;
                mCustomerRankBiz.request(type);
                break;
            case R.id.rlNewCustom:
                tvCustom.setEnabled(false);
                tvBigCustom.setEnabled(false);
                tvNewCustom.setEnabled(true);
                lineCustom.setVisibility(View.GONE);
                lineBigCustom.setVisibility(View.GONE);
                lineNewCustom.setVisibility(View.VISIBLE);
                type = 2;
                mCustomerRankBiz.request(type);
                break;
            // All three total tiles open the same index screen and differ only in the extras: this
            // one passes year "" and month "".
            case R.id.rlTotalCustom:
                if (mPermission) {
                    Intent intent = new Intent(getActivity(), OACrmCustomIndexActivity.class);
                    intent.putExtra("extra:year", "");
                    intent.putExtra("extra:month", "");
                    startActivity(intent);
                }else if (mReadPermission) {
                    Intent intent = new Intent(getActivity(), OACrmCustomIndexActivity.class);
                    intent.putExtra("extra:year", "");
                    intent.putExtra("extra:month", "");
                    startActivity(intent);
                } else {
                    ToastUtil.show(getActivity(), "您的权限不足");
                }
                break;
            // Passes the stored year and an empty month, for example year "2025" with month "".
            case R.id.rlTotalCustomYear:
                if (mPermission) {
                    Intent intent = new Intent(getActivity(), OACrmCustomIndexActivity.class);
                    intent.putExtra("extra:year", year_id);
                    intent.putExtra("extra:month", "");
                    startActivity(intent);
                }else if (mReadPermission) {
                    Intent intent = new Intent(getActivity(), OACrmCustomIndexActivity.class);
                    intent.putExtra("extra:year", year_id);
                    intent.putExtra("extra:month", "");
                    startActivity(intent);
                } else {
                    ToastUtil.show(getActivity(), "您的权限不足");
                }
                break;
            // Passes both the year and the month, for example year "2025" with month "3".
            case R.id.rlTotalCustomMonth:
                if (mPermission) {
                    Intent intent = new Intent(getActivity(), OACrmCustomIndexActivity.class);
                    intent.putExtra("extra:year", year_id);
                    intent.putExtra("extra:month", month_id);
                    startActivity(intent);
                }else if (mReadPermission) {
                    Intent intent = new Intent(getActivity(), OACrmCustomIndexActivity.class);
                    intent.putExtra("extra:year", year_id);
                    intent.putExtra("extra:month", month_id);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getActivity(), "您的权限不足");
                }
                break;
        }
    }

    /**
     * The three page-change callbacks have empty bodies, so page events have no effect here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Calling this has no effect.
     */
    public void setrefresh(){

    }
}

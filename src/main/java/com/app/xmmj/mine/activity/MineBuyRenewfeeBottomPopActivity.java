/*
 * Bottom sheet that prices a package renewal and turns it into a pay order. initialize() reads the
 * package id, store id, store type, the chosen expansion packs and the paid-package info from the
 * intent, builds three year options and asks the server for the amount. Every tap on a year option
 * sends that request again with the new year count. The amount callback keeps mAmountBean, which
 * both the open button and the agreement link require before they send anything. All three server
 * calls carry the same arguments: store type, store id, expiry flag and time, year count, package
 * id and the selected packs.
 */
package com.app.xmmj.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ShopServiceAgreementActivity;
import com.app.xmmj.mine.adapter.MineCommentBuyBottomGridViewAdapter;
import com.app.xmmj.mine.bean.MineAllPaidPackageBean;
import com.app.xmmj.mine.bean.MinePackageBean;
import com.app.xmmj.mine.bean.MinePackageStandardBean;
import com.app.xmmj.mine.bean.MineRenewPackageAmountBean;
import com.app.xmmj.mine.bean.OrderPackageBean;
import com.app.xmmj.mine.biz.GetPayPackageProvision;
import com.app.xmmj.mine.biz.GetRenewPackageAmountBiz;
import com.app.xmmj.mine.biz.GetRenewfeePackagePayOrderBiz;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐续费底部弹窗: the term (1 to 3 years) for renewing the bound package with the chosen
 * expansion packs, its price from the server, the agreement, and the order that goes to the pay
 * screen. Opened by MineRenewFeePackageBuyActivity.
 */
public class MineBuyRenewfeeBottomPopActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBuyTitletv, mBuyPricetv, mBusTimetv, mBuyBtn;
    private GridView mGridView;
    private UnScrollListView mBuydetailList;
    private CheckBox mCheckBox;
    private MineCommentBuyBottomGridViewAdapter mGridviewAdapter;
    private BuyRenewDetailAdapter mDetailAdapter;

    /**
     * Expansion packs passed in by the caller. They are sent with every request and are never null
     * after initialize().
     */
    private ArrayList<MinePackageStandardBean> mSelectBean = new ArrayList<>();
    private MineAllPaidPackageBean mPaidBean;
    /**
     * Latest price answer. It is null until the first amount request succeeds, and it also
     * supplies the month count shown in each detail row.
     */
    private MineRenewPackageAmountBean mAmountBean;
    private String comboid;
    private String storeid;
    private String storetype;
    /**
     * Years of renewal, 1 to 3, equal to the grid position plus one.
     */
    private int yearnum = 1;
    /**
     * Set while the agreement request is pending so repeated taps on the agreement link send only
     * one request; both agreement callbacks clear it.
     */
    private boolean isrequestserver = false;

    private GetRenewPackageAmountBiz mGetRenewPackageAmountBiz;
    private GetRenewfeePackagePayOrderBiz mGetRenewfeePackagePayOrderBiz;
    private GetPayPackageProvision mGetPayPackageProvision;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_buy_bottom_pop);
    }

    @Override
    protected void findView() {
        mBuyTitletv = (TextView) findViewById(R.id.buy_title_tv);
        mBuyPricetv = (TextView) findViewById(R.id.value_tv);
        mGridView = (GridView) findViewById(R.id.buy_gv);
        mBuyBtn = (TextView) findViewById(R.id.immediately_open_tv);
        mBuydetailList = (UnScrollListView) findViewById(R.id.buy_name_view);
        mBusTimetv = (TextView) findViewById(R.id.buy_time_tv);
        mBuyTitletv.setText("套餐续费");
        mDetailAdapter = new BuyRenewDetailAdapter(this);
        mBuydetailList.setAdapter(mDetailAdapter);
        mBuyBtn.setOnClickListener(this);
        findViewById(R.id.right_close).setOnClickListener(this);
        mGridviewAdapter = new MineCommentBuyBottomGridViewAdapter(this);
        mGridView.setAdapter(mGridviewAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped option as selected, so exactly one year stays highlighted.
                for (int i = 0; i < mGridviewAdapter.getDataSource().size(); i++) {
                    mGridviewAdapter.getDataSource().get(i).isSelected = position == i;
                }
                mGridviewAdapter.notifyDataSetChanged();
                // Positions 0, 1 and 2 give 1, 2 and 3 years. For example, tapping the third
                // option sets yearnum to 3 and asks for the three-year price.
                yearnum = position + 1;
                requestAmount();
            }
        });
        mCheckBox = (CheckBox) findViewById(R.id.check_box);
        findViewById(R.id.service_xy_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // getParcelableArrayListExtra returns null when the extra is absent; the check below puts
        // an empty list in its place.
        mSelectBean = getIntent().getParcelableArrayListExtra("extra:list_data");
        if (mSelectBean == null) {
            mSelectBean = new ArrayList<>();
        }
        comboid = getIntent().getStringExtra("extra:id");
        storeid = getIntent().getStringExtra("extra:company_id");
        storetype = getIntent().getStringExtra("extra:from_where");
        mPaidBean = getIntent().getParcelableExtra("extra:info");

        List<MinePackageBean> years = new ArrayList<>();
        // Three options named by their year count. Each carries the package id, and the first
        // starts selected to match yearnum = 1.
        for (int i = 1; i <= 3; i++) {
            MinePackageBean bean = new MinePackageBean();
            bean.id = comboid;
            bean.name = i + "年";
            bean.isSelected = i == 1;
            years.add(bean);
        }
        mGridviewAdapter.setDataSource(years);

        mGetRenewPackageAmountBiz = new GetRenewPackageAmountBiz(new GetRenewPackageAmountBiz.Callback() {
            @Override
            public void onSuccess(MineRenewPackageAmountBean bean) {
                // A null answer leaves the price, the detail rows and mAmountBean as they were.
                if (bean == null) {
                    return;
                }
                // Stored before the detail rows are set, because BuyRenewDetailAdapter reads
                // mAmountBean's month count while drawing each row.
                mAmountBean = bean;
                mDetailAdapter.setDataSource(bean.getExtend_list());
                mBuyPricetv.setText(bean.getAmount() + "元");
                // The first ten characters are shown only when the time has at least ten; a
                // shorter or missing time leaves the expiry text unchanged.
                if (bean.getCombo_expire_time() != null && bean.getCombo_expire_time().length() >= 10) {
                    mBusTimetv.setText("到期时间：" + bean.getCombo_expire_time().substring(0, 10));
                }
            }

            @Override
            public void onFailure(String error, int id) {
                ToastUtil.show(MineBuyRenewfeeBottomPopActivity.this, error);
            }
        });

        mGetRenewfeePackagePayOrderBiz = new GetRenewfeePackagePayOrderBiz(new GetRenewfeePackagePayOrderBiz.Callback() {
            @Override
            public void onSuccess(OrderPackageBean orderPackageBean) {
                // The pay screen gets the order bean, and this sheet finishes so going back does
                // not return to it.
                Intent intent = new Intent(MineBuyRenewfeeBottomPopActivity.this, MinePackageOpenPayActivity.class);
                intent.putExtra("extra:info", orderPackageBean);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String error, int id) {
                ToastUtil.show(MineBuyRenewfeeBottomPopActivity.this, error);
            }
        });

        mGetPayPackageProvision = new GetPayPackageProvision(new GetPayPackageProvision.Callback() {
            @Override
            public void onSuccess(String result) {
                // Cleared before opening the agreement so a later tap can request it again.
                isrequestserver = false;
                Intent intent = new Intent(MineBuyRenewfeeBottomPopActivity.this, ShopServiceAgreementActivity.class);
                // The agreement page is opened with the URL the server returned in result.
                intent.putExtra("extra:title", "定制化服务套餐认购协议");
                intent.putExtra("extra:url", result);
                startActivity(intent);
            }

            @Override
            public void onFailure(String error, int id) {
                isrequestserver = false;
                ToastUtil.show(MineBuyRenewfeeBottomPopActivity.this, error);
            }
        });

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tick drawable is switched by hand to follow the checked state.
                mCheckBox.setButtonDrawable(isChecked ? R.drawable.shop_box_tick_select : R.drawable.shop_box_tick_none);
            }
        });
        mCheckBox.setChecked(true);
        // Set directly as well, since setChecked(true) raises no change event when the box is
        // already checked.
        mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);

        // First price, for one year; the open button stays blocked until this answer arrives.
        requestAmount();
    }

    /**
     * Expiry flag of the paid package, or 0 when no paid info came with the intent.
     */
    private int isExpire() {
        return mPaidBean == null ? 0 : mPaidBean.getIs_expire();
    }

    private String expireTime() {
        // null when no paid info came with the intent.
        return mPaidBean == null ? null : mPaidBean.getCombo_expire_time();
    }

    private void requestAmount() {
        mGetRenewPackageAmountBiz.request(storetype, storeid, isExpire(), expireTime(), yearnum + "", comboid, mSelectBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.immediately_open_tv:
                // The agreement must be ticked and a price must have come back before an order is
                // requested.
                if (!mCheckBox.isChecked()) {
                    ToastUtil.show(this, "您尚未勾选同意定制化服务套餐认购协议！");
                    return;
                }
                if (mAmountBean == null) {
                    ToastUtil.show(this, "未获取到套餐信息，请重新选择！");
                    return;
                }
                // The order uses the current yearnum and selection, not the values inside
                // mAmountBean; its success opens the pay screen.
                mGetRenewfeePackagePayOrderBiz.request(storetype, storeid, isExpire(), expireTime(), yearnum + "", comboid, mSelectBean);
                break;
            case R.id.right_close:
                finish();
                break;
            case R.id.service_xy_tv:
                if (mAmountBean == null) {
                    ToastUtil.show(this, "未获取到套餐信息，请重新选择！");
                    return;
                }
                if (!isrequestserver) {
                    isrequestserver = true;
                    mGetPayPackageProvision.requestrenewPackage(storetype, storeid, isExpire(), expireTime(), yearnum + "", comboid, mSelectBean);
                }
                break;
        }
    }

    /**
     * The renewed items: each expansion pack with its monthly price, count and months.
     */
    private class BuyRenewDetailAdapter extends BaseAbsAdapter<MineRenewPackageAmountBean.ExtendListBean> {

        public BuyRenewDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_buy_standard_package_detail, null);
            TextView nametv = (TextView) view.findViewById(R.id.buy_name_tv);
            TextView numtv = (TextView) view.findViewById(R.id.buy_num_tv);
            MineRenewPackageAmountBean.ExtendListBean bean = getItem(position);
            nametv.setText(bean.getName() + " (" + bean.getMouth_price() + "元/月)");
            // Shows count times months from mAmountBean; for example, 2 packs over 12 months reads
            // 2个 * 12个月.
            numtv.setText(bean.getNum() + "个 * " + mAmountBean.getMouth_num() + "个月");
            numtv.setVisibility(View.VISIBLE);
            return view;
        }
    }
}

/*
 * Shows a bottom sheet that prices a chosen set of expansion packages and turns it into a payment
 * order. initialize reads the picked items and combo id from the intent and asks the server for
 * the amount. On success it fills the adapter, price, struck-through original price and expiry
 * line, and stores the reply in mSelectedPackages. That stored reply gates both buttons. The buy
 * button sends the reply's expiry and item list to the order request, and on success opens the
 * payment screen and closes this one. The agreement link fetches a URL and opens it in a page,
 * with a flag keeping a second request from starting while one is pending.
 */
package com.app.xmmj.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ShopServiceAgreementActivity;
import com.app.xmmj.mine.bean.MineExpansionPackageAmountBean;
import com.app.xmmj.mine.bean.MinePackageStandardBean;
import com.app.xmmj.mine.bean.OrderPackageBean;
import com.app.xmmj.mine.biz.GetExpansionPackageAmountBiz;
import com.app.xmmj.mine.biz.GetExpansionPackagePayOrderBiz;
import com.app.xmmj.mine.biz.GetPayPackageProvision;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买套餐底部弹窗
 */
public class MineExpansionBuyBottomPopActivity extends BaseActivity implements View.OnClickListener {

    private List<MinePackageStandardBean> mSelectdata = new ArrayList<>();
    private TextView mBuyBtn, mBuyTitletv, mBusTimetv, mBuyPricetv, mBuyTotalPricetv;
    private UnScrollListView mBuydetailList;
    private CheckBox mCheckBox;

    private BuyExpansionPackageDetailAdapter mDetailAdapter;
    /**
     * Items picked on the previous screen, replaced in initialize by the intent's
     * "extra:list_data"; the first element's type is forwarded to the payment screen.
     */
    private ArrayList<MinePackageStandardBean> mSelectBean = new ArrayList<>();
    /**
     * Server-priced reply; it stays null until the amount request succeeds, and both button
     * handlers refuse to act while it is null.
     */
    private MineExpansionPackageAmountBean mSelectedPackages;
    private GetExpansionPackageAmountBiz mGetExpansionPackageAmountBiz;
    private String comboid;
    private GetExpansionPackagePayOrderBiz mGetExpansionPackagePayOrderBiz;
    private GetPayPackageProvision mGetPayPackageProvision;
    /**
     * True while an agreement URL request is pending; both of its callbacks reset it so the link
     * can be tapped again.
     */
    private boolean isrequestserver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_expansion_buy_bottom_pop);
    }

    @Override
    protected void findView() {
        mBuyTitletv = (TextView) findViewById(R.id.buy_title_tv);
        mBuyPricetv = (TextView) findViewById(R.id.value_tv);
        mBuyTotalPricetv = (TextView) findViewById(R.id.value_describe_tv);
        mBuyBtn = (TextView) findViewById(R.id.immediately_open_tv);
        mBuydetailList = (UnScrollListView) findViewById(R.id.buy_name_view);
        mBusTimetv = (TextView) findViewById(R.id.buy_time_tv);
        mBusTimetv.setClickable(false);
        mBusTimetv.setFocusable(false);

        mDetailAdapter = new BuyExpansionPackageDetailAdapter(this);
        mBuydetailList.setAdapter(mDetailAdapter);
        mBuyBtn.setOnClickListener(this);
        findViewById(R.id.right_close).setOnClickListener(this);

        mCheckBox = (CheckBox) findViewById(R.id.check_box);
        findViewById(R.id.service_xy_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mSelectBean = getIntent().getParcelableArrayListExtra("extra:list_data");
        comboid = getIntent().getStringExtra("extra:id");
        // Without a combo id no request objects are created, but mSelectedPackages then stays
        // null, so the null checks in onClick stop both buttons before they reach the unset
        // request objects.
        if (TextUtils.isEmpty(comboid)) {
            return;
        }
        mGetExpansionPackageAmountBiz = new GetExpansionPackageAmountBiz(new GetExpansionPackageAmountBiz.Callback() {
            @Override
            public void onSuccess(MineExpansionPackageAmountBean mExpansionPackageAmountBean) {
                mSelectedPackages = mExpansionPackageAmountBean;
                // Rows come from the server's extent list in the reply, not from the intent's
                // selection.
                mDetailAdapter.setDataSource(mSelectedPackages.getExtent_list());
                mBuyPricetv.setText(mSelectedPackages.getTotal_amount() + "元");
                // The struck-through original price is twice the total: a total of "99" is parsed
                // to 99.0 and shown as "原价：￥198.0元".
                mBuyTotalPricetv.setText("原价：￥" + 2 * (Double.valueOf(mSelectedPackages.getTotal_amount())) + "元");
                mBuyTotalPricetv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // Keeps only the first ten characters of the expiry time, so the value must be at
                // least that long.
                mBusTimetv.setText("需购买到公司到期时间：" + mSelectedPackages.getCombo_expire_time().substring(0, 10));
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(MineExpansionBuyBottomPopActivity.this, msg);
            }
        });
        // Sent with the combo id and the picked items; every priced field on the sheet waits for
        // this reply.
        mGetExpansionPackageAmountBiz.request(comboid, mSelectBean);

        mGetExpansionPackagePayOrderBiz = new GetExpansionPackagePayOrderBiz(new GetExpansionPackagePayOrderBiz.Callback() {
            @Override
            public void onSuccess(OrderPackageBean data) {
                Intent intent = new Intent(MineExpansionBuyBottomPopActivity.this, MinePackageOpenPayActivity.class);
                intent.putExtra("extra:info", data);
                // The payment screen receives the type of the first picked item as its origin.
                intent.putExtra("extra:from_where", mSelectBean.get(0).getType());
                startActivity(intent);
                // Closing after the launch means going back from payment does not return to this
                // sheet.
                finish();
            }

            @Override
            public void onFailure(String msg, int code) {

            }
        });
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tick drawable follows the checked state.
                if (isChecked) {
                    mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);
                } else {
                    mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_none);
                }
            }
        });
        mCheckBox.setChecked(true);
        // The drawable is also set directly because the listener only fires when the state
        // actually changes, and the box may already have been checked.
        mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);

        mGetPayPackageProvision = new GetPayPackageProvision(new GetPayPackageProvision.Callback() {
            @Override
            public void onSuccess(String data) {
                isrequestserver = false;
                Intent intent = new Intent(MineExpansionBuyBottomPopActivity.this, ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title", "定制化服务套餐认购协议");
                intent.putExtra("extra:url", data);
                startActivity(intent);
            }

            @Override
            public void onFailure(String msg, int code) {
                isrequestserver = false;
                ToastUtil.show(MineExpansionBuyBottomPopActivity.this, msg);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.immediately_open_tv://立即开通
                // Agreement consent is checked before the package reply, so an unticked box is
                // reported first.
                if (!mCheckBox.isChecked()) {
                    ToastUtil.show(this, "您尚未勾选同意互啪互定制化服务套餐认购协议！");
                    return;
                }
                if (mSelectedPackages == null) {
                    ToastUtil.show(this, "未获取到套餐信息，请重新选择！");
                    return;
                }
                // The order uses the expiry time and item list from the amount reply rather than
                // the raw intent selection.
                mGetExpansionPackagePayOrderBiz.request(comboid, mSelectedPackages.getCombo_expire_time(), mSelectedPackages.getExtent_list());
                break;
            case R.id.right_close:
                finish();
                break;
            case R.id.service_xy_tv://协议

                if (mSelectedPackages == null) {
                    ToastUtil.show(this, "未获取到套餐信息，请重新选择！");
                    return;
                }
                // Taps while an agreement request is pending are ignored.
                if (!isrequestserver) {
                    isrequestserver = true;
                    mGetPayPackageProvision.requestExpansionPackage(comboid, mSelectBean);
                }

                break;
        }
    }

    /**
     * Rows for the priced items, each showing the name with its monthly price and the count times
     * the month count.
     */
    private class BuyExpansionPackageDetailAdapter extends BaseAbsAdapter<MineExpansionPackageAmountBean.ExtentListBean> {

        public BuyExpansionPackageDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_buy_standard_package_detail, null);
            TextView nametv = (TextView) view.findViewById(R.id.buy_name_tv);
            TextView numtv = (TextView) view.findViewById(R.id.buy_num_tv);
            MineExpansionPackageAmountBean.ExtentListBean bean = getItem(position);
            nametv.setText(bean.getName() + " (" + bean.getMouth_price() + "元/月)");
            // mSelectedPackages is set before setDataSource is called, so it is non-null whenever
            // rows exist; a num of 3 and month_num of 6 gives "3个 * 6个月".
            numtv.setText(bean.getNum() + "个 * " + mSelectedPackages.getMonth_num() + "个月");
            numtv.setVisibility(View.VISIBLE);
            return view;
        }
    }
}

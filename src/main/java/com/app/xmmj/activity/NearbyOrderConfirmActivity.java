/*
 * Confirms and submits an order for the goods passed in the intent. The "extra:comefrom" value
 * picks the mode: 0 shows the stored seat booking, and any other value loads the default address
 * and lets the user pick one through AddressChoiceActivity with request code 18. The total shown
 * is the sum of price times quantity, replaced by the stored seat price when that is larger. On a
 * successful order it opens the pay confirmation screen, clears the four stored booking values and
 * finishes.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.NearbyOrderConfrimAdapter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.AddressInfo;
import com.app.xmmj.biz.CreatOrderBiz;
import com.app.xmmj.biz.GetDefaultAddrBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Goods;

import java.math.BigDecimal;
import java.util.ArrayList;

// 附近 下单 页
public class NearbyOrderConfirmActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private NearbyOrderConfrimAdapter mAdapter;
    private ArrayList<Goods> mGoods;
    private TextView mTimeTv, mSeatTv, mPhoneTv, mContactTv, mTotalTv;
    /**
     * 0 means seat-booking mode with no address; any other value means address mode.
     */
    private int mType;
    /**
     * Starts as a new AddressInfo and may become null from the default-address callback; ordering
     * in address mode needs a non-empty address_id.
     */
    private AddressInfo mAddressInfo;
    private GetDefaultAddrBiz mGetDefaultAddrBiz;
    private CreatOrderBiz mCreatOrderBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.nearby_order_confirm_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list_view);
        findViewById(R.id.order_now_tv).setOnClickListener(this);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mSeatTv = (TextView) findViewById(R.id.seat_tv);
        mPhoneTv = (TextView) findViewById(R.id.phone_tv);
        mContactTv = (TextView) findViewById(R.id.contact_tv);
        mTotalTv = (TextView) findViewById(R.id.total_tv);
    }

    @Override
    protected void initialize() {
        mAddressInfo = new AddressInfo();
        mType = getIntent().getIntExtra("extra:comefrom", 0);
        mGoods = getIntent().getParcelableArrayListExtra("extra:menu_list");
        if (mType == 0) {
            findViewById(R.id.addr_layout).setVisibility(View.GONE);
            findViewById(R.id.contact_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.arraw_iv).setVisibility(View.INVISIBLE);
            mContactTv.setVisibility(View.GONE);
        } else {
            findViewById(R.id.addr_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.contact_layout).setVisibility(View.GONE);
            // Both layouts open the address chooser, whichever of them is visible.
            findViewById(R.id.addr_layout).setOnClickListener(this);
            findViewById(R.id.contact_layout).setOnClickListener(this);
            mContactTv.setVisibility(View.VISIBLE);
            mGetDefaultAddrBiz = new GetDefaultAddrBiz(new GetDefaultAddrBiz.OnGetDefaultAddrListener() {

                @Override
                public void onSuccess(AddressInfo addressInfo) {
                    // A null result means no default address, so the prompt to pick one is shown
                    // instead of the contact block.
                    mAddressInfo = addressInfo;
                    if (mAddressInfo != null) {
                        mPhoneTv.setText("手机号码：" + mAddressInfo.phone);
                        mContactTv.setText("联系人：" + mAddressInfo.name);
                        // In address mode the time label is reused for the address and the seat
                        // label is hidden.
                        mTimeTv.setText("地址：" + mAddressInfo.address);
                        findViewById(R.id.addr_layout).setVisibility(View.GONE);
                        findViewById(R.id.contact_layout).setVisibility(View.VISIBLE);
                        mSeatTv.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.addr_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.contact_layout).setVisibility(View.GONE);
                        mSeatTv.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFail(String errorMsg, int errorCode) {
                    ToastUtil.show(NearbyOrderConfirmActivity.this, errorMsg);
                }
            });
            mGetDefaultAddrBiz.request();
        }
        // These run right after the address request is started; if the callback arrives later it
        // overwrites the phone and time text.
        mPhoneTv.setText("手机号码：" + App.getInstance().getUserInfo().mobile);
        mTimeTv.setText("到店时间：" + DaoSharedPreferences.getInstance().getOnlineBookSeatTime());
        mSeatTv.setText("桌位信息：" + DaoSharedPreferences.getInstance().getOnlieBookSeat());
        mAdapter = new NearbyOrderConfrimAdapter(this);
        mListView.setAdapter(mAdapter);
        if (!CollectionUtil.isEmpty(mGoods)) {
            mAdapter.setDataSource(mGoods);
            // Example: prices 12.50 with quantity 2 and 8 with quantity 1 give 25.00 + 8 = 33.00.
            BigDecimal total = new BigDecimal(0.0);
            for (int k = 0; k < mGoods.size(); k++) {
                total = total.add(mGoods.get(k).goods_price.multiply(new BigDecimal(mGoods.get(k).goods_num)));
            }
            // An empty stored seat price means no minimum, so the goods total is shown; the total
            // text is set only when goods were passed.
            if (DaoSharedPreferences.getInstance().getOnlieBookSeatPrice().equals("")) {
                mTotalTv.setText("¥" + total);
            } else {
                // compareTo returns 1 only when the seat price is strictly larger: seat price 50
                // against 33.00 shows ¥50, seat price 30 shows ¥33.00.
                if (new BigDecimal(DaoSharedPreferences.getInstance().getOnlieBookSeatPrice()).compareTo(total) == 1) {
                    mTotalTv.setText("¥" + DaoSharedPreferences.getInstance().getOnlieBookSeatPrice());
                } else {
                    mTotalTv.setText("¥" + total);
                }
            }
        }

        mCreatOrderBiz = new CreatOrderBiz(new CreatOrderBiz.OnCreateListener() {

            @Override
            public void onGetSuccess(String payId) {
                ToastUtil.show(NearbyOrderConfirmActivity.this, "下单成功~");
                Intent intent = new Intent(NearbyOrderConfirmActivity.this, NearbyPayConfirmActivity.class);
                intent.putExtra("extra:pay_id", payId);
                intent.putExtra("extra:goods_list", mGoods);
                // The seat price is read here before the stored booking values are cleared below,
                // so this line must stay ahead of the clearing.
                intent.putExtra("extra:seat_info", DaoSharedPreferences.getInstance().getOnlieBookSeatPrice());
                startActivity(intent);
                DaoSharedPreferences.getInstance().setOnlineBookSeat("");
                DaoSharedPreferences.getInstance().setOnlineBookSeatTime("");
                DaoSharedPreferences.getInstance().setOnlineBookSeatServiceTime("");
                DaoSharedPreferences.getInstance().setOnlineBookSeatPrice("");
                // Closing this screen means going back does not lead to a page whose booking
                // values were just cleared.
                finish();
            }

            @Override
            public void onGetFail(String errorMsg, int errorCode) {
                ToastUtil.show(NearbyOrderConfirmActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择地址回来
        if (requestCode == 18 && data != null) {
            mAddressInfo = data.getParcelableExtra("extra:addressInfo");
            findViewById(R.id.addr_layout).setVisibility(View.GONE);
            findViewById(R.id.contact_layout).setVisibility(View.VISIBLE);
            mPhoneTv.setText("手机号码：" + mAddressInfo.phone);
            mContactTv.setText("联系人：" + mAddressInfo.name);
            mTimeTv.setText("地址：" + mAddressInfo.address);
            mSeatTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_now_tv:
                // Seat-booking mode sends an empty address id; both modes send an empty second
                // argument and the stored service time.
                if (mType == 0)
                    mCreatOrderBiz.request(mGoods, "", DaoSharedPreferences.getInstance()
                            .getOnlineBookSeatServiceTime(), "");
                else {
                    // Address mode blocks the order until an address with an id has been loaded or
                    // picked.
                    if (mAddressInfo == null || TextUtils.isEmpty(mAddressInfo.address_id)) {
                        ToastUtil.show(this, "请选择地址");
                        return;
                    }
                    mCreatOrderBiz.request(mGoods, "", DaoSharedPreferences.getInstance()
                            .getOnlineBookSeatServiceTime(), mAddressInfo.address_id);
                }

                break;
            // Both the contact block and the address prompt open the same chooser, so a chosen
            // address can be changed later.
            case R.id.contact_layout:
                // 选择地址
                startActivityForResult(AddressChoiceActivity.class, 18);
                break;
            case R.id.addr_layout:
                // 选择地址
                startActivityForResult(AddressChoiceActivity.class, 18);
                break;
        }
    }
}

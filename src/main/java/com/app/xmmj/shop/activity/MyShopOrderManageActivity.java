package com.app.xmmj.shop.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ScreenUtil;
import com.app.xmmj.R;
import com.app.xmmj.mine.bean.SellerOrderUnreadBean;
import com.app.xmmj.shop.bean.MyShopOrderType;
import com.app.xmmj.shop.fragment.MyShopAfterSalesOrderFragment;
import com.app.xmmj.shop.fragment.MyShopAllOrderFragment;
import com.app.xmmj.shop.fragment.MyShopDeliveryOrderFragment;
import com.app.xmmj.shop.fragment.MyShopFinishOrderFragment;
import com.app.xmmj.shop.fragment.MyShopUnDeliveryOrderFragment;
import com.app.xmmj.shop.fragment.MyShopUnPayOrderFragment;
import com.app.xmmj.shop.widget.MyShopSlidePagerCommon;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺订单管理(卖家): the shop's orders by status, one tab each (all, to pay, to ship, shipped,
 * finished, after-sales), with each tab's unread count. The tab fragments ask this screen for the
 * shop id and hand it the counts they fetch.
 */
public class MyShopOrderManageActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Order must match the fragments in buildViewPager and the indexes in upMsgtv.
     */
    private static final String[] TAB_NAMES = {"全部", "待付款", "待发货", "已发货", "已完成", "售后"};

    private MyShopSlidePagerCommon mSlidePagerCommon;
    private String mStoreId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_shop_order_manage_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("订单管理").build();
    }

    @Override
    protected void initialize() {
        // Null if the caller gave no shop id; the tab fragments read it through getStoreId.
        mStoreId = getIntent().getStringExtra("extra:shop_id");
        mSlidePagerCommon = new MyShopSlidePagerCommon(this);
        List<MyShopOrderType> tabs = new ArrayList<>();
        for (String name : TAB_NAMES) {
            MyShopOrderType type = new MyShopOrderType();
            type.name = name;
            tabs.add(type);
        }
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), tabs,
                (HorizontalScrollView) findViewById(R.id.radio_hs));
        ImageView cursor = (ImageView) findViewById(R.id.cursor_iv);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cursor.getLayoutParams();
        // The cursor is a quarter of the screen wide, e.g. 1080 px gives 270. The six tabs sit in
        // radio_hs, a HorizontalScrollView.
        params.width = ScreenUtil.getInstance().getScreenWidth() / 4;
        cursor.setLayoutParams(params);
        mSlidePagerCommon.addCursor(cursor);
        // Tab n shows fragment n; the fragments read the shop id from getStoreId().
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), (ViewPager) findViewById(R.id.pager_view),
                new MyShopAllOrderFragment(), new MyShopUnPayOrderFragment(), new MyShopUnDeliveryOrderFragment(),
                new MyShopDeliveryOrderFragment(), new MyShopFinishOrderFragment(), new MyShopAfterSalesOrderFragment());
        // Shows the caller's counts at once; a missing extra is null and ignored by upMsgtv.
        upMsgtv((SellerOrderUnreadBean) getIntent().getParcelableExtra("extra:seller_order_unread_msg"));
        int index = getIntent().getIntExtra("extra:orderType", 0);
        // 0 is already the first tab. Values outside 1–5, e.g. 6 or -1, are ignored.
        if (index > 0 && index < TAB_NAMES.length) {
            ((ViewPager) findViewById(R.id.pager_view)).setCurrentItem(index);
        }
    }

    /**
     * Read by the tab fragments when they load orders.
     */
    public String getStoreId() {
        return mStoreId;
    }

    /**
     * 更新各状态的未读数
     */
    public void upMsgtv(SellerOrderUnreadBean bean) {
        // Counts handed over before initialize has built the pager are dropped.
        if (bean == null || mSlidePagerCommon == null) {
            return;
        }
        // Index n is tab n of TAB_NAMES; a count of 0 is shown as "0".
        mSlidePagerCommon.setUnreadNum(0, String.valueOf(bean.getSeller_order_all_count()));
        mSlidePagerCommon.setUnreadNum(1, String.valueOf(bean.getPrepare_pay_count()));
        mSlidePagerCommon.setUnreadNum(2, String.valueOf(bean.getPrepare_delivery_count()));
        mSlidePagerCommon.setUnreadNum(3, String.valueOf(bean.getBeen_shipped_count()));
        mSlidePagerCommon.setUnreadNum(4, String.valueOf(bean.getSeller_done_count()));
        mSlidePagerCommon.setUnreadNum(5, String.valueOf(bean.getAfter_sales_count()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}

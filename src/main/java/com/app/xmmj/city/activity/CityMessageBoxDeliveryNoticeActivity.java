/*
 * Shows one kind of order notice and opens the matching order detail screen when a notice is
 * tapped. The kind is chosen by the integer extra "extra:order_message_type" from the launching
 * intent. initialize reads the type, builds the adapter with it, sets the title and loads the
 * list, and pulling down reloads the same list. Each non-empty reply replaces the whole list, and
 * there is no paging.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityMessageBoxDeliveryNoticeAdpter;
import com.app.xmmj.city.bean.CityOrderBean;
import com.app.xmmj.city.bean.MessageBoxDeliveryNoticeBean;
import com.app.xmmj.city.biz.MessageBoxDeliveryNoticeBiz;
import com.app.xmmj.shop.activity.MyShopOrderDetailActivity;
import com.app.xmmj.shop.bean.Order;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxDeliveryNoticeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private CityMessageBoxDeliveryNoticeAdpter mAdapter;
    private List<MessageBoxDeliveryNoticeBean> mDeliveryList = new ArrayList<>();
    private MessageBoxDeliveryNoticeBiz mBiz;
    private TextView mTitleTv;
    /**
     * Message type code, which stays 0 when the intent has no extras. 0 matches no case below, so
     * the title stays generic and nothing is loaded.
     */
    private int mType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_message_box_delivery_notice_activity);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnItemClickListener(this);

        mTitleTv = (TextView) findViewById(R.id.title_tv);
    }

    @Override
    protected void initialize() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt("extra:order_message_type", 0);
        }
        // The adapter is created here rather than in findView because it needs mType, which is
        // only known after the intent has been read.
        mAdapter = new CityMessageBoxDeliveryNoticeAdpter(this, mType);
        mListView.setAdapter(mAdapter);

        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);

        mBiz = new MessageBoxDeliveryNoticeBiz(new MessageBoxDeliveryNoticeBiz.GetDeliveryNoticeListener() {

            @Override
            public void onSuccess(List<MessageBoxDeliveryNoticeBean> ordersList) {

                // Replaces rather than appends, because the list is cleared and refilled with the
                // reply. An empty reply leaves the previous rows on screen and shows no message.
                mListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(ordersList)) {
                    mDeliveryList.clear();
                    mDeliveryList.addAll(ordersList);
                    mAdapter.setDataSource(mDeliveryList);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxDeliveryNoticeActivity.this, error);

            }
        });

        settingTitle();
        request();

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        request();
    }

    /**
     * Loads the notices for the current message type; other types load nothing.
     */
    private void request() {
        // Only 130, 160, 161 and 240 reach a loader. Types 100, 101, 200 and 220 get a title in
        // settingTitle but no request.
        switch (mType) {
            case 240:
                mBiz.confirmMessage();
                break;
            case 130:
                mBiz.deliveryNotice();
                break;
            case 160:
            case 161:
                mBiz.refundNotice();
                break;
        }
    }

    private void settingTitle() {
        // Generic title, used when mType matches none of the cases, including the default 0.
        String str = "通知";
        switch (mType) {
            case 100:
            case 101:
            case 200:
                str = "订单取消通知";
                break;
            case 130:
                str = "发货通知";
                break;
            case 160:
            case 161:
                str = "退款通知";
                break;
            case 220:
            case 240:
                str = "确认收货通知";
                break;
        }

        // mTitleTv must already have been found in findView, since this runs from initialize.
        mTitleTv.setText(str);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the parent view, so the position needs no adjustment for extra
        // rows at the top.
        MessageBoxDeliveryNoticeBean bean = (MessageBoxDeliveryNoticeBean) parent.getItemAtPosition(position);

        // Types 100, 101, 130, 160 and 161 open the city order detail with a CityOrderBean. Types
        // 200, 220 and 240 open the shop order detail with an Order, and any other type ignores
        // the tap.
        switch (mType) {
            case 100:
            case 101:
            case 130:
            case 160:
            case 161:
                CityOrderBean orderBean = new CityOrderBean();
                // Concatenating with an empty string turns order_id into text, whatever its type
                // in the notice bean.
                orderBean.order_id = "" + bean.order_id;

                Intent intent = new Intent();
                intent.setClass(this, CityOrderDetailActivity.class);
                intent.putExtra("extra:orderItem", orderBean);
                startActivity(intent);

                break;
            case 200:
            case 220:
            case 240:
                Order order = new Order();
                order.order_id = "" + bean.order_id;

                Intent intent1 = new Intent();
                intent1.setClass(this, MyShopOrderDetailActivity.class);
                intent1.putExtra("extra:orderItem", order);
                startActivity(intent1);

                break;
        }
    }

    /**
     * Left empty, so reaching the end of the list loads nothing more.
     */
    @Override
    public void onLastItemVisible() {

    }
}

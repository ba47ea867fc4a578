/*
 * Loads refund reason messages into a pull-to-refresh list through MessageBoxRefundReasonListBiz
 * and opens the shop order detail for a tapped row. The first load in initialize and every pull to
 * refresh send the same request with no paging. The success callback then replaces the contents of
 * mRefundReasonList with the reply.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityMessageBoxRefundReasonAdpter;
import com.app.xmmj.city.bean.MessageBoxRefundReasonBean;
import com.app.xmmj.city.biz.MessageBoxRefundReasonListBiz;
import com.app.xmmj.shop.activity.MyShopOrderDetailActivity;
import com.app.xmmj.shop.bean.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: CityMessageBoxRefundReasonActivity
 * @Description: 查询退款原因
 */
public class CityMessageBoxRefundReasonActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener
{
	private PullToRefreshListView mListView;

	private CityMessageBoxRefundReasonAdpter mAdapter;
	private MessageBoxRefundReasonListBiz mBiz;

	private List<MessageBoxRefundReasonBean> mRefundReasonList = new ArrayList<MessageBoxRefundReasonBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag)
	{
		setContentView(R.layout.city_message_box_refund_reason_activity);
	}

	@Override
	protected void findView()
	{
		mListView = (PullToRefreshListView) findViewById(R.id.message_lv);

		mAdapter = new CityMessageBoxRefundReasonAdpter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);

	}

	@Override
	protected void initialize()
	{
		mBiz = new MessageBoxRefundReasonListBiz(new MessageBoxRefundReasonListBiz.GeOrderMessageListListener()
		{

			@Override
			public void onSuccess(List<MessageBoxRefundReasonBean> msgList)
			{
				mListView.onRefreshComplete();
				// The list is cleared only when the reply has rows, so an empty reply keeps the
				// rows already shown.
				if (!CollectionUtil.isEmpty(msgList))
				{
					mRefundReasonList.clear();
					mRefundReasonList.addAll(msgList);
					mAdapter.setDataSource(mRefundReasonList);
				}
			}

			@Override
			public void onFail(String msg, int code)
			{
				mListView.onRefreshComplete();
				ToastUtil.show(CityMessageBoxRefundReasonActivity.this, msg);
			}

		});
		mBiz.request();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// No clearing here; the success callback replaces the rows once the reply arrives.
		mBiz.request();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The bean comes from the parent AdapterView, so the position is resolved through the
		// list's adapter instead of being used as an index into mRefundReasonList.
		MessageBoxRefundReasonBean item = (MessageBoxRefundReasonBean) parent.getItemAtPosition(position);
		// Only order_id is set on the new Order, turned into a string by appending an empty
		// string. The Order then goes to the detail screen under extra:orderItem.
		Order order = new Order();
		order.order_id = item.order_id + "";
		Intent intent = new Intent();
		intent.setClass(this, MyShopOrderDetailActivity.class);
		intent.putExtra("extra:orderItem", order);
		startActivity(intent);
	}

}

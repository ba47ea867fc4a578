/*
 * Lists order messages in a pull-to-refresh view and opens the detail screen that matches each
 * message's code. findView attaches the adapter and sets this activity as the refresh and click
 * listener. initialize builds the biz whose callback fills mOrderMessageList, and onRefresh
 * empties that list before asking again, so after a refresh it holds only the newest reply. The
 * callbacks use mListView and mAdapter, so findView must have run before a reply arrives.
 */
package com.app.xmmj.city.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityMessageBoxOrderMessageAdapter;
import com.app.xmmj.city.bean.MessageBoxOrderMessageListBean;
import com.app.xmmj.city.biz.MessageBoxOrderMessageListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: CityMessageBoxOrderMessageActivity
 * @Description: 城市订单信息
 */
public class CityMessageBoxOrderMessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener
{
	private PullToRefreshListView mListView;

	private CityMessageBoxOrderMessageAdapter mAdapter;

	private MessageBoxOrderMessageListBiz mBiz;

	/**
	 * Rows gathered by the biz callback and handed to the adapter; onRefresh empties it before
	 * each new request.
	 */
	private List<MessageBoxOrderMessageListBean> mOrderMessageList = new ArrayList<MessageBoxOrderMessageListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag)
	{
		setContentView(R.layout.city_message_box_order_message_activity);
	}

	@Override
	protected void findView()
	{
		mListView = (PullToRefreshListView) findViewById(R.id.message_lv);

		mAdapter = new CityMessageBoxOrderMessageAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initialize()
	{
		// The listener is built once here and serves both the first load and every refresh, since
		// onRefresh only calls request on this same biz.
		mBiz = new MessageBoxOrderMessageListBiz(new MessageBoxOrderMessageListBiz.GeOrderMessageListListener()
		{

			@Override
			public void onSuccess(List<MessageBoxOrderMessageListBean> msgList)
			{
				mListView.onRefreshComplete();
				if (!CollectionUtil.isEmpty(msgList))
				{
					mOrderMessageList.addAll(msgList);
					mAdapter.setDataSource(mOrderMessageList);
				}

				// The empty layout follows the adapter's data rather than this reply, so an empty
				// reply shows it only when the adapter has no rows.
				if (!CollectionUtil.isEmpty(mAdapter.getDataSource()))
				{
					findViewById(R.id.emptyLay).setVisibility(View.GONE);
				}
				else
				{
					findViewById(R.id.emptyLay).setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFail(String msg, int code)
			{
				// The refresh indicator is stopped on failure as well as on success, and the rows
				// already shown are left in place.
				mListView.onRefreshComplete();
				ToastUtil.show(CityMessageBoxOrderMessageActivity.this, msg);
			}

		});

		mBiz.request();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> listView)
	{
		if (!CollectionUtil.isEmpty(mOrderMessageList))
		{
			mOrderMessageList.clear();
		}
		mBiz.request();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		MessageBoxOrderMessageListBean item = (MessageBoxOrderMessageListBean) parent.getItemAtPosition(position);

		// A position with no bean behind it gives null, and the click then opens nothing.
		if (item == null)
		{
			return;
		}
		Log.e("code:", item.code + "___");

		Bundle bundle = new Bundle();

		// the message code decides which detail screen is opened
		switch (item.code)
		{
		// Codes 100, 101, 130, 160, 161, 200, 220 and 240 all open the delivery notice screen with
		// the code under extra:order_message_type, so a message with code 161 opens it with 161.
		// Codes 140, 250, 251 and 260 open their own screens with no extras, and any other code
		// does nothing.
		case 100:
		case 101:
		case 130:
			bundle.putInt("extra:order_message_type", item.code);
			startIntent(CityMessageBoxDeliveryNoticeActivity.class, bundle);
			break;
		case 160:
		case 161:
			bundle.putInt("extra:order_message_type", item.code);
			startIntent(CityMessageBoxDeliveryNoticeActivity.class, bundle);
			break;
		case 140:
			startIntent(CityMessageBoxBusinessReplyActivity.class);
			break;
		case 200:
		case 240:
			bundle.putInt("extra:order_message_type", item.code);
			startIntent(CityMessageBoxDeliveryNoticeActivity.class, bundle);
			break;
		case 250:
		case 251:
			startIntent(CityMessageBoxBuyerAppraiseActivity.class);
			break;
		case 220:
			bundle.putInt("extra:order_message_type", item.code);
			startIntent(CityMessageBoxDeliveryNoticeActivity.class, bundle);
			break;
		case 260:
			startIntent(CityMessageBoxRefundReasonActivity.class);
			break;
		default:
			break;
		}

	}
}

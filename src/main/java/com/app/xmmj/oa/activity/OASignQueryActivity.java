/*
 * Shows a list of attendance sign-in records for the time range, member ids and title passed in
 * the launching intent. The first query runs with no condition. Tapping the title opens a popup of
 * query conditions, and picking a row closes it and reruns the query with that row's position as
 * the flag. Tapping a record opens a second popup listing that record's per-day entries, and its
 * confirm button closes it. Both the record list and the condition list report clicks to the same
 * onItemClick, which tells them apart by the parent view.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OASignQueryAdapter;
import com.app.xmmj.oa.adapter.OASignQueryDetailAdapter;
import com.app.xmmj.oa.bean.OASignQueryBean;
import com.app.xmmj.oa.biz.OASignQueryBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * FileName: OASignQueryActivity <br>
 * 员工签到列表和查询 <br>
 *
 */
public class OASignQueryActivity extends BaseActivity implements OASignQueryBiz.OnCallbackListener, View.OnClickListener,
		AdapterView.OnItemClickListener
{

	private PullToRefreshListView mListView;
	private OASignQueryAdapter mAdapter;

	private ListView mLvCondition, mLvDetail;
	private TextView mTvDate, mBtnSure;

	/**
	 * Filled once from the intent extras and reused unchanged by every request.
	 */
	private String mStartTime, mEndTime, mMemberIds;

	private OASignQueryBiz mSignQueryBiz;
	private OASignQueryDetailAdapter mDetailAdapter;

	/**
	 * Holds the latest result. It is cleared and refilled on each success, so results replace the
	 * list rather than append to it.
	 */
	private List<OASignQueryBean> mDatas;

	private LayoutInflater mInflater;

	private PopupView mPopupCondition, mPopupDetail;

	private TitleBuilder mTitleBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag)
	{
		setContentView(R.layout.oa_activity_list2);
	}

	@Override
	protected void findView()
	{
		mListView = (PullToRefreshListView) findViewById(R.id.department_list);
		mListView.setOnItemClickListener(this);
		// Pull-to-refresh is turned off, so the list reloads only when a condition is picked.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	protected void initialize()
	{
		Bundle bundle = getIntent().getExtras();
		mStartTime = bundle.getString("extra:start_time");
		mEndTime = bundle.getString("extra:end_time");
		mMemberIds = bundle.getString("extra:id");
		// When the title extra is missing or empty, the default list title is shown instead.
		String title = bundle.getString("extra:title");

		mTitleBuilder = new TitleBuilder(this);
		if (TextUtils.isEmpty(title))
		{
			mTitleBuilder.setTitleText("签到列表");
		}
		else
		{
			mTitleBuilder.setTitleText(title);
		}
		mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleImage(R.drawable.oa_icon_arrow_black_drop_down)
				.setTitleOnClickListener(this).build();

		mSignQueryBiz = new OASignQueryBiz(this);
		mDatas = new ArrayList<OASignQueryBean>();
		mAdapter = new OASignQueryAdapter(this);
		mListView.setAdapter(mAdapter);

		// A null flag means the first query applies no condition.
		setRequest(null);

		// The inflater must be set before initCondition and initDetail run, because both inflate
		// their popup layouts with it.
		mInflater = LayoutInflater.from(this);

		initCondition();
		initDetail();
	}

	private void setRequest(String flag)
	{
		mSignQueryBiz.request(mStartTime, mEndTime, mMemberIds, null, flag);
	}

	private void initCondition()
	{
		View view = mInflater.inflate(R.layout.oa_popup_sign_query_conditions, null);
		mLvCondition = (ListView) view.findViewById(R.id.popup_list);
		mPopupCondition = new PopupView(this, view);

		// Any touch on the popup's root view dismisses it. Returning false leaves the event
		// unconsumed.
		view.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				mPopupCondition.dismissView();
				return false;
			}
		});
		
		String[] conditions = getResources().getStringArray(R.array.oa_sign_query);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.oa_item_text, R.id.text,
				Arrays.asList(conditions));
		mLvCondition.setAdapter(adapter);
		// This activity also listens to the record list, so onItemClick checks the parent to see
		// which list was tapped.
		mLvCondition.setOnItemClickListener(this);
	}

	private void initDetail()
	{
		View view = mInflater.inflate(R.layout.oa_popup_sign_query_details, null);
		mLvDetail = (ListView) view.findViewById(R.id.popup_list);
		mTvDate = (TextView) view.findViewById(R.id.popup_date);
		mBtnSure = (TextView) view.findViewById(R.id.popup_sure);
		mBtnSure.setOnClickListener(this);

		mDetailAdapter = new OASignQueryDetailAdapter(this);
		mLvDetail.setAdapter(mDetailAdapter);

		mPopupDetail = new PopupView(this, view);
	}

	@Override
	public void onSuccess(List<OASignQueryBean> datas)
	{
		// The list is refilled from a fresh copy of the result and then handed to the adapter
		// again.
		mDatas.clear();
		mDatas.addAll(datas);
		mAdapter.setDataSource(mDatas);
	}

	@Override
	public void onFailure(String message, int errorCode)
	{
		// Prefixing "" shows a null message as "null" instead of passing null.
		ToastUtil.show(this, "" + message);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.left_tv:
			finish();
			break;

		case R.id.title_btn:
			mPopupCondition.showView(view);
			break;

		case R.id.popup_sure:
			mPopupDetail.dismissView();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The wrapper's inner list from getRefreshableView() is what gets compared, not the
		// PullToRefreshListView itself.
		if (parent == mListView.getRefreshableView())
		{

			OASignQueryBean bean = (OASignQueryBean) parent.getItemAtPosition(position);
			ArrayList<OASignQueryBean.Dates> details = bean.data;
			// A record with a null or empty day list shows a toast instead of an empty detail
			// popup.
			if (details != null && details.size() > 0)
			{
				mTvDate.setText(TextUtils.isEmpty(bean.date) ? "" : bean.date);
				mDetailAdapter.setDataSource(details);
				// The popup is shown relative to the tapped list view.
				mPopupDetail.showView(parent);
			}
			else
			{
				ToastUtil.show(this, "没有签到信息");
			}
		}
		else if (parent == mLvCondition)
		{
			mPopupCondition.dismissView();
			// The row index is sent as the flag, so the third condition row sends "2".
			setRequest(String.valueOf(position));
		}
	}

}

/*
 * Fetches the current user's promotion income records once and shows them in a list, or an
 * empty-state text when none come back. initialize builds the request object with a callback and
 * fires it at once. On success each income record is converted into a PromotionRecord so that
 * MyPromotionRecordAdapter can render it; a failure only shows the server message as a toast. The
 * callback uses the views assigned in findView, so those must be set before a response arrives.
 */
package com.app.xmmj.city.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyPromotionRecordAdapter;
import com.app.xmmj.bean.PromotionIncomeRecord;
import com.app.xmmj.bean.PromotionRecord;
import com.app.xmmj.biz.GetMyPromotionIncomeRecordBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推广收益总收入
 */
public class CityPromotionIncomeRecordFragment extends BaseFragment{

	private ListView mListView;
	private MyPromotionRecordAdapter mAdapter;
	private TextView mEmptyView;

	private GetMyPromotionIncomeRecordBiz myPromotionRecordBiz;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
		return inflater.inflate(R.layout.my_promotion_income_record_frament, container, false);
	}

	@Override
	protected void findView() {
		mEmptyView = (TextView)findViewById(R.id.blank_tv);
		mListView = (ListView)findViewById(R.id.list_view);
		mAdapter = new MyPromotionRecordAdapter(getActivity());
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void initialize() {
		myPromotionRecordBiz = new GetMyPromotionIncomeRecordBiz(
				new GetMyPromotionIncomeRecordBiz.OnGetImcomeListener() {
			@Override
			public void onGetIncomeSuccess(List<PromotionIncomeRecord> incomeRecords) {
				// Five fields are copied per item, and paytime goes into regtime, so the adapter's
				// time slot shows the payment time here.
				List<PromotionRecord> records = new ArrayList<>();
				if (!CollectionUtil.isEmpty(incomeRecords)) {
					mEmptyView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					for (int i = 0; i < incomeRecords.size(); i++) {
						PromotionRecord record = new PromotionRecord();
						record.member_id = incomeRecords.get(i).member_id;
						record.p_member_id = incomeRecords.get(i).p_member_id;
						record.phone = incomeRecords.get(i).phone;
						record.regtime = incomeRecords.get(i).paytime;
						record.status = incomeRecords.get(i).status;
						records.add(record);
					}
					mAdapter.setDataSource(records);
				}else{
					mEmptyView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onIncomeFail(String message, int resultCode) {
				// A failure changes no visibility, so the screen stays as it was before the
				// request.
				ToastUtil.show(getActivity(), message);
			}
		});
		// One request per initialize call; there is no paging or refresh here.
		myPromotionRecordBiz.request();
	}
}

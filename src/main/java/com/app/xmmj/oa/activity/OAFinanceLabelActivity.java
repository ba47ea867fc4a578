/*
 * Shows a two-level picker for finance statistics labels and returns the chosen pair to the
 * caller. The top list is fixed to all, income and expense. The second list holds categories
 * loaded through GetFinanceTypeListBiz. The intent extras "lable" and "secondlable" seed the title
 * and the highlighted rows. Picking a top row repaints the highlight and, for income or expense,
 * requests categories. The success callback fills the second adapter, and picking a second row
 * sets an OK result with both choices and finishes.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAFinanceTypeListBean;
import com.app.xmmj.oa.biz.GetFinanceTypeListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * OA-财务-财务统计标签分类
 */
public class OAFinanceLabelActivity extends BaseActivity {

	/**
	 * 分类项组ListView
	 */
	private ListView groupTypeLv;
	/**
	 * 二级分类项组ListView
	 */
	private ListView groupSecondTypeLv;
	/**
	 * 适配器
	 */
	private OAFinaceLabelAdapter adapter;

	/**
	 * Backs the second list; it is refilled only from the biz success callback.
	 */
	private OAFinaceLabelSecondAdapter mSecondAdapter;

	/**
	 * Fixed top-level choices; list positions 1 and 2 are used directly as the last request
	 * argument, so the order matters.
	 */
	private List<String> mList = new ArrayList<>();

	private List<OAFinanceTypeListBean> mSecondList = new ArrayList<>();

	/**
	 * 标签类型
	 */
	private String lable;
	/**
	 * 二级类型
	 */
	private String mSecondLable;

	/**
	 * 分类类型Biz
	 */
	private GetFinanceTypeListBiz mGetTypeBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.finance_choice_group_type_activity);
		// Stretches the window to full width and height.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void findView() {
		mList = new ArrayList<>();
		mList.add("全部");
		mList.add("收入");
		mList.add("支出");

		// Both extras are shown in the title and used as the initial highlight keys for the two
		// adapters.
		lable = getIntent().getStringExtra("lable");
		mSecondLable = getIntent().getStringExtra("secondlable");

		groupTypeLv = (ListView) findViewById(R.id.group_type_lv);
		adapter = new OAFinaceLabelAdapter(this);
		groupTypeLv.setAdapter(adapter);
		adapter.setLable(lable);
		adapter.setDataSource(mList);

		((TextView) findViewById(R.id.title_tv)).setText(lable + "-"
				+ mSecondLable);
		groupTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent resultIntent = new Intent();
				((TextView) findViewById(R.id.title_tv)).setText(mList
						.get(position)
						+ "-"
						+ mSecondLable);
				// The adapter highlights the row whose text equals this label, so storing it
				// before notifyDataSetChanged moves the highlight.
				adapter.setLable(mList.get(position));
				// Position 0 sends no request, so the second list keeps whatever categories were
				// loaded before. For example, choosing expense at position 2 calls request with
				// last argument 2.
				switch (position) {
				case 0:
					break;
				case 1:
					// mGetTypeBiz is only assigned in initialize, so it must have run before a row
					// here is clicked.
					mGetTypeBiz.request(1, 1000, 1, 1);
					break;
				case 2:
					mGetTypeBiz.request(1, 1000, 1, 2);
					break;
				}
				adapter.notifyDataSetChanged();
			}
		});
		// Tapping the container finishes without calling setResult, so the caller gets
		// RESULT_CANCELED.
		findViewById(R.id.container).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		groupSecondTypeLv = (ListView) findViewById(R.id.group_second_type_lv);
		mSecondAdapter = new OAFinaceLabelSecondAdapter(this);
		groupSecondTypeLv.setAdapter(mSecondAdapter);
		groupSecondTypeLv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						((TextView) findViewById(R.id.title_tv)).setText(adapter
								.getLable()
								+ "-"
								+ mSecondAdapter.getDataSource()
										.get(position).getCategory_name());

						Intent resultIntent = new Intent();
						// The top label comes from the adapter, so it reflects the last top row
						// clicked or else the original extra.
						resultIntent.putExtra(
								"extra:finance_choice_type",
								adapter.getLable());
						// The bean is cast to Parcelable for putExtra, so OAFinanceTypeListBean
						// must implement it or this throws ClassCastException.
						resultIntent.putExtra(
								"extra:finance_choice_second_type", (Parcelable) mSecondAdapter
										.getDataSource().get(position));
						setResult(Activity.RESULT_OK, resultIntent);
						OAFinanceLabelActivity.this.finish();
					}
				});
	}

	@Override
	protected void initialize() {
		mGetTypeBiz = new GetFinanceTypeListBiz(new GetFinanceTypeListBiz.OnListener() {
			@Override
			public void onSuccess(List<OAFinanceTypeListBean> oaDepartmentBeans) {
				// A fresh list is built on each success, so earlier categories never mix with the
				// new ones.
				mSecondList = new ArrayList<>();
				OAFinanceTypeListBean bean = new OAFinanceTypeListBean();
				bean.setId("0");
				bean.setCategory_name("全部");
				// A synthetic "all" entry with id "0" always heads the list. For example, three
				// server items give four rows, while a null or empty result gives only the "all"
				// row.
				if (oaDepartmentBeans != null && oaDepartmentBeans.size() > 0) {
					mSecondList.addAll(oaDepartmentBeans);
					mSecondList.add(0,bean);
				} else {
					mSecondList.add(bean);
				}
				// The second label is set before the data so rows render with the highlight
				// already known.
				mSecondAdapter.setSecondLable(mSecondLable);
				mSecondAdapter.setDataSource(mSecondList);
			}

			@Override
			public void onFail(String errMsg, int errCode) {
			}
		});
	}

	/**
	 * Renders the fixed top choices and highlights the one equal to lable with blue text on white,
	 * while other rows get grey text on the app background.
	 */
	public class OAFinaceLabelAdapter extends BaseAbsAdapter<String> {

		private String lable;

		public void setLable(String lable) {
			this.lable = lable;
		}

		public String getLable() {
			return lable;
		}

		public OAFinaceLabelAdapter(Context context) {
			super(context);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String type = (String) getItem(position);
			Holder holder;
			View view;

			// Rows are recycled through the Holder tag, so both highlight branches must reset
			// color and background.
			if (convertView == null) {
				holder = new Holder();
				view = mInflater.inflate(R.layout.item_choice_finance_type,
						null);
				holder.warehouseTypeNameTv = (TextView) view
						.findViewById(R.id.warehouse_type_name_tv);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (Holder) view.getTag();
			}

			holder.warehouseTypeNameTv.setText(type);

			if (lable.equals(type)) {
				holder.warehouseTypeNameTv.setTextColor(mContext.getResources()
						.getColor(R.color.blue_txt));
				view.setBackgroundResource(R.color.white);
			} else {
				holder.warehouseTypeNameTv.setTextColor(mContext.getResources()
						.getColor(R.color.commo_grey_color));
				view.setBackgroundResource(R.color.app_background);
			}
			return view;
		}

		private final class Holder {
			public TextView warehouseTypeNameTv;
		}
	}
	
	/**
	 * Renders category beans by name and marks the one whose name equals msecondable with blue
	 * text and a visible check tip.
	 */
	public class OAFinaceLabelSecondAdapter extends BaseAbsAdapter<OAFinanceTypeListBean> {

		private String msecondable;

		public void setSecondLable(String lable) {
			this.msecondable = lable;
		}

		public String getMsecondable() {
			return msecondable;
		}

		public void setMsecondable(String msecondable) {
			this.msecondable = msecondable;
		}

		public OAFinaceLabelSecondAdapter(Context context) {
			super(context);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OAFinanceTypeListBean type = (OAFinanceTypeListBean) getItem(position);
			Holder holder;
			View view;

			if (convertView == null) {
				holder = new Holder();
				view = mInflater.inflate(R.layout.item_choice_finance_second_type, null);
				holder.financeSecondTypeNameTv = (TextView) view.findViewById(R.id.finance_second_type_name_tv);
				holder.financeSecondTipstv = (TextView) view.findViewById(R.id.check_tips_tv);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (Holder) view.getTag();
			}
			holder.financeSecondTypeNameTv.setText(type.getCategory_name());

			// The match is by category name, not id, so two categories with the same name would
			// both be marked.
			if (msecondable.equals(type.getCategory_name())) {
				holder.financeSecondTypeNameTv.setTextColor(mContext.getResources()
						.getColor(R.color.blue_txt));
				holder.financeSecondTipstv.setVisibility(View.VISIBLE);
			} else {
				holder.financeSecondTypeNameTv.setTextColor(mContext.getResources()
						.getColor(R.color.commo_grey_color));
				// INVISIBLE rather than GONE keeps the tip's space, so row layout does not shift
				// between checked and unchecked.
				holder.financeSecondTipstv.setVisibility(View.INVISIBLE);
			}
			return view;
		}

		private final class Holder {
			public TextView financeSecondTypeNameTv;
			public TextView financeSecondTipstv;
		}
	}
}

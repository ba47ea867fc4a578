/*
 * Shows a warehouse's stock as a paged, pull-to-refresh list with its total value and item count,
 * filtered by a category chosen on a separate screen. The category list is fetched once at start
 * with an "all" entry (id "0") put first. Each stock response also sets an operate flag that
 * decides whether the stock-in and stock-out buttons open their screens. Results from the detail,
 * filter, stock-in and stock-out screens reload the list from page 1 through refreshGoodsList.
 * mCurrentPage, mList and selecttype are shared between the request calls and the stock callback.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.adapter.OAWarehouseStockAdapter;
import com.app.xmmj.oa.bean.OAWareHouseStockBean;
import com.app.xmmj.oa.bean.WareHouseTypeBean;
import com.app.xmmj.oa.biz.GetWareHouseStockListBiz;
import com.app.xmmj.oa.biz.GetWareHouseTypeBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAWareHourseManagerIndexActivity extends BaseActivity implements AdapterView.OnItemClickListener,
View.OnClickListener {
	// 商品
	/**
	 * 商品
	 */
	private Shop mGoods;
	private String mShopID;
	private String mWarehouseID;
	// 商品绑定的Adapter
	private OAWarehouseStockAdapter mAdapter;
	private TextView mNoDataTv;
	private TextView mTotalTv;
	private TextView mCountTv;
	private PullToRefreshListView mListView;

	private GetWareHouseStockListBiz mGetWareHouseStockListBiz;
	private GetWareHouseTypeBiz mGetTypeBiz;
	/**
	 * Holds the next page to request: it is 1 for a reload and is increased only after a non-empty
	 * page arrives.
	 */
	private int mCurrentPage;
	private int mPageSize = 50;
	private ArrayList<WareHouseTypeBean> mTypeList = new ArrayList<WareHouseTypeBean>();

	private int REQUEST_CODE = 1001;
	private int REQUEST_REFRESH = 1002;

	private ArrayList<OAWareHouseStockBean> mList = new ArrayList<OAWareHouseStockBean>();

	/**
	 * The category id sent with each stock request; "0" matches the "all" entry that heads the
	 * category list.
	 */
	private String selecttype = "0";
	private String mFromType = "0";
	private boolean ispause = false;
	private boolean isrequest = false;
	/**
	 * The operate value from the last stock response; stock-in and stock-out open only when it is
	 * 1, so before the first response arrives both show the no-permission toast.
	 */
	private int haveoperate = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_oa_warehourse_index);
		new TitleBuilder(this).setTitleText("货品库存").setLeftImage(R.drawable.back_btn)
				.setLeftOnClickListener(this).setRightImage(R.drawable.shaixuan_btn01)
				.setRightOnClickListener(this).build();

	}

	@Override
	protected void findView() {
		mTotalTv = (TextView) findViewById(R.id.warehouse_total_num_tv);
		mCountTv = (TextView) findViewById(R.id.warehouse_all_count);
		mListView = (PullToRefreshListView) findViewById(R.id.list_view);
		mListView.setOnItemClickListener(this);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				if (isrequest == false) {
					mCurrentPage = 1;
					// Pull-down restarts at page 1; the success callback clears the old rows when
					// that page comes back non-empty.
					mGetWareHouseStockListBiz.request(mWarehouseID, selecttype, mCurrentPage, mPageSize);
				}

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (isrequest == false) {
					// Pull-up reuses mCurrentPage, which is already one past the last loaded page:
					// after page 1 arrives it is 2, so page 2 is requested.
					mGetWareHouseStockListBiz.request(mWarehouseID, selecttype, mCurrentPage, mPageSize);
				}
			}
		});
		mNoDataTv = (TextView) findViewById(R.id.no_data_tv);
		findViewById(R.id.warehouse_out_rl).setOnClickListener(this);
		findViewById(R.id.warehouse_inside_rl).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mGoods = getIntent().getParcelableExtra("extra:shop_item");
		mShopID = getIntent().getStringExtra("extra:shop_id");
		mWarehouseID = getIntent().getStringExtra("extra:warehouse_id");
		mFromType = getIntent().getStringExtra("extra:type_id");
		mAdapter = new OAWarehouseStockAdapter(this);
		mListView.setAdapter(mAdapter);
		mGetTypeBiz = new GetWareHouseTypeBiz(new GetWareHouseTypeBiz.OnListener() {
			@Override
			public void onSuccess(List<WareHouseTypeBean> list) {
				WareHouseTypeBean wareHouseTypeBean = new WareHouseTypeBean();
				wareHouseTypeBean.setId("0");
				wareHouseTypeBean.setCategory_name("全部");
				// A new list is built on each response, so a repeated fetch does not stack a
				// second "all" entry; the "all" item has id "0", the default filter.
				mTypeList = new ArrayList<WareHouseTypeBean>();
				mTypeList.add(wareHouseTypeBean);
				mTypeList.addAll(list);
			}

			@Override
			public void onFail(String msg, int errorCode) {
				ToastUtil.show(OAWareHourseManagerIndexActivity.this, msg);
			}
		});
		mGetTypeBiz.request(mWarehouseID, 0, 50);
		mGetWareHouseStockListBiz = new GetWareHouseStockListBiz(new GetWareHouseStockListBiz.OnListener() {
			@Override
			public void onSuccess(List<OAWareHouseStockBean> list, String totalValue, int operate, String totalCount) {
				mListView.onRefreshComplete();
				haveoperate = operate;
				// Missing totals, including the literal text "null", show as zero instead of
				// printing "null".
				if (TextUtils.isEmpty(totalValue) || totalValue.equals("null")) {
					mTotalTv.setText("仓库总值: ￥0.00");
				} else {
					mTotalTv.setText("仓库总值: ￥" + totalValue);
				}
				if (TextUtils.isEmpty(totalCount) || totalCount.equals("null")) {
					mCountTv.setText("库存总数：0");
				} else {
					mCountTv.setText("库存总数：" + totalCount);
				}
				if (list != null && list.size() > 0) {
					// Only a page-1 result replaces existing rows; later pages append, and the
					// page counter moves on just when rows arrived.
					if (mCurrentPage == 1 && mList != null && mList.size() > 0) {
						mList.clear();
					}
					mNoDataTv.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					mList.addAll(list);
					mCurrentPage++;
				} else {
					// An empty first page swaps the list for the no-data text, while an empty
					// later page only toasts that there is no more data.
					if (mCurrentPage == 1) {
						mNoDataTv.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					} else {
						ToastUtil.show(OAWareHourseManagerIndexActivity.this, "暂无更多数据");
					}

				}
				mAdapter.setDataSource(mList);
			}

			@Override
			public void onFail(String msg, int errorCode) {
				mListView.onRefreshComplete();
				ToastUtil.show(OAWareHourseManagerIndexActivity.this, msg);

			}
		});
		// Runs after mGetWareHouseStockListBiz is created, which refreshGoodsList needs.
		refreshGoodsList();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		OAWareHouseStockBean item = (OAWareHouseStockBean) adapterView.getItemAtPosition(position);
		Intent intent = new Intent(this, OAWarehouseGoodsDetailActivity.class);
		intent.putExtra("extra:type_id", mFromType);
		intent.putExtra("extra:id", item.getId());
		intent.putExtra("extra:warehouse_id", mWarehouseID);
		startActivityForResult(intent, ActivityRequestCode.MODIFY_GOOD_DETAIL);
	}

	public void refreshGoodsList() {
		if (isrequest == false) {
			mCurrentPage = 1;
			// The list is cleared and the adapter told at once, so old rows vanish before the new
			// page arrives.
			mList.clear();
			mAdapter.notifyDataSetChanged();
			mGetWareHouseStockListBiz.request(mWarehouseID, selecttype, mCurrentPage, mPageSize);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// REQUEST_REFRESH reloads on both OK and cancel, so returning from stock-in or stock-out
		// always refreshes; the filter result reloads only when it carries a non-empty category
		// id.
		switch (resultCode) {
			case Activity.RESULT_OK: {
				if (requestCode == ActivityRequestCode.MODIFY_GOOD_DETAIL) {
					refreshGoodsList();
				} else if (requestCode == REQUEST_CODE) {
					selecttype = (String) data.getExtras().get("extra:choice_camera_type");
					if (TextUtils.isEmpty(selecttype))
						return;
					refreshGoodsList();
				} else if (requestCode == REQUEST_REFRESH) {
					refreshGoodsList();
				}
				break;
			}
			case Activity.RESULT_CANCELED: {
				if (requestCode == REQUEST_REFRESH) {
					refreshGoodsList();
				}
				break;
			}
			default: {
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ispause = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_iv:
				finish();
				break;
			case R.id.right_iv:
				// If categories are not loaded yet (for example the first fetch failed), the tap
				// fetches them again instead of opening the filter.
				if (mTypeList == null || mTypeList.size() <= 0) {
					ToastUtil.show(OAWareHourseManagerIndexActivity.this, "正在加载类别，请稍候...");
					mGetTypeBiz.request(mWarehouseID, 0, 50);
				} else {
					Bundle b = new Bundle();
					b.putParcelableArrayList("mTypeList", mTypeList);
					// The current filter is passed under "lable" so the filter screen can mark the
					// selected category.
					b.putString("lable", selecttype);
					startActivityForResult(OAWarehouseLableActivity.class, b, REQUEST_CODE);
				}
				break;
			case R.id.warehouse_inside_rl://入库
				if (haveoperate == 1) {
					Intent intent = new Intent(this, OAWarehouseStorageActivity.class);
					intent.putExtra("extra:shop_id", mShopID);
					intent.putExtra("extra:warehouse_id", mWarehouseID);
					startActivityForResult(intent, REQUEST_REFRESH);
				} else {
					ToastUtil.show(OAWareHourseManagerIndexActivity.this, "您暂无权限");
				}
				break;
			case R.id.warehouse_out_rl://出库
				if (haveoperate == 1) {
					Intent intent_stock = new Intent(this, OAWareHouseStockListActivity.class);
					intent_stock.putExtra("extra:shop_id", mShopID);
					intent_stock.putExtra("extra:warehouse_id", mWarehouseID);
					// The stock-list screen is opened with type "2"; the list screen passes its
					// own "extra:type_id" to item details instead.
					intent_stock.putExtra("extra:type_id", "2");
					startActivityForResult(intent_stock, REQUEST_REFRESH);
				} else {
					ToastUtil.show(OAWareHourseManagerIndexActivity.this, "您暂无权限");
				}
				break;
		}
	}
}

/*
 * Lists the goods stocked in one warehouse, page by page and filtered by a category id. It serves
 * three modes taken from the "extra:type_id" extra: plain browsing, picking goods to stock in, and
 * picking goods to ship out. Categories are fetched at start into mTypeList with an "all" entry
 * first. The filter button hands them to a picker screen, whose result changes selecttype and
 * reloads from page 1. Paging resets mCurrentPage to 1 on reload and advances it only after a
 * non-empty page. Taps open the goods detail screen, or in ship-out mode a small dialog offering
 * detail or ship-out.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

public class OAWareHouseStockListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private PullToRefreshListView mListView;
	private OAWarehouseStockAdapter mAdapter;
	private TextView mNoDataTv;
	private GetWareHouseStockListBiz mGetWareHouseStockListBiz;
	// 当前在第几页
	private int mCurrentPage;
	// 每页多少条数据
	private int mPageSize = 50;
	private Shop mGoods;
	private TitleBuilder mTitleBuilder;
	private GetWareHouseTypeBiz mGetTypeBiz;
	private ArrayList<WareHouseTypeBean> mTypeList = new ArrayList<WareHouseTypeBean>();
	/**
	 * Request code for the category picker; onActivityResult matches it with the literal 1001, so
	 * both must change together.
	 */
	private int REQUEST_CODE = 1001;
	private ArrayList<OAWareHouseStockBean> mList = new ArrayList<OAWareHouseStockBean>();
	private String mShopID;
	private String mWarehouseID;
	/**
	 * Category filter sent with every stock request; "0" matches the "all" entry built in the
	 * category callback.
	 */
	private String selecttype = "0";
	/**
	 * Set in initialize from the extra; the equals calls below need the caller to supply it, since
	 * a missing extra makes getStringExtra return null.
	 */
	private String mFromType = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_oa_warehouse_stock);
	}

	@Override
	protected void findView() {
		mListView = (PullToRefreshListView) findViewById(R.id.list_view);
		mListView.setOnItemClickListener(this);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mCurrentPage = 1;
				mGetWareHouseStockListBiz.request(mWarehouseID, selecttype, mCurrentPage, mPageSize);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mGetWareHouseStockListBiz.request(mWarehouseID, selecttype, mCurrentPage, mPageSize);
			}
		});
		mNoDataTv = (TextView) findViewById(R.id.no_data_tv);
	}

	@Override
	protected void initialize() {
		mGoods = (Shop) getIntent().getParcelableExtra("extra:shop_item");
		mShopID = getIntent().getStringExtra("extra:shop_id");
		mWarehouseID = getIntent().getStringExtra("extra:warehouse_id");
		mFromType = getIntent().getStringExtra("extra:type_id");
		mTitleBuilder = new TitleBuilder(this);
		// Both title icons send clicks to onClick, where left_iv goes back and right_iv opens the
		// category filter.
		mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setRightImage(R.drawable.shaixuan_btn01).setRightOnClickListener(this).build();
		// Only "0", "1" and "2" set a title; any other value leaves the title text unset.
		if (mFromType.equals("0")) {// 普通
			mTitleBuilder.setTitleText("货品库存");
		} else if (mFromType.equals("1")) {// 入库
			mTitleBuilder.setTitleText("选择入库货品");
		} else if (mFromType.equals("2")) {// 出库
			mTitleBuilder.setTitleText("选择出库货品");
		}

		mAdapter = new OAWarehouseStockAdapter(this);
		mListView.setAdapter(mAdapter);
		mGetTypeBiz = new GetWareHouseTypeBiz(new GetWareHouseTypeBiz.OnListener() {

			@Override
			public void onSuccess(List<WareHouseTypeBean> data) {
				WareHouseTypeBean allType = new WareHouseTypeBean();
				allType.setId("0");
				allType.setCategory_name("全部");
				// Rebuilding the list on each success keeps repeated fetches from stacking
				// duplicates, and the synthetic entry with id "0" always comes first.
				mTypeList = new ArrayList<WareHouseTypeBean>();
				mTypeList.add(allType);
				mTypeList.addAll(data);
			}

			@Override
			public void onFail(String message, int errorcode) {
				ToastUtil.show(OAWareHouseStockListActivity.this, message);
			}
		});
		// Categories load alongside the first stock page; until they arrive, the filter button
		// only shows a wait toast and asks again.
		mGetTypeBiz.request(mWarehouseID, 0, 50);
		mGetWareHouseStockListBiz = new GetWareHouseStockListBiz(new GetWareHouseStockListBiz.OnListener() {

			@Override
			public void onSuccess(List<OAWareHouseStockBean> data, String count, int totalcount, String totnalprice) {
				mListView.onRefreshComplete();
				if (data != null && data.size() > 0) {
					// With a page size of 50, a first page of 50 rows moves mCurrentPage to 2. An
					// empty first page hides the list behind the no-data text instead.
					if (mCurrentPage == 1 && mList != null && mList.size() > 0) {
						mList.clear();
					}
					mNoDataTv.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					mList.addAll(data);
					mCurrentPage++;
				} else {
					if (mCurrentPage == 1) {
						mNoDataTv.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					} else {
						ToastUtil.show(OAWareHouseStockListActivity.this, "暂无更多数据");
					}
				}
				mAdapter.setDataSource(mList);

			}

			@Override
			public void onFail(String message, int errorcode) {
				mListView.onRefreshComplete();
				ToastUtil.show(OAWareHouseStockListActivity.this, message);
			}
		});
		refreshGoodsList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition accounts for the header row itself, so the position is used as given,
		// unlike an index into the adapter.
		OAWareHouseStockBean data = (OAWareHouseStockBean) parent.getItemAtPosition(position);
		// Only mode "2" goes through the dialog; the other modes go straight to the detail screen
		// and pass the mode along.
		if (mFromType.equals("2")) {// 出库,显示出库和查看详情两个
			showoutdialog(data);
		} else {
			Intent intent = new Intent(OAWareHouseStockListActivity.this, OAWarehouseGoodsDetailActivity.class);
			intent.putExtra("extra:type_id", mFromType);
			intent.putExtra("extra:id", data.getId());
			intent.putExtra("extra:warehouse_id", mWarehouseID);
			startActivityForResult(intent, ActivityRequestCode.MODIFY_GOOD_DETAIL);
		}
	}

	public void refreshGoodsList() {
		mCurrentPage = 1;
		mGetWareHouseStockListBiz.request(mWarehouseID, selecttype, mCurrentPage, mPageSize);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Results from the detail and ship-out screens both reload from page 1, and only when
			// they return RESULT_OK.
			case ActivityRequestCode.MODIFY_GOOD_DETAIL:
				refreshGoodsList();
				break;
			case ActivityRequestCode.REQUEST_CODE_REFRESH:
				refreshGoodsList();
				break;
			case 1001:
				// The returned category id is stored even when empty, but only a non-empty one
				// reloads the list; an empty one is then sent with the next pull. A cancelled
				// picker returns no RESULT_OK, so the filter stays as it was.
				Bundle bundle = data.getExtras();
				selecttype = (String) bundle.get("extra:choice_camera_type");
				if (TextUtils.isEmpty(selecttype)) {

				} else {
					refreshGoodsList();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			this.onBackPressed();
			break;
		case R.id.right_iv:
			// mTypeList stays empty until the category request succeeds and then holds at least
			// the "all" entry, so this check tells whether categories have arrived. The current
			// filter goes along as "lable".
			if (mTypeList != null && mTypeList.size() > 0) {
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("mTypeList", mTypeList);
				bundle.putString("lable", selecttype);
				startActivityForResult(OAWarehouseLableActivity.class, bundle, REQUEST_CODE);
			} else {
				ToastUtil.show(OAWareHouseStockListActivity.this, "正在加载类别，请稍候...");
				mGetTypeBiz.request(mWarehouseID, 0, 50);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Reports RESULT_OK to whichever screen started this one for a result.
		setResult(RESULT_OK);
		finish();
	}

	private void showoutdialog(final OAWareHouseStockBean data) {
		// The dialog uses a translucent theme with no title, so only the inflated layout shows.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		View view = LayoutInflater.from(this).inflate(R.layout.warehouse_out_dialog, null);
		((TextView) view.findViewById(R.id.take_warehouse_detail)).setText("查看详情");
		((TextView) view.findViewById(R.id.take_warehouse_out)).setText("出库");
		// Detail repeats the plain tap path in onItemClick, with the same extras and request code.
		view.findViewById(R.id.take_warehouse_detail).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OAWareHouseStockListActivity.this, OAWarehouseGoodsDetailActivity.class);
				intent.putExtra("extra:type_id", mFromType);
				intent.putExtra("extra:id", data.getId());
				intent.putExtra("extra:warehouse_id", mWarehouseID);
				startActivityForResult(intent, ActivityRequestCode.MODIFY_GOOD_DETAIL);
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.take_warehouse_out).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// mFromType is "2" here, since this dialog opens only in that mode.
				// REQUEST_CODE_REFRESH makes an OK result reload the stock list.
				intent = new Intent(OAWareHouseStockListActivity.this, OAWareHouseAddOrDeleteGoodsActivity.class);
				intent.putExtra("extra:id", data.getId());
				intent.putExtra("extra:from_where", mFromType);
				startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_REFRESH);
				dialog.dismiss();

			}
		});
		view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
}

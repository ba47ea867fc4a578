/*
 * Shows a company's warehouses in a paged pull-to-refresh list and lets owners create and delete
 * them. Pull-down and refreshGoodsList reset mCurrentPage to 1 before asking GetWareHouseListBiz
 * for a page. Pull-up reuses the current page, and the success callback moves it on only when a
 * page comes back non-empty. Intent extras read in initialize set the owner flag and the
 * permission value sent with every list request, and mode "1" sends taps to permission management
 * instead of the warehouse index. Screens opened for a result, and a successful delete, all end in
 * a reload from page 1.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.adapter.OAWareHouseManagerAdapter;
import com.app.xmmj.oa.bean.OAWarehouseBean;
import com.app.xmmj.oa.biz.DeleteWareHouseBiz;
import com.app.xmmj.oa.biz.GetWareHouseListBiz;
import com.app.xmmj.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class OAWareHouseManageActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private PullToRefreshListView mListView;
	private OAWareHouseManagerAdapter mAdapter;
	private TextView mNoDataTv;
	private GetWareHouseListBiz mGetWareHouseListBiz;
	// 当前在第几页
	private int mCurrentPage;
	// 每页多少条数据
	private int mPageSize = 50;
	private Shop mGoods;
	private boolean isrequest = false;
	private DeleteWareHouseBiz mDeleteWareHouseBiz;
	/**
	 * Holds every page loaded since the last reload, and the adapter is always handed this same
	 * list; a non-empty page 1 clears it, and later pages append to it.
	 */
	private ArrayList<OAWarehouseBean> mList = new ArrayList<OAWarehouseBean>();
	private String mCompanyID;
	private boolean ispermission;
	private boolean isowner;
	/**
	 * Overwritten in initialize from the extra, which can give null, so every check on it goes
	 * through TextUtils.isEmpty first.
	 */
	private String mFromType = "0";
	/**
	 * Sent with each list request: "1" for an owner and "0" otherwise, set once in initialize.
	 */
	private String userpermission;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_oa_warehouse_manager_list);
	}

	@Override
	protected void findView() {
		mListView = (PullToRefreshListView) findViewById(R.id.list_view);
		mListView.setOnItemClickListener(this);
		// With BOTH, pull-down restarts at page 1, while pull-up asks for mCurrentPage, which
		// already points one past the last page loaded.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mCurrentPage = 1;
				mGetWareHouseListBiz.request(mCompanyID, userpermission, mCurrentPage, mPageSize);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mGetWareHouseListBiz.request(mCompanyID, userpermission, mCurrentPage, mPageSize);
			}
		});

		mNoDataTv = (TextView) findViewById(R.id.no_data_tv);
		findViewById(R.id.title_right_iv).setOnClickListener(this);
		findViewById(R.id.title_back).setOnClickListener(this);
		mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The refreshable ListView counts a header row ahead of the adapter's items, so
				// one is subtracted: tapping the first warehouse gives position 1 and adapter
				// index 0. Returning true consumes the long press even for non-owners, so it does
				// not also fire an item click.
				OAWarehouseBean data = (OAWarehouseBean) mAdapter.getItem(position - 1);
				if (isowner) {
					showDialog(data);
				}
				return true;
			}
		});
	}

	@Override
	protected void initialize() {
		mFromType = getIntent().getStringExtra("extra:from_where");
		mGoods = (Shop) getIntent().getParcelableExtra("extra:shop_item");
		mCompanyID = getIntent().getStringExtra("extra:shop_id");
		ispermission = getIntent().getBooleanExtra("extra:permission", false);
		isowner = getIntent().getBooleanExtra("extra:isowner", false);
		// Owner status decides three things: the permission string, whether the create icon shows,
		// and whether a long press offers deletion.
		if (isowner) {
			userpermission = "1";
		} else {
			userpermission = "0";
		}
		mAdapter = new OAWareHouseManagerAdapter(this);
		mListView.setAdapter(mAdapter);
		// Mode "1" is the permission-management entry: the create icon is hidden, the adapter's
		// permission flag is on, and taps open the permission screen.
		if (!TextUtils.isEmpty(mFromType) && mFromType.equals("1")) {
			findViewById(R.id.title_right_iv).setVisibility(View.GONE);
			mAdapter.setIsshowpermission(true);
		} else {
			if (isowner) {
				findViewById(R.id.title_right_iv).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.title_right_iv).setVisibility(View.GONE);
			}
			mAdapter.setIsshowpermission(false);
		}
		mGetWareHouseListBiz = new GetWareHouseListBiz(new GetWareHouseListBiz.OnListener() {

			@Override
			public void onSuccess(List<OAWarehouseBean> data) {
				mListView.onRefreshComplete();
				isrequest = false;
				if (data != null && data.size() > 0) {
					// Only a non-empty first page replaces the old rows; later pages append, and
					// the counter advances. For example, page 1 returns 50 rows and mCurrentPage
					// becomes 2, so the next pull-up asks for page 2. If that page is empty, the
					// counter stays at 2 and a toast says there is no more.
					if (mCurrentPage == 1 && mList != null && mList.size() > 0) {
						mList.clear();
					}
					mNoDataTv.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					mList.addAll(data);
					mCurrentPage++;
				} else {
					// An empty first page hides the list and shows the no-data text, which adds
					// the create hint only outside mode "1".
					if (mCurrentPage == 1) {
						if (!TextUtils.isEmpty(mFromType) && mFromType.equals("1")) {
							mNoDataTv.setText("您暂时没有仓库");
						} else {
							mNoDataTv.setText("您暂时没有仓库\n赶快点击右上角创建吧");
						}
						mNoDataTv.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					} else {
						ToastUtil.show(OAWareHouseManageActivity.this, "暂无更多数据");
					}
				}
				mAdapter.setDataSource(mList);
			}

			@Override
			public void onFail(String message, int errorcode) {
				// mCurrentPage is left as it was on failure, so the next pull retries the same
				// page.
				mListView.onRefreshComplete();
				ToastUtil.show(OAWareHouseManageActivity.this, message);
			}
		});
		mDeleteWareHouseBiz = new DeleteWareHouseBiz(new DeleteWareHouseBiz.OnListener() {

			@Override
			public void onSuccess(String message) {
				ToastUtil.show(OAWareHouseManageActivity.this, "删除仓库成功");
				// After a delete, the list is fetched again from the first page.
				refreshGoodsList();
			}

			@Override
			public void onFail(String message, int errorcode) {
				ToastUtil.show(OAWareHouseManageActivity.this, message);
			}
		});
		// The first load runs last, after mGetWareHouseListBiz and the adapter exist, because the
		// request needs the biz and its callback writes into the adapter.
		refreshGoodsList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OAWarehouseBean data = mAdapter.getItem(position - 1);
		Intent intent = new Intent();
		if (!TextUtils.isEmpty(mFromType) && mFromType.equals("1")) {
			intent = new Intent(OAWareHouseManageActivity.this, OAWareHousePermissionManageActivity.class);
			intent.putExtra("extra:from_where", "1");
		} else {
			intent = new Intent(OAWareHouseManageActivity.this, OAWareHourseManagerIndexActivity.class);
		}
		intent.putExtra("extra:id", mCompanyID);
		intent.putExtra("extra:warehouse_id", data.getId());
		intent.putExtra("extra:warehouse_name", data.getDepot_name());
		// Both destinations open with REQUEST_CODE_REFRESH, so an OK result from either one
		// reloads the list in onActivityResult.
		startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_REFRESH);
	}

	public void refreshGoodsList() {
		mCurrentPage = 1;
		mGetWareHouseListBiz.request(mCompanyID, userpermission, mCurrentPage, mPageSize);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ActivityRequestCode.REQUEST_CODE_REFRESH:
				refreshGoodsList();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_iv:
			// The icon is already hidden for non-owners; this check applies the same rule to the
			// click itself.
			if (isowner) {
				Intent creat = new Intent(OAWareHouseManageActivity.this, OAAddWareHouseActivity.class);
				creat.putExtra("extra:shop_id", mCompanyID);
				startActivityForResult(creat, ActivityRequestCode.REQUEST_CODE_REFRESH);
			}
			break;
		case R.id.title_back:
			this.onBackPressed();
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

	private void showDialog(final OAWarehouseBean data) {
		new CustomDialog.Builder(OAWareHouseManageActivity.this).setTitle("提醒").setMessage("删除后仓库中的货品也将删除,\n是否确认").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The delete uses the company id and the id captured from the long-pressed row;
				// the dialog warns that the warehouse's goods go with it.
				mDeleteWareHouseBiz.request(mCompanyID, data.getId());
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
	}
}

/*
 * Lists the shops and organisations the user has opened, loaded page by page through
 * GetMyOpenShopListBiz. mPageNum counts pages already received and is the page asked for next.
 * Pull-to-refresh, returning from pause, an edit intent and result code 139 all reset it to 0, and
 * reaching the list end asks for the next page. A drop-down BelowView offers the kinds of entity
 * that can be opened. Tapping a list row routes to a screen chosen by the item's type.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.activity.CreateGroupActivity;
import com.app.xmmj.oa.activity.OAHomeActivity;
import com.app.xmmj.shop.adapter.MyShopAdapter;
import com.app.xmmj.shop.adapter.MyShopSelectTypeAdapter;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.GetMyOpenShopListBiz;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.CommunicationMomentsList;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我开的店
 * 
 */

public class MyOpenShopActivity extends BaseActivity implements
		View.OnClickListener, CommunicationMomentsList.OnClickHeadView,
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnLastItemVisibleListener, GetMyOpenShopListBiz.OnListener {

	/**
	 * 下拉菜单
	 */
	private ImageButton mIbtnSelectType;

	private PopupWindow mShopTypePopupWindow;

	private BelowView mBelowView;

	private ListView mBelowList;

	/**
	 * 页数
	 */
	private int mPageNum = 0;

	private MyShopAdapter mAdapter;

	protected List<MyShopsBean> mMyShops;
	// 所有开的店列表
	private PullToRefreshListView mMyShopListview;
	private TextView mSureTv;
	private PopupView mNoOpenFunctionView;

	private GetMyOpenShopListBiz mGetMyOpenShopListBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.my_open_shop_activity);
	}

	@Override
	protected void findView() {
		mIbtnSelectType = (ImageButton) findViewById(R.id.select_type_ibtn);
		mIbtnSelectType.setOnClickListener(this);

		mMyShopListview = (PullToRefreshListView) findViewById(R.id.my_open_shop_listview);
		mMyShopListview.setOnRefreshListener(this);
		mMyShopListview.getRefreshableView().setOnItemClickListener(this);
		mMyShopListview.setOnLastItemVisibleListener(this);

		findViewById(R.id.back_ib).setOnClickListener(this);
	}

	/**
	 * Set by onPause so that onResume knows to reload; onActivityResult clears it to avoid a
	 * second reload.
	 */
	private boolean isPause = false;

	@Override
	protected void initialize() {
		setBelowView();
		mMyShops = new ArrayList<MyShopsBean>();
		// On a first run the adapter is null, so it is created and attached; mMyShops must exist
		// before the first callback fills it.
		if (mAdapter == null) {
			mAdapter = new MyShopAdapter(this);
			mMyShopListview.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		mGetMyOpenShopListBiz = new GetMyOpenShopListBiz(this);
		mGetMyOpenShopListBiz.request(mPageNum);
		// Builds the "not yet available" popup here so that drop-down positions 2, 6 and 7 have a
		// view to show.
		noOpenFounction();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			boolean isEdit = bundle.getBoolean("extra:is_edit");
			if (isEdit) {
				mPageNum = 0;
				mGetMyOpenShopListBiz.request(mPageNum);
			}
		}
	}

	private void setBelowView() {
		View view = LayoutInflater.from(MyOpenShopActivity.this).inflate(
				R.layout.popup_item_picture_word, null);
		mBelowView = new BelowView(MyOpenShopActivity.this, view);
		mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		mBelowList = (ListView) view.findViewById(R.id.popup_list);
		mBelowList.setOnItemClickListener(this);
		MyShopSelectTypeAdapter selectTypeAdapter = new MyShopSelectTypeAdapter(
				this);
		mBelowList.setAdapter(selectTypeAdapter);
		String[] arrays = getResources()
				.getStringArray(R.array.my_open_shop_array);
		List<String> dataSource = new ArrayList<String>();
		dataSource.addAll(Arrays.asList(arrays));
		// The entries come from my_open_shop_array, and their order must match the position switch
		// in onItemClick.
		selectTypeAdapter.setType(1);
		selectTypeAdapter.setDataSource(dataSource);

		// Any touch on the popup's root closes it; returning false leaves the touch unconsumed, so
		// a tap on a list entry still reaches onItemClick.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mBelowView.dismissBelowView();
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 关闭Activity **/
		case R.id.back_ib:
			// Both this button and the hardware back key broadcast EXIT_MSG_BOX before finishing.
			sendBroadcast(BroadCastCode.EXIT_MSG_BOX);//我开的店
			finish();
			break;
		case R.id.select_type_ibtn:// 我的店
			if (isSelectTypePopupShowing()) {
				mBelowView.dismissBelowView();
			} else {
				// The drop-down only opens when the stored auth value is 1; otherwise the user is
				// asked to complete real-name verification first.
				int auth = DaoSharedPreferences.getInstance().getAuth();
				if (auth == 1) {
					mBelowView.showBelowView(v, true, 0, 0);
				} else {
					ToastUtil.show(MyOpenShopActivity.this, "请先实名认证");
				}
			}
			break;
		case R.id.sure:
			mNoOpenFunctionView.dismissView();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			// Android calls onActivityResult before onResume, so resetting isPause here makes
			// onResume skip its reload and only one first-page request is made.
			case 139:
				mPageNum = 0;
				isPause = false;
				mGetMyOpenShopListBiz.request(mPageNum);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendBroadcast(BroadCastCode.EXIT_MSG_BOX);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * dissmissSelectTypePopup: 解除下拉菜单
	 */
	private void dissmissSelectTypePopup() {
		if (mShopTypePopupWindow != null && mShopTypePopupWindow.isShowing()) {
			mShopTypePopupWindow.dismiss();
		}
	}

	/**
	 * 下拉菜单是否正在显示
	 */
	private boolean isSelectTypePopupShowing() {
		return mShopTypePopupWindow != null && mShopTypePopupWindow.isShowing();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dissmissSelectTypePopup();
	}

	@Override
	public void onClickBg() {

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageNum = 0;
		mGetMyOpenShopListBiz.request(mPageNum);
	}

	@Override
	public void onLastItemVisible() {
		// This assumes pages of 20. With mPageNum 2 and 35 items, 35 < 40 means the last page was
		// short, so nothing more is requested; with 40 items, page 2 is requested.
		if (mMyShops.size() < mPageNum * 20) {
			return;
		}
		mGetMyOpenShopListBiz.request(mPageNum);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// One listener serves both the shop list and the drop-down list, told apart by the parent
		// view.
		if (parent == mMyShopListview.getRefreshableView()) {
			MyShopsBean item = (MyShopsBean) parent.getItemAtPosition(position);
			Intent intent = null;
			// Types 1 and 2 open the shop home. Types 3 and 5 open the OA home, but only when both
			// company_id and name are present, otherwise a toast is shown. Type 0 opens the news
			// index. Type 4 opens no screen and only shows a toast when its info is missing.
			if (item.type == 1 || item.type == 2) {
				intent = new Intent(this, MyShopIndexActivity.class);
				intent.putExtra("extra:jump_to_home_shop_type", 1);
			} else if (item.type == 3) {
				if (!TextUtils.isEmpty(item.company_id)
						&& !TextUtils.isEmpty(item.name)) {
					intent = new Intent(this, OAHomeActivity.class);
					intent.putExtra("extra:shop_item", item);
				} else {
					ToastUtil.show(this, "无法获取该公司信息");
				}
			} else if (item.type == 0) { // 新闻
				intent = new Intent(this, NewsIndexActivity.class);
			} else if (item.type == 4) { // 社会组织
				if (TextUtils.isEmpty(item.company_id)
						|| TextUtils.isEmpty(item.name)) {
					ToastUtil.show(this, "无法获取该社会组织信息");
				}
			}else if (item.type == 5) { // 政府机关
				if (!TextUtils.isEmpty(item.company_id)
						&& !TextUtils.isEmpty(item.name)) {
					intent = new Intent(this, OAHomeActivity.class);
					intent.putExtra("extra:shop_item", item);
				} else {
					ToastUtil.show(this, "无法获取该机关信息");
				}
				}
			// Every launched intent carries the item under "extra:shop_item"; for types 3 and 5
			// this overwrites the identical value set above.
			if (intent != null) {
				intent.putExtra("extra:shop_item", item);
				startActivity(intent);
			}
		} else if (parent == mBelowList) {// 我要开店
			// Positions 2, 6 and 7 show the "not yet available" popup over the list instead of
			// starting a screen.
			switch (position) {
			case 0:// 兴趣圈里的店
				startActivity(new Intent(this, MyShopInitActivity.class));
				break;
			case 1:// 公司
				startActivity(new Intent(this, CompanyInitActivity.class));
				break;
			case 2:// 社会组织
				mNoOpenFunctionView.showView(mMyShopListview
						.getRefreshableView());
				break;
			case 3:// 政府机关
				startActivity(new Intent(this, OfficeInitActivity.class));
				break;
			case 4:// 新闻
				startActivity(new Intent(this, NewsInitActivity.class));
				break;
			case 5:// 群
				startActivity(new Intent(this, CreateGroupActivity.class));
				break;
			case 6:
				mNoOpenFunctionView.showView(mMyShopListview
						.getRefreshableView());
				break;
			case 7:
				mNoOpenFunctionView.showView(mMyShopListview
						.getRefreshableView());
				break;
			default:
				break;
			}
			// Runs after every drop-down choice, including unknown positions, so the menu always
			// closes.
			mBelowView.dismissBelowView();
		}
	}

	/**
	 * 显示没有开通和帅选没有的功能开启
	 */
	private void noOpenFounction() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.popup_no_open_function, null);
		mNoOpenFunctionView = new PopupView(this, view);
		mSureTv = (TextView) view.findViewById(R.id.sure);

		// The popup's confirm button uses the activity's onClick, where R.id.sure dismisses it.
		mSureTv.setOnClickListener(this);
	}

	@Override
	public void onSuccess(List<MyShopsBean> myShops) {
		mMyShopListview.onRefreshComplete();
		// A page-0 response replaces the list rather than adding to it, so a refresh does not
		// duplicate rows; later pages are appended.
		if (mPageNum == 0 && mMyShops.size() > 0) {
			mMyShops.clear();
		}
		if (!CollectionUtil.isEmpty(myShops)) {
			mMyShops.addAll(myShops);
		}
		mAdapter.setDataSource(mMyShops);
		// When no items exist at all, the list is hidden and the empty layout shown in its place.
		if (CollectionUtil.isEmpty(mMyShops)) {
			findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			mMyShopListview.setVisibility(View.GONE);
		} else {
			mMyShopListview.setVisibility(View.VISIBLE);
			findViewById(R.id.no_data_layout).setVisibility(View.GONE);
		}
		// This is incremented even for an empty page, and onLastItemVisible's size check then
		// stops further requests.
		mPageNum++;
	}

	@Override
	public void onFail(String message, int errorCode) {
		// mPageNum is left unchanged, so the next scroll or refresh asks for the same page again.
		mMyShopListview.onRefreshComplete();
		ToastUtil.show(this, message);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isPause) {
			// Clears the flag and reloads the first page, so shops created or edited in other
			// screens show up on return.
			isPause = !isPause;
			mPageNum = 0;
			mGetMyOpenShopListBiz.request(mPageNum);
		}
	}
}

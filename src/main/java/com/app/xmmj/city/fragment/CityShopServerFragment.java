/*
 * A store page fragment that lists the store's goods in two linked lists: categories on the left
 * and a sectioned list with pinned category headers on the right. It reads the store id from its
 * host activity, then builds the promotion popup and requests the goods list. The response is
 * merged with the shared CartUtilZjz cart singleton, priced, and bound to both adapters. The
 * bottom bar shows the cart total and how far it is from the store's minimum order. The right
 * adapter reports quantity changes through a Handler, and broadcasts trigger a re-request or a
 * full refresh.
 */
package com.app.xmmj.city.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.city.activity.CityShopConfirmActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.adapter.LeftListAdapter;
import com.app.xmmj.city.adapter.MainSectionedAdapter;
import com.app.xmmj.city.bean.GoodsClass;
import com.app.xmmj.city.bean.GoodsList;
import com.app.xmmj.city.biz.GetCityGoodsListBiz;
import com.app.xmmj.city.widget.PinnedHeadListView;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.activity.CartActivity;
import com.app.xmmj.shop.bean.BusinessActivitiesAddPrenfent;
import com.app.xmmj.shop.bean.BusinessActivitiesBean;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.utils.CartUtilZjz;
import com.app.xmmj.widget.PopupView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部宝贝
 */
public class CityShopServerFragment extends BaseFragment implements
		View.OnClickListener {
	/** 左侧栏 */
	private ListView leftListview;
	/** 右侧价钱列表 */
	private PinnedHeadListView pinnedListView;
	/** 跟随listview左右滚动 */
	private boolean isScroll = true;
	/** 左侧栏适配 */
	private LeftListAdapter mLeftAdapter;
	/**
	 * Created by each initBiz call and reused by onReceiveBroadcast to re-request the list, so a
	 * DEL_GOODS broadcast before the first refreshUI has no request object.
	 */
	private GetCityGoodsListBiz mGetGoodsListBiz;
	/**
	 * Store id read once from the host activity; it keys every cart lookup and is passed to the
	 * confirm screen.
	 */
	private String mStoreId;
	/** 下单提示 */
	private ViewFlipper mViewFlipper;
	/** 左滑动布局 */
	private LinearLayout mScrollLayout;
	/** 下单提示 */
	private TextView mNoticeTv;
	/** 下单 */
	private TextView mOrderTv;
	/** 还差多少 */
	private TextView mBuyNumTv;
	/** 购物车按钮 */
	private ImageView mShopCart;

	/** 起送价 */
	private LinearLayout mGiveLl;
	/**
	 * Holds the minimum-order text inside the popup; it is set only when min_price is non-empty.
	 */
	private TextView mGiveTv;
	/** 满减 */
	private LinearLayout mReducedLl;
	/**
	 * Holds one line per spend-and-save rule.
	 */
	private TextView mReducedTv;
	/** 备注 */
	private LinearLayout mRemarksLl;
	/**
	 * Holds the store note, and its row is hidden when the note is empty.
	 */
	private TextView mRemarksTv;
	/** 关闭按钮 */
	private ImageView cancelIcon;
	/** 提示小弹出窗 */
	private PopupView mInformationView;

	/**
	 * Latest server response, kept so calculateGapAndChangeUI can read the minimum order price; it
	 * stays null until the first onSuccess.
	 */
	private GoodsList mGoodsList;
	/**
	 * Shown instead of the goods layout and cart bar when the response has no categories.
	 */
	private RelativeLayout mNoShopRl;
	private LinearLayout mGoodLl;
	private FrameLayout mShopCartFl;

	/**
	 * Cart total for this store; calculateGapAndChangeUI may set it to null, which marks an empty
	 * cart for this store.
	 */
	private BigDecimal mTotoalPrice = new BigDecimal("0");

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String classTag) {
		return inflater.inflate(R.layout.city_shop_server_fragment, container,
				false);
	}

	@Override
	protected void findView() {
		leftListview = (ListView) findViewById(R.id.left_listview);
		pinnedListView = (PinnedHeadListView) findViewById(R.id.pinnedListView);
		mViewFlipper = (ViewFlipper) findViewById(R.id.flipper);
		mScrollLayout = (LinearLayout) findViewById(R.id.scroll_ll);
		mNoticeTv = (TextView) findViewById(R.id.notice_tv);
		mOrderTv = (TextView) findViewById(R.id.place_an_order);
		mBuyNumTv = (TextView) findViewById(R.id.buy_num);
		mShopCart = (ImageView) findViewById(R.id.shop_cart_icon);

		mScrollLayout.setOnClickListener(this);
		mOrderTv.setOnClickListener(this);
		mShopCart.setOnClickListener(this);
		mNoShopRl = (RelativeLayout) findViewById(R.id.no_shop_rl);
		mGoodLl = (LinearLayout) findViewById(R.id.good_ll);
		mShopCartFl = (FrameLayout) findViewById(R.id.shop_cart_fl);
	}

	@Override
	protected void initialize() {
		// The cast requires the host to be CityShopDetailActivity; an empty id returns before any
		// popup, request or cart icon setup.
		mStoreId = ((CityShopDetailActivity) getActivity()).getStoreId();
		if(TextUtils.isEmpty(mStoreId))
			return;
		refreshUI();
	}

	private void refreshUI() {
		// Takes the cart's own total for this store group, if one exists, before the list is
		// loaded.
		if (CartUtilZjz.getInstance().getGroupGoodsByStoreIdZjz(mStoreId) != null)
			mTotoalPrice = CartUtilZjz.getInstance()
					.getGroupGoodsByStoreIdZjz(mStoreId).total_price;
		// setServerView must run before initBiz, because onSuccess calls updateServerView, which
		// writes to the popup views created here.
		setServerView();
		initBiz();
		// The cart icon is enabled when the cart holds anything at all, across every store, not
		// only this one.
		if (CartUtilZjz.getInstance().getCartList().size() > 0) {
			mShopCart.setImageResource(R.drawable.icon_shop_cart);
			mShopCart.setEnabled(true);
		} else {
			mShopCart.setImageResource(R.drawable.icon_shop_cart_gray);
			mShopCart.setEnabled(false);
		}
	}

	/**
	 * Both listeners and both adapters share the same GoodsClass objects, so setting checked here
	 * is what the left adapter draws as the highlighted category.
	 */
	private void initUi(final List<GoodsClass> goodsClassList) {
		final MainSectionedAdapter sectionedAdapter = new MainSectionedAdapter(
				getActivity(), goodsClassList);
		pinnedListView.setAdapter(sectionedAdapter);
		sectionedAdapter.setHandler(initHandler());
		mLeftAdapter = new LeftListAdapter(getActivity());
		leftListview.setAdapter(mLeftAdapter);
		leftListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clearing the flag makes the next onScroll, which the setSelection below causes,
				// skip its highlight pass and only set the flag back to true.
				isScroll = false;
				for (int i = 0; i < goodsClassList.size(); i++) {
					if (i == position) {
						goodsClassList.get(i).checked = true;
					} else {
						goodsClassList.get(i).checked = false;
					}
				}
				mLeftAdapter.notifyDataSetChanged();
				// Each section takes its item count plus one header row, so with 3 goods in
				// category 0 and 2 in category 1, clicking position 2 gives (3+1)+(2+1)=7, the
				// header of category 2.
				int rightSection = 0;
				for (int i = 0; i < position; i++) {
					rightSection += sectionedAdapter.getCountForSection(i) + 1;
				}
				pinnedListView.setSelection(rightSection);
			}
		});

		pinnedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// These counters persist across scroll callbacks for the life of this listener;
			// position is never changed, so the setSelection calls below jump the left list to row
			// 0.
			int lastSection = 0;
			int position = 0;
			int currentSection = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops at either end of the right list, the left list is moved to
				// match.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (pinnedListView.getLastVisiblePosition() == pinnedListView
							.getCount() - 1) {
						leftListview.setSelection(ListView.FOCUS_DOWN);
					}
					if (pinnedListView.getFirstVisiblePosition() == 0) {
						leftListview.setSelection(0);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The category index for the highlight is the section of the right list's first
				// visible row, and the loop runs over the categories.
				if (isScroll) {
					for (int j = 0; j < goodsClassList.size(); j++) {
						if (j == sectionedAdapter
								.getSectionForPosition(pinnedListView
										.getFirstVisiblePosition())) {
							goodsClassList.get(j).checked = true;
							currentSection = j;
						} else {
							goodsClassList.get(j).checked = false;
						}
					}
					// The left adapter is notified only when the section actually changes, not on
					// every scroll frame.
					if (currentSection != lastSection) {
						mLeftAdapter.notifyDataSetChanged();
						lastSection = currentSection;
						if (lastSection == leftListview.getLastVisiblePosition()) {
							leftListview.setSelection(position);
						}
						if (currentSection == leftListview
								.getFirstVisiblePosition()) {
							leftListview.setSelection(position);
						}
						if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
							leftListview.setSelection(ListView.FOCUS_DOWN);
						}
					}
				} else {
					isScroll = true;
				}
			}

		});
	}

	/**
	 * A new Handler is made for each adapter, and it runs on the thread that calls initUi.
	 */
	private Handler initHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Either of these two message codes from the adapter refreshes the cart icon and
				// recomputes the order bar.
				case 101:
				case 102:
					if (CartUtilZjz.getInstance().getCartList().size() > 0) {
						mShopCart.setImageResource(R.drawable.icon_shop_cart);
						mShopCart.setEnabled(true);
					} else {
						mShopCart
								.setImageResource(R.drawable.icon_shop_cart_gray);
						mShopCart.setEnabled(false);
					}
					calculateGapAndChangeUI();
					break;
				}
			}
		};
	}

	/**
	 * A new request object is built on each refresh, and its callback writes straight into this
	 * fragment's views.
	 */
	private void initBiz() {
		mGetGoodsListBiz = new GetCityGoodsListBiz(new GetCityGoodsListBiz.OnGetGoodsListListener() {
			@Override
			public void onSuccess(GoodsList goodsList) {
				// An empty category list hides the goods and cart bar and shows the empty layout
				// instead.
				if (goodsList.goodslist == null
						|| goodsList.goodslist.size() == 0) {
					mNoShopRl.setVisibility(View.VISIBLE);
					mGoodLl.setVisibility(View.GONE);
					mShopCartFl.setVisibility(View.GONE);
				} else {
					mNoShopRl.setVisibility(View.GONE);
					mGoodLl.setVisibility(View.VISIBLE);
					mShopCartFl.setVisibility(View.VISIBLE);
				}

				mGoodsList = goodsList;
				// Restarts the sum from zero so a repeated response does not add to the previous
				// total.
				mTotoalPrice = new BigDecimal("0");
				if (goodsList != null) {
					List<GoodsClass> goodsClassList = goodsList.goodslist;
					if (!CollectionUtil.isEmpty(goodsClassList)) {
						for (GoodsClass goodsClass : goodsClassList) {
							List<Goods> goodsList2 = goodsClass.goods;
							// Goods already in the cart take the cart's quantity; the cart entry
							// is then replaced with this fresh server object.
							for (Goods goods : goodsList2) {
								Goods goodsZjz = CartUtilZjz.getInstance()
										.getGoodsZjz(goods.goods_id);
								if (goodsZjz != null) {
									goods.goods_num = goodsZjz.goods_num;
									// 先删除，再添加是为了更新购物车与此相等的商品信息
									CartUtilZjz.getInstance()
											.deleteGoodsFromCartZjz(
													goods.goods_id);
									CartUtilZjz.getInstance()
											.addGoodsToCartZjz(goods);
								}
								// Discount or card goods are priced at goods_pay_price, and the
								// rest at goods_price. For example, a pay price of 8 with a
								// quantity of 3 adds 24.
								if ("1".equals(goods.discount)
										|| "1".equals(goods.card)) {
									mTotoalPrice = mTotoalPrice
											.add(goods.goods_pay_price
													.multiply(new BigDecimal(
															goods.goods_num)));
								} else {
									mTotoalPrice = mTotoalPrice
											.add(goods.goods_price
													.multiply(new BigDecimal(
															goods.goods_num)));
								}
							}
						}
						// The order bar is updated before the adapters are built, while initUi
						// must run before mLeftAdapter is used below.
						calculateGapAndChangeUI();
						initUi(goodsClassList);
						// 左右联动
						List<GoodsClass> goodsClasses = new ArrayList<GoodsClass>();
						// Copies the categories into a new list for the left adapter and marks the
						// first one highlighted, so category 0 is selected at start.
						for (int i = 0; i < goodsList.goodslist.size(); i++) {
							if (i == 0) {
								goodsList.goodslist.get(0).checked = true;
							}
							GoodsClass goodsClassTwo = goodsList.goodslist
									.get(i);
							goodsClasses.add(goodsClassTwo);
						}
						mLeftAdapter.setDataSource(goodsClasses);
						// The promotion strip and popup are filled only when the store has at
						// least one spend-and-save rule; otherwise the strip is hidden.
						BusinessActivitiesBean activity = goodsList.activity;
						if (activity != null
								&& !CollectionUtil.isEmpty(activity.items)) {
							setActivityView(mViewFlipper, activity);
							updateServerView(activity);
						} else {
							mScrollLayout.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public void onFail(String error, int resultCode) {
				ToastUtil.show(getActivity(), error);
			}
		});
		mGetGoodsListBiz.request(((CityShopDetailActivity) getActivity())
				.getStoreId());
	}

	private void calculateGapAndChangeUI() {
		// This reads the store group from the cart, leaving the total null when it is absent;
		// the cart total computed in onSuccess is overwritten here by the cart's own total.
		mTotoalPrice = CartUtilZjz.getInstance().getGroupGoodsByStoreIdZjz(mStoreId) == null
				? null : CartUtilZjz.getInstance()
				.getGroupGoodsByStoreIdZjz(mStoreId).total_price;
		// With no min_price the threshold is 0, so any non-null total enables ordering.
		BigDecimal startPrice = new BigDecimal("0");
		if (mGoodsList != null && mGoodsList.activity != null
				&& !TextUtils.isEmpty(mGoodsList.activity.min_price)) {
			startPrice = new BigDecimal(mGoodsList.activity.min_price);
		}
		if (mTotoalPrice != null) {
			BigDecimal gapBigDecimal = startPrice.subtract(mTotoalPrice);
			mNoticeTv.setVisibility(View.VISIBLE);
			mNoticeTv.setText("¥  " + mTotoalPrice);
			// Given a minimum of 20 and a total of 15, the gap is 5 and compareTo returns 1, so
			// the button is disabled and shows 还差5元. With a total of 20 the gap is 0 and the
			// button is enabled.
			if (gapBigDecimal.compareTo(new BigDecimal(0)) == 1) {
				mBuyNumTv.setVisibility(View.GONE);
				mOrderTv.setBackgroundResource(R.color.hint_color);
				mOrderTv.setEnabled(false);
				mOrderTv.setText("还差" + gapBigDecimal + "元");
			} else {
				mOrderTv.setBackgroundResource(R.color.service_order_bg_color);
				mOrderTv.setEnabled(true);
				mOrderTv.setText("选好了，下单");
			}
		} else {
			// With no cart group for this store, the total label is hidden and ordering stays
			// disabled.
			mBuyNumTv.setVisibility(View.GONE);
			mNoticeTv.setVisibility(View.INVISIBLE);
			mOrderTv.setBackgroundResource(R.color.hint_color);
			mOrderTv.setEnabled(false);
			mOrderTv.setText("选好了，下单");
		}
	}

	/**
	 * Inflates a new popup layout on every call and rebinds the fields to it, but builds the
	 * PopupView only on the first call.
	 */
	private void setServerView() {
		View popupInformation = LayoutInflater.from(getActivity()).inflate(
				R.layout.city_shop_privilege_information_popup, null);
		mGiveLl = (LinearLayout) popupInformation.findViewById(R.id.give_ll);
		mGiveTv = (TextView) popupInformation.findViewById(R.id.give_tv);
		mReducedLl = (LinearLayout) popupInformation
				.findViewById(R.id.reduced_ll);
		mReducedTv = (TextView) popupInformation.findViewById(R.id.reduced_tv);
		mRemarksLl = (LinearLayout) popupInformation
				.findViewById(R.id.remarks_ll);
		mRemarksTv = (TextView) popupInformation.findViewById(R.id.remarks_tv);
		cancelIcon = (ImageView) popupInformation
				.findViewById(R.id.cancel_icon);
		cancelIcon.setOnClickListener(this);
		if (mInformationView == null) {
			mInformationView = new PopupView(getActivity(), popupInformation);
		}
	}

	/**
	 * Adds one single-line TextView to the flipper for each spend-and-save rule, each repeating
	 * the minimum order price.
	 */
	public void setActivityView(ViewFlipper viewFlipper,
			BusinessActivitiesBean activity) {
		ViewGroup.LayoutParams params = viewFlipper.getLayoutParams();
		String startPrice = activity.min_price;
		if(!CollectionUtil.isEmpty(activity.items)){
			for (int i = 0; i < activity.items.size(); i++) {
				TextView textView = new TextView(getActivity());
				textView.setLayoutParams(params);
				textView.setTextColor(getResources().getColor(R.color.title_color));
				textView.setTextSize(13);
				textView.setSingleLine();
				textView.setEllipsize(TextUtils.TruncateAt.END);
				textView.setText("起送价" + startPrice + "元；满"
						+ activity.items.get(i).price + "元，减"
						+ activity.items.get(i).amount + "元");
				// The -1 and -2 sizes are ViewGroup's MATCH_PARENT width and WRAP_CONTENT height,
				// and each call appends to the existing children.
				mViewFlipper.addView(textView, -1, -2);
			}
		}
	}

	/**
	 * Each popup row is shown only when its data is present. For example, two rules (50 off 5, 100
	 * off 15) give two lines, each ending in a line break.
	 */
	private void updateServerView(BusinessActivitiesBean activity) {
		if (TextUtils.isEmpty(activity.min_price)) {
			mGiveLl.setVisibility(View.GONE);
		} else {
			mGiveLl.setVisibility(View.VISIBLE);
			mGiveTv.setText("起送价" + activity.min_price);
		}
		if (CollectionUtil.isEmpty(activity.items)) {
			mReducedLl.setVisibility(View.GONE);
		} else {
			mReducedLl.setVisibility(View.VISIBLE);
			String text = "";
			for (BusinessActivitiesAddPrenfent data : activity.items) {
				text = text + "满" + data.price + "元，减" + data.amount + "元\r\n";
			}
			mReducedTv.setText(text);
		}
		if (TextUtils.isEmpty(activity.note)) {
			mRemarksLl.setVisibility(View.GONE);
		} else {
			mRemarksLl.setVisibility(View.VISIBLE);
			mRemarksTv.setText(activity.note);
		}
	}

	/**
	 * Ordering opens the confirm screen with the store id and a tag naming this fragment as the
	 * source. The strip opens the popup, and the close icon dismisses it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.place_an_order:
			Intent intent = new Intent(getActivity(),
					CityShopConfirmActivity.class);
			intent.putExtra("extra:shop_id", mStoreId);
			App.getInstance();
			intent.putExtra("extra:comefrom", "CityShopServerFragment");
			startActivity(intent);
			break;
		case R.id.scroll_ll:
			mInformationView.showView(v);
			break;
		case R.id.cancel_icon:
			mInformationView.dismissView();
			break;
		case R.id.shop_cart_icon:
			startIntent(CartActivity.class);
			break;
		}
	}

	/**
	 * DEL_GOODS refreshes the cart icon and re-requests the list without rebuilding the popup,
	 * while both refresh codes run the full refreshUI path.
	 */
	@Override
	protected void onReceiveBroadcast(int type) {
		super.onReceiveBroadcast(type);
		if (type == BroadCastCode.DEL_GOODS) {
			if (CartUtilZjz.getInstance().getCartList().size() > 0) {
				mShopCart.setImageResource(R.drawable.icon_shop_cart);
				mShopCart.setEnabled(true);
			} else {
				mShopCart.setImageResource(R.drawable.icon_shop_cart_gray);
				mShopCart.setEnabled(false);
			}
			mGetGoodsListBiz.request(((CityShopDetailActivity) getActivity())
					.getStoreId());
		} else if (type == BroadCastCode.REFRESH) {
			refreshUI();
		}else if(type == BroadCastCode.REFRESH_CITY_SHOP_GOODS_LIST){
			refreshUI();
		}
	}
}

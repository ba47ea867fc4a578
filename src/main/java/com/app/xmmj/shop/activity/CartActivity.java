/*
 * Shows the stored shopping cart as an expandable list, one group per store with its goods, and
 * drives selecting, deleting, following, sharing and checkout from that list. mShopList is shared
 * with CartAdapter: getCartList refills that same list from the local DAO, and the adapter reports
 * price changes back through calculateTotal. The edit icon swaps the checkout bar for the delete
 * and follow bar, and the done button writes the list back through CartUtilZjz. Checkout sends the
 * checked goods to GetCartStartingPriceBiz and opens the order confirmation screen only when the
 * reply shows no amount still owed.
 */
package com.app.xmmj.shop.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.city.activity.CityShopConfirmActivity;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.adapter.CartAdapter;
import com.app.xmmj.shop.bean.GetCartStartingPriceResult;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.shop.bean.GroupGoods;
import com.app.xmmj.shop.biz.CollectBiz;
import com.app.xmmj.shop.biz.GetCartListBiz;
import com.app.xmmj.shop.biz.GetCartStartingPriceBiz;
import com.app.xmmj.utils.CartUtilZjz;
import com.app.xmmj.utils.CustomDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车Activity
 */
public class CartActivity extends BaseActivity implements View.OnClickListener, CartAdapter.CartListener {
	private ImageView mEditIv;
	private TextView mCompleteTv;
	private ExpandableListView mExpandableListView;
	private RelativeLayout mNonEditBottomBarRl;
	private ImageView mNonEditCheckAllIv;
	private TextView mNonEditCheckAllTv;
	private TextView mTotalTv;
	/** 结算 */
	private TextView mSettlementTv;
	private LinearLayout mEditBottomBarLl;
	private ImageView mEditCheckAllIv;
	private TextView mEditCheckAllTv;
    /** 分享按钮，当前隐藏 */
	private TextView mShareTv;
	private TextView mCollectTv;
	private TextView mDeleteTv;
	private LinearLayout mCartEmptyLl;

	/**
	 * Gets the two check-all icons so it can redraw them itself. Its isEdit and mStoreId fields
	 * are written directly by this activity.
	 */
	private CartAdapter mCartAdapter;
	/**
	 * Stores with their goods, shared with the adapter. getCartList clears and refills this same
	 * instance rather than replacing it.
	 */
	private List<GroupGoods> mShopList = new ArrayList<GroupGoods>();
	/**
	 * Built once and then reused, so its confirm handler always reads the current mShopList.
	 */
	private Dialog mDeleteDialog;
	/**
	 * Set back to null when either button is pressed, so the next share rebuilds the dialog with
	 * the new item count.
	 */
	private Dialog mShareDialog;
	private GetCartListBiz mGetCartListBiz;
	private CollectBiz mCollectBiz;
	private GetCartStartingPriceBiz mGetCartStartingPriceBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.shopping_cart_activity);
	}

	/**
	 * Must run before initialize, because initialize and getCartList use mCartAdapter and
	 * mExpandableListView.
	 */
	protected void findView() {
		mEditIv = (ImageView) findViewById(R.id.edit_iv);
		mCompleteTv = (TextView) findViewById(R.id.complete_tv);
		mExpandableListView = (ExpandableListView) findViewById(R.id.cart_el);
		mNonEditBottomBarRl = (RelativeLayout) findViewById(R.id.non_edit_bottom_bar_rl);
		mNonEditCheckAllIv = (ImageView) findViewById(R.id.non_edit_check_all_iv);
		mNonEditCheckAllTv = (TextView) findViewById(R.id.non_edit_check_all_tv);
		mTotalTv = (TextView) findViewById(R.id.total_tv);
		mSettlementTv = (TextView) findViewById(R.id.settlement_tv);
		mEditBottomBarLl = (LinearLayout) findViewById(R.id.edit_bottom_bar_ll);
		mEditCheckAllIv = (ImageView) findViewById(R.id.edit_check_all_iv);
		mEditCheckAllTv = (TextView) findViewById(R.id.edit_check_all_tv);
		mShareTv = (TextView) findViewById(R.id.share_tv);
		mCollectTv = (TextView) findViewById(R.id.collect_tv);
		mDeleteTv = (TextView) findViewById(R.id.delete_tv);
		mCartEmptyLl = (LinearLayout) findViewById(R.id.cart_empty_ll);

		mShareTv.setVisibility(View.INVISIBLE);
		mEditIv.setOnClickListener(this);
		mCompleteTv.setOnClickListener(this);
		mNonEditCheckAllIv.setOnClickListener(this);
		mNonEditCheckAllTv.setOnClickListener(this);
		mEditCheckAllIv.setOnClickListener(this);
		mEditCheckAllTv.setOnClickListener(this);
		mDeleteTv.setOnClickListener(this);
		mCollectTv.setOnClickListener(this);
		mShareTv.setOnClickListener(this);
		mSettlementTv.setOnClickListener(this);

		mCartAdapter = new CartAdapter(this, mNonEditCheckAllIv, mEditCheckAllIv);
		mExpandableListView.setAdapter(mCartAdapter);
		// Returning true consumes the tap, so a tap on a store header never collapses it. Together
		// with expandGroup in getCartList, every store stays open.
		mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
		mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Goods goods = mShopList.get(groupPosition).goods.get(childPosition);
				Intent intent = new Intent(CartActivity.this, GoodsDetailActivity.class);
				intent.putExtra("extra:goods_id", goods.goods_id);
				startActivity(intent);
				// Returning false leaves the click unconsumed after the detail screen has been
				// started.
				return false;
			}
		});
		mCartAdapter.setCartListener(this);
		// Starts in view mode: only the edit icon and the checkout bar are shown.
		mCompleteTv.setVisibility(View.GONE);
		mEditBottomBarLl.setVisibility(View.GONE);
	}

	/**
	 * Checkout starts disabled, then is enabled for a store that is either checked itself or has
	 * at least one checked item.
	 */
	protected void initialize() {
		initBiz();
		getCartList();
		// 默认给第一个有选中状态的店铺设置共同属性
		mSettlementTv.setBackgroundColor(getResources().getColor(R.color.app_background));
		mSettlementTv.setEnabled(false);
		for (GroupGoods groupGoods : mShopList) {
			if (groupGoods.checked) {
				// The adapter's mStoreId is the store that a later checkout sends to the
				// starting-price check.
				mCartAdapter.mStoreId = groupGoods.store_id;
				mSettlementTv.setBackgroundColor(getResources().getColor(R.color.cart_red));
				mSettlementTv.setEnabled(true);
				// The count and total come from CartUtilZjz's per-store summary of selected goods,
				// not from the goods in mShopList.
				int count = CartUtilZjz.getInstance().getGroupGoodsByStoreIdWhitchSelectedZjz(groupGoods.store_id).num;
				BigDecimal totalPrice = CartUtilZjz.getInstance().getGroupGoodsByStoreIdWhitchSelectedZjz(groupGoods.store_id).total_price;
				mSettlementTv.setText("结算（" + count + "）");
				mTotalTv.setText("￥" + totalPrice);
				break;
			} else {
				for (Goods goods : groupGoods.goods) {
					if (goods.checked) {
						mCartAdapter.mStoreId = groupGoods.store_id;
						mSettlementTv.setBackgroundColor(getResources().getColor(R.color.cart_red));
						mSettlementTv.setEnabled(true);
						int count = CartUtilZjz.getInstance().getGroupGoodsByStoreIdWhitchSelectedZjz(groupGoods.store_id).num;
						BigDecimal totalPrice = CartUtilZjz.getInstance().getGroupGoodsByStoreIdWhitchSelectedZjz(groupGoods.store_id).total_price;
						mSettlementTv.setText("结算（" + count + "）");
						mTotalTv.setText("￥" + totalPrice);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_iv:
			// Entering edit mode clears every checkbox, so selections made for checkout are not
			// carried into delete or follow.
			mCartAdapter.isEdit = true;
			mCartAdapter.checkAllOrNo(false);
			mCompleteTv.setVisibility(View.VISIBLE);
			mEditBottomBarLl.setVisibility(View.VISIBLE);
			mEditIv.setVisibility(View.GONE);
			mNonEditBottomBarRl.setVisibility(View.GONE);
			mCartAdapter.notifyDataSetChanged();
			break;
		case R.id.complete_tv:
			mCartAdapter.isEdit = false;
			// Leaving edit mode clears the checkboxes too, so items picked for deletion are not
			// sent to checkout.
			mCartAdapter.checkAllOrNo(false);
			mCompleteTv.setVisibility(View.GONE);
			mEditBottomBarLl.setVisibility(View.GONE);
			mEditIv.setVisibility(View.VISIBLE);
			mNonEditBottomBarRl.setVisibility(View.VISIBLE);
			mCartAdapter.notifyDataSetChanged();
			// Writes the in-memory list, including any changes made in edit mode, back to the cart
			// store.
			CartUtilZjz.getInstance().updateCartZjz(mShopList);
			// getCartList also triggers this branch via performClick when the cart is empty, which
			// shows the empty layout and hides the edit icon.
			if (CollectionUtil.isEmpty(mShopList)) {
				mCartEmptyLl.setVisibility(View.VISIBLE);
				mEditIv.setVisibility(View.GONE);
			} else {
				mCartEmptyLl.setVisibility(View.GONE);
				mEditIv.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.non_edit_check_all_iv:
		case R.id.non_edit_check_all_tv:
			// Acts as a toggle: if every item is already checked, all are cleared, otherwise all
			// are checked.
			if (mCartAdapter.isCheckAll()) {
				mCartAdapter.checkAllOrNo(false);
			} else {
				mCartAdapter.checkAllOrNo(true);
			}
			break;
		case R.id.edit_check_all_iv:
		case R.id.edit_check_all_tv:
			if (mCartAdapter.isCheckAll()) {
				mCartAdapter.checkAllOrNo(false);
			} else {
				mCartAdapter.checkAllOrNo(true);
			}
			break;
		case R.id.share_tv:
			// Sharing is only offered when at least one item is checked. The number is shown in
			// the dialog text.
			int checkedNum = findChecked().size();
			if (checkedNum == 0) {
				ToastUtil.show(this, "请先选择要分享的宝贝");
				return;
			}
			showShareDialog(checkedNum);
			break;
		case R.id.collect_tv:
			collect();
			break;
		case R.id.delete_tv:
			List<String> goodsIds = findChecked();
			if (CollectionUtil.isEmpty(goodsIds)) {
				ToastUtil.show(this, "请先选择要删除的项目");
			} else {
				showDeleteDialog();
			}
			break;
		case R.id.settlement_tv:
			// 先验证店铺起送价
			List<Goods> goodsList = new ArrayList<Goods>();
			// Gathers checked goods from every store, while the request below names only the
			// adapter's current store.
			for (GroupGoods cartPo : mShopList) {
				for (Goods goodsPo : cartPo.goods) {
					if (goodsPo.checked) {
						goodsList.add(goodsPo);
					}
				}
			}
			// The reply is handled in initBiz. It either opens the confirmation screen or shows a
			// toast.
			mGetCartStartingPriceBiz.request(mCartAdapter.mStoreId, goodsList);
			break;
		}
	}

	/**
	 * Called by the adapter with the new total as text. Only the exact string "0" disables
	 * checkout. The count shown is the sum of goods_num over all checked goods, so an item with
	 * quantity 2 plus one with quantity 1 shows 结算（3）.
	 */
	@Override
	public void calculateTotal(String totalMoney) {
		mTotalTv.setText("￥" + totalMoney);
		if ("0".equals(totalMoney)) {
			mSettlementTv.setBackgroundColor(getResources().getColor(R.color.app_background));
			mSettlementTv.setEnabled(false);
		} else {
			mSettlementTv.setBackgroundColor(getResources().getColor(R.color.cart_red));
			mSettlementTv.setEnabled(true);
		}
		int num = 0;
		for (GroupGoods cartPo : mShopList) {
			for (Goods goodsPo : cartPo.goods) {
				if (goodsPo.checked) {
					num += goodsPo.goods_num;
				}
			}
		}
		mSettlementTv.setText("结算（" + num + "）");
	}

	/**
	 * When goods are deleted elsewhere, the cart is reloaded from the local DAO.
	 */
	@Override
	protected void onReceiveBroadcast(int type) {
		super.onReceiveBroadcast(type);
		switch (type) {
		case BroadCastCode.DEL_GOODS:
			getCartList();
			break;
		}
	}

	/**
	 * 寻找选中的meal
	 */
	private ArrayList<String> findChecked() {
		// Ids are returned in store order, then in item order within each store. An empty result
		// means nothing is checked.
		ArrayList<String> checkedIds = new ArrayList<String>();
		for (GroupGoods cartPo : mShopList) {
			for (Goods goodsPo : cartPo.goods) {
				if (goodsPo.checked) {
					checkedIds.add(goodsPo.goods_id);
				}
			}
		}
		return checkedIds;
	}

	/**
	 * 关注
	 */
	private void collect() {
		ArrayList<String> idList = findChecked();
		if (CollectionUtil.isEmpty(idList)) {
			ToastUtil.show(this, "请先选择要关注的项目");
		} else {
			// All checked ids are sent in one request, and success shows a single toast.
			mCollectBiz.request("1", idList);
		}
	}

	private void showDeleteDialog() {
		// Confirming deletes each checked item through CartUtilZjz, reloads the list, and then
		// broadcasts REFRESH so other screens update.
		if (mDeleteDialog == null) {
			mDeleteDialog = new CustomDialog.Builder(this).setTitle("删除").setMessage("是否确认删除？").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					for (GroupGoods cartPo : mShopList) {
						for (Goods goodsPo : cartPo.goods) {
							if (goodsPo.checked) {
								CartUtilZjz.getInstance().deleteGoodsFromCartZjz(goodsPo.goods_id);
							}
						}
					}
					// Reloading after the deletes makes the adapter show what remains in storage;
					// if nothing remains, the empty state appears.
					getCartList();
					sendBroadcast(BroadCastCode.REFRESH);
				}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create();
		}
		mDeleteDialog.show();
	}

	private void showShareDialog(int number) {
		if (mShareDialog == null) {
			mShareDialog = new CustomDialog.Builder(this).setTitle("宝贝分享").setMessage("分享了购物车里的" + number + "个宝贝").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Clearing the field means the count in the message is not kept from an
					// earlier share.
					mShareDialog = null;
					Intent intent = new Intent(CartActivity.this, ShareGoodsDetailActivity.class);
					intent.putExtra("extra:share_url", "");
					intent.putExtra("extra:share_image_url", "");
					intent.putExtra("extra:share_title", "分享宝贝");
					intent.putExtra("extra:share_content", "分享宝贝");
					intent.putExtra("extra:share_type", 0);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					mShareDialog = null;
				}
			}).create();
		}
		mShareDialog.show();
	}

	private void initBiz() {
		// Its success handler swaps the mShopList reference but does not pass the new list to the
		// adapter.
		mGetCartListBiz = new GetCartListBiz(new GetCartListBiz.OnGetCartListener() {
			@Override
			public void onSuccess(List<GroupGoods> datas) {
				mShopList = datas;
			}

			@Override
			public void onFail(String error, int code) {
				ToastUtil.show(CartActivity.this, error);
			}
		});
		mCollectBiz = new CollectBiz(new CollectBiz.OnListener() {
			@Override
			public void onSuccess(String datas, int totalPage) {
				ToastUtil.show(CartActivity.this, "关注成功");
			}

			@Override
			public void onFail(String error, int code) {
				ToastUtil.show(CartActivity.this, error);
			}
		});
		mGetCartStartingPriceBiz = new GetCartStartingPriceBiz(new GetCartStartingPriceBiz.OnListener() {
			@Override
			public void onSuccess(GetCartStartingPriceResult data) {
				if (null != data) {
					// A missing amount counts as zero, so the order can go ahead.
					String itemPrice = data.amount == null ? "0" : data.amount;
					// compareTo returns 1 only when amount is positive. For example, "5.00" gives
					// 1 and a toast, while "0" or a negative value opens the confirmation screen.
					BigDecimal itemPriceDecimal = new BigDecimal(itemPrice);
					BigDecimal shopStartDecimal = new BigDecimal("0");
					// amount 大于 0 时未达到起送价
					if (itemPriceDecimal.compareTo(shopStartDecimal) == 1) {
						ToastUtil.show(CartActivity.this, "总金额不满起送价");
						return;
					}
					// The confirmation screen gets the store that was sent in the starting-price
					// request.
					Intent intent = new Intent(CartActivity.this, CityShopConfirmActivity.class);
					intent.putExtra("extra:shop_id", mCartAdapter.mStoreId);
					App.getInstance();
					intent.putExtra("extra:comefrom", "CartActivity");
					startActivity(intent);
				}
			}

			@Override
			public void onFail(String error, int errorCode) {
				ToastUtil.show(CartActivity.this, error);
			}
		});
	}

	/**
	 * 获取购物车列表
	 */
	private void getCartList() {
		// Clearing and refilling, instead of assigning a new list, keeps the adapter and the click
		// listeners looking at the same object.
		if (!CollectionUtil.isEmpty(mShopList)) {
			mShopList.clear();
		}
		// Loaded from the local DAO, not from the network request.
		mShopList.addAll(App.getInstance().getDao().getCartListZjz());
		mCartAdapter.setDataSource(mShopList);
		// Every store is expanded after each reload, because the groups cannot be opened by
		// tapping.
		for (int i = 0; i < mCartAdapter.getGroupCount(); i++) {
			mExpandableListView.expandGroup(i);
		}
		if (CollectionUtil.isEmpty(mShopList)) {
			// performClick runs onClick at once, so the empty layout is shown and the screen
			// returns to view mode.
			mCompleteTv.performClick();
		}
	}

	/**
	 * Builds two stores in memory: store 100 with two goods and store 101 with three. Only 10111
	 * starts checked.
	 */
	private void initTestData() {
		GroupGoods cartPoA = new GroupGoods();
		cartPoA.store_name = "吸引奶茶";
		cartPoA.store_id = "100";
		ArrayList<Goods> goodsAList = new ArrayList<Goods>();
		Goods goodsPoAOne = new Goods();
		goodsPoAOne.store_id = "100";
		goodsPoAOne.goods_id = "10011";
		goodsPoAOne.goods_name = "原味珍珠奶茶原味珍珠奶茶原味珍珠奶茶原味珍珠奶茶原味珍珠奶茶";
		goodsPoAOne.discount = "1";
		goodsPoAOne.goods_price = new BigDecimal("10.00");
		goodsPoAOne.goods_num = 1;
		goodsPoAOne.store_name = "吸引奶茶";
		Goods goodsPoATwo = new Goods();
		goodsPoATwo.store_id = "100";
		goodsPoATwo.goods_id = "10012";
		goodsPoATwo.goods_name = "水蜜桃西米露水蜜桃西米露水蜜桃西米露水蜜桃西米露水蜜桃西米露";
		goodsPoATwo.discount = "0";
		goodsPoATwo.goods_price = new BigDecimal("14.00");
		goodsPoATwo.goods_num = 2;
		goodsPoATwo.store_name = "吸引奶茶";
		goodsAList.add(goodsPoAOne);
		goodsAList.add(goodsPoATwo);
		cartPoA.goods = goodsAList;
		GroupGoods cartPoB = new GroupGoods();
		cartPoB.store_name = "老知青";
		cartPoB.store_id = "101";
		ArrayList<Goods> goodsBList = new ArrayList<Goods>();
		Goods goodsPoBOne = new Goods();
		goodsPoBOne.store_id = "101";
		goodsPoBOne.goods_id = "10111";
		goodsPoBOne.goods_name = "黄金猪手";
		goodsPoBOne.discount = "1";
		goodsPoBOne.goods_price = new BigDecimal("48.00");
		goodsPoBOne.goods_num = 1;
		goodsPoBOne.checked = true;
		goodsPoBOne.store_name = "老知青";
		Goods goodsPoBTwo = new Goods();
		goodsPoBTwo.store_id = "101";
		goodsPoBTwo.goods_id = "10112";
		goodsPoBTwo.goods_name = "东北乱炖";
		goodsPoBTwo.discount = "0";
		goodsPoBTwo.goods_price = new BigDecimal("68.00");
		goodsPoBTwo.goods_num = 2;
		goodsPoBTwo.store_name = "老知青";
		Goods goodsPoBThree = new Goods();
		goodsPoBThree.store_id = "101";
		goodsPoBThree.goods_id = "10113";
		goodsPoBThree.goods_name = "锅包肉";
		goodsPoBThree.discount = "0";
		goodsPoBThree.goods_price = new BigDecimal("58.00");
		goodsPoBThree.goods_num = 3;
		goodsPoBThree.store_name = "老知青";
		goodsBList.add(goodsPoBOne);
		goodsBList.add(goodsPoBTwo);
		goodsBList.add(goodsPoBThree);
		cartPoB.goods = goodsBList;

		mShopList.add(cartPoA);
		mShopList.add(cartPoB);

		// Only four of the five goods are saved; 10113 exists only in mShopList.
		App.getInstance().getDao().addGoodsToCartZjz(goodsPoAOne);
		App.getInstance().getDao().addGoodsToCartZjz(goodsPoATwo);
		App.getInstance().getDao().addGoodsToCartZjz(goodsPoBOne);
		App.getInstance().getDao().addGoodsToCartZjz(goodsPoBTwo);
	}

}

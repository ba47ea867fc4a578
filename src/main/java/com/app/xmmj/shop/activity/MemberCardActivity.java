/*
 * Lists member cards in one of two modes, chosen by the "extra:comefrom" extra. When it equals
 * "SettingPersonalDataActivity", the user's own cards load through CityGetMyMemberCardsBiz, the
 * more button is hidden and list taps do nothing. Otherwise the cards of the store in
 * "extra:shop_id" load through GetMyStoreCardsBiz, a menu offers adding discount or recharge
 * cards, and a tap opens the card manager. When the add or manage screen returns RESULT_OK, the
 * store list is reloaded.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.city.biz.CityGetMyMemberCardsBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.adapter.MemberCardAdapter;
import com.app.xmmj.shop.bean.Card;
import com.app.xmmj.shop.biz.GetMyStoreCardsBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 会员卡活动
 */
public class MemberCardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView mMoreIv;
	private ListView mListView;

	/**
	 * Must be the same list the adapter shows, because onItemClick looks cards up here by list
	 * position.
	 */
	private List<Card> mCards;

	private RelativeLayout mMoreRl;
	private TextView mDiscountCardTv;
	private TextView mRechargeCardTv;
	private GetMyStoreCardsBiz mGetMyStoreCardsBiz;
	private CityGetMyMemberCardsBiz mCityGetMyMemberCardsBiz;

	private MemberCardAdapter mAdapter;
	private OAEmptyView mEmptyView;
	private String mStoreId;
	private String mComeFrom;
	/**
	 * Not read here; it is only forwarded to the card manager screen.
	 */
	private Shop mShop;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.member_card_activity);
	}

	@Override
	protected void findView() {
		mMoreIv = (ImageView) findViewById(R.id.more_iv);
		mListView = (ListView) findViewById(R.id.member_card_listView);
		mMoreRl = (RelativeLayout) findViewById(R.id.more_rl);
		mDiscountCardTv = (TextView) findViewById(R.id.more_discount_card_tv);
		mRechargeCardTv = (TextView) findViewById(R.id.more_recharge_card_tv);
		mMoreIv.setOnClickListener(this);
		mMoreRl.setOnClickListener(this);
		mDiscountCardTv.setOnClickListener(this);
		mRechargeCardTv.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initialize() {
		mCards = new ArrayList<>();
		mEmptyView = new OAEmptyView(this);
		mEmptyView.setImage(R.drawable.setting_gerenziliao_wodekaquan_img01);
		mShop = getIntent().getParcelableExtra("extra:shop_item");
		mStoreId = getIntent().getStringExtra("extra:shop_id");
		mComeFrom = getIntent().getStringExtra("extra:comefrom");
		if (!TextUtils.isEmpty(mComeFrom) && mComeFrom.equals("SettingPersonalDataActivity")) {
			mMoreIv.setVisibility(View.GONE);
			// The boolean passed to the adapter follows the mode: true for the personal-data
			// entry, false for the store view.
			mAdapter = new MemberCardAdapter(this, true);
		} else {
			mMoreIv.setVisibility(View.VISIBLE);
			mAdapter = new MemberCardAdapter(this, false);
		}
		mListView.setAdapter(mAdapter);
		// Runs last because the listeners and the first request use mAdapter, mEmptyView and
		// mStoreId, which are set above.
		initBiz();
	}

	private void initBiz() {
		mGetMyStoreCardsBiz = new GetMyStoreCardsBiz(new GetMyStoreCardsBiz.OnListener() {

			@Override
			public void onSuccess(List<Card> list) {
				if (list != null && !list.isEmpty()) {
					mCards = list;
					mAdapter.setDataSource(list);
					mEmptyView.setVisible(false);
				} else {
					// On an empty result, mCards and the adapter are cleared and the empty view
					// is shown.
					mCards = new ArrayList<>();
					mAdapter.setDataSource(mCards);
					mEmptyView.setVisible(true).setFirstText(R.string.empty_card_info);
				}
			}

			@Override
			public void onFail(String msg, int status) {
				ToastUtil.show(MemberCardActivity.this, msg);
				mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The retry reuses the same store id as the first load.
						mGetMyStoreCardsBiz.request(mStoreId);
					}
				});
			}
		});

		mCityGetMyMemberCardsBiz = new CityGetMyMemberCardsBiz(new CityGetMyMemberCardsBiz.OnListener() {

			@Override
			public void onSuccess(List<Card> list) {
				if (list != null && !list.isEmpty()) {
					mCards = list;
					// Like the store branch, this path hides the empty view after a successful
					// load.
					mAdapter.setDataSource(list);
					mEmptyView.setVisible(false);
				} else {
					// Unlike the store branch, mCards and the adapter keep their previous contents
					// here; only the empty view changes.
					mEmptyView.setVisible(true).setFirstText(R.string.empty_card_info);
				}
			}

			@Override
			public void onFail(String msg, int status) {
				ToastUtil.show(MemberCardActivity.this, msg);
				mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mCityGetMyMemberCardsBiz.request();
					}
				});
			}
		});

		// Makes exactly one first request, chosen by the same mode test used in initialize.
		if (!TextUtils.isEmpty(mComeFrom) && mComeFrom.equals("SettingPersonalDataActivity")) {
			mCityGetMyMemberCardsBiz.request();
		} else {
			mGetMyStoreCardsBiz.request(mStoreId);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (TextUtils.isEmpty(mComeFrom) || !mComeFrom.equals("SettingPersonalDataActivity")) {
			Intent intent = new Intent(this, MemberDiscountCardManagerActivity.class);
			intent.putExtra("extra:shop_id", mStoreId);
			// Concatenation with "" sends card_id as a String extra; the whole Card is also passed
			// under "extra:card".
			intent.putExtra("extra:card_id", "" + mCards.get(position).card_id);
			intent.putExtra("extra:card", mCards.get(position));
			intent.putExtra("extra:shop_item", mShop);
			startActivityForResult(intent, ActivityRequestCode.DISCOUNT_CARD_MANAGE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_iv:
			// The more button toggles the menu overlay open or closed.
			if (mMoreRl.getVisibility() == View.VISIBLE) {
				mMoreRl.setVisibility(View.GONE);
			} else {
				mMoreRl.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.more_rl:
			// Tapping the overlay outside its items closes it.
			mMoreRl.setVisibility(View.GONE);
			break;
		case R.id.more_discount_card_tv:
			mMoreRl.setVisibility(View.GONE);
			Intent intent = new Intent(this, MemberAddDiscountCardActivity.class);
			intent.putExtra("extra:shop_id", mStoreId);
			startActivityForResult(intent, ActivityRequestCode.ADD_CARD);
			break;
		case R.id.more_recharge_card_tv:
			mMoreRl.setVisibility(View.GONE);
			// Started without a request code, so returning from this screen does not reload the
			// list.
			startIntent(MemberAddRechargeCardActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes reload the store list for mStoreId; other results and non-OK returns
		// leave the list as it is.
		if (resultCode == RESULT_OK) {
			if (requestCode == ActivityRequestCode.ADD_CARD) {
				mGetMyStoreCardsBiz.request(mStoreId);
			} else if (requestCode == ActivityRequestCode.DISCOUNT_CARD_MANAGE) {
				mGetMyStoreCardsBiz.request(mStoreId);
			}
		}
	}
}

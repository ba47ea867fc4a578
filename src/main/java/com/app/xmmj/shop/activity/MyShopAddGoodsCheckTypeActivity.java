/*
 * Adds a new goods category to a shop. The shop and its existing categories arrive in the intent.
 * The typed name must pass a login check, must not be empty, must not duplicate an existing
 * category name and must not contain emoji. It is then sent through AddShopGoodsTypeBiz, whose
 * success callback sets RESULT_OK and finishes.
 */
package com.app.xmmj.shop.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.GoodsClass;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.biz.AddShopGoodsTypeBiz;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.widget.ClearEditText;

import java.util.ArrayList;

public class MyShopAddGoodsCheckTypeActivity extends BaseActivity implements
		View.OnClickListener {

	private ClearEditText mCommentEt;// 内容

	private ArrayList<GoodsClass> mData;

	private Shop mShop;// 店铺

	/** 增加的业务 **/
	private AddShopGoodsTypeBiz mAddBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.my_shop_add_goods_check_type_activity);
	}

	@Override
	protected void findView() {
		mCommentEt = (ClearEditText) findViewById(R.id.comment_et);
		findViewById(R.id.sure_tv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mData = new ArrayList<GoodsClass>();
		// Without "extra:shop_item", mShop and mAddBiz stay null, so confirming later passes
		// validation but sends nothing.
		if (!getIntent().getExtras().containsKey("extra:shop_item")) {
			return;
		}
		mShop = getIntent().getParcelableExtra("extra:shop_item");
		ArrayList<GoodsClass> list = getIntent().getParcelableArrayListExtra(
				"extra:list");
		// 赋值Data
		if (!CollectionUtil.isEmpty(list)) {
			mData.addAll(list);
		}

		mAddBiz = new AddShopGoodsTypeBiz(new AddShopGoodsTypeBiz.OnAddListener() {
			@Override
			public void onAddSuccess(String message) {
				ToastUtil.show(MyShopAddGoodsCheckTypeActivity.this, "增加成功~");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onAddFail(String message, int errorCode) {
				ToastUtil.show(MyShopAddGoodsCheckTypeActivity.this, message);
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.sure_tv:// 确定
			String comment = mCommentEt.getText().toString().trim();
			// 判断是否登陆
			if (!App.getInstance().isLogined()) {
				// 调到登陆界面
				startIntent(LoginActivity.class);
			} else if (comment.equals("")) {
				// 判断是否为空
				ToastUtil.show(this, "请填写类型！");
			} else {
				// 判断是否已存在
				for (int i = 0; i < mData.size(); i++) {
					// Compares the trimmed input against each existing gc_name exactly, so "Food"
					// and "food" are treated as different names.
					if (comment.equals(mData.get(i).gc_name)) {
						ToastUtil.show(this, "该类型已存在，请重新填写！");
						return;
					}
				}

				if (containsEmoji(comment)) {
					ToastUtil.show(this, "内容不能包含表情");
				} else if (mAddBiz != null && mShop != null) {
					// 增加
					mAddBiz.request(mShop.store_id, mCommentEt.getText()
							.toString());
				}
			}
			break;
		}
	}

	/**
	 * This returns true as soon as any char falls outside the ranges accepted by isNotEmojiCharacter.
	 * Emoji stored as surrogate pairs (0xD800 to 0xDFFF) fall outside those ranges, so they are
	 * caught here.
	 */
	private boolean containsEmoji(String source) {
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (!isNotEmojiCharacter(codePoint)) { // 如果不能匹配,则该字符是Emoji表情
				return true;
			}
		}
		return false;
	}

	private boolean isNotEmojiCharacter(char codePoint) {
		// Accepts NUL, tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD. For example 'a' (0x61)
		// and '中' (0x4E2D) pass, while a control char such as 0x01, a surrogate half, or 0xFFFE
		// counts as emoji.
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
				|| (codePoint == 0xD)
				|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}
}

/*
 * Lets the user rename one goods type. initialize reads the type being edited and a list of
 * existing types from the intent, then fills the edit box with the current name. The complete
 * button checks the text in order: not empty, no characters outside the allowed ranges, actually
 * changed, and not equal to any listed name. Only then is a rename request sent. On success the
 * activity broadcasts MODIFY_GOODS_TYPE, returns the new name and the type's id as its RESULT_OK
 * data, and finishes.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.GoodsClass;
import com.app.xmmj.biz.ModifyGoodsTypeBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.widget.ClearLimitEditText;

import java.util.ArrayList;

public class GoodsTypeModifyActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTitleTv;
	private ClearLimitEditText mModifyEt;

	private ModifyGoodsTypeBiz mModifyInfoBiz;

	private String mModifyName;

	/**
	 * Names of the types that already exist; a new name equal to any of these is refused.
	 */
	private ArrayList<GoodsClass> mData;
	
	private GoodsClass mGoodsClass;
	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.goods_type_modify_activity);
	}

	@Override
	protected void findView() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("修改商品类型");
		mModifyEt = (ClearLimitEditText) findViewById(R.id.modify_et);
		findViewById(R.id.modify_complete_tv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mData = new ArrayList<>();
		Intent intent = getIntent();
		// Required extra: initialize reads gc_name from it on the next lines, and the success
		// result later reads its gc_id.
		mGoodsClass = intent.getParcelableExtra("extra:goods_type");
		ArrayList<GoodsClass> extra = intent.getParcelableArrayListExtra("extra:list");
		if (!CollectionUtil.isEmpty(extra)) {
			mData.addAll(extra);
		}
		String type = mGoodsClass.gc_name;
		if (!TextUtils.isEmpty(type)) {
			mModifyEt.setText(type);
			int len = type.length();
			// Puts the cursor after the prefilled name. For example, a five-character name gives
			// selection 5, so typing continues at the end.
			mModifyEt.setSelection(len);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_complete_tv:
			ModifyPersonalInfo();
			break;
		default:
			break;
		}
	}
	
	private void ModifyPersonalInfo() {
		
		final String content = mModifyEt.getText().toString();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(this, getString(R.string.modify_blank_warn));
			return;
		}
		if (containsEmoji(content)) {
			ToastUtil.show(this, "内容不能包含表情");
			return;
		}
		// 名称未修改则直接关闭
		if (content.equals(mGoodsClass.gc_name)) {
			finish();
			return;
		}
		// Exact, case-sensitive comparison against every listed name; the first match stops the
		// rename before any request.
		for (int i = 0; i < mData.size(); i++) {
			if (content.equals(mData.get(i).gc_name)) {
				ToastUtil.show(this, "该类型已存在，请重新填写");
				return;
			}
		}

		// The listener is created once and reused. The success result returns the name sent with
		// the latest request.
		if (mModifyInfoBiz == null) {
			mModifyInfoBiz = new ModifyGoodsTypeBiz(new ModifyGoodsTypeBiz.OnModifyListener() {
				
				@Override
				public void onModifyInfoSuccess() {
					ToastUtil.show(GoodsTypeModifyActivity.this, "修改商品类型成功");
					sendBroadcast(BroadCastCode.MODIFY_GOODS_TYPE);
					Intent intent = new Intent();
					intent.putExtra("extra:goods_type", mModifyName);
					intent.putExtra("extra:goods_id", mGoodsClass.gc_id);
					setResult(RESULT_OK, intent);
					finish();
				}
				
				@Override
				public void onModifyInfoFail(String msg, int status) {
					ToastUtil.show(GoodsTypeModifyActivity.this, msg);
				}
			});
		}
		// 修改商品类型
		mModifyName = content;
		mModifyInfoBiz.request(mGoodsClass.gc_id, mGoodsClass.store_id, content);
	}
	
	/**
	 * True as soon as any char falls outside isNotEmojiCharacter's allowed ranges. Each char is
	 * tested alone, so both halves of a surrogate pair (0xD800–0xDFFF) count as emoji.
	 */
	private boolean containsEmoji(String source) {
		
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char hs = source.charAt(i);
			if (!isNotEmojiCharacter(hs)) {
				return true;
			}
		}
		return false;
	}

	// 返回 true 表示该字符不是表情字符
	private boolean isNotEmojiCharacter(char codePoint) {
		// Allowed are tab, LF, CR, NUL, 0x20–0xD7FF and 0xE000–0xFFFD. The other control
		// characters, 0xFFFE, 0xFFFF and every surrogate half also count as emoji. For example,
		// 'a' (0x61) passes, while a high surrogate such as 0xD83D fails.
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
				|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}
}

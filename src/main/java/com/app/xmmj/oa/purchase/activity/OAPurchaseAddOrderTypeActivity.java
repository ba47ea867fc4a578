/*
 * Lets the user type a purchase order type name and either create it or rename an existing one,
 * depending on the "extra:is_edit" intent flag. initialize reads the id and name extras, sets the
 * title and prefills the field, then builds one network helper for adding and one for editing. The
 * confirm button's click checks login, empty input and emoji chars, then calls exactly one helper.
 * The shared isrequest flag blocks a second submission until that helper reports back. On success
 * the screen returns RESULT_OK and closes; on failure it shows the server message and stays open.
 */
package com.app.xmmj.oa.purchase.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.oa.purchase.biz.AddPurchaseOrderTypeBiz;
import com.app.xmmj.oa.purchase.biz.EditPurchaseOrderCheckTypeBiz;
import com.app.xmmj.widget.ClearEditText;

/**
 * 采购订单类型
 */
public class OAPurchaseAddOrderTypeActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText mCommentEt;
	private AddPurchaseOrderTypeBiz mAddPurchaseOrderTypeBiz;
	private EditPurchaseOrderCheckTypeBiz mEditPurchaseOrderCheckTypeBiz;

	/**
	 * Edit mode flag; when false, mEditID is never sent.
	 */
	private boolean isedit;
	private String mEditID;
	private String mEditName;

	/**
	 * Set just before a request and cleared in every success and fail callback, so taps made while
	 * a call is in flight are dropped.
	 */
	private boolean isrequest = false;
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_warehouse_add_goods_check_type);
	}

	@Override
	protected void findView() {
		mCommentEt = (ClearEditText)findViewById(R.id.comment_et);
		findViewById(R.id.sure_tv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		isedit = getIntent().getBooleanExtra("extra:is_edit", false);
		mEditID = getIntent().getStringExtra("extra:id");
		mEditName = getIntent().getStringExtra("extra:name");
		if(isedit) {
			((TextView)findViewById(R.id.title_tv)).setText("编辑类别");
		}else {
			((TextView)findViewById(R.id.title_tv)).setText("添加类别");
		}
		// The name extra prefills the field in add mode too, but only when it is non-null and
		// non-empty.
		if(!TextUtils.isEmpty(mEditName)) {
			mCommentEt.setText(mEditName);
		}
		mAddPurchaseOrderTypeBiz = new AddPurchaseOrderTypeBiz(new AddPurchaseOrderTypeBiz.OnListener() {
			@Override
			public void onSuccess(String obj) {
				isrequest = false;
				ToastUtil.show(OAPurchaseAddOrderTypeActivity.this, "增加成功~");
				// RESULT_OK lets the caller tell a saved change apart from a back press, which
				// leaves the default cancelled result.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFail(String errmsg, int errcode) {
				// Clearing the flag lets the user correct the input and tap again.
				isrequest = false;
				ToastUtil.show(OAPurchaseAddOrderTypeActivity.this, errmsg);
			}
		});

		mEditPurchaseOrderCheckTypeBiz = new EditPurchaseOrderCheckTypeBiz(new EditPurchaseOrderCheckTypeBiz.OnListener() {
			@Override
			public void onSuccess(String obj) {
				isrequest = false;
				ToastUtil.show(OAPurchaseAddOrderTypeActivity.this, "编辑成功~");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFail(String errmsg, int errcode) {
				isrequest = false;
				ToastUtil.show(OAPurchaseAddOrderTypeActivity.this, errmsg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sure_tv:
				// Validation runs on the trimmed text, so input made only of spaces counts as
				// empty.
				String comment = mCommentEt.getText().toString().trim();

				// Login is checked first; a logged-out user is sent to the login screen and no
				// field checks run.
				if (!App.getInstance().isLogined()) {
					startIntent(LoginActivity.class);
				} else if (comment.equals("")) {
					ToastUtil.show(this, "请填写类型！");
				} else if (containsEmoji(comment)) {
					ToastUtil.show(OAPurchaseAddOrderTypeActivity.this, "内容不能包含表情");
				} else  {
					if(isedit) {
						if(!isrequest) {
							isrequest = true;
							// The text sent here is read again from the field without trimming,
							// unlike the copy validated above.
							mEditPurchaseOrderCheckTypeBiz.request(mCommentEt.getText().toString(), mEditID);
						}
					}else {
						if(!isrequest) {
							isrequest = true;
							mAddPurchaseOrderTypeBiz.request(mCommentEt.getText().toString());
						}
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Returns true as soon as any char falls outside the ranges accepted by isNotEmojiCharacter,
	 * checked one UTF-16 char at a time. Surrogate chars (0xD800 to 0xDFFF) are outside those
	 * ranges, so any supplementary character, such as "😀", is rejected.
	 */
	private boolean containsEmoji(String source) {
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (!isNotEmojiCharacter(codePoint)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Accepts NUL, tab, newline, carriage return, 0x20 to 0xD7FF and 0xE000 to 0xFFFD; any other
	 * char counts as emoji. Example: 'A' (0x41) passes, while both halves of the surrogate pair
	 * for "😀" (0xD83D, 0xDE00) fail, as does a control char such as 0x1.
	 */
	private boolean isNotEmojiCharacter(char codePoint) {
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
				|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}

}

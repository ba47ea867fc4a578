/*
 * Screen where a logged-in user types one name to create or rename an entry in one of three
 * customer lookup lists; the integer extra picks the list. initialize reads the intent extras,
 * sets the title and the prefilled text, and builds six request objects, one per list for add and
 * one per list for edit. Each of their callbacks clears the in-flight flag and shows a toast. On
 * success the callback also returns RESULT_OK and closes the screen. onClick checks login and the
 * text, then chooses add or edit and the list from isedit and fromtype.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.app.xmmj.oa.newcrm.biz.AddNewCRMCustomerCategoryBiz;
import com.app.xmmj.oa.newcrm.biz.AddNewCRMCustomerIntentionBiz;
import com.app.xmmj.oa.newcrm.biz.AddNewCRMCustomerSourceBiz;
import com.app.xmmj.oa.newcrm.biz.EditNewCRMCustomerCategoryBiz;
import com.app.xmmj.oa.newcrm.biz.EditNewCRMCustomerIntentionBiz;
import com.app.xmmj.oa.newcrm.biz.EditNewCRMCustomerSourceBiz;
import com.app.xmmj.widget.ClearEditText;

import java.util.ArrayList;

/**
 * 【新】添加/编辑 类型
 */
public class OANewCRMAddCheckTypeActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Chooses which request object onClick uses; only 0, 1 and 2 match a branch.
	 */
	private int fromtype = 0;
	private ClearEditText mCommentEt;
	private ArrayList<OANewCrmSelectTypeBean> mData;
	private boolean isedit;
	private String mEditID;
	private String  mEditName;

	private AddNewCRMCustomerSourceBiz mAddSourceBiz;
	private AddNewCRMCustomerIntentionBiz mAddIntentionBiz;
	private AddNewCRMCustomerCategoryBiz mAddCategoryBiz;
	private EditNewCRMCustomerSourceBiz mEditSourceBiz;
	private EditNewCRMCustomerIntentionBiz mEditIntentionBiz;
	private EditNewCRMCustomerCategoryBiz mEditCategoryBiz;

	/**
	 * Set to true just before a request is sent and reset in every callback, so taps on the
	 * confirm button while a request is outstanding send nothing.
	 */
	private boolean isrequest = false;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_warehouse_add_goods_check_type);
	}

	@Override
	protected void findView() {
		mCommentEt = (ClearEditText) findViewById(R.id.comment_et);
		findViewById(R.id.sure_tv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// A missing extra defaults to 0, the first of the three lists.
		fromtype = getIntent().getIntExtra("extra:from_where", 0);

		mData = new ArrayList<>();
		isedit = getIntent().getBooleanExtra("extra:is_edit", false);
		// The id is only sent by the edit requests; add mode ignores it.
		mEditID  = getIntent().getStringExtra("extra:id");
		mEditName  = getIntent().getStringExtra("extra:name");
		if (isedit) {
			((TextView) findViewById(R.id.title_tv)).setText("编辑类别");
		}else{
			((TextView) findViewById(R.id.title_tv)).setText("添加类别");
		}
		// Prefilled only when a name was passed, so add mode normally starts with an empty field.
		if (!TextUtils.isEmpty(mEditName)) {
			mCommentEt.setText(mEditName);
		}
		ArrayList<OANewCrmSelectTypeBean> list = getIntent().getParcelableArrayListExtra("extra:list");
		if (!CollectionUtil.isEmpty(list)) {
			mData.addAll(list);
		}

		//0:添加客户来源
		mAddSourceBiz = new AddNewCRMCustomerSourceBiz(new AddNewCRMCustomerSourceBiz.OnListener() {
			@Override
			public void onSuccess(String info) {
				isrequest = false;
				ToastUtil.show(OANewCRMAddCheckTypeActivity.this,"增加成功~");
				// The result is set before finish so the caller sees RESULT_OK; on failure the
				// screen stays open and the flag is cleared so the user can retry.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFail(String info, int status) {
				isrequest = false;
				ToastUtil.show(OANewCRMAddCheckTypeActivity.this,info);
			}
		});

		//1:添加客户意向
		mAddIntentionBiz = new AddNewCRMCustomerIntentionBiz(new AddNewCRMCustomerIntentionBiz.OnListener() {
			@Override
			public void onSuccess(String info) {
				isrequest = false;
				ToastUtil.show(OANewCRMAddCheckTypeActivity.this,"增加成功~");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFail(String info, int status) {
				isrequest = false;
				ToastUtil.show(OANewCRMAddCheckTypeActivity.this,info);
			}
		});

		//2:添加客户类别
		mAddCategoryBiz = new AddNewCRMCustomerCategoryBiz(new AddNewCRMCustomerCategoryBiz.OnListener() {
			@Override
			public void onSuccess(String info) {
				isrequest = false;
				ToastUtil.show(OANewCRMAddCheckTypeActivity.this,"增加成功~");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFail(String info, int status) {
				isrequest = false;
				ToastUtil.show(OANewCRMAddCheckTypeActivity.this,info);
			}
		});

		//0:编辑客户来源
		mEditSourceBiz = new EditNewCRMCustomerSourceBiz(new EditNewCRMCustomerSourceBiz.OnListener() {
			@Override
			public void onSuccess(String info) {
				isrequest = false;
				ToastUtil.show(OANewCRMAddCheckTypeActivity.this,"编辑成功~");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFail(String info, int status) {
				isrequest = false;
				ToastUtil.show(OANewCRMAddCheckTypeActivity.this,info);
			}
		});

		//1:编辑客户意向
		mEditIntentionBiz = new EditNewCRMCustomerIntentionBiz(new EditNewCRMCustomerIntentionBiz.OnListener() {
			@Override
			public void onSuccess(String info) {
				isrequest = false;
				ToastUtil.show(OANewCRMAddCheckTypeActivity.this,"编辑成功~");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFail(String info, int status) {
				isrequest = false;
				ToastUtil.show(OANewCRMAddCheckTypeActivity.this,info);
			}
		});

		//2:编辑客户类别
		mEditCategoryBiz = new EditNewCRMCustomerCategoryBiz(new EditNewCRMCustomerCategoryBiz.OnListener() {
			@Override
			public void onSuccess(String info) {
				isrequest = false;
				ToastUtil.show(OANewCRMAddCheckTypeActivity.this,"编辑成功~");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFail(String info, int status) {
				isrequest = false;
				ToastUtil.show(OANewCRMAddCheckTypeActivity.this,info);
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.sure_tv) {

			// Trimmed only for validation, so whitespace-only input such as "   " becomes "" and
			// is rejected; the requests below send the untrimmed field text.
			String typeName =mCommentEt.getText().toString().trim();

			// The login check comes before any validation, so a logged-out user is sent to the
			// login screen even with an empty field.
			if (!App.getInstance().isLogined()) {
				startIntent(LoginActivity.class);
			} else {
				if (typeName.equals("")) {
					ToastUtil.show(OANewCRMAddCheckTypeActivity.this, "请填写类型！");
					return;
				}
				if (containsEmoji(typeName)) {
					ToastUtil.show(OANewCRMAddCheckTypeActivity.this, "内容不能包含表情");
					return;
				}
				if (isedit){
					// In edit mode both the existing id and the new text go to the request for the
					// chosen list.
					if (!isrequest) {
						isrequest = true;

						if (fromtype == 0) {
							mEditSourceBiz.request(mCommentEt.getText().toString(), mEditID);
						}else if(fromtype == 1){
							mEditIntentionBiz.request(mCommentEt.getText().toString(), mEditID);
						}else if(fromtype == 2){
							mEditCategoryBiz.request(mCommentEt.getText().toString(), mEditID);
						}
					}
				}else if (!isrequest) {
					isrequest = true;

					if (fromtype == 0) {
						mAddSourceBiz.request(mCommentEt.getText().toString());
					}else if(fromtype == 1){
						mAddIntentionBiz.request(mCommentEt.getText().toString());
					}else if(fromtype == 2){
						mAddCategoryBiz.request(mCommentEt.getText().toString());
					}
				}
			}
		}
	}


	/**
	 * 检测是否有emoji表情
	 */
	private boolean containsEmoji(String source) {
		// Scans UTF-16 chars, not code points, and stops at the first char outside the allowed
		// ranges. For example, an emoji outside the basic plane is stored as the pair 0xD83D
		// 0xDE00, and 0xD83D already falls in the gap, so the scan returns true.
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (!isNotEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否是非Emoji字符
	 *
	 * @param codePoint 比较的单个字符
	 */
	private boolean isNotEmojiCharacter(char codePoint) {
		// The allowed chars are NUL, tab, LF and CR, plus 0x20–0xD7FF and 0xE000–0xFFFD. Anything
		// else is treated as emoji, including other control chars such as 0x1, surrogate halves
		// and 0xFFFE/0xFFFF.
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
				(codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
				((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
				&& (codePoint <= 0x10FFFF));
	}

}

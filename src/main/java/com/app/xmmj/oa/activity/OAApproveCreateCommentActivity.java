/*
 * Lets the user add a new text control to an approval form, or edit or delete an existing one, and
 * hands the resulting bean back to the caller with result code 5. initialize reads the intent
 * extras to pick add mode or edit mode; edit mode loads the existing bean and shows the delete
 * row. The confirm button checks the entered text, then sends either the add request or the modify
 * request. The delete row opens a confirmation popup, and its sure button sends the delete
 * request. Each success callback returns the shared addControl bean under "extra:comment" and
 * finishes, while each failure only shows the error text.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAddControlBean;
import com.app.xmmj.oa.biz.OAAddApproveControlBiz;
import com.app.xmmj.oa.biz.OADeleteApproveControlBiz;
import com.app.xmmj.oa.biz.OAModifyApproveControlBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;

public class OAApproveCreateCommentActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mTitleTv;
	private OAAddApproveControlBiz mAddControlBiz;
	private OAModifyApproveControlBiz mModifyControlBiz;
	private OADeleteApproveControlBiz mDeleteControlBiz;
	private TextView mNoticeTitleTv, mNoticeCancelTv, mNoticeSureTv;
	private EditText mTitleEdt;
	private LinearLayout mDeleteLl;
	private PopupView mDeleteView;
	/**
	 * Bean that is filled in, sent in every request and returned to the caller; in edit mode it is
	 * replaced by the bean passed in.
	 */
	private OAAddControlBean addControl;
	private Intent intent;
	/**
	 * Control type from "extra:id", 0 when absent; copied into the bean only when adding.
	 */
	private int mControlId;

	/**
	 * Chooses modify over add on confirm and decides whether the delete row is visible.
	 */
	private boolean isEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.oa_approve_create_comment_activity);
		new TitleBuilder(this).setLeftText(R.string.back)
				.setRightText(R.string.sure).setLeftOnClickListener(this)
				.setRightOnClickListener(this).build();
	}

	@Override
	protected void findView() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleEdt = (EditText) findViewById(R.id.input_comment_edt);
		mDeleteLl = (LinearLayout) findViewById(R.id.comment_delete_control_ll);
		mDeleteLl.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// Local variable, separate from the intent field, which holds the result intent built in
		// the callbacks.
		Intent intent = this.getIntent();
		addControl = new OAAddControlBean();
		mControlId = intent.getIntExtra("extra:id", 0);
		isEdit = intent.getBooleanExtra("extra:is_edit", false);
		// 初始化Biz
		initBiz();
		initDeleteView();
		// The fresh bean created above is used only in add mode; edit mode swaps in the caller's
		// bean so its id is available to the modify and delete requests.
		if (isEdit) {
			addControl = intent
					.getParcelableExtra("extra:approve_create");
			mDeleteLl.setVisibility(View.VISIBLE);
			mTitleTv.setText(R.string.approve_create_edit_control);
			mTitleEdt.setText(addControl.description);
		} else {
			mDeleteLl.setVisibility(View.GONE);
			mTitleTv.setText(R.string.approve_create_add);
		}
	}

	/**
	 * Builds the three request objects. Their callbacks differ only in the toast text and in the
	 * add case copying the new id; failures leave the activity open.
	 */
	private void initBiz() {
		// 添加控件
		mAddControlBiz = new OAAddApproveControlBiz(
				new OAAddApproveControlBiz.OnAddApproveListener() {

					@Override
					public void onCreateOk(String id) {
						ToastUtil.show(OAApproveCreateCommentActivity.this,
								"添加成功");
						intent = new Intent();
						// The id returned by the add request is stored on the bean before it goes
						// back to the caller.
						addControl.id = id;
						intent.putExtra("extra:comment", addControl);
						setResult(5, intent);
						finish();
					}

					@Override
					public void onCreateFail(String errorMsg, int errorType) {
						ToastUtil
								.show(OAApproveCreateCommentActivity.this,
										errorMsg);
					}

				});
		// 修改控件
		mModifyControlBiz = new OAModifyApproveControlBiz(
				new OAModifyApproveControlBiz.OnModifyApproveListener() {

					@Override
					public void onModifyOk() {
						ToastUtil.show(OAApproveCreateCommentActivity.this,
								"修改成功");
						intent = new Intent();
						intent.putExtra("extra:comment", addControl);
						setResult(5, intent);
						finish();
					}

					@Override
					public void onModifyFail(String errorMsg, int errorType) {
						ToastUtil
								.show(OAApproveCreateCommentActivity.this,
										errorMsg);
					}

				});
		// 删除控件
		mDeleteControlBiz = new OADeleteApproveControlBiz(
				new OADeleteApproveControlBiz.OnDeleteApproveListener() {

					@Override
					public void onDeleteOk() {
						ToastUtil.show(OAApproveCreateCommentActivity.this,
								"删除成功");
						intent = new Intent();
						// The returned bean already has isDelete set to true by the sure click.
						intent.putExtra("extra:comment", addControl);
						setResult(5, intent);
						finish();
					}

					@Override
					public void onDeleteFail(String errorMsg, int errorType) {
						ToastUtil
								.show(OAApproveCreateCommentActivity.this,
										errorMsg);
					}

				});
	}

	/**
	 * Receives clicks from the title bar, the delete row and both popup buttons, because all of
	 * them register this listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			mDeleteView.dismissView();
			break;
		case R.id.comment_delete_control_ll:
			mNoticeTitleTv.setText("是否确认删除该控件？");
			mDeleteView.showView(v);
			break;
		case R.id.left_tv:
			finish();
			break;
		case R.id.right_tv:
			// Type is set only for new controls; an edited bean keeps the type it arrived with.
			if (!isEdit) {
				addControl.type = mControlId;
			}
			// An empty entry stops here with a toast and sends no request.
			if (mTitleEdt.getText().toString().equals("")) {
				ToastUtil.show(this, "请输入控件名称");
				return;
			}
			addControl.description = mTitleEdt.getText().toString();
			if (isEdit) {
				// 修改
				mModifyControlBiz.request(addControl.id, addControl);
			} else {
				mAddControlBiz.request(addControl);
			}
			break;
		// Sure button in the delete popup: the bean is flagged as deleted before the request so
		// the success callback returns it marked.
		case R.id.sure:
			intent = new Intent();
			addControl.isDelete = true;
			mDeleteControlBiz.request(addControl.id);
			break;
		}

	}

	/**
	 * Inflates the delete confirmation popup and routes its cancel and sure buttons to onClick. A
	 * touch on the popup's root view dismisses it, and returning false lets the touch continue to
	 * other handlers.
	 */
	private void initDeleteView() {
		View view = LayoutInflater.from(OAApproveCreateCommentActivity.this)
				.inflate(R.layout.item_delete_notice, null);
		mDeleteView = new PopupView(OAApproveCreateCommentActivity.this, view);

		mNoticeTitleTv = (TextView) view.findViewById(R.id.notice_title);
		mNoticeCancelTv = (TextView) view.findViewById(R.id.cancel);
		mNoticeSureTv = (TextView) view.findViewById(R.id.sure);

		mNoticeCancelTv.setOnClickListener(this);
		mNoticeSureTv.setOnClickListener(this);

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mDeleteView.dismissView();
				return false;
			}
		});
	}
}

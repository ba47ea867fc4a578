/*
 * Lets the user add, edit or delete a date control on an approval form. The control has a title, a
 * format (date_type 1 for date with hour and minute, 0 for date only) and a required flag (check 1
 * or 0). initialize picks add or edit mode from the intent extras; add mode defaults to
 * date-and-time and required. It then mirrors the bean into the two radio buttons and the
 * checkbox. onCheckedChanged copies each toggle into the shared addControl bean, and the confirm
 * click reads the widgets again before sending the add or modify request. Success callbacks return
 * the bean under "extra:date" with result code 3 and finish; delete works through a confirmation
 * popup.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

public class OAApproveCreateDateActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private TextView mTitleTv;
	private OAAddApproveControlBiz mAddControlBiz;
	private OAModifyApproveControlBiz mModifyControlBiz;
	private OADeleteApproveControlBiz mDeleteControlBiz;
	private TextView mNoticeTitleTv, mNoticeCancelTv, mNoticeSureTv;
	private EditText mTitleEdt;
	private RadioButton mRadioNyrsf, mRadioNyr;
	private CheckBox mRequireCb;
	private LinearLayout mDeleteLl;
	private PopupView mDeleteView;
	private OAAddControlBean addControl;
	private Intent intent;
	private int mControlId;
	/**
	 * Starting widget states derived from the bean in initialize; they are not updated afterwards.
	 */
	private boolean isRequire, isNyrsf, isNyr;

	private boolean isEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.oa_approve_create_date_activity);
		new TitleBuilder(this).setLeftText(R.string.back)
				.setRightText(R.string.sure).setLeftOnClickListener(this)
				.setRightOnClickListener(this).build();
	}

	@Override
	protected void findView() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleEdt = (EditText) findViewById(R.id.date_title_edt);
		mRadioNyrsf = (RadioButton) findViewById(R.id.radio_nyrsf);
		mRadioNyr = (RadioButton) findViewById(R.id.radio_nyr);
		mRequireCb = (CheckBox) findViewById(R.id.require_cb);
		mDeleteLl = (LinearLayout) findViewById(R.id.date_delete_control_ll);
		mDeleteLl.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		Intent intent = this.getIntent();
		addControl = new OAAddControlBean();
		mControlId = intent.getIntExtra("extra:id", 0);
		isEdit = intent.getBooleanExtra("extra:is_edit", false);
		// 初始化Biz
		initBiz();
		initDeleteView();
		if (isEdit) {
			// Edit mode uses the caller's bean, keeping its id, title, date_type and check as the
			// starting values.
			addControl = intent
					.getParcelableExtra("extra:approve_create");
			mDeleteLl.setVisibility(View.VISIBLE);
			mTitleTv.setText(R.string.approve_create_edit_control);
			mTitleEdt.setText(addControl.title);
		} else {
			mDeleteLl.setVisibility(View.GONE);
			mTitleTv.setText(R.string.approve_create_add);
			// New controls start as date-with-time and required.
			addControl.date_type = 1;
			addControl.check = 1;
		}

		// 设置监听
		mRadioNyrsf.setOnCheckedChangeListener(this);
		mRadioNyr.setOnCheckedChangeListener(this);
		mRequireCb.setOnCheckedChangeListener(this);
		// 日期格式：1 年月日时分，0 年月日
		if (addControl.date_type == 1) {
			isNyrsf = true;
		} else if (addControl.date_type == 0) {
			isNyr = true;
		}
		// 是否必填
		if (addControl.check == 1) {
			isRequire = true;
		} else if (addControl.check == 0) {
			isRequire = false;
		}
		// 是否必填控件
		mRequireCb.setChecked(isRequire);
		// 年月日时分
		mRadioNyrsf.setChecked(isNyrsf);
		// 年月日
		mRadioNyr.setChecked(isNyr);
	}

	/**
	 * Creates the three request objects. Every success path shows a toast, returns addControl
	 * under "extra:date" with result code 3 and finishes; every failure only shows the error text
	 * and stays open.
	 */
	private void initBiz() {
		// 添加控件
		mAddControlBiz = new OAAddApproveControlBiz(
				new OAAddApproveControlBiz.OnAddApproveListener() {

					@Override
					public void onCreateOk(String id) {
						ToastUtil.show(OAApproveCreateDateActivity.this,
								"添加成功");
						intent = new Intent();
						// The id returned by the add request is stored on the bean before it is
						// returned.
						addControl.id = id;
						intent.putExtra("extra:date", addControl);
						setResult(3, intent);
						finish();
					}

					@Override
					public void onCreateFail(String errorMsg, int errorType) {
						ToastUtil.show(OAApproveCreateDateActivity.this,
								errorMsg);
					}

				});
		// 修改控件
		mModifyControlBiz = new OAModifyApproveControlBiz(
				new OAModifyApproveControlBiz.OnModifyApproveListener() {

					@Override
					public void onModifyOk() {
						ToastUtil.show(OAApproveCreateDateActivity.this,
								"修改成功");
						intent = new Intent();
						intent.putExtra("extra:date", addControl);
						setResult(3, intent);
						finish();
					}

					@Override
					public void onModifyFail(String errorMsg, int errorType) {
						ToastUtil.show(OAApproveCreateDateActivity.this,
								errorMsg);
					}

				});
		// 删除控件
		mDeleteControlBiz = new OADeleteApproveControlBiz(
				new OADeleteApproveControlBiz.OnDeleteApproveListener() {

					@Override
					public void onDeleteOk() {
						ToastUtil.show(OAApproveCreateDateActivity.this,
								"删除成功");
						intent = new Intent();
						intent.putExtra("extra:date", addControl);
						setResult(3, intent);
						finish();
					}

					@Override
					public void onDeleteFail(String errorMsg, int errorType) {
						ToastUtil.show(OAApproveCreateDateActivity.this,
								errorMsg);
					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			mDeleteView.dismissView();
			break;
		case R.id.date_delete_control_ll:
			mNoticeTitleTv.setText("是否确认删除该控件？");
			mDeleteView.showView(v);
			break;
		case R.id.left_tv:
			finish();
			break;
		// Confirm: checks that a title was entered, copies the title, required flag and format
		// from the widgets into the bean, then adds or modifies.
		case R.id.right_tv:
			if (!isEdit) {
				addControl.type = mControlId;
			}
			// An empty title stops here with a toast and sends no request.
			if (mTitleEdt.getText().toString().equals("")) {
				ToastUtil.show(this, "请输入控件名称");
				return;
			}
			addControl.title = mTitleEdt.getText().toString();
			// The bean is refreshed from the widgets here as well, so the request matches what is
			// shown on screen.
			if (mRequireCb.isChecked()) {
				addControl.check = 1;
			} else {
				addControl.check = 0;
			}
			// If neither radio is checked, date_type keeps whatever value the bean already had.
			if (mRadioNyrsf.isChecked()) {
				addControl.date_type = 1;
			} else if (mRadioNyr.isChecked()) {
				addControl.date_type = 0;
			}
			if (isEdit) {
				// 修改
				mModifyControlBiz.request(addControl.id, addControl);
			} else {
				mAddControlBiz.request(addControl);
			}
			break;
		// Popup sure button: the bean is flagged as deleted before the request, so the success
		// callback returns it marked.
		case R.id.sure:
			intent = new Intent();
			addControl.isDelete = true;
			mDeleteControlBiz.request(addControl.id);
			break;
		}

	}

	/**
	 * Keeps the bean in step with each toggle. For the radios only the checked event writes
	 * date_type, so the uncheck event from the other button cannot overwrite it; the checkbox
	 * writes both states.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.radio_nyr:
			if (isChecked) {
				addControl.date_type = 0;
			}
			break;
		case R.id.radio_nyrsf:
			if (isChecked) {
				addControl.date_type = 1;
			}
			break;
		case R.id.require_cb:
			if (isChecked) {
				addControl.check = 1;
			} else {
				addControl.check = 0;
			}
			break;
		}
	}

	/**
	 * Inflates the delete confirmation popup and routes its cancel and sure buttons to onClick. A
	 * touch on its root view dismisses it, and returning false lets the touch continue.
	 */
	private void initDeleteView() {
		View view = LayoutInflater.from(OAApproveCreateDateActivity.this)
				.inflate(R.layout.item_delete_notice, null);
		mDeleteView = new PopupView(OAApproveCreateDateActivity.this, view);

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

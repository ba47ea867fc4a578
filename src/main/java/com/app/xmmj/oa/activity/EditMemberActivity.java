/*
 * Shows one member passed as an OAMemberListBean under "extra:bean" and lets the user change the
 * tag and department or delete the member. Name and phone are display-only and go back unchanged.
 * The department is chosen in SelectDepartment2Activity under request code 259, which updates
 * mDepartment_id and its label. Complete sends the id, name, phone, department id and tag through
 * OAEditMemberBiz; delete asks in a dialog, then uses OADeleteMemberBiz. Either success returns
 * RESULT_OK and closes the screen; a failure shows its message and stays.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OADeleteMemberBiz;
import com.app.xmmj.oa.biz.OAEditMemberBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 员工查看编辑
 * 
 */
public class EditMemberActivity extends BaseActivity implements View.OnClickListener, OAEditMemberBiz.OnEditListener,
		OADeleteMemberBiz.OnDeleteListener {
	private TextView mTvName;
	private TextView mTvPhone;
	private EditText mEtTag;
	private TextView mTvDepartment;

	private OAMemberListBean mMemberListBean;
	/**
	 * Sent with the edit. It starts from the bean and becomes null when the picker returns no
	 * department.
	 */
	private String mDepartment_id;

	private OAEditMemberBiz mEditMemberBiz;
	private OADeleteMemberBiz mDeleteMemberBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.oa_edit_member_activity);
		new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.edit_member)
				.setRightText(R.string.complete).setRightOnClickListener(this).build();
	}

	@Override
	protected void findView() {
		mTvName = (TextView) findViewById(R.id.member_tv_name);
		mTvPhone = (TextView) findViewById(R.id.member_tv_phone);
		mTvDepartment = (TextView) findViewById(R.id.member_tv_department);
		mEtTag = (EditText) findViewById(R.id.member_tag_et_department);
		findViewById(R.id.member_btn_department).setOnClickListener(this);
		findViewById(R.id.member_btn_delete).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mMemberListBean = bundle.getParcelable("extra:bean");
		}
		// Without a bean the fields stay empty and neither request object is created.
		if (mMemberListBean == null) {
			return;
		}
		// A null or empty value is shown as an empty string.
		mTvName.setText(TextUtils.isEmpty(mMemberListBean.name) ? "" : mMemberListBean.name);
		mTvPhone.setText(TextUtils.isEmpty(mMemberListBean.phone) ? "" : mMemberListBean.phone);
		if (!TextUtils.isEmpty(mMemberListBean.tag)) {
			mEtTag.setText(mMemberListBean.tag);
		}
		mDepartment_id = mMemberListBean.department_id;
		mTvDepartment.setText(TextUtils.isEmpty(mMemberListBean.department_title) ? "" : mMemberListBean.department_title);
		mEditMemberBiz = new OAEditMemberBiz(this);
		mDeleteMemberBiz = new OADeleteMemberBiz(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_tv:
			finish();
			break;
		case R.id.member_btn_delete:
			showDialog();
			break;
		case R.id.member_btn_department: {
			Bundle bundle = new Bundle();
			// The current department title is passed to the picker.
			bundle.putString("extra:department", mMemberListBean.department_title);
			startActivityForResult(SelectDepartment2Activity.class, bundle, 259);
			break;
		}
		case R.id.right_tv:
			// The tag is sent as typed, without trimming.
			mEditMemberBiz.request(mMemberListBean.id, mMemberListBean.name, mMemberListBean.phone, mDepartment_id,
					mEtTag.getText().toString());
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
			case 259:
				// A null department from the picker clears the selection. A department without a
				// title keeps the old label but still takes the new id.
				OADepartmentListBean bean = data.getParcelableExtra("extra:bean");
				if (bean != null) {
					String title = bean.title;
					if (!TextUtils.isEmpty(title)) {
						mTvDepartment.setText(title);
					}
					mDepartment_id = bean.id;
				}else{
					mDepartment_id = null;
					mTvDepartment.setText("");
				}
				break;
			}
		}

	}

	@Override
	public void onEditSuccess() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onEditFailure(String msg, int code) {
		ToastUtil.show(this, msg);
	}

	@Override
	public void onDeleteSuccess() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onDeleteFailure(String msg, int code) {
		ToastUtil.show(this, msg);
	}

	private void showDialog() {
		new CustomDialog.Builder(this).setTitle("提醒").setMessage("是否删除" + mMemberListBean.name)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is dismissed before the delete request starts.
						dialog.dismiss();
						mDeleteMemberBiz.request(mMemberListBean.id);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

}

/*
 * Edits or deletes one department passed as a DepartmentListBean under "extra:bean". initialize
 * fills the name, leader and parent fields, and the title's complete action sends the id, name and
 * leader id through OAEditDepartmentBiz. The leader can be replaced by picking a member in
 * SelectChargeActivity, which updates mCharger_id. Delete asks for confirmation, then calls
 * OADeleteDepartmentBiz. When either request succeeds, the screen returns RESULT_OK and closes; a
 * delete also returns the department id under "deletepart".
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OADeleteDepartmentBiz;
import com.app.xmmj.oa.biz.OAEditDepartmentBiz;
import com.app.xmmj.oa.widget.tree.DepartmentListBean;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 部门设置
 */
public class DepartmentSetActivity extends BaseActivity implements View.OnClickListener,
		OAEditDepartmentBiz.OnEditListener, OADeleteDepartmentBiz.OnDeleteListener {
	private EditText mEtName;
	private TextView mTvParent;
	private LinearLayout mBtnLeader;
	private TextView mTvLeader;
	private TextView mBtnDelete;

	private DepartmentListBean mDepartmentListBean;
	/**
	 * Stays 0 when no bean was passed; onClick treats id 0 as a department that cannot be deleted.
	 */
	private int mId;
	/**
	 * Starts from the bean and is replaced by the id of the selected member; sent with the edit
	 * request.
	 */
	private String mCharger_id;

	private OAEditDepartmentBiz mEditDepartmentBiz;
	private OADeleteDepartmentBiz mDeleteDepartmentBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.oa_department_set_activity);
		new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.department_set)
				.setRightText(R.string.complete).setRightOnClickListener(this).build();
	}

	@Override
	protected void findView() {
		mEtName = (EditText) findViewById(R.id.department_et_name);
		mTvParent = (TextView) findViewById(R.id.department_tv_parent);
		mBtnLeader = (LinearLayout) findViewById(R.id.department_btn_leader);
		mBtnLeader.setOnClickListener(this);
		mTvLeader = (TextView) findViewById(R.id.department_tv_leader);
		mBtnDelete = (TextView) findViewById(R.id.department_btn_delete);
		mBtnDelete.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mDepartmentListBean = bundle.getParcelable("extra:bean");
			if (mDepartmentListBean != null) {
				mId = mDepartmentListBean.id;
				mCharger_id = mDepartmentListBean.charger_id;
				String name = mDepartmentListBean.title;
				if (!TextUtils.isEmpty(name)) {
					mEtName.setText(name);
					// 光标到最后
					mEtName.setSelection(name.length());
				}
				String charger = mDepartmentListBean.charger;
				if (!TextUtils.isEmpty(charger)) {
					mTvLeader.setText(charger);
				}

				// Parent id 0 marks a top-level department. Otherwise parent_name is shown when it
				// is non-empty, and if it is empty the field keeps its layout text.
				if (mDepartmentListBean.parent_id == 0) {
					mTvParent.setText("顶级部门");
				} else {
					String parent_name = mDepartmentListBean.parent_name;
					if (!TextUtils.isEmpty(parent_name)) {
						mTvParent.setText(parent_name);
					}
				}
			}

			// Both request objects are created only when the intent carried extras; the complete
			// handler and the delete dialog call them.
			mEditDepartmentBiz = new OAEditDepartmentBiz(this);
			mDeleteDepartmentBiz = new OADeleteDepartmentBiz(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_tv:
			finish();
			break;
		case R.id.right_tv:
			// The name is trimmed, so input made only of whitespace counts as empty and is
			// rejected before any request.
			String name = mEtName.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				ToastUtil.show(this, "部门名称不能为空");
				return;
			} else {
				mEditDepartmentBiz.request(String.valueOf(mId), name, mCharger_id);
			}
			break;
		case R.id.department_btn_leader:
			startActivityForResult(SelectChargeActivity.class, ActivityRequestCode.REQUEST_CODE_MEMBER);
			break;
		case R.id.department_btn_delete:
			// The default department carries id 0 and only gets a message, with no dialog.
			if (mId == 0) {
				ToastUtil.show(this, "该部门为默认部门，不能删除");
				return;
			} else {
				showDeleteDialog();
			}
			break;
		default:
			break;
		}
	}

	private void showDeleteDialog() {
		new CustomDialog.Builder(this).setMessage("确定要删除该部门吗？")
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDeleteDepartmentBiz.request(String.valueOf(mId));
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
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
		Intent data =new Intent();
		data.putExtra("deletepart", mId);//将该部门id传进去。
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onDeleteFailure(String msg, int code) {
		ToastUtil.show(this, msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == ActivityRequestCode.REQUEST_CODE_MEMBER) {
			// The leader label is cleared when the picked member has no name, while the id is
			// taken as given.
			OAMemberListBean bean = data.getParcelableExtra("extra:bean");
			mCharger_id = bean.id;
			mTvLeader.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
		}

	}
}

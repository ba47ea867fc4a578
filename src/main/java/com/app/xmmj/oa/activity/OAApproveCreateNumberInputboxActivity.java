/*
 * Lets the user add, edit or delete a number-box control of an approval form: a title, a prompt, a
 * unit and a required flag. After the base class runs onCreate and findView, initialize reads the
 * launch extras, creates the add, modify and delete requests and the delete popup, and then fills
 * the fields either from a new bean or from the bean being edited. All clicks, the checkbox and
 * the request callbacks work on the one shared addControl bean. A successful request returns that
 * bean under "extra:numberinputbox" with result code 1 and closes the screen; a failed one only
 * shows the message.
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

/**
 * 审批控件-数字框
 *
 */

public class OAApproveCreateNumberInputboxActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private EditText mTitleEdt;// 控件标题
    private EditText mNoticeEdt;// 控件提示语
    private EditText mUnitEdt;// 控件单位
    /**
     * Kept in step with addControl.check, 1 for checked and 0 for unchecked.
     */
    private CheckBox mRequireCb;
    private TextView mTitleTv;

    /**
     * Result intent, created anew in each success callback.
     */
    private Intent intent;

    /**
     * Control type taken from "extra:id" (0 if missing); written into the bean only for a new
     * control.
     */
    private int mControlId;
    /**
     * 是否是编辑控件
     */
    private boolean isEdit;

    /**
     * The single bean that the form fills, the requests send and the result returns.
     */
    private OAAddControlBean addControl;

    private boolean isRequire;// 是否是必填控件

    /**
     * Popup asking to confirm deletion; its buttons are handled in onClick by their ids.
     */
    private PopupView mDeleteView;
    private TextView mNoticeCancelTv;
    private TextView mNoticeSureTv;
    private TextView mNoticeTitleTv;
    private LinearLayout mDeleteLl;

    private OAAddApproveControlBiz mAddControlBiz;
    private OAModifyApproveControlBiz mModifyControlBiz;
    private OADeleteApproveControlBiz mDeleteControlBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_approve_create_number_inputbox_activity);
        // Title-bar clicks reach onClick as R.id.left_tv (back) and R.id.right_tv (confirm).
        new TitleBuilder(this)
                .setLeftText(R.string.back).setRightText(R.string.sure)
                .setLeftOnClickListener(this).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleEdt = (EditText) findViewById(R.id.numberinputbox_title_edt);
        mNoticeEdt = (EditText) findViewById(R.id.inputbox_notice_edt);
        mUnitEdt = (EditText) findViewById(R.id.numberinputbox_unit_edt);
        mRequireCb = (CheckBox) findViewById(R.id.require_cb);
        mDeleteLl = (LinearLayout) findViewById(R.id.number_delete_control_ll);
        mDeleteLl.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        addControl = new OAAddControlBean();

        mControlId = intent.getIntExtra("extra:id", 0);
        isEdit = intent.getBooleanExtra("extra:is_edit", false);

        // Built before the bean is read, so the delete row shown in edit mode already has its
        // popup and request.
        initBiz();

        initDeleteView();

        if (isEdit) {
            // In edit mode the bean comes from "extra:approve_create"; if that extra is absent
            // getParcelableExtra gives null and the field setting below cannot proceed.
            addControl = intent.getParcelableExtra("extra:approve_create");
            mDeleteLl.setVisibility(View.VISIBLE);
            mTitleTv.setText(R.string.approve_create_edit_control);
            mTitleEdt.setText(addControl.title);
            mNoticeEdt.setText(addControl.prompt);
            // The unit is shown only when editing; a new control starts with an empty unit field.
            mUnitEdt.setText(addControl.unit);
        } else {
            mDeleteLl.setVisibility(View.GONE);
            mTitleTv.setText(R.string.approve_create_add);
            // A new control defaults to required.
            addControl.check = 1;
        }
        // Attached before setChecked, so a state change made by the call below is written back
        // into addControl.check.
        mRequireCb.setOnCheckedChangeListener(this);

        // For check values other than 1 and 0, isRequire keeps its default false and the box shows
        // unchecked.
        if (addControl.check == 1) {
            isRequire = true;
        } else if (addControl.check == 0) {
            isRequire = false;
        }
        mRequireCb.setChecked(isRequire);
    }

    private void initBiz() {
        mAddControlBiz = new OAAddApproveControlBiz(new OAAddApproveControlBiz.OnAddApproveListener() {
            @Override
            public void onCreateOk(String id) {
                ToastUtil.show(OAApproveCreateNumberInputboxActivity.this, "添加成功");
                intent = new Intent();
                // Stores the id the server assigned so the returned bean identifies the new
                // control.
                addControl.id = id;
                intent.putExtra("extra:numberinputbox", addControl);
                // Result code 1, the same for add, modify and delete; the bean travels under
                // "extra:numberinputbox".
                setResult(1, intent);
                finish();
            }

            @Override
            public void onCreateFail(String message, int code) {
                ToastUtil.show(OAApproveCreateNumberInputboxActivity.this, message);
            }

        });

        mModifyControlBiz = new OAModifyApproveControlBiz(new OAModifyApproveControlBiz.OnModifyApproveListener() {
            @Override
            public void onModifyOk() {
                ToastUtil.show(OAApproveCreateNumberInputboxActivity.this, "修改成功");
                intent = new Intent();
                intent.putExtra("extra:numberinputbox", addControl);
                setResult(1, intent);
                finish();
            }

            @Override
            public void onModifyFail(String message, int code) {
                ToastUtil.show(OAApproveCreateNumberInputboxActivity.this, message);
            }
        });

        mDeleteControlBiz = new OADeleteApproveControlBiz(new OADeleteApproveControlBiz.OnDeleteApproveListener() {
            @Override
            public void onDeleteOk() {
                ToastUtil.show(OAApproveCreateNumberInputboxActivity.this, "删除成功");
                intent = new Intent();
                intent.putExtra("extra:numberinputbox", addControl);
                setResult(1, intent);
                finish();
            }

            @Override
            public void onDeleteFail(String message, int code) {
                ToastUtil.show(OAApproveCreateNumberInputboxActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_tv:// 右上角确定按钮
                if (!isEdit) {
                    // An edited control keeps the type it already has.
                    addControl.type = mControlId;
                }
                // Only an exactly empty title is refused; whitespace alone passes. The unit and
                // prompt may be empty.
                if (mTitleEdt.getText().toString().equals("")) {
                    ToastUtil.show(OAApproveCreateNumberInputboxActivity.this, "请输入控件名称");
                    return;
                }
                addControl.title = mTitleEdt.getText().toString();
                addControl.prompt = mNoticeEdt.getText().toString();
                addControl.unit = mUnitEdt.getText().toString();
                // Recomputed from the box on submit, independent of the listener.
                if (mRequireCb.isChecked()) {
                    addControl.check = 1;
                } else {
                    addControl.check = 0;
                }

                // Modify uses the bean's existing id; add has none yet and receives it in
                // onCreateOk.
                if (isEdit) {
                    mModifyControlBiz.request(addControl.id, addControl);
                } else {
                    mAddControlBiz.request(addControl);
                }
                break;
            case R.id.left_tv:// 左上角返回按钮
                finish();
                break;
            case R.id.number_delete_control_ll:// 删除控件
                // The shared notice layout gets its question text each time before it is shown.
                mNoticeTitleTv.setText("是否确认删除该控件？");
                mDeleteView.showView(view);
                break;
            case R.id.cancel:// 取消删除
                mDeleteView.dismissView();
                break;
            case R.id.sure:// 确认删除
                intent = new Intent();
                // Marked before the request so the bean returned by onDeleteOk has isDelete true;
                // it remains marked if the request fails.
                addControl.isDelete = true;
                mDeleteControlBiz.request(addControl.id);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.require_cb:
                if (isChecked) {
                    addControl.check = 1;
                } else {
                    addControl.check = 0;
                }
                break;
        }
    }

    private void initDeleteView() {
        View popView = LayoutInflater.from(this).inflate(R.layout.item_delete_notice, null);
        mDeleteView = new PopupView(this, popView);

        mNoticeTitleTv = (TextView) popView.findViewById(R.id.notice_title);
        mNoticeCancelTv = (TextView) popView.findViewById(R.id.cancel);
        mNoticeSureTv = (TextView) popView.findViewById(R.id.sure);

        mNoticeCancelTv.setOnClickListener(this);
        mNoticeSureTv.setOnClickListener(this);

        // A touch that reaches the popup's root view closes the popup; returning false does not
        // consume the event.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDeleteView.dismissView();
                return false;
            }
        });
    }
}

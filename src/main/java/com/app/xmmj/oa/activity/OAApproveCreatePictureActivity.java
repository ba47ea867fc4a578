/*
 * A screen for creating, editing or deleting an approval-form control that has only a title and a
 * required flag. initialize reads the launch intent to pick add or edit mode and fills the shared
 * addControl bean. The title bar's confirm button validates the title, copies the form into the
 * bean and sends it through the add or modify biz. The popup's confirm button sends a delete
 * request. Every success callback shows a toast, returns the bean under "extra:picture" with
 * result code 4, and finishes; failures only show the message.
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

public class OAApproveCreatePictureActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private TextView mTitleTv;
    private EditText mTitleEdt;
    private CheckBox mRequireCb;
    private LinearLayout mDeleteLl;
    /**
     * Comes from "extra:is_edit". It decides whether confirm sends a modify or an add request and
     * whether the delete row is shown.
     */
    private boolean isEdit;
    /**
     * Comes from "extra:id" and defaults to 0. It is copied into addControl.type only when a new
     * control is submitted.
     */
    private int mControlId;
    /**
     * This result intent is rebuilt in each success callback. The local variable in initialize
     * shadows it and never touches it.
     */
    private Intent intent;

    private boolean isRequire;

    /**
     * The single bean that the listeners, the submit branch and the biz callbacks all read and
     * write. In edit mode initialize replaces it with the parceled bean.
     */
    private OAAddControlBean addControl;
    private OAAddApproveControlBiz mAddControlBiz;
    private OAModifyApproveControlBiz mModifyControlBiz;
    private OADeleteApproveControlBiz mDeleteControlBiz;

    private PopupView mDeleteView;
    private TextView mNoticeTitleTv;
    private TextView mNoticeCancelTv;
    private TextView mNoticeSureTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_approve_create_picture_activity);
        new TitleBuilder(this).setLeftText(R.string.back).
                setRightText(R.string.sure).setLeftOnClickListener(this).
                setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleEdt = (EditText) findViewById(R.id.picture_title_edt);
        mRequireCb = (CheckBox) findViewById(R.id.require_cb);
        mDeleteLl = (LinearLayout) findViewById(R.id.picture_delete_control_ll);

        mDeleteLl.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // Created before the mode check so that add mode has a bean. In edit mode it is discarded
        // in favour of the intent extra.
        addControl = new OAAddControlBean();

        mControlId = intent.getIntExtra("extra:id", 0);
        isEdit = intent.getBooleanExtra("extra:is_edit", false);
        initBiz();
        initDeleteView();

        if (isEdit) {
            // In edit mode the caller must supply "extra:approve_create", because the next lines
            // read its title straight away.
            addControl = intent.getParcelableExtra("extra:approve_create");
            mDeleteLl.setVisibility(View.VISIBLE);
            mTitleTv.setText(R.string.approve_create_edit_control);
            mTitleEdt.setText(addControl.title);
        } else {
            mDeleteLl.setVisibility(View.GONE);
            mTitleTv.setText(R.string.approve_create_add);
            // New controls start as required.
            addControl.check = 1;
        }

        // The listener is attached before setChecked below. If that call flips the box,
        // onCheckedChanged writes the matching value back into addControl.check.
        mRequireCb.setOnCheckedChangeListener(this);

        // Any check value other than 1 or 0 leaves isRequire at its default of false.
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
            public void onCreateOk(String control_id) {
                ToastUtil.show(OAApproveCreatePictureActivity.this, "添加成功");
                intent = new Intent();
                // The server-assigned id is stored in the bean before it is returned, so the
                // caller can later modify or delete this control by id.
                addControl.id = control_id;
                intent.putExtra("extra:picture", addControl);
                // Add, modify and delete all answer with code 4 and the same extra key. Only the
                // bean's isDelete flag, set in the sure branch, marks a deletion.
                setResult(4, intent);
                finish();
            }

            @Override
            public void onCreateFail(String msg, int code) {
                ToastUtil.show(OAApproveCreatePictureActivity.this, msg);
            }
        });

        mModifyControlBiz = new OAModifyApproveControlBiz(new OAModifyApproveControlBiz.OnModifyApproveListener() {
            @Override
            public void onModifyOk() {
                ToastUtil.show(OAApproveCreatePictureActivity.this, "修改成功");
                intent = new Intent();
                intent.putExtra("extra:picture", addControl);
                setResult(4, intent);
                finish();
            }

            @Override
            public void onModifyFail(String msg, int code) {
                ToastUtil.show(OAApproveCreatePictureActivity.this, msg);
            }
        });

        mDeleteControlBiz = new OADeleteApproveControlBiz(new OADeleteApproveControlBiz.OnDeleteApproveListener() {
            @Override
            public void onDeleteOk() {
                ToastUtil.show(OAApproveCreatePictureActivity.this, "删除成功");
                intent = new Intent();
                intent.putExtra("extra:picture", addControl);
                setResult(4, intent);
                finish();
            }

            @Override
            public void onDeleteFail(String msg, int code) {
                ToastUtil.show(OAApproveCreatePictureActivity.this, msg);
            }
        });


    }

    @Override
    public void onClick(View v) {

        // left_tv and right_tv are the title bar views built in onCreate. cancel and sure belong
        // to the inflated delete popup.
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.picture_delete_control_ll:
                mNoticeTitleTv.setText("是否确认删除该控件？");
                mDeleteView.showView(v);
                break;
            case R.id.cancel:
                mDeleteView.dismissView();
                break;
            case R.id.sure:
                intent = new Intent();
                // The flag is set before the request so that the bean onDeleteOk returns already
                // carries it.
                addControl.isDelete = true;
                mDeleteControlBiz.request(addControl.id);
                break;
            case R.id.right_tv:

                // Only new controls take their type from "extra:id". An edited control keeps the
                // type from its parceled bean.
                if (!isEdit) {
                    addControl.type = mControlId;
                }

                // Only a title that is exactly empty is rejected. A title made only of spaces
                // passes.
                if (mTitleEdt.getText().toString().equals("")) {
                    ToastUtil.show(this, "请输入控件名称");
                    return;
                }

                addControl.title = mTitleEdt.getText().toString();

                // check is read again from the checkbox at submit time, so the bean matches the
                // box even if the listener never fired.
                if (mRequireCb.isChecked()) {
                    addControl.check = 1;
                } else {
                    addControl.check = 0;
                }
                if (isEdit) {
                    mModifyControlBiz.request(addControl.id, addControl);
                } else {
                    mAddControlBiz.request(addControl);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Keeps addControl.check in step with the required box the moment it is toggled.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.require_cb:
                if (isChecked) {
                    addControl.check = 1;
                } else {
                    addControl.check = 0;
                }
                break;
            default:
                break;
        }

    }

    private void initDeleteView() {
        // Inflated without a parent, because PopupView hosts it rather than the activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.item_delete_notice, null);
        mDeleteView = new PopupView(this, view);

        mNoticeTitleTv = (TextView) view.findViewById(R.id.notice_title);
        mNoticeCancelTv = (TextView) view.findViewById(R.id.cancel);
        mNoticeSureTv = (TextView) view.findViewById(R.id.sure);

        mNoticeCancelTv.setOnClickListener(this);
        mNoticeSureTv.setOnClickListener(this);

        // A touch that reaches the popup's root view dismisses it. Returning false leaves the
        // event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDeleteView.dismissView();
                return false;
            }
        });
    }

}

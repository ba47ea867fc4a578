/*
 * Form for a shipping address with name, phone, area, detail and label fields. With no parcelable
 * under "extra:addressInfo" it creates a new address. With one, it prefills the fields, shows the
 * delete button, and edits or deletes that address. initialize depends on the views bound in
 * findView and builds the three request objects. Each success path ends in done. Each failure only
 * toasts the server message and leaves the form open.
 */
package com.app.xmmj.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.AddressInfo;
import com.app.xmmj.biz.AddressAddBiz;
import com.app.xmmj.biz.AddressDelBiz;
import com.app.xmmj.biz.AddressEditeBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 新增收货地址；带着 "extra:addressInfo" 打开时编辑该地址，也可删除它。保存或删除成功后以 RESULT_OK 返回。
 */
public class AddressAddActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNameEt;
    private EditText mPhoneEt;
    private EditText mAreaEt;
    private EditText mDetailEt;
    private EditText mLabelEt;
    /**
     * Null in add mode and set from the intent in edit mode. Every choice between add, edit and
     * delete keys on this field.
     */
    private AddressInfo mAddressInfo;

    private AddressAddBiz mAddBiz;
    private AddressEditeBiz mEditeBiz;
    private AddressDelBiz mDelBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.address_add_activity);
    }

    @Override
    protected void findView() {
        mNameEt = (EditText) findViewById(R.id.addr_name_et);
        mPhoneEt = (EditText) findViewById(R.id.addr_phone_et);
        mAreaEt = (EditText) findViewById(R.id.addr_area_et);
        mDetailEt = (EditText) findViewById(R.id.addr_detail_et);
        mLabelEt = (EditText) findViewById(R.id.addr_label_et);
        findViewById(R.id.addr_save_btn).setOnClickListener(this);
        findViewById(R.id.addr_delete_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mAddressInfo = getIntent().getParcelableExtra("extra:addressInfo");
        new TitleBuilder(this).setTitleText(mAddressInfo == null ? "新增收货地址" : "编辑收货地址")
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        if (mAddressInfo != null) {
            mNameEt.setText(mAddressInfo.name);
            mPhoneEt.setText(mAddressInfo.phone);
            mAreaEt.setText(mAddressInfo.area_info);
            mDetailEt.setText(mAddressInfo.address);
            mLabelEt.setText(mAddressInfo.label);
            // The delete button is made visible only here, so delete is reachable only in edit
            // mode, where mAddressInfo is non-null for the dialog's request.
            findViewById(R.id.addr_delete_btn).setVisibility(View.VISIBLE);
        }
        // Each callback object is built once and reused for every save or delete click.
        mAddBiz = new AddressAddBiz(new AddressAddBiz.OnAddListener() {
            @Override
            public void onAddSuccess(String msg) {
                done("添加成功");
            }

            @Override
            public void onAddFail(String msg, int code) {
                ToastUtil.show(AddressAddActivity.this, msg);
            }
        });
        mEditeBiz = new AddressEditeBiz(new AddressEditeBiz.OnEditeListener() {
            @Override
            public void onEditeSuccess(String msg) {
                done("修改成功");
            }

            @Override
            public void onEditeFail(String msg, int code) {
                ToastUtil.show(AddressAddActivity.this, msg);
            }
        });
        mDelBiz = new AddressDelBiz(new AddressDelBiz.OnDelListener() {
            @Override
            public void onDelSuccess(String msg) {
                done("删除成功");
            }

            @Override
            public void onDelFail(String msg, int code) {
                ToastUtil.show(AddressAddActivity.this, msg);
            }
        });
    }

    /**
     * Shared success path. The caller gets RESULT_OK whether an address was added, changed or
     * removed, so the result code alone does not tell which.
     */
    private void done(String message) {
        ToastUtil.show(this, message);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_iv is the back image that the TitleBuilder wired to this activity.
            case R.id.left_iv:
                finish();
                break;
            case R.id.addr_save_btn:
                save();
                break;
            case R.id.addr_delete_btn:
                // Deletion runs only from the positive button; the negative button has no listener
                // of its own.
                new CustomDialog.Builder(this).setMessage("确定要删除该地址吗？")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDelBiz.request(mAddressInfo.address_id);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null).create().show();
                break;
        }
    }

    private void save() {
        // Each field is trimmed, so input made only of spaces counts as empty below.
        String name = mNameEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        String area = mAreaEt.getText().toString().trim();
        String detail = mDetailEt.getText().toString().trim();
        String label = mLabelEt.getText().toString().trim();
        // Checks run in field order and stop at the first empty field. Area and label may be left
        // empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            ToastUtil.show(this, "请输入详细地址");
            return;
        }
        if (mAddressInfo == null) {
            // A new address sends empty strings in the two slots after the name, which the edit
            // call fills with city_id and area_id. The area text goes as typed.
            mAddBiz.request(name, "", "", area, detail, phone, label);
        } else {
            // Edit keeps the stored address_id, city_id and area_id, substituting "" for a null
            // id. The text fields come from the form, so the area text is sent even if its ids
            // stay unchanged.
            mEditeBiz.request(mAddressInfo.address_id, name,
                    mAddressInfo.city_id == null ? "" : mAddressInfo.city_id,
                    mAddressInfo.area_id == null ? "" : mAddressInfo.area_id, area, detail, phone, label);
        }
    }
}

/*
 * Form for adding a business to a CRM customer or editing an existing one, depending on the
 * extra:is_edit flag. In edit mode, onCreate reads the record from extra:info, which may arrive
 * either as a Parcelable business entry or as a Serializable member business entry, and fills the
 * form. Submitting checks that name, amount, status and owner are filled, asks for confirmation,
 * then sends the add or edit request; success returns RESULT_OK and closes the screen. Status is
 * stored as a 1-based index into the six-item itemlist, and in edit mode the status and owner
 * fields cannot be changed.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.AddCrmBusinessBiz;
import com.app.xmmj.oa.biz.EditCrmBusinessBiz;
import com.app.xmmj.oa.newcrm.bean.BusinessListByMemberInfo;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

public class OACRMAddBussinessAcitivity extends BaseActivity implements View.OnClickListener
{
    private TitleBuilder mTitleBuilder;
    private EditText mNameet, mAmountet, mDetailet;
    private TextView mCommittv, mStatustv, tvBusinessPerson;

    private String mCustomerid;
    private Dialog mCustomDialog;
    private boolean isEdit;
    private CrmCutomerDetailBean.BusinessListBean mData;
    private BusinessListByMemberInfo mDataMember;
    private ArrayList<String> itemlist = new ArrayList<>();
    /**
     * Status code sent with the request. It is 0 until a record is loaded or a status is picked;
     * picking always yields a value from 1 to 6.
     */
    private int mstatusid;

    /**
     * Set only from the member picker result, and sent only with add requests.
     */
    private String tracker_id;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag)
    {
        setContentView(R.layout.activity_oa_crm_add_bussiness);

        Intent intent = getIntent();
        if (intent != null)
        {
            mCustomerid = intent.getStringExtra("extra:id");
            isEdit = intent.getBooleanExtra("extra:is_edit", false);
            // The same key is read both ways. setData and sendEditCustomer use mData when it is
            // present and fall back to mDataMember.
            mData = intent.getParcelableExtra("extra:info");
            mDataMember = (BusinessListByMemberInfo) intent.getSerializableExtra("extra:info");
        }

        // The order matters: status code n is the entry at index n - 1, so reordering these labels
        // changes what each stored code means.
        itemlist.add("未处理");
        itemlist.add("有意向");
        itemlist.add("拜访约谈中");
        itemlist.add("签约成功");
        itemlist.add("洽谈失败");
        itemlist.add("汇款完成");

        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        if (isEdit) {
            mTitleBuilder.setTitleText("修改业务").build();
            // setData writes into the views assigned in findView, so those fields must already be
            // bound when this runs.
            setData();
        } else {
            mTitleBuilder.setTitleText("新增业务").build();
        }
    }

    @Override
    protected void findView()
    {
        mNameet = (EditText) findViewById(R.id.business_name_et);
        mAmountet = (EditText) findViewById(R.id.business_amount_et);
        mStatustv = (TextView) findViewById(R.id.customer_type_et);
        mDetailet = (EditText) findViewById(R.id.business_detail_et);
        mCommittv = (TextView) findViewById(R.id.commit_tv);
        tvBusinessPerson = (TextView) findViewById(R.id.tvBusinessPerson);

        mCommittv.setOnClickListener(this);
        mStatustv.setOnClickListener(this);
        tvBusinessPerson.setOnClickListener(this);
    }

    @Override
    protected void initialize()
    {

    }

    private void setData()
    {

        if(mData == null){
            if(mDataMember !=null){
                mNameet.setText(mDataMember.getBusiness_name());
                mAmountet.setText(mDataMember.getAmount());
                mDetailet.setText(mDataMember.getDescription());
                mstatusid = mDataMember.getStatus();
                // A status of 0 or above 6 falls outside the list and leaves the status empty.
                if (mstatusid >= 1 && mstatusid <= itemlist.size()) {
                    mStatustv.setText(itemlist.get(mstatusid - 1));
                }
                tvBusinessPerson.setText(mDataMember.getTracker_name());

            }
        }else{
            mNameet.setText(mData.getBusiness_name());
            mAmountet.setText(mData.getAmount());
            mDetailet.setText(mData.getDescription());
            mstatusid = mData.getStatus();
            if (mstatusid >= 1 && mstatusid <= itemlist.size()) {
                mStatustv.setText(itemlist.get(mstatusid - 1));
            }
            tvBusinessPerson.setText(mData.getTracker_name());

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ActivityRequestCode.REQUEST_CODE_CHOOSE_BUSSINESS && resultCode == RESULT_OK)
        {
            // The picker returns an OAMemberListBean; its name fills the owner field and its id
            // becomes tracker_id.
            OAMemberListBean bean = data.getExtras().getParcelable("extra:bean");
            tvBusinessPerson.setText(bean.name);
            tracker_id = bean.id;
        }
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            case R.id.left_iv:
                finish();
                break;
            case R.id.commit_tv:
                // The checks run in this order and stop at the first empty field with a toast. The
                // status text stays empty until a status is picked or loaded.
                if (TextUtils.isEmpty(mNameet.getText().toString()))
                {
                    ToastUtil.show(this, "请填写业务名称");
                    return;
                }
                if (TextUtils.isEmpty(mAmountet.getText().toString()))
                {
                    ToastUtil.show(this, "请填写业务金额");
                    return;
                }
                if (TextUtils.isEmpty(mStatustv.getText().toString()))
                {
                    ToastUtil.show(this, "请选择跟踪状态");
                    return;
                }
                // In add mode the owner text is set only together with tracker_id, so this check
                // also means tracker_id has been chosen before an add request.
                if (TextUtils.isEmpty(tvBusinessPerson.getText().toString()))
                {
                    ToastUtil.show(this, "请选择该业务负责人");
                    return;
                }
                showcomfirdialog();
                break;

            case R.id.tvBusinessPerson:
                {
                    // Edit mode locks the owner field, and the edit request carries no tracker id.
                    if (isEdit) return;

                    Intent i = new Intent(this, SelectMemberRadioActivity.class);
                    i.putExtra("extra:is_self", true);

                    startActivityForResult(i, ActivityRequestCode.REQUEST_CODE_CHOOSE_BUSSINESS);
                }
                break;
            case R.id.customer_type_et:
                // Status is likewise locked in edit mode, so mstatusid keeps the loaded value.
                if (isEdit)
                {
                    return;
                }
                showStatusDialog();
                break;
        }
    }

    /**
     * Uses the id of whichever record opened the edit: mData, or else the member record.
     */
    private void sendEditCustomer()
    {
        new EditCrmBusinessBiz(new EditCrmBusinessBiz.OnListener()
        {
            @Override
            public void onSuccess(String content)
            {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String message, int error)
            {
                ToastUtil.show(OACRMAddBussinessAcitivity.this, message);
            }
        }).request(mData != null ? mData.getId() : mDataMember.getId(), mNameet.getText().toString(), mAmountet.getText().toString(),
                mstatusid, mDetailet.getText().toString());
    }

    private void sendAddCustomer()
    {
        // Creates the business under mCustomerid from the launching intent, with the tracker_id
        // chosen through the member picker.
        new AddCrmBusinessBiz(new AddCrmBusinessBiz.OnListener()
        {
            @Override
            public void onSuccess(String successs)
            {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String message, int error)
            {
                ToastUtil.show(OACRMAddBussinessAcitivity.this, message);
            }
        }).request(mCustomerid, mNameet.getText().toString(), mAmountet.getText().toString(), mstatusid, mDetailet.getText().toString(), tracker_id);
    }

    private void showcomfirdialog()
    {
        // The dialog is built once and reused. Its message and the request it sends depend on
        // isEdit, which is only assigned in onCreate.
        if (mCustomDialog == null)
        {
            mCustomDialog = new CustomDialog.Builder(this).setMessage(isEdit ? "是否修改业务" : "是否添加业务")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if (isEdit)
                            {
                                sendEditCustomer();
                            }
                            else
                            {
                                sendAddCustomer();
                            }

                            // The dialog is dismissed right after the request starts, without
                            // waiting for the response.
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    }).create();
        }

        mCustomDialog.show();
    }

    private void showStatusDialog() {
        // Hides the keyboard before showing the bottom wheel.
        AppUtil.hideSoftInput(this);
        Util.alertBottomWheelCustomOption(this, "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mStatustv.setText(itemlist.get(postion));
                // The wheel reports a 0-based position, so picking the fourth label (position 3)
                // stores status 4.
                mstatusid = postion + 1;
            }
        }, 0);
    }
}

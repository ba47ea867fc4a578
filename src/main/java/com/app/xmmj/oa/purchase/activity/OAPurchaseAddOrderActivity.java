/*
 * Creates a purchase under a supplier or edits an existing one, depending on the "extra:is_edit"
 * intent flag. onCreate reads the supplier id, the edit flag and the existing record from the
 * intent, fills the fixed status list and, when editing, copies the record into the form. The
 * status is picked from a wheel, only when adding, and the category comes back from
 * OAPurchaseOrderTypeActivity through onActivityResult. Submit checks four fields, asks for
 * confirmation, then sends either the add or the edit request, which on success returns RESULT_OK
 * and closes.
 */
package com.app.xmmj.oa.purchase.activity;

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
import com.app.xmmj.oa.purchase.bean.PurchaseOrderTypeBean;
import com.app.xmmj.oa.purchase.bean.PurchaseSupplierBean;
import com.app.xmmj.oa.purchase.biz.AddPurchaseBusinessOrderBiz;
import com.app.xmmj.oa.purchase.biz.EditPurchaseBusinessOrderBiz;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

//新增/修改采购界面：OAPurchaseAddOrderActivity
public class OAPurchaseAddOrderActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder mTitleBuilder;
    private EditText mNameet;
    private EditText mAmountet;
    private TextView mStatustv;
    private TextView mOrderTypetv;
    private EditText mDetailet;
    private String mCustomerid;
    private TextView mCommittv;
    private PurchaseOrderTypeBean mCategorybean;
    /**
     * Category id sent with either request; set from the existing record in setData and replaced
     * when a category is picked.
     */
    private String mCagoryId;
    private int mstatusid;
    /**
     * Status labels in id order: index i stands for status id i + 1, both in the picker and when
     * showing an existing record's status.
     */
    private ArrayList<String> itemlist = new ArrayList<>();
    private PurchaseOrderTypeBean mSelectType;
    /**
     * Fixed from the intent in onCreate; it picks the title, locks the status picker and decides
     * which request the confirm button sends.
     */
    private boolean isEdit;
    private PurchaseSupplierBean.BusinessListBean mData;
    private Dialog mCustomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_purchase_add_order);

        //获取传递过来的参数
        Intent intent = getIntent();
        if (intent != null) {
            mCustomerid = intent.getStringExtra("extra:id");
            isEdit = intent.getBooleanExtra("extra:is_edit", false);
            mData = intent.getParcelableExtra("extra:info");
        }
        itemlist.add("未处理");
        itemlist.add("询价中");
        itemlist.add("送货中");
        itemlist.add("质检合格并确认付款");
        itemlist.add("质检不合格已退货");

        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        if (isEdit) {
            mTitleBuilder.setTitleText("修改详情").build();
            setData();
        } else {
            mTitleBuilder.setTitleText("新增采购").build();
        }

    }

    /**
     * Does nothing when no record was passed. The status label is set only for ids 1 to 5, so
     * status 4 shows itemlist.get(3), "质检合格并确认付款", and any other id leaves the label empty, which
     * the submit check then rejects.
     */
    private void setData() {
        if (mData == null)
            return;
        mNameet.setText(mData.getBusiness_name());
        mAmountet.setText(mData.getAmount());
        mCagoryId = mData.getCategory_id();
        mOrderTypetv.setText(mData.getBusiness_category_name());
        mDetailet.setText(mData.getDescription());
        mstatusid = mData.getStatus();
        // 采购状态
        if (mstatusid >= 1 && mstatusid <= itemlist.size()) {
            mStatustv.setText(itemlist.get(mstatusid - 1));
        }
    }

    @Override
    protected void initialize() {
    }

    @Override
    protected void findView() {
        mNameet = (EditText) findViewById(R.id.business_name_et);//采购名称
        mAmountet = (EditText) findViewById(R.id.business_amount_et);//采购金额
        //跟踪状态 修改时不可编辑
        mStatustv = (TextView) findViewById(R.id.customer_type_et);
        mOrderTypetv = (TextView) findViewById(R.id.customer_order_type_et);//采购单类别
        mDetailet = (EditText) findViewById(R.id.business_detail_et);//采购细节
        mCommittv = (TextView) findViewById(R.id.commit_tv);
        findViewById(R.id.customer_order_type_rl).setOnClickListener(this);
        mCommittv.setOnClickListener(this);
        mStatustv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_order_type_rl://采购单类别

                Intent intentorderType = new Intent(this, OAPurchaseOrderTypeActivity.class);
                startActivityForResult(intentorderType, ActivityRequestCode.CHOICE_PURCHASE_ORDER_TYPE);


                break;
            case R.id.customer_type_et:
                // Status cannot be changed while editing, so clicks on it are ignored.
                if (isEdit)
                    return;
                showStatusDialog();
                break;
            case R.id.left_iv:
                // Unlike the follow-up screen, back here closes without asking for confirmation.
                finish();
                break;
            case R.id.commit_tv:
                //提交按钮

                if (TextUtils.isEmpty(mNameet.getText().toString())) {
                    ToastUtil.show(this, "请填写采购名称");
                    return;
                }
                if (TextUtils.isEmpty(mAmountet.getText().toString())) {
                    ToastUtil.show(this, "请填写采购金额");
                    return;
                }
                if (TextUtils.isEmpty(mStatustv.getText().toString())) {
                    ToastUtil.show(this, "请选择跟踪状态");
                    return;
                }
                if (TextUtils.isEmpty(mOrderTypetv.getText().toString())) {
                    ToastUtil.show(this, "请选择采购单类别");
                    return;
                }
                showcomfirdialog();


                break;

        }
    }

    /**
     * 发送添加采购
     */
    private void sendAddBusinessOrder() {
        // A new helper is made for each submit; on success the server message is shown and
        // RESULT_OK returned, and on failure the message is shown and the form stays open.
        new AddPurchaseBusinessOrderBiz(new AddPurchaseBusinessOrderBiz.OnListener() {
            @Override
            public void onSuccess(String responseString) {
                ToastUtil.show(OAPurchaseAddOrderActivity.this, responseString);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String responseString, int code) {
                ToastUtil.show(OAPurchaseAddOrderActivity.this, responseString);
            }
        }).request(mCustomerid, mNameet.getText().toString(), mAmountet.getText().toString(), mstatusid, mCagoryId, mDetailet.getText().toString());
    }

    /**
     * 发送修改采购
     */
    private void sendEditBusinessOrder() {
        new EditPurchaseBusinessOrderBiz(new EditPurchaseBusinessOrderBiz.OnListener() {
            @Override
            public void onSuccess(String responseString) {
                ToastUtil.show(OAPurchaseAddOrderActivity.this, responseString);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String responseString, int code) {
                ToastUtil.show(OAPurchaseAddOrderActivity.this, responseString);
            }
        }).request(mData.getId(), mNameet.getText().toString(), mAmountet.getText().toString(), mstatusid, mCagoryId, mDetailet.getText().toString());
    }

    private void showcomfirdialog() {
        // The dialog is built once and reused; its message depends on isEdit, which does not
        // change after onCreate.
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog.Builder(this).setMessage(isEdit ? "是否修改采购" : "是否添加采购").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (isEdit) {
                        sendEditBusinessOrder();
                    } else {
                        sendAddBusinessOrder();
                    }
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
        }
        mCustomDialog.show();
    }

    private void showStatusDialog() {
        AppUtil.hideSoftInput(this);
        Util.alertBottomWheelCustomOption(this, "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mStatustv.setText(itemlist.get(postion));
                // Stores position + 1, so "询价中" at position 1 gives status 2.
                mstatusid = postion + 1;
            }
        }, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A delete flag clears the shown category, and a returned bean replaces the selection;
        // whatever selection remains is then shown and its id stored. A result with neither a
        // delete flag nor a bean re-applies the previous selection.
        if (requestCode == ActivityRequestCode.CHOICE_PURCHASE_ORDER_TYPE) {
            if (data != null) {
                boolean isDelete = data.getBooleanExtra("extra:delete", false);
                int typeId = data.getIntExtra("extra:type_id", 0);
                if (isDelete) {
                    mOrderTypetv.setText("");
                    mSelectType = null;
                }
                PurchaseOrderTypeBean purchaseOrderTypeBean = data.getParcelableExtra("extra:goods_type");
                if (purchaseOrderTypeBean != null) {
                    mSelectType = purchaseOrderTypeBean;
                }
                if (mSelectType != null) {
                    mCategorybean = mSelectType;
                    mOrderTypetv.setText(mSelectType.getCategory_name());
                    mCagoryId = mSelectType.getId();
                }
            }
        }
    }
}

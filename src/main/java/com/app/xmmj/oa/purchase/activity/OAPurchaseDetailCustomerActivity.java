/*
 * Loads one supplier by the id in the "extra:user_id" extra and fills the name, company, phone,
 * address, category, tracker and description views with it. initialize builds the loader with its
 * callback and requests at once; setRefresh repeats the same request later. The success callback
 * keeps the returned bean, redraws the views, and shows the edit entry only to users who hold the
 * permission flag or are the supplier's tracker. Tapping that entry opens the add-supplier screen
 * in edit mode with the kept bean.
 */
package com.app.xmmj.oa.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.purchase.bean.PurchaseSupplierBean;
import com.app.xmmj.oa.purchase.biz.GetPurchaseSupplierBiz;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 供应商详情概况
 */
public class OAPurchaseDetailCustomerActivity extends BaseActivity {

    private TextView mNametv;
    private TextView mCompanytv;
    private TextView mPhonetv;
    private TextView mAddresstv;
    private TextView mCategorytv;
    private TextView mTrackertv;
    private TextView mDetailtv;
    /**
     * Edit entry; its visibility is set again on each successful load.
     */
    private RelativeLayout mChangell;

    private String mCustomerid;

    /**
     * Last bean from the server; null until the first success, and passed whole to the edit
     * screen.
     */
    private PurchaseSupplierBean mPurchaseSupplierBean;
    private GetPurchaseSupplierBiz mGetPurchaseSupplierBiz;

    private boolean isrequest = false;
    private boolean mPermission = false;
    private boolean mReadPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_purchase_detail_customer);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText("供应商详情").setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build();
    }

    @Override
    protected void findView() {
        mNametv = (TextView) findViewById(R.id.head_customer_name_tv);
        mCompanytv = (TextView) findViewById(R.id.head_customer_company_tv);
        mPhonetv = (TextView) findViewById(R.id.head_customer_phone_tv);
        mAddresstv = (TextView) findViewById(R.id.head_customer_address_tv);
        mCategorytv = (TextView) findViewById(R.id.head_customer_category_tv);
        mTrackertv = (TextView) findViewById(R.id.head_customer_tracker_tv);
        mDetailtv = (TextView) findViewById(R.id.head_customer_detail_tv);
        mChangell = (RelativeLayout) findViewById(R.id.head_customer_change_tv);
        mChangell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OAPurchaseDetailCustomerActivity.this,OAPurchaseAddCutomerActivity.class);
                // Edit mode is on and the bean travels as an extra, so the edit screen starts from
                // the data shown here; a tap before the first load sends null.
                intent.putExtra("extra:is_edit",true);
                intent.putExtra("extra:permission", mPermission);
                intent.putExtra("extra:info",mPurchaseSupplierBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission",false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mCustomerid = getIntent().getStringExtra("extra:user_id");
        mGetPurchaseSupplierBiz = new GetPurchaseSupplierBiz(new GetPurchaseSupplierBiz.OnListener() {
            @Override
            public void onSuccess(PurchaseSupplierBean purchaseSupplierBean) {
                // A null reply leaves the views, the stored bean and the edit entry as they were.
                if (purchaseSupplierBean != null) {
                    mPurchaseSupplierBean = purchaseSupplierBean;
                    updataview(purchaseSupplierBean);
                    // The edit entry shows when the permission extra is true, or when the tracker
                    // id equals the logged-in member id. For example, tracker "12" and member "12"
                    // show it even without permission.
                    if (mPermission || purchaseSupplierBean.getTracker_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        mChangell.setVisibility(View.VISIBLE);
                    } else {
                        mChangell.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String errmsg, int errcode) {
                // Failures only show the server message; data already on screen stays.
                ToastUtil.show(OAPurchaseDetailCustomerActivity.this, errmsg);
            }
        });
        // The second argument is always 1, both here and in setRefresh.
        mGetPurchaseSupplierBiz.request(mCustomerid, 1);

    }

    /**
     * Public reload that repeats the initial request; the null check skips it when called before
     * initialize has built the loader.
     */
    public void setRefresh() {
        if (mGetPurchaseSupplierBiz != null) {
            mGetPurchaseSupplierBiz.request(mCustomerid, 1);
        }
    }

    private void updataview(PurchaseSupplierBean purchaseSupplierBean) {
        mNametv.setText(purchaseSupplierBean.getName());
        mCompanytv.setText(purchaseSupplierBean.getCompany_name());
        mPhonetv.setText(purchaseSupplierBean.getPhone());
        mAddresstv.setText(purchaseSupplierBean.getAddress());
        // Category and tracker get a fixed label in front, so a null value would appear as the
        // label followed by the text null.
        mCategorytv.setText("采购类别："+purchaseSupplierBean.getCategory_name());
        mTrackertv.setText("负责人："+purchaseSupplierBean.getTracker());

        // The description block and its text are hidden together when the description is null or
        // empty, so no empty label remains.
        if (!TextUtils.isEmpty(purchaseSupplierBean.getDescription())) {
            mDetailtv.setVisibility(View.VISIBLE);
            findViewById(R.id.head_customer_detail_ll).setVisibility(View.VISIBLE);
            mDetailtv.setText(purchaseSupplierBean.getDescription());
        } else {
            findViewById(R.id.head_customer_detail_ll).setVisibility(View.GONE);
            mDetailtv.setVisibility(View.GONE);
        }
    }

}

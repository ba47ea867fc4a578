/*
 * Shows the profile of one purchase supplier: name, company, phone, address, category, star
 * rating, tracker and optional description. It is fetched as page 1 through the same
 * GetPurchaseSupplierBiz the business list uses. initialize creates the fetch handler and requests
 * the host OAPurchaseDetailActivity's supplier id. Each non-null reply is stored and rendered, and
 * decides whether the edit button shows. The edit button opens the supplier form with the stored
 * supplier and the host's permission flag, and setRefresh repeats the fetch.
 */
package com.app.xmmj.oa.purchase.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.purchase.activity.OAPurchaseAddCutomerActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseDetailActivity;
import com.app.xmmj.oa.purchase.bean.PurchaseSupplierBean;
import com.app.xmmj.oa.purchase.biz.GetPurchaseSupplierBiz;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class OAPurchaseDetailCustomerFragment extends BaseFragment {
    private TextView mDetailtv;
    private TextView mCompanytv;
    private TextView mTrackertv;
    private TextView mPhonetv;
    private TextView mAddresstv;
    private TextView mCategorytv;
    private TextView mNametv;
    private MaterialRatingBar mRatingBar;
    private RelativeLayout mChangell;
    /**
     * Set by each non-null fetch reply and passed whole to the edit screen; null before the first
     * one.
     */
    private PurchaseSupplierBean mPurchaseSupplierBean;
    private GetPurchaseSupplierBiz mGetPurchaseSupplierBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        View view = inflater.inflate(R.layout.fragment_oa_purchase_detail_customer, container, false);
        return view;
    }

    @Override
    protected void findView() {
        mNametv = (TextView) findViewById(R.id.head_customer_name_tv);
        mCompanytv = (TextView) findViewById(R.id.head_customer_company_tv);
        mPhonetv = (TextView) findViewById(R.id.head_customer_phone_tv);
        mAddresstv = (TextView) findViewById(R.id.head_customer_address_tv);
        mCategorytv = (TextView) findViewById(R.id.head_customer_category_tv);
        mTrackertv = (TextView) findViewById(R.id.head_customer_tracker_tv);
        mRatingBar = (MaterialRatingBar) findViewById(R.id.ratingBar);
        mDetailtv = (TextView) findViewById(R.id.head_customer_detail_tv);
        mChangell = (RelativeLayout) findViewById(R.id.head_customer_change_tv);
        mChangell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean permission = ((OAPurchaseDetailActivity)getContext()).ismPermission();
                Intent intent = new Intent(getContext(),OAPurchaseAddCutomerActivity.class);
                // The stored supplier, an edit flag and the host's permission travel as extras;
                // before a fetch succeeds the info extra is null.
                intent.putExtra("extra:is_edit", true);
                intent.putExtra("extra:permission", permission);
                intent.putExtra("extra:info", mPurchaseSupplierBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initialize() {
        mGetPurchaseSupplierBiz = new GetPurchaseSupplierBiz(new GetPurchaseSupplierBiz.OnListener() {
            @Override
            public void onSuccess(PurchaseSupplierBean result) {
                if(result!=null){
                    mPurchaseSupplierBean = result;
                    updataview(result);
                    // Editing is offered with the host's permission or when the signed-in member
                    // is this supplier's tracker; otherwise the button is hidden.
                    if(((OAPurchaseDetailActivity) getContext()).ismPermission()||result.getTracker_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
                        mChangell .setVisibility(View.VISIBLE);
                    }else {    mChangell.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFail(String failure, int error) {
                // A failed fetch only shows the message; the previous values stay on screen.
                ToastUtil.show(getContext(), failure);
            }
        });
        mGetPurchaseSupplierBiz.request(((OAPurchaseDetailActivity) getContext()).getmCustomerid(),1);
    }

    /**
     * Refetches page 1; does nothing if called before initialize has created the fetch handler.
     */
    public void setRefresh() {
       if(mGetPurchaseSupplierBiz!=null){
           mGetPurchaseSupplierBiz.request(((OAPurchaseDetailActivity) getContext()).getmCustomerid(), 1);
       }
    }

    private void updataview(PurchaseSupplierBean result) {
        mNametv.setText(result.getName());
        mCompanytv.setText(result.getCompany_name());
        mPhonetv.setText(result.getPhone());
        mAddresstv.setText(result.getAddress());
        mCategorytv.setText("供应商类别："+result.getCategory_name());
        String star_level = result.getStar_level();
        // An empty star level shows a rating of 1; otherwise the string is parsed as a float, so
        // "3.5" gives a rating of 3.5.
        mRatingBar.setRating(TextUtils.isEmpty(star_level)?1.0f:Float.valueOf(star_level));
        mTrackertv.setText("负责人："+result.getTracker());
        // The description and its container are shown together only when there is text and hidden
        // together otherwise, so an earlier description does not linger after a refresh.
        if(!TextUtils.isEmpty(result.getDescription())){
            mDetailtv.setVisibility(View.VISIBLE);
            findViewById(R.id.head_customer_detail_ll).setVisibility(View.VISIBLE);
            mDetailtv.setText(result.getDescription());
        }else{
            findViewById(R.id.head_customer_detail_ll).setVisibility(View.GONE);
            mDetailtv.setVisibility(View.GONE);
        }

    }


}

/*
 * Edits one "spend X, get Y off" price tier of a shop marketing activity, either adding a new tier
 * or changing or deleting an existing one. Intent extras set the mode: a status of "1" means edit
 * mode on the tier passed in mData, and any other value means add mode under mActivityId. Save
 * runs juage, which also checks the new pair against the other tiers in mInfoData, and then sends
 * the edit or add request. Delete sends a delete request in edit mode and just closes the screen
 * in add mode. Each request's success shows a toast, sets RESULT_OK and finishes, while a failure
 * only shows the error toast.
 */
package com.app.xmmj.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.BusinessActivitiesAddPrenfent;
import com.app.xmmj.shop.biz.MyShopBusinessActivitiesAddPriceBiz;
import com.app.xmmj.shop.biz.MyShopBusinessActivitiesDelePriceBiz;
import com.app.xmmj.shop.biz.MyShopBusinessActivitiesEditPriceBiz;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 商铺营销活动 优惠价格处理界面
 */
public class MyShopEditBusinessActivitiesActivity extends BaseActivity implements View.OnClickListener {
    private EditText mFullEt;

    private EditText mLessEt;

    private MyShopBusinessActivitiesAddPriceBiz mMyShopBusinessActivitiesAddPriceBiz;

    private MyShopBusinessActivitiesEditPriceBiz mMyShopBusinessActivitiesEditPriceBiz;

    private MyShopBusinessActivitiesDelePriceBiz mMyShopBusinessActivitiesDelePriceBiz;

    /**
     * True only when the status extra equals "1". It decides whether save edits or adds, and
     * whether delete calls the server or only closes the screen.
     */
    private boolean isEditStatus;

    /**
     * Tier being edited. Its price and amount pre-fill the inputs, and its id is sent by the edit
     * and delete requests.
     */
    private BusinessActivitiesAddPrenfent mData;

    /**
     * Trimmed input text, written by juage before onClick sends it, so it is only current right
     * after a check passes.
     */
    private String mFullPrice;

    private String mLessPrice;

    private String mActivityId;

    /**
     * Tiers already in the activity that juageMoney compares the new pair against. It may be null
     * or empty, and then no comparison is made.
     */
    private ArrayList<BusinessActivitiesAddPrenfent> mInfoData;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_edit_business_activities_activity);
    }

    @Override
    protected void findView() {
        mFullEt = (EditText) findViewById(R.id.full_et);
        mLessEt = (EditText) findViewById(R.id.less_et);
        RelativeLayout deleRela = (RelativeLayout) findViewById(R.id.dele_rela);
        findViewById(R.id.save_tv).setOnClickListener(this);
        deleRela.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Both inputs are filled from mData here, so findView must have run before initialize.
        mData = (BusinessActivitiesAddPrenfent) getIntent().getParcelableExtra("extra:business_add_preferent");
        String status = getIntent().getStringExtra("extra:business_edit_status");
        mActivityId = getIntent().getStringExtra("extra:business_activity_id");
        mInfoData  = getIntent().getParcelableArrayListExtra("extra:business_activity_infodata");
        // A null status counts as add mode.
        if (status != null && status.equals("1")) {
            isEditStatus = true;
        } else {
            isEditStatus = false;
        }
        if (mData != null) {
            mFullEt.setText(mData.price);
            mLessEt.setText(mData.amount);
        }

        mMyShopBusinessActivitiesAddPriceBiz = new MyShopBusinessActivitiesAddPriceBiz(new MyShopBusinessActivitiesAddPriceBiz.OnAddListListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(MyShopEditBusinessActivitiesActivity.this, "保存成功");
                // RESULT_OK tells the screen that started this one that the activity's tiers
                // changed.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onListFail(String errorMsg, int status) {
                ToastUtil.show(MyShopEditBusinessActivitiesActivity.this, errorMsg);
            }
        });

        mMyShopBusinessActivitiesEditPriceBiz = new MyShopBusinessActivitiesEditPriceBiz(
                new MyShopBusinessActivitiesEditPriceBiz.OnEditListListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(MyShopEditBusinessActivitiesActivity.this, "保存成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onListFail(String errorMsg, int status) {
                        ToastUtil.show(MyShopEditBusinessActivitiesActivity.this, errorMsg);
                    }
                });

        mMyShopBusinessActivitiesDelePriceBiz = new MyShopBusinessActivitiesDelePriceBiz(
                new MyShopBusinessActivitiesDelePriceBiz.OnDeleListListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(MyShopEditBusinessActivitiesActivity.this, "删除成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onListFail(String errorMsg, int status) {
                        ToastUtil.show(MyShopEditBusinessActivitiesActivity.this, errorMsg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_tv:
                if (juage()) {
                    if (isEditStatus) {
                        // Edit mode sends mData.id and add mode sends mActivityId, so each mode
                        // depends on a different extra being present.
                        mMyShopBusinessActivitiesEditPriceBiz.request(mFullPrice, mLessPrice, mData.id);
                    } else {
                        mMyShopBusinessActivitiesAddPriceBiz.request(mFullPrice, mLessPrice, mActivityId);
                    }
                }
                break;
            case R.id.dele_rela:
                if (isEditStatus) {
                    mMyShopBusinessActivitiesDelePriceBiz.request(mData.id);
                } else {
                    // In add mode nothing exists on the server yet, so delete just discards the
                    // input.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断条件
     */
    private boolean juage() {
        mFullPrice = mFullEt.getText().toString().trim();
        mLessPrice = mLessEt.getText().toString().trim();
        if (TextUtils.isEmpty(mFullPrice) || TextUtils.isEmpty(mLessPrice)) {
            ToastUtil.show(this, "请输入完整信息");
            return false;
        } else if (new BigDecimal(mFullPrice).compareTo(new BigDecimal(mLessPrice)) == -1) {
            ToastUtil.show(this, "“满”金额不得小于“减”金额");
            return false;
        } else if (juageMoney()) {
            return false;
        } else {
            // When editing and both values equal the stored ones numerically (e.g. "100" and
            // "100.00"), the screen closes without sending a request, and false stops onClick from
            // saving.
            if (mData != null && !TextUtils.isEmpty(mData.price)
                    && !TextUtils.isEmpty(mData.amount)
                    && new BigDecimal(mFullPrice).compareTo(new BigDecimal(mData.price)) == 0
                    && new BigDecimal(mLessPrice).compareTo(new BigDecimal(mData.amount)) == 0) {
                finish();
                return false;
            }
            return true;
        }
    }

    /**
     * 比较价格
     */
    private boolean juageMoney(){
        // Makes tiers rise together: a higher "full" needs a strictly higher "less", and a lower
        // "full" needs a strictly lower "less". E.g. against an existing 50/10, the pair 100/8 is
        // rejected by the first branch and 30/15 by the second. Returns true to block the save at
        // the first clashing tier, after showing its toast.
        if (mInfoData != null && mInfoData.size() != 0) {
            for (BusinessActivitiesAddPrenfent businessActivitiesAddPrenfent : mInfoData) {
                if(Double.valueOf(mFullPrice) > Double.valueOf(businessActivitiesAddPrenfent.price)
                        && Double.valueOf(mLessPrice) <= Double.valueOf(businessActivitiesAddPrenfent.amount)){
                   ToastUtil.show(this, "优惠金额不能小于" + businessActivitiesAddPrenfent.price + "元的优惠");
                    return true;
                } else if(Double.valueOf(mFullPrice) < Double.valueOf(businessActivitiesAddPrenfent.price)
                        && Double.valueOf(mLessPrice) >= Double.valueOf(businessActivitiesAddPrenfent.amount)){
                    ToastUtil.show(this, "优惠金额不能大于" + businessActivitiesAddPrenfent.price + "元的优惠");
                    return true;
                }
            }
        }
        return false;
    }
}

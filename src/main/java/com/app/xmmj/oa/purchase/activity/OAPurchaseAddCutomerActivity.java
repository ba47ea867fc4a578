/*
 * Creates a purchase supplier, or edits an existing one, from a form of company name, contact
 * person, phone, address, description, category, tracker and star rating. Intent extras give the
 * edit flag, the supplier to prefill and the permission flags; without permission, the tracker is
 * fixed to the logged-in user. Category, tracker and phone come back from picker screens through
 * onActivityResult, which stores the chosen beans whose ids are sent later. Submitting checks the
 * fields in order and asks for confirmation in a reused dialog, then calls the add or edit
 * request. Success returns result -1 and closes the screen, and failure shows the message.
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
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.PhoneContactActivity;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.SelectMemberRadioActivity;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.purchase.bean.PurchaseSupplierBean;
import com.app.xmmj.oa.purchase.bean.SupplierTypeBean;
import com.app.xmmj.oa.purchase.biz.AddPurchaseSupplierBiz;
import com.app.xmmj.oa.purchase.biz.EditPurchaseSupplierBiz;
import com.app.xmmj.utils.AccountUtil;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;

/**
 * 添加供应商
 */

public class OAPurchaseAddCutomerActivity extends BaseActivity implements View.OnClickListener {

    private EditText mCustomerNameet;
    private EditText mCustomerpeopleNameet;
    private EditText mCustomerPhoneet;
    private EditText mCustomerAddresset;
    private EditText mCustomerDetailet;
    private AddPurchaseSupplierBiz mAddPurchaseSupplierBiz;
    /**
     * Category whose id is sent on submit; filled from the prefilled supplier or from the type
     * picker's result.
     */
    private SupplierTypeBean mCategorybean;
    private TextView mCustomerTypetv;
    private TextView mCustomerTracktv;
    private TextView mCommittv;
    /**
     * Static, so the values read in initialize are shared by every instance of this activity;
     * mPermission decides whether the tracker can be changed.
     */
    public static boolean mPermission;
    public static boolean mReadPermission;
    /**
     * Tracker whose id is sent on submit; it defaults to the current user when there is no
     * permission and is replaced by the prefilled supplier or by the member picker.
     */
    private OAMemberListBean mTrackerbean;
    private boolean isedit = false;
    private JSONArray customcard = new JSONArray();
    private TitleBuilder mTitleBuilder;
    /**
     * Built on the first confirm and kept, so later submits show the same dialog instance.
     */
    private Dialog mCustomDialog;
    /**
     * Last type returned by the type picker; it is kept across returns so it can be applied again
     * when a later return carries no bean.
     */
    private SupplierTypeBean mSelectType;//类型
    private PurchaseSupplierBean mCrmCutomerDetailBean = null;
    private EditPurchaseSupplierBiz mEditPurchaseSupplierBiz;
    private MaterialRatingBar mRatingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_purchare_add_customer);
    }

    @Override
    protected void findView() {
        mCustomerNameet = (EditText) findViewById(R.id.customer_name_et);
        mCustomerpeopleNameet = (EditText) findViewById(R.id.company_name_et);
        mCustomerPhoneet = (EditText) findViewById(R.id.customer_phone_et);
        mCustomerAddresset = (EditText) findViewById(R.id.customer_address_et);
        mCustomerDetailet = (EditText) findViewById(R.id.customer_detail_et);
        mCustomerTypetv = (TextView) findViewById(R.id.customer_type_et);
        mCustomerTracktv = (TextView) findViewById(R.id.customer_tracker_et);
        mCommittv = (TextView) findViewById(R.id.commit_tv);
        mRatingBar = (MaterialRatingBar) findViewById(R.id.ratingBar);
        mCommittv.setOnClickListener(this);
        findViewById(R.id.customer_type_rl).setOnClickListener(this);
        findViewById(R.id.customer_tracker_rl).setOnClickListener(this);
        findViewById(R.id.open_phone_contact_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mCrmCutomerDetailBean = getIntent().getParcelableExtra("extra:info");
        isedit = getIntent().getBooleanExtra("extra:is_edit", false);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        if (isedit) {
            mTitleBuilder.setTitleText("编辑供应商").build();
        } else {
            mTitleBuilder.setTitleText("新建供应商").build();
        }
        // Runs before upEditData, so in edit mode the supplier's own tracker overwrites this
        // default.
        if (!mPermission) {
            mTrackerbean = new OAMemberListBean();
            mTrackerbean.id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            mTrackerbean.name = DaoSharedPreferences.getInstance().getUserInfo().name;
            mCustomerTracktv.setText(mTrackerbean.name);
        }
        mAddPurchaseSupplierBiz = new AddPurchaseSupplierBiz(new AddPurchaseSupplierBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                setResult(-1);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(OAPurchaseAddCutomerActivity.this, msg);
            }
        });
        mEditPurchaseSupplierBiz=new EditPurchaseSupplierBiz(new EditPurchaseSupplierBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                setResult(-1);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(OAPurchaseAddCutomerActivity.this, msg);
            }
        });
        // In edit mode with no supplier bean, the form stays empty.
        if (isedit && mCrmCutomerDetailBean != null) {
            upEditData(mCrmCutomerDetailBean);
        }
    }

    /**
     * Copies the supplier into the fields and rebuilds the category and tracker beans from its
     * ids, so an unchanged form can be resubmitted without opening either picker again.
     */
    private void upEditData(PurchaseSupplierBean bean) {
        if (bean != null) {
            mCustomerNameet.setText(bean.getCompany_name());
            mCustomerpeopleNameet.setText(bean.getName());
            mCustomerPhoneet.setText(bean.getPhone());
            mCustomerAddresset.setText(bean.getAddress());
            mCustomerDetailet.setText(bean.getDescription());
            mCustomerTypetv.setText(bean.getCategory_name());
            mCustomerTracktv.setText(bean.getTracker());
            String level=bean.getStar_level();
            // An empty or null level shows as zero stars; otherwise the text is parsed as a float,
            // e.g. "4" becomes 4.0.
            mRatingBar.setRating(TextUtils.isEmpty(level)?0:Float.valueOf(level));
            mCategorybean=new SupplierTypeBean();
            mCategorybean.setId(bean.getCategory_id());
            mCategorybean.setCategory_name(bean.getCategory_name());
            mTrackerbean=new OAMemberListBean();
            mTrackerbean.id=bean.getTracker_id();
            mTrackerbean.name=bean.getTracker();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_tv:
                //请求网络
                sendaddcustomer();
                break;
            case R.id.customer_type_rl:
                //选择类型
                Intent intent = new Intent(this, OAPurchaseSelectTypeActivity.class);
                // Passes the current category id so the picker receives the existing selection;
                // with no category, no id extra is sent.
                if(mCategorybean!=null){
                    intent.putExtra("extra:goods_id",mCategorybean.getId());
                }
                startActivityForResult(intent, ActivityRequestCode.CHOICE_CRM_ADD_CUSTOMER_TYPE);
                break;
            case R.id.customer_tracker_rl:
                //选择负责人
                if (mPermission) {
                    Bundle bundle1 = new Bundle();
                    if (mTrackerbean != null) {
                        ArrayList selected = new ArrayList();
                        selected.add(mTrackerbean);
                        bundle1.putParcelableArrayList("extra:list", selected);
                    }
                    bundle1.putBoolean("extra:is_self", true);
                    startActivityForResult(SelectMemberRadioActivity.class, bundle1, 288);
                } else {
                    ToastUtil.show(this, "您的权限不足!");
                }
                break;
            // Title bar back image; TitleBuilder registers this activity as its left click
            // listener in initialize.
            case R.id.left_iv:
                finish();
                break;
            case R.id.open_phone_contact_tv:
                Intent intent_contact=new Intent(this,PhoneContactActivity.class);
                intent_contact.putExtra("extra:status",true);
                startActivityForResult(intent_contact,ActivityRequestCode.SELECT_LOCAL_CONTACT);
                break;
        }
    }

    /**
     * Stops at the first failure with a toast and checks in screen order: name, contact, phone
     * presence and then phone format via AccountUtil.isTel, address, and finally category and
     * tracker. The last two are checked by their displayed text rather than their beans.
     */
    private void sendaddcustomer() {
        // 校验输入后弹出确认框
        if (TextUtils.isEmpty(mCustomerNameet.getText().toString())) {
            ToastUtil.show(this, "请填写供应商名称");
            return;
        }
        if (TextUtils.isEmpty(mCustomerpeopleNameet.getText().toString())) {
            ToastUtil.show(this, "请填写供应商对接人名称");
            return;
        }

        if (TextUtils.isEmpty(mCustomerPhoneet.getText().toString())) {
            ToastUtil.show(this, "请填写供应商电话");
            return;
        }
        if (!AccountUtil.isTel(mCustomerPhoneet.getText().toString())) {
            ToastUtil.show(this, getResources().getString(R.string.zjz_phone_wrong_format_warn));
            return;
        }
        if (TextUtils.isEmpty(mCustomerAddresset.getText().toString())) {
            ToastUtil.show(this, "请填写供应商地址");
            return;
        }
        if (TextUtils.isEmpty(mCustomerTypetv.getText().toString())) {
            ToastUtil.show(this, "请选择供应商类别");
            return;
        }
        if (TextUtils.isEmpty(mCustomerTracktv.getText().toString())) {
            ToastUtil.show(this, "请选择负责人");
            return;
        }
        showcomfirdialog();
    }

    private void showcomfirdialog() {
        // The tip text is fixed when the dialog is first built; isedit only changes in initialize,
        // so the tip stays correct.
        if (mCustomDialog == null) {
            String tip;
            if (isedit) {
                tip = "是否编辑供应商";
            } else {
                tip = "是否添加供应商";
            }
            mCustomDialog = new CustomDialog.Builder(this).setMessage(tip)
                    .setPositiveButton(R.string.yes, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both requests send the company id from preferences, the contact name
                            // before the company name, the category id, tracker id, description,
                            // address and the rating cast to int, e.g. 3.5 stars becomes "3". Edit
                            // also sends the supplier id from the intent bean.
                            if (isedit) {
                                mEditPurchaseSupplierBiz.requestnew(DaoSharedPreferences.getInstance().getCompanyId()
                                        ,mCrmCutomerDetailBean.getId(),
                                        mCustomerpeopleNameet.getText().toString(),
                                        mCustomerNameet.getText().toString(),
                                        mCustomerPhoneet.getText().toString(),
                                        mCategorybean.getId(), mTrackerbean.id, mCustomerDetailet.getText().toString()
                                        , mCustomerAddresset.getText().toString(),String.valueOf((int)mRatingBar.getRating()));
                            } else {
                                mAddPurchaseSupplierBiz.requestnew(DaoSharedPreferences.getInstance().getCompanyId()
                                        , mCustomerpeopleNameet.getText().toString(),
                                        mCustomerNameet.getText().toString(),
                                        mCustomerPhoneet.getText().toString(),
                                        mCategorybean.getId(), mTrackerbean.id, mCustomerDetailet.getText().toString()
                                        , mCustomerAddresset.getText().toString(),String.valueOf((int)mRatingBar.getRating()));
                            }

                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    }).create();
        }
        mCustomDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; each branch depends on data and its extras being present
        // instead.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Tracker picker result; a missing intent or bean leaves the current tracker and its
            // text unchanged.
            case 288://选择负责人的回调
                if (data == null) {
                    return;
                }
                OAMemberListBean bean = data.getParcelableExtra("extra:bean");
                if (bean == null) {
                    return;
                }
                mTrackerbean = bean;
                mCustomerTracktv.setText(mTrackerbean.name);
                break;
            case ActivityRequestCode.CHOICE_CRM_ADD_CUSTOMER_TYPE://选择类型的回调
                if (data != null) {
                    // Order matters here. A delete flag first clears the text and mSelectType,
                    // then a returned bean, if any, becomes the selection, and last any remaining
                    // mSelectType is applied. For example, after picking type A, a return with
                    // neither flag nor bean applies A again. A delete with no bean leaves the text
                    // empty, so submit stops at the category check even though mCategorybean still
                    // holds A.
                    boolean isDelete = data.getBooleanExtra("extra:delete", false);
                    data.getIntExtra("extra:type_id", 0);
                    if (isDelete == true) {
                        mCustomerTypetv.setText("");
                        mSelectType = null;
                    }
                    SupplierTypeBean bean2 = data.getParcelableExtra("extra:goods_type");
                    if (bean2 != null) {
                        mSelectType = bean2;

                    }
                    if (mSelectType != null) {
                        mCategorybean = mSelectType;
                        mCustomerTypetv.setText(mSelectType.getCategory_name());
                    }
                }
                break;
            case ActivityRequestCode.SELECT_LOCAL_CONTACT://通讯录选择号码的回调
                if (data != null) {
                    // A non-empty number replaces the phone field; its format is checked only on
                    // submit.
                    String mobile = data.getStringExtra("extra:phone_num");
                    if (!TextUtils.isEmpty(mobile)) {
                        mCustomerPhoneet.setText(mobile);
                    }
                }
                break;

        }
    }
}

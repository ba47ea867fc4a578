/*
 * Creates a new CRM customer or edits an existing one, chosen by the "extra:is_edit" intent flag,
 * with the existing record passed as "extra:info". Initialization sets the title, attaches an
 * upload-picture fragment, builds four request helpers, fetches the source and category lists, and
 * prefills the form in edit mode. Source and category are picked from bottom wheel dialogs over
 * the fetched lists, and the tracker comes from a member-picker screen that returns on request
 * code 288. Submitting checks the required fields, gathers the fragment's pictures into a JSON
 * array and asks for confirmation before calling the add or edit helper, whose success sets
 * RESULT_OK and finishes.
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

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;
import com.app.xmmj.oa.bean.CustomSourceBean;
import com.app.xmmj.oa.bean.CustomerCategoryBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.AddCrmCustomerBiz;
import com.app.xmmj.oa.biz.EditCrmCustomerBiz;
import com.app.xmmj.oa.biz.GetCustomerCategryBiz;
import com.app.xmmj.oa.biz.GetCustomerSourceBiz;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Description:添加、编辑客户
 */
public class OACRMAddCustomerActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText mCustomerNameet, mCompanyNameet, mCustomerPostet, mCustomerPhoneet, mCustomerAddresset, mCustomerDetailet;
    /**
     * The source, type and tracker views are filled only by the pickers or by the edit prefill,
     * and their text is what submit validation checks; the ids that are sent come from the
     * selected beans below.
     */
    private TextView mCustomerSourcetv, mCustomerTypetv, mCustomerTracktv, mCommittv;

    private GetCustomerCategryBiz mGetCustomerCategryBiz;

    private GetCustomerSourceBiz mGetCustomerSourceBiz;

    private AddCrmCustomerBiz mAddCrmCustomerBiz;

    private EditCrmCustomerBiz mEditCrmCustomerBiz;

    /**
     * Decides the title, whether the form and pictures are prefilled, the confirm dialog text and
     * whether confirming calls the edit or the add helper.
     */
    private boolean isedit = false;

    private TitleBuilder mTitleBuilder;
    private Dialog mCustomDialog;
    //确认对话框提交的图片
    private JSONArray mPicList;

    //客户来源
    private ArrayList<CustomSourceBean> mSourceList = new ArrayList<>();
    //客户类型
    private ArrayList<CustomerCategoryBean> mCategoryList = new ArrayList<>();

    //上传的客户卡片信息
    private JSONArray customcard = new JSONArray();

    /**
     * These three beans hold the selections whose ids the confirm handler sends; they are set by
     * the wheel dialogs, the member picker or upEditData, while the matching TextViews only
     * display the names.
     */
    private CustomSourceBean msourcebean;
    private CustomerCategoryBean mCategorybean;
    private OAMemberListBean mTrackerbean;
    //加载图片的view
    private UploadPictureFragment mPictureFragment;
    /**
     * Supplies getId() for the edit request and getPics() to seed the picture fragment; it stays
     * null unless the caller passed "extra:info".
     */
    private CrmCutomerDetailBean mCrmCutomerDetailBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_crm_add_customer);
    }

    @Override
    protected void findView() {
        mCustomerNameet = (EditText) findViewById(R.id.customer_name_et);
        mCompanyNameet = (EditText) findViewById(R.id.company_name_et);
        mCustomerPostet = (EditText) findViewById(R.id.customer_post_et);
        mCustomerPhoneet = (EditText) findViewById(R.id.customer_phone_et);
        mCustomerAddresset = (EditText) findViewById(R.id.customer_address_et);
        mCustomerDetailet = (EditText) findViewById(R.id.customer_detail_et);
        mCustomerSourcetv = (TextView) findViewById(R.id.customer_source_et);
        mCustomerTypetv = (TextView) findViewById(R.id.customer_type_et);
        mCustomerTracktv = (TextView) findViewById(R.id.customer_tracker_et);
        mCommittv = (TextView) findViewById(R.id.commit_tv);
        mCommittv.setOnClickListener(this);
        findViewById(R.id.customer_source_rl).setOnClickListener(this);
        findViewById(R.id.customer_type_rl).setOnClickListener(this);
        findViewById(R.id.customer_tracker_rl).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Both extras are read before addPicturerFragment runs, because the fragment's create
        // callback later reads isedit and this record to decide whether to load existing pictures.
        mCrmCutomerDetailBean = getIntent().getParcelableExtra("extra:info");
        isedit = getIntent().getBooleanExtra("extra:is_edit", false);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();

        if (isedit) {
            mTitleBuilder.setTitleText("编辑客户").build();
        } else {
            mTitleBuilder.setTitleText("新建客户").build();
        }
        addPicturerFragment();
        mGetCustomerSourceBiz = new GetCustomerSourceBiz(new GetCustomerSourceBiz.OnListener() {

            @Override
            public void onSuccess(List<CustomSourceBean> dataset) {
                // Replaces the list instead of appending, so a repeat request (triggered by
                // tapping the source row while the list is empty) does not duplicate entries.
                mSourceList = new ArrayList<>();
                mSourceList.addAll(dataset);
            }

            @Override
            public void onFail(String resultMsg, int reusultCode) {
                ToastUtil.show(OACRMAddCustomerActivity.this, resultMsg);
            }
        });

        mGetCustomerCategryBiz = new GetCustomerCategryBiz(new GetCustomerCategryBiz.OnListener() {
            @Override
            public void onSuccess(List<CustomerCategoryBean> dataset) {
                mCategoryList = new ArrayList<>();
                mCategoryList.addAll(dataset);
            }

            @Override
            public void onFail(String resultMsg, int reusultCode) {
                ToastUtil.show(OACRMAddCustomerActivity.this, resultMsg);
            }
        });

        mAddCrmCustomerBiz = new AddCrmCustomerBiz(new AddCrmCustomerBiz.OnListener() {
            @Override
            public void onSuccess(String resultMsg) {
                // RESULT_OK tells the calling screen that a customer was saved; on failure only a
                // toast is shown and the form stays open for another try.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String resultMsg, int reusultCode) {
                ToastUtil.show(OACRMAddCustomerActivity.this, resultMsg);
            }
        });

        mEditCrmCustomerBiz = new EditCrmCustomerBiz(new EditCrmCustomerBiz.OnListener() {

            @Override
            public void onSuccess(String resultMsg) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String resultMsg, int reusultCode) {
                ToastUtil.show(OACRMAddCustomerActivity.this, resultMsg);
            }

        });

        // Both lists are fetched up front so the pickers can open at once; if a fetch fails or
        // returns nothing, tapping the row requests again.
        mGetCustomerSourceBiz.request();

        mGetCustomerCategryBiz.request();

        // Prefill needs both the edit flag and a record; with the flag but no record, the form
        // opens empty under the edit title.
        if (isedit && mCrmCutomerDetailBean != null) {
            upEditData(mCrmCutomerDetailBean);
        }

    }

    /**
     * 更新编辑界面
     *
     * @param crmCutomerDetailBean
     */
    private void upEditData(CrmCutomerDetailBean crmCutomerDetailBean) {
        // Besides filling the text fields, rebuilds the source, category and tracker beans from
        // the record's ids and names, so confirming without reopening any picker still sends the
        // customer's existing ids.
        if (crmCutomerDetailBean != null) {
            mCustomerNameet.setText(crmCutomerDetailBean.getName());
            mCompanyNameet.setText(crmCutomerDetailBean.getCompany_name());
            mCustomerPostet.setText(crmCutomerDetailBean.getPosition());
            mCustomerPhoneet.setText(crmCutomerDetailBean.getPhone());
            mCustomerAddresset.setText(crmCutomerDetailBean.getAddress());
            mCustomerDetailet.setText(crmCutomerDetailBean.getDescription());
            mCustomerSourcetv.setText(crmCutomerDetailBean.getSource_name());
            mCustomerTypetv.setText(crmCutomerDetailBean.getCategory_name());
            mCustomerTracktv.setText(crmCutomerDetailBean.getTracker());
            msourcebean = new CustomSourceBean();
            msourcebean.setId(crmCutomerDetailBean.getSource_id());
            msourcebean.setSource_name(crmCutomerDetailBean.getSource_name());
            mCategorybean = new CustomerCategoryBean();
            mCategorybean.setId(crmCutomerDetailBean.getCategory_id());
            mCategorybean.setCategory_name(crmCutomerDetailBean.getCategory_name());
            mTrackerbean = new OAMemberListBean();
            mTrackerbean.id = crmCutomerDetailBean.getTracker_id();
            mTrackerbean.name = crmCutomerDetailBean.getTracker();
        }

    }

    /**
     * Existing pictures are not set here but in the fragment's create callback, since the fragment
     * is only created after the transaction below runs; in edit mode that callback also switches
     * the fragment into edit display.
     */
    private void addPicturerFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        mPictureFragment.setmOnFragmentCreateListener(new UploadPictureFragment.onFragmentCreateListener() {
            @Override
            public void oncreatesuc() {
                if (isedit && mCrmCutomerDetailBean != null) {
                    mPictureFragment.setDetailData((ArrayList) mCrmCutomerDetailBean.getPics());
                    mPictureFragment.setShowEdit();
                }

            }
        });
        // Pictures are not cropped and at most 5 can be attached.
        mPictureFragment.setmIsToCrop(false);
        mPictureFragment.setMaxPicNum(5);
        // commit() is asynchronous, so the fragment is not yet created when this method returns,
        // which is why the prefill waits for oncreatesuc.
        getSupportFragmentManager().beginTransaction().add(R.id.log_header_picture, mPictureFragment).commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            //添加
            case R.id.commit_tv:
                sendaddcustomer();
                break;
            //客户来源
            case R.id.customer_source_rl:
                // With no list loaded, a tap only re-requests it; the dialog does not open when
                // the data arrives, so the user must tap again.
                if (mSourceList != null && mSourceList.size() > 0) {
                    showsourceDialog();
                } else {
                    mGetCustomerSourceBiz.request();
                }
                break;
            //客户类型
            case R.id.customer_type_rl:
                if (mCategoryList != null && mCategoryList.size() > 0) {
                    showCategoryDialog();
                } else {
                    mGetCustomerCategryBiz.request();
                }
                break;
            //跟进人
            case R.id.customer_tracker_rl:
                // The current tracker, if any, is passed as a one-element "extra:list" so the
                // picker can show it as selected; the chosen member comes back through
                // onActivityResult with request code 288.
                Bundle trackerbundle = new Bundle();
                if (mTrackerbean != null) {
                    ArrayList<OAMemberListBean> olist = new ArrayList<>();
                    olist.add(mTrackerbean);
                    trackerbundle.putParcelableArrayList("extra:list", olist);
                }
                trackerbundle.putBoolean("extra:is_self", true);
                startActivityForResult(SelectMemberRadioActivity.class, trackerbundle, 288);
                break;
        }
    }

    /**
     * 显示客户类型
     */
    private void showCategoryDialog() {
        AppUtil.hideSoftInput(OACRMAddCustomerActivity.this);
        Util.alertBottomWheelCustomOption(OACRMAddCustomerActivity.this,
                "请选择", mCategoryList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int position) {
                        // The wheel position indexes straight into mCategoryList, the same list
                        // the dialog was built from.
                        mCategorybean = mCategoryList.get(position);
                        mCustomerTypetv.setText(mCategorybean.getCategory_name());
                    }
                }, 0);
    }

    /**
     * 显示客户来源
     */
    private void showsourceDialog() {
        AppUtil.hideSoftInput(OACRMAddCustomerActivity.this);
        Util.alertBottomWheelCustomOption(OACRMAddCustomerActivity.this,
                "请选择", mSourceList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int position) {
                        // The wheel position indexes straight into mSourceList, the same list the
                        // dialog was built from.
                        msourcebean = mSourceList.get(position);
                        mCustomerSourcetv.setText(msourcebean.getSource_name());
                    }
                }, 0);
    }

    //添加客户
    private void sendaddcustomer() {
        // Checks run in order name, company, phone, address, source, type, tracker, position, and
        // the first empty one shows its toast and stops; the description is optional. Text is not
        // trimmed, so a field holding only " " passes.
        if (TextUtils.isEmpty(mCustomerNameet.getText().toString())) {
            ToastUtil.show(OACRMAddCustomerActivity.this, "请填写客户名称");
            return;
        }

        if (TextUtils.isEmpty(mCompanyNameet.getText().toString())) {
            ToastUtil.show(OACRMAddCustomerActivity.this, "请填写客户公司名称");
            return;
        }


        if (TextUtils.isEmpty(mCustomerPhoneet.getText().toString())) {
            ToastUtil.show(OACRMAddCustomerActivity.this, "请填写客户电话");
            return;
        }

        if (TextUtils.isEmpty(mCustomerAddresset.getText().toString())) {
            ToastUtil.show(OACRMAddCustomerActivity.this, "请填写客户地址");
            return;
        }

        if (TextUtils.isEmpty(mCustomerSourcetv.getText().toString())) {
            ToastUtil.show(OACRMAddCustomerActivity.this, "请选择客户来源");
            return;
        }


        if (TextUtils.isEmpty(mCustomerTypetv.getText().toString())) {
            ToastUtil.show(OACRMAddCustomerActivity.this, "请选择客户类型");
            return;
        }

        if (TextUtils.isEmpty(mCustomerTracktv.getText().toString())) {
            ToastUtil.show(OACRMAddCustomerActivity.this, "请选择跟踪人");
            return;
        }

        if (TextUtils.isEmpty(mCustomerPostet.getText().toString())) {
            ToastUtil.show(OACRMAddCustomerActivity.this, "请填写客户职务名称");
            return;
        }
        // Copies the fragment's picture entries by index, e.g. three pictures go to positions 0, 1
        // and 2; a put that throws is logged and that entry is left out, and no pictures gives an
        // empty array.
        JSONArray customer_ids = new JSONArray();
        if (mPictureFragment.getList() != null && mPictureFragment.getList().size() > 0) {
            for (int i = 0; i < mPictureFragment.getList().size(); i++) {
                try {
                    customer_ids.put(i, mPictureFragment.getList().get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        showcomfirdialog(customer_ids);
    }

    private void showcomfirdialog(final JSONArray piclist) {
        // The dialog is built once and reused. Its title is fixed at first creation; the picture
        // array is taken from the latest submit.
        mPicList = piclist;
        // The positive button reads mPicList and every form field when it is clicked, not when the
        // dialog is built, so the reused dialog sends the current form.
        if (mCustomDialog == null) {
            String title = "是否添加客户";
            if (isedit) {
                title = "是否编辑客户";
            }
            mCustomDialog = new CustomDialog.Builder(this).
                    setMessage(title).
                    setPositiveButton(R.string.yes
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both helpers get the same argument order; edit is keyed by
                                    // the record's id, while add is keyed by the company id stored
                                    // in DaoSharedPreferences.
                                    if (isedit) {
                                        mEditCrmCustomerBiz.request(mCrmCutomerDetailBean.getId(), mCustomerNameet.getText().toString(), mCompanyNameet.getText().toString(), mCustomerPostet.getText().toString(),
                                                mCustomerPhoneet.getText().toString(), msourcebean.getId(), mCategorybean.getId(), mTrackerbean.id, mCustomerDetailet.getText().toString(), mCustomerAddresset.getText().toString(),
                                                mPicList);
                                    } else {
                                        mAddCrmCustomerBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), mCustomerNameet.getText().toString(), mCompanyNameet.getText().toString(), mCustomerPostet.getText().toString(),
                                                mCustomerPhoneet.getText().toString(), msourcebean.getId(), mCategorybean.getId(), mTrackerbean.id, mCustomerDetailet.getText().toString(), mCustomerAddresset.getText().toString(),
                                                mPicList);
                                    }
                                    // The dialog closes as soon as the request is issued; the
                                    // screen finishes only when the helper reports success.
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.cancel
                            , new DialogInterface.OnClickListener() {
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
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 288 (the tracker picker) is handled; the result code is not checked,
        // and a null intent or a missing "extra:bean" keeps the previous tracker.
        switch (requestCode) {

            case 288:
                if (data == null) {
                    return;
                }
                OAMemberListBean memberBean = data.getParcelableExtra("extra:bean");
                if (memberBean == null) {
                    return;
                }
                mTrackerbean = memberBean;
                mCustomerTracktv.setText(mTrackerbean.name);
                break;

        }
    }

}

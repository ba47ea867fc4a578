/*
 * Lets the user create or edit one receivable or payable finance record. An intent extra picks
 * receivable (0) or payable (1), and an optional serialized record switches the screen from add to
 * edit mode. findView reads the extras, binds the fields and adds an UploadPictureFragment.
 * initialize then sets titles and hints, or fills the fields from the record and passes its
 * picture URLs to the fragment through mHanlder. The category field opens
 * AddFinaceCheckTypeActivity with request code 307, and submit validates, confirms, then calls
 * FinanceAddpreRecordBiz.request or editRequest.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.FinancePreRecordBean;
import com.app.xmmj.oa.bean.OAFinanceTypeListBean;
import com.app.xmmj.oa.biz.FinanceAddpreRecordBiz;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 财务添加应收  应付账款
 */
public class OAFinanceAddAccountsActivity extends BaseFragmentActivity implements View.OnClickListener {

    //0 应收 1应付
    private int from;
    /**
     * Shows the chosen category name; submit treats empty text here as no category chosen.
     */
    private TextView financeType;
    private EditText financeContent;
    private EditText financeName;
    private EditText financePrice;
    /**
     * Passed to the category picker as extra:selectType: 1 for receivable, 2 for payable.
     */
    private int selectType;
    /**
     * Category last returned by the picker; null until one is picked or after the picker reports a
     * delete.
     */
    private OAFinanceTypeListBean mSelectType;
    /**
     * Record type sent with the request, "-1" for receivable and "-2" for payable; it stays null
     * if from is neither 0 nor 1, since no branch of initialize sets it.
     */
    private String type;
    /**
     * Id of the selected category, taken from the record in edit mode and replaced after each
     * pick; also passed to the picker as extra:goods_id when not empty.
     */
    private String category_id;
    private UploadPictureFragment mPictureFragment;
    /**
     * Record being edited; null means add mode, which decides both the screen titles and whether
     * submit calls request or editRequest.
     */
    private FinancePreRecordBean.DataBean mFinancePreRecordBean;

    /**
     * Handler bound to the main looper that takes the picture URL list from msg.obj, hands it to
     * the picture fragment and switches the fragment to editable display.
     */
    Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<String> pictures = (ArrayList) msg.obj;
            mPictureFragment.setDetailData(pictures);
            mPictureFragment.setShowEdit();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_finance_add_accounts);
    }

    @Override
    protected void findView() {
        // A missing extra defaults to 0, so the screen opens as receivable.
        from = getIntent().getIntExtra("extra:from_where", 0);
        // Absent in add mode, which leaves the field null.
        mFinancePreRecordBean = (FinancePreRecordBean.DataBean) getIntent().getSerializableExtra
                ("extra:info");
        financeName = (EditText) findViewById(R.id.financeName);
        financeContent = (EditText) findViewById(R.id.financeContent);
        financePrice = (EditText) findViewById(R.id.financePrice);
        financeType = (TextView) findViewById(R.id.financeType);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        financeType.setOnClickListener(this);
        // Added here so the fragment exists before initialize posts pictures to it.
        addPictureFragment();
    }

    @Override
    protected void initialize() {
        // Both branches do the same work with different texts, except for how the price is filled
        // in edit mode.
        if (from == 0) {
            selectType = 1;
            type = "-1";
            if (mFinancePreRecordBean == null) {
                new TitleBuilder(this).setLeftText(R.string.back).setTitleText("添加应收账款").build();
                financeName.setHint("请输入应收账款名称");
                financeContent.setHint("请输入应收账款详情");
                financePrice.setHint("请输入应收账款金额");
                financeType.setHint("请选择类别");
            } else {
                new TitleBuilder(this).setLeftText(R.string.back).setTitleText("编辑应收账款").build();
                financeName.setText(mFinancePreRecordBean.getTitle());
                financeContent.setText(mFinancePreRecordBean.getContent());
                // A record of type "-1" shows amount; any other type falls back to pay_amount.
                // Example: editing a receivable whose type is "-2" fills the price from
                // pay_amount.
                if (mFinancePreRecordBean.getType().equals("-1")) {
                    financePrice.setText(mFinancePreRecordBean.getAmount());
                } else {
                    financePrice.setText(mFinancePreRecordBean.getPay_amount());
                }
                financeType.setText(mFinancePreRecordBean.getCategory_name());
                category_id = mFinancePreRecordBean.getCategory_id();
                // Pictures are copied into a new list and posted as a message instead of set
                // directly, so setDetailData runs on a later pass of the main looper, after the
                // fragment add committed in findView has been queued.
                if (mFinancePreRecordBean.getPics() != null && mFinancePreRecordBean.getPics()
                        .size() > 0) {
                    ArrayList<String> picUrls = new ArrayList<>();
                    for (int i = 0; i < mFinancePreRecordBean.getPics().size(); i++) {
                        picUrls.add(mFinancePreRecordBean.getPics().get(i));
                    }
                    Message message = new Message();
                    message.obj = picUrls;
                    mHanlder.sendMessage(message);
                }
            }
        } else if (from == 1) {
            selectType = 2;
            type = "-2";
            if (mFinancePreRecordBean == null) {
                new TitleBuilder(this).setLeftText(R.string.back).setTitleText("添加应付账款").build();
                financeName.setHint("请输入应付账款名称");
                financeContent.setHint("请输入应付账款详情");
                financePrice.setHint("请输入应收付款金额");
                financeType.setHint("请选择类别");
            } else {
                new TitleBuilder(this).setLeftText(R.string.back).setTitleText("编辑应付账款").build();
                financeName.setText(mFinancePreRecordBean.getTitle());
                financeContent.setText(mFinancePreRecordBean.getContent());
                // Payable edit always shows pay_amount, unlike the receivable branch.
                financePrice.setText(mFinancePreRecordBean.getPay_amount());
                financeType.setText(mFinancePreRecordBean.getCategory_name());
                category_id = mFinancePreRecordBean.getCategory_id();
                if (mFinancePreRecordBean.getPics() != null && mFinancePreRecordBean.getPics()
                        .size() > 0) {
                    ArrayList<String> picUrls = new ArrayList<>();
                    for (int i = 0; i < mFinancePreRecordBean.getPics().size(); i++) {
                        picUrls.add(mFinancePreRecordBean.getPics().get(i));
                    }
                    Message message = new Message();
                    message.obj = picUrls;
                    mHanlder.sendMessage(message);
                }
            }
        }
    }

    /**
     * Adds the picture fragment into log_picture_container; commit is asynchronous, so the
     * fragment is attached on a later main-thread pass.
     */
    private void addPictureFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.log_picture_container,
                mPictureFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBtn:
                // Fields are read once into finals because the confirmation callback runs later
                // and captures these values, not anything typed after the dialog opens.
                final String typeStr = financeType.getText().toString();
                final String name = financeName.getText().toString();
                final String conteStr = financeContent.getText().toString();
                final String priceSTr = financePrice.getText().toString();
                // Checks run in the order type, name, content, price; the first empty one shows
                // its toast and returns, so one message appears per tap. Example: empty name and
                // empty price shows only the name message.
                if (TextUtils.isEmpty(typeStr)) {
                    ToastUtil.show(OAFinanceAddAccountsActivity.this, "请选择类型");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    // 0 gets the receivable wording; any other value gets the payable wording.
                    if (0 == from) {
                        ToastUtil.show(OAFinanceAddAccountsActivity.this, "请输入应收账款名称");
                    } else {
                        ToastUtil.show(OAFinanceAddAccountsActivity.this, "请输入应付账款名称");
                    }
                    return;
                }

                if (TextUtils.isEmpty(conteStr)) {
                    if (0 == from) {
                        ToastUtil.show(OAFinanceAddAccountsActivity.this, "请输入应收账款详情");
                    } else {
                        ToastUtil.show(OAFinanceAddAccountsActivity.this, "请输入应付账款详情");
                    }
                    return;
                }

                if (TextUtils.isEmpty(priceSTr)) {
                    if (0 == from) {
                        ToastUtil.show(OAFinanceAddAccountsActivity.this, "请输入应收账款金额");
                    } else {
                        ToastUtil.show(OAFinanceAddAccountsActivity.this, "请输入应付账款金额");
                    }
                    return;
                }
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitle("是否确认提交")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Add mode creates a new record; the else branch edits the
                                // existing record by its id with the same fields.
                                if (mFinancePreRecordBean == null) {
                                    FinanceAddpreRecordBiz biz = new FinanceAddpreRecordBiz
                                            (new FinanceAddpreRecordBiz.OnListener() {
                                                @Override
                                                public void onSuccess() {
                                                    ToastUtil.show(OAFinanceAddAccountsActivity
                                                            .this, "添加成功");
                                                    // RESULT_OK tells the caller a record was saved,
                                                    // then the screen closes.
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }

                                                @Override
                                                public void onFail(String msg, int code) {
                                                    // On failure the returned message is shown and the
                                                    // screen stays open so the user can submit again.
                                                    ToastUtil.show(OAFinanceAddAccountsActivity
                                                            .this, msg);
                                                }
                                            });
                                    // Arguments are type, the raw price text, name, content, the
                                    // fragment's current picture list and the category id, in that
                                    // order.
                                    biz.request(type, priceSTr, name, conteStr,
                                            mPictureFragment.getList(),
                                            category_id);
                                } else {
                                    FinanceAddpreRecordBiz biz = new FinanceAddpreRecordBiz
                                            (new FinanceAddpreRecordBiz.OnListener() {
                                                @Override
                                                public void onSuccess() {
                                                    ToastUtil.show(OAFinanceAddAccountsActivity
                                                            .this, "编辑成功");
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }

                                                @Override
                                                public void onFail(String msg, int code) {
                                                    ToastUtil.show(OAFinanceAddAccountsActivity
                                                            .this, msg);
                                                }
                                            });
                                    // Same arguments as request, preceded by the edited record's
                                    // id.
                                    biz.editRequest(mFinancePreRecordBean.getId(), type, priceSTr,
                                            name, conteStr,
                                            mPictureFragment.getList(),
                                            category_id);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                break;
            case R.id.financeType:
                // Opens the category picker with request code 307, which onActivityResult matches.
                Intent selectIntent = new Intent(this, AddFinaceCheckTypeActivity.class);
                selectIntent.putExtra("extra:selectType", selectType);
                // The current category id is passed only when one exists, as in edit mode or after
                // an earlier pick.
                if (!TextUtils.isEmpty(category_id)) {
                    selectIntent.putExtra("extra:goods_id", category_id);
                }
                startActivityForResult(selectIntent, 307);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 307 with data is handled; cancelling the picker leaves
        // the current category unchanged.
        if (RESULT_OK == resultCode) {
            if (307 == requestCode) {
                if (data != null) {
                    // A delete flag clears the shown category name and mSelectType.
                    if (data.getBooleanExtra("extra:delete", false)) {
                        financeType.setText("");
                        mSelectType = null;
                    }
                    // If the reply also carries a category it replaces the cleared one, so delete
                    // plus a new pick ends with the new pick shown; with delete alone the text
                    // stays empty.
                    OAFinanceTypeListBean categoryListBean = data.getParcelableExtra
                            ("extra:goods_type");
                    if (categoryListBean != null) {
                        mSelectType = categoryListBean;
                    }
                    // When the reply has neither delete nor a new category, an earlier pick still
                    // held here is shown again.
                    if (mSelectType != null) {
                        financeType.setText(mSelectType.getCategory_name());
                        category_id = mSelectType.getId();
                    }

                }
            }
        }
    }

}

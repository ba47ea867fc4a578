/*
 * Screen for creating a new loan record or, when a loan bean arrives in the intent extra
 * "extra:info", editing that loan. findView reads the extra, binds the views and the rate-input
 * filter, and attaches the picture fragment. initialize then builds the date picker, fills the
 * form from the bean in edit mode, and starts an asynchronous fetch of loan categories. The
 * pickers and the date dialog each set a display label and a hidden value (loanCategoryId,
 * loanType, remind_type, timeStr), and submit sends these hidden values instead of the labels.
 * Submit checks the fields in order, then calls request for a new record or editRequest with the
 * bean's id, and finishes with RESULT_OK on success.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.FinanceGetBorrowListBean;
import com.app.xmmj.oa.bean.GetBorrowCategoryListBean;
import com.app.xmmj.oa.biz.FinanceAddBorrowGategoryRecordBiz;
import com.app.xmmj.oa.biz.FinanceAddBorrowRecordBiz;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAFinanceAddLoanActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener{

    private TextView tvLoanCategory;
    private TextView tvLoanTime;
    private TextView tvRemindType;

    private TextView tvLoanType;
    private EditText etLoanName;
    private EditText etLoanContent;
    private EditText etLoanPrice;
    private EditText etLoanRate;
    private EditText etLoanTarget;
    private UploadPictureFragment mPictureFragment;
    private OATimePickerDialog mTimePickerDialog;
    /**
     * Loan time as sent to the server: epoch seconds as text after a pick in onDateSet, or the
     * bean's raw add_time in edit mode; null until either happens.
     */
    private String timeStr;
    /**
     * Loan being edited; null means add mode, which decides the title and whether submit calls
     * request or editRequest.
     */
    private FinanceGetBorrowListBean.BorrowBean mFinanceGetBorrowListBean;
    /**
     * Reminder code sent on submit: 1 to 4 for the four periods in picker order and 5 for none;
     * stays 0 in add mode until a reminder is picked.
     */
    private int remind_type;
    /**
     * Loan type code 1, 2 or 3, matching the picker order and the borrow_type values read in
     * initialize; stays 0 in add mode until a type is picked.
     */
    private int loanType;
    private String loanCategoryId;
    /**
     * Categories from the asynchronous fetch in initialize; null until it succeeds. Their names
     * fill the category picker, and the id is read at the same index.
     */
    private List<GetBorrowCategoryListBean> mGetBorrowCategoryListBean;

    /**
     * Hands the saved picture URLs to the upload fragment on a later main-thread message instead
     * of during initialize, then switches the fragment to editable display.
     */
    Handler mHanlder = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ArrayList<String> tList = (ArrayList<String>)msg.obj;
            mPictureFragment.setDetailData(tList);
            mPictureFragment.setShowEdit();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_finance_add_loan);
    }

    @Override
    protected void findView() {
        // The extra must be a BorrowBean; whether it is present is all that decides between edit
        // mode and add mode.
        mFinanceGetBorrowListBean = (FinanceGetBorrowListBean.BorrowBean)getIntent().getSerializableExtra("extra:info");
        if (mFinanceGetBorrowListBean == null) {
            new TitleBuilder(this).setLeftText(R.string.back).setTitleText("添加借款").build();
        } else {
            new TitleBuilder(this).setLeftText(R.string.back).setTitleText("编辑借款").build();
        }
        tvLoanCategory = (TextView) findViewById(R.id.tvLoanCategory);
        tvLoanTime = (TextView) findViewById(R.id.tvLoanTime);
        tvRemindType = (TextView) findViewById(R.id.tvRemindType);
        tvLoanType = (TextView) findViewById(R.id.tvLoanType);
        etLoanName = (EditText) findViewById(R.id.etLoanName);
        etLoanContent = (EditText) findViewById(R.id.etLoanContent);
        etLoanPrice = (EditText) findViewById(R.id.etLoanPrice);
        etLoanRate = (EditText) findViewById(R.id.etLoanRate);
        etLoanTarget = (EditText) findViewById(R.id.etLoanTarget);

        tvLoanCategory.setOnClickListener(this);
        tvLoanTime.setOnClickListener(this);
        tvRemindType.setOnClickListener(this);
        tvLoanType.setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        addPictureFragment();
        // Limits the rate to two decimals and normalises leading zeros. Each setText here fires
        // this watcher again, so the nested call sees the already corrected text.
        etLoanRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.toString().contains(".")) {
                    // Example: in "1.234" the dot is at index 1, so 5 - 1 - 1 = 3 digits follow;
                    // the text is cut to end at index 4, giving "1.23", and the cursor goes to the
                    // end.
                    if (sequence.length() - 1 - sequence.toString().indexOf(".") > 2) {
                        sequence = sequence.toString().subSequence(0,
                                sequence.toString().indexOf(".") + 3);
                        etLoanRate.setText(sequence);
                        etLoanRate.setSelection(sequence.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (sequence.toString().trim().substring(0).equals(".")) {
                    sequence = "0" + sequence;
                    etLoanRate.setText(sequence);
                    etLoanRate.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" becomes "0" with the cursor
                // after it, while "0.5" is left alone.
                if (sequence.toString().startsWith("0")
                        && sequence.toString().trim().length() > 1) {
                    if (!sequence.toString().substring(1, 2).equals(".")) {
                        etLoanRate.setText(sequence.subSequence(0, 1));
                        etLoanRate.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initialize() {
        // Needs findView to have run first, since it fills the views bound there. The date picker
        // offers year, month and day only and reports back to onDateSet.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH_DAY)
                .build();
        if (mFinanceGetBorrowListBean != null) {
            etLoanName.setText(mFinanceGetBorrowListBean.getTitle());
            etLoanContent.setText(mFinanceGetBorrowListBean.getDescription());
            etLoanPrice.setText(mFinanceGetBorrowListBean.getAmount());
            etLoanTarget.setText(mFinanceGetBorrowListBean.getBorrow_obj());
            // borrow_type "1" and "2" get their own labels and any other value shows the third
            // type; the same string is parsed into loanType below, so it must be numeric for
            // Integer.valueOf.
            if (mFinanceGetBorrowListBean.getBorrow_type().equals("1")) {
                tvLoanType.setText("抵押贷款");
            } else if(mFinanceGetBorrowListBean.getBorrow_type().equals("2")) {
                tvLoanType.setText("信用贷款");
            } else {
                tvLoanType.setText("往来款");
            }
            // Codes 1 to 4 get their period labels and any other code shows the "none" label,
            // which matches the picker storing 5 for none.
            remind_type = Integer.valueOf(mFinanceGetBorrowListBean.getRemind_type());
            if (remind_type == 1) {
                tvRemindType.setText("月");
            } else if (remind_type == 2) {
                tvRemindType.setText("季");
            } else if (remind_type == 3) {
                tvRemindType.setText("半年");
            } else if (remind_type == 4) {
                tvRemindType.setText("年");
            } else {
                tvRemindType.setText("无");
            }

            loanType = Integer.valueOf(mFinanceGetBorrowListBean.getBorrow_type());

            loanCategoryId = mFinanceGetBorrowListBean.getBorrow_category();

            etLoanRate.setText(mFinanceGetBorrowListBean.getBorrow_rate());
            tvLoanTime.setText(OATimeUtils.getTime(mFinanceGetBorrowListBean.getAdd_time(), "yyyy年MM月dd日"));
            // Keeps the server's add_time string as is, so an untouched date is sent back
            // unchanged on edit.
            timeStr = mFinanceGetBorrowListBean.getAdd_time();
            tvLoanCategory.setText(mFinanceGetBorrowListBean.getCategory_name());
            // Copies the picture list and posts it through mHanlder rather than calling the
            // fragment here.
            if (mFinanceGetBorrowListBean.getPics() != null && mFinanceGetBorrowListBean.getPics().size() > 0) {
                ArrayList<String> tList = new ArrayList<>();
                for (int i = 0; i < mFinanceGetBorrowListBean.getPics().size(); i++) {
                    tList.add(mFinanceGetBorrowListBean.getPics().get(i));
                }
                Message message = new Message();
                message.obj = tList;
                mHanlder.sendMessage(message);
            }
        }
        // The category list loads in the background; on failure it stays null and the category
        // picker opens with no items.
        FinanceAddBorrowGategoryRecordBiz mFinanceAddBorrowGategoryRecordBiz = new FinanceAddBorrowGategoryRecordBiz(new FinanceAddBorrowGategoryRecordBiz.OnListener() {
            @Override
            public void onSuccess(List<GetBorrowCategoryListBean> list) {
                mGetBorrowCategoryListBean = list;
            }

            @Override
            public void onFail(String error, int errorCode) {

            }
        });
        mFinanceAddBorrowGategoryRecordBiz.request(30,0);
    }
    /**
     * Adds the upload fragment into log_picture_container; commit() applies it asynchronously, and
     * submit later reads the chosen pictures through getList().
     */
    private void addPictureFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.log_picture_container, mPictureFragment).commit();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLoanCategory:
                showBottomDialog(0);
                break;
            case R.id.tvLoanTime:
                mTimePickerDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.tvRemindType:
                showBottomDialog(2);
                break;
            case R.id.tvLoanType:
                showBottomDialog(1);
                break;
            case R.id.submitBtn:
                // Checks the displayed values in a fixed order and stops at the first empty one
                // with a toast. It sends the hidden values and timeStr rather than the time, type,
                // reminder and category labels.
                String loanTime = tvLoanTime.getText().toString();
                String loanCategory = tvLoanCategory.getText().toString();
                String loanName = etLoanName.getText().toString();
                String loanContent = etLoanContent.getText().toString();
                String loanPrice = etLoanPrice.getText().toString();
                String loanRate = etLoanRate.getText().toString();
                String loanTarget = etLoanTarget.getText().toString();
                String loanTypeT = tvLoanType.getText().toString();
                String loanRemind = tvRemindType.getText().toString();
                if (TextUtils.isEmpty(loanTime)) {
                    ToastUtil.show(this, "请选择借款时间");
                    return;
                } else if (TextUtils.isEmpty(loanCategory)) {
                    ToastUtil.show(OAFinanceAddLoanActivity.this, "请选择借款类别");
                    return;
                } else if(TextUtils.isEmpty(loanName)) {
                    ToastUtil.show(OAFinanceAddLoanActivity.this, "请选择借款名称");
                    return;
                } else if (TextUtils.isEmpty(loanContent)) {
                    ToastUtil.show(OAFinanceAddLoanActivity.this, "请选择借款详情");
                    return;
                } else if (TextUtils.isEmpty(loanPrice)) {
                    ToastUtil.show(OAFinanceAddLoanActivity.this, "请选择借款金额");
                    return;
                } else if (TextUtils.isEmpty(loanRate)) {
                    ToastUtil.show(OAFinanceAddLoanActivity.this, "请选择借款利率");
                    return;
                } else if (TextUtils.isEmpty(loanTarget)) {
                    ToastUtil.show(OAFinanceAddLoanActivity.this, "请选择借款对象");
                    return;
                } else if (TextUtils.isEmpty(loanTypeT)) {
                    ToastUtil.show(OAFinanceAddLoanActivity.this, "请选择借款类型");
                    return;
                } else if (TextUtils.isEmpty(loanRemind)) {
                    ToastUtil.show(OAFinanceAddLoanActivity.this, "请选择提醒方式");
                    return;
                } else {
                    // Add mode: on success the screen closes with RESULT_OK; onFail does nothing,
                    // so the form stays open for another try.
                    if (mFinanceGetBorrowListBean == null) {
                        FinanceAddBorrowRecordBiz mFinanceAddBorrowRecordBiz = new FinanceAddBorrowRecordBiz(new FinanceAddBorrowRecordBiz.OnListener() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.show(OAFinanceAddLoanActivity.this, "添加成功");
                                // The caller can reload its list.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFail(String error, int errorCode) {
                            }
                        });
                        mFinanceAddBorrowRecordBiz.request(loanContent, loanPrice, loanName, timeStr, mPictureFragment.getList(), loanRate, loanTarget, remind_type, loanType, loanCategoryId);
                    } else {
                        // Edit mode sends the same fields plus the edited loan's id through
                        // editRequest.
                        FinanceAddBorrowRecordBiz mFinanceAddBorrowRecordBiz = new FinanceAddBorrowRecordBiz(new FinanceAddBorrowRecordBiz.OnListener() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.show(OAFinanceAddLoanActivity.this, "编辑成功");
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFail(String error, int errorCode) {

                            }
                        });
                        mFinanceAddBorrowRecordBiz.editRequest(mFinanceGetBorrowListBean.getId(),loanContent, loanPrice, loanName, timeStr, mPictureFragment.getList(), loanRate, loanTarget, remind_type, loanType, loanCategoryId);
                    }
                }
                break;
        }
    }

    /**
     * position 0 lists category names, 1 lists the three loan types, and any other value lists the
     * five reminder choices; the index chosen on the wheel is turned into the matching code.
     */
    private void showBottomDialog(int position) {
        ArrayList<String> itemlist = new ArrayList<>();
        if (position == 0) {
            if (mGetBorrowCategoryListBean != null && mGetBorrowCategoryListBean.size() > 0) {
                for (int i = 0; i < mGetBorrowCategoryListBean.size(); i ++) {
                    itemlist.add(mGetBorrowCategoryListBean.get(i).getName());
                }
            }
        } else if (position == 1) {
            itemlist.add("抵押贷款");
            itemlist.add("信用贷款");
            itemlist.add("往来款");
        } else {
            itemlist.add("无");
            itemlist.add("月");
            itemlist.add("季");
            itemlist.add("半年");
            itemlist.add("年");
        }
        AppUtil.hideSoftInput(this);
        Util.alertBottomWheelCustomOption(this, "请选择", itemlist, new Util.OnWheelViewClick() {

            @Override
            public void onClick(View view, int which) {
                if (position == 0) {
                    // Category name and id come from the same index of the fetched list, so the
                    // label and the id stay in step.
                    tvLoanCategory.setText(mGetBorrowCategoryListBean.get(which).getName());
                    loanCategoryId = mGetBorrowCategoryListBean.get(which).getId();
                } else if (position == 1) {
                    tvLoanType.setText(itemlist.get(which));
                    // Index 0, 1, 2 gives loanType 1, 2, 3, the codes read back in initialize.
                    loanType = which + 1;
                } else {
                    tvRemindType.setText(itemlist.get(which));
                    // Index 0 is "none" and stores 5; indexes 1 to 4 store themselves, so picking
                    // the half-year entry at index 3 sets remind_type 3.
                    if (which == 0) {
                        remind_type = 5;
                    } else {
                        remind_type = which;
                    }
                }
            }
        }, 0);
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        String text = OATimeUtils.getTime(millseconds, "yyyy年MM月dd日");
        tvLoanTime.setText(text);
        // Example: 1500000000123 ms becomes timeStr "1500000000", since integer division drops the
        // milliseconds.
        timeStr = millseconds / 1000 + "";
    }
}

/*
 * Runs a form that adds a new income or expense record, or edits one passed in the intent, and
 * submits it through OAFinancialBiz. findView reads the mode from the intent extras and either
 * fills the fields from the record or sets add-mode hints. initialize builds the biz object, whose
 * callback closes the screen with RESULT_OK on success. The date comes from a day wheel or the
 * picker callback and is kept in timeSeconds, and the category comes back from a separate picker
 * screen through onActivityResult. Submitting runs isValid, then a confirm dialog, then an add or
 * edit call with the fields, pictures and category id.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.bean.FinancialRecordInfo;
import com.app.xmmj.oa.bean.OAFinanceTypeListBean;
import com.app.xmmj.oa.biz.OAFinancialBiz;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.util.StringUtils;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Calendar;

public class OAFinanceAddActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener {

    /**
     * The text of this label is what isValid checks to decide whether a date was chosen.
     */
    private TextView financeTime;
    private TextView financeType;
    private EditText financeName;
    private EditText financePrice;
    private EditText financeContent;
    /**
     * Read from the intent extra, 0 when missing. It is sent as the record kind on add and is
     * passed to the category picker.
     */
    private int selectType;
    /**
     * yearId and monthId are strings that bound the day wheel in onClick, where Integer.valueOf
     * parses them.
     */
    private String yearId;
    private String monthId;
    private OATimePickerDialog mTimePickerDialog;
    /**
     * The chosen date in seconds since the epoch, 0 until a date is picked in this session.
     */
    private long timeSeconds = 0;
    private UploadPictureFragment mPictureFragment;
    private OAFinancialBiz oaFinancialBiz;
    /**
     * The chosen category, whose id is sent on submit. It becomes null when the picker reports a
     * delete with no new type.
     */
    private OAFinanceTypeListBean mSelectType;
    /**
     * Non-null only when editing an existing record, and at submit it decides between the edit and
     * add calls.
     */
    private FinancialRecordInfo financialRecordInfo;


    @Override
    protected void onCreate(Bundle arg0, String classTag) {
        setContentView(R.layout.activity_finance_add);
    }

    @Override
    protected void findView() {
        selectType = getIntent().getIntExtra("selectType", 0);
        financialRecordInfo = getIntent().getParcelableExtra("financialRecordInfo");
        findViewById(R.id.financeTimeLay).setOnClickListener(this);
        findViewById(R.id.financeTypeLay).setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        financeTime = findViewById(R.id.financeTime);
        financeType = findViewById(R.id.financeType);
        financeName = findViewById(R.id.financeName);
        financePrice = findViewById(R.id.financePrice);
        financeContent = findViewById(R.id.financeContent);
        findViewById(R.id.left_img_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        // Adding the picture fragment here means mPictureFragment exists before the photo message
        // below is handled and before submit reads its list.
        addPictureFragment();

        // Year-month-day mode, and the chosen date comes back through onDateSet on this activity.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH_DAY)
                .build();

        // Starts as an empty bean so edit mode can copy the record's category id and name into it,
        // and so the picker launch can pass its id.
        mSelectType = new OAFinanceTypeListBean();

        // Only the value 2 takes the expense branch here, while isValid() checks for 1 when it
        // picks expense wording. So a selectType of 1 shows income titles but expense messages.
        if (selectType == 2) {

            if (financialRecordInfo != null) {
                mSelectType.setId(financialRecordInfo.getCategory_id());
                mSelectType.setCategory_name(financialRecordInfo.getCategory_name());
                new TitleBuilder(this).setTitleText("编辑支出").build();
                // The date is shown as year.month.day, the same dotted order that the submit
                // handler parses with yyyy.MM.dd when no new date was picked.
                financeTime.setText(financialRecordInfo.getYear_id() + "." + financialRecordInfo.getMouth_id() + "." + financialRecordInfo.getDay_id());
                yearId = financialRecordInfo.getYear_id();
                monthId = financialRecordInfo.getMouth_id();
                financeName.setText(financialRecordInfo.getTitle());
                financeContent.setText(financialRecordInfo.getContent());
                // Expense records show their pay_amount field, while the income branch below uses
                // amount.
                financePrice.setText(financialRecordInfo.getPay_amount());
                financeType.setText(financialRecordInfo.getCategory_name());

                if (financialRecordInfo.getPics() != null && financialRecordInfo.getPics().length > 0) {
                    ArrayList<String> photos = new ArrayList<>();
                    for (int i = 0; i < financialRecordInfo.getPics().length; i++) {
                        photos.add(financialRecordInfo.getPics()[i]);
                    }
                    // Posting the photo list through mHanlder runs setDetailData on a later turn
                    // of the main looper, after findView returns, rather than calling the fragment
                    // right after its add transaction was committed.
                    Message msg = new Message();
                    msg.obj = photos;
                    mHanlder.sendMessage(msg);
                }

                // Editing an expense locks the date row, so timeSeconds stays 0 and submit derives
                // the time from the record.
                findViewById(R.id.financeTimeLay).setEnabled(false);
            } else {

                findViewById(R.id.financeTimeLay).setEnabled(true);

                new TitleBuilder(this).setTitleText("添加支出").build();
                financeTime.setHint(R.string.select_defray_time_txt);
                financeName.setHint(R.string.input_defray_name_txt);
                financeContent.setHint(R.string.input_defray_detail_txt);
            }
        } else {

            if (financialRecordInfo != null) {
                mSelectType.setId(financialRecordInfo.getCategory_id());
                mSelectType.setCategory_name(financialRecordInfo.getCategory_name());
                new TitleBuilder(this).setTitleText("编辑收入").build();
                financeTime.setText(financialRecordInfo.getYear_id() + "." + financialRecordInfo.getMouth_id() + "." + financialRecordInfo.getDay_id());
                yearId = financialRecordInfo.getYear_id();
                monthId = financialRecordInfo.getMouth_id();
                financeName.setText(financialRecordInfo.getTitle());
                financeContent.setText(financialRecordInfo.getContent());
                financePrice.setText(financialRecordInfo.getAmount());
                financeType.setText(financialRecordInfo.getCategory_name());

                if (financialRecordInfo.getPics() != null && financialRecordInfo.getPics().length > 0) {
                    ArrayList<String> photos = new ArrayList<>();
                    for (int i = 0; i < financialRecordInfo.getPics().length; i++) {
                        photos.add(financialRecordInfo.getPics()[i]);
                    }
                    Message msg = new Message();
                    msg.obj = photos;
                    mHanlder.sendMessage(msg);
                }

            } else {
                new TitleBuilder(this).setTitleText("添加收入").build();
                financeTime.setHint(R.string.select_income_time_txt);
                financeName.setHint(R.string.input_income_name_txt);
                financeContent.setHint(R.string.input_income_detail_txt);
            }
        }

        // Keeps the amount to at most two decimals and normalizes leading "." and "0"
        financePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing 12.345 gives a dot index of 2 and 6 - 1 - 2 = 3 digits after it,
                // so the text is cut to its first 5 chars, 12.34, with the cursor at the end.
                // setText runs this watcher again with the cut text, which then passes.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        financePrice.setText(s);
                        financePrice.setSelection(s.length());
                    }
                }
                // A lone dot becomes 0. with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    financePrice.setText(s);
                    financePrice.setSelection(2);
                }

                // A leading 0 followed by anything but a dot is cut back to 0. So 05 becomes 0,
                // while 0.5 is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        financePrice.setText(s.subSequence(0, 1));
                        financePrice.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Bound to the looper of the thread that creates the activity. It casts msg.obj to a list of
     * strings without checking, so each message sent here must carry the record's photo list.
     */
    Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<String> photos = (ArrayList<String>) msg.obj;
            mPictureFragment.setDetailData(photos);
            mPictureFragment.setShowEdit();
        }
    };

    @Override
    protected void initialize() {
        // These extras give the year and month whose days fill the wheel in onClick.
        yearId = getIntent().getStringExtra("extra:finace_year");
        monthId = getIntent().getStringExtra("extra:finace_month");
        // Success returns RESULT_OK with an empty intent and closes the form. A failure only shows
        // the server message, and the form stays open for another submit.
        oaFinancialBiz = new OAFinancialBiz(new OAFinancialBiz.Callback() {
            @Override
            public void onSuccess(Object o) {
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onFailure(String info, int code) {
                ToastUtil.show(OAFinanceAddActivity.this, info);
            }
        });

    }

    private void addPictureFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.log_picture_container,
                        mPictureFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.financeTimeLay: {

                // One label per day of the month. For example, monthId 4 gives 30 labels from 4月1日
                // to 4月30日, and the tapped position indexes this same list.
                final int day = getDaysByYearMonth(Integer.valueOf(yearId), Integer.valueOf(monthId));

                final ArrayList<String> dayOptions = new ArrayList<>();
                for (int i = 1; i <= day; i++) {
                    dayOptions.add(monthId + "月" + i + "日");
                }

                Util.alertBottomWheelOption(this, dayOptions, new Util.OnWheelViewClick() {

                    @Override
                    public void onClick(View view, int postion) {
                        financeTime.setText(yearId + "年" + dayOptions.get(postion));
                        // The label is parsed back with the same "yyyy年MM月dd日" pattern it was
                        // built from, and divided by 1000 so timeSeconds holds seconds.
                        // onDateSet stores seconds the same way.
                        timeSeconds = OATimeUtils.getLongTime(financeTime.getText().toString(), "yyyy年MM月dd日") / 1000;
                    }
                });

            }
            break;
            case R.id.financeTypeLay: {

                // The picker gets the record kind and the current category id. mSelectType is null
                // here only after a delete came back from the picker.
                Intent intent = new Intent(this, AddFinaceCheckTypeActivity.class);
                intent.putExtra("extra:selectType", selectType);
                if (mSelectType != null) {
                    intent.putExtra("extra:goods_id", mSelectType.getId());
                }
                startActivityForResult(intent, ActivityRequestCode.CHOICE_FINANCE_TYPE);
            }
            break;
            case R.id.left_img_btn:
                // Same confirm-then-finish dialog as onBackPressed.
                new CustomDialog.Builder(this).setTitle("是否取消编辑？")
                        .setPositiveButton(R.string.comfirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                break;
            case R.id.submitBtn:
                // Validation runs before the confirm dialog, so an invalid form never shows it.
                if (!isValid()) {
                    return;
                }
                new CustomDialog.Builder(this).setTitle("是否确认提交")
                        .setPositiveButton(R.string.comfirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // timeSeconds stays 0 unless a date is picked in this
                                        // session. So an edit that keeps the old date takes the
                                        // time from the record's date.
                                        if (financialRecordInfo != null) {
                                            if (timeSeconds == 0) {
                                                timeSeconds = OATimeUtils.getLongTime(financialRecordInfo.getYear_id() + "." + financialRecordInfo.getMouth_id() + "." + financialRecordInfo.getDay_id(), "yyyy.MM.dd") / 1000;
                                            }
                                            // Edit sends the record id with the current field
                                            // texts and picture list. The category id comes from
                                            // mSelectType, which isValid required to be non-null.
                                            oaFinancialBiz.editFinancialRecord(financialRecordInfo.getId(), timeSeconds + "", financePrice.getText().toString(), financeName.getText().toString(), financeContent.getText().toString(), mPictureFragment.getList(), null, mSelectType.getId());
                                        } else {
                                            // Add sends selectType as the record kind. isValid
                                            // requires a time label in add mode, and both ways of
                                            // setting that label also set timeSeconds.
                                            oaFinancialBiz.addFinancialRecord(selectType + "", timeSeconds + "", financePrice.getText().toString(), financeName.getText().toString(), financeContent.getText().toString(), mPictureFragment.getList(), null, mSelectType.getId());
                                        }
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when the category picker returns OK with data. The delete flag clears the
        // choice first, then any returned type replaces it. So a delete with a new type ends on
        // the new type, while a delete without one leaves mSelectType null and the label empty,
        // which isValid rejects.
        if (resultCode == RESULT_OK && requestCode == ActivityRequestCode.CHOICE_FINANCE_TYPE && data != null) {
            boolean isDelete = data.getBooleanExtra("extra:delete", false);
            if (isDelete) {
                financeType.setText("");//清空
                mSelectType = null;
            }
            OAFinanceTypeListBean info = data.getParcelableExtra("extra:goods_type");
            if (info != null) {
                mSelectType = info;
            }

            // With neither a delete flag nor a type, the earlier choice stays and its name is
            // shown again.
            if (mSelectType != null) {
                financeType.setText(mSelectType.getCategory_name());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing, and only the positive button finishes the
        // activity.
        new CustomDialog.Builder(this).setTitle("是否取消编辑？")
                .setPositiveButton(R.string.comfirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    // Number of days in the given month of the given year
    public static int getDaysByYearMonth(int year, int month) {
        // Example: month 4 sets MONTH to 3 (zero-based April) and the day to 1. roll changes only
        // the day field, so going back one day wraps to 30 within the same month and year rather
        // than moving into March.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Returns true when the form can be submitted. Each failed check shows one toast and stops at
     * the first problem.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(financeTime.getText().toString())) {
            if (selectType == 1) {
                ToastUtil.show(OAFinanceAddActivity.this, R.string.select_defray_time_txt);
            } else {
                ToastUtil.show(OAFinanceAddActivity.this, R.string.select_income_time_txt);
            }

            return false;
        }
        if (TextUtils.isEmpty(financeName.getText().toString())) {
            if (selectType == 1) {
                ToastUtil.show(OAFinanceAddActivity.this, R.string.input_defray_name_txt);
            } else {
                ToastUtil.show(OAFinanceAddActivity.this, R.string.input_income_name_txt);
            }

            return false;
        }
        if (TextUtils.isEmpty(financeContent.getText().toString())) {
            if (selectType == 1) {
                ToastUtil.show(OAFinanceAddActivity.this, R.string.input_defray_detail_txt);
            } else {
                ToastUtil.show(OAFinanceAddActivity.this, R.string.input_income_detail_txt);
            }

            return false;
        }
        if (TextUtils.isEmpty(financePrice.getText().toString())) {
            ToastUtil.show(OAFinanceAddActivity.this, "请输入金额");
            return false;
        }
        // The format check runs before parseDouble below, so that parse only sees text
        // judgeTwoDecimal accepted.
        if (!StringUtils.judgeTwoDecimal(financePrice.getText().toString())) {
            ToastUtil.show(OAFinanceAddActivity.this, "输入的金额必须是整数或者是携带一位或者两位的小数");

            return false;
        }
        // Catches amounts that pass the format but are zero, such as 0 or 0.00.
        if (!TextUtils.isEmpty(financePrice.getText().toString()) && Double.parseDouble(financePrice.getText().toString()) <= 0) {
            ToastUtil.show(OAFinanceAddActivity.this, "输入的金额需要大于0");
            return false;
        }

        // Both the label and mSelectType are needed, and a delete from the category picker clears
        // both.
        if (TextUtils.isEmpty(financeType.getText().toString()) || mSelectType == null) {
            ToastUtil.show(OAFinanceAddActivity.this, "请选择类别");
            return false;
        }

        return true;
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        // The picker gives milliseconds. Dividing by 1000 keeps timeSeconds in seconds like the
        // wheel path, and the label uses the dotted yyyy.MM.dd form.
        timeSeconds = millseconds / 1000;
        String text = OATimeUtils.getTime(millseconds, "yyyy.MM.dd");
        financeTime.setText(text);
    }
}

/*
 * A screen for creating, editing or deleting a choice-style approval-form control: a title, a list
 * of option texts, and multi-select and required flags. Option texts live in the SparseArray
 * mOption, keyed 0 to size-1, which is handed to OAAddOptionAdapter for display. The add row
 * appends a blank entry and refreshes the adapter. On confirm, the non-empty texts are gathered in
 * key order into the bean together with the title and both flags, and sent through the add or
 * modify biz. Delete goes through a confirmation popup. Every success callback returns the bean
 * under "extra:radioinputbox" with result code 2 and finishes.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAAddOptionAdapter;
import com.app.xmmj.oa.bean.OAAddControlBean;
import com.app.xmmj.oa.biz.OAAddApproveControlBiz;
import com.app.xmmj.oa.biz.OADeleteApproveControlBiz;
import com.app.xmmj.oa.biz.OAModifyApproveControlBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class OAApproveCreateRadioInputboxActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private TextView mTitleTv;
    private EditText mTitleEdt;
    private RelativeLayout mAddOptionRl;
    private CheckBox mMultiSelectCb;
    private CheckBox mRequireCb;
    private LinearLayout mDeleteLl;
    private UnScrollListView mListView;
    private OAAddOptionAdapter mAdapter;
    /**
     * Keys stay contiguous from 0, because entries are only put at loop index i or at size(). The
     * submit loop relies on this when it reads get(i) for every i below size().
     */
    private SparseArray<String> mOption;
    /**
     * Comes from "extra:is_edit". It picks modify or add on confirm and whether the delete row is
     * shown.
     */
    private boolean isEdit;
    /**
     * Comes from "extra:id" and defaults to 0. It is used as addControl.type only for new
     * controls.
     */
    private int mControlId;
    private Intent intent;

    private boolean isMulti;
    private boolean isRequire;

    /**
     * The bean shared by initialize, the checkbox listener, the submit branch and the biz
     * callbacks. In edit mode it is replaced by the parceled one.
     */
    private OAAddControlBean addControl;
    private OAAddApproveControlBiz mAddControlBiz;
    private OAModifyApproveControlBiz mModifyControlBiz;
    private OADeleteApproveControlBiz mDeleteControlBiz;

    private PopupView mDeleteView;
    private TextView mNoticeTitleTv;
    private TextView mNoticeCancelTv;
    private TextView mNoticeSureTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_approve_create_radio_inputbox_activity);
        new TitleBuilder(this).setLeftText(R.string.back).
                setRightText(R.string.sure).setLeftOnClickListener(this)
                .setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleEdt = (EditText) findViewById(R.id.radioinputbox_title_edt);
        mAddOptionRl = (RelativeLayout) findViewById(R.id.add_option_rl);
        mAddOptionRl.setOnClickListener(this);
        mMultiSelectCb = (CheckBox) findViewById(R.id.multi_select_cb);
        mRequireCb = (CheckBox) findViewById(R.id.require_cb);
        mDeleteLl = (LinearLayout) findViewById(R.id.radio_delete_control_ll);
        mDeleteLl.setOnClickListener(this);
        mListView = (UnScrollListView) findViewById(R.id.option_lv);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        addControl = new OAAddControlBean();
        mControlId = intent.getIntExtra("extra:id", 0);
        isEdit = intent.getBooleanExtra("extra:is_edit", false);
        initBiz();
        initDeleteView();
        // Created before the mode check so that both branches fill the same map, which is later
        // given to the adapter.
        mOption = new SparseArray<String>();

        if (isEdit) {
            addControl = intent.getParcelableExtra("extra:approve_create");
            // The parceled bean must carry a non-null options list, because the loop below reads
            // its size.
            List<String> options = addControl.options;

            if (mOption != null && mOption.size() != 0) {
                mOption.clear();
            }

            // Copies options to keys by position. For example, ["Yes","No"] becomes {0:"Yes",
            // 1:"No"}.
            for (int i = 0; i < options.size(); i++) {
                mOption.put(i, options.get(i));
            }
            mDeleteLl.setVisibility(View.VISIBLE);
            mTitleTv.setText(R.string.approve_create_edit_control);
            mTitleEdt.setText(addControl.title);
        } else {
            // A new control starts with two blank option rows.
            mOption.put(0, "");
            mOption.put(1, "");
            mDeleteLl.setVisibility(View.GONE);
            mTitleTv.setText(R.string.approve_create_add);
            // New controls default to multi-select and required.
            addControl.multi_check = 1;
            addControl.check = 1;

        }

        mMultiSelectCb.setOnCheckedChangeListener(this);
        mRequireCb.setOnCheckedChangeListener(this);

        // Values other than 1 or 0 leave the flag at its default of false. The same holds for
        // check below.
        if (addControl.multi_check == 1) {
            isMulti = true;
        } else if (addControl.multi_check == 0) {
            isMulti = false;
        }

        if (addControl.check == 1) {
            isRequire = true;
        } else if (addControl.check == 0) {
            isRequire = false;
        }

        mRequireCb.setChecked(isRequire);
        mMultiSelectCb.setChecked(isMulti);


        // The adapter receives this same map instance, so entries appended in addView appear after
        // notifyDataSetChanged.
        mAdapter = new OAAddOptionAdapter(this,mOption);

        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void initBiz() {
        mAddControlBiz = new OAAddApproveControlBiz(new OAAddApproveControlBiz.OnAddApproveListener() {
            @Override
            public void onCreateOk(String control_id) {
                ToastUtil.show(OAApproveCreateRadioInputboxActivity.this, "添加成功");
                intent = new Intent();
                // The new id is stored before returning so the caller can modify or delete this
                // control afterwards.
                addControl.id = control_id;
                intent.putExtra("extra:radioinputbox", addControl);
                // All three success paths return code 2 under the same key. A deletion is told
                // apart only by the isDelete flag that the sure branch sets.
                setResult(2, intent);
                finish();
            }

            @Override
            public void onCreateFail(String msg, int code) {
                ToastUtil.show(OAApproveCreateRadioInputboxActivity.this, msg);
            }
        });

        mModifyControlBiz = new OAModifyApproveControlBiz(new OAModifyApproveControlBiz.OnModifyApproveListener() {
            @Override
            public void onModifyOk() {
                ToastUtil.show(OAApproveCreateRadioInputboxActivity.this, "修改成功");
                intent = new Intent();
                intent.putExtra("extra:radioinputbox", addControl);
                setResult(2, intent);
                finish();
            }

            @Override
            public void onModifyFail(String msg, int code) {
                ToastUtil.show(OAApproveCreateRadioInputboxActivity.this, msg);
            }
        });

        mDeleteControlBiz = new OADeleteApproveControlBiz(new OADeleteApproveControlBiz.OnDeleteApproveListener() {
            @Override
            public void onDeleteOk() {
                ToastUtil.show(OAApproveCreateRadioInputboxActivity.this, "删除成功");
                intent = new Intent();
                intent.putExtra("extra:radioinputbox", addControl);
                setResult(2, intent);
                finish();
            }

            @Override
            public void onDeleteFail(String msg, int code) {
                ToastUtil.show(OAApproveCreateRadioInputboxActivity.this, msg);
            }
        });


    }

    /**
     * Appends a blank option at key size(). For example, keys {0,1} gain key 2. If the map is
     * empty nothing is added and the list is only refreshed.
     */
    private void addView() {
        if (mOption != null && mOption.size() != 0) {
            mOption.put(mOption.size(), "");
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.add_option_rl:
                addView();
                break;
            case R.id.radio_delete_control_ll:
                mNoticeTitleTv.setText("是否确认删除该控件？");
                mDeleteView.showView(v);
                break;
            case R.id.cancel:
                mDeleteView.dismissView();
                break;
            case R.id.sure:
                intent = new Intent();
                // Set before the request so that the bean returned from onDeleteOk carries the
                // deletion mark.
                addControl.isDelete = true;
                mDeleteControlBiz.request(addControl.id);
                break;
            case R.id.right_tv:

                // Only new controls take their type from "extra:id". Edited controls keep the
                // parceled type.
                if (!isEdit) {
                    addControl.type = mControlId;
                }

                // Only exactly empty text is rejected. Whitespace-only titles are accepted.
                if (mTitleEdt.getText().toString().equals("")) {
                    ToastUtil.show(this, "请输入控件名称");
                    return;
                }
                addControl.title = mTitleEdt.getText().toString();

                // Blank and null texts are skipped while key order is kept. For example, {0:"A",
                // 1:"", 2:"C"} yields ["A","C"].
                List<String> options = new ArrayList<>();

                for (int i = 0; i < mOption.size(); i++) {
                    if (!TextUtils.isEmpty(mOption.get(i))) {
                        options.add(mOption.get(i));
                    }
                }

                // If every option is blank, addControl.options keeps whatever it held before. In
                // edit mode that means the previously saved options.
                if (!CollectionUtil.isEmpty(options)) {
                    // The bean's own list is cleared and refilled in place, not swapped for a new
                    // list.
                    addControl.options.clear();
                    addControl.options.addAll(options);
                }

                if (mRequireCb.isChecked()) {
                    addControl.check = 1;
                } else {
                    addControl.check = 0;
                }

                // Both flags are read again from their checkboxes at submit time, so the bean
                // matches what is on screen.
                if (mMultiSelectCb.isChecked()) {
                    addControl.multi_check = 1;
                } else {
                    addControl.multi_check = 0;
                }

                if (isEdit) {
                    mModifyControlBiz.request(addControl.id, addControl);
                } else {
                    mAddControlBiz.request(addControl);
                }

                break;
            default:
                break;
        }

    }

    /**
     * Writes each box's state into the bean as 1 or 0 as soon as it is toggled.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.multi_select_cb:
                if (isChecked) {
                    addControl.multi_check = 1;
                } else {
                    addControl.multi_check = 0;
                }
                break;
            case R.id.require_cb:
                if (isChecked) {
                    addControl.check = 1;
                } else {
                    addControl.check = 0;
                }
                break;
            default:
                break;
        }

    }

    private void initDeleteView() {
        // Inflated without a parent because PopupView, not the activity layout, hosts it.
        View view = LayoutInflater.from(this).inflate(R.layout.item_delete_notice, null);
        mDeleteView = new PopupView(this, view);

        mNoticeTitleTv = (TextView) view.findViewById(R.id.notice_title);
        mNoticeCancelTv = (TextView) view.findViewById(R.id.cancel);
        mNoticeSureTv = (TextView) view.findViewById(R.id.sure);

        mNoticeCancelTv.setOnClickListener(this);
        mNoticeSureTv.setOnClickListener(this);

        // A touch that reaches the popup's root dismisses it. Returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDeleteView.dismissView();
                return false;
            }
        });
    }

}

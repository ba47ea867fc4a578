/*
 * Shows the customer's business orders from a bean passed in the intent, and lets the user
 * transfer the checked ones after a confirmation dialog. findView creates the adapter that
 * initialize fills, so findView has to run first. On confirm, the checked items' ids are joined
 * into one comma-separated string and sent with the tracker id and customer id through
 * ChooseTransferBussinessBiz. A successful transfer shows a toast, returns RESULT_OK and closes
 * the screen.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;
import com.app.xmmj.oa.newcrm.adapter.OANewChooseTransferBusinessAdapter;
import com.app.xmmj.oa.newcrm.biz.ChooseTransferBussinessBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

public class OANewCRMChooseTransferBusinessActivity extends BaseFragmentActivity implements View.OnClickListener {
    private String tracker_id;
    private PullToRefreshListView mListView;
    private OANewChooseTransferBusinessAdapter adapter;
    private CrmCutomerDetailBean crmCutomerDetailBean;
    private String mCustomerId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_new_crm_choose_transfer_business);

        new TitleBuilder(this)
                .setTitleText("选择转让业务单")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setRightText("确定")
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        adapter = new OANewChooseTransferBusinessAdapter(this);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initialize() {
        // Reads three extras: the tracker id, the customer id and the customer bean. The bean's
        // business list becomes the adapter data here, and the confirm step later reads the
        // isCheck flags from that same bean list.
        tracker_id = getIntent().getExtras().getString("extra:id");
        mCustomerId = getIntent().getExtras().getString("extra:customerid");
        crmCutomerDetailBean = getIntent().getExtras().getParcelable("extra:bean");
        adapter.setDataSource(crmCutomerDetailBean.getBusiness_list());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left back image closes the screen without any transfer.
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                // Without a bean the confirm button does nothing, because the dialog is never
                // built.
                if (crmCutomerDetailBean != null) {
                    new CustomDialog.Builder(this)
                            .setMessage("转让后，您将不再负责该客户，\n是否确认转让")
                            .setTitle("转让提醒")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Collects the id of each checked business item followed by a
                                    // comma. For example, checked ids 5 and 9 give "5,9,".
                                    StringBuffer stringBuffer = new StringBuffer();
                                    if (crmCutomerDetailBean.getBusiness_list() != null && crmCutomerDetailBean.getBusiness_list().size() != 0) {
                                        for (CrmCutomerDetailBean.BusinessListBean businessListBean : crmCutomerDetailBean.getBusiness_list()) {
                                            if (businessListBean.isCheck) {
                                                stringBuffer.append(businessListBean.getId() + ",");
                                            }
                                        }
                                    }
                                    String ids = "";
                                    // The trailing comma is removed only when something was
                                    // appended, so "5,9," becomes "5,9". With nothing checked, ids
                                    // stays empty and the request is still sent.
                                    if (!TextUtils.isEmpty(stringBuffer.toString())) {
                                        ids = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
                                    }
                                    // Arguments go in the order ids, tracker id, customer id. Only
                                    // onSuccess acts.
                                    new ChooseTransferBussinessBiz(new ChooseTransferBussinessBiz.OnListener() {
                                        @Override
                                        public void onSuccess() {
                                            ToastUtil.show(OANewCRMChooseTransferBusinessActivity.this, "转让成功");
                                            // RESULT_OK lets the starting screen tell a finished
                                            // transfer apart from a plain back press.
                                            setResult(RESULT_OK);
                                            finish();
                                        }

                                        @Override
                                        public void onFail(String message, int code) {

                                        }
                                    }).request(
                                            ids,
                                            tracker_id,
                                            mCustomerId
                                    );

                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                // Cancel only closes the dialog, and the check state in the list
                                // is kept.
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
                break;
        }

    }
}

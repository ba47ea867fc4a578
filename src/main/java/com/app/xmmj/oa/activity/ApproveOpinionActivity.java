/*
 * Collects an optional reason plus picture and annex attachments for one approval operation and
 * submits them through OAApproveOperateBiz. The item id, operate code and transfer member id come
 * from intent extras read in initialize, and operate 1, 2 or 3 sets the agree, refuse or transfer
 * hint and title. Submitting asks for confirmation, then sends the lists from both upload
 * fragments. On success the screen sets RESULT_OK and finishes, which signals the caller to
 * refresh. isrequest stops a second confirmation from opening while a request is running.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.biz.OAApproveOperateBiz;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * Desc:审批意见页面
 */

public class ApproveOpinionActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView tvSubmit;
    private String reasonStr, mID;
    private EditText inputContent;

    /**
     * Operation code from the extras: 1 agree, 2 refuse, 3 transfer; it is sent to the server as a
     * string.
     */
    private int operate = -1;
    /**
     * Transfer target; an empty string is used when the extra is absent.
     */
    private String mPass_member_id;
    private TitleBuilder mTitleBuilder;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    /**
     * True from the moment a submission is sent until its success or failure callback runs.
     */
    private boolean isrequest = false;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_approve_opinion);
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this);
        inputContent = (EditText) findViewById(R.id.inputContent);

        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the method returns before any field is read or the upload fragments are
        // added.
        if (bundle == null) return;
        mID = bundle.getString("extra:id");
        // Bundle.getInt returns 0 for a missing key, and 0 matches none of the branches below, so
        // the default hint and title stay.
        operate = bundle.getInt("extra:approve_opinion");
        mPass_member_id = bundle.getString("extra:pass_member_id") == null ? "" : bundle.getString("extra:pass_member_id");
        if (operate == 1) {
            inputContent.setHint("请输入同意理由(非必填)");
            mTitleBuilder.setTitleText("同意理由");
        } else if (operate == 2) {
            inputContent.setHint("请输入拒绝理由(非必填)");
            mTitleBuilder.setTitleText("拒绝理由");
        } else if (operate == 3) {
            inputContent.setHint("请输入转交理由(非必填)");
            mTitleBuilder.setTitleText("转交理由");
        }
        addPictureFragment();
        addAnnexFragment();
    }

    /**
     * Adds the picture upload fragment to log_picture_container; its getList() supplies the photos
     * at submit time.
     */
    private void addPictureFragment() {
        this.mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.log_picture_container, mPictureFragment)
                .commit();
    }

    /**
     * Adds the annex upload fragment to log_header_container; its getList() supplies the
     * attachments at submit time.
     */
    private void addAnnexFragment() {
        this.mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.log_header_container, mAnnexFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.tvSubmit:
                // An empty input becomes "", since the reason is optional for every operation.
                reasonStr = TextUtils.isEmpty(inputContent.getText().toString()) ? "" : inputContent.getText().toString();
                // While a submission is running, tapping submit does nothing.
                if (!isrequest){
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setTitle("确认提交").setMessage("您将提交审批理由是否继续？")
                            .setPositiveButton(R.string.comfirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The lists are read only after confirmation, so
                                            // attachments added while the dialog was open are
                                            // included.
                                            ArrayList photoList = mPictureFragment.getList();
                                            ArrayList annexList = mAnnexFragment.getList();
                                            // Set before the request starts so that repeated taps
                                            // are ignored until a callback clears it.
                                            isrequest = true;
                                            new OAApproveOperateBiz(new OAApproveOperateBiz.OnApproveOperateListener() {
                                                @Override
                                                public void onOperateOk() {
                                                    isrequest = false;
                                                    ToastUtil.show(ApproveOpinionActivity.this, "提交成功");
                                                    // RESULT_OK lets the caller reload its data before
                                                    // this screen closes.
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }

                                                @Override
                                                public void onOperateFail(String message, int status) {
                                                    // On failure the flag is cleared so the user can
                                                    // submit again, and the message is shown as a toast.
                                                    isrequest = false;
                                                    ToastUtil.show(ApproveOpinionActivity.this, "" + message);
                                                }
                                            }).request(mID, "" + operate, reasonStr, mPass_member_id, photoList, annexList);
                                        }
                                    }
                            )
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                            )
                            .create().show();
                }
                break;
        }

    }
}

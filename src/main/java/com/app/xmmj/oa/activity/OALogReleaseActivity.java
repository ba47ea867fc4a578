/*
 * Lets the user write and submit a work log of the kind given by the launching intent, with a
 * title, a work-content field, pictures and attachments. initialize reads the screen title and the
 * log type from the extras, creates the submit helper and adds the picture and attachment
 * fragments. A submit click checks the text, asks for confirmation and hands everything to
 * OALogReleaseBiz, whose results come back to onSuccess or onFailure. The isrequest flag is shared
 * between the confirm dialog and those callbacks so that no second confirmation opens while a
 * submission is in flight. Leaving with any content entered asks before discarding it.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.biz.OALogReleaseBiz;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

/**
 *
 * @describe 写日志
 */

public class OALogReleaseActivity extends BaseFragmentActivity implements View.OnClickListener, OALogReleaseBiz.OnCallbackListener {

    private EditText mEtTitle;
    private EditText mEtComplete;
    private EditText mEtRemark;


    private TextView mTvType;
    private RelativeLayout mBtnComplete;
    private RelativeLayout mBtnSummary;
    private RelativeLayout mBtnPlan;
    private LinearLayout mLlRemark;
    private TextView mTvComplete;
    private TextView mTvSummary;
    private TextView mTvPlan;
    private TextView mEtSummary;
    private TextView mEtPlan;
    private TextView mBtnSubmit;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;

    /**
     * Read from the "extra:status" extra; it picks the word shown in the confirm dialog and is
     * sent to the server as a string, so 2 becomes "2".
     */
    private int type;  //1:日志 2 周志 3月志

    private String complete = "";
    private String summary = "";
    private String plan = "";

    private OALogReleaseBiz mLogReleaseBiz;


    /**
     * True from the moment the user confirms a submission until onSuccess or onFailure runs; while
     * it is true the submit button shows no dialog.
     */
    private boolean isrequest=false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_log_release);
    }

    @Override
    protected void findView() {
        mEtTitle = (EditText) findViewById(R.id.log_et_title);
        mBtnComplete = (RelativeLayout) findViewById(R.id.log_btn_complete);
        mEtComplete = (EditText) findViewById(R.id.log_et_complete);
        mBtnSubmit = (TextView) findViewById(R.id.log_btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void actionFinish(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // validEdit decides whether there is anything to lose; with nothing entered the screen
        // closes at once without a dialog.
        if (validEdit()) {
            final CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("清空内容")
                    .setMessage("返回将清空内容，是否继续？")
                    .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            this.finish();
        }
    }

    /**
     * Returns true as soon as any one source of content is found: a non-blank title, non-blank
     * work content, at least one picture or at least one attachment. Text made only of spaces
     * counts as empty because of trim. It reads both fragments, so it needs initialize to have
     * created them first.
     */
    private boolean validEdit() {

        if (!TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            return true;
        }
        if (!TextUtils.isEmpty(mEtComplete.getText().toString().trim())) {
            return true;
        }
        if (mPictureFragment.getList().size() > 0) {
            return true;
        }
        if (mAnnexFragment.getList().size() > 0) {
            return true;
        }

        return false;
    }

    @Override
    protected void initialize() {
        // A missing "extra:status" gives 0 from getInt, which the submit dialog treats like any
        // value other than 1 or 2.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("extra:title");
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(title)
                .build();
        type = bundle.getInt("extra:status");

        // Places the cursor after the trimmed title text, which is position 0 for an empty field.
        mEtTitle.setSelection(mEtTitle.getText().toString().trim().length());

        mLogReleaseBiz = new OALogReleaseBiz(this);

        addPictureFragment();
        addAnnexFragment();
    }

    /**
     * 图片添加容器
     */
    private void addPictureFragment() {
        // 图片
        mPictureFragment = UploadPictureFragment.newInstance();
        // The field is assigned before the commit runs, so validEdit and the submit handler can
        // read the fragment's list from here on.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.log_picture_container, mPictureFragment).commit();
    }

    /**
     * 附件添加容器
     */
    private void addAnnexFragment() {
        // 附件
        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.log_header_container, mAnnexFragment).commit();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;

            // No break: this case falls through and runs the same checks and submission as the
            // submit button.
            case R.id.log_btn_complete:

            case R.id.log_btn_submit:

                // Title and content are trimmed and both must be non-empty; each check shows its
                // own toast and returns before any dialog appears. The trimmed content is kept in
                // the complete field for the request.
                final String title = mEtTitle.getText().toString().trim();   //标题
                complete = mEtComplete.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(this, "请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(complete)) {
                    ToastUtil.show(this, "请输入工作内容");
                    return;
                }
                // Maps type to the word in the dialog: 1 gives the daily label, 2 the weekly one,
                // and every other value, such as 3 or a missing 0, keeps the monthly label.
                String log="月志";
                if (type == 1) {
                   log="日志";
                } else if (type == 2) {
                    log="周志";
                }


                if(!isrequest) {
                        new CustomDialog.Builder(this).setTitle("确认提交").setMessage("您将提交"+log+"，是否继续？")
                                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();

                                        // The picture and attachment lists are read only when the
                                        // user confirms, so anything added while the dialog was
                                        // open is included.
                                        final ArrayList<String> list = mPictureFragment.getList();
                                        final ArrayList<OAAnnexBean> annexlist = mAnnexFragment.getList();
                                        // Set before the request so that further submit clicks are
                                        // ignored until a callback clears it.
                                        isrequest=true;
                                        mLogReleaseBiz.request(title, complete, String.valueOf(type), list, annexlist);
                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }

                break;


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess() {

        isrequest=false;
        ToastUtil.show(this, "提交成功");
        // Sets the static flag on OALogActivity so that screen knows a new log exists, then closes
        // this one.
        OALogActivity.isRefresh = true;
        finish();

    }

    @Override
    public void onFailure(String message, int error_type) {
        // Clears the in-flight flag so the user can retry; the entered content stays in place.
        // Concatenating with an empty string turns a null message into the text "null".
        isrequest=false;
        ToastUtil.show(this, "" + message);
    }
}

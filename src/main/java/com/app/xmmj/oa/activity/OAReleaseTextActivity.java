/*
 * Lets the user write a record for the meeting whose id came in the "extra:id" extra, add optional
 * images and attachments, and publish it through OAMeetingRecordBiz. Publishing first checks the
 * text and then asks for confirmation in a dialog. Only the positive button reads the fragment
 * lists and sends the request. Success closes the screen with RESULT_OK, while failure shows the
 * error and keeps the screen open.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.biz.OAMeetingRecordBiz;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

public class OAReleaseTextActivity extends BaseFragmentActivity implements View.OnClickListener, OAMeetingRecordBiz.OnCallbackListener {


    private EditText mEtContent;
    /**
     * Read from the launching intent. initialize calls getString on the extras without a null
     * check, so callers must pass extras.
     */
    private String mMeeting_id;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private FragmentManager mFragmentManager;
    private OAMeetingRecordBiz mMeetingRecordBiz;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_release_text);

        // right_tv is the publish text built here, and onClick sends it into the confirmation
        // flow.
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.fill_in_the_record)
                .setRightText(R.string.publish)
                .setRightOnClickListener(this)
                .build();

    }

    @Override
    protected void findView() {
        mEtContent= (EditText) findViewById(R.id.et_content);
    }

    @Override
    protected void initialize() {

        Bundle extras=getIntent().getExtras();
        mMeeting_id=extras.getString("extra:id");
        mMeetingRecordBiz=new OAMeetingRecordBiz(this);
        mFragmentManager=getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.policy_add_picture,mPictureFragment).commit();

        mAnnexFragment=UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.policy_add_annex, mAnnexFragment).commit();


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){


            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Declared final so the dialog's click listener can capture it. The text sent is
                // the one read at this tap.
                final String content=mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    ToastUtil.show(this,"请输入会议内容");
                    return;
                }
                CustomDialog.Builder builder=new CustomDialog.Builder(this);
                builder.setTitle("提示").setMessage("是否确认发布？").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The image and attachment lists are read when the user confirms, not when
                        // publish was tapped.
                        ArrayList<String> imgList=mPictureFragment.getList();
                        ArrayList<OAAnnexBean> annList = mAnnexFragment.getList();
                        mMeetingRecordBiz.request(mMeeting_id,content,imgList,annList);
                        dialog.dismiss();

                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            default:
                break;
        }

    }

    @Override
    public void onRecordSuccess() {
        ToastUtil.show(this,"发布成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String error, int code) {
        ToastUtil.show(this,error+"");
    }
}

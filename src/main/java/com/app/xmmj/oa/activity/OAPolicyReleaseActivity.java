/*
 * Collects a title, body text, picked images and attached files, and submits them through
 * OAPolicyReleaseBiz. Two upload fragments are added in initialize and read only when submit is
 * tapped. An empty title or empty content stops the submit with a toast. Success returns RESULT_OK
 * so the opening screen can reload its list, and failure allows another submit.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.biz.OAPolicyReleaseBiz;
import com.app.xmmj.oa.fragment.UploadAnnexFragment;
import com.app.xmmj.oa.fragment.UploadPictureFragment;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 制度发布
 */
public class OAPolicyReleaseActivity extends BaseFragmentActivity implements View.OnClickListener,OAPolicyReleaseBiz.OnCallbackListener {

    private EditText mEtTitle;
    /**
     * The default 3 is replaced by the "extra:title" extra whenever the intent carries extras.
     */
    private int mTitleType=3;
    private EditText mEtContent;
    private TitleBuilder mTitleBuilder;
    private TextView mSubmittv;
    /**
     * Blocks a second release while one is pending. It is reset only on failure, because success
     * closes the screen.
     */
    private boolean isrequest=false;
    private FragmentManager mFragmentManager;
    private OAPolicyReleaseBiz mPolicyReleaseBiz;

    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_policy_release);

    }

    @Override
    protected void findView() {
        mEtTitle= (EditText) findViewById(R.id.policy_title);
        mEtContent= (EditText) findViewById(R.id.policy_content);
        mSubmittv= (TextView)findViewById(R.id.submit_tv);
        mSubmittv.setOnClickListener(this);

    }

    @Override
    protected void initialize() {

        mTitleBuilder=new TitleBuilder(this);
        Bundle extras=getIntent().getExtras();
        if (extras!=null){
            mTitleType=extras.getInt("extra:title");
            // Only values 1 to 5 build the title bar. When extras exist but lack the key, getInt
            // returns 0 and none of these branches runs.
            if (mTitleType==3){
                mTitleBuilder.setLeftText(R.string.back)
                        .setLeftOnClickListener(this)
                        .setTitleText("制度")

                        .build();
            }else if (mTitleType==4){
                mTitleBuilder.setLeftText(R.string.back)
                        .setLeftOnClickListener(this)
                        .setTitleText("章程")
                        .build();
            }else if (mTitleType==5) {
                mTitleBuilder.setLeftText(R.string.back)
                        .setLeftOnClickListener(this)
                        .setTitleText("制度")
                        .build();
            }else if (mTitleType==1||mTitleType==2){
                mTitleBuilder.setLeftText(R.string.back)
                        .setLeftOnClickListener(this)
                        .setTitleText("制度")
                        .build();
            }
        }else {
            mTitleBuilder.setLeftText(R.string.back)
                    .setLeftOnClickListener(this)
                    .setTitleText("制度")
                    .build();
        }

        // Each fragment is added to its own container. commit is asynchronous, so the fragments
        // attach after this method returns.
        mFragmentManager=getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.policy_add_picture,mPictureFragment).commit();
        mPictureFragment.setmIsToCrop(false);

        mAnnexFragment=UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.policy_add_annex, mAnnexFragment).commit();


        mPolicyReleaseBiz=new OAPolicyReleaseBiz(this);



    }


    @Override
    public void onClick(View v) {
        switch ((v.getId())) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.submit_tv:
                // Both fields are trimmed, so input made only of spaces counts as empty.
                String title=mEtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)){
                    ToastUtil.show(this,R.string.please_enter_a_title);
                    return;
                }
                String content=mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    ToastUtil.show(this,R.string.please_enter_the_content);
                    return;
                }
                // The lists are read from the fragments at tap time, after validation, so they
                // include every pick made so far.
                ArrayList<String> imgList=mPictureFragment.getList();
                ArrayList<OAAnnexBean> annexList=mAnnexFragment.getList();
                if (!isrequest){
                    isrequest=true;
                    mPolicyReleaseBiz.request(title,content,imgList,annexList);

                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this,"发布成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String error, int code) {
        isrequest=false;
        ToastUtil.show(this,error+"");
    }
}

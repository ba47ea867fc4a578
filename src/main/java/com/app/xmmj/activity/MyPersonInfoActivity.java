/*
 * Shows the signed-in user's profile and sends each tapped row to its own screen or action.
 * initialize wires two request helpers and starts the profile fetch. Its success callback fills
 * the text views and records the verification state in mAuth, which decides what the verification
 * row does. An avatar change starts in TakePhotoDialog and comes back through onActivityResult,
 * which passes it through TakePhotoUtil, saves the final bitmap and uploads it with HeadUploadBiz.
 * Returning from the verification or nickname screens fetches the profile again, and logout clears
 * stored credentials before closing the screen.
 */
package com.app.xmmj.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.MyModifyType;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.biz.GetPersonInfoBiz;
import com.app.xmmj.biz.HeadUploadBiz;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.NameShowUtil;
import com.app.xmmj.utils.TakePhotoUtil;
import com.app.xmmj.widget.CircleImageView;

import io.rong.imlib.RongIMClient;

/**
 * 修改个人信息
 */
public class MyPersonInfoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Avatar view; it shows a placeholder first, then the loaded URL or a newly cut local bitmap.
     */
    private CircleImageView mCircleImageView;
    private TextView mNickTv;
    private TextView mShopNameTv;
    private TextView mAuthTv;
    private TextView mMobileTv;
    private ImageLoader mImageLoader;
    /**
     * Not read or written anywhere in this class.
     */
    private String mPath;
    private HeadUploadBiz mHeadUploadBiz;
    private GetPersonInfoBiz mGetPersonInfoBiz;
    /**
     * Last profile from the server; it stays null until the first fetch succeeds, so readers such
     * as the nickname row check it before use.
     */
    private UserInfo mUserInfo;
    /**
     * -1 is a sentinel for "profile not loaded yet"; otherwise it holds the server's auth code
     * 0–3, which gates the verification row in onClick.
     */
    private int mAuth = -1;  //记录认证状态
    /**
     * Built on first need and then reused, so tapping the verification row again shows the same
     * dialog.
     */
    private Dialog mCustomDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_person_info_activity);
        // The loader needs this activity as its context, so it is created once the layout is set.
        mImageLoader = new ImageLoader(this);
    }

    @Override
    protected void findView() {
        findViewById(R.id.modify_pw_layout).setOnClickListener(this);
        findViewById(R.id.modify_pay_pw_layout).setOnClickListener(this);
        findViewById(R.id.identify_layout).setOnClickListener(this);
        findViewById(R.id.identify_phone_layout).setOnClickListener(this);
        findViewById(R.id.logout_btn).setOnClickListener(this);
        findViewById(R.id.head_layout).setOnClickListener(this);
        findViewById(R.id.profile_layout).setOnClickListener(this);
        mCircleImageView = (CircleImageView) findViewById(R.id.head_iv);
        mNickTv = (TextView) findViewById(R.id.nick_tv);
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mAuthTv = (TextView) findViewById(R.id.auth_tv);
        mMobileTv = (TextView) findViewById(R.id.mobile_tv);
        findViewById(R.id.shop_layout).setOnClickListener(this);
        findViewById(R.id.addr_layout).setOnClickListener(this);
        // Every row registered here is handled by an id case in onClick.
        findViewById(R.id.nick_layout).setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // Upload success only toasts and broadcasts MODIFY_HEAD so other screens can refresh; the
        // avatar here was already swapped before the upload started.
        mHeadUploadBiz = new HeadUploadBiz(new  HeadUploadBiz.OnFileUploadListener(){

            @Override
            public void onUploadSuccess() {
                ToastUtil.show(MyPersonInfoActivity.this, "上传头像成功~");
                sendBroadcast(BroadCastCode.MODIFY_HEAD);
            }

            @Override
            public void onUploadFail(String reason, int errorStatus) {
                ToastUtil.show(MyPersonInfoActivity.this, reason);
            }
        });
        mGetPersonInfoBiz = new GetPersonInfoBiz(new GetPersonInfoBiz.OnListener(){

            @Override
            public void onGetPersonInfoSuccess(UserInfo userInfo) {
                // Cached so the nickname row can prefill the editor with the current value.
                mUserInfo = userInfo;
                mNickTv.setText(NameShowUtil.showSelfName(userInfo.name,userInfo.nickname));
                // A null or empty store name becomes "", so the field is blanked rather than left
                // with old text.
                mShopNameTv.setText(TextUtils.isEmpty(userInfo.store_name) ? "" : userInfo.store_name);
                // Stored before the label switch, so an auth code outside 0–3 still updates the
                // gate even though the label keeps its previous text.
                mAuth = userInfo.auth;
                switch (userInfo.auth){
                    case 0:  //未认证
                        mAuthTv.setText("未认证");
                    break;
                    case 1: //已认证
                        mAuthTv.setText("已认证");
                        break;
                    case 2: //认证中
                        mAuthTv.setText("待审核");
                        break;
                    case 3: //认证失败
                        mAuthTv.setText("已驳回");
                        break;
                }
                mMobileTv.setText(userInfo.mobile);
                // Resetting to the placeholder first keeps the previous image from showing while
                // the new URL loads.
                mCircleImageView
                        .setImageResource(R.drawable.icon_exppicture);
                mImageLoader.DisplayImage(userInfo.avatar, mCircleImageView, null, false, true);
            }

            @Override
            public void onGetPersonInfoFail(String reason, int errorStatus) {
                ToastUtil.show(MyPersonInfoActivity.this, reason);
            }
        });
        // Runs during setup, so mAuth stays -1 until this response arrives.
        mGetPersonInfoBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addr_layout: //收货地址
                startIntent(AddressChoiceActivity.class);
                break;
            case R.id.shop_layout:  //店铺管理
                startIntent(MyShopAllFunctionActivity.class);
                break;
            case R.id.head_layout: //修改头像
                TakePhotoDialog picDialog = new TakePhotoDialog(
                        MyPersonInfoActivity.this);
                // The dialog launches capture or gallery pick; its result returns to
                // onActivityResult in this activity.
                picDialog.showDialog(false,"");
                break;
            case R.id.identify_layout: //我的认证
            /*未认证0 认证成功1
             *认证中2 认证失败3 若认证过，则无需显示，没有认证过则显示*/
                if(mAuth == -1){
                    ToastUtil.show(MyPersonInfoActivity.this, "网络不好，请稍后~");
                    return;
                }
                if(mAuth == 1) {
                    ToastUtil.show(MyPersonInfoActivity.this, "已认证，无需重复认证！");
                    return;
                } else if(mAuth == 2){
                    ToastUtil.show(MyPersonInfoActivity.this, "审核中，请等待！");
                    return;
                }
                // Reached only for auth 0 or 3 (or any other non-sentinel code), which offers the
                // verification screen.
                if(mCustomDialog == null){
                    mCustomDialog = new CustomDialog.Builder(this)
                            .setMessage("根据您目前的账户状态，暂时无法进行取现操作，建议您进行实名认证，并绑定取现账户，以便完成取现操作。")
                            .setPositiveButton(R.string.my_personinfo_identify,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Uses the request code that makes onActivityResult
                                            // fetch the profile again when verification returns
                                            // OK.
                                            startActivityForResult(MyPersonIdentifyActivity.class, ActivityRequestCode.MY_PERSON_IDENTIFY);
                                            dialog.dismiss();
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
                            .create();
                }
                mCustomDialog.show();
                break;
            case R.id.identify_phone_layout: //手机号绑定
                startIntent(MyBindPhoneActivity.class);
                break;
            case R.id.modify_pw_layout: //修改密码
                startIntent(MyPersonModifyPasswordActivity.class);
                break;
            case R.id.modify_pay_pw_layout: //修改支付密码
                startIntent(ResetPayPwdActivity.class);
                break;
            case R.id.nick_layout: //修改昵称
                Intent intent = new Intent(this,PersonalModifyActivity.class);
                // The editor gets no prefill when the profile has not loaded yet.
                if(mUserInfo != null){
                    intent.putExtra("extra:modifyContent",mUserInfo.nickname);
                }
                intent.putExtra("extra:comefrom", MyModifyType.MODIFY_NICK_NAME.getType());
                startActivityForResult(intent,ActivityRequestCode.MODIFY_NICKNAME_CODE);
                break;
            case R.id.logout_btn: //退出登录
                // Blanking both stored tokens and the login flag keeps the next start from
                // treating the user as signed in.
                DaoSharedPreferences.getInstance().setCurrentTokenCode("");
                DaoSharedPreferences.getInstance().setRongCloudToken("");
                DaoSharedPreferences.getInstance().setIsLogin(false);
                //发送广播
                sendBroadcast(BroadCastCode.LOGINOUT);
                //断开融云
                RongIMClient.getInstance().logout();
                finish();
                break;
            case R.id.profile_layout:
                Intent intents = new Intent(this, RongNameCardActivity.class);
                intents.putExtra("extra:member_id",DaoSharedPreferences.getInstance().getUserId());
                startActivity(intents);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case ActivityRequestCode.MY_PERSON_IDENTIFY:
                    mGetPersonInfoBiz.request();
                    break;
                case ActivityRequestCode.MODIFY_NICKNAME_CODE:
                    // Shows the returned name at once; the fetch below then replaces the label
                    // with the server's version.
                    String newNickName = data.getStringExtra("extra:modifyContent");
                    mNickTv.setText(newNickName);
                    //修改成功之后，更新本地保存的mUserInfo
                    DaoSharedPreferences.getInstance().getUserInfo().nickname = newNickName;
                    mGetPersonInfoBiz.request();
                    break;
                case 3://照相机
                    // A camera or gallery result is handed on to TakePhotoUtil, and request code 2
                    // then brings back the cut image.
                    TakePhotoUtil.resultForTakePicture(MyPersonInfoActivity.this,1,1,360,360);
                    break;
                case 1://相册
                    TakePhotoUtil.resultForLocalPicture(data,MyPersonInfoActivity.this,1,1,360,360);
                    break;
                case 2:
                    // Takes the cut-picture result; the view is updated before the upload, so a
                    // failed upload still leaves the new image on screen.
                    Bitmap mBitmap = TakePhotoUtil.resultForCutPicture(data, null,150);
                    mCircleImageView.setImageBitmap(mBitmap);
                    //保存地址
                    String path = ImageUtil.saveBitmap(MyPersonInfoActivity.this, mBitmap,0, null, "personinfo.png", true);
                    mHeadUploadBiz.request(path);
                    break;
            }
        }

    }
}

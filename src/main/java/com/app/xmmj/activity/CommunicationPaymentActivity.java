/*
 * Shows a payment QR code in one ImageView, picking the source from an int extra read in
 * initialize. Type 1 loads a URL passed in the intent. Type 2 asks GetMyPaymentQrBiz for the
 * user's own code and loads the returned payqr URL. Both paths load through Glide, using the same
 * default image as the placeholder and the error image. Tapping the title bar's left image
 * finishes the activity.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.MyPaymentQr;
import com.app.xmmj.biz.GetMyPaymentQrBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.bumptech.glide.Glide;

public class CommunicationPaymentActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mQrCodeImg;
    private ImageView mheadImg;
    private ImageView mheadIcon;
    private TextView mPaymentName;
    private TextView mPaymentSum;
    private TextView mPaymentUserName;
    private TextView mPaymentSatus;
    /**
     * Holds the URL from the "extra:qr_url" extra; it is read only when mType is 1.
     */
    private String mQrUrl;
    /**
     * Chooses the QR source in initBiz. It defaults to 0 when the extra is absent, and 0 or any
     * value other than 1 or 2 loads nothing, so mQrCodeImg stays as the layout draws it.
     */
    private int mType;
    private LinearLayout mQrCodell;
    private LinearLayout mUserInfoll;
    private ImageLoader mImageLoader;
    private GetMyPaymentQrBiz mGetMyPaymentQrBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.communication_payment_activity);
        // Registering this activity as the left-image listener is what sends the back tap to
        // onClick.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.payment).build();
    }

    @Override
    protected void findView() {
        mQrCodell = (LinearLayout) findViewById(R.id.qr_code_ll);
        mUserInfoll = (LinearLayout) findViewById(R.id.payment_userinfo_ll);
        mQrCodeImg = (ImageView) findViewById(R.id.qr_code_img);
        mheadImg = (ImageView) findViewById(R.id.payment_head_img);
        mheadIcon = (ImageView) findViewById(R.id.payment_head_icon);
        mPaymentName = (TextView) findViewById(R.id.payment_name);
        mPaymentSum = (TextView) findViewById(R.id.payment_sum);
        mPaymentUserName = (TextView) findViewById(R.id.payment_username);
        mPaymentSatus = (TextView) findViewById(R.id.payment_status);

    }

    @Override
    protected void initialize() {
        mImageLoader = new ImageLoader(this);
        Intent intent = getIntent();
        if (intent != null) {
            mQrUrl = intent.getStringExtra("extra:qr_url");
            mType = intent.getIntExtra("extra:jump_to_home_shop_type", 0);
        }
        // Must run after the extras are read, because initBiz switches on mType and may read
        // mQrUrl; it also needs mQrCodeImg to have been found already.
        initBiz();
    }

    private void initBiz() {
        switch (mType) {
            // 1: show the QR code passed in the intent
            case 1:
                // A null or empty URL skips Glide entirely, so the image is not replaced, not even
                // by the placeholder.
                if (mQrUrl != null && mQrUrl.length() > 0) {
                    Glide.with(this)
                            .load(mQrUrl)
                            .placeholder(R.drawable.com_default_head_ic)
                            .error(R.drawable.com_default_head_ic)
                            .into(mQrCodeImg);
                }
                break;
            // 2: load the user's own payment QR code from the server
            case 2:
                mGetMyPaymentQrBiz = new GetMyPaymentQrBiz(new GetMyPaymentQrBiz.OnListener() {
                    @Override
                    public void onSuccess(MyPaymentQr myPaymentQr) {
                        // A null result is ignored silently with no toast, unlike the onFail path.
                        if (myPaymentQr != null) {
                            Glide.with(CommunicationPaymentActivity.this)
                                    .load(myPaymentQr.payqr)
                                    .placeholder(R.drawable.com_default_head_ic)
                                    .error(R.drawable.com_default_head_ic)
                                    .into(mQrCodeImg);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg, int errorCode) {
                        ToastUtil.show(CommunicationPaymentActivity.this, errorMsg);
                    }
                });
                // Starts the request; the image is set only from the listener's onSuccess, and a
                // failure shows the error message given to onFail as a toast.
                mGetMyPaymentQrBiz.request();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only a click on the view with id left_iv closes the screen; clicks on any other
            // registered view do nothing.
            case R.id.left_iv:
                finish();
                break;
        }
    }
}

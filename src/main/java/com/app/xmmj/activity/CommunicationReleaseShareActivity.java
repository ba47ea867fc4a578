/*
 * Screen for posting a shared link as a moment. The link's URL, thumbnail, title and text come in
 * as intent extras, and the thumbnail and title are shown above a comment box. The send button
 * starts grey and disabled, and a text watcher enables it once the box has any text. A send click
 * posts the typed text with location and visibility through ReleaseMomentsBiz.requestPic. The
 * isSentMoment flag is cleared before each request and set again by either callback, which keeps a
 * second tap from sending while one is pending. The back arrow opens a quit popup prepared in
 * initialize.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.ReleaseMomentsBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.widget.PopupView;
import com.app.xmmj.widget.release_moment.LocalImageHelper;

public class CommunicationReleaseShareActivity extends BaseActivity implements
        View.OnClickListener {

    private EditText mContentEt;
    private TextView mLocationTv;
    private TextView titleTv;
    private TextView sentTv;
    private ImageView backIv;

    private ReleaseMomentsBiz mReleaseMomentsBiz;
    private String mLocation = "";
    /**
     * True means no request is pending and the send click may proceed.
     */
    private boolean isSentMoment = true;
    private PopupView mQuitView;

    private String mShareUrl;
    private String mShareThumbnail;
    private String mShareTitle;
    private String mShareContent;
    private TextView mShareTitleTv;
    private ImageView mShareLogo;
    /**
     * Floats hold about seven significant digits, so a longitude of 116.397128 returned by the map
     * screen is stored as roughly 116.39713.
     */
    private float mLat;
    private float mLon;
    private int type = 0;// 0 意味当前的是默认，没有权限分组
    private String type_part = "";// 传递到服务器的参数

    @Override
    protected void onCreate(Bundle arg0, String classTag) {
        setContentView(R.layout.communication_release_share_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.txt_who).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.txt_title);
        titleTv.setText("发表");
        titleTv.setTextColor(getResources().getColor(R.color.black));
        sentTv = (TextView) findViewById(R.id.txt_right);
        sentTv.setText("发送");
        // The button begins grey and disabled; filterContentWatcher enables it through
        // setSentBtnClickable.
        sentTv.setTextColor(0xFFC4C4C4);
        sentTv.setEnabled(false);
        backIv = (ImageView) findViewById(R.id.img_back);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.drawable.back_btn);
        mLocationTv = (TextView) findViewById(R.id.txt_location);
        ((RelativeLayout) findViewById(R.id.title_ll))
                .setBackgroundResource(R.color.white);
        backIv.setOnClickListener(this);
        sentTv.setOnClickListener(this);
        findViewById(R.id.txt_location).setOnClickListener(this);
        mContentEt = (EditText) findViewById(R.id.et_usertel);
        mContentEt.addTextChangedListener(filterContentWatcher);
        mShareTitleTv = (TextView) findViewById(R.id.share_title);
        mShareLogo = (ImageView) findViewById(R.id.share_logo);
    }

    @Override
    protected void initialize() {

        // Returning here also skips initBiz and showPopupView, which leaves mReleaseMomentsBiz and
        // mQuitView null while onClick uses both.
        if (getIntent() == null)
            return;
        mShareUrl = getIntent().getStringExtra("extra:share_url");
        mShareThumbnail = getIntent().getStringExtra("extra:share_image_url");
        mShareTitle = getIntent().getStringExtra("extra:share_title");
        mShareContent = getIntent().getStringExtra("extra:share_content");
        new ImageLoader(this).DisplayImage(mShareThumbnail, mShareLogo, null,
                false, true);
        mShareTitleTv.setText(mShareTitle);
        initBiz();
        // This only builds the popup and wires its buttons. It is displayed later, when the back
        // arrow is tapped.
        showPopupView();
    }

    private void initBiz() {
        mReleaseMomentsBiz = new ReleaseMomentsBiz(
                new ReleaseMomentsBiz.OnReleaseMomentsListener() {
                    @Override
                    public void onReleaseMomentsSuccess() {
                        isSentMoment = true;
                        ToastUtil.show(CommunicationReleaseShareActivity.this,
                                "发布成功~");
                        // The shared LocalImageHelper singleton has its current size reset to 0
                        // before this screen closes.
                        LocalImageHelper.getInstance().setCurrentSize(0);
                        setResult(RESULT_OK);
                        CommunicationReleaseShareActivity.this.finish();
                    }

                    @Override
                    public void onReleaseMomentsFail(String message,
                            int error_code) {
                        // The flag is reset so the user can retry; the typed text and the chosen
                        // settings are kept.
                        isSentMoment = true;
                        ToastUtil.show(CommunicationReleaseShareActivity.this,
                                message);
                    }
                });
    }

    /**
     * The colour and the enabled state are changed together, so the button's look always matches
     * whether it can be tapped.
     */
    private void setSentBtnClickable(boolean isEnable) {
        if (isEnable) {
            sentTv.setTextColor(0xFF45C01A);
            sentTv.setEnabled(true);
        } else {
            sentTv.setTextColor(0xFFC4C4C4);
            sentTv.setEnabled(false);
        }
    }

    private TextWatcher filterContentWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text enables the button, whitespace included. For example, "   "
            // enables it, but the send click trims it to empty and shows the empty-content toast
            // instead of posting.
            if (s.toString().length() > 0) {
                setSentBtnClickable(true);
            }
        }
    };

    /**
     * Inflates the quit dialog layout into a PopupView. Cancel only dismisses the popup, while
     * quit finishes the screen and drops the draft. This method is called once, from initialize.
     */
    public void showPopupView() {
        View v = LayoutInflater.from(CommunicationReleaseShareActivity.this)
                .inflate(R.layout.dialog_quit_share_circle, null);
        mQuitView = new PopupView(CommunicationReleaseShareActivity.this, v);
        v.findViewById(R.id.cancel_tv).setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mQuitView.dismissView();
                    }
                });
        v.findViewById(R.id.quit_tv).setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommunicationReleaseShareActivity.this.finish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_back:
            // Back does not finish the screen directly; it shows the confirm popup anchored on the
            // arrow.
            mQuitView.showView(v);
            break;
        case R.id.txt_right:
            // While a request is pending, taps on send are silently ignored.
            if (isSentMoment) {
                String content = mContentEt.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    isSentMoment = false;
                    // Emptiness is checked on the trimmed text, but the untrimmed text is what
                    // gets sent. The second argument is null, and the share URL, title and content
                    // extras are not part of this call.
                    mReleaseMomentsBiz.requestPic(mContentEt.getText().toString(),
                            null, mLocation, mLat, mLon, type, type_part);
                } else {
                    ToastUtil.show(this, "发布内容不可为空");
                }
            }
            break;
        case R.id.txt_who:
            // Request code 256 is written as a literal and must match case 256 in
            // onActivityResult.
            startActivityForResult(new Intent(this,
                    WhoCanLookActivity.class), 256);
            break;
        case R.id.txt_location:
            startActivityForResult(new Intent(this,
                    MapSearchAddressListActivity.class), ActivityRequestCode.GET_LOCATION);
            break;

        }
    }

    @Override
    protected void onDestroy() {
        // The watcher is detached before the base class tears the activity down.
        mContentEt.removeTextChangedListener(filterContentWatcher);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case ActivityRequestCode.GET_LOCATION:
                if (data != null) {
                    // The doubles are narrowed to float to fit mLat and mLon, which loses
                    // precision beyond about seven digits.
                    mLon = (float) data.getDoubleExtra(
                            "extra:location_lon", 0);
                    mLat = (float) data.getDoubleExtra(
                            "extra:location_lat", 0);
                    mLocation = data
                            .getStringExtra("extra:location_address");
                    mLocationTv.setText(mLocation == null ? "" : mLocation);
                }
                break;
            case 256:
                // 谁可以看
                if (data != null) {
                    // Only type and type_part are stored; unlike the video screen, this screen
                    // shows no visibility label. type_part is null if the extra is missing.
                    type = data.getIntExtra("TYPE", 0);
                    type_part = data.getStringExtra("TYPE_PART");
                    switch (type) {
                    case 0:

                        break;
                    case 1:

                        break;
                    case 2:

                        break;
                    default:
                        break;
                    }

                }
                break;
            }

        }
    }
}

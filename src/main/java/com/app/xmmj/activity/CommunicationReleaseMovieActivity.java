/*
 * Screen for posting a video moment. The video URL and thumbnail arrive as intent extras. The
 * thumbnail is shown and, when both values exist, can be tapped to preview the video. Location and
 * visibility are chosen in two child screens; their results come back through onActivityResult and
 * are held in fields until a send click reads them. The send click disables its own button and
 * hands the text, place, coordinates, video, thumbnail and visibility to
 * ReleaseMomentsBiz.requestMovie. Only the failure callback turns the button back on; the success
 * callback closes the screen instead.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.ReleaseMomentsBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;

/**
 * 发布视频
 */
public class CommunicationReleaseMovieActivity extends BaseActivity implements View.OnClickListener {

    private EditText mContentEt;
    private TextView mLocationTv;
    private TextView txt_title;
    private TextView txt_right;
    private ImageView img_back;
    private TextView tvWho;
    private ReleaseMomentsBiz mReleaseMomentsBiz;
    /**
     * Starts empty, so a send made before any place is picked passes an empty string. After a
     * location result it holds whatever address extra came back.
     */
    private String mLocation = "";
    private int type = 0;// 0 意味当前的是默认，没有权限分组
    private String type_part="";//传递到服务器的参数
    /**
     * Display label for a custom visibility group. It is shown in tvWho only when the returned
     * type is not 0, 1 or 2.
     */
    private String typePartStr="";
    private Dialog mCannotTouchDialog;
    private ImageView mThumbIv;
    private ImageLoader mImageLoader;
    private String mMovieUrl;
    private String mMoviePicString;
    /**
     * Both coordinates stay 0 until a location result arrives, and requestMovie receives them
     * either way.
     */
    private double mLat;
    private double mLon;
    @Override
    protected void onCreate(Bundle arg0, String classTag) {
        setContentView(R.layout.communication_release_moments_activity);
    }

    @Override
    protected void findView() {
        // The txt_who row opens WhoCanLookActivity, and its result fills tvWho.
        tvWho = (TextView)findViewById(R.id.tvWho);
        findViewById(R.id.txt_who).setOnClickListener(this);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("发表");
        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_right.setText("发送");
        // The button is styled active and left enabled from the start, so a post can go out with
        // empty text alongside the video.
        txt_right.setTextColor(0xFF45C01A);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        mLocationTv = (TextView) findViewById(R.id.txt_location);
        mThumbIv = (ImageView) findViewById(R.id.vedio_iv);
        img_back.setOnClickListener(this);
        txt_right.setOnClickListener(this);
        findViewById(R.id.txt_location).setOnClickListener(this);
        mContentEt = (EditText)findViewById(R.id.et_usertel);
        // The layout holds both a video panel and a photo grid; this screen shows only the video
        // panel.
        findViewById(R.id.vedio_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.photo_gv).setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        // mThumbIv must already be bound by findView, because the thumbnail is drawn into it right
        // after these extras are read.
        mMovieUrl = getIntent().getStringExtra("extra:url");
        mMoviePicString = getIntent().getStringExtra("extra:thumbnail");
        mImageLoader = new ImageLoader(this);
        mImageLoader.DisplayImage(mMoviePicString, mThumbIv, null, false, true);
        // On success the listener broadcasts, sets RESULT_OK and closes the screen. On failure it
        // shows the message, keeps the draft and enables the send button again.
        mReleaseMomentsBiz = new ReleaseMomentsBiz(new ReleaseMomentsBiz.OnReleaseMomentsListener() {
            @Override
            public void onReleaseMomentsSuccess() {
                ToastUtil.show(CommunicationReleaseMovieActivity.this, "发布成功~");
                sendBroadcast(BroadCastCode.RELEASE_MOVIE_SUCCESS);
                setResult(RESULT_OK);
                CommunicationReleaseMovieActivity.this.finish();
            }

            @Override
            public void onReleaseMomentsFail(String message, int error_code) {
                ToastUtil.show(CommunicationReleaseMovieActivity.this, message);
                findViewById(R.id.txt_right).setEnabled(true);
            }
        });
        // The preview listener is attached only when both the thumbnail and the URL are non-empty;
        // otherwise tapping the thumbnail does nothing.
        if (!TextUtils.isEmpty(mMoviePicString) && !TextUtils.isEmpty(mMovieUrl)){
            mThumbIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommunicationReleaseMovieActivity.this,RongVedioPlayActivity.class);
                    intent.putExtra("path",mMovieUrl);
                    intent.putExtra("extra:thumbnail",mMoviePicString);
                    // onActivityResult has no case for REQUEST_CODE_PREVIEW, so whatever the
                    // player returns is ignored.
                    startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_PREVIEW);

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_right:
                // The button is disabled before the request so repeated taps cannot start a second
                // upload while the first is pending.
                findViewById(R.id.txt_right).setEnabled(false);
                // The text is passed as typed, untrimmed. type and type_part still hold their
                // defaults (0 and "") unless a visibility result was received.
                mReleaseMomentsBiz.requestMovie(mContentEt.getText().toString(),
                        mLocation,mLat,mLon,mMovieUrl,mMoviePicString,type,type_part);

                break;
            case R.id.txt_who:
                // Request code 256 is written as a literal and must match case 256 in
                // onActivityResult.
                startActivityForResult(new Intent(this,WhoCanLookActivity.class),256);
                break;
            case R.id.txt_location:
                startActivityForResult(new Intent(this,MapSearchAddressListActivity.class),ActivityRequestCode.GET_LOCATION);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled child screen leaves the previous location and visibility untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityRequestCode.GET_LOCATION:
                    if (data != null){
                        // Missing coordinate extras fall back to 0.
                        mLon = data.getDoubleExtra("extra:location_lon",0);
                        mLat = data.getDoubleExtra("extra:location_lat",0);
                        mLocation = data.getStringExtra("extra:location_address");
                        mLocationTv.setText(mLocation == null ? "" :mLocation);
                    }
                    break;
                case 256:
                //谁可以看
                    if(data!=null){
                        // Each type maps to a label: 0 clears it, 1 shows public, 2 shows private,
                        // and any other value, e.g. 3, shows typePartStr in the highlight colour.
                        // type_part is taken as returned and is null if the extra is absent.
                        type = data.getIntExtra("TYPE",0);
                        type_part = data.getStringExtra("TYPE_PART");
                        typePartStr = data.getStringExtra("TYPE_PARTSTR");
                        if(type==0){
                            tvWho.setText("");
                            tvWho.setTextColor(ContextCompat.getColor(this, R.color.city_normal));
                        }else if(type ==1){
                            tvWho.setText("公开");
                            tvWho.setTextColor(ContextCompat.getColor(this, R.color.city_normal));
                        }else if(type==2){
                            tvWho.setText("私密");
                            tvWho.setTextColor(ContextCompat.getColor(this, R.color.city_normal));
                        }else{
                            // This branch is the only one that shows the group label and switches
                            // to the highlight colour.
                            tvWho.setText(typePartStr);
                            tvWho.setTextColor(ContextCompat.getColor(this, R.color.color_4eec7e));
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Creates a non-cancellable loading dialog on first use and reuses it afterwards. The
     * isShowing check keeps a second call from showing it twice.
     */
    private void showCannotTouchDialog() {
        if(mCannotTouchDialog == null) {
            mCannotTouchDialog= DialogUtil.createCannotTouchDialog(this,
                    R.string.upload_dialog_loading);
        }
        if(!mCannotTouchDialog.isShowing()) {
            mCannotTouchDialog.show();
        }
    }

    /**
     * The null check covers the case where the dialog was never created.
     */
    private void dismissCannotTouchDialog() {
        if(null != mCannotTouchDialog && mCannotTouchDialog.isShowing()) {
            mCannotTouchDialog.dismiss();
        }
    }
}

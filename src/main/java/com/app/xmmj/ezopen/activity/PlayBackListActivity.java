/*
 * Plays back one day of a camera channel's recordings on demand. initialize reads the camera, cuts
 * the query date down to its day and stores any verify code. Pressing play builds the record
 * address for that day and hands it to the player. The player callbacks start playback and update
 * the status text, and the player is released when the screen is destroyed.
 */
package com.app.xmmj.ezopen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.ezopen.widget.DataManager;
import com.app.xmmj.utils.TitleBuilder;
import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIPlayer;
import com.videogo.openapi.bean.EZCameraInfo;

import java.util.Calendar;

/**
 * 录像回放: plays back what a camera's channel ("com.videogo.EXTRA_CAMERA_INFO") recorded on the
 * day of "extra:queryDate" ("yyyy-MM-dd HH:mm:ss"); "verifycode" unlocks an encrypted camera.
 */
public class PlayBackListActivity extends BaseActivity implements View.OnClickListener, EZUIPlayer.EZUIPlayerCallBack {

    private EZCameraInfo mCameraInfo;
    /**
     * The "yyyy-MM-dd" part of the query date, used in the address and shown on screen.
     */
    private String mDay;
    private EZUIPlayer mPlayer;
    private TextView mStateTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_play_back_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText("录像回放").setLeftOnClickListener(this).build();
        mPlayer = (EZUIPlayer) findViewById(R.id.player_ui);
        mStateTv = (TextView) findViewById(R.id.play_state_tv);
        findViewById(R.id.play_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mCameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        String queryDate = getIntent().getStringExtra("extra:queryDate");
        // Math.min keeps substring from throwing on values shorter than ten characters.
        mDay = TextUtils.isEmpty(queryDate) ? "" : queryDate.substring(0, Math.min(10, queryDate.length()));
        String verifyCode = getIntent().getStringExtra("verifycode");
        if (!TextUtils.isEmpty(verifyCode)) {
            // Stored under the device serial before any playback, so the player can reach it when
            // it opens the recording.
            DataManager.getInstance().setDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial(), verifyCode);
        }
        ((TextView) findViewById(R.id.camera_name_tv)).setText(mCameraInfo.getCameraName());
        ((TextView) findViewById(R.id.query_date_tv)).setText(mDay);
        mPlayer.setCallBack(this);
    }

    /** The address of the day's recording of the channel, from 00:00:00 to 23:59:59. */
    private String recordUrl() {
        // Dashes are removed so the day reads yyyyMMdd, and the time-of-day digits are appended to
        // it.
        String day = mDay.replace("-", "");
        return "ezopen://open.ys7.com/" + mCameraInfo.getDeviceSerial() + "/" + mCameraInfo.getCameraNo()
                + ".rec?begin=" + day + "000000&end=" + day + "235959";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.play_btn:
                mStateTv.setText("正在加载…");
                // Each tap resets the status and rebuilds the address; playback begins only when
                // onPrepared fires.
                mPlayer.setUrl(recordUrl());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the player stops while the screen still exists.
        mPlayer.releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onPrepared() {
        // Playback starts only after the player reports it is prepared for the address set in
        // onClick.
        mPlayer.startPlay();
    }

    @Override
    public void onPlaySuccess() {
        mStateTv.setText("正在回放 " + mDay);
    }

    @Override
    public void onPlayFail(EZUIError error) {
        // Every failure shows the same not-found text, whatever the error.
        mStateTv.setText(getString(R.string.string_not_found_recordfile));
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
    }

    @Override
    public void onPlayTime(Calendar calendar) {
    }

    @Override
    public void onPlayFinish() {
        mStateTv.setText("回放结束");
    }
}

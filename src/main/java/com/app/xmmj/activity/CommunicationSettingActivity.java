/*
 * Screen with three privacy switches, each drawn as an open or closed background.
 * DaoSharedPreferences holds the current value of each switch. On start, the screen draws the
 * stored values, then asks GetRongPersonSettingBiz for the server's values, stores them and
 * redraws. A click snapshots all three stored values, flips one, writes it locally and sends all
 * three as 0 or 1 through RongPersonSafeSettingBiz. On success the view is redrawn from
 * preferences; on failure the snapshot is written back before redrawing.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.GetRongPersonSettingBiz;
import com.app.xmmj.biz.RongPersonSafeSettingBiz;
import com.app.xmmj.db.DaoSharedPreferences;

public class CommunicationSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView mNearbyTv;
    private TextView mLookTv;
    private TextView mTalkTv;
    private RongPersonSafeSettingBiz mBiz;
    private GetRongPersonSettingBiz mGetBiz;
    /**
     * These three snapshot fields are overwritten at the start of every click and read only by the
     * failure callback.
     */
    private boolean mLastNearby;
    private boolean mLastLook;
    private boolean mLastTalk;

    @Override
    protected void onCreate(Bundle arg0, String classTag) {
        setContentView(R.layout.communication_setting_activity);
    }

    @Override
    protected void findView() {
        mNearbyTv = (TextView) findViewById(R.id.switch1_tv);
        mNearbyTv.setOnClickListener(this);
        mLookTv = (TextView) findViewById(R.id.switch2_tv);
        mLookTv.setOnClickListener(this);
        mTalkTv = (TextView) findViewById(R.id.switch3_tv);
        mTalkTv.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // The cached values are drawn before any network reply, so the switches show the last
        // known state right away.
        refreshView();
        mBiz = new RongPersonSafeSettingBiz(new RongPersonSafeSettingBiz.OnSettingListener() {
            @Override
            public void onSetSuccess() {
                refreshView();
            }

            @Override
            public void onSetFail(String message, int error_code) {
                // On failure the preferences are restored to their values before the click.
                DaoSharedPreferences.getInstance().setIsShowNearby(mLastNearby);
                DaoSharedPreferences.getInstance().setIsShowStranger(mLastLook);
                DaoSharedPreferences.getInstance().setIsTalkStranger(mLastTalk);
                refreshView();
                ToastUtil.show(CommunicationSettingActivity.this,message);
            }
        });
        mGetBiz = new GetRongPersonSettingBiz(new GetRongPersonSettingBiz.OnGetSettingListener() {
            @Override
            public void onSetSuccess(String nearby_state, String like_state, String chat_state) {
                // Any value other than "0" counts as on. For example, "1" stores true and "0"
                // stores false.
                DaoSharedPreferences.getInstance().setIsShowNearby(!nearby_state.equals("0")?true:false);
                DaoSharedPreferences.getInstance().setIsShowStranger(!like_state.equals("0")?true:false);
                DaoSharedPreferences.getInstance().setIsTalkStranger(!chat_state.equals("0")?true:false);
                refreshView();
            }

            @Override
            public void onSetFail(String message, int error_code) {
                ToastUtil.show(CommunicationSettingActivity.this, message);
            }
        });
        // The request starts only after both listeners exist, so either reply can be handled.
        mGetBiz.request();
    }

    @Override
    public void onClick(View v) {
        // The snapshot is taken before the switch below changes any preference, so a failed
        // request can put all three back.
        mLastNearby = DaoSharedPreferences.getInstance().getIsShowNearyby();
        mLastLook = DaoSharedPreferences.getInstance().getIsShowStranger();
        mLastTalk = DaoSharedPreferences.getInstance().getIsTalkStranger();
        switch(v.getId()){
            case R.id.switch1_tv:
                // Example: nearby on, stranger off, talk on, then a click here stores nearby off
                // and sends request(0, 0, 1).
                if (DaoSharedPreferences.getInstance().getIsShowNearyby()){
                    DaoSharedPreferences.getInstance().setIsShowNearby(false);
                    mBiz.request(0,DaoSharedPreferences.getInstance().getIsShowStranger()?1:0,DaoSharedPreferences.getInstance().getIsTalkStranger()?1:0);
                    // The background changes immediately, without waiting for the server;
                    // onSetFail later redraws from the restored values.
                    mNearbyTv.setBackgroundResource(R.drawable.switch_close_ic);
                }else {
                    DaoSharedPreferences.getInstance().setIsShowNearby(true);
                    mBiz.request(1,DaoSharedPreferences.getInstance().getIsShowStranger()?1:0,DaoSharedPreferences.getInstance().getIsTalkStranger()?1:0);
                    mNearbyTv.setBackgroundResource(R.drawable.switch_open_ic);

                }

                break;
            case R.id.switch2_tv:
                if (DaoSharedPreferences.getInstance().getIsShowStranger()){
                    DaoSharedPreferences.getInstance().setIsShowStranger(false);
                    mBiz.request(DaoSharedPreferences.getInstance().getIsShowNearyby()?1:0,0,DaoSharedPreferences.getInstance().getIsTalkStranger()?1:0);
                    mLookTv.setBackgroundResource(R.drawable.switch_close_ic);
                }else {
                    DaoSharedPreferences.getInstance().setIsShowStranger(true);
                    mBiz.request(DaoSharedPreferences.getInstance().getIsShowNearyby()?1:0,1,DaoSharedPreferences.getInstance().getIsTalkStranger()?1:0);
                    mLookTv.setBackgroundResource(R.drawable.switch_open_ic);
                }
                break;
            case R.id.switch3_tv:
                if (DaoSharedPreferences.getInstance().getIsTalkStranger()){
                    DaoSharedPreferences.getInstance().setIsTalkStranger(false);
                    mBiz.request(DaoSharedPreferences.getInstance().getIsShowNearyby()?1:0,DaoSharedPreferences.getInstance().getIsShowStranger()?1:0,0);
                    mTalkTv.setBackgroundResource(R.drawable.switch_close_ic);
                }else {
                    DaoSharedPreferences.getInstance().setIsTalkStranger(true);
                    mBiz.request(DaoSharedPreferences.getInstance().getIsShowNearyby()?1:0,DaoSharedPreferences.getInstance().getIsShowStranger()?1:0,1);
                    mTalkTv.setBackgroundResource(R.drawable.switch_open_ic);
                }
                break;
        }

    }

    /**
     * Redraws all three switches from preferences alone, so it shows whatever the last write or
     * restore left there.
     */
    private void refreshView(){
        if (DaoSharedPreferences.getInstance().getIsShowNearyby()){
            mNearbyTv.setBackgroundResource(R.drawable.switch_open_ic);
        }else {
            mNearbyTv.setBackgroundResource(R.drawable.switch_close_ic);
        }
        if (DaoSharedPreferences.getInstance().getIsShowStranger()){
            mLookTv.setBackgroundResource(R.drawable.switch_open_ic);
        }else {
            mLookTv.setBackgroundResource(R.drawable.switch_close_ic);
        }
        if (DaoSharedPreferences.getInstance().getIsTalkStranger()){
            mTalkTv.setBackgroundResource(R.drawable.switch_open_ic);
        }else {
            mTalkTv.setBackgroundResource(R.drawable.switch_close_ic);
        }
    }
}

/*
 * Plays one device channel's live stream in a lazily loaded page. initView reads the device from
 * the arguments, saves the user's token and builds the stream request. The request's success sets
 * EZUIKit's token to the stream token and gives the URL to the player, whose onPrepared callback
 * starts playback. The page stops playing when hidden; on destroy it releases the player and puts
 * the saved token back. mDestroyed drops stream answers that arrive after the page is gone.
 */
package com.app.xmmj.ezopen.testnewui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.ezopen.biz.GetLiveVideoBiz;
import com.app.xmmj.ezopen.util.EZUtils;
import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.Calendar;

/**
 * One page of NewEZRealPlayActivity: the live picture of one device's channel. The stream is asked
 * for (GetLiveVideoBiz) once the page is shown, and again on setRefresh().
 */
public class NewEZRealPlayFragment extends BaseLazyFragment implements EZUIPlayer.EZUIPlayerCallBack {

    private static final String EXTRA_DEVICE_INFO = "com.videogo.EXTRA_DEVICE_INFO";

    private EZDeviceInfo mDeviceInfo;
    private EZUIPlayer mPlayer;
    private TextView mStateTv;
    private GetLiveVideoBiz mGetLiveVideoBiz;
    /** The user's own camera-cloud token, put back when the page goes (the stream has its own). */
    private String mUserToken;
    /**
     * Set in onDestroy; a stream answer that arrives later is ignored instead of being given to a
     * released player.
     */
    private boolean mDestroyed;

    public static NewEZRealPlayFragment getInstance(EZDeviceInfo deviceInfo) {
        NewEZRealPlayFragment fragment = new NewEZRealPlayFragment();
        Bundle args = new Bundle();
        // The device is passed as a Parcelable in the arguments, which lets it survive the
        // fragment being recreated.
        args.putParcelable(EXTRA_DEVICE_INFO, deviceInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDeviceInfo = getArguments().getParcelable(EXTRA_DEVICE_INFO);
        // Read once, when the view is made, so onDestroy restores the token that was active then.
        mUserToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        View view = inflater.inflate(R.layout.fragment_new_ez_real_play, container, false);
        ((TextView) view.findViewById(R.id.device_name_tv)).setText(mDeviceInfo.getDeviceName());
        mStateTv = (TextView) view.findViewById(R.id.play_state_tv);
        mPlayer = (EZUIPlayer) view.findViewById(R.id.player_ui);
        mGetLiveVideoBiz = new GetLiveVideoBiz(new GetLiveVideoBiz.OnListener() {
            @Override
            public void onSuccess(String url, String hdurl, String token) {
                if (mDestroyed) {
                    return;
                }
                // EZUIKit.setAccessToken is static, so this switches the token for the whole kit;
                // onDestroy undoes it.
                EZUIKit.setAccessToken(token);
                // The callback is set before the URL, so the player can report onPrepared to this
                // page.
                mPlayer.setCallBack(NewEZRealPlayFragment.this);
                mPlayer.setUrl(url);
            }

            @Override
            public void onFail(String msg, int code) {
                mStateTv.setText(msg);
                ToastUtil.show(mContext, msg);
            }
        });
        return view;
    }

    @Override
    public void BaseInitData() {
        EZCameraInfo camera = EZUtils.getSelectCameraInfoFromDevice(mDeviceInfo);
        // A device with no channel shows a message and sends no request.
        if (camera == null) {
            mStateTv.setText("该设备没有通道");
            return;
        }
        mStateTv.setText("正在加载…");
        mGetLiveVideoBiz.requestnew(mDeviceInfo.getDeviceSerial(), camera.getCameraNo());
    }

    /** Asks for the stream again; a page whose view is not made yet waits until it is shown. */
    public void setRefresh() {
        // mRootView and isVisible come from the lazy base; before the view exists or while hidden,
        // nothing is requested.
        if (mRootView != null && isVisible) {
            BaseInitData();
        }
    }

    @Override
    protected void onInvisible() {
        // mPlayer is null until initView has run, so a page hidden before then has nothing to
        // stop.
        if (mPlayer != null) {
            mPlayer.stopPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        // The token is restored only if the view was made, which is also the only case where the
        // stream token could have been set.
        if (mPlayer != null) {
            mPlayer.releasePlayer();
            EZUIKit.setAccessToken(mUserToken);
        }
    }

    @Override
    public void onPrepared() {
        // Playback starts only once the player reports it is prepared for the URL it was given.
        mPlayer.startPlay();
    }

    @Override
    public void onPlaySuccess() {
        mStateTv.setText("");
    }

    @Override
    public void onPlayFail(EZUIError error) {
        mStateTv.setText("播放失败 " + error.getErrorString());
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
    }

    @Override
    public void onPlayTime(Calendar calendar) {
    }

    @Override
    public void onPlayFinish() {
    }
}

package com.ezvizuikit.open;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Calendar;

/**
 * Stand-in for the Ezviz player view (no camera stream on this machine): a plain black view that
 * goes through the player's states. setUrl prepares (onPrepared); startPlay with a URL plays
 * (status 3, onPlaySuccess) with no picture, and without one fails with "UE001"; stopPlay stops
 * (status 2). Callbacks come on the main thread.
 */
public class EZUIPlayer extends FrameLayout {
    public static final int STATUS_INIT = 0;
    public static final int STATUS_PREPARED = 1;
    public static final int STATUS_STOP = 2;
    public static final int STATUS_PLAY = 3;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private EZUIPlayerCallBack mCallBack;
    private String mUrl;
    private int mStatus = STATUS_INIT;
    private View mLoadingView;

    public EZUIPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public EZUIPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.BLACK);
    }

    public void setCallBack(EZUIPlayerCallBack callBack) {
        mCallBack = callBack;
    }

    public void setLoadingView(View view) {
        mLoadingView = view;
    }

    public void setSurfaceSize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height == 0 ? width * 9 / 16 : height;
            setLayoutParams(lp);
        }
    }

    public void setUrl(String url) {
        mUrl = url;
        mStatus = STATUS_PREPARED;
        callBack(new Runnable() {
            @Override
            public void run() {
                mCallBack.onPrepared();
            }
        });
    }

    public void setPlayParams(String url, EZUIPlayerCallBack callBack) {
        mUrl = url;
        mCallBack = callBack;
    }

    public int getStatus() {
        return mStatus;
    }

    public void startPlay() {
        if (mUrl == null || mUrl.isEmpty()) {
            callBack(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onPlayFail(new EZUIError("UE001", 0));
                }
            });
            return;
        }
        mStatus = STATUS_PLAY;
        callBack(new Runnable() {
            @Override
            public void run() {
                mCallBack.onPlaySuccess();
                mCallBack.onPlayTime(Calendar.getInstance());
            }
        });
    }

    public void stopPlay() {
        if (mStatus == STATUS_PLAY || mStatus == STATUS_PREPARED) {
            mStatus = STATUS_STOP;
        }
    }

    public void releasePlayer() {
        mStatus = STATUS_INIT;
        mCallBack = null;
    }

    private void callBack(final Runnable callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    callback.run();
                }
            }
        });
    }

    public interface EZUIPlayerCallBack {
        void onPlaySuccess();

        void onPlayFail(EZUIError error);

        void onVideoSizeChange(int width, int height);

        void onPrepared();

        void onPlayTime(Calendar calendar);

        void onPlayFinish();
    }
}

/*
 * Plays the video named by the "path" extra, with the "extra:thumbnail" image, a loading dialog
 * and a progress view on top until playback has moved past its start. The work is split across
 * three methods. findView binds the views, and it must run before initialize because initialize
 * uses all three. initialize loads the thumbnail, sets the listeners and starts playback.
 * onPrepared makes playback loop and registers the buffering listener that updates the progress
 * view and hides the overlays. A touch-down on the video or the back key closes the screen with
 * RESULT_OK. A playback error hands the path to another app instead.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.widget.TasksCompletedView;

public class RongVedioPlayActivity extends BaseActivity implements MediaPlayer.OnPreparedListener {

    private VideoView mVideoView;
    private ImageView mThumbIv;
    private TasksCompletedView mTasksView;
    private String mThumbString;
    /**
     * Upper bound for the progress view; buffering percentages are copied into mCurrentProgress
     * only while it is below this value.
     */
    private int mTotalProgress = 100;
    /**
     * Last buffering percent shown, starting at 0. Once a callback delivers 100 it stops changing.
     */
    private int mCurrentProgress = 0;
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        //透明的
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.rong_vedio_play_activity);
    }

    @Override
    protected void findView() {
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mThumbIv = (ImageView) findViewById(R.id.thumb_iv);
        mTasksView = (TasksCompletedView) findViewById(R.id.tasks_view);
    }

    @Override
    protected void initialize() {
        ImageLoader imageLoader = new ImageLoader(this);
        Intent intent = getIntent();
        final String path = intent.getStringExtra("path");
        mThumbString = intent.getStringExtra("extra:thumbnail");
        imageLoader.DisplayImage(mThumbString, mThumbIv, null, false, true);
        // The dialog and the thumbnail stay up until the buffering listener sees a nonzero
        // playback position. With an empty path nothing is prepared, so they stay until the user
        // taps or presses back.
        showLoadingProgressDialog();
        mThumbIv.setVisibility(View.VISIBLE);
        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the first touch-down counts. Returning false leaves the event unconsumed.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    setResult(RESULT_OK);
                    finish();
                }
                return false;
            }
        });
        // The VideoView calls onPrepared below once the media is ready. That is where looping and
        // buffering tracking begin.
        mVideoView.setOnPreparedListener(this);
        //确保视频源存在的情况下

        if (!TextUtils.isEmpty(path)) {
            //显示控制栏
            mVideoView.setMediaController(new MediaController(this));
            mVideoView.setVideoURI(Uri.parse(path));
            mVideoView.start();
            mVideoView.requestFocus();
            // This replaces the controller set just above with an invisible one, so the playback
            // controls are not shown.
            MediaController localMediaController = new MediaController(this);
            localMediaController.setVisibility(View.INVISIBLE);
            mVideoView.setMediaController(localMediaController);

        }
        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog. The same path is then offered to any app that views "video/mp4".
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(path), "video/mp4");
                startActivity(intent);
                return true;
            }
        });
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback here even though initialize already called start, and turns on looping
        // so the clip repeats without ending.
        mp.start();
        //设置循环播放
        mp.setLooping(true);
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            // Listener-local copies, refreshed from the VideoView on every buffering callback.
            int currentPosition = 0;
            int duration = 1;

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                currentPosition = mVideoView.getCurrentPosition();
                duration = mVideoView.getDuration();
                // Position as a percent of duration, e.g. 3000 ms of 60000 ms gives 5. getDuration
                // can be -1 or 0 before a duration is known; -1 makes this negative and 0 leaves
                // pos at 0.
                int pos = duration != 0 ? currentPosition * 100 / duration : 0;
                // percent is the buffering level the player reports. Example: callbacks with 40,
                // then 100, then 60 show 40 and then 100, and the 60 is ignored because the cap
                // has been reached.
                if (mCurrentProgress < mTotalProgress) {
                    mCurrentProgress = percent;
                    mTasksView.setProgress(mCurrentProgress);
                }
                //开始播放后,隐藏缓冲动画
                if (pos != 0) {
                    dismissProgressDialog();
                    mThumbIv.setVisibility(View.GONE);
                    mTasksView.setVisibility(View.GONE);
                }
            }

        });

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the same RESULT_OK as a tap before finishing. The event is still passed on to
        // the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Adds a chat-extension plugin that opens the red-packet sending screen for the current
 * conversation's target. onClick reads the target id from RongCloudEvent and starts the screen
 * directly, so, unlike the name-card plugin, it registers no request code. The constructor starts
 * a dedicated HandlerThread, and the handler on it receives a MyRunnable when a result carries a
 * content URI.
 */
package com.app.xmmj.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;

import com.app.xmmj.R;
import com.app.xmmj.activity.RongSendRedPacketActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;

public class RongRedPacketProvider  implements IPluginModule {


    private Context mContext;

    private int REQUEST_CONTACT = 20;
    HandlerThread mWorkThread;
    Handler mUploadHandler;
    /**
     * Each instance starts its own "DPWREDPACK" thread and binds mUploadHandler to its looper.
     */
    public RongRedPacketProvider(RongContext context){
        mContext = context;
        mWorkThread = new HandlerThread("DPWREDPACK");
        mWorkThread.start();
        mUploadHandler = new Handler(mWorkThread.getLooper());
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_red_packet);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rong_red_packet);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        // Does nothing when RongIM or its client is not yet available.
        if (RongIM.getInstance() == null || null == RongIM.getInstance().getRongIMClient())
            return;

        String targetId = RongCloudEvent.getInstance().getTargetId();
        Intent intent = new Intent(mContext, RongSendRedPacketActivity.class);
        intent.putExtra("extra:user_id", targetId);
        // mContext is the RongContext given to the constructor rather than an Activity, and
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only content-scheme URIs are handed to the worker thread.
        if (data.getData() != null && "content".equals(data.getData().getScheme())) {

            mUploadHandler.post(new MyRunnable(data.getData()));
        }
    }

    class MyRunnable implements Runnable{

        Uri mUri;

        public MyRunnable(Uri uri){
            mUri = uri;
        }

        @Override
        public void run() {
        }
    }

}

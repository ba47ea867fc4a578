/*
 * Adds a video-recording entry to the chat input extension. It supplies the icon and title, and on
 * click opens RongRecordActivity for the current conversation if the client is connected. The
 * constructor starts a background HandlerThread that backs mUploadHandler. onActivityResult()
 * posts a MyRunnable carrying a content URI onto that thread.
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
import com.app.xmmj.activity.RongRecordActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongVideoProvider implements IPluginModule {

    private Context mContext;
    HandlerThread mWorkThread;
    Handler mUploadHandler;
    private int REQUEST_CONTACT = 20;

    public RongVideoProvider(RongContext context) {
        mContext = context;

        // One worker thread is started per provider instance, and its Looper feeds mUploadHandler,
        // so posted work runs off the main thread.
        mWorkThread = new HandlerThread("RongDemo");
        mWorkThread.start();
        mUploadHandler = new Handler(mWorkThread.getLooper());
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_video_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rong_video);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        final RongIM rongIM = RongIM.getInstance();
        // When the client is not connected, the click does nothing.
        if (rongIM.getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            Intent sight_intent = new Intent(mContext, RongRecordActivity.class);
            // mContext is the RongContext given to the constructor, not an Activity, so NEW_TASK
            // is set to allow starting an Activity from it.
            sight_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            sight_intent.putExtra("extra:target_id", RongCloudEvent.getInstance().getTargetId());
            // The conversation type is passed as an int: 1 for group chats and 0 for every other
            // type, e.g. a private chat.
            if (RongCloudEvent.getInstance().getConversationType() == Conversation.ConversationType.GROUP) {
                sight_intent.putExtra("extra:rong_comversation_type", 1);
            } else {
                sight_intent.putExtra("extra:rong_comversation_type", 0);
            }
            mContext.startActivity(sight_intent);


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK are ignored; only a result whose data URI has the content
        // scheme is handed to the worker thread.
        if ( resultCode != Activity.RESULT_OK)
            return;
        if (intent.getData() != null && "content".equals(intent.getData().getScheme())) {
            mUploadHandler.post(new MyRunnable(intent.getData()));
        }
    }

    class MyRunnable implements Runnable {
        private Uri mUri;

        public MyRunnable(Uri uri) {
            mUri = uri;
        }

        public void run() {


        }
    }

}

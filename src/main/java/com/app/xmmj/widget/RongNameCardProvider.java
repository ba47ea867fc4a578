/*
 * Adds a chat-extension plugin that lets the user pick a friend and send that friend's name card
 * into the current conversation. onClick opens the friend picker with request code 118, passing
 * the target id that RongCloudEvent reports. onActivityResult turns the returned CommunicationUser
 * into a type "1" RongNameCardMessage. It sends that message to the conversation type and target
 * id RongCloudEvent holds at that moment. The constructor starts a dedicated HandlerThread, and
 * the handler on it receives a MyRunnable whenever the result carries a content URI.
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
import android.util.Log;

import com.app.xmmj.R;
import com.app.xmmj.activity.CommunicationCheckFriendActivity;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.db.DaoSharedPreferences;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;

public class RongNameCardProvider implements IPluginModule {

    private Context mContext;

    private int REQUEST_CONTACT = 20;
    HandlerThread mWorkThread;
    Handler mUploadHandler;

    /**
     * Each instance starts its own background thread named "DPWPERSON" and binds mUploadHandler to
     * its looper here, so the handler exists before any result can arrive.
     */
    public RongNameCardProvider(RongContext context) {
        mContext = context;
        mWorkThread = new HandlerThread("DPWPERSON");
        mWorkThread.start();
        mUploadHandler = new Handler(mWorkThread.getLooper());
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        // The icon and title shown for this plugin in the extension panel.
        return context.getResources().getDrawable(R.drawable.rc_ic_name_card);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rong_name_card);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        Intent intent = new Intent(mContext, CommunicationCheckFriendActivity.class);
        intent.putExtra("extra:target_id", RongCloudEvent.getInstance().getTargetId());
        // Request code 118 must match the case in onActivityResult, and passing this plugin makes
        // the extension route the picker's result back here.
        extension.startActivityForPluginResult(intent, 118, this);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed pick returns before anything is posted or sent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only content-scheme URIs are posted to the worker thread; this check runs separately
        // from the request-code switch below.
        if (data.getData() != null && "content".equals(data.getData().getScheme())) {

            mUploadHandler.post(new MyRunnable(data.getData()));
        }
        switch (requestCode) {
            // friend picked in CommunicationCheckFriendActivity
            case 118:
                CommunicationUser communicationUser = data.getParcelableExtra("extra:user_info");
                // Built as type "1", with the friend's id, the nickname passed twice, the head
                // URL, and the logged-in user's id as the last argument.
                RongNameCardMessage message = RongNameCardMessage.obtain(
                        "1",
                        communicationUser.getId(),
                        communicationUser.getNickname(),
                        communicationUser.getNickname(),
                        communicationUser.getHeadUrl(),
                        DaoSharedPreferences.getInstance().getUserId());
                // Uses RongIMClient.sendMessage with null push content and null push data, and the
                // callback only logs the outcome.
                RongIM.getInstance().getRongIMClient().sendMessage(
                        RongCloudEvent.getInstance().getConversationType(),
                        RongCloudEvent.getInstance().getTargetId(),
                        message, null, null, new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                Log.e("RongRedPacketProvider", "-----onError--" + errorCode);
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                Log.e("RongRedPacketProvider", "-----onSuccess--" + integer);
                            }
                        });

                break;
        }
    }

    /**
     * Carries the content URI from onActivityResult onto the worker thread's handler.
     */
    class MyRunnable implements Runnable {

        Uri mUri;

        public MyRunnable(Uri uri) {
            mUri = uri;
        }

        @Override
        public void run() {
        }
    }

}

/*
 * Shows a blocking alert saying the account was signed in on another device. On confirmation it
 * logs the user out and opens the login screen. The static isForceExitPage flag stays true from
 * launch until onDestroy, and launch does nothing while it is set, so repeated triggers do not
 * stack screens. Confirming clears the stored tokens and login flag, logs out of RongIMClient and
 * asks it to clear private and group conversations. It then starts LoginActivity in a fresh task
 * and finishes.
 */
package com.app.xmmj.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.app.xmmj.R;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.alarm.OAAlarmDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 被强制退出界面
 */
public class ForceExitActivity extends Activity {
    /**
     * Static, so the flag is shared by every caller in the process; only onDestroy resets it.
     */
    public static boolean isForceExitPage;
    private OAAlarmDialog mAlarmDialog;

    public static void launch(Context context) {
        if (!isForceExitPage) {
            isForceExitPage = true;
            Intent intent = new Intent(context, ForceExitActivity.class);
            // NEW_TASK lets launch start the screen from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        isForceExitPage = false;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ForceExitActivity", "onCreate--启动");
        setContentView(R.layout.oa_alarm_activity);
        mAlarmDialog = new OAAlarmDialog(this);
        mAlarmDialog.setTitle("提醒");
        mAlarmDialog.setMessage("您的账号已在其他设备登录");
        mAlarmDialog.setCancelable(false);
        mAlarmDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tokens and the login flag are cleared before the IM logout, so the login screen
                // opens in a logged-out state.
                DaoSharedPreferences.getInstance().setCurrentTokenCode("");
                DaoSharedPreferences.getInstance().setRongCloudToken("");
                DaoSharedPreferences.getInstance().setIsLogin(false);
                RongIMClient.getInstance().logout();

                //清空私聊和群聊的会话内容
                RongIMClient.getInstance().clearConversations(new RongIMClient.ResultCallback() {
                                                                  @Override
                                                                  public void onSuccess(Object o) {
                                                                      Log.e("LLJ", "退出登录，清空聊天记录成功");
                                                                  }

                                                                  @Override
                                                                  public void onError(RongIMClient.ErrorCode errorCode) {
                                                                      Log.e("LLJ", "退出登录，清空聊天记录失败");
                                                                  }
                                                              }
                        , Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);


                Intent mIntent = new Intent();
                mIntent.setClass(ForceExitActivity.this, LoginActivity.class);
                // The login screen is opened in a new task, and existing activities in that
                // task are cleared here.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                mAlarmDialog.dismiss();
                ForceExitActivity.this.finish();
            }
        });
        mAlarmDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog and finishes without clearing tokens or opening login; the key
        // event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mAlarmDialog.dismiss();
            ForceExitActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

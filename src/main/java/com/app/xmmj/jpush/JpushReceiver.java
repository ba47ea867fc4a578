/*
 * Handles JPush broadcasts. Registration, custom-message, rich-push and connection events are only
 * logged. For notification-received and notification-opened broadcasts, it reads the JSON "extra"
 * string, takes its integer "type" through getType, and routes on that code. Most routes first
 * call isAppAlive: if this app has a running task, a specific push screen is started, or
 * JpushUtil.jumpByJpushCode is called through startNewTask. Otherwise the package's launch intent
 * is started with "extra:jpush_code" and related extras, so the launcher can route later. Payloads
 * are mapped to beans with Gson through parse, and getJpushContent supplies the alert text. No
 * state is kept between broadcasts.
 */
package com.app.xmmj.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.app.xmmj.activity.CommunicationContactsActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.activity.NewFriendPushActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.AttendanceJpushBean;
import com.app.xmmj.fragment.CommunicationFragment;
import com.app.xmmj.oa.activity.OAApprovePushActivity;
import com.app.xmmj.oa.activity.OAAttendancePushActivity;
import com.app.xmmj.oa.activity.OACameraPolicePushActivity;
import com.app.xmmj.oa.activity.OANewApplyPushActivity;
import com.app.xmmj.oa.bean.CameraPushBean;
import com.app.xmmj.oa.fragment.MyMasterIndexFragment;
import com.app.xmmj.oa.hr.activity.MineResumeIndexActivity;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JpushReceiver extends BroadcastReceiver {
    /**
     * Log tag for every Log call in this class except the two raw dumps of the extra string, which
     * use "---".
     */
    private static final String TAG = "JpushReceiver";

    /**
     * Dispatches on the intent action. Each notification branch reads the extra JSON again and
     * decides on its own from the "type" code, so the received and opened paths can route the same
     * code differently.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // printBundle runs on every broadcast before any action check, so each branch expects the
        // extras bundle to be present.
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // Only logs the registration id; nothing is stored or sent on.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // The notification id is read only for logging and takes no part in routing.
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            // The extra is a JSON string carried by the notification. It is passed both to getType
            // and to the bean parsers below.
            String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            Log.e("---", String.valueOf(extra));
            // getType returns -1 when the extra is missing, empty, or has no int-like "type". The
            // code -1 matches no branch and falls to the final startNewTask call.
            int code = getType(extra);
            // Codes 900 and 901 get no screen of their own here. When the app is alive, JpushUtil
            // picks the screen from the code.
            if(code==900 || code==901 ){
                startNewTask(context, code);
            }else if(code==800){
                // Taken from "unread_count", or -1 when absent. Only the alive branch below passes
                // it on.
                int unread = getUnread(extra);
                // FLAG_ACTIVITY_NEW_TASK is needed on every start in this class because the
                // context is a receiver context, not an activity.
                if (isAppAlive(context)) {
                    //拿出通知内容
                    String content = getJpushContent(bundle);
                    AttendanceJpushBean approvebean=getAttendanceJpushBean(extra);
                    Intent intentjump=new Intent(context, NewFriendPushActivity.class);
                    intentjump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentjump.putExtra("unread",unread);
                    intentjump.putExtra("content",content);
                    context.startActivity(intentjump);

                } else {
                    String content = getJpushContent(bundle);

                    // The package's own launch intent. Combining NEW_TASK with
                    // RESET_TASK_IF_NEEDED brings the app's task forward from its root. Only the
                    // code travels with it for this case.
                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    launch.putExtra("extra:jpush_code", code);
                    context.startActivity(launch);
                }

            }else if(code==1100){
                if (isAppAlive(context)) {

                    String content = getJpushContent(bundle);
                    AttendanceJpushBean approvebean=getAttendanceJpushBean(extra);
                    Intent intentjump=new Intent(context, OAAttendancePushActivity.class);
                    intentjump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentjump.putExtra("AttendanceJpushBean",approvebean);
                    intentjump.putExtra("content",content);
                    context.startActivity(intentjump);

                } else {
                    String content = getJpushContent(bundle);
                    AttendanceJpushBean approvalbean = getAttendanceJpushBean(extra);

                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    launch.putExtra("extra:jpush_code", code);
                    // Flat company fields go on the launch intent instead of the bean, matching
                    // what the opened-notification branch sends to MainActivity.
                    launch.putExtra("extra:jpush_companytype",approvalbean.getCompanytype());
                    launch.putExtra("extra:jpush_companyid",approvalbean.getCompany_id());
                    context.startActivity(launch);
                }
            }else if(code==1200){
                if (isAppAlive(context)) {
                    String content = getJpushContent(bundle);
                    CameraPushBean bean=getCameraPushBean(extra,content);
                    Intent intentjump=new Intent(context, OACameraPolicePushActivity.class);
                    intentjump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentjump.putExtra("CameraPushBean",bean);
                    context.startActivity(intentjump);

                } else {
                    String content = getJpushContent(bundle);
                    CameraPushBean bean=getCameraPushBean(extra,content);
                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    launch.putExtra("extra:jpush_code", code);
                    launch.putExtra("extra:jpush_object_content",bean);
                    context.startActivity(launch);
                }
            }else if(code==444 || code==415 || code==403 || code==424 || code==910){
                AttendanceJpushBean approvebean=getAttendanceJpushBean(extra);
                String content = getJpushContent(bundle);
                // control_type "1" or "3" overrides the parsed companytype, so a payload with
                // control_type "3" reaches the screen with companytype 3. Any other value leaves
                // Gson's companytype unchanged.
                if (approvebean.getControl_type().equals("1")) {
                    approvebean.setCompanytype(1);
                } else if (approvebean.getControl_type().equals("3")) {
                    approvebean.setCompanytype(3);
                }
                if (isAppAlive(context)) {
                    // 444, 403 and 424 open the approval screen. The remaining codes, 415 and 910,
                    // open the new-application screen.
                    if(code==444 || code==403 || code==424){
                        Intent intentjump=new Intent(context, OAApprovePushActivity.class);
                        intentjump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentjump.putExtra("approvebean",approvebean);
                        intentjump.putExtra("content",content);
                        context.startActivity(intentjump);
                    }else {
                        Intent intentjump=new Intent(context, OANewApplyPushActivity.class);
                        intentjump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentjump.putExtra("approvebean",approvebean);
                        intentjump.putExtra("content",content);
                        context.startActivity(intentjump);
                    }


                } else {

                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    launch.putExtra("extra:jpush_code", code);
                    launch.putExtra("extra:jpush_companytype",approvebean.getCompanytype());
                    launch.putExtra("extra:jpush_companyid",approvebean.getCompany_id());
                    context.startActivity(launch);
                }
            }else{
                startNewTask(context, code);
            }

        }  else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            Log.e("---", String.valueOf(extra));
            int code = getType(extra);
            // Message notification: opens the communication area of MainActivity.
            if(code==800){
                //点击通知，启动MainActivity
                int unread = getUnread(extra);
                // When MainActivity is in front, it switches to view 2. It then starts
                // CommunicationContactsActivity once for each CommunicationFragment the fragment
                // manager holds.
                if (App.getCurrentRunningActivity() instanceof MainActivity) {
                    CommunicationFragment fragment=new CommunicationFragment();
                    ((MainActivity) App.getCurrentRunningActivity()).getSupportFragmentManager().beginTransaction().show(fragment);
                    ((MainActivity) App.getCurrentRunningActivity()).replaceView(2);
                    List<Fragment> mFragments =((MainActivity) App.getCurrentRunningActivity()).getSupportFragmentManager().getFragments();
                    for (Fragment m: mFragments) {
                        if (m instanceof CommunicationFragment) {
                            Intent intenta=new Intent(context, CommunicationContactsActivity.class);
                            intenta.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intenta);
                        }
                    }
                } else {
                    // When MainActivity is not in front, MainActivity is started directly, not the
                    // launch intent. The unread count goes under "extra:jpush_unread_count".
                    Intent initintent = new Intent(context, MainActivity.class);
                    initintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    initintent.putExtra("extra:jpush_code", code);
                    initintent.putExtra("extra:jpush_unread_count", unread);
                    context.startActivity(initintent);
                }
            }else if(code==1100){
                // The bean is parsed before the foreground check because both routes need its
                // company fields.
                AttendanceJpushBean approvebean = getAttendanceJpushBean(extra);
                //点击通知，启动MainActivity
                if (App.getCurrentRunningActivity() instanceof MainActivity) {
                    ((MainActivity) App.getCurrentRunningActivity()).replaceView(4);
                    ((MyMasterIndexFragment) ((MainActivity) App.getCurrentRunningActivity()).getmFragment()).notifydata(approvebean.getCompanytype(),approvebean.getCompany_id()+"");
                }else{
                    //如果后台，则走这里
                    Intent initintent = new Intent(context, MainActivity.class);
                    // Same extras as the launch-intent path of the received branch, so
                    // MainActivity can read one set of keys.
                    initintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    initintent.putExtra("extra:jpush_code", code);
                    initintent.putExtra("extra:jpush_companytype", approvebean.getCompanytype());
                    initintent.putExtra("extra:jpush_companyid", approvebean.getCompany_id());
                    context.startActivity(initintent);
                }
            }else if(code==444
                    || code==403
                    || code==424
                    ||code==400
                    || code==401
                    || code==402
                    || code==403
                    || code==404
                    ||code==405
                    || code==406
                    || code==407
                    ||code==408
                    || code==409
                    || code==410
                    || code==412
                    ||code==413 || code==414 || code==420
                    ||code==421 || code==422 || code==430){


                // Same control_type override as the received branch, applied before the company
                // values are handed on.
                AttendanceJpushBean approvebean=getAttendanceJpushBean(extra);
                if (approvebean.getControl_type().equals("1")) {
                    approvebean.setCompanytype(1);
                } else if (approvebean.getControl_type().equals("3")) {
                    approvebean.setCompanytype(3);
                }
                //点击通知，启动MainActivity
                if (App.getCurrentRunningActivity() instanceof MainActivity) {
                    ((MainActivity) App.getCurrentRunningActivity()).replaceView(4);
                    ((MyMasterIndexFragment) ((MainActivity) App.getCurrentRunningActivity()).getmFragment()).notifydata(approvebean.getCompanytype(),approvebean.getCompany_id()+"");
                }else{
                    //如果后台，则走这里
                    Intent initintent = new Intent(context, MainActivity.class);
                    // Starts MainActivity with the code and company fields when it is not the
                    // current activity.
                    initintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    initintent.putExtra("extra:jpush_code", code);
                    initintent.putExtra("extra:jpush_companytype", approvebean.getCompanytype());
                    initintent.putExtra("extra:jpush_companyid", approvebean.getCompany_id());
                    context.startActivity(initintent);
                }
            }else if(code==431){

                // Code 431 opens the resume screen with no payload data.
                Intent intentjump=new Intent(context, MineResumeIndexActivity.class);
                intentjump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentjump);
            }else if(code==415 || code==910){
                AttendanceJpushBean approvebean=getAttendanceJpushBean(extra);
                String content = getJpushContent(bundle);
                if (approvebean.getControl_type().equals("1")) {
                    approvebean.setCompanytype(1);
                } else if (approvebean.getControl_type().equals("3")) {
                    approvebean.setCompanytype(3);
                }
                // Alive: the new-application screen gets the adjusted bean and the alert text.
                if (isAppAlive(context)) {
                        Intent intentjump=new Intent(context, OANewApplyPushActivity.class);
                        intentjump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentjump.putExtra("approvebean",approvebean);
                        intentjump.putExtra("content",content);
                        context.startActivity(intentjump);
                } else {

                    // Not alive: the launch intent carries the code and the company fields in
                    // place of the bean.
                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    launch.putExtra("extra:jpush_code", code);
                    launch.putExtra("extra:jpush_companytype",approvebean.getCompanytype());
                    launch.putExtra("extra:jpush_companyid",approvebean.getCompany_id());
                    context.startActivity(launch);
                }
            }else if(code==1200){
                // Camera push on tap is handled the same way as on receipt.
                if (isAppAlive(context)) {
                    String content = getJpushContent(bundle);
                    CameraPushBean bean=getCameraPushBean(extra,content);
                    Intent intentjump=new Intent(context, OACameraPolicePushActivity.class);
                    intentjump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentjump.putExtra("CameraPushBean",bean);
                    context.startActivity(intentjump);

                } else {
                    String content = getJpushContent(bundle);
                    CameraPushBean bean=getCameraPushBean(extra,content);
                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    launch.putExtra("extra:jpush_code", code);
                    launch.putExtra("extra:jpush_object_content",bean);
                    context.startActivity(launch);
                }
            }else{
                startNewTask(context, code);
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            // Rich-push callbacks are only logged.
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the broadcast carries no connection flag.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            // Any other JPush action is logged and ignored.
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 获取JPush的内容
     */
    private static String getJpushContent(Bundle bundle){
        // Starts as "", so a bundle with no alert key returns an empty string rather than null.
        String content = "";
        // Scans the keys for EXTRA_ALERT and stops at the first match. The result is the
        // notification's alert text, used as "content" by the screens above.
        Iterator it =  bundle.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if(key.equals(JPushInterface.EXTRA_ALERT)){
                content = bundle.getString(key);
                break;
            }else {
                continue;
            }
        }
        return content;
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id and connection flag are read with typed getters so their values
            // print correctly. All other keys are read as strings.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string is skipped with an info log and adds nothing to the
                // output.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                // Each top-level JSON field gets its own line. For example,
                // {"type":800,"unread_count":3} yields entries ending "[type - 800]" and
                // "[unread_count - 3]".
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure is logged, and the loop still prints the remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
    /**
     * Generic Gson mapping shared by both bean builders. A new Gson instance is made on each call.
     */
    private <T> T parse(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * Reads the routing code from the "type" field of the extra JSON.
     */
    private int getType(String extra) {

        // A null or empty extra yields -1 without attempting a parse.
        if (extra == null || "".equals(extra)) {
            return -1;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                // org.json getInt also accepts numeric strings, so {"type":"1100"} gives 1100. A
                // missing or non-numeric field throws and ends at -1.
                return jsonObject.getInt("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Maps the whole extra JSON onto AttendanceJpushBean by field name, with no validation of the
     * result.
     */
    private AttendanceJpushBean getAttendanceJpushBean(String extra) {

       AttendanceJpushBean approvalbean = parse(extra, AttendanceJpushBean.class);
       return approvalbean;

    }
    /**
     * Combines the extra JSON fields with the alert text, which is stored as msgcontent on the
     * bean.
     */
    private CameraPushBean getCameraPushBean(String extra,String msgcontent) {

        CameraPushBean approvalbean = parse(extra, CameraPushBean.class);
        approvalbean.setMsgcontent(msgcontent);
        return approvalbean;

    }
    /**
     * Same parsing rules as getType, applied to "unread_count"; returns -1 on a missing, empty or
     * unparsable extra.
     */
    private int getUnread(String extra) {
        if (extra == null || "".equals(extra)) {
            return -1;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                return jsonObject.getInt("unread_count");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
    /**
     * Shared fallback. When alive, JpushUtil maps the code to a screen. Otherwise the launch
     * intent carries only the code for the launcher to act on.
     */
    private void startNewTask(Context context, int code) {
        if (isAppAlive(context)) {
            JpushUtil.jumpByJpushCode(context,code);
        } else {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launch.putExtra("extra:jpush_code", code);
            context.startActivity(launch);
        }
    }
    /**
     * Reports whether this app currently has a task: asks the system for up to 200 running tasks.
     */
    private boolean isAppAlive(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(200);

        for (ActivityManager.RunningTaskInfo info : list) {
            // Both the top and the base activity must belong to this package. A task with only one
            // of them from this app does not count.
            if (info.topActivity.getPackageName().equals(context.getPackageName()) && info.baseActivity.getPackageName().equals(context.getPackageName())) {

                return true;
            }
        }
        return false;
    }
}

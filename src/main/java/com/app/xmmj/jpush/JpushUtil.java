/*
 * Wraps the JPush SDK for the app. It registers the device alias through a callback that logs the
 * outcome and retries on one error code. It builds the notification style under builder id 1 and
 * saves the sound and vibrate choices in the "jpush_state" preferences, which the two getters read
 * back. It also forwards lifecycle calls and turns a numeric push code into a screen. Every method
 * is static and the class keeps no fields, so the only shared state is that preferences file and
 * the SDK's builder slot 1, which both style methods overwrite.
 */
package com.app.xmmj.jpush;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.city.activity.CityMessageBoxNewsMessageActivity;
import com.app.xmmj.city.activity.CityMessageBoxOrderMessageActivity;
import com.app.xmmj.city.activity.CityMessageBoxShopMessageActivity;
import com.app.xmmj.city.activity.CityMessageBoxUserMessageActivity;
import com.app.xmmj.fragment.CommunicationFragment;
import com.app.xmmj.fragment.CommunicationMomentsFragment;
import com.app.xmmj.oa.fragment.MyMasterIndexFragment;

import java.util.Set;

public class JpushUtil {

    /**
     * Runs the full setAlias path with an empty alias rather than a separate SDK call, so
     * initialisation, the result callback and resumePush all happen here too.
     */
    public static void cleanAlias(Context context) {
        setAlias(context, "");
    }

    public static void setAlias(final Context context, final String alias) {
        // A null alias or context returns before JPushInterface.init, so nothing is registered and
        // push is not resumed.
        if (alias == null || context == null) {
            return;
        }

        // Init is called on every alias change, not once, and always before setAliasAndTags in the
        // same call.
        JPushInterface.init(context);

        // The result arrives later through this callback. getClass() inside it names the anonymous
        // callback class, so log entries carry that tag rather than JpushUtil.
        TagAliasCallback callBack = new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                String logs;
                switch (code) {
                    // Code 0 is the only result treated as success, and it is only logged.
                    case 0:
                        logs = "Set tag and alias success, alias = " + alias
                                + "; tags = " + tags;
                        LogUtil.info(getClass(), logs);
                        break;
                    // Each time code 6002 comes back, another thread is started, so a retry
                    // follows once a second for as long as the SDK keeps reporting that code.
                    case 6002:
                        // 设置失败时，一秒后重试
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    sleep(1000);
                                    // Retries with the alias the callback received, which shadows
                                    // the outer parameter. The retry runs the whole setAlias again
                                    // from the background thread, including init and resumePush.
                                    setAlias(context, alias);
                                    LogUtil.info(getClass(), "reset");
                                } catch (InterruptedException e) {
                                    // An interrupt during the sleep skips the retry entirely; only
                                    // the message is logged.
                                    LogUtil.error(getClass(), e.getMessage());
                                }
                            }
                        }.start();
                        break;
                    // Any other code is logged at info level and is not retried.
                    default:
                        logs = "Failed with errorCode = " + code + " alias = "
                                + alias + "; tags = " + tags;
                        LogUtil.info(getClass(), logs);
                }
            }
        };
        // Tags are passed as null, so this call only sets the alias.
        JPushInterface.setAliasAndTags(context, alias, null, callBack);

        // resumePush runs right after the request is handed to the SDK, before the callback has
        // reported whether the alias was set.
        JPushInterface.resumePush(context);
    }

    /**
     * Thin pass-throughs to the SDK lifecycle hooks, with no logic of their own.
     */
    public static void onResume(Context mContext) {
        JPushInterface.onResume(mContext);
    }

    public static void onPause(Context mContext) {
        JPushInterface.onPause(mContext);
    }

    /**
     * Saves the two flags first, so getJpushSound and getJpushVibrate reflect the new choice as
     * soon as this method has run.
     */
    public static void setNotificationStyle(Context mContext, final boolean isSound, final boolean isVibrate) {
        saveJpushVoice(mContext, isSound, isVibrate);

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(mContext);
        builder.statusBarDrawable = R.drawable.icon_launch;

        // The four branches map the two flags to a Notification defaults bitmask, and lights are
        // included in every case. For example, isSound=true with isVibrate=false gives
        // DEFAULT_SOUND | DEFAULT_LIGHTS, and false with false gives DEFAULT_LIGHTS alone.
        if (isSound && isVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                    | Notification.DEFAULT_LIGHTS;
        } else if (isSound && !isVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        } else if (!isSound && isVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        } else {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        }

        // Registered under builder id 1, the same id setCustomNotificationStyle uses, so whichever
        // of the two ran last decides how notifications using id 1 look.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    public static void setCustomNotificationStyle(Context mContext, final boolean isSound, final boolean isVibrate) {
        saveJpushVoice(mContext, isSound, isVibrate);

        // Inflates customer_notification_jpush and names the views for the image, title and
        // content, so that layout has to contain all three ids.
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(mContext,
                R.layout.customer_notification_jpush, R.id.notification_image,
                R.id.notification_title, R.id.notification_content);
        // Uses a different status bar icon from the basic style. The sound and vibrate mapping
        // below is the same as in setNotificationStyle.
        builder.statusBarDrawable = R.drawable.com_default_head_ic;
        if (isSound && isVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                    | Notification.DEFAULT_LIGHTS;
        } else if (isSound && !isVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        } else if (!isSound && isVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        } else {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        }

        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * The Boolean parameters are auto-boxed from the callers' primitives and unboxed again by
     * putBoolean.
     */
    private static void saveJpushVoice(Context mContext, Boolean isSound, Boolean isVibrate) {
        SharedPreferences sp = mContext.getSharedPreferences("jpush_state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isSound", isSound);
        editor.putBoolean("isVibrate", isVibrate);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    /**
     * Both getters default to true when nothing has been saved yet, so before any style call they
     * report sound and vibrate as on.
     */
    public static boolean getJpushSound(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("jpush_state", Context.MODE_PRIVATE);
        return sp.getBoolean("isSound", true);
    }

    public static boolean getJpushVibrate(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("jpush_state", Context.MODE_PRIVATE);
        return sp.getBoolean("isVibrate", true);
    }

    /**
     * Opens the screen for a push code. Each launch from context uses FLAG_ACTIVITY_NEW_TASK,
     * which Android requires when context is not an Activity. Codes with no case, and the codes
     * that return early, start nothing.
     */
    public static void jumpByJpushCode(Context context, int code) {
        switch (code) {
            case 100://订单接受消息
            case 101:
            case 160:
            case 161:
            case 250:
            case 251:
            case 200:
            case 220:
            case 240:
            case 130://拼单审核 审核成功 即 拼单在卖中
            case 140://拼单审核 审核失败
            case 270:
            case 260:
                // Every code in this group opens the order message box.
                Intent intentToIwantOrderBox = new Intent(context, CityMessageBoxOrderMessageActivity.class);
                intentToIwantOrderBox.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentToIwantOrderBox);
                break;
            case 300:
            case 310:
            case 602:
                // Codes 300, 310 and 602 open the shop message box.
                Intent intentShopOrderBox = new Intent(context, CityMessageBoxShopMessageActivity.class);
                intentShopOrderBox.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentShopOrderBox);
                break;
            case 410://店铺审核消息 审核失败
            case 402://商品正式退押金
            case 401:
            case 409://店铺租金逾期需知
            case 408:
            case 407://商品下架
            case 400://商品审核成功
            case 403:
            case 405:
            case 406://商品停租 等待退押金
            case 404:
            case 413://物流退货平台确认
            case 414://物流退货退回押金
            case 412://退货审核失败
                // These store and goods codes return without opening any screen.
                return;
            case 411://自由消息盒子
                // Opens the same user message box as codes 603 to 606 below.
                Intent intentUserMessageBox = new Intent(context, CityMessageBoxUserMessageActivity.class);
                intentUserMessageBox.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentUserMessageBox);
                break;
            case 420:
            case 422:
            case 421:
                // These three codes also end without any navigation.
                return;
            case 600://新品介绍
            case 601:
                Intent intentToCityMessageBoxNewsMessageActivity = new Intent(context, CityMessageBoxNewsMessageActivity
                        .class);
                intentToCityMessageBoxNewsMessageActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentToCityMessageBoxNewsMessageActivity);
                break;
            case 603:
            case 604://游戏 活动
            case 605://其他
            case 606:
                Intent intentToCityMessageBoxUserMessageActivity = new Intent(context, CityMessageBoxUserMessageActivity
                        .class);
                intentToCityMessageBoxUserMessageActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentToCityMessageBoxUserMessageActivity);
                break;
            case 700://新的评论 点赞
                // The running MainActivity is switched in place only when it is the activity in
                // front. It is fetched again from App for each use.
                if (App.getCurrentRunningActivity() instanceof MainActivity) {
                	((MainActivity) App.getCurrentRunningActivity()).replaceView(6);
                	((MainActivity) App.getCurrentRunningActivity()).getSupportFragmentManager().beginTransaction()
                    .show(new CommunicationFragment());
                	// Every attached CommunicationMomentsFragment gets refreshFragment, after
                	// replaceView(6) has switched the view.
                	for (Fragment fragment:((MainActivity) App.getCurrentRunningActivity()).getSupportFragmentManager().getFragments()) {
            			if (fragment instanceof CommunicationMomentsFragment) {
            				((CommunicationMomentsFragment) fragment).refreshFragment();
            			}
            		}
                }else{
                	 // Otherwise MainActivity is started, carrying the code under
                	 // extra:jpush_code.
                	 Intent intentToIwWant = new Intent(context, MainActivity.class);
                     intentToIwWant.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     intentToIwWant.putExtra("extra:jpush_code", code);
                     context.startActivity(intentToIwWant);
                }
                break;
            case 900:
            case 901:
                // Codes 900 and 901 take the same path as 910: replaceView(4) in a running
                // MainActivity, or else a fresh launch carrying the code.
                if (App.getCurrentRunningActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) App.getCurrentRunningActivity();
                    mainActivity.replaceView(4);
                    //要在切换fragment后再设置
                    for (Fragment fragment : mainActivity.getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof MyMasterIndexFragment) {
                            ((MyMasterIndexFragment) fragment).setrefresh();
                        }
                    }
                }else{
                	 Intent intentToIwWant = new Intent(context, MainActivity.class);
                     intentToIwWant.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     intentToIwWant.putExtra("extra:jpush_code", code);
                     context.startActivity(intentToIwWant);
                }
                break;
            // When MainActivity is in front, this switches to view 4 and refreshes the attached
            // master fragment. In every other case it launches MainActivity carrying the code.
            case 910:
                if (App.getCurrentRunningActivity() instanceof MainActivity) {
                	MainActivity mainActivity = (MainActivity) App.getCurrentRunningActivity();
                	mainActivity.replaceView(4);
                	//要在切换fragment后再设置
                	for (Fragment fragment : mainActivity.getSupportFragmentManager().getFragments()) {
                		if (fragment instanceof MyMasterIndexFragment) {
                			((MyMasterIndexFragment) fragment).setrefresh();
                		}
                	}
                	
                }else if (App.getCurrentRunningActivity() instanceof MainActivity) {
                	MainActivity mainactivity=((MainActivity)context);
                	mainactivity.toreplacemaster();
                	for (Fragment fragment:mainactivity.getSupportFragmentManager().getFragments()) {
                		if (fragment instanceof MyMasterIndexFragment) {
                			((MyMasterIndexFragment) fragment).setrefresh();
                		}
                	}
                }else{
                	 Intent intentToIwWant = new Intent(context, MainActivity.class);
                     intentToIwWant.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     intentToIwWant.putExtra("extra:jpush_code", code);
                     intentToIwWant.putExtra("extra:jpush_code", code);
                     context.startActivity(intentToIwWant);
                }
                break;           
        }
    }
}

/*
 * Base activity that joins the BaseApplication activity list in onCreate and leaves it in both
 * finish() and onDestroy(). Any setContentView overload runs init(), which picks up the optional
 * shared progress views and then hands control to the subclass. The one receiver drives the
 * progress views through showLoadingProgressDialog and dismissProgressDialog, closes the page, or
 * passes other types to onReceiveBroadcast. isReceiverRegistered links registration in init() to
 * unregistration in onDestroy().
 */
package com.app.library.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.R;

/**
 * activity基类，与BaseFragmentActivity相同的流程：setContentView后依次调用findView()、initialize()，
 * 并接收本应用的".broadcast"广播。
 */
public abstract class BaseActivity extends Activity {

    /**
     * Passed as classTag to the subclass onCreate hook.
     */
    private static final String BASE_TAG = "BaseActivity";

    /**
     * Set only in init(), so it stays null until the subclass calls setContentView.
     */
    protected Activity mContext;

    /**
     * Null when the layout has no base_progress_iv; it is still handed to BaseUtils as found.
     */
    private ImageView mProgressImage;
    /**
     * Null when the layout has no base_progress_bar, which the show and dismiss methods check.
     */
    private View mProgressBar;

    /**
     * Keeps a second setContentView from registering twice, and keeps onDestroy from unregistering
     * a receiver that was never registered.
     */
    private boolean isReceiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 应用的Application类须继承BaseApplication，activity在finish()或onDestroy()中移除
        BaseApplication application = (BaseApplication) getApplication();
        // Added before the subclass hook runs, so a subclass that finishes during onCreate is
        // still removed by finish().
        application.pushActivity(this);

        // The subclass is expected to call setContentView here; without it init() never runs, so
        // findView, initialize and the receiver are all skipped.
        onCreate(savedInstanceState, BASE_TAG);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super so findViewById sees the new layout; each call repeats findView and
        // initialize.
        init();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        init();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        init();
    }

    /**
     * 初始化当前activity
     */
    private void init() {
        mContext = this;
        mProgressBar = findViewById(R.id.base_progress_bar);
        mProgressImage = (ImageView) findViewById(R.id.base_progress_iv);
        // Registered before the subclass hooks, so a broadcast handled while they run already
        // reaches the progress views found above.
        registerReceiver();
        findView();
        initialize();
    }

    /**
     * 注册广播，只注册一次
     */
    private void registerReceiver() {
        if (isReceiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        // The action carries the package name, so each app that uses this base class listens on
        // its own action.
        filter.addAction(getPackageName() + ".broadcast");
        // From Android 13, RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // 低版本只接收持有本应用签名权限的发送方的广播
            registerReceiver(broadcastReceiver, filter,
                    getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        isReceiverRegistered = true;
    }

    /**
     * "intent"为36864时按"state"显示或隐藏加载进度，36866时关闭页面，其他交给onReceiveBroadcast
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any intent whose action is not this app's broadcast action.
            if (!(getPackageName() + ".broadcast").equals(intent.getAction())) {
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // Bundle.getInt gives 0 when "intent" is absent, so such a broadcast reaches
            // onReceiveBroadcast(0).
            int type = bundle.getInt("intent");
            switch (type) {
                case 36864:
                    // A missing "state" reads as false and hides the progress.
                    if (bundle.getBoolean("state")) {
                        // 开始动画效果
                        showLoadingProgressDialog();
                    } else {
                        // 结束动画
                        dismissProgressDialog();
                    }
                    break;
                case 36866:
                    // finish() also removes this activity from the application list.
                    finish();
                    break;
                default:
                    onReceiveBroadcast(type);
                    break;
            }
        }
    };

    /**
     * 显示加载进度条
     */
    protected void showLoadingProgressDialog() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        BaseUtils.showProgressAnimation(this, mProgressImage);
    }

    /**
     * The context argument is ignored; it behaves like the no-argument form.
     */
    protected void showLoadingProgressDialog(Context context) {
        showLoadingProgressDialog();
    }

    protected void dismissProgressDialog() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
        BaseUtils.dismissProgressAnimation(mProgressImage);
    }

    /**
     * The context argument is ignored, as in the show overload.
     */
    protected void dismissProgressDialog(Context context) {
        dismissProgressDialog();
    }

    /**
     * 处理基类未处理的广播类型，默认不做处理
     */
    protected void onReceiveBroadcast(int type) {

    }

    protected abstract void onCreate(Bundle savedInstanceState, String classTag);

    /**
     * 初始化控件资源
     */
    protected abstract void findView();

    /**
     * 初始化
     */
    protected abstract void initialize();

    protected void requestExit() {
        BaseUtils.requestExit(this);
    }

    /**
     * An int overload next to Context.sendBroadcast(Intent); the type goes through BaseUtils.
     */
    protected void sendBroadcast(int type) {
        BaseUtils.sendBroadcast(this, type);
    }

    @Override
    public void finish() {
        BaseApplication application = (BaseApplication) getApplication();
        // Removal also happens in onDestroy, so an activity the system destroys without finish()
        // still leaves the list.
        application.removeActivity(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication application = (BaseApplication) getApplication();
        application.removeActivity(this);
        // The flag is reset so a later onDestroy call does not unregister again.
        if (isReceiverRegistered) {
            unregisterReceiver(broadcastReceiver);
            isReceiverRegistered = false;
        }
    }

    /**
     * 启动下一个activity
     */
    public void startIntent(Class<?> cls) {
        // A null bundle starts the activity with no extras.
        startIntent(cls, null);
    }

    /**
     * 启动下一个activity，bundle不为null时带上
     */
    public void startIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 启动下一个activity并等待结果
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The View parameter fits a layout onClick handler; the view itself is not used.
     */
    public void actionFinish(View view) {
        finish();
    }
}

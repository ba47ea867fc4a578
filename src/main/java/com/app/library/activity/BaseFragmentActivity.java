/*
 * Abstract base activity that adds itself to the application's activity stack and then hands
 * creation to a subclass hook. When a setContentView overload runs init, it looks up the shared
 * progress views, registers a receiver for an app-scoped broadcast, and then calls the subclass's
 * findView and initialize in that order. The receiver turns one broadcast code into showing or
 * hiding progress, another into finish(), and passes any other code to onReceiveBroadcast.
 * Subscriptions collected through addSubscription are unsubscribed, and the receiver is
 * unregistered, in onDestroy, which also removes the activity from the stack.
 */
package com.app.library.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.R;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class BaseFragmentActivity extends FragmentActivity {

    public static final String BASE_TAG = "BaseActivity";

    /**
     * Set only in init, so it stays null until a setContentView overload that runs init has been
     * called.
     */
    protected FragmentActivity mContext;

    /**
     * Created lazily by the first showNotTouchDialog and reused after that.
     */
    private Dialog mDialog;
    private ImageView mProgressImage;
    /**
     * Looked up by fixed IDs in init; either is null when the layout lacks that ID, and the show
     * and dismiss overloads receive that null.
     */
    private View mProgressBar;

    /**
     * Null until the first addSubscription; onDestroy checks for that.
     */
    private List<Subscription> subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("devlog",getClass().getName()+"---"+getClass().getSimpleName());

        // getApplication() is cast to BaseApplication, so the app's application class must extend
        // it or this throws ClassCastException. The activity is pushed here and removed in
        // finish() or onDestroy().
        BaseApplication application = (BaseApplication) getApplication();
        application.pushActivity(this);

        // Runs after the push, so the subclass hook sees the activity already registered; findView
        // and initialize run only later, from a setContentView overload.
        onCreate(savedInstanceState, BASE_TAG);

    }

    /**
     * 设置同一控件组的点击事件
     * @param onClickListener
     * @param views
     */
    public void setViewsOnClick(View.OnClickListener onClickListener,View...views){
        // The same listener goes to every view; an empty argument list does nothing.
        for (View view : views) {
            view.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // init runs after super so findViewById searches the inflated layout.
        init();
    }

    public void setContentView(int layoutResID, boolean isInitActivity) {
        super.setContentView(layoutResID);
        // Passing false skips the receiver, findView and initialize, and leaves mContext unset.
        if (isInitActivity) {
            init();
        }

    }

    public void setContentView(View view) {
        super.setContentView(view);
        init();
    }

    public void setContentView(View view, boolean isInitActivity) {
        super.setContentView(view);
        if (isInitActivity) {
            init();
        }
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
        // findView runs before initialize, so initialize can use the views found there.
        mContext = this;
        mProgressBar = findViewById(R.id.base_progress_bar);
        mProgressImage = (ImageView) findViewById(R.id.base_progress_iv);
        registerReceiver();
        findView();
        initialize();
    }

    /**
     * 注册广播
     */
    protected void registerReceiver() {
        try {
            // The action is the package name plus ".broadcast", for example
            // com.app.demo.broadcast.
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            // 注册广播
            IntentFilter filter = new IntentFilter();
            filter.addAction(info.packageName + ".broadcast");
            // From Tiramisu on, a dynamically registered receiver must declare whether it is
            // exported. Here it is registered as not exported, so only broadcasts from this app
            // reach it. Before Tiramisu, the sender must hold the app's own signature permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(broadcastReceiver, filter,
                        info.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        } catch (Exception e) {
            // Any failure is only logged and leaves the activity without a receiver; onDestroy's
            // unregister then throws and that is logged too.
            Log.e(BASE_TAG, e.getMessage());
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PackageInfo info;
            try {
                info = getPackageManager().getPackageInfo(getPackageName(), 0);
                // The action is compared again, so an intent with any other action is ignored.
                if ((info.packageName + ".broadcast").equals(
                        intent.getAction())) {
                    Bundle bundle = intent.getExtras();
                    // A broadcast without extras is dropped.
                    if (bundle == null) {
                        return;
                    }
                    // getInt returns 0 when the "intent" key is missing, so such a broadcast falls
                    // to default and reaches onReceiveBroadcast(0).
                    switch (bundle
                            .getInt("intent")) {
                        case 36864:
                            // A missing "state" reads as false and hides the progress views.
                            boolean isAnimational = bundle.getBoolean("state");
                            if (isAnimational) {
                                // 开始动画效果
                                showLoadingProgressDialog();
                            } else {
                                // 结束动画
                                dismissProgressDialog();
                            }
                            break;
                        case 36866:
                            finish();
                            break;
                        default:
                            // The same code is read again and boxed before it is handed to the
                            // subclass hook.
                            Integer type = bundle
                                    .getInt("intent");
                            if (type != null) {
                                onReceiveBroadcast(type);
                            }
                            break;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(BASE_TAG, e.getMessage());
            }
        }
    };

    /**
     * Holds the last intent built by startIntent or startActivityForResult; each call overwrites
     * it.
     */
    private Intent mIntent = null;

    /**
     * 显示不可触摸的上传提示Dialog
     */
    public void showNotTouchDialog() {
        // The dialog is built once with a fixed upload message, and show is skipped while it is
        // visible, so repeated calls never stack dialogs.
        if (mDialog == null) {
            mDialog = DialogUtil.createCannotTouchDialog(this, "正在上传，请稍后...");
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 关闭提示Dialog
     */
    public void dismissNotTouchDialog() {
        // Does nothing before the first show or while the dialog is hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 显示加载进度条
     */
    protected void showLoadingProgressDialog() {
        // Overloads are chosen by declared type: mProgressBar goes to the View version and
        // mProgressImage to the ImageView version.
        showLoadingProgressDialog(mProgressBar);
        showLoadingProgressDialog(mProgressImage);
    }


    protected void showLoadingProgressDialog(View progressBar){
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void showLoadingProgressDialog(ImageView progressImage){
        // The ImageView is passed on as is, even when it is null.
        BaseUtils.showProgressAnimation(this, progressImage);
    }
    protected void dismissProgressDialog() {
        dismissProgressDialog(mProgressBar);
        dismissProgressDialog(mProgressImage);
    }

    protected void dismissProgressDialog(View progressBar) {
        if (progressBar != null) {
            // INVISIBLE hides the bar but keeps its layout space, unlike GONE.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
    protected void dismissProgressDialog(ImageView progressImage) {
        BaseUtils.dismissProgressAnimation(progressImage);
    }

    /**
     * Does nothing by default; subclasses override it to handle every code except the two the
     * receiver handles itself.
     */
    protected void onReceiveBroadcast(int type) {

    }

    /**
     * Called from onCreate(Bundle) with BASE_TAG as classTag.
     */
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

    protected void sendBroadcast(int type) {
        BaseUtils.sendBroadcast(this, type);
    }
    /**
     * 设置进度条效果的图片
     * @param progressImage
     */
    public void addProgressAnimation(ImageView progressImage) {
        // Replaces the image found by ID in init and affects only later show and dismiss calls.
        this.mProgressImage = progressImage;
    }
    /**
     * These lifecycle overrides only call super.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Removes the activity from the application's activity stack; onDestroy() removes one
     * destroyed without finish(), for example by the system.
     */
    @Override
    public void finish() {
        BaseApplication application = (BaseApplication) getApplication();
        application.removeActivity(this);
        super.finish();
    }

    /**
     * Duplicates are kept; each added entry is unsubscribed in onDestroy.
     */
    protected void addSubscription(Subscription subscription){
        if(this.subscription==null){
            this.subscription = new ArrayList<>();
        }
        this.subscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((BaseApplication) getApplication()).removeActivity(this);
        if(subscription!=null){
            for (Subscription item : subscription) {
                item.unsubscribe();
            }
        }
        // broadcastReceiver is nulled in finally whether or not unregister succeeded, for example
        // when registration had failed and unregister throws.
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                Log.e(BASE_TAG, e.getMessage());
            } finally {
                broadcastReceiver = null;
            }

        }

    }
    /**
     * 启动下一个activity
     * @param cls
     */
    public void startIntent(Class<?> cls) {
        startIntent(this,cls);
    }
    /**
     * 启动下一个activity
     * @param cls
     * @param bundle
     */
    public void startIntent(Class<?> cls, Bundle bundle) {
        startIntent(this,cls, bundle);
    }

    public void startIntent(Context context, Class<?> cls) {
        // A null bundle adds no extras.
        startIntent(context, cls,null);
    }

    public void startIntent(Context context, Class<?> cls, Bundle bundle) {
        mIntent = new Intent(context, cls);
        if(bundle!=null){
            mIntent.putExtras(bundle);
        }
        // The start goes through the given context, which need not be this activity.
        context.startActivity(mIntent);
    }
    /**
     * 启动下一个activity
     * @param cls
     * @param requestCode
     */
    public void startActivityForResult(Class<?> cls,int requestCode) {
        mIntent = new Intent(this,cls);
        startActivityForResult(mIntent, requestCode);
    }

    /**
     * 启动下一个activity
     * @param cls
     * @param bundle
     * @param requestCode
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        mIntent = new Intent(this,cls);
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, requestCode);
    }

    /**
     * The (View) signature fits a layout's onClick attribute.
     */
    public void actionFinish(View view) {
        finish();
    }

    /**
     * Another onClick target; it shows a toast asking the user to wait while a request is running.
     */
    public void clickLoading(View view) {
        ToastUtil.show(this, "正在请求中，请稍后再操作");
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Each call applies a fresh default Configuration, so values such as font scale resolve to
        // their defaults whatever the system settings are.
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}

/*
 * Fragment base class whose onCreateView is final and stores the subclass's root view, the view
 * that findViewById searches. Once the view exists, the progress views are looked up and the
 * receiver is registered on the host activity. The receiver handles type 36864 as BaseActivity
 * does and passes every other type, 36866 included, to onReceiveBroadcast. onVisible runs when the
 * fragment becomes visible through either the user-visible hint or a show transaction.
 * Subscriptions collected through addSubscription are unsubscribed in onDestroy, and the receiver
 * is unregistered there as well.
 */
package com.app.library.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.R;
import com.app.library.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * fragment基类：子类在onCreateView(inflater, container, savedInstanceState, tag)中返回布局，
 * 视图创建后依次调用findView()、initialize()；并接收本应用的".broadcast"广播。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Passed as classTag to the four-argument onCreateView.
     */
    private static final String BASE_TAG = "BaseFragment";

    /**
     * Set from the subclass's onCreateView; findViewById returns null until then.
     */
    private View mRootView;
    /**
     * Created on first use with the host activity of that moment, then reused.
     */
    private Dialog mDialog;
    /**
     * Null when the layout lacks base_progress_iv.
     */
    private ImageView mProgressImage;
    /**
     * Null when the layout lacks base_progress_bar.
     */
    private View mProgressBar;

    /**
     * Created lazily by addSubscription; stays null when nothing is added.
     */
    private List<Subscription> subscription;

    /**
     * Non-null means registered; it also keeps the exact context the receiver must be unregistered
     * from.
     */
    private Context mReceiverContext;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Kept so findViewById can search this fragment's layout rather than the activity's.
        mRootView = onCreateView(inflater, container, savedInstanceState, BASE_TAG);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses this class's findViewById, which searches mRootView, so ids in other fragments are
        // not matched.
        mProgressBar = findViewById(R.id.base_progress_bar);
        mProgressImage = (ImageView) findViewById(R.id.base_progress_iv);
        // Registered before findView and initialize, as in BaseActivity.
        registerReceiver();
        findView();
        initialize();
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState, String classTag);

    /**
     * 初始化控件资源
     */
    protected abstract void findView();

    /**
     * 初始化
     */
    protected abstract void initialize();

    /**
     * 在本fragment的布局中查找控件
     */
    public View findViewById(int id) {
        // Returns null before onCreateView, or when the subclass returned no view.
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    /**
     * 注册广播，只注册一次
     */
    private void registerReceiver() {
        // Skips when already registered or when the fragment has no host activity; with no host it
        // registers nothing.
        if (mReceiverContext != null || getActivity() == null) {
            return;
        }
        mReceiverContext = getActivity();
        IntentFilter filter = new IntentFilter();
        // The action matches the one BaseActivity listens for, so one broadcast reaches both.
        filter.addAction(mReceiverContext.getPackageName() + ".broadcast");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED on Android 13 and later limits it to this app's broadcasts.
            mReceiverContext.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // 低版本只接收持有本应用签名权限的发送方的广播
            mReceiverContext.registerReceiver(broadcastReceiver, filter,
                    mReceiverContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * "intent"为36864时按"state"显示或隐藏加载进度，其他交给onReceiveBroadcast
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The IntentFilter already limits the action, so only the extras are checked here.
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // A missing "intent" key reads as 0 and is passed to onReceiveBroadcast(0).
            int type = bundle.getInt("intent");
            // There is no finish case here; 36866 goes to onReceiveBroadcast like any other type.
            if (type == 36864) {
                if (bundle.getBoolean("state")) {
                    showLoadingProgressDialog();
                } else {
                    dismissProgressDialog();
                }
            } else {
                onReceiveBroadcast(type);
            }
        }
    };

    /**
     * 处理基类未处理的广播类型，默认不做处理
     */
    protected void onReceiveBroadcast(int type) {

    }

    protected void sendBroadcast(int type) {
        BaseUtils.sendBroadcast(getActivity(), type);
    }

    /**
     * 页面对用户可见时调用
     */
    protected void onVisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager adapters can set this hint before the view exists, so onVisible can run before
        // findView.
        if (isVisibleToUser) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires on show and hide transactions, not on the first add, so first
        // display does not come through here.
        if (!hidden) {
            onVisible();
        }
    }

    /**
     * 显示加载进度条
     */
    protected void showLoadingProgressDialog() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        // Uses the host activity, which is null once the fragment is detached.
        BaseUtils.showProgressAnimation(getActivity(), mProgressImage);
    }

    protected void dismissProgressDialog() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
        BaseUtils.dismissProgressAnimation(mProgressImage);
    }

    /**
     * 显示不可触摸的上传提示Dialog
     */
    public void showNotTouchDialog() {
        if (mDialog == null) {
            // Created once and kept, so later calls reuse the same dialog and message.
            mDialog = DialogUtil.createCannotTouchDialog(getActivity(), "正在上传，请稍后...");
        }
        // Avoids calling show on a dialog that is already up.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 关闭提示Dialog
     */
    public void dismissNotTouchDialog() {
        // Safe before the dialog is ever created.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    protected void addSubscription(Subscription subscription) {
        if (this.subscription == null) {
            this.subscription = new ArrayList<>();
        }
        // Duplicates are kept; each entry is unsubscribed in onDestroy.
        this.subscription.add(subscription);
    }

    /**
     * 启动下一个activity
     */
    public void startIntent(Class<?> cls) {
        startIntent(cls, null);
    }

    public void startIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 从给定的context启动activity
     */
    public void startIntent(Context context, Class<?> cls) {
        // Starts from the given context, which need not be this fragment's host.
        context.startActivity(new Intent(context, cls));
    }

    /**
     * 启动下一个activity并等待结果，结果回到本fragment的onActivityResult
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            // Each subscription added in the fragment's lifetime is unsubscribed here.
            for (Subscription item : subscription) {
                item.unsubscribe();
            }
        }
        if (mReceiverContext != null) {
            mReceiverContext.unregisterReceiver(broadcastReceiver);
            // Clearing it lets registerReceiver register again if the view is created later.
            mReceiverContext = null;
        }
    }
}

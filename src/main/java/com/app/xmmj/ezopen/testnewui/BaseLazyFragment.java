/*
 * Base fragment that delays loading its data until the activity has been created and the fragment
 * is visible, as on a ViewPager page. setUserVisibleHint and onActivityCreated both call lazyLoad,
 * so whichever of the two happens last starts BaseInitData. The hint may arrive before or after
 * the view exists. The root view is built once and then reused.
 */
package com.app.xmmj.ezopen.testnewui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLazyFragment extends Fragment {

    public Context mContext;
    protected View mRootView;

    protected boolean isVisible;
    private boolean isPrepared;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once the fragment is prepared, every switch back to visible calls BaseInitData again, so
        // a subclass reloads its data each time the user returns to the page.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view survives onDestroyView and onCreateView cycles, so initView runs once
        // per fragment instance.
        if (mRootView == null) {
            mRootView = initView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isPrepared is never reset, so after this point lazyLoad depends only on visibility.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 视图对用户不可见时调用
     */
    protected void onInvisible() {}

    /**
     * 延迟加载：视图已准备好且对用户可见时才初始化数据
     */
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        BaseInitData();
    }

    /**
     * 初始化布局
     */
    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 页面的初始化数据
     */
    public abstract void BaseInitData() ;


}

/*
 * Inflates the gallery layout and does nothing else: findView binds no views and initialize only
 * writes a log line, so no data is loaded.
 */
package com.app.xmmj.oa.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.xmmj.R;

public class HomeGalleryFragment extends BaseFragment {
    /**
     * Every newInstance call replaces this; no code shown reads it.
     */
    private static HomeGalleryFragment newFragment;
    public static HomeGalleryFragment newInstance() {
        newFragment = new HomeGalleryFragment();
        return newFragment;
    }
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_home_gallery, parent, false);
    }
    @Override
    protected void findView() {
    }
    @Override
    protected void initialize() {
        Log.e("相册","initialize: ");
    }
}

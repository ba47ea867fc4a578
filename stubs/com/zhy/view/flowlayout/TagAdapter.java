package com.zhy.view.flowlayout;

/*
 * Stands in for the tag adapter of com.zhy.view.flowlayout, which no registry here serves.
 * Written from the app's calls: holds the tags' data and makes the view of each tag.
 */

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    /** A null list shows no tags. */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}

/*
 * Gives MultiItemTypeAdapter a single layout: the id passed to the constructor is returned for
 * every view type, so subclasses only write convert.
 */
package com.app.xmmj.adapter.rvcommonadapter;

import android.content.Context;

import java.util.List;

/**
 * RecyclerView adapter whose rows all use one layout.
 */
public abstract class CommonRecyclerViewAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;

    public CommonRecyclerViewAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    /**
     * viewType is ignored, so every row inflates mLayoutId.
     */
    @Override
    protected int getLayoutId(int viewType) {
        return mLayoutId;
    }
}

/*
 * Holds one row of an EasyRVAdapter. Child views are looked up by id on first use and cached in a
 * SparseArray, and each setter finds its view that way, changes it and returns the holder so calls
 * can be chained. Click and long-click listeners can go on a child or on the whole row.
 */
package com.app.library.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * View holder of EasyRVAdapter: finds the row's views by id (once) and sets them.
 */
public class EasyRVHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private final Context mContext;
    protected int mLayoutId;
    private final View mConvertView;

    public EasyRVHolder(Context context, int layoutId, View itemView) {
        super(itemView);
        mContext = context;
        // The layout resource the row came from; EasyRVAdapter passes -1 for its footer.
        mLayoutId = layoutId;
        mConvertView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A miss goes to findViewById and the result is cached, so later calls for the id skip the
        // tree search. An id that isn't in the row caches null and is searched again the next
        // time.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked: a wrong target type fails with a ClassCastException where the caller assigns
        // the result.
        return (V) view;
    }

    public View getItemView() {
        return mConvertView;
    }

    public EasyRVHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** Loads the image at the url into the ImageView. */
    public EasyRVHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // Glide.with(mContext) ties the load to that context's lifecycle. Loading into the same
        // ImageView replaces its earlier request, so a recycled row doesn't show an older image.
        Glide.with(mContext).load(url).into(view);
        return this;
    }

    /** Sets the view's background to the resource (a colour or a drawable). */
    public EasyRVHolder setBackgroundColorRes(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    /** Shows the view, or hides it (GONE). */
    public EasyRVHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public EasyRVHolder setVisible(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public EasyRVHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public EasyRVHolder setOnItemViewClickListener(View.OnClickListener listener) {
        // Sets the listener on the whole row view rather than on one child.
        mConvertView.setOnClickListener(listener);
        return this;
    }

    public EasyRVHolder setOnLongViewClickListener(View.OnLongClickListener listener) {
        mConvertView.setOnLongClickListener(listener);
        return this;
    }
}

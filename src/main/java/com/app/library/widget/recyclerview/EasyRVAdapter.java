package com.app.library.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: each row is inflated from the (first) given layout
 * and bound in onBindData. An optional footer view comes after the items.
 */
public abstract class EasyRVAdapter<T> extends RecyclerView.Adapter<EasyRVHolder> {

    /**
     * Never clashes with an item type, since item types index layoutIds from 0.
     */
    private static final int TYPE_FOOTER = -1;

    protected Context mContext;
    protected List<T> mList;
    protected int[] layoutIds;
    protected LayoutInflater mLInflater;
    private View mFooterView;

    /**
     * The adapter shows the given list itself (not a copy); null starts an empty one.
     */
    public EasyRVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        this.mList = list != null ? list : new ArrayList<T>();
        this.layoutIds = layoutIds;
        this.mLInflater = LayoutInflater.from(context);
    }

    protected abstract void onBindData(EasyRVHolder viewHolder, int position, T item);

    @Override
    public EasyRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new EasyRVHolder(mContext, TYPE_FOOTER, mFooterView);
        }
        // getItemViewType only returns 0 or TYPE_FOOTER, so only layoutIds[0] is used; an empty
        // layoutIds throws here.
        int layoutId = layoutIds[viewType];
        View view = mLInflater.inflate(layoutId, parent, false);
        return new EasyRVHolder(mContext, layoutId, view);
    }

    @Override
    public void onBindViewHolder(EasyRVHolder holder, int position) {
        // The footer row has no item: its position equals mList.size(), which is out of range for
        // mList.
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindData(holder, position, mList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mFooterView != null && position == mList.size()) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // One extra row once a footer is set, and that row is always at position mList.size().
        return mList.size() + (mFooterView != null ? 1 : 0);
    }

    /** Inflates the layout as the last row (after all items) and returns it. */
    public View setFooterView(int layoutId) {
        // Inflated without a parent, so the root's XML layout params are dropped and replaced
        // below by match-parent width, wrap-content height.
        mFooterView = mLInflater.inflate(layoutId, null, false);
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        notifyDataSetChanged();
        return mFooterView;
    }

    public T getData(int position) {
        return mList.get(position);
    }

    public List<T> getDataList() {
        return mList;
    }

    public int getDataSize() {
        return mList.size();
    }

    /**
     * A null list adds nothing but still refreshes.
     */
    public void addAll(List<T> list) {
        if (list != null) {
            // When a list was passed to the constructor, this appends to that same list, so the
            // caller sees the new items too.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}

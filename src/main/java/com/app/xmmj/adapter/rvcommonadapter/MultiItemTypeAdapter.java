/*
 * Binds a list of items to RecyclerView rows. onCreateViewHolder inflates the layout that
 * getLayoutId picks for the view type and attaches the click handlers once per holder.
 * onBindViewHolder then passes each item and its position to convert. The listener is read at
 * click time, so setting it after rows exist still takes effect. The list is held by reference, so
 * changes to it appear only after the adapter is notified.
 */
package com.app.xmmj.adapter.rvcommonadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.app.xmmj.adapter.rvcommonadapter.base.ViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over a list of items, with item click and long-click listeners; the
 * subclass binds each row in convert().
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    /**
     * May be null, which getItemCount counts as zero items, so nothing is bound.
     */
    protected List<T> mDatas;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, getLayoutId(viewType));
        // The handlers are attached here rather than in onBindViewHolder, so each holder gets only
        // one pair. getAdapterPosition reads the row's current position at click time, and that
        // position can be -1 (NO_POSITION) while the row is being removed.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener this returns false, so the long click is not consumed and
                // default handling continues.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * onItemLongClick returns whether the long click was consumed.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}

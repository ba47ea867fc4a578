/*
 * Backs a RecyclerView of categories set through setData. Each bean's isCheck flag picks its icon
 * and text colour. A tap rewrites every flag so that exactly the tapped item is checked, refreshes
 * all rows and reports the tap through onChoice. mDatatype is only passed on to the listener.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.bean.MyDiscoverRecycleItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现地图的分类条：当前分组（热点、业务、直播、政务）的分类，选中的一项显示彩色图标与蓝色文字。
 * 点一项即选中它，并告诉监听者位置和分组。
 */
public class MyDiscoverSelectTypeAdapter extends RecyclerView.Adapter<MyDiscoverSelectTypeAdapter.Holder> {

    /**
     * onChoice gets the tapped position and the group set with setDatatype; this adapter never
     * calls onRemove.
     */
    public interface onryItemOnclikListener {
        void onChoice(int position, int datatype);

        void onRemove(int position);
    }

    private final Context mContext;
    /**
     * Holds the caller's list itself, so taps change isCheck on the caller's own beans.
     */
    private List<MyDiscoverRecycleItemBean> mData = new ArrayList<>();
    /**
     * Stays 0 until setDatatype is called.
     */
    private int mDatatype;
    private onryItemOnclikListener mListener;

    public MyDiscoverSelectTypeAdapter(Context context) {
        mContext = context;
    }

    public void setmListener(onryItemOnclikListener listener) {
        mListener = listener;
    }

    /** The group the categories belong to: 1 热点, 2 业务, 3 直播, 4 政务. */
    public void setDatatype(int datatype) {
        mDatatype = datatype;
    }

    public void setData(List<MyDiscoverRecycleItemBean> data) {
        // Null becomes an empty list, so counting and the tap loop never see null.
        mData = data == null ? new ArrayList<MyDiscoverRecycleItemBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_discover_select_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        MyDiscoverRecycleItemBean bean = mData.get(position);
        holder.iconIv.setImageResource(bean.isCheck ? bean.discoverselecticon : bean.discovericon);
        holder.nameTv.setText(bean.discovername);
        holder.nameTv.setTextColor(mContext.getResources().getColor(
                bean.isCheck ? R.color.blue_txt : R.color.commo_text_color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, because the position from binding may be out of
                // date. A tap on an item with no current position is dropped.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                // Example: with three items and a tap on item 1, the flags become false, true,
                // false.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).isCheck = i == clicked;
                }
                // Refreshes every row, since the previously checked row must change too.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onChoice(clicked, mDatatype);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView iconIv;
        final TextView nameTv;

        Holder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.select_type_iv);
            nameTv = (TextView) itemView.findViewById(R.id.select_type_tv);
        }
    }
}

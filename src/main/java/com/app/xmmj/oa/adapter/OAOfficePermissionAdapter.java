/*
 * Shows a RecyclerView list of PermissionJobListBean names and reports each row click, with its
 * position and bean, to an OnRvItemClickListener. The adapter keeps its own list, which setData
 * replaces as a whole. After every click it refreshes all rows, so changes the listener makes to
 * the beans are redrawn.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.PermissionJobListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择工作人员集成权限的适配器
 */
public class OAOfficePermissionAdapter extends RecyclerView.Adapter<OAOfficePermissionAdapter.MyViewHolder> {

    private  OnRvItemClickListener itemClickListener;
    private Context mContext;

    /**
     * Owned by the adapter. setData copies the caller's items into it, so later changes to the
     * caller's list are not shown until setData is called again.
     */
    private ArrayList<PermissionJobListBean> mList = new ArrayList<>();

    public OAOfficePermissionAdapter(Context context) {
        this.mContext = context;
    }

    public OnRvItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnRvItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * list must not be null, since ArrayList.addAll throws on a null collection. An empty list
     * clears every row.
     */
    public void setData(List<PermissionJobListBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public OAOfficePermissionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_office_permission, null);
        return new OAOfficePermissionAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OAOfficePermissionAdapter.MyViewHolder holder, final int position) {
        final PermissionJobListBean item = mList.get(position);
        holder.text.setText(item.getName());
        holder.position=position;
        if (item != null) {
            // The handler captures the position and bean at bind time. The full refresh after the
            // listener runs rebinds every row.
            holder.itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener!=null){
                        itemClickListener.onItemClick(view,position,item);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        private View itemview;
        private int position;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemview = itemView;
            this.text = (TextView)itemView.findViewById(R.id.office_name);
        }
    }
}

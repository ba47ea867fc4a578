/*
 * Lists job positions in a RecyclerView and tells a listener when any row is tapped. setData
 * copies the given items into the adapter's own list and redraws. onCreateViewHolder inflates a
 * row whose holder wires the click in its constructor, and onBindViewHolder fills in the name. The
 * click callback carries no position or item, so the listener learns only that a position was
 * tapped.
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
import com.app.xmmj.oa.bean.OAPermissionJobListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:花名册获取人员offic列表adapter
 */

public class NewRosterPeoplePositionAdapter extends RecyclerView.Adapter<NewRosterPeoplePositionAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The adapter owns this list. Callers replace its contents through setData and never share it.
     */
    private ArrayList<OAPermissionJobListBean.MyjobclassBean> mList = new ArrayList<>();
    private OnRvItemClickListener itemClickListener;
    private onclickOfficeListeren mOfficeListeren;

    public interface onclickOfficeListeren{
        public void onclickoffice();
    }
    public NewRosterPeoplePositionAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public onclickOfficeListeren getmOfficeListeren() {
        return mOfficeListeren;
    }

    public void setmOfficeListeren(onclickOfficeListeren mOfficeListeren) {
        this.mOfficeListeren = mOfficeListeren;
    }

    /**
     * A null or empty list clears the adapter, because the old items are removed before the guard
     * runs.
     */
    public void setData(List<OAPermissionJobListBean.MyjobclassBean> list){
        mList.clear();
        if (list!=null && list.size()>0){
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // The row is inflated without a parent, so layout parameters from the item's root are not
       // applied against the RecyclerView.
       View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_roster_office,null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
       OAPermissionJobListBean.MyjobclassBean bean = mList.get(position);
        // A null entry leaves the row's text from its previous binding.
        if (bean!=null){
            holder.text.setText(bean.getName());
            // The bound position is recorded on the holder, but the click handler does not use it.
            holder.position = position;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View itemview;
        public TextView text;
        private int position;
        public MyViewHolder(View itemview) {
            super(itemview);
            this.itemview = itemview;
            // The listener is attached once, when the holder is created, and reads mOfficeListeren
            // at click time. Setting or replacing the listener later therefore affects rows that
            // already exist, and a null listener makes taps do nothing.
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOfficeListeren != null) {
                        mOfficeListeren.onclickoffice();
                    }
                }
            });
            text = (TextView)itemview.findViewById(R.id.eoffic_name_tv);
        }
    }
}

/*
 * Shows chosen members as avatar cells in a RecyclerView, followed by one "add" cell. getItemCount
 * and AvatarHolder.setData agree on the layout: an empty list gives only the add cell, radio mode
 * gives one cell for the first member, and otherwise members come first and the add cell is last.
 * Taps on the add cell call onAddData and taps on a delete icon call onRemoveData with that cell's
 * position; the listener is expected to change the data and pass it back through setData.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class OAAddAvatarAdapter extends RecyclerView.Adapter<OAAddAvatarAdapter.AvatarHolder>  {
    private OnAddDataListener mListener;
    private ArrayList<OAMemberListBean> mList;
    private Context mContext;
    //是否是单选
    private boolean radio=false;

    public OAAddAvatarAdapter(OnAddDataListener listener, Context context) {
        this.mListener = listener;
        this.mContext=context;

    }

    public void setRadio(boolean radio) {
        this.radio = radio;
    }

    /**
     * Creates the list on first use and replaces its contents with the given elements; a null
     * argument throws NullPointerException from addAll.
     */
    public void setData(ArrayList<OAMemberListBean> list){
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, which is null until setData has been called once.
     */
    public ArrayList<OAMemberListBean> getmList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // For example 3 members give 4 cells, positions 0 to 2 for members and 3 for the add cell;
        // in radio mode the same data gives a single cell.
        if (mList == null||mList.size()==0){
            return 1;
        }
        if(radio){
            return 1;
        }
        return mList.size() + 1;
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's root params are not applied by the
        // RecyclerView at inflate time.
        View view = LayoutInflater.from(mContext).inflate(R.layout.oa_item_add_avatar, null);
        AvatarHolder holder = new AvatarHolder(view);
        return holder;
    }

    protected class AvatarHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private ImageView delete;
        private TextView name;

        public AvatarHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.item_avatar);
            delete = (ImageView) view.findViewById(R.id.item_delete);
            name = (TextView) view.findViewById(R.id.item_name);
        }

        public void setData(final int position) {
            if (mList == null||mList.size()==0){
                delete.setVisibility(View.GONE);
                avatar.setImageResource(R.drawable.oa_icon_add);
                name.setText(R.string.add);
            }else if(radio) {
                delete.setVisibility(View.VISIBLE);
                OAMemberListBean item = mList.get(position);
                String memberName = "";
                if (!TextUtils.isEmpty(item.name)) {
                    memberName = item.name;
                }
                name.setText(memberName);
                Glide.with(mContext).load(item.avatar)
                        .placeholder(R.drawable.com_default_head_ic)
                        .error(R.drawable.com_default_head_ic)
                        .into(avatar);
            }else{
               // The last position is the add cell, so the delete icon is hidden there and the add
               // icon and label replace the avatar.
               if (getItemCount()-1==position){
                    delete.setVisibility(View.GONE);
                    avatar.setImageResource(R.drawable.oa_icon_add);
                    name.setText(R.string.add);
                }else{
                   delete.setVisibility(View.VISIBLE);
                   OAMemberListBean item = mList.get(position);
                   String n = "";
                   if (!TextUtils.isEmpty(item.name)) {
                       n = item.name;
                   }
                   name.setText(n);
                   Glide.with(mContext).load(item.avatar)
                           .placeholder(R.drawable.com_default_head_ic)
                           .error(R.drawable.com_default_head_ic)
                           .into(avatar);
                }
            }

            // Only the add cell reacts: with an empty list every tap adds, otherwise a tap adds
            // only at position equal to the list size, and never in radio mode; member cells
            // ignore taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        if (mList == null||mList.size()==0){
                            mListener.onAddData();
                        }else if (mList.size() == position) {
                            //如果是单选
                            if (radio){
                                return;
                            }
                            mListener.onAddData();
                        }
                    }
                }
            });

            // Reports the position bound here; on the add cell the icon is hidden, so it is not
            // tapped there.
            delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRemoveData(position);
                    }
                }
            });
        }

    }

    /**
     * Callbacks for the add cell and for removing the member at a given position.
     */
    public interface OnAddDataListener {
        public void onAddData();

        public void onRemoveData(int position);
    }
}

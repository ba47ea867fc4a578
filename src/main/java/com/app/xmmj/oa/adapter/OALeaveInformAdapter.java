/*
 * Shows the people to notify as avatar cells followed by a trailing add cell, using the same row
 * layout as the approver list. The list passed in is read on every bind and click, and the adapter
 * never changes it itself. Taps on the add cell's avatar go to onAddInform, and taps on delete
 * icons go to onRemoveInform, each with the bound position. The caller updates the list and
 * refreshes the adapter.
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
import com.app.xmmj.oa.util.OAImageLoader;

import java.util.ArrayList;

public class OALeaveInformAdapter extends RecyclerView.Adapter<OALeaveInformAdapter
        .ApproerViewHolder> {

    private onAddInformListener listener;
    private Context mContext;
    private ArrayList<OAMemberListBean> mDatas;

    public OALeaveInformAdapter(onAddInformListener listener, ArrayList<OAMemberListBean>
            mDatas) {
        this.listener = listener;
        this.mDatas = mDatas;
    }

    @Override
    public int getItemCount() {
        // Count is the member count plus one add cell. A null or empty list still yields one cell,
        // so the add button is always present.
        if (mDatas != null && mDatas.size() != 0) {
            return mDatas.size() + 1;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(ApproerViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public ApproerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.oa_item_leavel_approver, null);
        return new ApproerViewHolder(view);
    }

    public interface onAddInformListener {
        void onAddInform(int position);

        void onRemoveInform(int position);
    }

    protected class ApproerViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private ImageView arrow;
        private TextView name;
        private ImageView delete;

        public ApproerViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.item_avatar);
            arrow = (ImageView) view.findViewById(R.id.item_arrow);
            delete = (ImageView) view.findViewById(R.id.item_delete);
            name = (TextView) view.findViewById(R.id.item_name);
        }

        public void setData(final int position) {
            // 没有添加
            if (mDatas == null || mDatas.size() == 0) {
                // With no members the single cell is the add cell: no delete icon, the add icon,
                // and a blank label.
                delete.setVisibility(View.GONE);
                avatar.setImageResource(R.drawable.oa_icon_add);
                name.setText("");
            } else {
                // The last position is the add cell. For example, three members give a count of
                // four, and position 3 matches here. Because the count equals the size plus one,
                // this is the same position the click check compares to mDatas.size().
                if (getItemCount() - 1 == position) {
                    delete.setVisibility(View.GONE);
                    avatar.setImageResource(R.drawable.oa_icon_add);
                    // The add cell's label is cleared so that a recycled member cell does not keep
                    // its old name.
                    name.setText("");
                } else {
                    delete.setVisibility(View.VISIBLE);
                    OAMemberListBean bean = mDatas.get(position);
                    name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
                    OAImageLoader.displayImage(bean.avatar, avatar);
                }
            }
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the add cell reports a tap; member avatars do nothing when tapped.
                    if (position == mDatas.size() && listener != null) {
                        listener.onAddInform(position);
                    }
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is a member index only on cells where delete is visible,
                        // which are the non-add cells.
                        listener.onRemoveInform(position);
                    }
                }
            });
        }
    }
}

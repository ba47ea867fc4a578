/*
 * Shows the chosen approvers as avatar cells followed by one trailing add cell. The list passed to
 * the constructor is read live on every bind and every click. The caller must change that list and
 * notify the adapter, because the adapter never adds or removes entries. A tap on the add cell's
 * avatar calls onAddApprove, and a tap on a member's delete icon calls onRemoveApprove, each with
 * the bound position.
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

public class OALeaveApproverAdapter extends RecyclerView.Adapter<OALeaveApproverAdapter
        .ApproerViewHolder> {

    private onAddApproveListener listener;
    private Context mContext;
    private ArrayList<OAMemberListBean> mDatas;

    public OALeaveApproverAdapter(onAddApproveListener listener, ArrayList<OAMemberListBean>
            mDatas) {
        this.listener = listener;
        this.mDatas = mDatas;
    }

    @Override
    public int getItemCount() {
        // One extra cell is always reserved for adding. For example, two approvers give three
        // cells: positions 0 and 1 are members and 2 is the add cell. A null or empty list gives
        // just the add cell.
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
        // The context is taken from the parent when a holder is created; the constructor receives
        // none.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.oa_item_leavel_approver, null);
        return new ApproerViewHolder(view);
    }

    public interface onAddApproveListener {
        void onAddApprove(int position);

        void onRemoveApprove(int position);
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
            if (mDatas != null && position < mDatas.size()) {
                delete.setVisibility(View.VISIBLE);
                // The trailing position equals mDatas.size() and is bound as the add cell below.
                OAMemberListBean bean = mDatas.get(position);
                name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
                OAImageLoader.displayImage(bean.avatar, avatar);
            } else {
                // The add cell hides the delete icon, so only member cells can report a removal.
                delete.setVisibility(View.GONE);
                avatar.setImageResource(R.drawable.oa_icon_add);
                avatar.setVisibility(View.VISIBLE);
                name.setVisibility(View.VISIBLE);
                name.setText(R.string.add);
            }
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the cell whose position equals the list size, which is the add cell,
                    // reacts; member avatars ignore taps. The size is read at click time, not at
                    // bind time.
                    if (position == mDatas.size() && listener != null) {
                        listener.onAddApprove(position);
                    }
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The delete icon is visible only on member cells, so the position passed
                        // is a member index in the list as it stood when the cell was bound.
                        listener.onRemoveApprove(position);
                    }
                }
            });
        }
    }

}

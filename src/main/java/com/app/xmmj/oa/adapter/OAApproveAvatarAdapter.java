/*
 * A RecyclerView adapter that lays out selected members' avatars in order, followed by one
 * trailing add tile. The item count is always the member count plus one. setData copies the given
 * members into the adapter's own list and refreshes the view. The last member shows a white arrow
 * and earlier members a solid arrow. Clicks on the add tile call onAddData, and a member's delete
 * icon calls onRemoveData with that position.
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

public class OAApproveAvatarAdapter extends RecyclerView.Adapter<OAApproveAvatarAdapter.AvatarHolder> {

    private OnAddDataListener mListener;
    private Context mContext;
    /**
     * Owned by the adapter and filled only by setData; it stays null until the first setData call.
     */
    private ArrayList<OAMemberListBean> mDatas;

    /**
     * The members are copied into the internal list, so later changes to the caller's list do not
     * appear until setData is called again.
     */
    public void setData(ArrayList<OAMemberListBean> data) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public OAApproveAvatarAdapter(OnAddDataListener listener, Context context) {
        this.mListener = listener;
        this.mContext = context;
    }

    /**
     * One extra slot holds the add tile. For example, three members give a count of 4: positions 0
     * to 2 are members and position 3 is the add tile. With no data yet, the count is 1 and only
     * the add tile shows.
     */
    @Override
    public int getItemCount() {
        if (null != mDatas)
            return mDatas.size() + 1;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, final int position) {
        // Trace with three members (count 4): position 3 is the add tile, position 2 is the last
        // member with a white arrow, and positions 0 and 1 get solid arrows. With one member
        // (count 2), position 1 is the add tile and position 0 takes the white-arrow branch.
        if (getItemCount() > 1) {
            if (getItemCount() - 1 == position) {
                holder.arrow.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.avatar);
                holder.name.setText(R.string.add);
            } else if (getItemCount() - 2 == position) {
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.drawable.oa_icon_white_arrow);
                holder.delete.setVisibility(View.VISIBLE);
                OAMemberListBean mMemberListBean = mDatas.get(position);
                holder.name.setText(TextUtils.isEmpty(mMemberListBean.name) ? "" : mMemberListBean.name);
                Glide.with(mContext).load(mMemberListBean.avatar).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.avatar);
            } else {
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.drawable.oa_icon_solid_arrow);
                holder.delete.setVisibility(View.VISIBLE);
                OAMemberListBean mMemberListBean = mDatas.get(position);
                holder.name.setText(TextUtils.isEmpty(mMemberListBean.name) ? "" : mMemberListBean.name);
                Glide.with(mContext).load(mMemberListBean.avatar).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.avatar);
            }
        } else {
            holder.arrow.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.avatar);
            holder.name.setText(R.string.add);
        }

        // The position is stored in the tag and read back on click, so a reused view reports the
        // position of its latest bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                // Only the trailing add tile triggers onAddData; taps on member tiles are ignored.
                if (null != mListener && getItemCount() - 1 == position) {
                    mListener.onAddData();
                }
            }
        });

        holder.delete.setTag(position);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                // Removal is reported only for member positions, those below the add tile's index.
                if (null != mListener && position < getItemCount() - 1) {
                    mListener.onRemoveData(position);
                }
            }
        });
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's layout_ attributes are not applied to
        // the item.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.oa_item_add_avatar, null);
        AvatarHolder avatarHolder = new AvatarHolder(itemView);
        return avatarHolder;
    }

    /**
     * Caches the four child views of an avatar tile.
     */
    protected class AvatarHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private ImageView arrow;
        private ImageView delete;
        private TextView name;

        public AvatarHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.item_avatar);
            arrow = (ImageView) view.findViewById(R.id.item_arrow);
            delete = (ImageView) view.findViewById(R.id.item_delete);
            name = (TextView) view.findViewById(R.id.item_name);
        }

        /**
         * Applies the same tile rules as onBindViewHolder, spelling out counts 1 and 2. Here the
         * position is captured in final listeners rather than in view tags. With count 2, position
         * 0 is the only member with a white arrow and position 1 is the add tile.
         */
        public void setData(final int position) {
            if (getItemCount() == 1) {
                arrow.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(avatar);
                name.setText(R.string.add);
            } else if (getItemCount() == 2) {
                if (position == 0) {
                    arrow.setVisibility(View.VISIBLE);
                    arrow.setImageResource(R.drawable.oa_icon_white_arrow);
                    delete.setVisibility(View.VISIBLE);
                    OAMemberListBean mMemberListBean = mDatas.get(position);
                    name.setText(TextUtils.isEmpty(mMemberListBean.name) ? "" : mMemberListBean.name);
                    Glide.with(mContext).load(mMemberListBean.avatar).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(avatar);
                } else {
                    arrow.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                    Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(avatar);
                    name.setText(R.string.add);
                }
            } else {
                if (getItemCount() - 1 == position) {
                    arrow.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                    Glide.with(mContext).load(R.drawable.oa_icon_add).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(avatar);
                    name.setText(R.string.add);
                } else if (getItemCount() - 2 == position) {
                    arrow.setVisibility(View.VISIBLE);
                    arrow.setImageResource(R.drawable.oa_icon_white_arrow);
                    delete.setVisibility(View.VISIBLE);
                    OAMemberListBean mMemberListBean = mDatas.get(position);
                    name.setText(TextUtils.isEmpty(mMemberListBean.name) ? "" : mMemberListBean.name);
                    Glide.with(mContext).load(mMemberListBean.avatar).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(avatar);
                } else {
                    arrow.setVisibility(View.VISIBLE);
                    arrow.setImageResource(R.drawable.oa_icon_solid_arrow);
                    delete.setVisibility(View.VISIBLE);
                    OAMemberListBean mMemberListBean = mDatas.get(position);
                    name.setText(TextUtils.isEmpty(mMemberListBean.name) ? "" : mMemberListBean.name);
                    Glide.with(mContext).load(mMemberListBean.avatar).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(avatar);
                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured position is fixed when setData runs, so it is correct only
                    // until the items shift.
                    if (null != mListener && getItemCount() - 1 == position) {
                        mListener.onAddData();
                    }
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener && position < getItemCount() - 1) {
                        mListener.onRemoveData(position);
                    }
                }
            });
        }
    }

    /**
     * Callbacks from the add tile and the delete icons; the adapter does not change its own data
     * when they fire.
     */
    public interface OnAddDataListener {
        void onAddData();

        void onRemoveData(int position);
    }
}

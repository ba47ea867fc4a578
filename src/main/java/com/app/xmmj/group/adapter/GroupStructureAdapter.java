/*
 * Shows the organizations linked to this one in a single ListView layout, each row with an avatar,
 * a name and an action button. The value given to setType decides how getView reads the items.
 * With 1 each item is cast to ParentInfoBean and the button reads 退出. With any other value each
 * item is cast to ChildInfoBean and the button reads 解除. Avatars load through Glide, with the
 * default head image used while loading and on error.
 */
package com.app.xmmj.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.group.entity.GroupEntryManagermentBean;
import com.bumptech.glide.Glide;

/**
 * 组织结构adapter
 */
public class GroupStructureAdapter extends BaseAbsAdapter {
    /**
     * Defaults to 0, so until setType(1) is called the items must be ChildInfoBean. A mismatch
     * between type and the stored items throws ClassCastException at the cast.
     */
    private int type;

    public GroupStructureAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_group_structure, null);
            holder = new ItemViewHolder();
            holder.avatarTv = (ImageView) view.findViewById(R.id.group_avatar);
            holder.titleTv = (TextView) view.findViewById(R.id.group_title);
            holder.buttonTv = (TextView) view.findViewById(R.id.group_choice_btn);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        // The button text is set on every bind because a recycled row may have been used for the
        // other type.
        if (type == 1) {
            holder.buttonTv.setText("退出");
            GroupEntryManagermentBean.ParentInfoBean item = (GroupEntryManagermentBean.ParentInfoBean) getItem(position);
            // The same default head image serves as placeholder and error image, so a missing or
            // failed logo never leaves the avatar empty.
            Glide.with(mContext).load(item.getLog())
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(holder.avatarTv);
            holder.titleTv.setText(item.getOrgnize_name());
        } else {
            holder.buttonTv.setText("解除");
            GroupEntryManagermentBean.ChildInfoBean item = (GroupEntryManagermentBean.ChildInfoBean) getItem(position);
            Glide.with(mContext).load(item.getLog())
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(holder.avatarTv);
            holder.titleTv.setText(item.getOrgnize_name());
        }
        return view;
    }

    /**
     * Caches the row's child views; despite its name, avatarTv is an ImageView.
     */
    private class ItemViewHolder {
        private ImageView avatarTv;
        private TextView titleTv;
        private TextView buttonTv;

    }
}

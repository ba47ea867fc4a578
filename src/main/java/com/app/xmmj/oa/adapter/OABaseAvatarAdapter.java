/*
 * Shared base for RecyclerView avatar strips: it keeps the context and data list, reports at most
 * six items, and creates holders exposing avatar, arrow, delete and name views. Subclasses supply
 * onBindViewHolder and choose which of those views to show.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;

import java.util.ArrayList;

/**
 * 最多显示六个人头像，名字
 */

public abstract class OABaseAvatarAdapter<T> extends RecyclerView.Adapter<OABaseAvatarAdapter<T>.BaseAvatarHolder> {

    protected Context mContext;
    protected ArrayList<T> mDatas;

    public OABaseAvatarAdapter(Context c, ArrayList<T> datas) {
        mContext = c;
        mDatas = datas;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows; otherwise the count is capped at six, so with nine entries
        // only positions 0 to 5 are ever bound.
        if (mDatas == null) {
            return 0;
        }
        if (mDatas.size() > 6) {
            return 6;
        }
        return mDatas.size();
    }

    @Override
    public BaseAvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout parameters on the item's root are not resolved
        // against the RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.oa_item_add_avatar, null);
        return new BaseAvatarHolder(v);
    }

    /**
     * A non-static inner class, so its type carries the adapter's type argument, as in
     * OABaseAvatarAdapter<OAAvatarBean>.BaseAvatarHolder.
     */
    protected class BaseAvatarHolder extends RecyclerView.ViewHolder {

        protected ImageView avatar;
        protected ImageView arrow;
        protected ImageView delete;
        protected TextView name;

        public BaseAvatarHolder(View convertView) {
            super(convertView);
            avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            arrow = (ImageView) convertView.findViewById(R.id.item_arrow);
            delete = (ImageView) convertView.findViewById(R.id.item_delete);
            name = (TextView) convertView.findViewById(R.id.item_name);
        }
    }
}

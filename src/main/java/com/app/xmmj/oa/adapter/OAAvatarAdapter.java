/*
 * Binds avatar-and-name items into the six-item strip of OABaseAvatarAdapter, hiding the arrow and
 * delete icons so each cell only shows a person.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.app.xmmj.oa.bean.OAAvatarBean;
import com.app.xmmj.oa.util.OAImageLoader;

import java.util.ArrayList;

/**
 * 显示头像，名字的adapter
 */

public class OAAvatarAdapter extends OABaseAvatarAdapter<OAAvatarBean> {
    public OAAvatarAdapter(Context c, ArrayList<OAAvatarBean> datas) {
        super(c, datas);
    }

    @Override
    public void onBindViewHolder(OABaseAvatarAdapter<OAAvatarBean>.BaseAvatarHolder holder, int position) {
        // Both extra icons are hidden on every bind, so a recycled holder never shows them here.
        holder.arrow.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        OAAvatarBean bean = mDatas.get(position);
        // A null or empty name is shown as blank text.
        holder.name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        OAImageLoader.displayImage(bean.avatar,holder.avatar);
    }
}

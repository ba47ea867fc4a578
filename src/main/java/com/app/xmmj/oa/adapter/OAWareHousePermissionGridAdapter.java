/*
 * Fills a grid with the members who hold permission on a warehouse, each cell showing an avatar
 * and a name. It reuses the add-avatar cell layout and hides that layout's delete icon on every
 * bind, so no cell offers removal.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAWareHouseDetailInfoBean;
import com.app.xmmj.oa.util.OAImageLoader;

/**
 * 仓库权限成员的GridView Adapter
 */
public class OAWareHousePermissionGridAdapter extends BaseAbsAdapter<OAWareHouseDetailInfoBean.PerMemberArrayBean> {

    public OAWareHousePermissionGridAdapter(Context context) {
        super(context);
    }

    /**
     * Caches a cell's avatar, delete icon and name views for reuse.
     */
    private class ViewHolder {
        private ImageView avatar, icon;
        private TextView name;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates into convertView itself, so the same variable is returned whether the cell
            // is new or reused.
            convertView = mInflater.inflate(R.layout.oa_item_add_avatar, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_delete);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.icon.setVisibility(View.GONE);
        OAWareHouseDetailInfoBean.PerMemberArrayBean bean = getItem(position);
        // A missing name uses INVISIBLE, which keeps the text's space so cells stay aligned. A
        // missing avatar uses GONE and takes no space.
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(bean.getName());
        } else {
            holder.name.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(bean.getAvatar())) {
            holder.avatar.setVisibility(View.GONE);
        } else {
            holder.avatar.setVisibility(View.VISIBLE);
            OAImageLoader.displayImage(bean.getAvatar(), holder.avatar);
        }
        return convertView;
    }
}

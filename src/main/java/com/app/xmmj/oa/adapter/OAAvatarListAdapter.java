/*
 * Shows avatars with names as rows of a list view, with no cap on the count. It builds on
 * BaseAbsAdapter, which supplies the inflater and getItem used here; each row's image is loaded
 * through OAImageLoader.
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
import com.app.xmmj.oa.bean.OAAvatarBean;
import com.app.xmmj.oa.util.OAImageLoader;

public class OAAvatarListAdapter extends BaseAbsAdapter<OAAvatarBean> {
    public OAAvatarListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and its two views cached in the tag only when no recycled view is
        // given; otherwise the cached holder is reused and both views are rebound below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_avatar_list, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OAAvatarBean bean = getItem(position);
        // A null or empty name becomes blank text, so a recycled row does not keep the previous
        // name.
        holder.name.setText(TextUtils.isEmpty(bean.name)?"":bean.name);
        OAImageLoader.displayImage(bean.avatar,holder.avatar);

        return convertView;
    }


    private class ViewHolder {

        private ImageView avatar;
        private TextView name;
    }
}

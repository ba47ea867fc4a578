/*
 * Shows each member in the data source as a row with a name and an avatar loaded through
 * OAImageLoader. Rows are reused through a ViewHolder stored in the view tag, so inflation and
 * view lookup happen only for new rows.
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
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.util.OAImageLoader;

public class OAForwardAdapter extends BaseAbsAdapter<OAMemberListBean> {

    public OAForwardAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Any non-null convertView is assumed to carry this adapter's ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_forward, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OAMemberListBean dataBean = getItem(position);
        // A null or empty name becomes "", so each bind overwrites the text of a recycled row.
        holder.name.setText(TextUtils.isEmpty(dataBean.name) ? "" : dataBean.name);
        OAImageLoader.displayImage(dataBean.avatar,holder.avatar);


        return convertView;
    }


    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
    }
}

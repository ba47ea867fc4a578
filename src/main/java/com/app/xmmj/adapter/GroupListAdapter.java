/*
 * Lists groups as rows showing each group's logo and name. It reuses the contact item layout with
 * the catalog header always hidden. One ImageLoader, created with the adapter, displays every
 * row's logo.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.bean.Group;

public class GroupListAdapter extends BaseAbsAdapter<Group> {

    private ImageLoader mImageLoader;

    public GroupListAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is used without a null check, so getItem must return a non-null Group for every
        // position in range.
        final Group item = getItem(position);
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.communication_contact_item, null);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.contactitem_nick);
            viewHolder.picIv = (ImageView) convertView.findViewById(R.id.contactitem_avatar_iv);
            viewHolder.cateTv = (TextView) convertView.findViewById(R.id.contactitem_catalog);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The default head is set before the loader call, so a recycled row starts from the
        // placeholder rather than the previous group's logo.
        viewHolder.picIv.setImageResource(R.drawable.com_default_head_ic);
        mImageLoader.DisplayImage(item.group_logo, viewHolder.picIv, null, false, true);
        viewHolder.nameTv.setText(item.group_name);
        // Hidden on every bind because this list has no alphabetical section headers.
        viewHolder.cateTv.setVisibility(View.GONE);

        return convertView;
    }

    private class ViewHolder {
        TextView cateTv;
        TextView nameTv;
        ImageView picIv;
    }
}

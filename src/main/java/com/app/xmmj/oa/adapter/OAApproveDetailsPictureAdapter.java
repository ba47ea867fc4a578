/*
 * Shows image paths as grid cells, loading each through OAImageLoader into the photo view and
 * hiding the delete icon that the item layout contains, so the grid can only be viewed. Each new
 * cell's views are kept in a ViewHolder tag for reuse by recycled cells.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.util.OAImageLoader;

/**
 * OA审批详情图片适配器
 */
public class OAApproveDetailsPictureAdapter extends BaseAbsAdapter<String> {

    public OAApproveDetailsPictureAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_add_photo, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.item_photo);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String imgPath = getItem(position);
        // The loader gets the path and the target view on every bind, so a recycled cell is
        // reloaded with its new image.
        OAImageLoader.displayImage(imgPath, holder.photo);
        // Hidden on every bind because the shared photo layout includes a delete icon this adapter
        // never uses.
        holder.delete.setVisibility(View.GONE);
        return convertView;
    }

    private class ViewHolder {
        private ImageView photo;
        private ImageView delete;
    }
}

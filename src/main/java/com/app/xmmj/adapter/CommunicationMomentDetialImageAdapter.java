/*
 * Fills each list cell with one picture of a moment detail, recycling cells through a ViewHolder
 * stored in the view's tag and loading the image address with Glide, using a default drawable
 * while loading and on error.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.bean.MomentsNewsDetailsBean;
import com.bumptech.glide.Glide;

public class CommunicationMomentDetialImageAdapter extends BaseAbsAdapter<MomentsNewsDetailsBean.ImagesBean> {

    public CommunicationMomentDetialImageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        MomentsNewsDetailsBean.ImagesBean imageInfo = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.moments_detail_pic_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.detial_pic_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cell is reset first, so a recycled view does not keep showing the previous item's
        // picture.
        holder.imageView.setImageResource(R.drawable.com_default_head_ic);
        // A null item leaves the default drawable in place and starts no load.
        if (imageInfo != null) {
            Glide.with(mContext).load(imageInfo.getImg()).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).
                    into(holder.imageView);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView imageView;
    }
}

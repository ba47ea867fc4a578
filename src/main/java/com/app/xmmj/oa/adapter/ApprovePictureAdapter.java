/*
 * Shows chosen photos as thumbnails, each with a delete icon. Tapping delete only reports the
 * row's position to the listener set through setOnRemoveListener. That listener must change the
 * data and refresh the list itself.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.util.OAImageLoader;

public class ApprovePictureAdapter extends BaseAbsAdapter<OAPictureBean> {

    public ApprovePictureAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_add_photo, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.item_photo);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAPictureBean data = getItem(position);
        OAImageLoader.displayImage(data.img, holder.photo);
        // A new listener is attached on every bind and holds the final position, so a recycled row
        // reports its current index rather than an earlier one.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRemoveListener != null) {
                    mOnRemoveListener.onRemove(position);
                }
            }
        });
        return convertView;
    }

    public void setOnRemoveListener(onRemoveListener onRemoveListener) {
        this.mOnRemoveListener = onRemoveListener;
    }

    /**
     * Null until setOnRemoveListener runs, and delete taps do nothing while it is null.
     */
    private onRemoveListener mOnRemoveListener;

    private class ViewHolder {

        private ImageView photo;
        private ImageView delete;
    }

    public interface onRemoveListener {

        public void onRemove(int index);
    }
}

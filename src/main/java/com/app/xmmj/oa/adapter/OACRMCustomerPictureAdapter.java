/*
 * Shows a list of image sources as pictures loaded with Glide, each with a delete icon that
 * appears only in remove mode. Remove mode is a flag set from outside. A delete tap passes the
 * list view and row position to the registered listener, and the adapter itself removes nothing.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.bumptech.glide.Glide;

public class OACRMCustomerPictureAdapter extends BaseAbsAdapter<String> {

    /**
     * Read in getView, so a change made through setRemove shows only when rows are next bound.
     */
    private boolean isRemove = false;

    private onRemoveListener listener;

    public interface onRemoveListener {
        void onRemove(ViewGroup parent, int position);
    }

    public OACRMCustomerPictureAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_crm_customer_picture, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item string is handed to Glide as the load source; the default head drawable shows
        // while the image loads and when loading fails.
        Glide.with(mContext)
                .load(getItem(position))
                .placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic)
                .into(holder.image);
        // The delete icon is shown in remove mode and hidden otherwise, so a recycled row does not
        // keep the visibility it already had.
        if (isRemove == true) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is the one captured at this binding; with no listener set,
                        // the tap does nothing.
                        listener.onRemove(parent, position);
                    }
                }
            });
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.delete.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Only stores the flag and requests no redraw, so rows pick it up the next time they are
     * bound.
     */
    public void setRemove(boolean isRemove) {
        this.isRemove = isRemove;
    }

    public void setOnRemoveListener(onRemoveListener listener) {
        this.listener = listener;
    }

    private class ViewHolder {
        private ImageView image;
        private ImageView delete;
    }
}

/*
 * Shows a grid of picture addresses, and each cell has a delete button that reports the cell's
 * position to a registered remove listener. The adapter never changes its own data; removing the
 * item and refreshing the grid is left to the listener.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.util.OAImageLoader;

/**
 * @包名 com.app.xmmj.oa.adapter
 * @描述 OA 审批图片
 */
public class OAApprovePhotoAdapter extends BaseAbsAdapter<String> {

    public OAApprovePhotoAdapter(Context context) {
        super(context);
    }

    /**
     * Each item is the address of an uploaded picture, loaded into its cell on every bind.
     */
    @SuppressWarnings("all")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_add_photo, null);
            mHolder.photo = (ImageView) convertView.findViewById(R.id.item_photo);
            mHolder.delete = (ImageView) convertView.findViewById(R.id.item_delete);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        String photo = getItem(position);
        // An empty address leaves the recycled ImageView showing the previous row's picture.
        if (!TextUtils.isEmpty(photo))
            OAImageLoader.displayImage(photo, mHolder.photo);
        // Each bind replaces the click listener, so a recycled cell reports the position it now
        // shows, not the one it was first inflated for.
        mHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time; if none is set, the tap does nothing.
                if (mOnRemoveListener != null)
                    mOnRemoveListener.onRemove(position);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView photo;
        private ImageView delete;
    }

    private onRemoveListener mOnRemoveListener;

    public void setOnRemoveListener(onRemoveListener onRemoveListener) {
        mOnRemoveListener = onRemoveListener;
    }

    /**
     * The index is the item's position in this adapter's data.
     */
    public interface onRemoveListener {
        void onRemove(int index);
    }

}

/*
 * Binds Banner items into single-image rows loaded by ImageLoader. Callers use setFlagBusy to
 * change how images are requested. getView skips reloading when a view already shows the same
 * banner, tracked through the ImageView's tag.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.bean.Banner;

public class CommunicationCircleImageAdapter extends BaseAbsAdapter<Banner>{

    private ImageLoader mImageLoader;
    /**
     * False by default and read on each bind that starts a load; when true, the loader gets true
     * as its fourth argument instead of false.
     */
    private boolean mBusy = false;

    public CommunicationCircleImageAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }
    
    public void setFlagBusy(boolean busy) {
        this.mBusy = busy;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Banner bean = getItem(position);

        // Views are inflated once per recycled row, and the ImageView lookup is cached in a
        // ViewHolder stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.moments_pic_item, null);
            holder.imageView = (ImageView)convertView.findViewById(R.id.pic_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Logs each banner's img at error level on every bind, including binds that skip loading.
        Log.e("---", String.valueOf(bean.img));
        // Comparing with the tag skips reloading when the same banner is bound to the same view
        // again. The placeholder is set only when a different banner is bound, so the loaded
        // image is kept otherwise.
        if (!bean.equals(holder.imageView.getTag())) {
            holder.imageView.setImageResource(R.drawable.com_default_head_ic);
            holder.imageView.setTag(bean);
            // The busy flag is read only here, so changing it affects only banners bound after the
            // change.
            if (!mBusy) {
                mImageLoader.DisplayImage(bean.img, holder.imageView, null, false, true);
            } else {
                mImageLoader.DisplayImage(bean.img, holder.imageView, null, true, true);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView imageView;
    }
}

/*
 * Binds Announcement items into rows with a title, a time, a content text and a fixed placeholder
 * image, showing missing text fields as empty strings.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.bean.Announcement;

public class CommunicationAnnAdapter extends BaseAbsAdapter<Announcement>{
    
    /**
     * One loader per adapter, created with the adapter's context.
     */
    private ImageLoader mImageLoader;

    public CommunicationAnnAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        Announcement shopInfo = getItem(position);
        
        // Views are inflated once per recycled row, and their lookups are cached in a Holder
        // stored as the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.communication_ann_adapter, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.shopIv = (ImageView) convertView.findViewById(R.id.shop_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        
        // The placeholder is set first on every bind, so a recycled view never keeps another row's
        // image; the loader is then called with an empty address.
        holder.shopIv.setImageResource(R.drawable.com_default_head_ic);
        mImageLoader.DisplayImage("", holder.shopIv, null, false, true);
        // Title, time and content are each shown as given, or as an empty string when null or
        // empty.
        holder.nameTv.setText(TextUtils.isEmpty(shopInfo.title)?"":shopInfo.title);
        holder.timeTv.setText(TextUtils.isEmpty(shopInfo.time) ? "" : shopInfo.time);
        holder.contentTv.setText(TextUtils.isEmpty(shopInfo.content) ? "" : shopInfo.content);
        
        return convertView;
    }
    
    private class Holder {
        private ImageView shopIv;
        private TextView nameTv;
        private TextView timeTv;
        private TextView contentTv;
    }

}

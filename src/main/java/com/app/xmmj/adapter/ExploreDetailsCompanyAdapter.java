/*
 * Shows company items in the same row layout as the mixed explore adapter, taking the item list,
 * inflater and context from BaseAbsAdapter. Each row loads the logo with rounded corners and a
 * default drawable, shows the store name and the distance exactly as received, and tints checked
 * rows.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.bean.NearbyCompanyBean;
import com.app.xmmj.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;

public class  ExploreDetailsCompanyAdapter extends BaseAbsAdapter<NearbyCompanyBean>{

    public ExploreDetailsCompanyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearbyCompanyBean t = getItem(position);
        Holder holder;
        // A new row caches its child views in a Holder kept as the view tag, and recycled rows
        // read that Holder back.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.adapter_explore_details, null);
            holder.headerIv = (ImageView) convertView.findViewById(R.id.iv_explore_details_item_icon);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_explore_details_item_name);
            holder.distanceTv = (TextView) convertView.findViewById(R.id.tv_explore_details_item_distance);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        String distance = "";

            // Only the rounded-corner transform is applied here, without a center crop.
            Glide.with(mContext).load(t.logo).transform(new GlideRoundTransform(mContext, 3)).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.headerIv);
            holder.nameTv.setText(t.store_name);
            // No 以内 suffix is added here, unlike in ExploreDetailsAdapter, so the distance text
            // appears unchanged.
            distance = t.distance;

            // Both colors are set so a recycled row never keeps another item's checked state.
            if (t.isChecked){
                convertView.setBackgroundColor(Color.parseColor("#ebfbff"));
            }else{
                convertView.setBackgroundColor(Color.WHITE);
            }


        holder.distanceTv.setText(distance);
        return convertView;
    }

    private class Holder {
        private ImageView headerIv;
        private TextView nameTv;
        private TextView distanceTv;
    }
}

/*
 * Binds nearby group entries, reusing the company bean and the shared nearby-person row layout.
 * Logos are drawn by the library ImageLoader, which the constructor creates. Each row shows the
 * store name, the distance and a green tag. The tag text is the entry's label, or a fixed default
 * text when the label is empty.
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
import com.app.xmmj.bean.NearbyCompanyBean;

public class CommunicationNearbyGroupAdapter extends BaseAbsAdapter<NearbyCompanyBean> {

    /**
     * Created once in the constructor and reused for every row's logo.
     */
    private ImageLoader mImageLoader;

    public CommunicationNearbyGroupAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final NearbyCompanyBean nearbyGroup = getItem(position);
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = mInflater.inflate(R.layout.communication_nearby_person_adapter, null);
            holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
            holder.distanceTv = (TextView) view.findViewById(R.id.distance_tv);
            holder.remarkTv = (TextView) view.findViewById(R.id.remark_tv);
            holder.headerIv = (ImageView) view.findViewById(R.id.header_iv);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Groups are named through the bean's store_name field.
        holder.nameTv.setText(nearbyGroup.store_name);
        mImageLoader.DisplayImage(nearbyGroup.logo, holder.headerIv, null, false, true);
        // A null or empty distance shows as blank text.
        holder.distanceTv.setText(TextUtils.isEmpty(nearbyGroup.distance) ? "" : nearbyGroup.distance);
        holder.remarkTv.setVisibility(View.VISIBLE);
        // A null or empty label falls back to the fixed default tag text.
        if (!TextUtils.isEmpty(nearbyGroup.label)) {
            holder.remarkTv.setText(nearbyGroup.label);
        } else {
            holder.remarkTv.setText("社会组织");
        }
        // The background is set on every bind, so all group rows use the green tag.
        holder.remarkTv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
        return view;
    }

    /**
     * Caches the row's child views so that a recycled row skips the findViewById lookups.
     */
    private class Holder {
        private TextView nameTv;
        private TextView distanceTv;
        private TextView remarkTv;
        private ImageView headerIv;
    }

}

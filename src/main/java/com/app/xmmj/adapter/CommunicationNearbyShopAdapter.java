/*
 * Binds nearby shops to the shared nearby-person row layout. Each row shows the store name, a logo
 * drawn by the ImageLoader that the constructor creates, the distance and an orange tag. The tag
 * text is the shop's class_name, or a fixed default text when class_name is empty.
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
import com.app.xmmj.bean.NearbyShopBean;

public class CommunicationNearbyShopAdapter extends BaseAbsAdapter<NearbyShopBean> {

    /**
     * Created once in the constructor and reused for every row's logo.
     */
    private ImageLoader mImageLoader;

    public CommunicationNearbyShopAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final NearbyShopBean shopbean = getItem(position);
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
        holder.nameTv.setText(shopbean.store_name);
        mImageLoader.DisplayImage(shopbean.logo, holder.headerIv, null, false, true);
        // A null or empty distance shows as blank text.
        holder.distanceTv.setText(TextUtils.isEmpty(shopbean.distance) ? "" : shopbean.distance);
        // Both branches make the tag visible with the orange background, and only the text
        // differs. An empty or null class_name gives the fixed default, and otherwise class_name
        // itself is shown.
        if (TextUtils.isEmpty(shopbean.class_name)) {
            holder.remarkTv.setVisibility(View.VISIBLE);
            holder.remarkTv.setText("店铺");
            holder.remarkTv.setBackgroundResource(R.drawable.mycollection_tag_bg_orange);
        } else {
            holder.remarkTv.setVisibility(View.VISIBLE);
            holder.remarkTv.setText(shopbean.class_name);
            holder.remarkTv.setBackgroundResource(R.drawable.mycollection_tag_bg_orange);
        }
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

/*
 * Binds nearby company entries to the shared nearby-person row layout. Each row shows the store
 * name, a logo loaded through Glide, the distance and a blue tag whose text depends on the value
 * passed to setType.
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
import com.bumptech.glide.Glide;

public class CommunicationNearbyCompanyAdapter extends BaseAbsAdapter<NearbyCompanyBean> {
    private ImageLoader mImageLoader;
    /**
     * Value 1 selects one tag text, and any other value, including the default 0, selects the
     * other.
     */
    private int type;

    public CommunicationNearbyCompanyAdapter(Context context) {
        super(context);
    }

    /**
     * This does not refresh the list, so set it before the data is shown or call
     * notifyDataSetChanged afterwards.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final NearbyCompanyBean nearbycompany = getItem(position);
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
        holder.nameTv.setText(nearbycompany.store_name);
        // Glide shows the default head drawable while the logo loads, which also replaces a
        // recycled row's old image.
        Glide.with(mContext).load(nearbycompany.logo).placeholder(R.drawable.com_default_head_ic).into(holder.headerIv);
        // A null or empty distance shows as blank text.
        holder.distanceTv.setText(TextUtils.isEmpty(nearbycompany.distance) ? "" : nearbycompany.distance);
        holder.remarkTv.setVisibility(View.VISIBLE);
        // The tag text is chosen only by the adapter-wide type, so every row in one list carries
        // the same tag.
        if (type == 1) {
            holder.remarkTv.setText("单位");
        } else {
            holder.remarkTv.setText("公司");
        }
        // The background is set on every bind, so all company rows use the blue tag.
        holder.remarkTv.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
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

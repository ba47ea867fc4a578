/*
 * Binds nearby news entries to the shared nearby-person row layout. Logos are drawn by an
 * ImageLoader that the constructor creates. Each row shows the news name, the distance and a blue
 * tag. The tag text depends on whether the entry's news_id is "12".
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
import com.app.xmmj.bean.NearbyNewsBean;

public class CommunicationNearbyNewsAdapter extends BaseAbsAdapter<NearbyNewsBean> {

    /**
     * Created once in the constructor and reused for every row's logo.
     */
    private ImageLoader mImageLoader;
    public CommunicationNearbyNewsAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final NearbyNewsBean newsBean = getItem(position);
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
        holder.nameTv.setText(newsBean.news_name);
        mImageLoader.DisplayImage(newsBean.logo, holder.headerIv, null, false, true);
        // A null or empty distance shows as blank text.
        holder.distanceTv.setText(TextUtils.isEmpty(newsBean.distance) ? "" : newsBean.distance);
        holder.remarkTv.setVisibility(View.VISIBLE);
        // The string "12" is compared exactly, so an id of " 12" gets the other text. A null
        // news_id throws here.
        if (newsBean.news_id.equals("12")) {
            holder.remarkTv.setText("官方新闻台");
        } else {
            holder.remarkTv.setText("新闻台");
        }
        // The background is set on every bind, so all news rows use the blue tag.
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

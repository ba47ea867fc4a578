/*
 * Binds nearby people to the shared row layout. Each row shows the nickname, an avatar loaded
 * through Glide with the default head image as placeholder and on error, and the distance. The tag
 * view is hidden on every row.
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
import com.app.xmmj.bean.NearbyPerson;
import com.bumptech.glide.Glide;

public class CommunicationNearbyPersonAdapter extends BaseAbsAdapter<NearbyPerson> {

    /**
     * The constructor creates this loader, but avatars are loaded with Glide in getView.
     */
    private ImageLoader mImageLoader;
    public CommunicationNearbyPersonAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final NearbyPerson person = getItem(position);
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
        holder.nameTv.setText(person.nickname);
        // Setting the default image first means a recycled row does not keep the previous person's
        // avatar before Glide takes over.
        holder.headerIv.setImageResource(R.drawable.com_default_head_ic);
        Glide.with(mContext).load(person.avatar).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.headerIv);
        // A null or empty distance shows as blank text.
        holder.distanceTv.setText(TextUtils.isEmpty(person.distance) ? "" : person.distance);
        // The shared layout's tag is used by the other nearby adapters, but it is always GONE for
        // people.
        holder.remarkTv.setVisibility(View.GONE);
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

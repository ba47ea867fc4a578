/*
 * Binds a list of items of mixed bean types to rows of one shared layout, choosing what image,
 * name and distance to show from each item's runtime class. setDataSource replaces the backing
 * list and triggers a redraw. getView then reads items through getItem and reuses row views
 * through a Holder kept as the view tag. All four bean types go through the same steps: load a
 * rounded, center-cropped image with a default drawable for loading and errors, set the name,
 * append the 以内 suffix to the distance, and tint the row when the item is checked.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.bean.NearbyCameraBean;
import com.app.xmmj.bean.NearbyCompanyBean;
import com.app.xmmj.bean.NearbyNewsBean;
import com.app.xmmj.bean.NearbyShopBean;
import com.app.xmmj.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class ExploreDetailsAdapter<T> extends BaseAdapter{
    /**
     * Owned by the adapter: setDataSource copies into it instead of keeping the caller's list, so
     * later edits to the caller's list are not seen.
     */
    protected ArrayList<T> mDataSource = new ArrayList<T>();
    
    protected Context mContext;
    protected LayoutInflater mInflater;

    public ExploreDetailsAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end yields null instead of throwing, and a null item matches
        // none of the instanceof branches in getView.
        return mDataSource.size() <= position ? null : mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns the live backing list, so edits made through it are not shown until
     * notifyDataSetChanged is called.
     */
    public List<T> getDataSource() {
        return mDataSource;
    }

    public void setDataSource(List<T> list) {
        // Clearing first makes this a full replacement. A null list leaves the adapter empty, and
        // the change is announced either way.
        mDataSource.clear();
        if (list != null)
            mDataSource.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T t = getItem(position);
        Holder holder;
        // A fresh row caches its three child views in a Holder stored as the view tag, so recycled
        // rows skip the lookups.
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
        // Stays empty when the item matches no branch. In that case the icon, name and background
        // keep whatever the recycled row last showed.
        String distance = "";
        if (t instanceof NearbyCompanyBean){
            Glide.with(mContext).load(((NearbyCompanyBean) t).logo).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3)).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.headerIv);
            holder.nameTv.setText(((NearbyCompanyBean) t).store_name);
            distance = ((NearbyCompanyBean) t).distance;
            // The suffix is added only once: "500m" becomes "500m以内", while a value that already
            // contains it, or an empty or null one, is left unchanged.
            if (!TextUtils.isEmpty(distance) && !distance.contains("以内")) {
                distance =  distance+ "以内";
            }
            // Both colors are set because a recycled row may still carry the checked color from
            // another item.
            if (((NearbyCompanyBean) t).isChecked){
                convertView.setBackgroundColor(Color.parseColor("#ebfbff"));
            }else{
                convertView.setBackgroundColor(Color.WHITE);
            }
            
        }else if (t instanceof NearbyShopBean){
            Glide.with(mContext).load(((NearbyShopBean) t).logo).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3)).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.headerIv);
            holder.nameTv.setText(((NearbyShopBean) t).store_name);
            distance = ((NearbyShopBean) t).distance;
            if (!TextUtils.isEmpty(distance) && !distance.contains("以内")) {
                distance = distance + "以内";
            }
            if (((NearbyShopBean) t).isChecked){
                convertView.setBackgroundColor(Color.parseColor("#ebfbff"));
            }else{
                convertView.setBackgroundColor(Color.WHITE);
            }
        }else  if (t instanceof NearbyNewsBean){
            Glide.with(mContext).load(((NearbyNewsBean) t).logo).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3)).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.headerIv);
            holder.nameTv.setText(((NearbyNewsBean) t).news_name);
            distance = ((NearbyNewsBean) t).distance;
            if (!TextUtils.isEmpty(distance) && !distance.contains("以内")) {
                distance = distance + "以内";
            }
            if (((NearbyNewsBean) t).isChecked){
                convertView.setBackgroundColor(Color.parseColor("#ebfbff"));
            }else{
                convertView.setBackgroundColor(Color.WHITE);
            }
        }else  if (t instanceof NearbyCameraBean.DevicelistBean){
            // Camera items take their image from getPicx and their name from the first entry of
            // getCameraInfo, so that list must not be empty.
            Glide.with(mContext).load(((NearbyCameraBean.DevicelistBean) t).getPicx()).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3)).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.headerIv);
            holder.nameTv.setText(((NearbyCameraBean.DevicelistBean) t).getCameraInfo().get(0).getSet_name());
            distance = ((NearbyCameraBean.DevicelistBean) t).distance;
            if (!TextUtils.isEmpty(distance) && !distance.contains("以内")) {
                distance = distance + "以内";
            }
            if (((NearbyCameraBean.DevicelistBean) t).isChecked){
                convertView.setBackgroundColor(Color.parseColor("#ebfbff"));
            }else{
                convertView.setBackgroundColor(Color.WHITE);
            }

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

/*
 * Fills each row of a nearby-shop list from a Shop: its logo, a star rating, its name, type,
 * comment count, district and distance, plus two featured items, each with its current price, a
 * struck-through original price, monthly sales and a name shortened to fit. Views are looked up
 * once per inflated row and cached in a Holder kept in the row's tag. Every bind resets all
 * fields, so a reused row never keeps values from the shop it showed before.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;

/**
 * Relies on the base adapter for getItem, mContext and mInflater; the rows it returns are only
 * ever bound to Shop data.
 */
public class NearbySearchResultItemAdapter extends BaseAbsAdapter<Shop> {

    /**
     * One loader per adapter, created with the adapter's context and shared by all rows for shop
     * logos.
     */
    private ImageLoader mImageLoader;

    public NearbySearchResultItemAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The shop must carry at least two items, because indices 0 and 1 below are read without a
        // size check.
        final Shop shop = getItem(position);

        // A new row is inflated only when there is no view to reuse; a reused row gets its Holder
        // back from the tag set at inflation.
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.nearby_search_result_adapter,
                    null);
            holder.nameTv = (TextView) convertView
                    .findViewById(R.id.name_tv);

            holder.scoreRb = (RatingBar) convertView.findViewById(R.id.score_rb);

            holder.commentTv = (TextView) convertView
                    .findViewById(R.id.comment_num_tv);
            holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.districtTv = (TextView) convertView
                    .findViewById(R.id.district_tv);
            holder.distanceTv = (TextView) convertView
                    .findViewById(R.id.distance_tv);

            holder.real1Tv = (TextView) convertView
                    .findViewById(R.id.real_tv);
            holder.orginal1Tv = (TextView) convertView
                    .findViewById(R.id.original_tv);
            holder.itemName1Tv = (TextView) convertView
                    .findViewById(R.id.item_name_tv);
            holder.sale1Tv = (TextView) convertView
                    .findViewById(R.id.sale_tv);

            holder.real2Tv = (TextView) convertView
                    .findViewById(R.id.real2_tv);
            holder.orginal2Tv = (TextView) convertView
                    .findViewById(R.id.original2_tv);
            holder.itemName2Tv = (TextView) convertView
                    .findViewById(R.id.item_name2_tv);
            holder.sale2Tv = (TextView) convertView
                    .findViewById(R.id.sale2_tv);

            holder.shopIv = (ImageView) convertView
                    .findViewById(R.id.shop_iv);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The default image is set first, so a reused row does not keep the previous shop's logo
        // while the loader has not yet set one.
        holder.shopIv.setImageResource(R.drawable.com_default_head_ic);
        mImageLoader.DisplayImage(shop.logo, holder.shopIv, null, false, true);
        // Math.ceil rounds the score up before it becomes the rating, so a value of 3.2 shows as 4
        // stars and 4.0 stays at 4.
        holder.scoreRb.setRating(Float.valueOf((int) Math.ceil(shop.goods)));
        holder.nameTv.setText(TextUtils.isEmpty(shop.store_name) ? "" : shop.store_name);
        holder.typeTv.setText(shop.typeName);
        holder.commentTv.setText(shop.comment_count);
        holder.districtTv.setText(shop.business_district);
        holder.distanceTv.setText(shop.distance);

        holder.sale1Tv.setText(mContext.getString(R.string.nearby_search_sales,shop.items.get(0).months));
        holder.sale2Tv.setText(mContext.getString(R.string.nearby_search_sales,shop.items.get(1).months));


        holder.real1Tv.setText(mContext.getString(R.string.nearby_search_unit,""
                + shop.items.get(0).onlineunitprice2));
        holder.real2Tv.setText(mContext.getString(R.string.nearby_search_unit,""
                + shop.items.get(1).onlineunitprice2));

        holder.orginal1Tv.setText(mContext.getString(R.string.nearby_search_unit, ""
                + shop.items.get(0).yprice));
        // setFlags replaces all paint flags with strike-through plus anti-aliasing; this is redone
        // on every bind, so each row shows the original price struck out.
        holder.orginal1Tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        holder.orginal2Tv.setText(mContext.getString(R.string.nearby_search_unit, ""
                + shop.items.get(1).yprice));
        holder.orginal2Tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Names over 25 characters are cut to their first 24 plus "...", so a 30-character name
        // shows as 27 characters, and a 25-character name shows unchanged.
        if (shop.items.get(0).name.length() > 25) {
            holder.itemName1Tv.setText(shop.items.get(0).name
                    .substring(0, 24) + "...");
        }else{
            holder.itemName1Tv.setText(shop.items.get(0).name);
        }

        if (shop.items.get(1).name.length() >25) {
            holder.itemName2Tv.setText(shop.items.get(1).name
                    .substring(0, 24) + "...");
        }else{
            holder.itemName2Tv.setText(shop.items.get(1).name);
        }


        return convertView;
    }

    /**
     * Holds the row's child views so that each bind skips findViewById; one instance is kept in
     * each inflated row's tag.
     */
    private class Holder {
        private TextView nameTv;
        private RatingBar scoreRb;
        private TextView commentTv, typeTv, districtTv, distanceTv,
                real1Tv, orginal1Tv, itemName1Tv, sale1Tv, real2Tv,
                orginal2Tv, itemName2Tv, sale2Tv;

        private ImageView shopIv;

    }

}

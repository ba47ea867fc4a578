/*
 * Binds a list of StoreInfo records to rows of the city_check_more_item layout for a "see more"
 * store list. Each row shows a logo loaded through a shared ImageLoader, a title, praise rate,
 * per-person spend, review count, distance, address and a colored type tag. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag and rebinds the text fields from the
 * item at that position.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.StoreInfo;

/**
 * 查看更多
 */
public class CityCheckMoreAdapter extends BaseAbsAdapter<StoreInfo> {

    /**
     * One loader per adapter, so every row shares the default avatar placeholder set in the
     * constructor.
     */
    private ImageLoader mImageLoader;

    public CityCheckMoreAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
        // The placeholder is set once here rather than on each bind in getView.
        mImageLoader.setDefaultResId(R.drawable.common_default_avatar);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        StoreInfo item = getItem(position);
        // Inflation and findViewById run only for a fresh row; a recycled row gets its holder back
        // from the tag set below, so the tag and the holder must stay paired.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.mInflater.inflate(R.layout.city_check_more_item,
                    null);
            holder.logoImg = (ImageView) convertView
                    .findViewById(R.id.logo_img);
            holder.praiseTv = (TextView) convertView
                    .findViewById(R.id.praise_tv);
            holder.titleTv = (TextView) convertView
                    .findViewById(R.id.title_tv);
            holder.consumeTv = (TextView) convertView
                    .findViewById(R.id.consume_tv);
            holder.evaluateTv = (TextView) convertView
                    .findViewById(R.id.evaluate_tv);
            holder.distanceTv = (TextView) convertView
                    .findViewById(R.id.distance_tv);
            holder.addressTv = (TextView) convertView
                    .findViewById(R.id.address_tv);
            holder.typeTv = (TextView) convertView
                    .findViewById(R.id.type_tv);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Empty fields become blank text instead of keeping a recycled row's old value; a praise
        // of "98%" shows as "好评率 98%", an empty one as "".
        holder.praiseTv.setText(TextUtils.isEmpty(item.praise) ? "" : "好评率 " + item.praise);
        holder.titleTv.setText(TextUtils.isEmpty(item.store_name) ? "" : item.store_name);
        // The spend label is kept even with no value: an empty person_consume still shows "人均消费
        // ¥", while "50" shows "人均消费 ¥50".
        holder.consumeTv.setText(!TextUtils.isEmpty(item.person_consume) ? "人均消费 ¥" + item.person_consume : "人均消费 ¥");
        // An empty count reads "0人评价"; otherwise the count gets a suffix, so "12" becomes "12人评论".
        holder.evaluateTv.setText(TextUtils.isEmpty(item.comment_count) ? "0人评价" : item.comment_count + "人评论");
        holder.distanceTv.setText(TextUtils.isEmpty(item.distance) ? "" : item.distance);
        holder.addressTv.setText(!TextUtils.isEmpty(item.address) ? item.address : "");
        //0，新闻台 1、2，店铺 3，公司 4，社会组织
        if (!TextUtils.isEmpty(item.store_type)){
            // store_type must be a decimal integer string; a non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            int storeType = Integer.valueOf(item.store_type);
            // Types 1 and 2 map to the same 店铺 label and orange background, while 0 and 4 share
            // the green background with different text.
            switch (storeType){
                case 0:
                    holder.typeTv.setText("新闻台");
                    holder.typeTv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
                    break;
                case 1:
                    holder.typeTv.setText("店铺");
                    holder.typeTv.setBackgroundResource(R.drawable.mycollection_tag_bg_orange);
                    break;
                case 2:
                    holder.typeTv.setText("店铺");
                    holder.typeTv.setBackgroundResource(R.drawable.mycollection_tag_bg_orange);
                    break;
                case 3:
                    holder.typeTv.setText("公司");
                    holder.typeTv.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
                    break;
                case 4:
                    holder.typeTv.setText("社会组织");
                    holder.typeTv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
                    break;

            }
        }

        // Logo loading is handed to the shared loader for this row's image view on every bind.
        mImageLoader.DisplayImage(item.logo, holder.logoImg, null, false, false);


        return convertView;
    }

    /**
     * Caches the row's child views so that scrolling does not repeat findViewById.
     */
    private class ViewHolder {
        private ImageView logoImg;

        private TextView praiseTv;

        private TextView titleTv;

        private TextView consumeTv;

        private TextView evaluateTv;

        private TextView distanceTv;

        private TextView addressTv;

        private TextView typeTv;
    }
}

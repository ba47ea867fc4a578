/*
 * Binds a list of Shop entries to my_foot_item rows that show name, logo, rating, comment count,
 * average spend, address, distance and a type label. Rows are grouped by last_time. getView shows
 * the time label on the first row and wherever a row's last_time differs from the previous item's.
 * getCurrentTime trims that label to the text after the first 年.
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
import com.app.xmmj.bean.Shop;

public class MyFootAdapter extends BaseAbsAdapter<Shop> {
    private ImageLoader mImageLoader;

    public MyFootAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        Shop shop = getItem(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.my_foot_item, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.praiseTv = (TextView) convertView.findViewById(R.id.praise_tv);
            holder.commentNumTv = (TextView) convertView.findViewById(R.id.comment_num_tv);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.districtTv = (TextView) convertView.findViewById(R.id.district_tv);
            holder.distanceTv = (TextView) convertView.findViewById(R.id.distance_tv);
            holder.shopIv = (ImageView) convertView.findViewById(R.id.shop_iv);
            holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The label is set on every row but hidden when this row's last_time equals the previous
        // row's, so a run of entries with the same last_time shows it once. Position 0 has no
        // previous row and always shows it.
        holder.timeTv.setText(getCurrentTime(shop.last_time));
        if (position == 0) {
            holder.timeTv.setVisibility(View.VISIBLE);
        } else if (position != 0) {
            Shop lastShop = getItem(position - 1);
            if (shop.last_time.equals(lastShop.last_time)) {
                holder.timeTv.setVisibility(View.GONE);
            } else {
                holder.timeTv.setVisibility(View.VISIBLE);
            }
        }
        // The default icon is set first so that a recycled row does not keep the previous shop's
        // logo while the new one loads.
        holder.shopIv.setImageResource(R.drawable.com_default_head_ic);
        mImageLoader.DisplayImage(shop.logo, holder.shopIv, null, false, true);
        // An empty praise leaves the text blank instead of showing the prefix with no value.
        holder.praiseTv.setText(TextUtils.isEmpty(shop.praise) ? "" : "好评率 " + shop.praise);
        holder.nameTv.setText(!TextUtils.isEmpty(shop.store_name) ? shop.store_name : "");
        holder.commentNumTv.setText(shop.comment_count + "人评论");
        // An empty person_consume, or one equal to "0", shows the no-average text instead of a
        // zero amount.
        holder.priceTv.setText(!TextUtils.isEmpty(shop.person_consume) && !shop.person_consume.equals("0") ? "人均" + shop.person_consume+"元" : "暂无人均消费");
        holder.districtTv.setText(shop.address);
        // The else branch sets VISIBLE, so a recycled row that was hidden once shows again
        // when it has a distance.
        if (TextUtils.isEmpty(shop.distance)) {
            holder.distanceTv.setVisibility(View.GONE);
        } else {
            holder.distanceTv.setVisibility(View.VISIBLE);
            holder.distanceTv.setText("距离" + shop.distance);
        }
        int type = shop.type;
        // Types 1 and 2 share the shop label, 3 and 4 each get their own text and background
        // colour, and any other value hides the label.
        switch (type) {
            case 4:
                holder.typeTv.setVisibility(View.VISIBLE);
                holder.typeTv.setText("社会组织");
                holder.typeTv.setBackgroundResource(R.color.article_btn_color);
                break;
            case 3:
                holder.typeTv.setVisibility(View.VISIBLE);
                holder.typeTv.setText("公司");
                holder.typeTv.setBackgroundResource(R.color.company_btn_color);
                break;
            case 2:
            case 1:
                holder.typeTv.setVisibility(View.VISIBLE);
                holder.typeTv.setText("店铺");
                holder.typeTv.setBackgroundResource(R.color.shop_btn_color);
                break;
            default:
                holder.typeTv.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    /**
     * Returns the piece after the first 年: "A年B" gives "B", and "A年B年C" also gives "B". With no 年,
     * or only a trailing one as in "A年", the input comes back unchanged, because split drops the
     * trailing empty piece and leaves one element.
     */
    public String getCurrentTime(String lastTime) {
        String[] str = lastTime.split("年");
        StringBuffer sb = new StringBuffer();
        if (str.length > 1) {
            return str[1];
        }
        return lastTime;
    }

    private class Holder {
        private TextView nameTv;
        private TextView timeTv;
        private TextView praiseTv;
        private TextView commentNumTv;
        private TextView priceTv;
        private TextView districtTv;
        private TextView distanceTv;
        private ImageView shopIv;
        private TextView typeTv;
    }
}

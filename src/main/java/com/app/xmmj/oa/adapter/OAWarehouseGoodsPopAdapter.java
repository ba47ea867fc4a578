/*
 * Fills a popup menu with one row per string item. Each row's icon is chosen by its position: the
 * first three positions get the modify, delete and share drawables in that order. Row views are
 * reused through a holder in the view tag.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品popwindow  适配器
 */
public class OAWarehouseGoodsPopAdapter extends BaseAbsAdapter<String> {

    private class ViewHolder {
        private ImageView itemImg;
        private TextView itemTv;
    }

    /**
     * Drawable ids read by row position, so the icon at index n belongs to the label at position
     * n.
     */
    private List<Integer> mIcons = new ArrayList<>();

    public OAWarehouseGoodsPopAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.oa_item_text4, null);
            holder.itemImg = (ImageView) view.findViewById(R.id.img);
            holder.itemTv = (TextView) view.findViewById(R.id.text);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        List<String> data = getDataSource();
        // Matches icons to labels by index: position 0 gets the first drawable added here, 1 the
        // second and 2 the third.
        mIcons.add(R.drawable.xiugaixiangqing_icon02);
        mIcons.add(R.drawable.delete_icon01);
        mIcons.add(R.drawable.share_icon01);
        holder.itemImg.setImageResource(mIcons.get(position));
        holder.itemTv.setText(data.get(position));
        return view;
    }
}

/*
 * Binds a list of MyShopsBean rows to edit_shop_item views, showing each shop's logo, name, a type
 * label picked from the numeric type, and a selected or unselected marker taken from
 * show_in_moments. The list comes through setData and replaces the empty one made at construction;
 * getCount and getView both read that list directly. Taps on the marker or its container, and
 * drawing any row whose show_in_moments is "1", report the row position to the listener given to
 * the constructor.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.SetDefaultMomentStoreBiz;

import java.util.ArrayList;
import java.util.List;

public class EditShopAdapter extends BaseAbsAdapter<MyShopsBean> {

    private ImageLoader mImageLoader;
    /**
     * Starts empty so getCount returns 0 until setData is called; rows are read from this list
     * rather than from the base class.
     */
    private List<MyShopsBean> data = new ArrayList<MyShopsBean>();

    /**
     * Callback to the hosting screen; this adapter only ever calls the position-only method.
     */
    public interface OnSetDefultStoreListener {
        void onSetDefultStore(String shopId, int position);

        void onSetDefultStore(int position);

    }

    ;


    /**
     * May be null; each call site checks it before invoking.
     */
    private OnSetDefultStoreListener listener;
    private SetDefaultMomentStoreBiz mSetDefaultMomentStoreBiz;

    public EditShopAdapter(Context context, OnSetDefultStoreListener listener) {
        super(context);
        mImageLoader = new ImageLoader(context);
        this.listener = listener;

    }

    @Override
    public int getCount() {
        // The null check means passing null to setData gives an empty list instead of an
        // exception.
        return data == null ? 0 : data.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final MyShopsBean bean = (MyShopsBean) data.get(position);
        // Views are inflated once and their lookups cached in a ViewHolder kept as the tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.edit_shop_item, null);
            holder.shopLogoIv = (ImageView) convertView.findViewById(R.id.shop_iv);
            holder.shopNameTv = (TextView) convertView.findViewById(R.id.shop_name_tv);
            holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.showMomentRela = (RelativeLayout) convertView.findViewById(R.id.show_rela);
            holder.showMomentIv = (ImageView) convertView.findViewById(R.id.show_moment_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (bean != null) {
            // Types 1 and 2 share one label, and types 3 and 4 share the blue background with
            // different text; any other value leaves whatever label the recycled view last showed.
            if (bean.type == 1 || bean.type == 2) {
                holder.type_tv.setText("店铺");
                holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_orange);
            } else if (bean.type == 3) {
                holder.type_tv.setText("公司");
                holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
            } else if (bean.type == 4) {
                holder.type_tv.setText("社会组织");
                holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
            } else if (bean.type == 0) {
                holder.type_tv.setText("新闻台");
                holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
            }

            // The position is stored as a tag and read back on click, so the handler reports the
            // row currently bound to this recycled view.
            holder.showMomentRela.setTag(Integer.valueOf(position));
            holder.showMomentRela.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    if (listener != null) {
                        listener.onSetDefultStore(position);
                    }
                }
            });
            holder.showMomentIv.setTag(Integer.valueOf(position));
            holder.showMomentIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    if (listener != null) {
                        listener.onSetDefultStore(position);
                    }
                }
            });

            holder.shopNameTv.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
            mImageLoader.DisplayImage(bean.logo, holder.shopLogoIv, null, false, false);
            // Compared with the string "1", so null or any other value counts as unselected. The
            // listener call here runs on every draw, not just on tap: scrolling a selected row
            // back into view repeats onSetDefultStore for its position.
            if ("1".equals(bean.show_in_moments)) {
                holder.showMomentIv.setBackgroundResource(R.drawable.moment_default_store_selected);
                if (listener != null) {
                    listener.onSetDefultStore(position);
                }
            } else {
                holder.showMomentIv.setBackgroundResource(R.drawable.moment_default_store_unselected);
            }
        }

        return convertView;
    }

    /**
     * Keeps the caller's list itself, so later changes to it appear the next time the list view
     * redraws.
     */
    public void setData(List<MyShopsBean> data) {
        this.data = data;
    }

    private class ViewHolder {
        private ImageView shopLogoIv;
        private TextView shopNameTv;
        private ImageView showMomentIv;
        private RelativeLayout showMomentRela;
        public   TextView type_tv;
    }

}

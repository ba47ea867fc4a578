/*
 * Binds a sectioned goods list in which each GoodsClass in mGoodsClasses is a section:
 * getSectionCount and getCountForSection size the list, getSectionHeaderView shows the class name,
 * and getItemView fills a row with prices, sales, cart count and card markers. The plus and minus
 * buttons change goods_num on the tapped Goods and copy that change to goods with the same
 * goods_id in other sections. They also update the cart through CartUtilZjz, post a message to the
 * Handler given to setHandler, and refresh the list. setHandler must have run before any tap,
 * because the listeners send to that Handler without a check.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.GoodsClass;
import com.app.xmmj.shop.activity.GoodsDetailActivity;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.utils.CartUtilZjz;

import java.util.List;

public class MainSectionedAdapter extends SectionedBaseAdapter {
    /**
     * The list is held by reference: each GoodsClass is one section, and its goods list supplies
     * that section's rows. The click handlers change goods_num on these same objects.
     */
    private List<GoodsClass> mGoodsClasses;
    private Context mContext;
    private ImageLoader mImageLoader;
    /**
     * Receives what=101 after every minus tap and what=102 after a plus tap that succeeds; it
     * stays null until setHandler runs.
     */
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public MainSectionedAdapter(Context context, List<GoodsClass> gcList) {
        this.mContext = context;
        this.mGoodsClasses = gcList;
        mImageLoader = new ImageLoader(context);
        mImageLoader.setDefaultResId(R.drawable.icon_exppicture);
    }

    @Override
    public Object getItem(int section, int position) {
        // The section indexes mGoodsClasses and the position indexes that class's goods list, so
        // an out-of-range value throws from List.get.
        return mGoodsClasses.get(section).goods.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // This is the position inside the section only, so rows in different sections can share an
        // id.
        return position;
    }

    @Override
    public int getSectionCount() {
        return mGoodsClasses.size();
    }

    @Override
    public int getCountForSection(int section) {
        return mGoodsClasses.get(section).goods.size();
    }

    @Override
    public View getItemView(int section, int position, View convertView,
                            ViewGroup parent) {
        ViewHolder holder;
        // Read before recycling so that the click listeners created below capture this row's
        // Goods.
        final Goods goods = mGoodsClasses.get(section).goods.get(position);
        // A row is inflated and its child views are cached in a ViewHolder only when there is
        // nothing to recycle; a recycled row reuses the holder from its tag, and every field below
        // is rebound.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.city_shop_server_right_item, null);
            holder.goodsPicRl = (RelativeLayout) convertView.findViewById(R.id.goods_pic_layout);
            holder.goodsIcon = (ImageView) convertView.findViewById(R.id.goods_icon);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            holder.salesVolumeTv = (TextView) convertView.findViewById(R.id.sales_volume);
            holder.evaluateVolumeTv = (TextView) convertView.findViewById(R.id.evaluate_volume);
            holder.goodsPriceTv = (TextView) convertView.findViewById(R.id.goods_price);
            holder.originalPriceTv = (TextView) convertView.findViewById(R.id.original_price);
            holder.goodsNumTv = (TextView) convertView.findViewById(R.id.goods_num);
            holder.decreaseIcon = (ImageView) convertView.findViewById(R.id.decrease_icon);
            holder.addIcon = (ImageView) convertView.findViewById(R.id.add_icon);
            holder.cardIv = (ImageView) convertView.findViewById(R.id.card_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Discounted or card goods show goods_pay_price as the price, with goods_price struck
        // through beside it. For example, goods_price 20 and goods_pay_price 15 display ¥15 and a
        // crossed-out ¥20, while other goods show only goods_price.
        if (goods.discount.equals("1") || goods.card.equals("1")) {
            holder.originalPriceTv.setText("¥" + goods.goods_price);
            holder.goodsPriceTv.setText("¥" + goods.goods_pay_price);
            holder.originalPriceTv.setVisibility(View.VISIBLE);
            // setFlags replaces all of the paint's flags with the strike-through flag alone.
            holder.originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.originalPriceTv.setVisibility(View.GONE);
            holder.goodsPriceTv.setText("¥" + goods.goods_price);
        }
        // An empty discount is normalised to "0" on the shared Goods, so the name check below
        // treats it as no discount.
        if (TextUtils.isEmpty(goods.discount)) {
            goods.discount = "0";
        }
        // When discount is not "0", an img tag is appended to the name. The ImageGetter parses the
        // tag's src as an integer, loads that drawable resource and bounds it to its intrinsic
        // size so it draws inline after the name.
        holder.goodsName.setText(Html.fromHtml(goods.discount.equals("0") ? goods.goods_name : goods.goods_name + "<img src=\"2131232035\">", new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                int id = Integer.parseInt(source);
                //根据id从资源文件中获取图片对象
                drawable = mContext.getResources().getDrawable(id);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }

        }, null));
        holder.salesVolumeTv.setText("月售" + goods.salenum);
        holder.evaluateVolumeTv.setText(goods.comment_num + "评价");
        holder.goodsNumTv.setText("" + goods.goods_num);
        // A count below 1 hides the minus button and the count and greys the plus icon; both
        // branches reset every one of these views, because the row may be recycled.
        if (goods.goods_num < 1) {
            holder.decreaseIcon.setVisibility(View.GONE);
            holder.goodsNumTv.setVisibility(View.GONE);
            holder.addIcon.setImageResource(R.drawable.icon_shop_add_gray);
        } else {
            holder.addIcon.setImageResource(R.drawable.icon_shop_add);
            holder.decreaseIcon.setVisibility(View.VISIBLE);
            holder.goodsNumTv.setVisibility(View.VISIBLE);
        }

        // Card goods get the card marker and a tinted picture background; all others go back to
        // white, which undoes the tint on a recycled row.
        if (goods.card.equals("1")) {
            holder.cardIv.setVisibility(View.VISIBLE);
            holder.goodsPicRl.setBackgroundColor(mContext.getResources().getColor(R.color.service_order_bg_color));
        } else {
            holder.cardIv.setVisibility(View.GONE);
            holder.goodsPicRl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // The tag carries the bound Goods to the listener, which reads it back from the clicked
        // view.
        holder.decreaseIcon.setTag(goods);
        holder.decreaseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Goods g = (Goods) view.getTag();
                // The cart is told to drop one unit before the local check, so this call runs even
                // when goods_num is already 0.
                CartUtilZjz.getInstance().goodsNumMinusOneZjz(g.goods_id);
                if (g.goods_num >= 1) {
                    g.goods_num--;
                    for (GoodsClass goodsClass : mGoodsClasses) {
                        for (Goods good : goodsClass.goods) {
                            // Copies the decrement to goods with the same goods_id in sections
                            // whose gc_id differs from this one, skipping copies already at 0. For
                            // example, id 7 at 2 here and at 2 in another section ends at 1 in
                            // both.
                            if (good.goods_id.equals(g.goods_id) && good.goods_num >= 1 && !goodsClass.gc_id.equals(mGoodsClasses.get(section).gc_id)) {
                                good.goods_num--;
                            }
                        }
                    }
                }
                // The message is sent and the list refreshed whether or not any count changed.
                Message message = new Message();
                message.what = 101;
                handler.sendMessage(message);
                MainSectionedAdapter.this.notifyDataSetChanged();
            }
        });
        holder.addIcon.setTag(goods);
        holder.addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Goods g = (Goods) view.getTag();
                // The count is raised first and rolled back if it now exceeds storage. With
                // storage 3 and goods_num 3, the count becomes 4, the low-stock toast shows, and
                // it returns to 3; nothing reaches the cart or the handler.
                if (g.goods_num >= 0) {
                    g.goods_num++;
                    if (g.storage < g.goods_num) {
                        ToastUtil.show(mContext, R.string.low_stock);
                        g.goods_num--;
                    } else {
                        // After a successful increment, goods with the same goods_id in other
                        // sections are raised by one without a storage check of their own, so
                        // every section shows the same count.
                        for (GoodsClass goodsClass : mGoodsClasses) {
                            for (Goods good : goodsClass.goods) {
                                if (good.goods_id.equals(g.goods_id) && !goodsClass.gc_id.equals(mGoodsClasses.get(section).gc_id)) {
                                    good.goods_num++;
                                }
                            }
                        }
                        // The whole Goods object goes to the cart, followed by the store-scoped
                        // call with its store_id, before the handler gets what=102.
                        CartUtilZjz.getInstance().addGoodsToCartZjz(g);
                        CartUtilZjz.getInstance().cancelCheckExceptStoreidZjz(g.store_id);
                        Message message = new Message();
                        message.what = 102;
                        handler.sendMessage(message);
                        MainSectionedAdapter.this.notifyDataSetChanged();
                    }
                }
            }
        });
        mImageLoader.DisplayImage(goods.logo, holder.goodsIcon, null, false, false);
        // A tap elsewhere on the row opens GoodsDetailActivity with this goods_id under the extra
        // key "extra:goods_id".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("extra:goods_id", goods.goods_id);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views on the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    public class ViewHolder {
        public ImageView goodsIcon;
        public TextView goodsName;
        public TextView salesVolumeTv;
        public TextView evaluateVolumeTv;
        public TextView goodsPriceTv;
        public TextView originalPriceTv;
        public TextView goodsNumTv;
        public ImageView decreaseIcon;
        public ImageView addIcon;
        public ImageView cardIv;
        public RelativeLayout goodsPicRl;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // A recycled header is reused as a LinearLayout, otherwise header_item is inflated; in
        // both cases the title is rebound from the section's gc_name.
        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.header_item, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        layout.setClickable(false);
        ((TextView) layout.findViewById(R.id.classify_title)).setText(mGoodsClasses.get(section).gc_name);
        return layout;
    }

}

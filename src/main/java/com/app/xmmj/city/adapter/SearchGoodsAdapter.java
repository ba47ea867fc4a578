/*
 * Binds a flat list of Goods to search_goods_listitem rows, with price, name, sales, count and
 * card views like the sectioned goods list. The plus and minus buttons change goods_num on the
 * tapped Goods only. They also update the cart through CartUtilZjz, post what=102 or what=101 to
 * the Handler given to setHandler, and refresh the list, so setHandler must run before any tap.
 * Logos load through the Universal Image Loader singleton using the options built in the field.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.utils.CartUtilZjz;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchGoodsAdapter extends BaseAbsAdapter<Goods> {
    /**
     * Null until setHandler runs; the click handlers send to it without a check.
     */
    private Handler handler;
    /**
     * Built once per adapter: the default head icon is shown when a logo URI is empty or loading
     * fails.
     */
    private DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.com_default_head_ic).showImageForEmptyUri(R.drawable.com_default_head_ic)
            .build();

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public SearchGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Fetched before recycling, so the listeners and tags below refer to this position's
        // Goods.
        final Goods goods = getItem(position);
        // A new row is inflated and its views cached in a ViewHolder only when there is nothing to
        // recycle; otherwise the holder comes from the tag, and all fields below are rebound.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.search_goods_listitem, null);
            holder.goodsPicRl = (RelativeLayout) convertView.findViewById(R.id.goods_pic_layout);
            holder.cardIv = (ImageView) convertView.findViewById(R.id.card_iv);
            holder.goodsIcon = (ImageView) convertView.findViewById(R.id.goods_icon);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            holder.salesVolumeTv = (TextView) convertView.findViewById(R.id.sales_volume);
            holder.evaluateVolumeTv = (TextView) convertView.findViewById(R.id.evaluate_volume);
            holder.goodsPriceTv = (TextView) convertView.findViewById(R.id.goods_price);
            holder.originalPriceTv = (TextView) convertView.findViewById(R.id.original_price);
            holder.goodsNumTv = (TextView) convertView.findViewById(R.id.goods_num);
            holder.decreaseIcon = (ImageView) convertView.findViewById(R.id.decrease_icon);
            holder.addIcon = (ImageView) convertView.findViewById(R.id.add_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Discounted or card goods show goods_pay_price with goods_price struck through. For
        // example, goods_price 30 and goods_pay_price 25 display ¥25 beside a crossed-out ¥30,
        // while other goods show only goods_price.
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
        // An empty discount becomes "0" on the shared Goods, so the name check below treats it as
        // undiscounted.
        if (TextUtils.isEmpty(goods.discount)) {
            goods.discount = "0";
        }
        // A discount other than "0" appends an img tag. The ImageGetter parses its src as an
        // integer, loads that drawable resource and bounds it to its intrinsic size to draw it
        // after the name.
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
        // Below 1, the minus button and count are hidden and the plus icon is greyed; both
        // branches reset these views for recycled rows.
        if (goods.goods_num < 1) {
            holder.decreaseIcon.setVisibility(View.GONE);
            holder.goodsNumTv.setVisibility(View.GONE);
            holder.addIcon.setImageResource(R.drawable.icon_shop_add_gray);
        } else {
            holder.addIcon.setImageResource(R.drawable.icon_shop_add);
            holder.decreaseIcon.setVisibility(View.VISIBLE);
            holder.goodsNumTv.setVisibility(View.VISIBLE);
        }
        // Card goods show the marker on a tinted picture background; others revert to white.
        if (goods.card.equals("1")) {
            holder.cardIv.setVisibility(View.VISIBLE);
            holder.goodsPicRl.setBackgroundColor(mContext.getResources().getColor(R.color.service_order_bg_color));
        } else {
            holder.cardIv.setVisibility(View.GONE);
            holder.goodsPicRl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // The tag hands the bound Goods to the listener, which reads it back from the clicked
        // view.
        holder.decreaseIcon.setTag(goods);
        holder.decreaseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Goods g = (Goods) view.getTag();
                // The cart is told to drop one unit before the local check, so this call runs even
                // at goods_num 0; the message and refresh below also follow every tap.
                CartUtilZjz.getInstance().goodsNumMinusOneZjz(g.goods_id);
                if (g.goods_num >= 1) {
                    g.goods_num--;
                }
                Message message = new Message();
                message.what = 101;
                handler.sendMessage(message);
                SearchGoodsAdapter.this.notifyDataSetChanged();
            }
        });
        holder.addIcon.setTag(goods);
        holder.addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Goods g = (Goods) view.getTag();
                // The count is raised first and rolled back if it exceeds storage. With storage 2
                // and goods_num 2, the count reaches 3, the low-stock toast shows, and it drops
                // back to 2 with no cart update or message.
                if (g.goods_num >= 0) {
                    g.goods_num++;
                    if (g.storage < g.goods_num) {
                        ToastUtil.show(mContext, R.string.low_stock);
                        g.goods_num--;
                    } else {
                        // On success only the cart and the handler are told. No other rows are
                        // adjusted and no store-scoped cart call follows, unlike in
                        // MainSectionedAdapter.
                        CartUtilZjz.getInstance().addGoodsToCartZjz(g);
                        Message message = new Message();
                        message.what = 102;
                        handler.sendMessage(message);
                        SearchGoodsAdapter.this.notifyDataSetChanged();
                    }
                }
            }
        });
        ImageLoader.getInstance().displayImage(goods.logo, holder.goodsIcon, mDisplayImageOptions);
        return convertView;
    }

    /**
     * Holds one row's child views on its tag, so findViewById runs only when a row is first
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
}

/*
 * Binds customer ranking rows to a list, picking the layout and text by a mode value set through
 * setType. Modes 1 and 2 show rank, member name, a customer count and a circular avatar loaded
 * through Glide. Mode 3 shows rank, customer name, deal count and deal amount. Each inflated row
 * caches its views in a holder stored in the view's tag, so a recycled row only rebinds its data.
 */
package com.app.xmmj.oa.newcrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.app.xmmj.R;
import com.app.xmmj.oa.newcrm.bean.CustomerRankInfo;
import com.bumptech.glide.Glide;

public class CustomerRankingAdapter extends BaseAbsAdapter<CustomerRankInfo>{

    /**
     * Display mode: 1 and 2 share one layout and differ only in the count label, 3 uses the
     * big-customer layout; it stays 0 until setType is called.
     */
    private int type;

    public CustomerRankingAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Every row's layout and text depend on type, so all visible rows are redrawn after it
     * changes.
     */
    public void setType(int type){
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (type == 1 || type == 2) {
            CustomerRankInfo item  = getItem(position);
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_customer_ranking, null);

                holder.tvName     = (TextView) view.findViewById(R.id.tvName);
                holder.tvMoney     = (TextView) view.findViewById(R.id.tvMoney);
                holder.ivHead    = (ImageView) view.findViewById(R.id.ivHead);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (type == 1){
                holder.tvMoney.setText("总客户数" + item.getNum() + "人");
            }else if (type == 2){
                holder.tvMoney.setText("当月新增客户数" + item.getNum() + "人");
            }
            // The rank is the list position plus one, so position 0 reads "NO.1"; this relies on
            // the items already being in ranking order.
            holder.tvName.setText("NO." + (position + 1) + "  " + item.getMember_name());

            // The default head drawable shows while the image loads and again if loading fails;
            // the circle transform crops the avatar round.
            Glide.with(mContext)
                    .load(item.getMember_avatar())
                    .placeholder(R.drawable.com_default_head_ic)
                    .transform(new GlideCircleTransform(mContext))
                    .error(R.drawable.com_default_head_ic)
                    .into(holder.ivHead);

        }else if (type == 3){
            CustomerRankInfo item  = getItem(position);
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_big_customer_ranking, null);

                holder.tvName = (TextView) view.findViewById(R.id.tvName);
                holder.tvMoney = (TextView) view.findViewById(R.id.tvMoney);
                holder.tvNum = (TextView) view.findViewById(R.id.tvNum);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvNum.setText(item.getBus_num() + "单");
            holder.tvMoney.setText(item.getBus_amount() + "元");
            holder.tvName.setText("NO." + (position + 1) + "  " +item.getCustomer_name());


        }

        return view;
    }

    /**
     * tvNum is only looked up and set in mode 3, and ivHead only in modes 1 and 2, so the other
     * field stays null for that layout.
     */
    private class ViewHolder {
        private TextView tvName;
        private TextView tvMoney;
        private ImageView ivHead;
        private TextView tvNum;
    }

}

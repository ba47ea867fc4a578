/*
 * Lists purchasable expansion packages, each row showing a type icon, name, description, yearly
 * price, a struck-through original price at twice that, and a counter with plus and minus buttons.
 * The counter value lives in the bean's selectnum, so clicks change the data list itself and a
 * recycled row redisplays the count of the bean it now shows. Views are reused via a ViewHolder
 * kept in the view tag.
 */
package com.app.xmmj.mine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.mine.bean.MinePackageStandardBean;

public class MineExpansionPackageAdapter extends BaseAbsAdapter<MinePackageStandardBean> {

    public MineExpansionPackageAdapter(Context Context) {
        super(Context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final MinePackageStandardBean bean = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_mine_expansion_package, null);
            holder.typeimg = (ImageView) convertView.findViewById(R.id.expansion_type_image);
            holder.packagename = (TextView) convertView.findViewById(R.id.expansion_package_name_tv);
            holder.packagedetail = (TextView) convertView.findViewById(R.id.expansion_package_detail_tv);
            holder.packageprice = (TextView) convertView.findViewById(R.id.expansion_package_price_tv);
            holder.mAddtv = (ImageView) convertView.findViewById(R.id.add_icon);
            holder.mPackageNumtv = (TextView) convertView.findViewById(R.id.expansion_package_num);
            holder.mMinustv = (ImageView) convertView.findViewById(R.id.decrease_icon);
            holder.packagetotalprice = (TextView) convertView.findViewById(R.id.package_total_price_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Type strings 1, 3 and 4 each pick an icon; any other value sets no background here, and
        // getType must not be null because equals is called on it.
        if (bean.getType().equals("1")) {
            holder.typeimg.setBackgroundResource(R.drawable.mine_dainpu_xiao);
        } else if (bean.getType().equals("3")) {
            holder.typeimg.setBackgroundResource(R.drawable.mine_gongsi_xiao);
        } else if (bean.getType().equals("4")) {
            holder.typeimg.setBackgroundResource(R.drawable.mine_shehuizuzhi_xiao);
        }
        holder.packagename.setText(bean.getName());
        holder.mPackageNumtv.setText(bean.getSelectnum() + "");
        holder.packagedetail.setText("详情：" + bean.getDescription());
        holder.packageprice.setText("价格：￥" + bean.getYear_price() + "/年");
        // The original price is the yearly price doubled as a double, so a price of 99 shows as
        // 原价：￥198.0/年.
        holder.packagetotalprice.setText("原价：￥" + Double.valueOf(bean.getYear_price()) * 2 + "/年");
        // setFlags replaces the paint's flags rather than adding to them, leaving only
        // anti-aliasing and strike-through.
        holder.packagetotalprice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // The anonymous listeners need an effectively final reference to the holder; they are
        // reattached on every bind, so a recycled row's buttons act on the bean it currently
        // shows.
        final ViewHolder finalHolder = holder;
        holder.mAddtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    int num = bean.getSelectnum();
                    num += 1;
                    bean.setSelectnum(num);
                    // Only this row's number label is refreshed; no notifyDataSetChanged is
                    // issued.
                    finalHolder.mPackageNumtv.setText(num +"");

            }
        });
        holder.mMinustv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = bean.getSelectnum();
                // The count never drops below zero: a tap at zero does nothing.
                if(num>0){
                    num-= 1;
                    bean.setSelectnum(num);
                    finalHolder.mPackageNumtv.setText(num +"");
                }
            }
        });


        return convertView;

    }

    private class ViewHolder {
        private ImageView typeimg;
        private TextView packagename;
        private TextView packagedetail;
        private TextView packageprice;
        private ImageView mAddtv;
        private ImageView mMinustv;
        private TextView mPackageNumtv;
        private TextView packagetotalprice;

    }
}

/*
 * Lists base packages to open, each row showing a type icon, name, description, yearly price, a
 * struck-through doubled original price and a checkbox mirroring the bean's check flag. Rows are
 * reused through a ViewHolder stored in the view tag.
 */
package com.app.xmmj.mine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.mine.bean.MinePackageStandardBean;

public class MinePackageOpenAdapter extends BaseAbsAdapter<MinePackageStandardBean> {

    public MinePackageOpenAdapter(Context Context) {
        super(Context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final MinePackageStandardBean bean = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_mine_open_base_package, null);
            holder.typeimg = (ImageView) convertView.findViewById(R.id.paidoff_type_image);
            holder.packagename = (TextView) convertView.findViewById(R.id.package_name_tv);
            holder.packagedetail = (TextView) convertView.findViewById(R.id.package_detail_tv);
            holder.packageprice = (TextView) convertView.findViewById(R.id.package_price_tv);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            holder.packagetotalprice = (TextView) convertView.findViewById(R.id.package_total_price_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The checkbox only displays bean.isIscheck(); making it unclickable stops taps from
        // toggling it, so its state changes only when the bean changes and the row is rebound.
        holder.mCheckBox.setChecked(bean.isIscheck());
        holder.mCheckBox.setClickable(false);
        // Type 1, 3 or 4 picks an icon; other values set none, and a null type would throw on
        // equals.
        if (bean.getType().equals("1")) {
            holder.typeimg.setBackgroundResource(R.drawable.mine_dainpu_xiao);
        } else if (bean.getType().equals("3")) {
            holder.typeimg.setBackgroundResource(R.drawable.mine_gongsi_xiao);
        } else if (bean.getType().equals("4")) {
            holder.typeimg.setBackgroundResource(R.drawable.mine_shehuizuzhi_xiao);
        }
        holder.packagename.setText(bean.getName());
        holder.packagedetail.setText("详情：" + bean.getDescription());
        holder.packageprice.setText("价格：￥" + bean.getYear_price() + "/年");
        // The yearly price is doubled as a double, so 120 shows 原价：￥240.0/年; setFlags then
        // replaces the paint's flags, leaving anti-aliasing and strike-through.
        holder.packagetotalprice.setText("原价：￥" + Double.valueOf(bean.getYear_price()) * 2 + "/年");
        holder.packagetotalprice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);


        return convertView;

    }

    private class ViewHolder {
        private ImageView typeimg;
        private TextView packagename;
        private TextView packagedetail;
        private TextView packageprice;
        private TextView packagetotalprice;
        private CheckBox mCheckBox;
    }
}

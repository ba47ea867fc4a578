/*
 * Shows the user's paid extension packages, each row with a type icon, name, count, description,
 * expiry day, yearly price and a struck-through original price twice as high. Unlike the per-bean
 * type used by the other package adapters, the icon here comes from one store type set on the
 * adapter by setType and applied to every row.
 */
package com.app.xmmj.mine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.mine.bean.MineAllPaidPackageBean;

public class MinePackageExpansionAdapter extends BaseAbsAdapter<MineAllPaidPackageBean.ComboExtendListBean> {
    /**
     * Store type shared by all rows; null until setType is called.
     */
    private String  storetype;

    public MinePackageExpansionAdapter(Context Context) {
        super(Context);
    }

    public void setType(String type){
        this.storetype=type;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final MineAllPaidPackageBean.ComboExtendListBean bean = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_package_expansion, null);
            holder.typeimg = (ImageView) convertView.findViewById(R.id.paidoff_type_image);
            holder.packagename = (TextView) convertView.findViewById(R.id.package_name_tv);
            holder.packagenum = (TextView) convertView.findViewById(R.id.package_num_tv);
            holder.packagedetail = (TextView) convertView.findViewById(R.id.package_detail_tv);
            holder.packagetime = (TextView) convertView.findViewById(R.id.package_timeout_tv);
            holder.packageprice = (TextView) convertView.findViewById(R.id.package_price_tv);
            holder.packagetotalprice = (TextView) convertView.findViewById(R.id.package_total_price_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty store type sets no icon, and values other than 1, 3 and 4 also set none.
        if(!TextUtils.isEmpty(storetype)){
            if (storetype.equals("1")) {
                holder.typeimg.setBackgroundResource(R.drawable.mine_dainpu_xiao);
            } else if (storetype.equals("3")) {
                holder.typeimg.setBackgroundResource(R.drawable.mine_gongsi_xiao);
            } else if (storetype.equals("4")) {
                holder.typeimg.setBackgroundResource(R.drawable.mine_shehuizuzhi_xiao);
            }
        }

        holder.packagename.setText(bean.getExtend_combo_name());
        holder.packagenum.setText("数量："+ bean.getCombo_num());
        holder.packagedetail.setText("详情：" + bean.getDescription());
        // Keeps the first ten characters of the expiry string, such as a year-month-day prefix,
        // then appends 到期 (expires); a string shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        holder.packagetime.setText(bean.getCombo_expire_time().substring(0, 10) + "到期");
        holder.packageprice.setText("价格：￥" + bean.getExtend_combo_price() + "/年");
        // The extension price is doubled as a double, so 50 yields 原价：￥100.0/年; the next line's
        // setFlags replaces all paint flags with anti-aliasing and strike-through.
        holder.packagetotalprice.setText("原价：￥" + Double.valueOf(bean.getExtend_combo_price())*2 + "/年");
        holder.packagetotalprice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        return convertView;
    }

    private class ViewHolder {
        private ImageView typeimg;
        private TextView packagename;
        private TextView packagenum;
        private TextView packagedetail;
        private TextView packagetime;
        private TextView packageprice;
        private TextView packagetotalprice;
    }
}

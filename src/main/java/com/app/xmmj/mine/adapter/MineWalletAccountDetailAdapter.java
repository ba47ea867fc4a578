/*
 * Binds each wallet account entry to a row holding description, amount with sign, a labelled
 * reference number and time. A Holder in the view tag keeps the four fixed text views. The label
 * beside the reference is looked up on every bind and rewritten every time, so recycled rows show
 * no stale label.
 */
package com.app.xmmj.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.mine.bean.WalletAccountDetailBean;

/**
 * 我的账户
 */

public class MineWalletAccountDetailAdapter extends BaseAbsAdapter<WalletAccountDetailBean> {
    public MineWalletAccountDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WalletAccountDetailBean item = getItem(position);

        Holder holder;
        if (null == convertView) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.money_management_item, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.orderNumberTv = (TextView)convertView.findViewById(R.id.order_number_tv);
            holder.orderTimeTv = (TextView)convertView.findViewById(R.id.order_time);
            holder.orderMoneyTv = (TextView) convertView.findViewById(R.id.order_money);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A null item returns the row unchanged, so a recycled view keeps the previous entry's
        // text.
        if(item == null){
            return convertView;
        }
        holder.nameTv.setText(item.description);
        // Type "0" prefixes the amount with "-" and "1" with "+". A null or other type leaves the
        // amount text from the recycled row.
        if(item.type!=null){
            if(item.type.equals("0")) {//0支出  1收入
                holder.orderMoneyTv.setText("-" + item.amount);
            }else if(item.type.equals("1")){
                holder.orderMoneyTv.setText("+" + item.amount);
            }
        }
        // An order number takes priority. Otherwise a treasure id is shown only when stype is "17"
        // or "18" and rp_id is non-empty. Failing both, label and value are cleared.
        if(!TextUtils.isEmpty(item.order_sn)){
            TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
            textView1.setText("订单号：");
            holder.orderNumberTv.setText(item.order_sn);
        }else if(!TextUtils.isEmpty(item.stype)&&!TextUtils.isEmpty(item.rp_id)&&(item.stype.equals("17")||item.stype.equals("18"))){//17:支出：宝藏 18:收益：宝藏
            TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
            textView1.setText("宝藏ID：");
            holder.orderNumberTv.setText(item.rp_id);
        }else{
            TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
            textView1.setText("");
            holder.orderNumberTv.setText("");
        }

       holder. orderTimeTv.setText(item.time);

        return convertView;
    }

    private class Holder {
        private TextView nameTv;
        private TextView orderNumberTv;
        private TextView orderTimeTv;
        private TextView orderMoneyTv;
    }

}

package com.app.xmmj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.bean.Buy;

/**
 * Single-choice list of Buy options. Exactly one position counts as selected, and it starts at 0.
 */
public class UserVipBuyAdapter  extends BaseAbsAdapter<Buy> {
    private int mSlectedPosition = 0;

    public UserVipBuyAdapter(Context context) {
        super(context);
    }

    /**
     * No bounds check is made. A position outside the list leaves every row enabled.
     */
    public void setSelected(int position) {
        mSlectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return mSlectedPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.user_vip_buy_item, null);
            holder.payTv = (TextView) convertView.findViewById(R.id.pay_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Buy item = getItem(position);
        holder.payTv.setText(item.goods_name);
        // The selected row is shown by disabling it, so the layout's disabled state serves as the
        // "selected" look.
        holder.payTv.setEnabled(mSlectedPosition != position);
        return convertView;
    }

    private class ViewHolder {
        public TextView payTv;
    }
}

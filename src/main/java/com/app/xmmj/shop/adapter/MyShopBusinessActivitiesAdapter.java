package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.BusinessActivitiesAddPrenfent;

/**
 * 店铺活动列表: one discount tier per row, "满{price}元，减{amount}元"; a tap opens it for editing.
 */
public class MyShopBusinessActivitiesAdapter extends BaseAbsAdapter<BusinessActivitiesAddPrenfent> {

    /**
     * The row layout has one TextView, and it is kept as the view's tag, so no holder class is
     * needed.
     */
    public MyShopBusinessActivitiesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView contentTv;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_shop_business_activities_item, null);
            contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(contentTv);
        } else {
            contentTv = (TextView) convertView.getTag();
        }
        BusinessActivitiesAddPrenfent item = getItem(position);
        // Both values are joined as given: price 100 and amount 20 show "满100元，减20元". A null field
        // shows as the text null.
        contentTv.setText("满" + item.price + "元，减" + item.amount + "元");
        return convertView;
    }
}

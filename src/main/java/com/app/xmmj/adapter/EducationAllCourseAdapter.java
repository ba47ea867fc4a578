/*
 * Binds Goods items from the base adapter to course rows showing picture, name, price and
 * description, with an appointment button and a buy button. The adapter is the click listener for
 * both buttons; each button carries its row's Goods as a tag, and onClick dispatches on the view
 * id. Either action first sends users who are not logged in to the login screen. Appointment opens
 * a booking screen for the item's store; buy creates an order for that single item through
 * CreatOrderBiz and, on success, opens payment confirmation with the returned pay id.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.EducationBookAppointmentActivity;
import com.app.xmmj.activity.NearbyPayConfirmActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.biz.CreatOrderBiz;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.shop.bean.Goods;

import java.util.ArrayList;

public class EducationAllCourseAdapter extends BaseAbsAdapter<Goods> implements
        View.OnClickListener {

    private ImageLoader mImageLoader;
    private CreatOrderBiz mCreatOrderBiz;

    /**
     * View references looked up once per inflated row and stored as that row's tag.
     */
    private class Holder {
        private ImageView shopIv;
        private TextView nameTv;
        private TextView timeTv;
        private TextView priceTv;
        private TextView memoTv;
        private TextView appointmentTv;
        private TextView buyTv;
    }

    public EducationAllCourseAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        Goods data = getItem(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.education_all_course_adapter, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.memoTv = (TextView) convertView.findViewById(R.id.memo_tv);
            holder.appointmentTv = (TextView) convertView.findViewById(R.id.appointment_tv);
            holder.buyTv = (TextView) convertView.findViewById(R.id.buy_tv);
            holder.shopIv = (ImageView) convertView.findViewById(R.id.thumnail_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Rebinding the listener and tag on every call keeps recycled rows pointing at the item
        // now shown; the tag is how onClick knows which item was tapped.
        holder.appointmentTv.setOnClickListener(this);

        // The placeholder is set first so a recycled row doesn't show the previous item's picture
        // while the new one loads.
        holder.shopIv.setImageResource(R.drawable.com_default_head_ic);
        mImageLoader.DisplayImage(data.goods_pic, holder.shopIv, null, false, true);
        holder.nameTv.setText(TextUtils.isEmpty(data.goods_name) ? "" : data.goods_name);
        // The price is appended as stored after the yuan sign, e.g. goods_price 25 shows as ¥25.
        holder.priceTv.setText("¥" + data.goods_price);
        holder.appointmentTv.setTag(data);
        holder.memoTv.setText(TextUtils.isEmpty(data.goods_content) ? "" : data.goods_content);
        // Changes the shared Goods item so a buy always orders quantity 1; this runs each time the
        // row is drawn.
        data.goods_num = 1;
        holder.buyTv.setTag(data);
        holder.buyTv.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Dispatching on id works because only appointmentTv and buyTv are given this listener.
        switch (v.getId()) {
            case R.id.appointment_tv:
                // The return drops the action, so after logging in the user has to tap again.
                if (!App.getInstance().isLogined()) {
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(loginIntent);
                    return;
                }
                Goods data = (Goods) v.getTag();
                Intent intent = new Intent(mContext, EducationBookAppointmentActivity.class);
                intent.putExtra("extra:shop_id", data.store_id);
                // Education type is fixed at 1 for every course in this list.
                intent.putExtra("extra:education_type", 1);
                mContext.startActivity(intent);

                break;
            case R.id.buy_tv:
                if (!App.getInstance().isLogined()) {
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(loginIntent);
                    return;
                }
                Goods goods = (Goods) v.getTag();
                // The order request takes a list, so the tapped item is wrapped alone; the same
                // list goes to the payment screen as an extra.
                ArrayList<Goods> goodList = new ArrayList<Goods>();
                goodList.add(goods);
                // Each tap builds its own CreatOrderBiz; the three empty strings are passed
                // unchanged as the remaining request arguments.
                new CreatOrderBiz(new CreatOrderBiz.OnCreateListener() {
                    @Override
                    public void onGetSuccess(String payId) {
                        Intent intent = new Intent(mContext, NearbyPayConfirmActivity.class);
                        intent.putExtra("extra:pay_id", payId);
                        intent.putExtra("extra:goods_list", goodList);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onGetFail(String errorMsg, int status) {
                        // Only the message is shown; the status code is ignored.
                        ToastUtil.show(mContext, errorMsg);
                    }
                }).request(goodList, "", "", "");
                break;
        }
    }
}

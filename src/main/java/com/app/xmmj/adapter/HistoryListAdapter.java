/*
 * Renders call-log rows with name, number, a day label, a call-type icon and an avatar. The day
 * label compares the first line of getCallDate with today, yesterday and the day before, all
 * formatted as MM-dd. Rows whose item has no head bitmap get one of four default heads, chosen by
 * position modulo 4. The decoded bitmap is stored back on the Mdl_CallLog, so later binds of that
 * item reuse it.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.bean.Mdl_CallLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HistoryListAdapter extends BaseAbsAdapter<Mdl_CallLog> {

    /**
     * Holds the item being bound and is overwritten at the start of each getView, so it has
     * meaning only within one call.
     */
    private Mdl_CallLog mCallLog = null;

    public HistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mCallLog = getItem(position);
        HistoryListHolder holder = null;
        if (convertView == null) {
            holder = new HistoryListHolder();
            convertView = mInflater.inflate(R.layout.history_list_adapter, null);
            holder.callTypeIv = (ImageView) convertView.findViewById(R.id.call_log_type_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.call_log_name_tv);
            holder.numberTv = (TextView) convertView.findViewById(R.id.call_log_num_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.call_log_time_tv);
            holder.detailIv = (ImageView) convertView.findViewById(R.id.call_log_more_iv);
            holder.headIv = (ImageView) convertView.findViewById(R.id.call_head_iv);
            convertView.setTag(holder);
        } else {
            holder = (HistoryListHolder) convertView.getTag();
        }
        holder.nameTv.setText(mCallLog.getUserName());
        holder.numberTv.setText(mCallLog.getPhoneNum());

        // 通话日期为今天、昨天、前天时显示对应文字，否则显示月-日
        Date date1 = new Date();
        // Only month and day are compared. For example, a call dated "03-05" in an earlier year
        // also reads as today when today is 03-05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        long timeMillis = Calendar.getInstance().getTimeInMillis();
        // Yesterday and the day before are the current time minus 86,400,000 ms and 172,800,000
        // ms. Both products fit in an int.
        Date date2 = new Date(timeMillis - 24 * 60 * 60 * 1000);
        Date date3 = new Date(timeMillis - 2 * 24 * 60 * 60 * 1000);

        // Only the text before the first newline is used as the day. A string without a newline is
        // used whole.
        String callDay = mCallLog.getCallDate().split("\n")[0];

        if (callDay.equals(simpleDateFormat.format(date1))) {
            holder.timeTv.setText(mContext.getResources().getString(R.string.phone_calllog_today));
        } else if (callDay.equals(simpleDateFormat.format(date2))) {
            holder.timeTv.setText(mContext.getResources().getString(R.string.phone_calllog_yesterday));
        } else if (callDay.equals(simpleDateFormat.format(date3))) {
            holder.timeTv.setText(mContext.getResources().getString(R.string.phone_calllog_before));
        } else {
            // Any other day shows the stored day text as is.
            holder.timeTv.setText(callDay);
        }
        int callType = mCallLog.getCallType();
        switch (callType) {
            case CallLog.Calls.INCOMING_TYPE:
                holder.callTypeIv.setImageResource(R.drawable.history_call_in_ic);
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                holder.callTypeIv.setImageResource(R.drawable.history_call_out_ic);
                break;
            case CallLog.Calls.MISSED_TYPE:
                holder.callTypeIv.setImageResource(R.drawable.history_call_miss_ic);
                break;
            // Unknown call types clear the icon, so a recycled row does not keep the previous
            // row's icon.
            default:
                holder.callTypeIv.setImageBitmap(null);
                break;
        }
        Bitmap bitMap = mCallLog.getHead();
        if (mCallLog.getHead() != null) {
            holder.headIv.setImageBitmap(bitMap);
        } else {
            // Position 6 gives 6 % 4 = 2, which selects contact_head_3. The decoded bitmap is
            // saved on the item, so if the item later appears at another position it takes the
            // branch above and keeps the same head.
            switch (position % 4) {
                case 0:
                    holder.headIv.setImageResource(R.drawable.contact_head_1);
                    mCallLog.setHead(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contact_head_1));
                    break;
                case 1:
                    holder.headIv.setImageResource(R.drawable.contact_head_2);
                    mCallLog.setHead((BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contact_head_2)));
                    break;
                case 2:
                    holder.headIv.setImageResource(R.drawable.contact_head_3);
                    mCallLog.setHead((BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contact_head_3)));
                    break;
                case 3:
                    holder.headIv.setImageResource(R.drawable.contact_head_4);
                    mCallLog.setHead((BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contact_head_4)));
                    break;
            }
        }
        return convertView;
    }

    private class HistoryListHolder {
        ImageView callTypeIv;
        TextView nameTv;
        TextView numberTv;
        TextView timeTv;
        ImageView detailIv;
        ImageView headIv;
    }
}

/*
 * Lists the check-in locations for the attendance rule editing screen. Each row shows a place
 * name, a detail line and the allowed range in metres. Delete and range taps go to
 * OAAttendanceEditRuleActivity: the handlers cast mContext to that activity and pass it the row's
 * bean, so this adapter only works inside that screen.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OAAttendanceEditRuleActivity;
import com.app.xmmj.oa.bean.SignDetainBean;

import java.util.ArrayList;
import java.util.List;

public class OAAttendanceAddressAdapter extends BaseAbsAdapter<SignDetainBean> {
    private List<Integer> rangeList = new ArrayList();

    public void setRangeList(List<Integer> rangeList) {
        this.rangeList = rangeList;
    }

    public OAAttendanceAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The bean is fetched first so that the click listeners below can capture this position's
        // item.
        SignDetainBean bean = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_address_item, null);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.addressDetail = (TextView) convertView.findViewById(R.id.addressDetail);
            holder.delAddress = convertView.findViewById(R.id.delAddress);
            holder.addressRange = (TextView) convertView.findViewById(R.id.addressRange);
            holder.rangeLay = convertView.findViewById(R.id.rangeLay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The stored address is split on commas: the first part is the title and the second is the
        // detail line, and any further parts are ignored. For example, "Office,Floor 3,Room 2"
        // shows "Office" and "Floor 3". With no comma, only the title is set.
        String[] address = bean.getAddress().split(",");
        if (address.length > 0) {
            holder.address.setText(address[0]);
            if (address.length > 1) {
                holder.addressDetail.setText(address[1]);
            }
        }
        // Listeners are attached on every bind, so a recycled row always acts on its current bean
        // rather than the one it was created for.
        holder.delAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OAAttendanceEditRuleActivity) mContext).delAddress(bean);
            }
        });
        // The accuracy value is followed by the metre unit; for example, 300 shows as "300米".
        holder.addressRange.setText(bean.getAccuracy() + "米");
        holder.rangeLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OAAttendanceEditRuleActivity) mContext).selectRange(bean);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView address;
        TextView addressDetail;
        TextView addressRange;
        View delAddress;
        View rangeLay;
    }
}

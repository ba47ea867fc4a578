/*
 * Renders a list of shift definitions. Each row shows the shift name, its start-end range, and a
 * duration text that OATimeUtils.getTimeDifference3 computes from the same two times. Items come
 * from BaseAbsAdapter through getItem(position).
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAttendanceShiftItemBean;
import com.app.xmmj.oa.util.OATimeUtils;

public class OAAttendanceShiftAdapter extends BaseAbsAdapter<OAAttendanceShiftItemBean> {

    public OAAttendanceShiftAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // Views are inflated once and reused through the tag-held ViewHolder.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_shift_item, null);

            mHolder.editShift = (ImageView) convertView.findViewById(R.id.editShift);
            mHolder.shiftName = (TextView) convertView.findViewById(R.id.shiftName);
            mHolder.timeInterval = (TextView) convertView.findViewById(R.id.timeInterval);
            mHolder.timeTotal = (TextView) convertView.findViewById(R.id.timeTotal);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        OAAttendanceShiftItemBean bean = getItem(position);

        mHolder.shiftName.setText(bean.getName());
        mHolder.timeInterval.setText(bean.getStime() + "-" + bean.getEtime());
        // The duration is recomputed on every bind from stime and etime rather than stored in the
        // bean, so editing either time changes the shown total.
        mHolder.timeTotal.setText(OATimeUtils.getTimeDifference3(bean.getStime(), bean.getEtime()));

        return convertView;
    }

    private class ViewHolder {
        private TextView shiftName, timeInterval, timeTotal;

        private ImageView editShift;
    }
}

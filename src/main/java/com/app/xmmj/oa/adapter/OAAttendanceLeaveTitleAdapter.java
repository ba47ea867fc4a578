/*
 * Displays one text row per record showing only its remark, using the go-out title layout.
 * Recycled rows reuse the cached text view.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAttendanceRecordListBean;

public class OAAttendanceLeaveTitleAdapter extends BaseAbsAdapter<OAAttendanceRecordListBean> {

    public OAAttendanceLeaveTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OAAttendanceRecordListBean bean = getItem(position);
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_attendance_go_out_title_item, null);
            holder.goOutTitle = (TextView) convertView.findViewById(R.id.goOutTitle);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the remark is read; every other field of the record is ignored here.
        holder.goOutTitle.setText(bean.getRemark());
        return convertView;
    }

    private class ViewHolder
    {
        private TextView goOutTitle;
    }
}

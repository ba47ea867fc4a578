/*
 * Summary list of the eight attendance categories. Each row shows a colour bar, a fixed label and
 * a count string taken from the adapter's items. The row position indexes both fixed arrays, so
 * the item list must follow the label order and hold at most eight entries.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

public class OAAttendanceTotalAdapter extends BaseAbsAdapter<String> {

    /**
     * Parallel arrays: index i gives both the label and the bar colour for row i, so both must
     * keep the same length and order.
     */
    public String[] mContents = {"正常签到", "异常报备", "外出", "请假", "迟到", "早退", "缺卡", "旷工"};
    public int[] mViewRes = {R.color.blue_txt, R.color.green_txt, R.color.green_txt, R.color.orange_txt, R.color.orange_txt, R.color.orange_txt, R.color.orange_txt, R.color.red_txt};

    public OAAttendanceTotalAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_attendance_total_item, null);

            mHolder.styleLine = convertView.findViewById(R.id.styleLine);
            mHolder.styleContent = (TextView) convertView.findViewById(R.id.styleContent);
            mHolder.count = (TextView) convertView.findViewById(R.id.count);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // A position past the end of the arrays throws ArrayIndexOutOfBoundsException, which is
        // why the item count must not exceed eight.
        mHolder.styleLine.setBackgroundResource(mViewRes[position]);

        mHolder.styleContent.setText(mContents[position]);

        // The item string is shown as given, so the caller formats each count before adding it.
        mHolder.count.setText(getItem(position));

        return convertView;
    }

    private class ViewHolder {
        private View styleLine;

        private TextView styleContent, count;

    }
}

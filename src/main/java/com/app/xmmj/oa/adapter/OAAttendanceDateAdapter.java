/*
 * Shows the seven weekdays as selectable rows for an attendance rule, each with a check indicator
 * and the number of shifts configured. Selection lives in selectMap, keyed by row position 0 to 6.
 * Tapping a row flips its entry and redraws the list, and callers read the result back through
 * getSelectMap. The shift count is one value shown on every row.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

import java.util.HashMap;
import java.util.Map;

public class OAAttendanceDateAdapter extends BaseAbsAdapter<String> {
    /**
     * A single count shared by all rows; 0 means no shifts are set yet.
     */
    private int shiftSize;

    public OAAttendanceDateAdapter(Context context) {
        super(context);
    }

    public int getShiftSize() {
        return shiftSize;
    }

    public void setShiftSize(int shiftSize) {
        this.shiftSize = shiftSize;
    }

    /**
     * Position to selected flag. getView unboxes the entry for each shown position, so the map
     * needs a value for every row before the list draws. The setter keeps the caller's map itself,
     * so toggles made here are also visible through the caller's reference.
     */
    private Map<Integer, Boolean> selectMap = new HashMap<>();

    public void setSelectMap(Map<Integer, Boolean> selectMap) {
        this.selectMap = selectMap;
        notifyDataSetChanged();
    }

    public Map<Integer, Boolean> getSelectMap() {
        return selectMap;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_date_item, null);
            holder.weekName = (TextView) convertView.findViewById(R.id.weekName);
            holder.shiftSelect = (ImageView) convertView.findViewById(R.id.shiftSelect);
            holder.itemLay = convertView.findViewById(R.id.itemLay);
            holder.shiftCount = (TextView) convertView.findViewById(R.id.shiftCount);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.itemLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored flag and then redraws, so the indicator follows the new state;
                // for example, position 2 goes from true to false.
                if (selectMap.get(position)) {
                    selectMap.put(position, false);
                } else {
                    selectMap.put(position, true);
                }
                notifyDataSetChanged();
            }
        });
        // Set both ways because a recycled row would otherwise keep the previous row's selected
        // state.
        if (selectMap.get(position)) {
            holder.shiftSelect.setSelected(true);
        } else {
            holder.shiftSelect.setSelected(false);
        }
        // Positions 0 to 6 get labels for the first to seventh day of the week, starting with
        // Monday; any other position leaves the label unchanged.
        switch (position) {
            case 0:
                holder.weekName.setText("每周一");
                break;
            case 1:
                holder.weekName.setText("每周二");
                break;
            case 2:
                holder.weekName.setText("每周三");
                break;
            case 3:
                holder.weekName.setText("每周四");
                break;
            case 4:
                holder.weekName.setText("每周五");
                break;
            case 5:
                holder.weekName.setText("每周六");
                break;
            case 6:
                holder.weekName.setText("每周七");
                break;
        }
        // Zero shows a "not set yet" message; otherwise the count is followed by the shift unit,
        // so 2 shows "2个班次".
        if (shiftSize == 0) {
            holder.shiftCount.setText("暂未设置");
        } else {
            holder.shiftCount.setText(shiftSize + "个班次");
        }
        return convertView;
    }

    private class ViewHolder {
        TextView weekName;
        ImageView shiftSelect;
        TextView shiftCount;
        View itemLay;
    }
}

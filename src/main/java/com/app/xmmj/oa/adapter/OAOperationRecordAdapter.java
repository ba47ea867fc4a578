/*
 * Fills operation record rows with a remark and a time formatted to the minute, taken from
 * OAOperationRecordBean items. Rows are reused through a ViewHolder kept as the view's tag.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAOperationRecordBean;
import com.app.xmmj.oa.util.OATimeUtils;

public class OAOperationRecordAdapter extends BaseAbsAdapter<OAOperationRecordBean>{
    public OAOperationRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_operation_record_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            holder.contenttext = (TextView) convertView.findViewById(R.id.item_content);
            holder.time  = (TextView) convertView.findViewById(R.id.item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem must not return null here, because the remark and time are read without a check.
        OAOperationRecordBean model=getItem(position);
        // A null or empty remark is shown as an empty string, so a reused row does not keep old
        // text.
        holder.text.setText(TextUtils.isEmpty(model.getRemark())?"":model.getRemark());
        // The pattern yyyy-MM-dd HH:mm shows the time to the minute without seconds.
        holder.time.setText(OATimeUtils.getTime(model.getTime(),"yyyy-MM-dd HH:mm"));
        return convertView;
    }

    private class ViewHolder {
        private TextView text;
        private TextView contenttext;
        private TextView time;
    }
}

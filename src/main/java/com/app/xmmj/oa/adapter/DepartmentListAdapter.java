/*
 * Lists DepartmentListBean entries by title in item_department_list rows, using the row position
 * as the item id.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.widget.tree.DepartmentListBean;

public class DepartmentListAdapter extends BaseAbsAdapter<DepartmentListBean> {

    public DepartmentListAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_department_list, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DepartmentListBean item = getItem(position);
        // A null item or an empty title leaves the text unset, so a recycled row keeps the title
        // it showed before.
        if (item != null && !TextUtils.isEmpty(item.title)) {
            holder.text.setText(item.title);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView text;
    }
}

/*
 * Shows each form entry as a one-line text row holding the entry's name. Rows are recycled through
 * a ViewHolder stored as the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAApproveFormListBean;

/**
 * work表单列表适配器
 */
public class ApproveFormListAdapter extends BaseAbsAdapter<OAApproveFormListBean.Data> {

    public ApproveFormListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_text2, null);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAApproveFormListBean.Data data = getItem(position);
        // A null or empty name shows as blank text, which also clears any name left in a recycled
        // row.
        holder.text.setText(TextUtils.isEmpty(data.name) ? "" : data.name);
        return convertView;
    }

    private class ViewHolder {

        private TextView text;
    }

}

/*
 * Shows the name of each approval form entry in the same single-text row layout used for plain
 * strings, and reuses inflated rows through a ViewHolder kept in the view's tag.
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

public class OAManageCommonUseAdapter extends BaseAbsAdapter<OAApproveFormListBean.Data> {
    public OAManageCommonUseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated only when there is no recycled view, and its text view is cached for
        // later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_manage, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAApproveFormListBean.Data item = getItem(position);
        // A null or empty form name is shown as an empty string instead.
        holder.name.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
    }
}

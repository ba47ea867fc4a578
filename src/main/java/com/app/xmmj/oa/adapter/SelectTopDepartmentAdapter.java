/*
 * Shows each department bean's title as a single text row, reusing recycled rows through a holder
 * kept in the view tag. Item storage, getItem and mInflater come from BaseAbsAdapter.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;

public class SelectTopDepartmentAdapter extends BaseAbsAdapter<DepartmentAndMemberBean> {

    public SelectTopDepartmentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // Only a newly inflated row looks up its title view. Recycled rows take the holder from
        // their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.new_roster_top_department_item, null);
            holder = new ItemViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.department_title);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        DepartmentAndMemberBean bean = getItem(position);
        holder.title.setText(bean.title);

        return convertView;
    }

    private class ItemViewHolder {
        private TextView title;
    }

}

/*
 * Shows each DepartmentAndMemberBean in the top department list as a single row with its title,
 * reusing recycled rows through a tag-held holder; items and the inflater come from
 * BaseAbsAdapter.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean;

/**
 *通讯录顶部部门列表
 */
public class NewRosterTopDepartmentAdapter extends BaseAbsAdapter<DepartmentAndMemberBean>{

    public NewRosterTopDepartmentAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        if(convertView == null){
            // Inflated with no parent, so layout params from the item XML root are not applied.
            convertView = mInflater.inflate(R.layout.new_roster_top_department_item,null);

            holder = new ItemViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.department_title);

            convertView.setTag(holder);
        }else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        DepartmentAndMemberBean bean = getItem(position);
        // Set on every bind, so a recycled row never keeps an earlier department's title.
        holder.title.setText(bean.title);

        return convertView;
    }
    private class ItemViewHolder{
        private TextView title;
    }
}

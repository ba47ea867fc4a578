/*
 * Shows each Manager as a single text row: the nickname followed by the registered name in
 * parentheses.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.Manager;

public class CityCustomServiceAdapter extends BaseAbsAdapter<Manager> {

    public CityCustomServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // New rows are inflated and cached; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.mInflater.inflate(R.layout.city_custom_service_item, null);
            holder.customName = (TextView) convertView.findViewById(R.id.cuotom_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String name = getItem(position).name;
        String nickName = getItem(position).nickname;
        // With an empty name the row reads the nickname plus "(未登记)", such as "Ann(未登记)"; with
        // name "Li" it reads "Ann(Li)". nickname is used as it is in both branches.
        holder.customName.setText(TextUtils.isEmpty(name) ? nickName + "(未登记)" : nickName + "(" + name + ")");
        return convertView;
    }

    private class ViewHolder {
        private TextView customName;
    }
}

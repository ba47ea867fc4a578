/*
 * Shows meeting participants as an avatar and a name, with the row's delete icon always hidden.
 * Tapping an avatar opens a person detail screen for that member. A friend flag of 1 chooses the
 * friend detail screen, and any other value chooses the stranger screen. Rows are reused through a
 * ViewHolder kept in the view's tag.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.bean.OAMeetingPartBean;
import com.app.xmmj.oa.util.OAImageLoader;

public class OAMeetingPartAdapter extends BaseAbsAdapter<OAMeetingPartBean> {
    public OAMeetingPartAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_add_avatar, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_delete);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is final so the click listener below captures this row's own member.
        final OAMeetingPartBean bean = getItem(position);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);
        holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
        String status = bean.status;
        // The delete icon is hidden on every bind, because this list is read-only.
        holder.icon.setVisibility(View.GONE);

        // A new listener is attached on every bind, so a recycled avatar opens the member now
        // shown rather than the one shown before.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A friend flag of 1 opens the friend detail screen; every other value opens the
                // stranger screen. Both screens get the member id under the key "extra:member_id".
                if (bean.friend == 1) {
                    //好友
                    Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", bean.member_id);
                    mContext.startActivity(intent);
                } else {
                    //陌生人
                    Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", bean.member_id);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }


    private class ViewHolder {
        private ImageView avatar;
        private ImageView icon;
        private TextView name;
    }
}

/*
 * Shows a member list for picking contacts, with an avatar, name, department and check box
 * mirroring the member's state flag on each row. Tapping the avatar opens a person detail screen,
 * chosen by whether the member is already a friend.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.util.OAImageLoader;

/**
 * 选择通讯录
 */
public class ChooseMemberAdapter extends BaseAbsAdapter<OAMemberListBean> {
    public ChooseMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created with the row on first use and later read back from the tag of
        // recycled views.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_choose_member, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.department = (TextView) convertView.findViewById(R.id.item_department);
            holder.select = (CheckBox) convertView.findViewById(R.id.item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OAMemberListBean bean = getItem(position);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);
        // A null or empty name or department is shown as empty text.
        holder.name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        holder.department.setText(TextUtils.isEmpty(bean.department_title) ? "" : bean.department_title);
        // Checked state is rebound from bean.state on every bind, so a recycled row shows this
        // member's selection rather than the previous one.
        holder.select.setChecked(bean.state);
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A friend value of "1" opens the friend detail screen; any other value, including
                // null, opens the stranger detail screen, and both receive the member id under the
                // same extra key.
                if ("1".equals(bean.friend)) { // 已是好友
                    Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", bean.id);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", bean.id);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView department;
        private CheckBox select;
    }
}

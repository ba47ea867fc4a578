/*
 * Binds members to rows that show an avatar, a name, an optional remark line and an optional edit
 * icon. Two flags set through setters control the extra views: isVisable shows a remark taken from
 * parent_title or else department_title, and isEdit shows the edit icon, whose click reports the
 * row position to an OnEditListener. The setters do not redraw, so changes appear only on the next
 * bind of each row.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.util.OAImageLoader;

public class OAMemberAdapter extends BaseAbsAdapter<OAMemberListBean> {
    /**
     * When true, each row gets a white background and a visible edit icon that reports clicks.
     */
    private boolean isEdit = false;
    /**
     * When true, rows may show a remark line, if there is a title to put in it.
     */
    private boolean isVisable = false;

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setVisable(boolean visable) {
        isVisable = visable;
    }

    public OAMemberAdapter(Context context) {
        super(context);
    }

    /**
     * Receives edit-icon clicks; if it is null, the clicks are ignored.
     */
    private OnEditListener onEditListener;

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_member, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.remark = (TextView) convertView.findViewById(R.id.item_remark);
            holder.edit = (ImageView) convertView.findViewById(R.id.item_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAMemberListBean item = getItem(position);
        holder.name.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
        // The remark takes parent_title first, then department_title, and it is hidden when both
        // are empty or when isVisable is false.
        if (isVisable) {
            if (!TextUtils.isEmpty(item.parent_title)) {
                holder.remark.setVisibility(View.VISIBLE);
                holder.remark.setText(item.parent_title);
            } else if (!TextUtils.isEmpty(item.department_title)) {
                holder.remark.setVisibility(View.VISIBLE);
                holder.remark.setText(item.department_title);
            } else {
                holder.remark.setVisibility(View.GONE);
            }
        } else {
            holder.remark.setVisibility(View.GONE);
        }
        OAImageLoader.displayImage(item.avatar, holder.avatar);
        // In edit mode the listener is re-created on each bind, so it carries the row's current
        // position. Outside edit mode the icon is only hidden.
        if (isEdit) {
            convertView.setBackgroundColor(Color.WHITE);
            holder.edit.setVisibility(View.VISIBLE);
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEditListener != null) {
                        onEditListener.onEdit(position);
                    }
                }
            });
        } else {
            holder.edit.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView remark;
        private ImageView edit;
    }

    /**
     * Callback for a tap on a row's edit icon, giving the adapter position of that row.
     */
    public interface OnEditListener {
        public void onEdit(int position);
    }
}

/*
 * Renders member rows in one of three modes picked by two flags. Selection mode shows a checkbox
 * bound to each member's state. The isVisable mode hides both the checkbox and the inquire button.
 * The default mode shows an inquire button that reports the row position. The setters only store
 * the flags, so they take effect on the next getView calls.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.util.OAImageLoader;

public class OASelectMemberAdapter extends BaseAbsAdapter<OAMemberListBean> {
    private OnInquireListener onInquireListener;
    /**
     * Takes precedence over isVisable: when both are true, rows use selection mode.
     */
    private boolean isSelected = false;
    private boolean isVisable = false;
    public OASelectMemberAdapter(Context context) {
        super(context);
    }

    public void setOnInquireListener(OnInquireListener onInquireListener) {
        this.onInquireListener = onInquireListener;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    public void setVisable(boolean isVisable) {
        this.isVisable = isVisable;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Only a null convertView inflates a new row; otherwise the tag is cast to ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.oa_item_select_member, null);
            holder.avatar = (ImageView) view.findViewById(R.id.item_avatar);
            holder.name = (TextView) view.findViewById(R.id.item_name);
            holder.department = (TextView) view.findViewById(R.id.item_department);
            holder.select = (CheckBox) view.findViewById(R.id.item_select);
            holder.inquire = (TextView) view.findViewById(R.id.item_btn_inquire);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        OAMemberListBean bean = getItem(position);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);
        holder.name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        holder.department.setText(TextUtils.isEmpty(bean.department_title) ? "" : bean.department_title);
        if (isSelected) {
            // The checkbox is drawn from bean.state. Only the selection branch leaves the row
            // background untouched.
            holder.select.setChecked(bean.state);
            holder.select.setVisibility(View.VISIBLE);
            holder.inquire.setVisibility(View.GONE);
        } else if(isVisable){
            // Background and visibility are set again on every bind, so a recycled row cannot
            // carry another mode's settings.
            view.setBackgroundColor(Color.WHITE);
            holder.select.setVisibility(View.GONE);
            holder.inquire.setVisibility(View.GONE);
        } else{
            view.setBackgroundColor(Color.WHITE);
            holder.select.setVisibility(View.GONE);
            holder.inquire.setVisibility(View.VISIBLE);
            // The position is captured when the row is bound, and onInquireListener is read at
            // click time, so a listener set after binding still receives the click.
            holder.inquire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onInquireListener != null) {
                        onInquireListener.onInquire(position);
                    }
                }
            });
        }
        return view;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView department;
        private CheckBox select;
        private TextView inquire;
    }

    /**
     * Receives the position of the row whose inquire button was tapped.
     */
    public interface OnInquireListener {
        void onInquire(int position);
    }
}

/*
 * Renders approval request rows from OAApproveListBean items held by BaseAbsAdapter. Each row
 * shows the avatar, the title, the time formatted as hours and minutes, and a colored status
 * label. The index given at construction decides whether rows show the inquire button.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAApproveListBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;

public class OALaunchApproveListAdapter extends BaseAbsAdapter<OAApproveListBean> {

    private Resources mResources;
    /**
     * Display mode fixed at construction; values 1 and 2 hide the inquire button on every row.
     */
    private int index;

    public OALaunchApproveListAdapter(Context context, int index) {
        super(context);
        this.index = index;
        mResources = mContext.getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        OAApproveListBean item = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_launch_approve_list, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.status = (TextView) convertView.findViewById(R.id.item_tv_status);
            holder.time = (TextView) convertView.findViewById(R.id.item_tv_time);
            holder.mButton = (Button) convertView.findViewById(R.id.item_btn_inquire);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAImageLoader.displayImage(item.avatar, holder.avatar);
        holder.title.setText(item.title);
        // Formats item.time with the "HH:mm" pattern through OATimeUtils, so only the hour and
        // minute appear.
        String time = OATimeUtils.getTime(item.time, "HH:mm");
        holder.time.setText(time);
        // Status codes are strings: "0" is pending in blue, "1" is approved in green, "2" is
        // refused in red. Any other value sets neither text nor color, so the view keeps whatever
        // it last showed.
        if ("0".equals(item.status)) {
            holder.status.setText(R.string.pending);
            holder.status.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
        } else if ("1".equals(item.status)) {
            holder.status.setText(R.string.approved);
            holder.status.setTextColor(mResources.getColor(R.color.oa_green_txt));
        } else if ("2".equals(item.status)) {
            holder.status.setText(R.string.approval_refused);
            holder.status.setTextColor(mResources.getColor(R.color.oa_red_normal));
        }
        // Nothing sets the button back to VISIBLE, but index is the same for every row of one
        // adapter, so all rows stay consistent.
        if (index == 1 || index == 2) {
            holder.mButton.setVisibility(View.GONE);
        }
        // The button shows only a fixed toast message and does not use the item.
        holder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(mContext, "提醒");
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView title;
        private TextView status;
        private TextView time;
        private Button mButton;
    }
}

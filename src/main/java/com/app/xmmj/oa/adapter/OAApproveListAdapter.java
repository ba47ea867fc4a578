/*
 * Binds approval entries to list rows that show an avatar, a title, a formatted time and a colored
 * status label, plus an optional remind button. Two flags choose the time format and whether the
 * remind button appears, and getView reads both on every bind. Tapping remind passes the row's
 * entry to the listener registered with setOnRemindListener. Each inflated row keeps a ViewHolder
 * in its tag, so recycled rows skip the view lookups.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAApproveListBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * @包名 com.app.xmmj.oa.adapter
 * @描述 OA 审批列表
 */
public class OAApproveListAdapter extends BaseAbsAdapter<OAApproveListBean> {

    /**
     * When true, every row bound from then on shows the remind button with a click handler.
     * Nothing here calls notifyDataSetChanged, so rows already on screen keep their old state
     * until they are bound again.
     */
    private boolean isRemind = false;
    /**
     * When true, the time shows as a date (yyyy-MM-dd); when false, as a clock time (HH:mm).
     */
    private boolean isTime = false;
    private Resources mResources;

    public OAApproveListAdapter(Context context) {
        super(context);
        // Kept so getView can look up the status colors on each bind.
        mResources = context.getResources();
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public void setTime(boolean time) {
        isTime = time;
    }

    @SuppressWarnings("all")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // The holder is created only for a freshly inflated row; a recycled row returns it from
        // its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_approve_list, null);
            mHolder = new ViewHolder();
            mHolder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            mHolder.title = (TextView) convertView.findViewById(R.id.item_title);
            mHolder.status = (TextView) convertView.findViewById(R.id.item_status);
            mHolder.time = (TextView) convertView.findViewById(R.id.item_time);
            mHolder.remind = (TextView) convertView.findViewById(R.id.item_remind);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        OAApproveListBean entity = getItem(position);
        OAImageLoader.displayImage(entity.avatar, mHolder.avatar);
        mHolder.title.setText(TextUtils.isEmpty(entity.title) ? "" : entity.title);

        if (isTime) {
            mHolder.time.setText(OATimeUtils.getTime(entity.time, "yyyy-MM-dd"));
        } else {
            mHolder.time.setText(OATimeUtils.getTime(entity.time, "HH:mm"));
        }

        if (isRemind) {
            mHolder.remind.setVisibility(View.VISIBLE);
            // The listener is read at click time, so a listener set after binding still receives
            // the tap. getItem(position) also runs at click time, using the position captured in
            // this bind.
            mHolder.remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRemind(getItem(position));
                    }
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the button takes no space in rows without reminding.
            mHolder.remind.setVisibility(View.GONE);
        }

        // An empty status becomes -1. Only 0, 1 and 2 match a case below, so any other value
        // leaves the status view's text and color as they were.
        int state = Integer.valueOf(TextUtils.isEmpty(entity.status) ? "-1" : entity.status);
        // 0 shows pending in blue, 1 shows approved in green and 2 shows refused in red.
        switch (state) {
            case 0:
                mHolder.status.setText(R.string.pending);
                mHolder.status.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
                break;
            case 1:
                mHolder.status.setText(R.string.approved);
                mHolder.status.setTextColor(mResources.getColor(R.color.oa_green_txt));
                break;
            case 2:
                mHolder.status.setText(R.string.approval_refused);
                mHolder.status.setTextColor(mResources.getColor(R.color.oa_red_normal));
                break;
        }

        return convertView;
    }

    /**
     * Caches one row's subviews, looked up once per inflated view.
     */
    private class ViewHolder {
        private ImageView avatar;
        private TextView title;
        private TextView status;
        private TextView time;
        private TextView remind;
    }

    private OnRemindListener listener;

    public void setOnRemindListener(OnRemindListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the owning screen to act on a remind tap for a given entry.
     */
    public interface OnRemindListener {
        void onRemind(OAApproveListBean bean);
    }

}

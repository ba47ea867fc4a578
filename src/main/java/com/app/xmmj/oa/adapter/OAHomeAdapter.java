/*
 * Draws the tiles of the OA home grid. Each tile's icon comes from one of two fixed drawable
 * arrays, chosen by the data type and indexed by the tile position; the String items themselves
 * are never read in getView. Once a message bean is set, ten of the fifteen tiles (notice, policy,
 * approval, report, task, meeting, vote, log, event and permission) show a numeric badge whenever
 * their count is above zero. setMessageTag redraws the grid at once, whereas setDataType only
 * stores the type, so the type must be set before the tiles are drawn for it to apply.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAHomeNoticationMessageBean;

public class OAHomeAdapter extends BaseAbsAdapter<String> {
    /**
     * Defaults to 0, which matches neither 3 nor 5, so no icon or badge is set until a type is
     * given.
     */
    private int type;
    /**
     * Null until setMessageTag is called; while it is null, no badge view is touched.
     */
    private OAHomeNoticationMessageBean messageBean;//item的消息标签
    public OAHomeAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Stores the value without refreshing; tiles already drawn keep their icons until their next
     * getView.
     */
    public void setDataType(int type) {
        this.type = type;
    }

    /**
     * Calls notifyDataSetChanged so every tile re-reads its count from the new bean.
     */
    public void setMessageTag(OAHomeNoticationMessageBean data) {
        this.messageBean = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the bean last passed to setMessageTag, or null if none was passed.
     */
    public OAHomeNoticationMessageBean getMessageBean() {
        return messageBean;
    }

    /**
     * Company icon set with 15 entries, one per tile position; for example, position 4 is the
     * approval tile.
     */
    private int[] mIcons = {
            R.drawable.oa_icon_company_roster,
            R.drawable.oa_icon_announcement,
            R.drawable.oa_icon_company_policy,
            R.drawable.oa_icon_sign_in,
            R.drawable.oa_icon_approval,
            R.drawable.oa_icon_report,
            R.drawable.oa_icon_assigned_task,
            R.drawable.oa_icon_meeting,
            R.drawable.oa_icon_vote,
            R.drawable.oa_icon_log,
            R.drawable.oa_icon_events,
            R.drawable.oa_icon_reception_manager,
            R.drawable.oa_icon_permission_details,
            R.drawable.oa_icon_global_monitoring_eye,
            R.drawable.oa_icon_creating_subsidiaries,
    };

    /**
     * Office icon set in the same order and length as mIcons; it differs only at positions 0, 2
     * and 14.
     */
    private int[] mOfficeIcons = {
            R.drawable.icon_office_roster,
            R.drawable.oa_icon_announcement,
            R.drawable.oa_icon_office_policy,
            R.drawable.oa_icon_sign_in,
            R.drawable.oa_icon_approval,
            R.drawable.oa_icon_report,
            R.drawable.oa_icon_assigned_task,
            R.drawable.oa_icon_meeting,
            R.drawable.oa_icon_vote,
            R.drawable.oa_icon_log,
            R.drawable.oa_icon_events,
            R.drawable.oa_icon_reception_manager,
            R.drawable.oa_icon_permission_details,
            R.drawable.oa_icon_global_monitoring_eye,
            R.drawable.icon_office_subsidiaries,
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_home, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.messagetag = (TextView) convertView.findViewById(R.id.item_new_message_tag);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 3: company icons, 5: office icons
        if (type == 3) {
            // The position indexes the array directly, so the data source may hold at most 15
            // items.
            holder.icon.setImageResource(mIcons[position]);
            // Roster, sign-in, reception, monitoring and subsidiary tiles match none of the checks
            // below and get no badge value.
            if (messageBean != null) {
                // Badges are matched by drawable id rather than by position, so a badge follows
                // its icon if the array is reordered. Example: position 1 holds the announcement
                // icon, so a notice count of 0 hides the badge and a count of 7 shows "7".
                if (mIcons[position] == R.drawable.oa_icon_announcement) {//通知
                    // The text is set even when the badge is hidden.
                    holder.messagetag.setVisibility(messageBean.getNotice() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getNotice()));
                }
                // This check matches the company policy drawable; the office branch below uses
                // oa_icon_office_policy for the same rule count.
                if (mIcons[position] == R.drawable.oa_icon_company_policy) {//制度
                    holder.messagetag.setVisibility(messageBean.getRule() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getRule()));
                }
                if (mIcons[position] == R.drawable.oa_icon_approval) {//审批
                    holder.messagetag.setVisibility(messageBean.getApprove() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getApprove()));
                }
                if (mIcons[position] == R.drawable.oa_icon_report) {//报表
                    holder.messagetag.setVisibility(messageBean.getReport() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getReport()));
                }
                if (mIcons[position] == R.drawable.oa_icon_assigned_task) {//任务
                    holder.messagetag.setVisibility(messageBean.getTask() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getTask()));
                }
                if (mIcons[position] == R.drawable.oa_icon_meeting) {//会议
                    holder.messagetag.setVisibility(messageBean.getMeeting() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getMeeting()));
                }
                if (mIcons[position] == R.drawable.oa_icon_vote) {//投票
                    holder.messagetag.setVisibility(messageBean.getVote() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getVote()));
                }
                if (mIcons[position] == R.drawable.oa_icon_log) {//日志
                    holder.messagetag.setVisibility(messageBean.getLog() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getLog()));
                }
                if (mIcons[position] == R.drawable.oa_icon_events) {//事件
                    holder.messagetag.setVisibility(messageBean.getEvent() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getEvent()));
                }
                // Example: position 12 is the permission tile, so its badge reads getPermission().
                if (mIcons[position] == R.drawable.oa_icon_permission_details) {//权限类型
                    holder.messagetag.setVisibility(messageBean.getPermission() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getPermission()));
                }
            }
        } else if (type == 5) {
            // The same 15-item limit applies as in the company branch.
            holder.icon.setImageResource(mOfficeIcons[position]);
            if (messageBean != null) {
                // The office branch repeats the company checks one for one; only the policy tile's
                // drawable differs.
                if (mOfficeIcons[position] == R.drawable.oa_icon_announcement) {//通知
                    holder.messagetag.setVisibility(messageBean.getNotice() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getNotice()));
                }
                if (mOfficeIcons[position] == R.drawable.oa_icon_office_policy) {//制度
                    holder.messagetag.setVisibility(messageBean.getRule() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getRule()));
                }
                if (mOfficeIcons[position] == R.drawable.oa_icon_approval) {//审批
                    holder.messagetag.setVisibility(messageBean.getApprove() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getApprove()));
                }
                if (mOfficeIcons[position] == R.drawable.oa_icon_report) {//报表
                    holder.messagetag.setVisibility(messageBean.getReport() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getReport()));
                }
                if (mOfficeIcons[position] == R.drawable.oa_icon_assigned_task) {//任务
                    holder.messagetag.setVisibility(messageBean.getTask() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getTask()));
                }
                if (mOfficeIcons[position] == R.drawable.oa_icon_meeting) {//会议
                    holder.messagetag.setVisibility(messageBean.getMeeting() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getMeeting()));
                }
                if (mOfficeIcons[position] == R.drawable.oa_icon_vote) {//投票
                    holder.messagetag.setVisibility(messageBean.getVote() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getVote()));
                }
                if (mOfficeIcons[position] == R.drawable.oa_icon_log) {//日志
                    holder.messagetag.setVisibility(messageBean.getLog() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getLog()));
                }
                if (mOfficeIcons[position] == R.drawable.oa_icon_events) {//事件
                    holder.messagetag.setVisibility(messageBean.getEvent() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getEvent()));
                }
                if (mOfficeIcons[position] == R.drawable.oa_icon_permission_details) {//权限类型
                    holder.messagetag.setVisibility(messageBean.getPermission() > 0 ? View.VISIBLE : View.GONE);
                    holder.messagetag.setText(String.valueOf(messageBean.getPermission()));
                }
            }
        }

        return convertView;
    }

    /**
     * Holds the icon and badge views, found once per inflated tile.
     */
    private class ViewHolder {
        private ImageView icon;
        private TextView messagetag;

    }
}

/*
 * Shows assigned tasks as rows with the task title, content, a start time formatted as yyyy-MM-dd
 * HH:mm:ss, and a status line derived from the viewer's role on the task. initStatus turns the
 * role into that line during each bind. Rows reuse their views through a ViewHolder kept in the
 * tag.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OATaskListBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 消息盒子 任务分配adpter
 */
public class CityMessageBoxTaskAssignedAdpter extends BaseAbsAdapter<OATaskListBean> {

    public CityMessageBoxTaskAssignedAdpter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_task_assigned_item, null);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            viewHolder.taskNameTv = (TextView) convertView.findViewById(R.id.task_name_tv);
            viewHolder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OATaskListBean news = getItem(position);
        // The item is not null-checked here, so every position must hold a task.
        viewHolder.taskNameTv.setText(news.title);
        viewHolder.statusTv.setText(initStatus(news));
        viewHolder.contentTv.setText(news.content);
        // The row shows start_time, formatted through OATimeUtils like the other message-box
        // adapters.
        viewHolder.timeTv.setText(OATimeUtils.getTime(news.start_time + "", "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    /**
     * Maps role 1 to a task you created, 2 to one you are responsible for, 3 to one you take part
     * in, 4 to one you were notified of and 5 to one awaiting your review. For example, role 2
     * gives "你负责的任务", and any other role yields an empty status.
     */
    private String initStatus(OATaskListBean news) {
        String status = "";
        switch (news.role) {
            case 1:
                status = "你创建的任务";
                break;
            case 2:
                status = "你负责的任务";
                break;
            case 3:
                status = "你参与的任务";
                break;
            case 4:
                status = "知会你的任务";
                break;
            case 5:
                status = "等待你审核的任务";
                break;
        }
        return status;
    }

    private class ViewHolder{
        private TextView timeTv, statusTv, taskNameTv, contentTv;
    }
}

/*
 * Binds approval track entries into RecyclerView rows showing avatar, author name, content, a date
 * and, when the entry answers someone, the replied-to name. Click and long click on a row are
 * passed to an OnRvItemClickListener together with the position and item.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.ApproveTrackListBean;
import com.app.xmmj.oa.util.OATimeUtils;

import java.util.List;

public class ApproveTrackListAdapter extends EasyRVAdapter<ApproveTrackListBean> {
    private OnRvItemClickListener itemClickListener;

    /**
     * The listener can be swapped later through setItemClickListener; the row handlers read the
     * field when tapped, so the current one is used.
     */
    public ApproveTrackListAdapter(Context context, List<ApproveTrackListBean> mDatas, OnRvItemClickListener itemClickListener, int... resLayoutId) {
        super(context, mDatas, resLayoutId);
        this.itemClickListener = itemClickListener;
    }

    public void setItemClickListener(OnRvItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A refresh clears the held items before appending newDatas, replacing the list; otherwise
     * newDatas is appended after the existing items.
     */
    public void setData(List<ApproveTrackListBean> newDatas, boolean isRefresh) {
        if (isRefresh) {
            this.clear();
            this.addAll(newDatas);
        } else
            this.addAll(newDatas);
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final ApproveTrackListBean item) {
        if (item != null) {
            viewHolder.setImageUrl(R.id.head_iv, item.getAvatar());
            viewHolder.setText(R.id.name_tv, item.getMember_name());
            viewHolder.setText(R.id.content_tv, item.getContent());
            // The timestamp is formatted through OATimeUtils with a year-month-day pattern.
            viewHolder.setText(R.id.publish_time, OATimeUtils.getTime(item.getTime(), "yyyy-MM-dd"));
            // Reply labels appear only for a positive reply member id; zero or negative hides
            // both, which also resets a recycled row.
            if (item.getReply_member_id() > 0) {
                viewHolder.setVisible(R.id.reply_tv, true);
                viewHolder.setVisible(R.id.replyed_name_tv, true);
                viewHolder.setText(R.id.replyed_name_tv, item.getReply_member_name());
            } else {
                viewHolder.setVisible(R.id.reply_tv, false);
                viewHolder.setVisible(R.id.replyed_name_tv, false);
            }
            viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                }
            });
            viewHolder.setOnLongViewClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onLongClick(viewHolder.getItemView(), position, item);
                    // Returning true consumes the long press, so the ordinary click handler does
                    // not also fire for it.
                    return true;
                }
            });
        }
    }

}

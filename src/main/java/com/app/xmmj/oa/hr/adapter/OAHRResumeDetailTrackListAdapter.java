/*
 * Binds the follow-up notes on a resume in a RecyclerView through EasyRVAdapter. Each row shows
 * the author's avatar, name, note text and date, plus the name of the member being replied to when
 * there is one. Taps and long presses go to the OnRvItemClickListener with the row's position and
 * bean. setData either replaces the list or extends it.
 */
package com.app.xmmj.oa.hr.adapter;

import android.content.Context;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.bean.OAHRTrackListBean;
import com.app.xmmj.oa.util.OATimeUtils;

import java.util.List;

public class OAHRResumeDetailTrackListAdapter extends EasyRVAdapter<OAHRTrackListBean> {
    private OnRvItemClickListener itemClickListener;
    public OAHRResumeDetailTrackListAdapter(Context context, List<OAHRTrackListBean> list, OnRvItemClickListener itemClickListener, int... layoutId) {
        super(context,list,layoutId);
        this.itemClickListener = itemClickListener;

    }
    public void setItemClickListener(OnRvItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * With isRefresh true the list is cleared before adding, as for a reload. With false the next
     * page is appended.
     */
    public void setData(List<OAHRTrackListBean> list, boolean isRefresh) {
        if (isRefresh) {
            clear();
            addAll(list);
        } else {
            addAll(list);
        }
    }


    @Override
    protected void onBindData(final EasyRVHolder viewHolder,  final int position, final OAHRTrackListBean item) {
        if(item!=null){
            viewHolder.setImageUrl(R.id.head_iv,item.getAvatar());
            viewHolder.setText(R.id.name_tv,item.getMember_name());
            viewHolder.setText(R.id.content_tv,item.getContent());
            // Only the date part of the time is shown.
            viewHolder.setText(R.id.publish_time, OATimeUtils.getTime(item.getTime(),"yyyy-MM-dd"));
            // A reply member id above 0 marks the note as a reply and shows both the reply label
            // and the replied-to name, while 0 or less hides both. Each branch sets both views
            // because holders are reused.
            if(item.getReply_member_id()>0){
                viewHolder.setVisible(R.id.reply_tv,true);
                viewHolder.setVisible(R.id.replyed_name_tv,true);
                viewHolder.setText(R.id.replyed_name_tv,item.getReply_member_name());
            }else{
                viewHolder.setVisible(R.id.reply_tv,false);
                viewHolder.setVisible(R.id.replyed_name_tv,false);
            }

            // position and item are fixed at bind time, so the callbacks report the values from
            // the last bind of this holder.
            viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(viewHolder.getItemView(),position,item);
                }
            });
            viewHolder.setOnLongViewClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemClickListener.onLongClick(viewHolder.getItemView(),position,item);
                    return true;//true是为了屏蔽item点击事件
                }
            });
        }
    }
}

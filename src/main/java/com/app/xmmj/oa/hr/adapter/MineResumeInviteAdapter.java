/*
 * Binds a list of resume invitations in a RecyclerView through the library's EasyRVAdapter,
 * showing each company's logo, name, invitation title and a read or unread label. Tap and long
 * press are both passed, with the row's position and bean, to the OnRvItemClickListener given in
 * the constructor or set later. setData either replaces the list or appends a page to it.
 */
package com.app.xmmj.oa.hr.adapter;

import android.content.Context;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.bean.ResumeInviteListBean;

import java.util.List;

public class MineResumeInviteAdapter extends EasyRVAdapter<ResumeInviteListBean> {
    private OnRvItemClickListener itemClickListener;

    public MineResumeInviteAdapter(Context context, List<ResumeInviteListBean> data, OnRvItemClickListener itemClickListener, int... layoutId) {
        super(context, data, layoutId);
        this.itemClickListener = itemClickListener;
    }


    public void setItemClickListener(OnRvItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * With isRefresh true the list is cleared before adding, as for a first page or a reload. With
     * false the new items are appended, as when loading further pages.
     */
    public void setData(List<ResumeInviteListBean> list, boolean isRefresh) {
        if (isRefresh) {
            clear();
            addAll(list);
        } else {
            addAll(list);
        }
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position,  final ResumeInviteListBean item) {
        if (item != null) {
            viewHolder.setImageUrl(R.id.company_head_iv,item.getLogo());
            viewHolder.setText(R.id.company_name_tv, item.getCompany_name());
            viewHolder.setText(R.id.invite_status_tv, item.getTitle());
            // is_new 0 is treated as read and any other value as unread. Each branch sets both the
            // label text and the background, since rows are recycled.
            if(item.getIs_new()==0){
                viewHolder.setBackgroundColorRes(R.id.read_status_tv,R.drawable.btn_all_corner_grey_noalpha);
                viewHolder.setText(R.id.read_status_tv,"已读");
            }else{
                viewHolder.setBackgroundColorRes(R.id.read_status_tv,R.drawable.btn_all_corner_blue);
                viewHolder.setText(R.id.read_status_tv,"未读");
            }
            // position and item are captured at bind time, so the listener reports the values from
            // the last bind of this holder.
            viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                }
            });
            viewHolder.setOnLongViewClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemClickListener.onLongClick(viewHolder.getItemView(), position, item);
                    return true;//true是为了屏蔽item点击事件
                }
            });
        }
    }
}

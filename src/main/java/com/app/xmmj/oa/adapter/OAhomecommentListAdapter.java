/*
 * Renders several kinds of home-page items with one shared row layout: announcements, events,
 * policies, meetings, votes and articles. getView picks a binding branch by the runtime class of
 * the item at that position. Each branch fills the title line, a second line and the "new" badge.
 * The second line is a yyyy-MM-dd date in most branches, but the vote branch shows the member name
 * there.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAnnouncementListBean;
import com.app.xmmj.oa.bean.OAEventsListBean;
import com.app.xmmj.oa.bean.OAMeetingListBean;
import com.app.xmmj.oa.bean.OAPolicyListBean;
import com.app.xmmj.oa.bean.OAVoteListBean;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.shop.bean.Article;

/**
 * T is not constrained, so any item type can be stored. An item matching none of the branches
 * below leaves a recycled row showing whatever it was last bound to.
 */
public class OAhomecommentListAdapter<T> extends BaseAbsAdapter<T> {

    private boolean isshowtimeformat=false;
    private boolean isempty;
    public void setshowtimeformat(boolean isshow){
        isshowtimeformat=isshow;
    }


    public OAhomecommentListAdapter(Context context) {
        super(context);
    }
    public void setempty(boolean empty){
        isempty=empty;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = (View) mInflater.inflate(
                    R.layout.item_oa_home_comment, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_title_name_tv);
            holder.time = (TextView) convertView.findViewById(R.id.item_time_tv);
            holder.newstag= (ImageView) convertView.findViewById(R.id.item_latest);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The checks run in order and the first matching class wins. Each branch calls getItem
        // again instead of reusing one local.
        if (getItem(position) instanceof OAAnnouncementListBean.Data){//通知
            OAAnnouncementListBean.Data   data=(OAAnnouncementListBean.Data)getItem(position);
            holder.name.setText(data.title);
            holder.time.setText(OATimeUtils.getTime(data.time, "yyyy-MM-dd"));
            // INVISIBLE hides the badge but keeps its space, so titles stay aligned whether or not
            // an item is new. Only is_new equal to 1 shows it.
            holder.newstag.setVisibility(data.is_new==1?View.VISIBLE:View.INVISIBLE);
        }else if (getItem(position) instanceof OAEventsListBean){//活动
            OAEventsListBean   data=(OAEventsListBean)getItem(position);
            holder.name.setText(data.title);
            holder.time.setText(OATimeUtils.getTime(data.time, "yyyy-MM-dd"));
            holder.newstag.setVisibility(data.is_new==1?View.VISIBLE:View.INVISIBLE);
        }else if (getItem(position) instanceof OAPolicyListBean){//政策
            OAPolicyListBean data=(OAPolicyListBean)getItem(position);
            holder.name.setText(data.title);
            holder.time.setText(OATimeUtils.getTime(data.time, "yyyy-MM-dd"));
            holder.newstag.setVisibility(data.is_new==1?View.VISIBLE:View.INVISIBLE);
        }else if (getItem(position) instanceof OAMeetingListBean){//会议
            OAMeetingListBean data=(OAMeetingListBean)getItem(position);
            holder.name.setText(data.title);
            holder.time.setText(OATimeUtils.getTime(data.time, "yyyy-MM-dd"));
            holder.newstag.setVisibility(data.is_new==1?View.VISIBLE:View.INVISIBLE);
        }else if (getItem(position) instanceof OAVoteListBean){//投票
            OAVoteListBean data=(OAVoteListBean)getItem(position);
            holder.name.setText(data.subject);
            // Vote rows put the member name where the other kinds show a date.
            holder.time.setText(data.member_name);
            holder.newstag.setVisibility(data.is_new==1?View.VISIBLE:View.INVISIBLE);
        }else if (getItem(position) instanceof Article){//文章
            Article article=(Article)getItem(position);
            // Article rows use the article body text as the title line.
            holder.name.setText(article.article_content);
            holder.time.setText(OATimeUtils.getTime(article.update_time,"yyyy-MM-dd"));
            // Article rows use GONE instead of INVISIBLE, so the badge takes no space. A recycled
            // row is restored because every other branch sets the visibility again.
            holder.newstag.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {

        private TextView name; //名称
        private ImageView newstag;
        private TextView time;
    }
}

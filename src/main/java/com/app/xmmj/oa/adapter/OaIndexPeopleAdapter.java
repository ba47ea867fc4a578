/*
 * Lists the members shown on the log index, each row with an avatar, a name, a last-update time
 * and unread markers. Data goes through the adapter's own mDataList, which setDatalist replaces or
 * extends before passing it to setDataSource. The current user's row shows a fixed "mine" label
 * and a count badge, while other rows show a plain new tag. Tapping a row opens
 * OALogDetailActivity with the whole bean. Tapping the avatar opens either a friend profile or a
 * stranger profile, depending on bean.friend.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.oa.activity.OALogDetailActivity;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;

import java.util.ArrayList;
import java.util.List;

public class OaIndexPeopleAdapter extends BaseAbsAdapter<OALogIndexBean> {

    // 数据集合
    private List<OALogIndexBean> mDataList = new ArrayList<OALogIndexBean>();

    private Context mContext;

    public OaIndexPeopleAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * When refresh is true the list is replaced, otherwise it is appended to. Example: 20 members
     * followed by a non-refresh call with 20 more gives 40.
     */
    public void setDatalist(List<OALogIndexBean> list, boolean refresh) {
        if (refresh) {
            mDataList.clear();
            mDataList.addAll(list);
        } else {
            mDataList.addAll(list);
        }
        setDataSource(mDataList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PeopleViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_oa_index, null);
            holder = new PeopleViewHolder();

            holder.photoiv = (ImageView) convertView
                    .findViewById(R.id.oa_index_item_photo);
            holder.nametv = (TextView) convertView
                    .findViewById(R.id.oa_index_item_name);
            holder.messagetag = (TextView) convertView
                    .findViewById(R.id.item_new_tag);
            holder.messagetag2= (TextView) convertView
                    .findViewById(R.id.item_new_tag2);
            holder.timetv = (TextView) convertView
                    .findViewById(R.id.oa_index_item_time);


            convertView.setTag(holder);
        } else {
            holder = (PeopleViewHolder) convertView.getTag();
        }
        final OALogIndexBean bean = mDataSource.get(position);
        // last_time is scaled by 1000 before the cast. A result of 0 or less, for example when
        // last_time is 0, shows the no-log text instead of a date.
        long last_time= (long) (bean.last_time*1000.0F);
        if (last_time>0) {
            holder.timetv.setText("最近更新：" + OATimeUtils.getTime(last_time, "yyyy-MM-dd HH:mm"));
        } else {
            holder.timetv.setText("最近更新：" + "暂无日志");
        }
        // member_id is prefixed with "" so it can be compared as a string with the logged-in
        // user's member_id.
        if (App.getInstance().getUserInfo().member_id.equals("" + bean.member_id)) {
            holder.nametv.setText(mContext.getString(R.string.oa_mine));
            holder.messagetag.setVisibility(View.GONE);

            // The user's own row shows messagetag2 with unread_count whenever is_new is above 0,
            // while other rows show messagetag only when is_new is exactly 1. Example: is_new 2
            // shows the badge on the user's own row only.
            holder.messagetag2.setVisibility(bean.is_new>0?View.VISIBLE:View.GONE);
            holder.messagetag2.setText("" + bean.unread_count);
        } else {
            holder.nametv.setText(bean.member_name);
            holder.messagetag2.setVisibility(View.GONE);
            holder.messagetag.setVisibility(bean.is_new == 1 ? View.VISIBLE
                    : View.GONE);
        }
        // The avatar is loaded on every bind so a recycled row always shows the current member's
        // picture.
        OAImageLoader.displayImage(bean.avatar, holder.photoiv);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OALogDetailActivity.class);
                // The whole bean travels in the Intent, so OALogIndexBean has to be a type that
                // putExtra accepts, either Serializable or Parcelable.
                intent.putExtra("extra:log_people_info", bean);
                mContext.startActivity(intent);

            }
        });
        holder.photoiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" 表示好友
                if ("1".equals(bean.friend)) {
                    Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(bean.member_id));
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(bean.member_id));
                    mContext.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    public class PeopleViewHolder {
        private ImageView photoiv; // 头像
        private TextView nametv, messagetag,messagetag2, timetv;
    }
}

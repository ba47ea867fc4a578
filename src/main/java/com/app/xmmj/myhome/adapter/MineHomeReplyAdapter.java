package com.app.xmmj.myhome.adapter;

import android.content.Context;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.xmmj.R;
import com.app.xmmj.myhome.bean.MineHomeReplyBean;
import com.app.xmmj.oa.util.OATimeUtils;

import java.util.List;

/**
 * 我的家园留言列表适配器
 */
public class MineHomeReplyAdapter extends EasyRVAdapter<MineHomeReplyBean> {


    public MineHomeReplyAdapter(Context context, List<MineHomeReplyBean> list, int... layoutId) {
        super(context, list, layoutId);
    }


    public void setData(List<MineHomeReplyBean> list, boolean refresh) {
        if (refresh) {
            clear();
            addAll(list);
        } else {
            addAll(list);
        }
    }


    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final MineHomeReplyBean item) {
        if (item != null) {
            //用户头像
            holder.setImageUrl(R.id.reply_user_icon, item.getAvatar());
            //名字
            holder.setText(R.id.reply_name_tv, item.getName());
            //回复内容
            holder.setText(R.id.reply_content_tv, item.getContent());
            //回复时间
            holder.setText(R.id.reply_time_tv, OATimeUtils.getTime(item.getTime(),"yyyy-MM-dd HH:mm"));
        }
    }


}

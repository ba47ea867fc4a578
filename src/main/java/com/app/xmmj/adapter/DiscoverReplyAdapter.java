/*
 * Lists replies as one text line per item, joining member name and content with a full-width colon
 * and passing the result through SmileUtils.getSmiledText.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.bean.DiscoverReplyBean;
import com.app.xmmj.oa.util.SmileUtils;

public class DiscoverReplyAdapter extends BaseAbsAdapter<DiscoverReplyBean> {



    public DiscoverReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_discover_reply_list,
                    null);
            holder.name = (TextView) convertView.findViewById(R.id.reply_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        DiscoverReplyBean replyBean = getItem(position);
        // The whole line, name included, goes through SmileUtils, and the SPANNABLE buffer type
        // keeps the returned spans on the TextView; only the name view is bound.
        Spannable span = SmileUtils.getSmiledText(mContext, replyBean.getMember_name()+"："+replyBean.getContent());
        holder.name.setText(span, TextView.BufferType.SPANNABLE);
        return convertView;
    }


    class ViewHolder {
        private TextView name;
        private TextView content;
    }

}

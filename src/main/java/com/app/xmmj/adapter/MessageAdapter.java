/*
 * Shows a leave-message conversation with two row layouts, one for the user's own messages and one
 * for the other party's. getItemViewType maps each Message to one of two types and
 * getViewTypeCount reports two. The list then recycles rows only among rows of the same type, so
 * getView can trust that a recycled view's Holder matches its layout. Own rows show the logo given
 * to the constructor, and the other party's rows show the message's avatar.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.bean.Message;
import com.app.xmmj.common.CopyCommon;
import com.app.xmmj.utils.TimeUtil;

/**
 * 留言列表适配器
 */

public class MessageAdapter extends BaseAbsAdapter<Message> {

    private static final int TYPE_CUSTOMER = 0;
    private static final int TYPE_ME = 1;
    /**
     * Equals 2. View types must run from 0 to this count minus one.
     */
    private static final int TYPE_MAX_COUNT = TYPE_ME + 1;

    private String mLogo;
    private ImageLoader mImageLoader;

    public MessageAdapter(Context context, String logo) {
        super(context);
        this.mLogo = logo;
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public int getItemViewType(int position) {
        Message item = getItem(position);
        // A message type of 0 maps to TYPE_ME, and any other value maps to TYPE_CUSTOMER. For
        // example, getType() == 1 yields 0, the customer layout.
        return item.getType() == 0 ? TYPE_ME : TYPE_CUSTOMER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Message item = getItem(position);
        int type = getItemViewType(position);
        Holder holder = null;

        if (convertView == null) {
            holder = new Holder();

            switch (type) {
                case TYPE_CUSTOMER:
                    convertView = mInflater.inflate(R.layout.message_leave_customer_item, null);
                    break;
                case TYPE_ME:
                    convertView = mInflater.inflate(R.layout.message_leave_me_item, null);
                    break;
            }

            // Both layouts must define these ids, because the same lookups serve either type.
            holder.avatarIv = (ImageView) convertView.findViewById(R.id.avatar_iv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_iv);
            holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // 头像
        holder.avatarIv.setImageResource(R.drawable.nearby_dining_default_item_ic);
        // The placeholder set just above stays until the loader replaces it, so a recycled row
        // does not show the previous sender's avatar.
        switch (type) {
            case TYPE_CUSTOMER:
                mImageLoader.DisplayImage(item.getAvatar(), holder.avatarIv, null, false, true);
                break;
            case TYPE_ME:
                mImageLoader.DisplayImage(mLogo, holder.avatarIv, null, false, true);
                break;
        }
        // 内容
        holder.contentTv.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
        // 日期
        holder.dateTv.setText(TextUtils.isEmpty(item.getCreatetime()) ? "" : TimeUtil.convertTime(item.getCreatetime()));
        // Reads the text from the pressed view, so it copies what is displayed, including the
        // empty string for null content. Returning false leaves the long press unconsumed.
        holder.contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String content = ((TextView) v).getText().toString();
                CopyCommon.showCopyDialog(mContext, content);
                return false;
            }
        });
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    private final class Holder {
        public ImageView avatarIv;
        public TextView contentTv;
        public TextView dateTv;
    }
}

/*
 * Lists replies to a review comment in the message box, one TextViewSpannableString per row. The
 * adapter keeps the MessageBoxAppraiseComment it was built with. Each row's content comes only
 * from the Replay at that position.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.bean.Replay;
import com.app.xmmj.city.bean.MessageBoxAppraiseComment;
import com.app.xmmj.widget.moments.TextViewSpannableString;

/**
 * 消息盒子 点评回复消息
 */
public class CityMessageBusinessReplyAdapter extends BaseAbsAdapter<Replay> {
    private MessageBoxAppraiseComment mMoments;
    public CityMessageBusinessReplyAdapter(Context context,MessageBoxAppraiseComment moments) {
        super(context);
        this.mMoments = moments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Replay replay = getItem(position);

        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.business_reply_adpter, null);
            holder.replySsTv = (TextViewSpannableString) convertView.findViewById(R.id.reply_sstv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // All row content is set by the view's own updateUI, which gets the item straight from
        // getItem with no null check in this method.
        holder.replySsTv.updateUI(replay);
        return convertView;
    }

    private class Holder {
        private TextViewSpannableString replySsTv;
    }
}

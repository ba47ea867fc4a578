/*
 * Binds Comment items into rows showing the author, the comment time, the text and the
 * amount_score rating, falling back to a masked member_name when a comment has no nickname.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.Comment;

public class AllCommentAdapter extends BaseAbsAdapter<Comment>{

    public AllCommentAdapter(Context context) {
        super(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        Comment comment = getItem(position);
        
        // Views are inflated once per recycled row, and their lookups are cached in a Holder
        // stored as the tag for later binds to reuse.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.all_comment_adapter, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.comment_time_tv);
            holder.des_tv = (TextView) convertView.findViewById(R.id.des_tv);
            holder.scoreRb = (RatingBar) convertView.findViewById(R.id.score_rb);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        
        // An empty or null nickname takes the masked fallback; for example member_name "abcdefgh"
        // is shown as "abcd****".
        if (TextUtils.isEmpty(comment.nickname)) {
            String member_name = comment.member_name == null ? "" : comment.member_name;
            // Masks the member name by replacing its last four characters with asterisks. A name
            // shorter than four characters, or a null name, is masked entirely.
            holder.nameTv.setText(member_name.substring(0, Math.max(0, member_name.length() - 4)) + "****");
        } else {
            holder.nameTv.setText(comment.nickname);
        }
        // add_time is shown as given, with no formatting.
        holder.timeTv.setText(comment.add_time);
        holder.des_tv.setText(comment.comment);
        // amount_score is handed straight to the RatingBar, so the bar's own step and maximum
        // decide how it is drawn.
        holder.scoreRb.setRating(comment.amount_score);
        return convertView;
    }
    
    private class Holder {
        private TextView nameTv;
        private TextView timeTv;
        private TextView des_tv;
        private RatingBar scoreRb;
    }

}

/*
 * Shows a list of article comments, each row binding the commenter's avatar, nickname, time and
 * text from an ArticleComment. A ViewHolder caches the four views in the row's tag, so recycled
 * rows skip the findViewById lookups.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.ArticleComment;
import com.app.xmmj.utils.RoundImageView;

/**
 * 头条 评论管理
 */

public class NewsArticleCommentAdapter extends BaseAbsAdapter<ArticleComment> {

    /**
     * Assigned inside getView on every bind, so it is null until the first row is drawn.
     */
    private ImageLoader mImageLoader;

    public NewsArticleCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Read straight from the data source, so position must be within its size.
        ArticleComment comment = getDataSource().get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.news_item_comment, null);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.user_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.user_name);
            holder.content = (TextView) convertView.findViewById(R.id.comment_tv);
            holder.time = (TextView) convertView.findViewById(R.id.comment_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        mImageLoader = new ImageLoader(mContext);
        mImageLoader.DisplayImage(comment.avatar, holder.avatar, null, false, false);
        holder.name.setText(comment.nickname);
        // createtime is shown as it comes, with no formatting, unlike the article list, which
        // converts its timestamp through TimeUtil.
        holder.time.setText(comment.createtime);
        holder.content.setText(comment.content);
        return convertView;
    }




    private class ViewHolder {
        private RoundImageView avatar;
        private TextView name;
        private TextView content;
        private TextView time;
    }
}

/*
 * Binds personal messages in one of two row styles, chosen by the type given at construction. Type
 * 600 uses the announcement layout to show an article's content, title and the message time. Any
 * other type uses the comment layout to show the commenter's nickname and avatar, the comment
 * time, the quoted article title and the comment text. getView only dispatches, and each style has
 * its own inflate-or-reuse path and holder class.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.bean.NewsMessage;

/**
 * 消息盒子 个人消息详情适配器
 */
public class CityMessageBoxPersonalNewsAdpter extends BaseAbsAdapter<NewsMessage> {
    /**
     * Fixed for the adapter's life, so all rows of one adapter use the same layout. That keeps
     * each branch's tag cast consistent with the views the list recycles.
     */
    private int mType;
    private final ImageLoader mImageLoader;

    /**
     * @param context
     * @param type 600:文章, 其他:文章评论
     */
    public CityMessageBoxPersonalNewsAdpter(Context context, int type) {
        super(context);
        mType = type;
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // An adapter built with 600 sends every position to getViewActicle, while one built with
        // 601 or 0 sends them all to getViewActicleComment.
        if (mType == 600) {
            return getViewActicle(position, convertView);
        }
        return getViewActicleComment(position, convertView);
    }

    private View getViewActicle(int position, View convertView) {
        ViewHolderAticle viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolderAticle();
            convertView = mInflater.inflate(R.layout.city_message_box_system_announcement_item, null);
            viewHolder.statusTv = convertView.findViewById(R.id.status_tv);
            viewHolder.timeTv = convertView.findViewById(R.id.time_tv);
            viewHolder.titleTv = convertView.findViewById(R.id.title_tv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolderAticle) convertView.getTag();
        }
        final NewsMessage news = getItem(position);
        if (news == null) return convertView;
        // The article's content goes into titleTv and its title into statusTv, and the time comes
        // from the message itself. Only news is null-checked, so news.article must be present.
        viewHolder.titleTv.setText(news.article.article_content);
        viewHolder.statusTv.setText(news.article.article_title);
        viewHolder.timeTv.setText(news.message_time);
        return convertView;
    }

    private View getViewActicleComment(int position, View convertView) {
        ViewHolderAticleComment viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolderAticleComment();
            convertView = mInflater.inflate(R.layout.city_message_box_aticle_comment_item, null);
            viewHolder.iconIv = convertView.findViewById(R.id.icon_iv);
            viewHolder.nameTv = convertView.findViewById(R.id.name_tv);
            viewHolder.timeTv = convertView.findViewById(R.id.time_tv);
            viewHolder.articleTitleTv = convertView.findViewById(R.id.article_title_tv);
            viewHolder.articleCommentTv = convertView.findViewById(R.id.article_comment_tv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolderAticleComment) convertView.getTag();
        }
        final NewsMessage news = getItem(position);
        if (news == null) return convertView;
        // Past the null check on news, this branch reads comment, comment.member and article, so
        // each must be non-null for the row to bind.
        viewHolder.nameTv.setText(news.comment.member.nickname);
        viewHolder.timeTv.setText(news.comment.createtime);
        // The article title is wrapped in the book-title marks 《》, and the comment text gets the
        // "评论：" prefix.
        viewHolder.articleTitleTv.setText("《" + news.article.article_title + "》");
        viewHolder.articleCommentTv.setText("评论：" + news.comment.content);
        mImageLoader.DisplayImageUnCache(news.comment.member.avatar, viewHolder.iconIv);
        return convertView;
    }

    private class ViewHolderAticleComment{
        private TextView nameTv, timeTv, articleTitleTv, articleCommentTv;
        private ImageView iconIv;
    }

    private class ViewHolderAticle{
        private TextView statusTv, timeTv, titleTv;
    }
}

/*
 * Lists all comments on a news article, each row showing the commenter's avatar, nickname, content
 * and creation time from a NewsCommentBean. Row views are cached in a Holder set as the row's tag,
 * and avatars load through one ImageLoader created in the constructor.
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
import com.app.xmmj.city.bean.NewsCommentBean;

/**
 * 新闻全部评论列表
 */
public class CityNewsAllCommentsAdapter extends BaseAbsAdapter<NewsCommentBean> {
    /**
     * Points at the holder of the row being bound and is overwritten on every getView call, so it
     * only means anything inside that call.
     */
    private Holder mHolder = null;
    private ImageLoader mImageLoader;

    public CityNewsAllCommentsAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsCommentBean item = getItem(position);

        if (convertView == null) {
            mHolder = new Holder();
            convertView = mInflater.inflate(R.layout.news_all_comments_item, null);
            mHolder.head = (ImageView) convertView.findViewById(R.id.head_icon);
            mHolder.nickNameTv = (TextView) convertView.findViewById(R.id.name_tv);
            mHolder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            mHolder.createTimeTv = (TextView) convertView.findViewById(R.id.create_time_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }

        // A null item returns the row after the holder lookup but before any image or text is set.
        if (null == item) {
            return convertView;
        }

        // The avatar goes through the adapter's own loader using its DisplayImageUnCache call; the
        // texts below are set as they come, with no empty fallbacks.
        mImageLoader.DisplayImageUnCache(item.avatar, mHolder.head);
        mHolder.nickNameTv.setText(item.nickname);
        mHolder.contentTv.setText(item.content);
        mHolder.createTimeTv.setText(item.createtime);

        return convertView;
    }

    public class Holder {
        private ImageView head;
        private TextView nickNameTv;
        private TextView contentTv;
        private TextView createTimeTv;
    }
}

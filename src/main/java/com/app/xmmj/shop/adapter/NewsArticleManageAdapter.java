/*
 * Lists articles, showing each Article's title, update time, content, view count and comment count
 * through a cached ViewHolder. The update time is converted from a timestamp string into formatted
 * date text by TimeUtil before display.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.Article;
import com.app.xmmj.utils.TimeUtil;

/**
 * 头条 文章管理
 */

public class NewsArticleManageAdapter extends BaseAbsAdapter<Article> {

	public NewsArticleManageAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Article article = getDataSource().get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.news_article_item, null);
			holder.articleTitle = (TextView) convertView.findViewById(R.id.article_title);
			holder.articleTime = (TextView) convertView.findViewById(R.id.article_time);
			holder.articleContent = (TextView) convertView.findViewById(R.id.article_content);
			holder.articleAttentionNum = (TextView) convertView.findViewById(R.id.article_attention_num);
			holder.articleCommentNum = (TextView) convertView.findViewById(R.id.article_comment_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.articleTitle.setText(article.article_title);
		// With an empty or null update_time the view is not written, so a recycled row keeps
		// whatever time it last showed.
		if (!TextUtils.isEmpty(article.update_time)) {
			// TimeStamp2Date takes the raw string and the pattern, giving date text down to
			// seconds.
			holder.articleTime.setText(TimeUtil.TimeStamp2Date(article.update_time, "yyyy-MM-dd HH:mm:ss"));
		}
		holder.articleContent.setText(article.article_content);
		// The attention column shows the article's view field.
		holder.articleAttentionNum.setText(article.view);
		holder.articleCommentNum.setText(article.comment);
		return convertView;
	}

	private class ViewHolder {
		private TextView articleTitle;
		private TextView articleTime;
		private TextView articleContent;
		private TextView articleAttentionNum;
		private TextView articleCommentNum;
	}
}

/*
 * Renders Article rows for a news list and reports taps on a row's comment count to a Listener,
 * passing the article's id. The listener is given at construction and can be replaced later
 * through newsComment. Each click reads the field when it happens, so a replacement also applies
 * to rows that are already bound.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.Article;
import com.app.xmmj.utils.TimeUtil;

public class CityNewsAdapter extends BaseAbsAdapter<Article>
{
	/**
	 * Can be null; clicks are then ignored by the check in the click handler.
	 */
	private Listener mListener;
	
	public CityNewsAdapter(Context context,Listener mListener) {
		super(context); 
		this.mListener = mListener;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		// Reads the data source list directly, so position must be below its size.
		final Article mArticleIndex = getDataSource().get(position);
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.news_article_item, null);
			holder.articleTitle = (TextView) convertView.findViewById(R.id.article_title);
			holder.articleTime = (TextView) convertView.findViewById(R.id.article_time);
			holder.articleContent = (TextView) convertView.findViewById(R.id.article_content);
			holder.articleAttentionNum = (TextView) convertView.findViewById(R.id.article_attention_num);
			holder.articleCommentNum = (TextView) convertView.findViewById(R.id.article_comment_num);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.articleTitle.setText(mArticleIndex.article_title);
		// Only a non-empty update_time is formatted, to the second; otherwise the time TextView
		// keeps whatever text it already had.
		if(!TextUtils.isEmpty(mArticleIndex.update_time)){
			holder.articleTime.setText(TimeUtil.TimeStamp2Date(mArticleIndex.update_time, "yyyy-MM-dd HH:mm:ss"));
		}
		holder.articleContent.setText(mArticleIndex.article_content);
		holder.articleAttentionNum.setText(mArticleIndex.view);
		holder.articleCommentNum.setText(mArticleIndex.comment);
		// A new listener is attached on each bind so that it captures the article at this
		// position, not the one the recycled row first showed.
		holder.articleCommentNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null && mArticleIndex != null){
					mListener.jumpToComment(mArticleIndex.article_id);
				}
			} 
		});
		return convertView;
	}
	
	/**
	 * Replaces the listener passed to the constructor; a null here turns comment clicks into
	 * no-ops.
	 */
	public void newsComment(Listener mListener){
		this.mListener = mListener;
	}
	
	private class ViewHolder
	{
		private TextView articleTitle;
		private TextView articleTime; 
		private TextView articleContent;
		private TextView articleAttentionNum;
		private TextView articleCommentNum;
	}
	
	public interface Listener {
		void jumpToComment(String articleId);
	}
}

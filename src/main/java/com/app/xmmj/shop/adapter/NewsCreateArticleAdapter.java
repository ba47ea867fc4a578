/*
 * Shows the pictures picked for a new article as bitmaps in an adapter view, with an optional
 * delete button on each picture. setRemove turns the delete buttons on, and setOnRemoveListener
 * supplies the callback that receives the parent view and the tapped position.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

/**
 * 头条 发新帖
 */

public class NewsCreateArticleAdapter extends BaseAbsAdapter<Bitmap> {

	private onRemoveListener listener;
	/**
	 * False by default, so delete buttons are not wired until setRemove(true) is called before
	 * binding.
	 */
	private boolean isRemove = false;

	public NewsCreateArticleAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.news_item_article_picture, null);
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.delete = (ImageView) convertView.findViewById(R.id.item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The item is the Bitmap itself, so no loading step is needed.
		holder.image.setImageBitmap(getItem(position));
		// When isRemove is false, neither visibility nor a listener is set, so the button keeps
		// the state it had in the layout or the recycled row.
		if (isRemove) {
			holder.delete.setVisibility(View.VISIBLE);
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onRemove(parent, position);
					}
				}
			});

		}
		return convertView;
	}
		
	private class ViewHolder {
		private ImageView image;
		private ImageView delete;
	}

	public void setRemove(boolean isRemove) {
		this.isRemove = isRemove;
	}
	
	public void setOnRemoveListener(onRemoveListener listener) {
		this.listener = listener;
	}

	public interface onRemoveListener {
		void onRemove(ViewGroup parent, int position);
	}
}

/*
 * Binds CommunicationUser items to rows that show a nickname and an avatar. It uses a static
 * holder kept in each row's tag.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.bean.CommunicationUser;

import io.rong.imkit.widget.AsyncImageView;

public class NewTextReplyAdapter extends BaseAbsAdapter<CommunicationUser> {
	
	private ImageLoader mImageLoader;

	public NewTextReplyAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		CommunicationUser item = getItem(position);
		ViewHolder viewHolder = null;

		// A recycled view without a holder tag is re-inflated rather than reused, so the cast
		// below only ever sees a ViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.de_item_reply, parent, false);
			
			viewHolder = new ViewHolder();
			viewHolder.mUserName = (TextView) convertView.findViewById(R.id.text1);
			viewHolder.mImageView = (AsyncImageView) convertView.findViewById(R.id.reply1);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (viewHolder != null) {
			
			viewHolder.mUserName.setText(item.getNickname());
			
			// The default head is set first, so a reused row shows no stale avatar while the image
			// loads.
			viewHolder.mImageView.setImageResource(R.drawable.com_default_head_ic);
			mImageLoader.DisplayImage(item.getHeadUrl(), viewHolder.mImageView, null, false, true);
		}
		return convertView;
	}
	
	static class ViewHolder {
		AsyncImageView mImageView;
		TextView mUserName;
	}
}

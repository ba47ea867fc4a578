/*
 * Binds album list rows: a cover loaded asynchronously from img over a default icon, followed by
 * the album's name and count.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.bean.AlbumInfo;

public class RongAlbumAdapter extends BaseAbsAdapter<AlbumInfo>{

	private ImageLoader mImageLoader;
	public RongAlbumAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.rong_item_album, null);
			viewHolder.mIcon = (ImageView)convertView.findViewById(R.id.item_album_icon);
			viewHolder.mTvName = (TextView)convertView.findViewById(R.id.item_album_name);
			viewHolder.mTvNumber = (TextView)convertView.findViewById(R.id.item_album_number);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The default icon is reset on every bind so that a recycled row does not show another
		// album's cover while the new one loads.
		viewHolder.mIcon.setImageResource(R.drawable.rong_icon_default_ic);
		mImageLoader.DisplayImage(getItem(position).img, viewHolder.mIcon, null, false, true);
		viewHolder.mTvName.setText(getItem(position).name);
		viewHolder.mTvNumber.setText(getItem(position).count);
		return convertView;
	}
	
	private class ViewHolder{
		private ImageView mIcon;
		private TextView mTvName,mTvNumber;
	}

}

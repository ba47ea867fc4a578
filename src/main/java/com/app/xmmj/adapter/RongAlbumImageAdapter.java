/*
 * Binds image thumbnails for an album grid. Each image is loaded asynchronously over a default
 * icon, and a selection mark is shown when the item's state is 1.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.bean.AlbumInfo;

public class RongAlbumImageAdapter extends BaseAbsAdapter<AlbumInfo>{

	private ImageLoader mImageLoader;
	public RongAlbumImageAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.rong_item_album_image, null);
			viewHolder.mIcon = (ImageView)convertView.findViewById(R.id.item_album_image_iv);
			viewHolder.mSelect = (ImageView)convertView.findViewById(R.id.item_album_image_select);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Resetting to the default icon first stops a recycled cell from showing the previous
		// image while the new one loads.
		viewHolder.mIcon.setImageResource(R.drawable.rong_icon_default_ic);
		mImageLoader.DisplayImage(getItem(position).img, viewHolder.mIcon, null, false, true);
		// The mark's visibility is set in both branches, so a recycled cell never keeps the
		// previous item's selection.
		if(getItem(position).state == 1){
			viewHolder.mSelect.setVisibility(View.VISIBLE);
		}else{
			viewHolder.mSelect.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private class ViewHolder{
		private ImageView mIcon,mSelect;
	}

}

/*
 * Binds the photo grid of a mood post. Items whose type is TYPE_PHOTO show their stored bitmap, or
 * else an image decoded from thumbnailUri through the content resolver. Items of TYPE_ADD show a
 * fixed add icon.
 */
package com.app.xmmj.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.bean.MoodPhoto;
import com.app.xmmj.widget.release_moment.MomentImageUtils;

public class ReleaseMoodPhotoAdapter extends BaseAbsAdapter<MoodPhoto>{

	/**
	 * These match MoodPhoto.type; a null item or any other type leaves the recycled image
	 * unchanged.
	 */
	private static final int TYPE_PHOTO = 0;
	private static final int TYPE_ADD = 1;
	public ReleaseMoodPhotoAdapter(Context context) {
		super(context);
	}
	
	
	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final MoodPhoto material = getItem(position);
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.release_mood_photo_item, null);
			viewHolder = new ViewHolder();
			viewHolder.photoIV = (ImageView)convertView.findViewById(R.id.photo_iv);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(material != null){
			switch (material.type) {
			case TYPE_PHOTO:
				// With no stored bitmap, the image is decoded from the Uri on every bind with an
				// argument of 1000, and the result is not saved on the item. If the stream or
				// decode fails, the stack trace is printed and the cell keeps its previous image.
				if(((MoodPhoto)this.getItem(position)).photo == null){
					Uri originalUri = Uri.parse(((MoodPhoto)this.getItem(position)).thumbnailUri);
			        ContentResolver resolver = mContext.getContentResolver();
			        try {
						Bitmap bitmap = MomentImageUtils.getPicFromBytes(MomentImageUtils.readStream(resolver.openInputStream(originalUri)),1000);
						if(bitmap != null)
							viewHolder.photoIV.setImageBitmap(bitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					viewHolder.photoIV.setImageBitmap(((MoodPhoto)this.getItem(position)).photo);
				}
				break;
			case TYPE_ADD:
				viewHolder.photoIV.setImageResource(R.drawable.zx);
				break;
			}
		}
		return convertView;
	}
	
	private class ViewHolder{
		public ImageView photoIV;
	}

}

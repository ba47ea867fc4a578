/*
 * Shows in-memory Bitmaps with an optional delete badge per item, using the same row layout and
 * removal flow as the string-based picture adapter. setRemove and setOnRemoveListener only store
 * values, so a mode change appears only once rows rebind.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

public class OAPictureBitmapAdapter extends BaseAbsAdapter<Bitmap> {
	private boolean isRemove=false;

	private onRemoveListener listener;

	public OAPictureBitmapAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_picture, null);
			holder.image=(ImageView) convertView.findViewById(R.id.item_image);
			holder.delete=(ImageView) convertView.findViewById(R.id.item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Bitmap item=getItem(position);
		// The bitmap is set directly with no loading step; the image shown is exactly the object
		// held in the data source.
		holder.image.setImageBitmap(item);
		// Visibility and listener are set on every bind so recycled rows match the current
		// removal mode.
		if(isRemove){
			holder.delete.setVisibility(View.VISIBLE);
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the parent and the position bound with this row; any removal is left
					// to the listener.
					if(listener!=null)
						listener.onRemove(parent,position);
				}
			});
		} else {
			holder.delete.setVisibility(View.GONE);
			holder.delete.setOnClickListener(null);
		}
		return convertView;
	}

	public void setRemove(boolean b){
		isRemove=b;
	}

	public void setOnRemoveListener(onRemoveListener l){
		listener=l;
	}

	public interface onRemoveListener{
 		void onRemove(ViewGroup parent,int position);
 	}

	private class ViewHolder {
		private ImageView image;
        private ImageView delete;
	}

}

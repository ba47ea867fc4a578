/*
 * Shows the avatar of each user who liked a moment as one image per row, loading it with Glide and
 * using the default head image as both placeholder and error image.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.bean.MomentsNewsDetailsBean;
import com.bumptech.glide.Glide;

public class CommunicationMomentsDetailLikesAdapter extends
		BaseAbsAdapter<MomentsNewsDetailsBean.LikeBean> {



	public CommunicationMomentsDetailLikesAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MomentsNewsDetailsBean.LikeBean data = getItem(position);
		ViewHolder holder;
		View view = null;
		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.moments_detail_likes_pic_item,
					null);
			holder.imageView = (ImageView) view.findViewById(R.id.detial_like_pic_iv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// The default is set first so that a recycled row does not keep the previous avatar, and
		// so that a null item still shows it.
		holder.imageView.setImageResource(R.drawable.com_default_head_ic);
		if(data != null) {
			Glide.with(mContext).load(data.getAvatar())
					.placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic)
			.into(holder.imageView);
		}
		
		return view;
	}

	/**
	 * Holds the single image view of a row, kept as the row's tag.
	 */
	private class ViewHolder {
		private ImageView imageView;
	}

}

/*
 * Lists stranger users as rows of nickname and avatar, reusing each row's looked-up views through
 * a Holder kept as the row's tag.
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
import com.app.xmmj.bean.UserInfo;

public class CommunicationStrangerAdpter extends BaseAbsAdapter<UserInfo> {
	private ImageLoader mImageLoader;

	public CommunicationStrangerAdpter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		UserInfo userInfo = getItem(position);
		Holder holder;
		// A new row is inflated and its two views found once; a recycled row gets them back from
		// its tag, so the tag must be set before the row is returned.
		if (rowView == null) {
			holder = new Holder();
			rowView = mInflater.inflate(R.layout.communication_stranger_item,
					null);

			holder.nameTv = (TextView) rowView.findViewById(R.id.name_tv);
			holder.headIv = (ImageView) rowView.findViewById(R.id.head_iv);
			rowView.setTag(holder);
		} else {
			holder = (Holder) rowView.getTag();
		}

		holder.nameTv.setText(userInfo.nickname);
		// The default head is set before the loader is asked for this user's avatar, so a recycled
		// row does not keep the previous user's picture.
		holder.headIv.setImageResource(R.drawable.com_default_head_ic);
		mImageLoader.DisplayImage(userInfo.avatar, holder.headIv, null, false,
				true);

		return rowView;
	}

	private class Holder {
		private TextView nameTv;
		private ImageView headIv;
	}
}

/*
 * Binds CommunicationItem entries into simple rows with a name and an icon, reusing rows through a
 * holder kept in each row's tag.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.bean.CommunicationItem;

public class CommunicationListViewAdapter extends BaseAbsAdapter<CommunicationItem> {
	public CommunicationListViewAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		CommunicationItem item = getItem(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.communication_item, null);

			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.imgIv = (ImageView) convertView.findViewById(R.id.img_iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// item.img is a drawable resource id, set directly on the icon; a null item would fail
		// here.
		holder.nameTv.setText(item.name);
		holder.imgIv.setImageResource(item.img);
		return convertView;
	}

	private class Holder {

		private TextView nameTv;
		private ImageView imgIv;
	}
}

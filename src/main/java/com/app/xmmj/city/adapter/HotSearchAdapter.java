/*
 * Shows Keyword items as grid cells, each with its keywords text. The TextView is cached in a
 * holder on each new cell.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.Keyword;

public class HotSearchAdapter extends BaseAbsAdapter<Keyword> {

	public HotSearchAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = mInflater.inflate(R.layout.hot_search_gridview_item, null);
			holder.keywordTv = (TextView) contentView.findViewById(R.id.hot_search_keyword_tv);
			contentView.setTag(holder);
		} else {
			// Recycled cells reuse their tagged holder instead of looking the view up again.
			holder = (ViewHolder) contentView.getTag();
		}
		Keyword item = getItem(position);
		// The text is set on every bind, so reused cells show the current keyword.
		holder.keywordTv.setText(item.keywords);
		return contentView;
	}

	private class ViewHolder {
		TextView keywordTv;
	}

}

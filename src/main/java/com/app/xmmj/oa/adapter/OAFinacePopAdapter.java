/*
 * Fills a short popup list in which each text entry from the data source is paired by position
 * with a fixed icon, recycling row views through a holder in the view tag.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

import java.util.ArrayList;
import java.util.List;

public class OAFinacePopAdapter extends BaseAbsAdapter<String>{

	/**
	 * Icons are looked up by row position, so positions 0, 1 and 2 use the first, second and third
	 * drawables added in getView.
	 */
	private List<Integer> mIcons = new ArrayList<Integer>();
	public OAFinacePopAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_text4, null);
			holder.itemImg = (ImageView) convertView.findViewById(R.id.img);
			holder.itemTv = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		List<String> list = getDataSource();
		// The three icons are appended before the lookup, so on the first bind, positions 0, 1 and
		// 2 receive them in this order.
		mIcons.add(R.drawable.tianjiashouru_icon);
		mIcons.add(R.drawable.tianjiazhichu_icon);
		mIcons.add(R.drawable.tianjiabaobiao_icon);
		// The icon and the text share one position index, so the icon order must match the order
		// of the strings in the data source.
		holder.itemImg.setImageResource(mIcons.get(position));
		holder.itemTv.setText(list.get(position));
		return convertView;
	}

	private class ViewHolder {
		  private ImageView itemImg;
		  private TextView itemTv;
	    }

}

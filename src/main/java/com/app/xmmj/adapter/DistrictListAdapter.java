/*
 * Shows district names as a list, coloring the entry at the index given to the constructor with
 * the dark_gray color.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.xmmj.R;

public class DistrictListAdapter extends BaseAdapter {

	private Context mContext;
	private final String[] mDistricts;
	private int mIndex;
	
	public DistrictListAdapter(Context context, String[] districts, int index) {
		this.mContext = context;
		this.mDistricts = districts;
		this.mIndex = index;
	}
	
	@Override
	public int getCount() {
		// One row per district string in the array.
		return mDistricts.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = new View(mContext);

		// Each call inflates a fresh row rather than reusing convertView, so rows other than
		// mIndex never carry the highlight color from an earlier position.
		view = inflater.inflate(R.layout.item_district, null);
		TextView descTextView = (TextView) view.findViewById(R.id.district_name);
		descTextView.setText(mDistricts[position]);

		
		if (position == mIndex) {
			descTextView.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
		}

		return view;
	}

}

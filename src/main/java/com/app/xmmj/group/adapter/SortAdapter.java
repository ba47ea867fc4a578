/*
 * Lists contacts under letter headers and implements SectionIndexer so an index bar can jump to a
 * letter. The rows live in an internal list that is refilled from the caller's list by the
 * constructor and by updateListView. getView shows a row's letter header only when the row is the
 * first one whose letter matches its section, found with getSectionForPosition and
 * getPositionForSection. So rows with the same letter need to be adjacent for each header to sit
 * above its group. A real-name badge is shown or hidden through setAuthVisibleAuth.
 */
package com.app.xmmj.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.group.entity.SortModel;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.utils.NameShowUtil;

import java.util.ArrayList;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	/**
	 * This is the adapter's own list; later changes to the caller's list show only after
	 * updateListView.
	 */
	private ArrayList<SortModel> mList = new ArrayList<SortModel>();
	private boolean mAuthVisibleAuth = false;

	public SortAdapter(Context context, ArrayList<SortModel> list) {
		mContext = context;

		// A null or empty argument leaves the list empty.
		if (mList != null && mList.size() > 0)
			mList.clear();
		if (list != null && list.size() > 0)
			mList.addAll(list);
	}

	public void setAuthVisibleAuth(boolean is) {
		mAuthVisibleAuth = is;
	}

	/**
	 * Replaces the whole content with the given list, or empties it when that list is null or
	 * empty, then asks the ListView to redraw.
	 */
	public void updateListView(ArrayList<SortModel> list) {
		if (mList != null && mList.size() > 0)
			mList.clear();
		if (list != null && list.size() > 0)
			mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public SortModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.oa_item_contact_list, null);
			holder.avatar = (ImageView) view.findViewById(R.id.item_avatar);
			holder.latter = (TextView) view.findViewById(R.id.item_letter);
			holder.name = (TextView) view.findViewById(R.id.item_name);
			holder.auth = (TextView) view.findViewById(R.id.item_auth);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		SortModel model = getItem(position);
		OAImageLoader.displayImage(model.avatar, holder.avatar);

		// With letters A, A, B, row 1 has section 'A', whose first row is 0, so its header is
		// hidden. Row 2 is the first 'B', so its header shows.
		int section = getSectionForPosition(position);
		int currentPos = getPositionForSection(section);
		if (position == currentPos) {
			holder.latter.setVisibility(View.VISIBLE);
			holder.latter.setText(model.letter);
		} else {
			holder.latter.setVisibility(View.GONE);
		}
		holder.name.setText(NameShowUtil.showOthersName(model.name, model.nickname));
		// When the badge is enabled, auth "1" shows 已实名 on blue. Any other value, null included,
		// shows 未实名 on gray.
		if(mAuthVisibleAuth){
			holder.auth.setVisibility(View.VISIBLE);
			if("1".equals(model.auth)){
				holder.auth.setText("已实名");
				holder.auth.setBackgroundResource(R.drawable.oa_btn_blue_normal);
			}else{
				holder.auth.setText("未实名");
				holder.auth.setBackgroundResource(R.drawable.oa_btn_deepgray_normal);
			}
		}else{
			holder.auth.setVisibility(View.GONE);
		}
		return view;
	}

	private class ViewHolder {
		ImageView avatar;
		TextView latter;
		TextView name;
		TextView auth;

	}

	@Override
	public Object[] getSections() {
		// No section labels are supplied to the index UI; sections are identified only by
		// character codes.
		return null;
	}

	/**
	 * The section is a character code, which is compared with the uppercased first letter of each
	 * row in order. Returns the first match, or -1 when none matches. The scan is linear and runs
	 * once per bound row.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			SortModel sortModel = mList.get(i);
			char firstChar = sortModel.letter.toUpperCase().charAt(0);
			if (firstChar == section)
				return i;
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Uses the character code of the row letter's first character, for example "B" gives 66.
		// An empty letter would throw here.
		return mList.get(position).letter.charAt(0);
	}

}

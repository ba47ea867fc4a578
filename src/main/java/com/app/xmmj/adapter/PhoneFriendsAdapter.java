/*
 * Binds contact rows showing an optional first-letter header, the name, the phone number and an
 * avatar, all drawn from the adapter's own DataList. DataList is filled in one of two ways: addAll
 * replaces it with a list deduplicated by people id, or the filter replaces it with ranked search
 * hits. The filter searches the shared Dfine.contacts list rather than DataList, so results can
 * include contacts that were never passed to addAll. getView uses the section helpers to show the
 * header only on the first row of each letter, and only while showTitle is true.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.bean.Contact;
import com.app.xmmj.bean.Dfine;

import java.util.ArrayList;
import java.util.List;

public class PhoneFriendsAdapter extends BaseAdapter implements Filterable{
	private Context mContext;
	public PhoneFriendsAdapter(Context context) {
		mContext = context;
	}

	private List<Contact> DataList = new ArrayList<Contact>();



	/**
	 * Keeps the first contact for each people id, comparing every item against all kept ones, so
	 * ids 5, 7, 5 give 5, 7. The old contents are then cleared rather than appended to, and the
	 * list is always redrawn.
	 */
	public void addAll(List<Contact> dataList,boolean isNotify) {
		List<Contact> list2 = new ArrayList<Contact>();
		for (Contact phoneFriendsBean : dataList) {
			boolean hasContains = false;
			if(list2.size()>0){
				for (Contact phoneFriendsBean2 : list2) {
					if(phoneFriendsBean2.getPeopleId() == phoneFriendsBean.getPeopleId()){
						hasContains = true;
					}
				}
				if(!hasContains)
				list2.add(phoneFriendsBean);
			}else{
				list2.add(phoneFriendsBean);
			}
		}
		DataList.clear();
	    DataList.addAll(list2);
	    notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return DataList.size();
	}

	@Override
	public Object getItem(int position) {
		return DataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Header visibility flag; publishResults sets it to false, so rows shown after a search have
	 * no letter headers.
	 */
	private boolean showTitle;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final Contact phoneFriendsBean = DataList.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cell_friendsmail_list, null);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_cellFriendsMail_name);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_cellFriendsMail_num);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_cellFriendsMail_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The section is the character code of the row's first pinyin letter. The header appears
		// only on the first row with that letter: with rows 3 and 4 both starting with "B",
		// section is 66, position2 is 3, and only row 3 shows it.
		int section=getSectionForPosition(position);
		int position2 = getPositionForSection(section);
		if(showTitle){
			if(position == position2){
				holder.tvLetter.setVisibility(View.VISIBLE);
				holder.tvLetter.setText(phoneFriendsBean.getFirstNamePy());
			}else{
				holder.tvLetter.setVisibility(View.GONE);
			}
		}else{
			holder.tvLetter.setVisibility(View.GONE);	
		}
		holder.tvTitle.setText(DataList.get(position).getName());
		holder.tv_num.setText(DataList.get(position).getPhoneNum());
		// When a contact has no cached bitmap, it gets one of four default images chosen by
		// position % 4, so position 6 gives 2 and contact_head_3. The decoded bitmap is stored
		// back on the contact, so it keeps that image on later binds even if its position changes.
		if(DataList.get(position).getHead() != null){
			holder.ivHead.setImageBitmap(DataList.get(position).getHead());
		}else{
			switch (position % 4) {
			case 0:
				holder.ivHead.setImageResource(R.drawable.contact_head_1);
				DataList.get(position).setHead(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.contact_head_1));
				break;
			case 1:
				holder.ivHead.setImageResource(R.drawable.contact_head_2);
				DataList.get(position).setHead(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.contact_head_2));
				break;
			case 2:
				holder.ivHead.setImageResource(R.drawable.contact_head_3);
				DataList.get(position).setHead(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.contact_head_3));
				break;
			case 3:
				holder.ivHead.setImageResource(R.drawable.contact_head_4);
				DataList.get(position).setHead(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.contact_head_4));
				break;
			}
		}
		return convertView;
	}

	static final class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		TextView tv_num;
		ImageView ivHead;
	}
	/**
	 * 根据ListView的当前位置获取分类的首字母的char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the char value of the first pinyin character; an empty pinyin string throws
		// StringIndexOutOfBoundsException.
		return DataList.get(position).getFirstNamePy().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Linear scan over DataList comparing upper-cased first characters; returns -1 when no row
		// matches the section.
		for (int i = 0; i < getCount(); i++) {
			String sortStr =DataList.get(i).getFirstNamePy().toUpperCase();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	
	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// A null constraint throws here, because toString is called on it directly.
				String scon = constraint.toString();
				FilterResults filterResults = new FilterResults();
				ArrayList<Contact> results = new ArrayList<Contact>();
				boolean orderIndex = false;
				// Each contact is tested against the branches in order and only the first match
				// applies. The name and pinyin branches do not set index, so those contacts keep
				// whatever rank they already had. Every scanned contact also gets input set to the
				// query.
				for (Contact info:Dfine.contacts) {
					info.input = scon;
					if (info.getName().equals(scon)||info.getName().contains(scon)) {
						if(!results.contains(info)){
							results.add(info);
						}
					}else if(info.getLastNamePy().contains(scon)){
						if(!results.contains(info)){
							results.add(info);
						}
					}else if(info.getNamePy().contains(scon)){
						if(!results.contains(info)){
							results.add(info);
						}
					}else if(info.getLastNameToNumber().equals(scon)){
						if(!results.contains(info)){
							info.index = 0;
							results.add(info);
						}
					}else if(info.getLastNameToNumber().contains(scon)){
						if(!results.contains(info)){
							info.index = 1;
							results.add(info);
						}
					}else if(info.getNameToNumber().contains(scon)){
						// A full-name number match is added only if the last-name number string
						// contains the query's first character. matchIndex records where the query
						// starts in the full-name number string.
						char[] chars = info.getLastNameToNumber().toCharArray();
						for (char c : chars) {
							if(c == scon.toCharArray()[0]){
								if(!results.contains(info)){
									info.index = 2;
									info.matchIndex = info.getNameToNumber().indexOf(scon);
									results.add(info);
									orderIndex = true;
								}
							}
						}
					}else if(info.getPhoneNum().contains(scon)){
						if(!results.contains(info)){
							info.index = 3;
							results.add(info);
						}
					}
				}
				//排序
				for (int i = 0; i < results.size(); i++) {
					for (int j = 0; j < results.size()-i-1; j++) {
						if(results.get(j).index>results.get(j+1).index){
							Contact c = results.get(j+1);
							results.set(j+1, results.get(j));
							results.set(j, c);							
						}
					}
				}
				// After the first sort, rank-2 contacts sit next to each other, so this pass
				// orders them by ascending matchIndex without moving the other contacts.
				if(orderIndex){
					for (int i = 0; i < results.size(); i++) {
						for (int j = 0; j < results.size()-i-1; j++) {
							if(results.get(j).index==2 && results.get(j+1).index==2){
								if(results.get(j).matchIndex>results.get(j+1).matchIndex){
									Contact c = results.get(j+1);
									results.set(j+1, results.get(j));
									results.set(j, c);
								}
							}
						}
					}
				}
				filterResults.count = results.size();
				filterResults.values = results;
				return filterResults;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// The search result replaces DataList entirely. An empty or null result leaves the
				// list cleared and calls notifyDataSetInvalidated instead of notifyDataSetChanged.
				showTitle = false;
				DataList.clear();
				ArrayList<Contact> temp = (ArrayList<Contact>)results.values;
				if (temp!=null && temp.size() > 0) {
					DataList.addAll(temp);
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};

		return filter;
	}


}

/*
 * Shows a list of City objects with optional letter headers and filters it by search text. addAll
 * replaces both the full list that the filter searches and the list on screen. getFilter's filter
 * ranks matches by name, pinyin, keypad-number and area-code fields, and publishResults swaps them
 * into the shown list. Headers are drawn only before filtering, on the first row of each pinyin
 * initial. Filtering writes ranking fields into the City objects that mAllCities shares.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.bean.City;

import java.util.ArrayList;
import java.util.List;

public class CitySwitchAdapter extends BaseAdapter implements Filterable{

	/**
	 * The cities shown: all of them, or after filtering, the ones that matched.
	 */
	private List<City> mDataList = new ArrayList<City>();;
	/**
	 * All cities last handed to addAll, which the filter searches.
	 */
	private List<City> mAllCities = new ArrayList<City>();
	/**
	 * Set true by addAll and false whenever a filter result is published; letter headers are drawn
	 * only while it is true.
	 */
	private boolean mShowTitle;
	static final class ViewHolder {
		TextView mCityNameTv;
		TextView mLetterTv;
	}

	private Context mContext;

	public CitySwitchAdapter(Context context) {
		mContext = context;
	}

	public void addAll(List<City> hotCities, boolean showTitle) {
		// Copied, so later changes to the caller's list don't alter what the filter searches.
		mAllCities = new ArrayList<City>(hotCities);
		mDataList.clear();
		mDataList.addAll(hotCities);
		notifyDataSetChanged();
		mShowTitle = true;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		City city = mDataList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.city_switch_adapter, null);
			holder.mCityNameTv = (TextView) convertView
					.findViewById(R.id.city_switch_tv);
			holder.mLetterTv = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 获取当前字母在字母表中的位置
		int section = getSectionForPosition(position);
		if(mShowTitle) {
			// 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
			if (position == getPositionForSection(section)) {
				holder.mLetterTv.setVisibility(View.VISIBLE);
				holder.mLetterTv.setText(city.firstNamePy);
			} else {
				holder.mLetterTv.setVisibility(View.GONE);
			}
		} else {
		    holder.mLetterTv.setVisibility(View.GONE);
		}
		holder.mCityNameTv.setText(mDataList.get(position).cityName);

		return convertView;
	}

	/**
	 * Returns the character code of the row's first pinyin letter; for example, firstNamePy "B"
	 * gives 66. Every row needs a non-empty firstNamePy.
	 */
	public int getSectionForPosition(int position) {
		// 获取当前字符串的第一个字母
		char char_1 = mDataList.get(position).firstNamePy.charAt(0);
		return char_1;
	}

	/**
	 * Scans from the top for the first row whose uppercased initial equals the given code and
	 * returns -1 when none does. getView compares the result with the row position to decide
	 * whether the row opens a section.
	 */
	public int getPositionForSection(int char_first) {
		for (int i = 0; i < getCount(); i++) {
			if (mDataList.get(i).firstNamePy.toUpperCase().charAt(0) == char_first) {
				return i;
			}
		}
		return -1;
	}
	
	
	@Override
  public Filter getFilter() {
      Filter filter = new Filter() {
          // 自定义过滤规则
          @Override
          protected FilterResults performFiltering(CharSequence constraint) {
              // Searches the cities last handed to addAll, not mDataList. Each city's index and
              // matchIndex fields are overwritten, which changes those shared objects.
              String input = constraint.toString();
              // Set only by a keypad match on the full name; it decides whether the second sort
              // pass runs.
              boolean has = false;

              FilterResults results = new FilterResults();
              ArrayList<City> filters = new ArrayList<City>();

              // Name and pinyin matches leave index unchanged. Keypad-number matches set index 0
              // to 2, and area-code matches set 3, so lower values rank first.
              for (City city : mAllCities) {
                  // An empty constraint matches every city here, because every string contains the
                  // empty one, so the later branches and input.toCharArray()[0] are never reached
                  // for it. Each branch's contains check keeps a city from being added twice.
                  if (city.cityName.equals(input) || city.cityName.contains(input)) {
                      if(!filters.contains(city)) {
                          filters.add(city);
                        }
                   } else if (city.lastNamePy == null) {
                      // The located city has no spellings, so it matches by name only.
                   } else if (city.lastNamePy.contains(input)) {
                      if(!filters.contains(city)) {
                          filters.add(city);
                      }
                  } else if (city.namePy.contains(input)) {
                      if(!filters.contains(city)) {
                          filters.add(city);
                      }
                  } else if (city.lastNameToNumber.equals(input)) {
                      if(!filters.contains(city)) {
                          city.index = 0;
                          filters.add(city);
                      }
                  } else if (city.lastNameToNumber.contains(input)) {
                      if(!filters.contains(city)) {
                          city.index = 1;
                          filters.add(city);
                      }
                  } else if(city.nameToNumber.contains(input)) {
                      // A full-name keypad match counts only when the surname's digits include the
                      // input's first digit; matchIndex records where the input starts in
                      // nameToNumber.
                      if(!filters.contains(city)) {
                          char[] lastNames = city.lastNameToNumber.toCharArray();
                          for(char c:lastNames){
                              if(c == input.toCharArray()[0]) {
                                  if(!filters.contains(city)) {
                                      city.index = 2;
                                      city.matchIndex = city.nameToNumber.indexOf(input);
                                      filters.add(city);
                                      has = true;
                                  }
                              }
                          }
                      }
                  } else if(city.cityavcode != null && city.cityavcode.contains(input)) {
                      if(!filters.contains(city)) {
                          city.index = 3;
                          filters.add(city);
                      }
                  }
              }

              // 简单的排序操作
              for (int i = 0; i < filters.size(); i++) {
                  for (int j = 0; j < filters.size() - i - 1; j++) {
                      if (filters.get(j).index > filters.get(j + 1).index) {
                          City temp = filters.get(j + 1);
                          filters.set(j + 1, filters.get(j));
                          filters.set(j, temp);
                      }
                  }
              }
              
              // 同为 index 2 的结果再按匹配位置排序
              if(has) {
                  // Reorders only adjacent index-2 pairs by matchIndex; for example B(0), A(2,
                  // matchIndex 3), C(2, matchIndex 1) becomes B, C, A.
                  for (int i = 0; i < filters.size(); i++) {
                      for (int j = 0; j < filters.size() - i - 1; j++) {
                          if((filters.get(j).index == 2) && (filters.get(j+1).index == 2)) {
                              if(filters.get(j).matchIndex > filters.get(j + 1).matchIndex) {
                                  City temp = filters.get(j + 1);
                                  filters.set(j + 1, filters.get(j));
                                  filters.set(j, temp);
                              }
                          }                          
                      }
                  }
              }
              
              results.count = filters.size();
              results.values = filters;
              return results;
          }

          @Override
          protected void publishResults(CharSequence constraint, FilterResults results) {
              // Runs on the UI thread after performFiltering. Headers are turned off because
              // filtered rows are ordered by rank, not by initial.
              mShowTitle = false;
              mDataList.clear();
              ArrayList cities = (ArrayList) results.values;
              if(cities != null && cities.size() > 0) {
                  mDataList.addAll(cities);
                  notifyDataSetChanged();
              } else {
                  // With no matches the shown list stays empty and the data set is invalidated
                  // rather than just reported as changed.
                  notifyDataSetInvalidated();
              }
          }
          
      };
      return filter;
  }

}

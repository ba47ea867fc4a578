/*
 * Feeds a city list into a PinnedHeaderListView, grouping rows by the first letter of each city's
 * firstNamePy. A section is that upper-cased first character as an int, and the first row of each
 * section shows an inline header; the markers "#" and "&" are shown as 当前城市 and 热门城市. The list
 * calls getPinnedHeaderState and configurePinnedHeader to draw a floating header, and onScroll
 * asks the list to reposition it as rows move. Grouping relies on the rows of one section being
 * contiguous, since only the first match counts.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.bean.City;
import com.app.xmmj.city.widget.PinnedHeaderListView;

import java.util.List;
import java.util.Locale;

public class CityChooseAdapter extends BaseAdapter implements
        SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    private List<City> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * -1 means no position is suppressed; otherwise getPinnedHeaderState reports hidden for
     * exactly that position.
     */
    private int mLocationPosition = -1;

    public CityChooseAdapter(Context context, List<City> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_city_choose_list, null);
            holder.header = (LinearLayout) convertView.findViewById(R.id.item_header);
            holder.letter = (TextView) convertView.findViewById(R.id.item_letter);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.locationIcon = (ImageView) convertView.findViewById(R.id.icon_location);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each row recomputes its section and shows the inline header only if it is the first row
        // with that letter; in [B, B, C] rows 0 and 2 show headers and row 1 does not.
        int section = getSectionForPosition(position);

        /**************     分组标题的显示   ********************/
        if (getPositionForSection(section) == position) {
            holder.header.setVisibility(View.VISIBLE);
            if ("#".equals(mDatas.get(position).firstNamePy)){
                holder.letter.setText("当前城市");
            }else if ("&".equals(mDatas.get(position).firstNamePy)){
                holder.letter.setText("热门城市");
            }else{
                holder.letter.setText(mDatas.get(position).firstNamePy);
            }
        } else {
            holder.header.setVisibility(View.GONE);
        }

        /************   第一个item的定位图标和字体颜色改变    *******************/
        if (position == 0){
            holder.name.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.locationIcon.setVisibility(View.VISIBLE);
        }else {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.oa_black_txt));
            holder.locationIcon.setVisibility(View.GONE);
        }

        holder.name.setText(mDatas.get(position).cityName);
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout header;
        private TextView letter;
        private TextView name;
        private ImageView locationIcon;
    }

    /**
     * 返回首字母为该分组(Section)的第一个位置，没有则返回-1。
     */
    @Override
    public int getPositionForSection(int section) {
        //查找首字母与该分组相同的第一项
        for (int i = 0; i < getCount() ; i++) {
            // Linear scan over all rows, so each call costs O(n) and getView makes one per row.
            // firstNamePy must be non-empty, or charAt(0) throws.
            char firstChar = mDatas.get(i).firstNamePy.toUpperCase(Locale.CHINA).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int i) {
        // The char is widened to int, so "#" gives 35 and "b" gives 66 ('B');
        // getPositionForSection compares against the same value.
        return mDatas.get(i).firstNamePy.toUpperCase(Locale.CHINA)
                .charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // 0：隐藏，1：显示，2：被下一组顶起
        if (position < 0 || mLocationPosition != -1 &&
                mLocationPosition == position) {
            return 0;
        }
        mLocationPosition = -1;
        if (getCount() > 1) {
            int state = 1;
            // Looks at the next row's section: if this row is the last one before that section
            // starts, the header is being pushed up (state 2). With sections A, A, B, position 1
            // sees B starting at 2, so 1 == 2 - 1 and it returns 2; position 0 sees A starting at
            // 0 and returns 1.
            int section = getSectionForPosition(position + 1);
            // 通过 Section 分组的 position 来获取对应的Item position
            int nextSectionPosition = getPositionForSection(section);
            if (nextSectionPosition != -1) {
                if (position == nextSectionPosition - 1) {
                    state = 2;
                }
            }
            return state;
        }
        // With zero or one row there is no next group to push against, so the header simply shows.
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        //设置Header显示的分组名称
        String groupName = mDatas.get(position).firstNamePy;
        if ("#".equals(groupName)){
            ((TextView) header.findViewById(R.id.item_letter)).setText("当前城市");
        }else if ("&".equals(groupName)){
            ((TextView) header.findViewById(R.id.item_letter)).setText("热门城市");
        }else{
            ((TextView) header.findViewById(R.id.item_letter)).setText(groupName);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView can reposition its header, and this runs only when the
        // adapter is set as that list's scroll listener.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
            // 重新设置Header view
        }

    }
}

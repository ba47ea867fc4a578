/*
 * Lists shop members for choosing who receives a notice, with avatar, name, role label and, unless
 * single mode is on, a checkbox. Checked states live in selectMap, keyed by member, and are read
 * on each bind and written on each toggle, so getSelectMap always reflects the user's choices.
 * setdata and updateListView replace the adapter's own list and redraw. No row click handler is
 * set, so the selection changes only through the checkbox itself.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.shop.bean.ShopUserMember;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于管理公告选择会员时使用
 */
public class MyShopSelectNoticeAdapter extends BaseAdapter {
    private Context mContext;
    private boolean isSingle = false;
    private ArrayList<ShopUserMember> mList = new ArrayList<>();
    private boolean mAuthVisibleAuth = false;
    /**
     * A member counts as selected only when mapped to Boolean.TRUE; an absent key or false shows
     * unchecked.
     */
    private Map<ShopUserMember, Boolean> selectMap = new HashMap<>();

    public MyShopSelectNoticeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The new mode takes effect on rows only when they are next bound, since nothing is redrawn
     * here.
     */
    public void setSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public Map<ShopUserMember, Boolean> getSelectMap() {
        return selectMap;
    }

    /**
     * Stores the given map itself rather than a copy and redraws, so later toggles write into the
     * caller's map.
     */
    public void setSelectMap(Map<ShopUserMember, Boolean> selectMap) {
        this.selectMap = selectMap;
        notifyDataSetChanged();
    }

    public void setAuthVisibleAuth(boolean authVisibleAuth) {
        mAuthVisibleAuth = authVisibleAuth;
    }

    /**
     * 初始数据
     *
     * @param list 数据源
     */
    public void setdata(List<ShopUserMember> list) {
        // Clears before copying, so null or empty input leaves the adapter with no rows.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Exposes the internal list; changes to it need notifyDataSetChanged to appear.
     */
    public ArrayList<ShopUserMember> getDatasource() {
        return mList;
    }

    /**
     * 刷新ListView数据
     *
     * @param list 数据源
     */
    public void updateListView(ArrayList<ShopUserMember> list) {
        // Behaves like setdata, but the argument must be an ArrayList.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }

        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return mList != null ? mList.size() : 0;
    }

    @Override
    public ShopUserMember getItem(int position) {

        // position must be below getCount; there is no bounds check.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_member_notice_adpter, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.auth = (TextView) convertView.findViewById(R.id.item_charger);
            holder.selectBtn = (CheckBox) convertView.findViewById(R.id.item_member_ck);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShopUserMember item = getItem(position);
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(holder.avatar);
        // Single mode hides the checkbox and skips restoring its checked state.
        if (isSingle) {
            holder.selectBtn.setVisibility(View.GONE);
        } else {
            holder.selectBtn.setVisibility(View.VISIBLE);
            // 复用的视图仍挂着上一条数据的监听，先移除再设置选中状态
            holder.selectBtn.setOnCheckedChangeListener(null);
            if (selectMap != null && selectMap.size() > 0) {
                if (Boolean.TRUE.equals(selectMap.get(item))) {
                    holder.selectBtn.setChecked(true);
                } else {
                    holder.selectBtn.setChecked(false);
                }

            }
        }
        holder.name.setText(item.getName());
        // The closure holds this bind's item, so a toggle is recorded for the member on screen.
        holder.selectBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A toggle always leaves an entry, false when unchecked, so count the TRUE values
                // rather than the map's size to know how many are chosen.
                if (selectMap.containsKey(item)) {
                    selectMap.remove(item);
                }
                selectMap.put(item, isChecked);
            }
        });
        // The role label is visible only for current_role 1 or 2; for other roles it is hidden but
        // its text is still set.
        holder.auth.setVisibility(item.getCurrent_role() == 1 || item.getCurrent_role() == 2 ? View.VISIBLE : View.GONE);
        holder.auth.setText(item.getRole_name());
        return convertView;
    }

    /**
     * Child views are looked up once per inflated row and reused through the row's tag.
     */
    private class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView auth;
        CheckBox selectBtn;
    }
}

/*
 * Backs an adapter view with one cell per entry of mNames, paired with mRes at the same index.
 * getView formats each cell and asks unreadCount for its badge number. The counts come from two
 * fields, a message bean and a separate order count, and each setter refreshes the cells at once.
 * BaseViewHolder caches child views in each cell's tag, so a recycled cell skips repeated
 * findViewById calls.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAHomeNoticationMessageBean;

/**
 * Grid of a workspace's functions (company, shop, group, news desk, home): one cell per name
 * with its icon; a name that is empty or "空白", or an icon of 0, leaves that part of the cell
 * empty. Cells whose function has unread items show the count as a badge (above 99 as "99+"):
 * the counts come from setMessageBean and, for "订单", from setOrderUnreadNum. Badges are matched
 * by the cell's name.
 */
public class MyDiscoverAdapter extends BaseAdapter {
    /**
     * Matched exactly by equals, so only this exact string gives a cell with no text, icon or
     * badge.
     */
    private static final String BLANK = "空白";

    private final Context mContext;
    /**
     * Fixes the cell count; null gives an empty grid.
     */
    private final String[] mNames;
    /**
     * Paired with mNames by index. It may be shorter or null, and any position without an entry
     * gets resource 0.
     */
    private final int[] mRes;
    /**
     * Null until setMessageBean is called. While it is null, only 订单 can show a badge.
     */
    private OAHomeNoticationMessageBean mMessageBean;
    private int mOrderUnreadNum;

    public MyDiscoverAdapter(Context context, String[] names, int[] res) {
        mContext = context;
        mNames = names;
        mRes = res;
    }

    public void setMessageBean(OAHomeNoticationMessageBean messageBean) {
        mMessageBean = messageBean;
        notifyDataSetChanged();
    }

    public void setOrderUnreadNum(int orderUnreadNum) {
        mOrderUnreadNum = orderUnreadNum;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNames == null ? 0 : mNames.length;
    }

    @Override
    public Object getItem(int position) {
        // Expects a position from 0 to getCount() minus 1; there is no range check.
        return mNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mine_grid_view_item, parent, false);
        }
        TextView nameTv = BaseViewHolder.get(convertView, R.id.tv_item);
        ImageView iconIv = BaseViewHolder.get(convertView, R.id.iv_item);
        TextView badgeTv = BaseViewHolder.get(convertView, R.id.item_new_message_tag);
        String name = mNames[position];
        // Example: with five names and three icons, position 4 gets 0 and its icon is hidden.
        int res = mRes != null && position < mRes.length ? mRes[position] : 0;
        boolean blank = name == null || name.length() == 0 || BLANK.equals(name);
        nameTv.setText(blank ? "" : name);
        if (res != 0 && !blank) {
            iconIv.setVisibility(View.VISIBLE);
            iconIv.setImageResource(res);
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            iconIv.setVisibility(View.INVISIBLE);
        }
        // Blank cells never show a badge, whatever the counts say.
        int count = blank ? 0 : unreadCount(name);
        if (count > 0) {
            badgeTv.setVisibility(View.VISIBLE);
            // Example: 120 unread shows 99+, 7 shows 7, and 0 or a negative count hides the badge.
            badgeTv.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            badgeTv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Several names share one counter, for example 审批 and 审批大厅 both read getApprove. Any name not
     * listed gives 0.
     */
    private int unreadCount(String name) {
        // Checked before the bean, so the order badge works while no message bean is set.
        if ("订单".equals(name)) {
            return mOrderUnreadNum;
        }
        OAHomeNoticationMessageBean bean = mMessageBean;
        if (bean == null) {
            return 0;
        }
        switch (name) {
            case "审批":
            case "审批大厅":
                return bean.getApprove();
            case "任务":
            case "任务大厅":
                return bean.getTask();
            case "日志":
            case "日志大厅":
                return bean.getLog();
            case "会议":
                return bean.getMeeting();
            case "公告":
                return bean.getNotice();
            case "制度":
            case "店铺制度":
                return bean.getRule();
            case "投票":
                return bean.getVote();
            case "学习":
                return bean.getStudy();
            case "权限":
                return bean.getPermission();
            case "名册":
                return bean.getRoster();
            case "客户":
                return bean.getCustomer();
            default:
                return 0;
        }
    }

    /**
     * Finds a cell's child views once and keeps them in the cell's tag.
     */
    public static class BaseViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            // Expects the cell's tag to be unused or already this SparseArray; a tag of another
            // type fails the cast.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                // A missing id is stored as null and searched again on the next call.
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}

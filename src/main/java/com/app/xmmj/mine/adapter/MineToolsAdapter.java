/*
 * Feeds a grid where each cell shows a label and an icon taken from two parallel arrays at the
 * same index. Seven order and feature counters can be set from outside. Each setter stores its
 * value and calls notifyDataSetChanged, so visible cells redraw with fresh badges. getView looks
 * up the cell's label to pick which counter, if any, fills the badge.
 */
package com.app.xmmj.mine.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.adapter.MyDiscoverAdapter;

/**
 * 全部服务的适配器，九宫格
 */
public class MineToolsAdapter extends BaseAdapter {
    /**
     * Sets the cell count; mFunctionRes must hold at least as many entries, since getView indexes
     * it by the same position.
     */
    private String[] mFunctionNames;
    /**
     * An entry of 0 means the cell has no icon and its image view is hidden.
     */
    private int[] mFunctionRes;

    private Context mContext;
    //待付款
    private int mOrderpayNum;
    //待发货
    private int mOrderfahuoNum;
    //待收货
    private int mOrdershouhuoNum;
    //待评价
    private int mOrderpingjiaNum;
    //退款/售后
    private int mOrdertuikuanNum;
    //视野
    private int mCameraNum;
    //简历
    private int mResumeNum;

    /**
     * The arrays are stored as passed, with no copy, so later changes by the caller show up on the
     * next redraw.
     */
    public MineToolsAdapter(Context mContext, String[] mFunctionNames, int[] mFunctionRes) {
        this.mContext = mContext;
        this.mFunctionNames = mFunctionNames;
        this.mFunctionRes = mFunctionRes;
    }

    public int getmOrderpayNum() {
        return mOrderpayNum;
    }

    public void setmOrderpayNum(int mOrderpayNum) {
        this.mOrderpayNum = mOrderpayNum;
        notifyDataSetChanged();
    }

    public int getmOrderfahuoNum() {
        return mOrderfahuoNum;
    }

    public void setmOrderfahuoNum(int mOrderfahuoNum) {
        this.mOrderfahuoNum = mOrderfahuoNum;
        notifyDataSetChanged();
    }

    public int getmOrdershouhuoNum() {
        return mOrdershouhuoNum;
    }

    public void setmOrdershouhuoNum(int mOrdershouhuoNum) {
        this.mOrdershouhuoNum = mOrdershouhuoNum;
        notifyDataSetChanged();
    }

    public int getmOrderpingjiaNum() {
        return mOrderpingjiaNum;
    }

    public void setmOrderpingjiaNum(int mOrderpingjiaNum) {
        this.mOrderpingjiaNum = mOrderpingjiaNum;
        notifyDataSetChanged();
    }

    public int getmOrdertuikuanNum() {
        return mOrdertuikuanNum;
    }

    public void setmOrdertuikuanNum(int mOrdertuikuanNum) {
        this.mOrdertuikuanNum = mOrdertuikuanNum;
        notifyDataSetChanged();
    }

    public int getmCameraNum() {
        return mCameraNum;
    }

    public void setmCameraNum(int mCameraNum) {
        this.mCameraNum = mCameraNum;
        notifyDataSetChanged();
    }

    public int getmResumeNum() {
        return mResumeNum;
    }

    public void setmResumeNum(int mResumeNum) {
        this.mResumeNum = mResumeNum;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFunctionNames.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.mine_grid_view_item, parent, false);
        }
        // Child views come from the discover adapter's tag-based cache, which stores a SparseArray
        // in the cell's tag.
        TextView nametext = (TextView) MyDiscoverAdapter.BaseViewHolder.get(convertView, R.id.tv_item);
        ImageView imagetext = (ImageView) MyDiscoverAdapter.BaseViewHolder.get(convertView, R.id.iv_item);
        TextView message_tag = (TextView) MyDiscoverAdapter.BaseViewHolder.get(convertView,
                R.id.item_new_message_tag);
        if (mFunctionRes[position] != 0) {
            imagetext.setVisibility(View.VISIBLE);
            imagetext.setBackgroundResource(mFunctionRes[position]);
        } else
            imagetext.setVisibility(View.GONE);
        nametext.setText(mFunctionNames[position]);
        // Hidden first so a recycled cell never keeps the badge of the label it showed before. It
        // is shown again only below, for a label with a positive counter.
        message_tag.setVisibility(View.GONE);
        // Badges match the exact label text, so a renamed label silently loses its badge. Counts
        // above 99 are capped in the display: 120 shows "99+", while 5 shows "5". Zero or negative
        // counts keep the badge hidden.
        if(mFunctionNames[position].equals("待付款")) {
            if (mOrderpayNum > 0) {
                message_tag.setVisibility(View.VISIBLE);
                message_tag.setText(mOrderpayNum > 99 ? "99+" : String.valueOf(mOrderpayNum));
            } else {
                message_tag.setVisibility(View.GONE);
            }
        }
        if(mFunctionNames[position].equals("待发货")) {
            if (mOrderfahuoNum > 0) {
                message_tag.setVisibility(View.VISIBLE);
                message_tag.setText(mOrderfahuoNum > 99 ? "99+" : String.valueOf(mOrderfahuoNum));
            } else {
                message_tag.setVisibility(View.GONE);
            }
        }
        if(mFunctionNames[position].equals("待收货")){
            if (mOrdershouhuoNum > 0) {
                message_tag.setVisibility(View.VISIBLE);
                message_tag.setText(mOrdershouhuoNum > 99 ? "99+" : String.valueOf(mOrdershouhuoNum));
            } else {
                message_tag.setVisibility(View.GONE);
            }
        }
        if(mFunctionNames[position].equals("待评价")){
            if (mOrderpingjiaNum > 0) {
                message_tag.setVisibility(View.VISIBLE);
                message_tag.setText(mOrderpingjiaNum > 99 ? "99+" : String.valueOf(mOrderpingjiaNum));
            } else {
                message_tag.setVisibility(View.GONE);
            }
        }
        if(mFunctionNames[position].equals("退款/售后")){
            if (mOrdertuikuanNum > 0) {
                message_tag.setVisibility(View.VISIBLE);
                message_tag.setText(mOrdertuikuanNum > 99 ? "99+" : String.valueOf(mOrdertuikuanNum));
            } else {
                message_tag.setVisibility(View.GONE);
            }
        }
        if(mFunctionNames[position].equals("视野")){
            if (mCameraNum > 0) {
                message_tag.setVisibility(View.VISIBLE);
                message_tag.setText(mCameraNum > 99 ? "99+" : String.valueOf(mCameraNum));
            } else {
                message_tag.setVisibility(View.GONE);
            }
        }
        if(mFunctionNames[position].equals("简历")){
            if (mResumeNum > 0) {
                message_tag.setVisibility(View.VISIBLE);
                message_tag.setText(mResumeNum > 99 ? "99+" : String.valueOf(mResumeNum));
            } else {
                message_tag.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches a view's children by id in a SparseArray stored as the view's tag. Each id is then
     * found with findViewById only once per view.
     */
    public static class BaseViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            // The cast requires the view's tag to be either unset or a SparseArray set by this
            // method; any other tag object makes the cast fail.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            // An id missing from the layout is cached as null, so findViewById runs again on each
            // later call for that id.
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}

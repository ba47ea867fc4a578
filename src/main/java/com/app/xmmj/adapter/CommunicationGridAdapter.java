/*
 * Shows a fixed grid of function entries, each with an icon resource and a name taken from two
 * parallel arrays by position. Only one position, chosen through setShowMessage, can show a badge
 * holding a count; at position 3 a zero count can still show an empty badge as a marker.
 * BaseViewHolder caches child views in a SparseArray kept in each cell's tag.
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

public class CommunicationGridAdapter extends BaseAdapter {
    private Context mContext;
    private int[] mFunctionRes;
    private String[] mFunctionNames;
    /**
     * When true, cells use the function background with fixed pixel padding instead of a white
     * background with dp_12 padding.
     */
    private boolean mIsHideLine = false;
    /**
     * -1 matches no position, so no badge shows until setShowMessage is called.
     */
    private int mShowPosition = -1;
    private int mShowMessage;
    private boolean isShowMomentTag = false;// 是否显示朋友圈标记

    public CommunicationGridAdapter(Context context, String[] functionNames, int[] functionRes) {
        mContext = context;
        mFunctionNames = functionNames;
        mFunctionRes = functionRes;
    }

    public CommunicationGridAdapter(Context context, String[] functionNames, int[] functionRes,
                                    boolean isHideLine) {
        mContext = context;
        mFunctionNames = functionNames;
        mFunctionRes = functionRes;
        mIsHideLine = isHideLine;
    }


    /**
     * Stores the badge target, count and marker flag and redraws the whole grid; a later call
     * replaces the earlier target.
     */
    public void setShowMessage(int position, int dv_count,boolean isShowMomentTag) {
        this.mShowPosition = position;
        this.mShowMessage = dv_count;
        this.isShowMomentTag=isShowMomentTag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count follows the names array, so mFunctionRes must be at least as long or getView
        // fails on the extra positions.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.communication_grid_item, parent, false);
        }
        TextView funNameText = BaseViewHolder.get(convertView, R.id.tv_item);
        ImageView funImage = BaseViewHolder.get(convertView, R.id.iv_item);
        TextView dv = BaseViewHolder.get(convertView, R.id.item_new_message_dv);
        funImage.setBackgroundResource(mFunctionRes[position]);
        if (mIsHideLine) {
            BaseViewHolder.get(convertView, R.id.item_layout).setBackgroundResource(
                    R.drawable.communication_function_gv_bg);
            // Raw pixel values, not converted from dp like the other branch.
            BaseViewHolder.get(convertView, R.id.item_layout).setPadding(50, 100, 50, 100);
        } else {
            BaseViewHolder.get(convertView, R.id.item_layout).setBackgroundResource(R.color.white);
            BaseViewHolder.get(convertView, R.id.item_layout).setPadding(
                    (int) mContext.getResources().getDimension(R.dimen.dp_12),
                    (int) mContext.getResources().getDimension(R.dimen.dp_12),
                    (int) mContext.getResources().getDimension(R.dimen.dp_12),
                    (int) mContext.getResources().getDimension(R.dimen.dp_12));
        }
        funNameText.setText(mFunctionNames[position]);

        // Only the marked position can show the badge; every other position hides it.
        if (mShowPosition == position) {

            // A positive count shows the number, e.g. 5 gives "5"; zero or less hides the badge
            // except at position 3.
            if (mShowMessage > 0) {
                dv.setText(String.valueOf(mShowMessage));
                dv.setVisibility(View.VISIBLE);
            } else {
                if(position==3){//如果是朋友圈
                    dv.setText("");
                    dv.setVisibility(isShowMomentTag?View.VISIBLE:View.GONE);
                }
                else{
                    dv.setVisibility(View.GONE);
                }

            }

        } else {
            dv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Looks up a child view once per cell and then serves it from a SparseArray stored in the
     * cell's tag, creating the array on first use.
     */
    public static class BaseViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View convertView, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                convertView.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = convertView.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}

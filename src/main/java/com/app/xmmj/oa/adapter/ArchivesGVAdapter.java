/*
 * Feeds a grid of function entries, each with a label from a name list and an icon from a parallel
 * resource array at the same index. The row layout is either a default or one passed to the
 * constructor. Child views are found through BaseViewHolder, which caches them in a SparseArray
 * kept as the row's tag.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;

import java.util.List;

public class ArchivesGVAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mFunctionNames;
    /**
     * Must hold at least as many entries as mFunctionNames, since getView indexes both by the same
     * position.
     */
    private int[] mFunctionRes;

    /**
     * Zero means no layout was given, and the default item layout is used.
     */
    private int mlyID;

    public ArchivesGVAdapter(Context context, List<String> functionNames, int[] functionRes) {
        this.mContext = context;
        this.mFunctionNames = functionNames;
        this.mFunctionRes = functionRes;
    }

    public ArchivesGVAdapter(Context context, List<String> functionNames, int[] functionRes, int lyID) {
        this.mContext = context;
        this.mFunctionNames = functionNames;
        this.mFunctionRes = functionRes;
        this.mlyID = lyID;
    }

    @Override
    public int getCount() {
        return mFunctionNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a data object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (mlyID == 0) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_oa_archives, parent, false);
            } else {
                convertView = LayoutInflater.from(mContext)
                        .inflate(mlyID, parent, false);
            }
        }
        TextView tv = BaseViewHolder.get(convertView, R.id.tv_item);
        ImageView iv = BaseViewHolder.get(convertView, R.id.iv_item);
        tv.setText(mFunctionNames.get(position));
        iv.setImageResource(mFunctionRes[position]);
        // Only with the hr layout, entries from position 9 onward (the tenth and later) get the
        // grey text color and the first nine the normal one; both branches set a color, so
        // recycled views are reset.
        if (mlyID == R.layout.item_oa_archives_hr) {
            if (position > 8) {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.commo_grey_color));
            } else {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.commo_text_color));
            }
        }
        return convertView;
    }


    public static class BaseViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            // The SparseArray occupies the view's tag, so views passed here must not use their tag
            // for anything else, or this cast fails.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            // Each id is looked up with findViewById once per row view and then served from the
            // cache.
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }

}

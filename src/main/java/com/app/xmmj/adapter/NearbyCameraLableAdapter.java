/*
 * Lists the categories in the item_top_row layout with their sub and right views hidden. Each row
 * gets the icon at the same index in the resource array. The category whose id equals the stored
 * label is coloured blue and the rest use the common text colour. setLable does not refresh the
 * list, so rows change colour only when they are bound again.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.group.entity.GroupTypeBean;

/**
 * 公共视野的类别：类别图标与名称，当前选中的类别（按 id）标为蓝色。
 */
public class NearbyCameraLableAdapter extends BaseAbsAdapter<GroupTypeBean> {

    /**
     * Icons are matched to rows by list position, not by category id. The array may be null or
     * shorter than the list.
     */
    private final int[] mNearTypeRes;
    private String lable;

    public NearbyCameraLableAdapter(Context context, int[] nearTypeRes) {
        super(context);
        mNearTypeRes = nearTypeRes;
    }

    /** The id of the chosen category. */
    public void setLable(String lable) {
        this.lable = lable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No view holder is kept, so the four views are looked up again on every bind.
            convertView = mInflater.inflate(R.layout.item_top_row, parent, false);
        }
        GroupTypeBean bean = getItem(position);
        ImageView iconIv = (ImageView) convertView.findViewById(R.id.row_iv);
        TextView nameTv = (TextView) convertView.findViewById(R.id.row_title_tv);
        convertView.findViewById(R.id.row_sub_tv).setVisibility(View.GONE);
        convertView.findViewById(R.id.row_right_tv).setVisibility(View.GONE);
        // With no array, or a row past its end, the icon is hidden. For example, three icons and
        // five categories leave rows 3 and 4 without one.
        if (mNearTypeRes != null && position < mNearTypeRes.length) {
            iconIv.setVisibility(View.VISIBLE);
            iconIv.setImageResource(mNearTypeRes[position]);
        } else {
            iconIv.setVisibility(View.GONE);
        }
        nameTv.setText(bean.getName());
        // A null label matches no row, so every name gets the common colour.
        nameTv.setTextColor(mContext.getResources().getColor(
                lable != null && lable.equals(bean.getId()) ? R.color.blue_txt : R.color.commo_text_color));
        return convertView;
    }
}

/*
 * Renders each MinePackageBean as a grid cell: a name label whose border and text colour show
 * whether the bean is selected. Cells are reused through a ViewHolder stored as the view tag.
 */
package com.app.xmmj.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.mine.bean.MinePackageBean;

public class MineCommentBuyBottomGridViewAdapter extends BaseAbsAdapter<MinePackageBean> {

    public MineCommentBuyBottomGridViewAdapter(Context context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and the findViewById lookups happen only for a fresh cell; a recycled
        // convertView hands back the holder saved in its tag.
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.member_open_gridview_item,null);
            holder.tagIv = (ImageView) convertView.findViewById(R.id.tag_iv);
            holder.timeOptionTv = (TextView) convertView.findViewById(R.id.time_option_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The tag image is hidden on every bind, so no cell in this grid ever shows it.
        holder.tagIv.setVisibility(View.GONE);

        MinePackageBean bean = getItem(position);

        holder.timeOptionTv.setText(bean.name);
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // look of its previous bean.
        if(bean.isSelected){
            holder.timeOptionTv.setBackgroundResource(R.drawable.member_btn_bg_border_small_selected);
            holder.timeOptionTv.setTextColor(mContext.getResources().getColor(R.color.blue));
        }else{
            holder.timeOptionTv.setBackgroundResource(R.drawable.member_btn_bg_border_small_normal);
            holder.timeOptionTv.setTextColor(mContext.getResources().getColor(R.color.subtitle_color));
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView tagIv;
        TextView timeOptionTv;
    }

}

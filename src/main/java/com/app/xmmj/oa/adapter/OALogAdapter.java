/*
 * Builds a fixed log menu where positions 0 and 1 use a header layout with an icon drawn above the
 * text, and later positions use an icon-and-text layout. Icons and background colors come from two
 * parallel arrays indexed by position. The data supplied through BaseAbsAdapter must therefore
 * have at most as many items as those arrays. getItemViewType decides the layout both at inflation
 * and at binding, so a recycled view is always filled through the holder fields that its own
 * layout set.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

public class OALogAdapter extends BaseAbsAdapter<String> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;

    /**
     * Five icons indexed directly by position, in the same order as the item strings.
     */
    private int[] mImages = {R.drawable.oa_icon_lanuch, R.drawable.oa_icon_receive, R.drawable
            .oa_icon_daily_white, R.drawable.oa_icon_weekly_white, R.drawable
            .oa_icon_monthly_white};

    /**
     * Five background colors that line up with the icons. Because both arrays have five entries, a
     * sixth item would index past their end.
     */
    private int[] mBgs = {R.color.white, R.color.white, R.color.oa_lime_bg, R.color.oa_teal_bg, R
            .color.oa_gray_txt};

    public OALogAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The holder only receives the views of the chosen layout, so the other pair of fields
            // stays null for that row.
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_HEADER:
                    convertView = mInflater.inflate(R.layout.oa_item_log_header, null);
                    holder.mHeaderIcon = (TextView) convertView.findViewById(R.id.item_icon);
                    holder.mHeaderNum = (TextView) convertView.findViewById(R.id.item_num);
                    break;
                case TYPE_NORMAL:
                    convertView = mInflater.inflate(R.layout.oa_item_log, null);
                    holder.mIcon = (ImageView) convertView.findViewById(R.id.item_icon);
                    holder.mText = (TextView) convertView.findViewById(R.id.item_text);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background is set on every bind because a recycled view may still carry another
        // position's color.
        convertView.setBackgroundColor(mContext.getResources().getColor(mBgs[position]));
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER:
                holder.mHeaderIcon.setText(getItem(position));
                Drawable drawable = mContext.getResources().getDrawable(mImages[position]);
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its intrinsic width and height first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
                        .getIntrinsicHeight());
                holder.mHeaderIcon.setCompoundDrawables(null, drawable, null, null);
                break;
            case TYPE_NORMAL:
                holder.mIcon.setImageResource(mImages[position]);
                holder.mText.setText(getItem(position));
                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are headers and every later position is a normal row, so the first two
        // items always take the header layout.
        return (position == 0 || position == 1) ? TYPE_HEADER : TYPE_NORMAL;
    }

    private class ViewHolder {
        private ImageView mIcon;
        private TextView mText;
        private TextView mHeaderIcon;
        private TextView mHeaderNum;
    }
}

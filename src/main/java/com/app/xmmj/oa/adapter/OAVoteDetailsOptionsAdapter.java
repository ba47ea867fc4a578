/*
 * Binds the options of a vote: a check box for whether the option is selected, the option text,
 * and an optional image that opens a full-screen pager when tapped. Rows are reused through a
 * ViewHolder kept in the row's tag.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.oa.bean.OAVoteOptionsBean;
import com.app.xmmj.oa.util.OAImageLoader;

/**
 * @ClassName：OAVoteDetailsOptionsAdapter
 */
public class OAVoteDetailsOptionsAdapter extends BaseAbsAdapter<OAVoteOptionsBean> {

    public OAVoteDetailsOptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_vote_details_options, null);
            holder.select = (CheckBox) convertView.findViewById(R.id.item_select);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OAVoteOptionsBean bean = getItem(position);
        // select "0" unchecks and "1" checks; any other value leaves the recycled row's check
        // state as it was.
        if ("0".equals(bean.select)) {
            holder.select.setChecked(false);
        } else if ("1".equals(bean.select)) {
            holder.select.setChecked(true);
        }
        holder.text.setText(TextUtils.isEmpty(bean.option) ? "" : bean.option);
        // The image view is shown only when the option has an image URL; otherwise it is set to
        // GONE, and a gone view takes no taps even if an old listener is still attached.
        if (!TextUtils.isEmpty(bean.image)) {
            holder.image.setVisibility(View.VISIBLE);
            OAImageLoader.displayImage(bean.image, holder.image);
            // The URL is stored on the view itself, so the listener reads it from the tag at tap
            // time.
            holder.image.setTag(bean.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager receives a one-element URL array, starts at index 0, and gets
                    // come_from set to true.
                    String[] links = {(String) v.getTag()};
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    intent.putExtra("image_urls",
                            links);
                    intent.putExtra("image_index", 0);
                    intent.putExtra("come_from", true);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.image.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private CheckBox select;
        private TextView text;
        private ImageView image;
    }
}

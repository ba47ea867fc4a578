/*
 * Binds announcement entries to list rows, reusing each row's inflated child views through a
 * holder stored as the view's tag. Each row shows the entry's first picture or no image, its title
 * and author (blank when empty), and its time formatted as a date. A delete icon reports the row's
 * position to an optional listener.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAnnouncementListBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.RoundRectImageView;

public class OAAnnouncementAdapter extends BaseAbsAdapter<OAAnnouncementListBean.Data> {

    /**
     * Optional; when it is null, taps on a delete icon do nothing.
     */
    private OnDeleteListener listener;

    public OAAnnouncementAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Only a newly inflated row builds a holder; a recycled row reads back the holder it was
        // tagged with, so each row view runs findViewById once.
        if (null == convertView) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_announment, null);

            mHolder.image = (RoundRectImageView) convertView.findViewById(R.id.item_announment_image);
            mHolder.title = (TextView) convertView.findViewById(R.id.item_announment_title);
            mHolder.dept = (TextView) convertView.findViewById(R.id.item_announment_dept);
            mHolder.time = (TextView) convertView.findViewById(R.id.item_announment_time);
            mHolder.delete = (ImageView) convertView.findViewById(R.id.item_announment_delete);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        OAAnnouncementListBean.Data mData = getItem(position);

        // The image is only set when the list has at least one entry; otherwise it is cleared so a
        // recycled row with no pictures shows no image.
        if (null != mData.pic && mData.pic.size() > 0) {
            OAImageLoader.displayImage(mData.pic.get(0), mHolder.image);
        } else {
            mHolder.image.setImageDrawable(null);
        }

        mHolder.title.setText(TextUtils.isEmpty(mData.title) ? "" : mData.title);
        mHolder.dept.setText(TextUtils.isEmpty(mData.author) ? "" : mData.author);
        mHolder.time.setText(OATimeUtils.getTime(mData.time, "yyyy-MM-dd"));

        // The listener is replaced on every bind, so a recycled row reports the position it
        // currently shows rather than the one it was first bound to.
        mHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onDelete(position);
            }
        });

        return convertView;
    }

    public void setOnDeleteListener(OnDeleteListener l) {
        this.listener = l;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    /**
     * Caches one row's child views so rebinding a recycled row skips the view lookups.
     */
    private class ViewHolder {

        private RoundRectImageView image;
        private TextView title;
        private TextView dept;
        private TextView time;
        private ImageView delete;
    }
}

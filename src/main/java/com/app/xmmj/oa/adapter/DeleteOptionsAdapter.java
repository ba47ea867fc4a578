/*
 * Shows OAVoteOptionsBean vote options, each with text, an optional image and a delete icon. The
 * adapter does not remove options itself. Tapping delete passes the row position to the
 * OnDeleteListener given to setOnDeleteListener, and changing the data and refreshing is left to
 * that listener.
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
import com.app.xmmj.oa.bean.OAVoteOptionsBean;
import com.app.xmmj.oa.util.OAImageLoader;

public class DeleteOptionsAdapter extends BaseAbsAdapter<OAVoteOptionsBean> {

    private OnDeleteListener mOnDeleteListener;

    public DeleteOptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_delete_options, null);
            holder.title = convertView.findViewById(R.id.item_title);
            holder.image = convertView.findViewById(R.id.item_image);
            holder.delete = convertView.findViewById(R.id.item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OAVoteOptionsBean item = getItem(position);
        // An option with empty text shows a numbered placeholder; position 0 shows "1.请输入投票项".
        if (!TextUtils.isEmpty(item.option)) {
            holder.title.setText(item.option);
        } else {
            holder.title.setText((position + 1) + ".请输入投票项");
        }

        // Visibility is set on every bind because a recycled row may still show an earlier
        // option's image.
        if (!TextUtils.isEmpty(item.image)) {
            holder.image.setVisibility(View.VISIBLE);
            OAImageLoader.displayImage(item.image, holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this call's position, so a recycled row
        // reports the row it now shows.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing.
                if (mOnDeleteListener != null) {
                    mOnDeleteListener.onDelete(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        private ImageView image;
        private ImageView delete;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.mOnDeleteListener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}

/*
 * Binds vote options to read-only check rows, each with a checkbox, the option text and an
 * optional image. The checkbox state comes from the bean's select flag. Tapping a row's image
 * opens a large-image screen for a result, started from the hosting details activity, with the row
 * position and image URL as extras. Rows are reused through a holder kept in each view's tag.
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
import com.app.xmmj.oa.activity.OALargeImageActivity;
import com.app.xmmj.oa.activity.OAVoteManageDetailsActivity;
import com.app.xmmj.oa.bean.OAVoteOptionsBean;
import com.app.xmmj.oa.util.OAImageLoader;

public class OAVoteManageOptionsAdapter extends BaseAbsAdapter<OAVoteOptionsBean> {

    public OAVoteManageOptionsAdapter(Context context) {
        super(context);
    }

    /**
     * Caches the three child views of one inflated row so that recycled rows skip the findViewById
     * lookups.
     */
    private class ViewHolder {
        private CheckBox select;
        private TextView text;
        private ImageView imageView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.oa_item_vote_check_detail, null);
            holder.select = (CheckBox) view.findViewById(R.id.item_child_cb);
            holder.text = (TextView) view.findViewById(R.id.item_child_name);
            holder.imageView = (ImageView) view.findViewById(R.id.item_child_image);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final OAVoteOptionsBean bean = getItem(position);
        // Only "0" and "1" change the checkbox. Any other value, null included, leaves the state
        // the recycled row last had.
        if("0".equals(bean.select)){
            holder.select.setChecked(false);
        }else if("1".equals(bean.select)){
            holder.select.setChecked(true);
        }
        holder.text.setText(TextUtils.isEmpty(bean.option) ? "" : bean.option);

        holder.imageView.setVisibility(TextUtils.isEmpty(bean.image) ? View.GONE : View.VISIBLE);
        // The image is shown and loaded only when the URL is non-empty. Otherwise it is hidden, so
        // a recycled row does not keep an earlier option's picture.
        if(!TextUtils.isEmpty(bean.image)) {
            holder.imageView.setVisibility(View.VISIBLE);
            OAImageLoader.displayImage(bean.image, holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        // The listener reads position and bean, which are final captures, so a tap always refers
        // to the row as it was last bound.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast below requires this adapter's context to be an
                // OAVoteManageDetailsActivity. The result comes back to that activity under
                // request code 257.
                Intent intent = new Intent(mContext, OALargeImageActivity.class);
                intent.putExtra("extra:position", position);
                intent.putExtra("extra:image", bean.image);
                ((OAVoteManageDetailsActivity)mContext).startActivityForResult(intent,257);

            }
        });

        view.getMeasuredHeight();

        return view;
    }
}

package com.app.xmmj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.bumptech.glide.Glide;

/**
 * The plain lists' rows (item_top_row: picture, title, line under it, value on the right): the
 * subclass fills a row from its item; views it leaves empty are hidden.
 */
public abstract class TopRowAdapter<T> extends BaseAbsAdapter<T> {

    public TopRowAdapter(Context context) {
        super(context);
    }

    protected static class Row {
        public ImageView imageIv;
        public TextView titleTv;
        public TextView subTv;
        public TextView rightTv;
    }

    /** Fills the row for the item at position. */
    protected abstract void bindRow(Row row, T item, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row;
        // On a view's first use, its four children are looked up once and kept in the tag.
        // Recycled views take them back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_top_row, parent, false);
            row = new Row();
            row.imageIv = (ImageView) convertView.findViewById(R.id.row_iv);
            row.titleTv = (TextView) convertView.findViewById(R.id.row_title_tv);
            row.subTv = (TextView) convertView.findViewById(R.id.row_sub_tv);
            row.rightTv = (TextView) convertView.findViewById(R.id.row_right_tv);
            convertView.setTag(row);
        } else {
            row = (Row) convertView.getTag();
        }
        // Everything is reset before bindRow because a recycled view still shows the previous
        // item. Whatever bindRow leaves alone stays hidden.
        row.imageIv.setVisibility(View.GONE);
        setText(row.titleTv, null);
        setText(row.subTv, null);
        setText(row.rightTv, null);
        bindRow(row, getItem(position), position);
        return convertView;
    }

    /** Shows text, or hides the view when there is none. */
    protected static void setText(TextView view, CharSequence text) {
        // Null is set as "" so that no old text stays behind. Both null and empty text hide the
        // view.
        view.setText(text == null ? "" : text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Shows the picture at url, the default head while it loads or when there is none. */
    protected void showImage(Row row, String url) {
        // The picture has to be made visible here because getView hides it on every bind.
        row.imageIv.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(url).placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic).into(row.imageIv);
    }
}

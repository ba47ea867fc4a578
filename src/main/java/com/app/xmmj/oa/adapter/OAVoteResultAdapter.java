/*
 * Lists vote results, one title-and-result pair per OAVoteResultBean. Each row reuses its two text
 * views through a holder stored in the view tag.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAVoteResultBean;

public class OAVoteResultAdapter extends BaseAbsAdapter<OAVoteResultBean> {


    public OAVoteResultAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the two text views of a row so that recycled rows skip the lookups.
     */
    private class ViewHolder {
        private TextView title, result;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.oa_item_vote_result, null);
            holder.title = (TextView) view.findViewById(R.id.item_title);
            holder.result = (TextView) view.findViewById(R.id.item_result);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        OAVoteResultBean bean = getItem(position);
        // An empty or null title shows as "". The result is passed to setText unchanged.
        holder.title.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
        holder.result.setText(bean.result);
        return view;
    }
}

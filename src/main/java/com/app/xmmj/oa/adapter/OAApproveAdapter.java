/*
 * Shows each approval form entry as a single text row with its name, blank when the name is empty.
 * A tagged holder lets recycled rows skip the view lookup.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAApproveFormListBean;

public class OAApproveAdapter extends BaseAbsAdapter<OAApproveFormListBean.Data> {

    public OAApproveAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // The item is fetched before the row is prepared; only its name is used.
        OAApproveFormListBean.Data approveData = getItem(position);

        if (null == convertView) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_approval, null);

            mHolder.mText = (TextView) convertView.findViewById(R.id.item_text);

            // Later calls that receive this view as convertView read the holder back instead of
            // searching the layout again.
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.mText.setText(TextUtils.isEmpty(approveData.name) ? "" : approveData.name);
        return convertView;
    }

    private class ViewHolder {
        private TextView mText;
    }
}

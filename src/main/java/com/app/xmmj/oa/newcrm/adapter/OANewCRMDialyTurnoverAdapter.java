/*
 * Shows a ranking of members by done amount. Each row has a round avatar loaded by Glide, the
 * amount followed by 元, and the member name prefixed by a 1-based rank taken from the row
 * position. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.app.xmmj.oa.newcrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.app.xmmj.R;
import com.bumptech.glide.Glide;
import com.othershe.calendarview.bean.MonthTurnoverInfo;

public class OANewCRMDialyTurnoverAdapter extends BaseAbsAdapter<MonthTurnoverInfo.DoneMemberList> {
    public OANewCRMDialyTurnoverAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        MonthTurnoverInfo.DoneMemberList bean = getItem(pos);
        // Only a fresh row is inflated and has its views looked up. A recycled row gets its holder
        // back from the tag, so every field below is set again on each call.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_ranking_turnover, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.ivHead);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The default head drawable shows while the avatar loads and also when the load fails.
        Glide.with(mContext).load(bean.getMember_avatar()).placeholder(R.drawable.com_default_head_ic)
                .transform(new GlideCircleTransform(mContext))
                .error(R.drawable.com_default_head_ic).into(holder.ivHead);
        holder.tvMoney.setText(bean.getDone_amount() + "元");
        // The rank comes only from position, so the list must arrive already sorted; position 0
        // shows "NO.1  " followed by the name.
        holder.tvName.setText("NO." + (pos + 1) + "  " + bean.getMember_name());

        return convertView;
    }

    private class ViewHolder {
        private ImageView ivHead;
        private TextView tvName, tvMoney;
    }
}

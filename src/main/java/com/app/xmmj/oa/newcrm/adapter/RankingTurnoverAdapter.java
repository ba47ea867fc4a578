/*
 * Renders a ranked list of members by business amount, with one row per GetTurnoverBankInfo. Each
 * row shows an avatar loaded through Glide, the amount with a 元 suffix, and a rank label taken
 * from the row position. Because of that, the list must already be in rank order.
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
import com.app.xmmj.oa.newcrm.bean.GetTurnoverBankInfo;
import com.bumptech.glide.Glide;

public class RankingTurnoverAdapter extends BaseAbsAdapter<GetTurnoverBankInfo> {

    public RankingTurnoverAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holderView;
        GetTurnoverBankInfo getTurnoverBankInfo = getItem(position);
        if (convertView == null) {
            holderView = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_ranking_turnover, null);
            holderView.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holderView.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
            holderView.ivHead = (ImageView) convertView.findViewById(R.id.ivHead);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }
        // The default head drawable covers both the loading period and a failed or missing avatar
        // URL, and GlideCircleTransform is applied to the loaded image.
        Glide.with(mContext).load(getTurnoverBankInfo.getMember_avatar()).placeholder(R.drawable.com_default_head_ic)
                .transform(new GlideCircleTransform(mContext))
                .error(R.drawable.com_default_head_ic).into(holderView.ivHead);
        // business_amount is shown as received, with no number formatting.
        holderView.tvMoney.setText(getTurnoverBankInfo.getBusiness_amount() + "元");
        // Ranks count from 1: position 0 gives "NO.1  " followed by the name, and position 4 gives
        // "NO.5  ".
        holderView.tvName.setText("NO." + (position + 1) + "  " + getTurnoverBankInfo.getMember_name());
        return convertView;
    }

    private class ViewHolder {
        private TextView tvName;
        private TextView tvMoney;
        private ImageView ivHead;
    }
}

/*
 * Binds each year's target status to a row of the same layout the month adapter uses, showing
 * year_id with the 年 suffix and a status text. Status 0 reads as no target set in red, 1 as a
 * target set but incomplete in orange, and 2 as a target set in blue. Rows here have no click
 * handling.
 */
package com.app.xmmj.oa.newcrm.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.newcrm.bean.GetCreateYearListInfo;

public class OANewCrmTurnoverYearGoalAdapter extends BaseAbsAdapter<GetCreateYearListInfo> {

    public OANewCrmTurnoverYearGoalAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holderView;
        GetCreateYearListInfo mGetCreateYearListInfo = getItem(position);
        // Uses the same holder caching as the month adapter, but this adapter neither looks up nor
        // changes the arrow view from the shared layout.
        if (convertView == null) {
            holderView = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_oa_new_crm_turnover_goal, null);
            holderView.tvGoalMoney = (TextView) convertView.findViewById(R.id.tvGoalMoney);
            holderView.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }
        holderView.tvTime.setText(mGetCreateYearListInfo.getYear_id() + "年");
        // Only statuses 0, 1 and 2 write the text and colour.
        if (mGetCreateYearListInfo.getStatus() == 0) {
            holderView.tvGoalMoney.setText("未设定目标");
            holderView.tvGoalMoney.setTextColor(ContextCompat.getColor(mContext, R.color.red_txt));
        } else if (mGetCreateYearListInfo.getStatus() == 1) {
            holderView.tvGoalMoney.setText("已设定目标，未完善");
            holderView.tvGoalMoney.setTextColor(ContextCompat.getColor(mContext, R.color.crm_orange));
        } else if (mGetCreateYearListInfo.getStatus() == 2) {
            holderView.tvGoalMoney.setText("已设定目标");
            holderView.tvGoalMoney.setTextColor(ContextCompat.getColor(mContext, R.color.blue_txt));
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tvGoalMoney;
        private TextView tvTime;
    }
}

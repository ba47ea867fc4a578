/*
 * Shows turnover rows that compare the real amount against the target amount, labelled by year
 * when from is 0 and by month otherwise. A row whose real amount meets or beats a non-zero target
 * gets an up icon and red amount text; every other row hides the icon and uses green. Rows are
 * reused through a ViewHolder, so each bind sets the icon visibility and the colour on every path.
 */
package com.app.xmmj.oa.newcrm.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.newcrm.bean.GetCreateYearListInfo;

public class OANewCrmTurnoverAdapter extends BaseAbsAdapter<GetCreateYearListInfo> {

    /**
     * Fixed at construction: 0 selects year labels, and any other value selects month labels.
     */
    private int from;

    public OANewCrmTurnoverAdapter(Context context, int from) {
        super(context);
        this.from = from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        GetCreateYearListInfo bean = getItem(position);
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_oa_new_crm_turnover, null);
            holder.tvRealMoney = (TextView) convertView.findViewById(R.id.tvRealMoney);
            holder.tvGoalMoney = (TextView) convertView.findViewById(R.id.tvGoalMoney);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.ivUpStand = (ImageView) convertView.findViewById(R.id.ivUpStand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //0年份 其他月份
        if (from == 0) {
            holder.tvTime.setText(bean.getYear_id() + "年");
        } else {
            holder.tvTime.setText(bean.getMonth_id() + "月");
        }
        holder.tvGoalMoney.setText(bean.getTarget_amount() + "元(目标)");
        //目标
        if (TextUtils.isEmpty(bean.getTarget_amount())) {
            holder.tvGoalMoney.setText("未设定目标");
        } else {
            holder.tvGoalMoney.setText(bean.getTarget_amount() + "元(目标)");
        }
        holder.tvRealMoney.setText(bean.getReal_amount() + "元(实际)");
        //实际成交金额≥目标成交金额
        if (!(TextUtils.isEmpty(bean.getReal_amount())) && !(TextUtils.isEmpty(bean.getTarget_amount()))) {
            // Both amounts are parsed as doubles, so non-empty values must be numeric strings. For
            // example, with target "1000", a real amount of "1200" or "1000" gives the icon and
            // red text, while "800" gives green.
            double target = Double.valueOf(bean.getTarget_amount());
            double real = Double.valueOf(bean.getReal_amount());
            // A zero on either side counts as neither reached nor missed: the icon is hidden and
            // the text stays green.
            if (real != 0 && target != 0) {
                if (real > target || real == target) {
                    holder.ivUpStand.setVisibility(View.VISIBLE);
                    holder.tvRealMoney.setTextColor(ContextCompat.getColor(mContext, R.color.red_txt));
                }else{
                    holder.ivUpStand.setVisibility(View.GONE);
                    holder.tvRealMoney.setTextColor(ContextCompat.getColor(mContext, R.color.crm_green));
                }
            } else {
                holder.ivUpStand.setVisibility(View.GONE);
                holder.tvRealMoney.setTextColor(ContextCompat.getColor(mContext, R.color.crm_green));

            }
        } else {
            holder.ivUpStand.setVisibility(View.GONE);
            holder.tvRealMoney.setTextColor(ContextCompat.getColor(mContext, R.color.crm_green));

        }
        return convertView;
    }

    private class ViewHolder {

        private TextView tvTime, tvRealMoney, tvGoalMoney;
        private ImageView ivUpStand;

    }
}

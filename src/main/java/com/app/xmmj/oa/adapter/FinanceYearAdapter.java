/*
 * Renders one list row per yearly financial summary, using the same summary type and verdict logic
 * as the quarterly rows but with a year-only date and its own layout. The ViewHolder is cached in
 * the row's tag, so recycled rows skip the view lookups. Each bind resets the colours of the
 * label, the state line and the total, so no stale state survives recycling.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.FinancialTotalQuarterInfo;

public class FinanceYearAdapter extends BaseAbsAdapter<FinancialTotalQuarterInfo>{

	public FinanceYearAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FinancialTotalQuarterInfo item = getItem(position);
		ViewHolder holder;
		// The layout is inflated and its views looked up only when no recycled view is given;
		// otherwise the holder comes back from the tag.
		if (convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.finance_year_item, null);
			holder.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
			holder.financeContent = (TextView)convertView.findViewById(R.id.financeContent);
			holder.stateLine = (View)convertView.findViewById(R.id.stateLine);
			holder.defray = (TextView)convertView.findViewById(R.id.defray);
			holder.income = (TextView)convertView.findViewById(R.id.income);
			holder.totalPrice = (TextView)convertView.findViewById(R.id.totalPrice);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the year is shown here, even though the item type also carries a quarter.
		holder.dateTv.setText(item.getYear_id()+"年");
		//盈利为“绿色”、“持平”为“蓝色”、“亏损”为“红色”、
		if(Double.parseDouble(item.getPay_amount())<Double.parseDouble(item.getIncome_amount())){
			// Profit applies when pay is strictly below income, for example 100 against 250: green
			// with a "+" prefix. Amounts must parse as doubles, or NumberFormatException is
			// thrown.
			holder.financeContent.setText("盈");
			holder.financeContent.setTextColor(mContext.getResources().getColor(R.color.green_txt));
			holder.stateLine.setBackgroundColor(mContext.getResources().getColor(R.color.green_txt));
			holder.totalPrice.setTextColor(mContext.getResources().getColor(R.color.green_txt));
			holder.totalPrice.setText("+"+item.getTotal()+"元");
		}else if(Double.parseDouble(item.getPay_amount())>Double.parseDouble(item.getIncome_amount())){
			// Loss, where pay exceeds income, is red and is the only case whose total gets no
			// added "+".
			holder.financeContent.setText("亏");
			holder.financeContent.setTextColor(mContext.getResources().getColor(R.color.red_txt));
			holder.stateLine.setBackgroundColor(mContext.getResources().getColor(R.color.red_txt));
			holder.totalPrice.setTextColor(mContext.getResources().getColor(R.color.red_txt));
			holder.totalPrice.setText(item.getTotal()+"元");
		}else{
			// Equal amounts land here as break-even, blue, and keep the "+" prefix.
			holder.financeContent.setText("持平");
			holder.financeContent.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
			holder.stateLine.setBackgroundColor(mContext.getResources().getColor(R.color.blue_txt));
			holder.totalPrice.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
			holder.totalPrice.setText("+"+item.getTotal()+"元");
		}
		holder.defray.setText("支出："+item.getPay_amount()+"元");
		holder.income.setText("收入："+item.getIncome_amount()+"元");
		return convertView;
	}
	
	private class ViewHolder{
		 private TextView dateTv;
		 private TextView financeContent;
		 private TextView defray;
		 private TextView income;
		 private TextView totalPrice;
		 private View stateLine;
	}
	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so ids are not stable across data changes.
		return position;
	}
	
}

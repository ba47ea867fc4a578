/*
 * Binds CRM index entries to list rows, recycling row views through a holder kept in the view tag.
 * The entry's status picks one of two looks. Status 1 gives a blue badge and black text and hides
 * the tips view; any other status gives a grey badge and grey text and shows it. Company, tracker
 * and amount are then written with fixed labels, and is_new decides whether the new tag shows.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.CrmIndexListBean;

public class OACrmIndexAdapter extends BaseAbsAdapter<CrmIndexListBean> {

	public OACrmIndexAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		CrmIndexListBean bean = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_oa_crm_index_list, null);
			holder.customname = (TextView) convertView.findViewById(R.id.custom_name);
			holder.companyName = (TextView) convertView.findViewById(R.id.company_name);
			holder.peoplename = (TextView) convertView.findViewById(R.id.track_people);
			holder.amountnum = (TextView) convertView.findViewById(R.id.business_amount);
			holder.tipstv = (TextView) convertView.findViewById(R.id.business_timeout);
			holder.msgtv = (TextView) convertView.findViewById(R.id.item_new_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		holder.customname.setText(bean.getName());
		// Both branches set the background, the tips visibility and all three text colours. A
		// recycled row may still carry the other state's styling, so each property must be reset
		// here.
		if(bean.getStatus() == 1){
			holder.customname.setBackgroundResource(R.drawable.circle_blue_shap);
			holder.tipstv.setVisibility(View.GONE);
			holder.companyName.setTextColor(mContext.getResources().getColor(R.color.oa_black_txt));
			holder.peoplename.setTextColor(mContext.getResources().getColor(R.color.oa_black_txt));
			holder.amountnum.setTextColor(mContext.getResources().getColor(R.color.oa_black_txt));
		}else{
			holder.customname.setBackgroundResource(R.drawable.circle_grey_shap);
			holder.tipstv.setVisibility(View.VISIBLE);
			holder.companyName.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
			holder.peoplename.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
			holder.amountnum.setTextColor(mContext.getResources().getColor(R.color.commo_grey_color));
		}
		holder.companyName.setText(bean.getCompany_name());
		// Tracker and amount are joined into labelled strings, and the amount is followed by a
		// currency unit. If a getter returns null, the concatenation shows the text "null".
		holder.peoplename.setText("跟踪人："+bean.getTracker());
		holder.amountnum.setText("业务金额："+bean.getAmount_total()+"元");
		// An is_new value of 1 shows the new tag; any other value removes it with GONE.
		holder.msgtv.setVisibility(bean.getIs_new() == 1 ? View.VISIBLE : View.GONE);

		return convertView;
	}

	private class ViewHolder {
		private TextView customname;
		private TextView companyName;
		private TextView peoplename;
		private TextView amountnum;
		private TextView tipstv;
		private TextView msgtv;
	}
}
